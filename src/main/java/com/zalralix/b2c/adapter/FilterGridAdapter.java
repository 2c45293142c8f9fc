/*
 * Shows filter options in a grid, each as a name with a checkbox mirroring the option's
 * check_status. The adapter never changes check_status itself; after it changes in the shared
 * list, mAdapterNotify redraws the grid.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.FilterInitInfo;

import java.util.List;

public class FilterGridAdapter extends MyAdapter {
	private Context mContext;
	private List<FilterInitInfo.FilterInfo.InitInfo> lists;

	public FilterGridAdapter(Context mContext, List<FilterInitInfo.FilterInfo.InitInfo> lists) {
		super(mContext);
		this.mContext = mContext;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_gv_filter_adapter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		CheckBox cb_item_gv_filter_activity = holder.obtainView(convertView, R.id.cb_item_gv_filter_activity);
		TextView tv_item_gv_filter_activity = holder.obtainView(convertView, R.id.tv_item_gv_filter_activity);

		tv_item_gv_filter_activity.setText(lists.get(position).getName());
		// Both branches set the box, since a recycled cell would otherwise keep the previous
		// option's checked state.
		if (lists.get(position).isCheck_status()) {
			cb_item_gv_filter_activity.setChecked(true);
		} else {
			cb_item_gv_filter_activity.setChecked(false);
		}
		return convertView;
	}
	
	/**
	 * Tells observers the data set is invalidated, so the grid re-reads every cell from the list.
	 */
	public void mAdapterNotify(){
		notifyDataSetInvalidated();
	}
}
