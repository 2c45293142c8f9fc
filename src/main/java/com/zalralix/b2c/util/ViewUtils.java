/*
 * Detaches a view from its ViewGroup parent so it can be added elsewhere without the one-parent
 * rule throwing. A null view or a non-ViewGroup parent is ignored.
 */
package com.zalralix.b2c.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图工具。
 */
public class ViewUtils {

	/** 把视图从它的父布局中移除，以便重新添加 */
	public static void removeSelfFromParent(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
