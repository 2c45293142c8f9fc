/*
 * Pages through a fixed list of ImageViews, each page being the view itself. Views are added to
 * the ViewPager as pages are created and removed as they are destroyed.
 */
package com.zalralix.b2c.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class HomeMiddleViewPagerAdapter extends PagerAdapter {
	private List<ImageView> mimagerList;
	private FragmentActivity mContext;

	public HomeMiddleViewPagerAdapter(List<ImageView> imagerList, FragmentActivity context) {
		mimagerList = imagerList;
		mContext = context;
	}

	@Override
	public int getCount() {

		return mimagerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// A page matches its view because instantiateItem returns the ImageView itself as the page
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// A view can have only one parent, so one still attached is detached first; addView would
		// otherwise throw IllegalStateException. Since getCount equals the list size, position is
		// always below it and the modulo leaves it unchanged.
		if (mimagerList.get(position % mimagerList.size()).getParent() != null) {
			((ViewPager) mimagerList.get(position % mimagerList.size()).getParent()).removeView(mimagerList.get(position % mimagerList.size()));
		}
		((ViewPager) container).addView(mimagerList.get(position % mimagerList.size()));
		mimagerList.get(position % mimagerList.size()).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return mimagerList.get(position % mimagerList.size());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(mimagerList.get(position % mimagerList.size()));

	}

}
