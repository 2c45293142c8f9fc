/*
 * Fills a grid with third-level categories, one cell per entry showing its name and thumbnail;
 * ClassfyListRightAdapter creates one for each second-level row that has children.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.CategoryFirstList;

import java.util.List;

public class CategoryThreeAdapter extends MyAdapter {
	private List<CategoryFirstList.CategoryFirstSub> lists;
	private Context mContext;
	public CategoryThreeAdapter(Context mContext,List<CategoryFirstList.CategoryFirstSub> lists) {
		super(mContext);
		this.lists = lists;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return lists.size();
	}


	@Override
	public Object getItem(int position) {
		// Returns the position, not the category; the grid's click handler reads the entry from
		// its own list by that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_home_girdview;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			com.zalralix.b2c.base.MyAdapter.ViewHolder holder) {
		ImageView iv_item_home_girdview = (ImageView) holder.obtainView(
				convertView, R.id.iv_item_home_girdview);
		TextView tv_item_home_girdview = (TextView) holder.obtainView(
				convertView, R.id.tv_item_home_girdview);
		tv_item_home_girdview.setText(lists.get(position).getName());
		// A BitmapUtils is created for each bound cell and loads the entry's thumbnail into the
		// cell's image view.
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(iv_item_home_girdview, lists.get(position).getThumb());
		return convertView;
	}

}
