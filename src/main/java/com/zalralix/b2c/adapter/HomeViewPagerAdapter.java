/*
 * Adds nothing to HomeMiddleViewPagerAdapter; the constructor passes the image views and the host
 * activity straight through, so all behaviour comes from the parent.
 */
package com.zalralix.b2c.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图的页面适配器：即HomeMiddleViewPagerAdapter(HomeFragment只留了它的字段，轮播由AutoScrollViewPager自己建页)。
 */
public class HomeViewPagerAdapter extends HomeMiddleViewPagerAdapter {

	public HomeViewPagerAdapter(List<ImageView> imagerList, FragmentActivity context) {
		super(imagerList, context);
	}
}
