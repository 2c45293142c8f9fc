/*
 * Lists help entries by title only, one TextView per row.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.HelpList;

import java.util.List;

public class HelpAdapter extends MyAdapter {
	private Context mContext;
	private List<HelpList.helpItem> lists;

	public HelpAdapter(Context mContext,List<HelpList.helpItem> lists) {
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
		// Every row reports a null item and id 0, so rows can't be resolved through the adapter;
		// entries have to be looked up by position in the list given to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_help;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,ViewHolder holder) {
		TextView tv_help_title = holder.obtainView(convertView,R.id.tv_help_title);
		tv_help_title.setText(lists.get(position).getTitle());
		return convertView;
	}
}
