/*
 * Base list adapter in which the framework getView creates or recycles a row and passes it, with
 * its holder, to the subclass's four-argument getView. Each holder lives in its row's tag and
 * caches child views by id, so findViewById runs at most once per found child per row.
 */
package com.zalralix.b2c.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 列表适配器的基类：子类给出条目布局itemLayoutRes()，在getView(..., holder)里用
 * holder.obtainView(convertView, id) 取控件，控件按条目缓存。
 */
public abstract class MyAdapter extends BaseAdapter {

	protected Context mContext;

	public MyAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets a new holder in its tag, and a recycled row brings back its own, so
		// cached views always belong to that row.
		if (convertView == null) {
			convertView = View.inflate(mContext, itemLayoutRes(), null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return getView(position, convertView, parent, holder);
	}

	/** 条目布局 */
	public abstract int itemLayoutRes();

	public abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

	public static class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();

		@SuppressWarnings("unchecked")
		public <T extends View> T obtainView(View convertView, int id) {
			View view = views.get(id);
			// An id missing from the layout caches null, so it is searched for again on every
			// call.
			if (view == null) {
				view = convertView.findViewById(id);
				views.put(id, view);
			}
			// The cast is unchecked; a mismatched target type fails at the caller.
			return (T) view;
		}
	}
}
