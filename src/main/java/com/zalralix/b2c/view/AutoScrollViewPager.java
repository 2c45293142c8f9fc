/*
 * Carousel made of a ViewPager with a row of dot views laid over its bottom centre. updateView
 * turns dataList into one ImageView and one dot per URL, then installs a new adapter, and page
 * selection recolours the dots. Auto-scroll is a self-reposting Runnable on this view's message
 * queue: setIsAutoScroll starts or stops it, and detaching from the window removes it. Call
 * setDataList before updateView, since updateView and the scroll task read dataList directly.
 */
package com.zalralix.b2c.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.HomeMiddleViewPagerAdapter;
import com.zalralix.b2c.application.MyApplication;
import com.zalralix.b2c.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setDataList给图片地址，updateView建好各页并翻到指定的一页；
 * 可自动翻页(setIsAutoScroll)、显示圆点(setIsShowDot)，点击一页回调ItemClickListener。
 */
public class AutoScrollViewPager extends FrameLayout {

	public interface ItemClickListener {
		void OnItemClick(int position);
	}

	/**
	 * Delay in milliseconds both before the first automatic move and between moves.
	 */
	private static final int INTERVAL = 3000;
	private final ViewPager viewPager;
	private final LinearLayout ll_dot;
	private List<String> dataList = new ArrayList<String>();
	private ItemClickListener itemClickListener;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (dataList.size() > 1) {
				// Wraps from the last page back to the first: with 3 images, page 2 moves to 0.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % dataList.size());
			}
			// Reposts itself each time, so the loop runs until removeCallbacks. With 0 or 1 images
			// it still wakes every 3 s without moving.
			postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ll_dot = new LinearLayout(context);
		ll_dot.setVisibility(View.GONE);
		addView(ll_dot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		// Swipes and setCurrentItem both reach onPageSelected, so the dots follow either.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public void setDataList(List<String> dataList) {
		this.dataList = dataList;
	}

	public void SetOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/** 按dataList重建各页和圆点，翻到第position页 */
	public void updateView(int position) {
		final List<ImageView> images = new ArrayList<ImageView>();
		// Dots are rebuilt on every call, so their count matches dataList. The pages get a fresh
		// adapter for the same reason.
		ll_dot.removeAllViews();
		// Each dot is 8 dp square with 4 dp side margins and 8 dp above and below.
		int size = DisplayUtil.dip2px(getContext(), 8);
		for (String src : dataList) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setBackgroundResource(R.color.page_bg);
			MyApplication.getBitmapUtils().display(image, src);
			images.add(image);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, size, size / 2, size);
			ll_dot.addView(new View(getContext()), params);
		}
		viewPager.setAdapter(new HomeMiddleViewPagerAdapter(images, null) {
			@Override
			public Object instantiateItem(ViewGroup container, final int index) {
				// The click handler reads itemClickListener when the click happens, so a listener
				// set after updateView still works.
				View page = (View) super.instantiateItem(container, index);
				page.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							// Reports index modulo the image count, so page 4 of 3 images would
							// report 1.
							itemClickListener.OnItemClick(index % images.size());
						}
					}
				});
				return page;
			}
		});
		viewPager.setCurrentItem(position);
		// The dots are painted here directly rather than left to the page listener, so the
		// highlight matches position right after a rebuild.
		showDot(position);
	}

	public void setIsAutoScroll(boolean isAutoScroll) {
		// Removing any pending task first keeps repeated calls from stacking two loops. The first
		// move comes a full 3 s after the call.
		removeCallbacks(scrollTask);
		if (isAutoScroll) {
			postDelayed(scrollTask, INTERVAL);
		}
	}

	public void setIsShowDot(boolean isShowDot) {
		ll_dot.setVisibility(isShowDot ? View.VISIBLE : View.GONE);
	}

	private void showDot(int position) {
		for (int i = 0; i < ll_dot.getChildCount(); i++) {
			// Only the dot at position turns white, so a position out of range leaves every dot
			// grey.
			ll_dot.getChildAt(i).setBackgroundResource(i == position ? R.color.white : R.color.grey_deep);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the reposting loop. Reattaching does not restart it, so setIsAutoScroll(true) must
		// be called again.
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
