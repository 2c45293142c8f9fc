/*
 * Lists first-level categories by name, one text view per row, and lets the caller swap in a whole
 * new list.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.CategoryFirstList;

import java.util.List;

public class SelectClassifyAdapter extends MyAdapter {
	
	private Context mContext;
	private List<CategoryFirstList.CategoryFirstSub> lists;
	

	public SelectClassifyAdapter(Context context,
			List<CategoryFirstList.CategoryFirstSub> lists) {
		super(context);
		this.mContext = context;
		this.lists = lists;
	}
	
	/**
	 * Replaces the list and calls notifyDataSetInvalidated, so views built from the old list are
	 * discarded and rebuilt from the new one.
	 */
	public void setClassifyAdapter( List<CategoryFirstList.CategoryFirstSub> list){
		this.lists = list;
		this.notifyDataSetInvalidated();
	}
	

	@Override
	public int getCount() {

		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position; the category itself must be read from the list by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {

		return R.layout.item_provinces;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		TextView tv_item_province = holder.obtainView(convertView,
				R.id.tv_item_province);
		tv_item_province.setText(lists.get(position).getName());
		

		return convertView;
	}

}
