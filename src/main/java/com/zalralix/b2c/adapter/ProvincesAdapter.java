/*
 * Supplies one text row per region entry showing its name. setProvincesAdapter swaps the backing
 * list and invalidates the data set, so the attached list redraws from the new entries.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.DistanceData;

import java.util.List;

public class ProvincesAdapter extends MyAdapter {
	private List<DistanceData.distanceItem> mList;
	private Context mContext;

	public ProvincesAdapter(Context context,
			List<DistanceData.distanceItem> lists) {
		super(context);
		this.mList = lists;
		this.mContext = context;
	}

	/**
	 * The old list is replaced, not merged, and passing null would make the next getCount throw.
	 */
	public void setProvincesAdapter(List<DistanceData.distanceItem>  lists){
		this.mList = lists;

		notifyDataSetInvalidated();
	}

	

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position, not the entry.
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
		tv_item_province.setText(mList.get(position).getName());
		return convertView;
	}

}
