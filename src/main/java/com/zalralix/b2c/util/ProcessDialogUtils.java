/*
 * Keeps one static ProgressDialog: each show first dismisses the previous one, and close dismisses
 * it and drops the reference.
 */
package com.zalralix.b2c.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

/**
 * 网络请求时的加载对话框，同一时间只有一个。
 */
public class ProcessDialogUtils {

	private static ProgressDialog dialog;

	public static void showProcessDialog(Context context) {
		// Closing first keeps at most one dialog when requests overlap. The first finished
		// request's close then also removes the dialog a later request opened.
		closeProgressDilog();
		// 页面已关闭，或从子线程(如定时查询)发起的请求，不显示
		if (context instanceof Activity && ((Activity) context).isFinishing() || Looper.myLooper() != Looper.getMainLooper()) {
			return;
		}
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.show();
	}

	public static void closeProgressDilog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// 对话框所在的页面已经关闭
			}
			// Cleared even if dismiss threw, so later calls never touch that dialog again.
			dialog = null;
		}
	}
}
