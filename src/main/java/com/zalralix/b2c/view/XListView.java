/*
 * A ListView with a header row and a footer row that turns vertical drags into refresh and
 * load-more requests. onTouchEvent measures the drag between ACTION_DOWN and ACTION_UP. A long
 * enough pull down while row 0 is visible calls startRefresh. A long enough push up while the
 * footer is visible, or a tap on the footer, calls startLoadMore. Each start sets a busy flag and
 * calls the listener, and the flag clears only when the caller calls stopRefresh or stopLoadMore.
 * Without a listener, or with the matching enable flag off, gestures change nothing.
 */
package com.zalralix.b2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralix.b2c.R;

/**
 * 可下拉刷新、上拉加载更多的列表。头部占第0行，所以条目的位置从1开始；
 * 在顶部下拉松手时回调onRefresh，在底部上拉或点击底部时回调onLoadMore。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Distance in dp a finger must travel before release to count as a pull; it is turned into
	 * pixels with the screen density on each ACTION_UP.
	 */
	private static final int PULL_DISTANCE_DP = 60;

	private IXListViewListener listener;
	private final View headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final View footerContent;
	private final TextView footerHint;
	private boolean pullRefresh = true;
	private boolean pullLoad = true;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no ACTION_DOWN was seen; an ACTION_UP without one counts as a pull of zero.
	 */
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = View.inflate(context, R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The header is added with no data and as not selectable, so it does not take item clicks.
		addHeaderView(header, null, false);
		View footer = View.inflate(context, R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		// Hiding the footer removes its tap target, and startLoadMore also checks pullLoad, so a
		// push up does nothing either.
		footerContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerContent.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// With density 2 the threshold is 120 px: a drag from y=100 to y=250 pulls 150 and
			// refreshes, while one from 250 to 100 pulls -150 and loads more.
			float pulled = downY < 0 ? 0 : ev.getY() - downY;
			float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			// Cleared so a later ACTION_UP without a fresh ACTION_DOWN cannot reuse this start
			// point.
			downY = -1;
			if (pulled > distance && getFirstVisiblePosition() == 0) {
				startRefresh();
			} else if (-pulled > distance && getLastVisiblePosition() >= getCount() - 1) {
				startLoadMore();
			}
			break;
		default:
			break;
		}
		// The event always goes on to ListView, so normal scrolling still happens alongside these
		// checks.
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		// While a refresh is open, repeated pulls are ignored, so onRefresh runs once until
		// stopRefresh.
		if (!pullRefresh || refreshing || listener == null) {
			return;
		}
		refreshing = true;
		headerContent.setVisibility(VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		listener.onRefresh();
	}

	private void startLoadMore() {
		if (!pullLoad || loading || listener == null) {
			return;
		}
		loading = true;
		footerHint.setText(R.string.xlistview_header_hint_loading);
		listener.onLoadMore();
	}
}
