/*
 * Shows a list of strings as spinner rows, one TextView each, reading each row by position from
 * the list given at construction.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;

import java.util.List;

public class SpinnerAdapter extends MyAdapter {

	private Context mContext;
	private List<String> lists;
	
	public SpinnerAdapter(Context mContext,List<String> lists) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		// Each row is inflated from simple_spinner_item and bound through its view with id tv.
		return R.layout.simple_spinner_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView tv = holder.obtainView(convertView, R.id.tv);
		tv.setText(lists.get(position).toString());
		return convertView;
	}

}
