/*
 * Subclass that adds no behaviour; the constructor passes the context and width unchanged to
 * ClassifyAdapter.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;

/**
 * 分类页的一级分类：即ClassifyAdapter(ClassifyFragment只留了它的字段，一级分类由网格显示)。
 */
public class ClassfyListLeftAdapter extends ClassifyAdapter {

	public ClassfyListLeftAdapter(Context mContext, int width) {
		super(mContext, width);
	}
}
