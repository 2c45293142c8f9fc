/*
 * A plain ScrollView subclass with just the constructor used when it is inflated from layout XML.
 */
package com.zalralix.b2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 购物币页面的滚动布局，里面的记录列表按全部条目撑开高度。
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
