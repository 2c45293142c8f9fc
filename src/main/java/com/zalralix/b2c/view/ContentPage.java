/*
 * Abstract page body that runs its subclass hooks from the constructor: loadData first, then
 * createSuccessView, whose view fills the page when it is not null.
 */
package com.zalralix.b2c.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zalralix.b2c.R;

/**
 * BaseActivity的内容区：创建时先调用loadData，随即放入createSuccessView的界面，
 * 这样子类的initView就能找到其中的控件。
 */
public abstract class ContentPage extends FrameLayout {

	public ContentPage(Context context) {
		super(context);
		// The fixed id lets an activity find this content area by R.id.cp_activity_contentpage.
		setId(R.id.cp_activity_contentpage);
		// These run before the subclass constructor body and field initializers, so subclass
		// fields are still unassigned here. loadData's return value is discarded.
		loadData();
		View successView = createSuccessView();
		if (successView != null) {
			addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** 加载数据 */
	protected abstract Object loadData();

	/** 数据界面 */
	protected abstract View createSuccessView();
}
