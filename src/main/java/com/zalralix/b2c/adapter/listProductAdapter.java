/*
 * Shows product items with a thumbnail, a title and a price, using a plain BaseAdapter with its
 * own view holder instead of MyAdapter. The list starts empty and is replaced as a whole through
 * setmProductList, which also notifies the attached view. getmProductList returns the same list
 * object the adapter reads from.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.application.MyApplication;
import com.zalralix.b2c.entity.HomeProductList;
import com.zalralix.b2c.util.Util;

import java.util.ArrayList;
import java.util.List;

public class listProductAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list, so getCount returns 0 before any data is set.
	 */
	private List<HomeProductList.ProductItem> mProductList = new ArrayList<HomeProductList.ProductItem>();

	public List<HomeProductList.ProductItem> getmProductList() {
		return mProductList;
	}

	public void setmProductList(List<HomeProductList.ProductItem> mProductList) {
		this.mProductList = mProductList;
		// Replaces the reference rather than copying items, so later changes to the caller's list
		// are what the adapter reads.
		this.notifyDataSetInvalidated();
	}

	/**
	 * Holds a row's four views so that findViewById runs only when a row is first inflated. The
	 * holder is stored as the row's tag.
	 */
	class ViewHoder {
		ImageView iv_litem_listview_activity_list;
		TextView tv_item_listview_activity_list_title;
		TextView tv_item_listview_activity_list_price;
		TextView tv_item_listview_activity_list_voucher;
	}

	private Context mContext;

	public listProductAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// created. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = View.inflate(mContext,
					R.layout.item_listview_activity_list, null);
			viewHoder.iv_litem_listview_activity_list = (ImageView) convertView
					.findViewById(R.id.iv_litem_listview_activity_list);
			viewHoder.tv_item_listview_activity_list_title = (TextView) convertView
					.findViewById(R.id.tv_item_listview_activity_list_title);
			viewHoder.tv_item_listview_activity_list_price = (TextView) convertView
					.findViewById(R.id.tv_item_listview_activity_list_price);
			viewHoder.tv_item_listview_activity_list_voucher = (TextView) convertView
					.findViewById(R.id.tv_item_listview_activity_list_voucher);
			convertView.setTag(viewHoder);
		} else
			viewHoder = (ViewHoder) convertView.getTag();
		// The price is shown as returned by Util.getFloat for the item's price.
		viewHoder.tv_item_listview_activity_list_price.setText(Util.getFloat(mProductList
				.get(position).getPrice()));

		viewHoder.tv_item_listview_activity_list_title
				.setText(mProductList.get(position).getTitle());
		// Hidden on every bind, so no row ever shows the voucher view.
		viewHoder.tv_item_listview_activity_list_voucher
				.setVisibility(View.GONE);
		// Images load through the single BitmapUtils from MyApplication rather than a new instance
		// per row.
		MyApplication.getBitmapUtils().display(
				viewHoder.iv_litem_listview_activity_list,
				mProductList.get(position).getThumb());
		return convertView;
	}

}
