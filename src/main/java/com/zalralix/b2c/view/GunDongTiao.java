/*
 * Fills the flipper with one child view built by the adapter for each item and flips through them
 * on a fixed timer.
 */
package com.zalralix.b2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * 滚动头条：initView给出条目的适配器，每次显示一条，多于一条时每3秒换下一条。
 */
public class GunDongTiao extends ViewFlipper {

	private static final int INTERVAL = 3000;

	public GunDongTiao(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(BaseAdapter adapter) {
		// Stopping and clearing first lets initView run again with a new adapter without old
		// children piling up or an old flip cycle still running.
		stopFlipping();
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		setFlipInterval(INTERVAL);
		if (getChildCount() > 1) {
			startFlipping();
		}
	}
}
