/*
 * Stand-in for Android-PullToRefresh's PullToRefreshScrollView (the library is not served by any
 * registry): a ScrollView underneath, whose scrolling to its top or bottom edge starts a refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		final ScrollView scrollView = new ScrollView(context);
		scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				View content = scrollView.getChildAt(0);
				if (scrollY <= 0) {
					onPull(true);
				} else if (content != null && scrollY + scrollView.getHeight() >= content.getHeight()) {
					onPull(false);
				}
			}
		});
		return scrollView;
	}
}
