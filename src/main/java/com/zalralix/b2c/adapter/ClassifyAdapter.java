/*
 * Fills grid cells with first-level category entries, each showing the entry's name and its
 * thumbnail. MyAdapter supplies the cell layout through itemLayoutRes and passes getView a
 * ViewHolder whose obtainView finds the cell's child views. The list starts empty, and setList
 * swaps in a new one without notifying, so the caller has to trigger the refresh.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.application.MyApplication;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.CategoryFirstList;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends MyAdapter {
	private Context mContext;
	public List<CategoryFirstList.CategoryFirstSub> list = new ArrayList<CategoryFirstList.CategoryFirstSub>();
	/**
	 * Width handed in by the caller; each cell image is sized from one third of it, in pixels as
	 * layout params use.
	 */
	private int width;

	public ClassifyAdapter(Context mContext, int width) {
		super(mContext);
		this.mContext = mContext;
		this.width =  width;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public List<CategoryFirstList.CategoryFirstSub> getList() {
		return list;
	}

	public void setList(List<CategoryFirstList.CategoryFirstSub> list) {
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_gv_classfyfragment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		ImageView iv_item_gv_classfyfragment = holder.obtainView(convertView, R.id.iv_item_gv_classfyfragment);
		TextView tv_item_gv_classfyfragment = holder.obtainView(convertView, R.id.tv_item_gv_classfyfragment);
		LinearLayout layout = holder.obtainView(convertView, R.id.ll_item_gv_classfyfragment);
		
		tv_item_gv_classfyfragment.setText(list.get(position).getName());
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)iv_item_gv_classfyfragment.getLayoutParams();
		// Height is three quarters of that third, with integer division at every step: width 1080
		// gives 360 wide and 1080/3=360, 360/4=90, 90*3=270 high, while width 100 gives 33 wide
		// and 33/4=8, 8*3=24 high.
		params.height =  width/3/4*3;
		params.width = width/3;
		iv_item_gv_classfyfragment.setLayoutParams(params);
		
		// The image is only loaded when the entry has a thumbnail.
		if (list.get(position).getThumb() != null) {
			MyApplication.getBitmapUtils().display(iv_item_gv_classfyfragment, list.get(position).getThumb());
		}
		
		return convertView;
	}
}
