/*
 * Shows four pre-inflated guide pages in a ViewPager with one dot per page. initView builds the
 * pages and the dots in the same loop, so their counts always match, and the page listener
 * recolors the dots. The button on the last page opens login and closes the guide.
 */
package com.zalralix.b2c.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：四页滑动，圆点指示当前页，最后一页的按钮进入登录。
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] PAGES = { R.layout.guide1, R.layout.guide2, R.layout.guide3, R.layout.guide4 };
	private ViewPager vp_guide;
	private LinearLayout ll_guide;
	private List<View> views = new ArrayList<View>();

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		return View.inflate(getCurrentActivity(), R.layout.activity_guide, null);
	}

	@Override
	public void initView() {
		// The guide fills the screen without the base title bar.
		getTitleView().setVisibility(View.GONE);
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
		// Dots are 8dp squares, and half a dot of margin on each side leaves one dot-width between
		// neighbours.
		int size = DisplayUtil.dip2px(this, 8);
		for (int page : PAGES) {
			views.add(View.inflate(this, page, null));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			ll_guide.addView(new View(this), params);
		}
		// The entry button must be in the last page's layout, because it is looked up only there.
		views.get(PAGES.length - 1).findViewById(R.id.btn_guide_in).setOnClickListener(this);
		vp_guide.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Pages are never inflated again: the same view is added here and removed in
			// destroyItem, and isViewFromObject matches it by identity.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(views.get(position));
			}
		});
		vp_guide.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// onPageSelected does not fire for the first page, so the first dot is lit directly.
		showDot(0);
	}

	private void showDot(int position) {
		for (int i = 0; i < ll_guide.getChildCount(); i++) {
			ll_guide.getChildAt(i).setBackgroundResource(i == position ? R.color.dark_bule : R.color.grey_deep);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_guide_in) {
			intentJump(getCurrentActivity(), LoginActivity.class, null);
			// Finishing means Back cannot return to the guide.
			finish();
		}
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
	}

	@Override
	public void onNetError(String errorCode) {
	}
}
