/*
 * Shows a plain list of buyer products with thumbnail, title and price, using BaseAdapter and its
 * own view holder. The product list starts empty and is either replaced through setmProductList or
 * extended through addProductList. Neither method calls notifyDataSetChanged, so the caller must
 * call it after changing the data.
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
import com.zalralix.b2c.entity.BCCProductList;
import com.zalralix.b2c.util.FenAndYuan;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("hiding")
public class BuyHomeLvTopAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 before any data is set.
	 */
	private List<BCCProductList.BuyerItem> mProductList = new ArrayList<BCCProductList.BuyerItem>();
	private Context mContext;

	public BuyHomeLvTopAdapter(Context context) {
		super();
		this.mContext = context;
	}

	public List<BCCProductList.BuyerItem> getmProductList() {
		return mProductList;
	}

	public void setmProductList(List<BCCProductList.BuyerItem> mProductList) {
		// Keeps the given list itself, so later addProductList calls append into the caller's
		// list.
		this.mProductList = mProductList;
	}

	public void addProductList(List<BCCProductList.BuyerItem> mProductList) {
		// Appends to whichever list is held at the time of the call.
		this.mProductList.addAll(mProductList);
	}

	@Override
	public int getCount() {
		return mProductList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		// A new row is inflated and its views looked up only once; a recycled row reuses the
		// holder stored in its tag.
		if(convertView == null){
			viewHoder = new ViewHoder();
			convertView = View.inflate(mContext,
					R.layout.item_listview_activity_list, null);
			viewHoder.tv_item_listview_activity_list_voucher = (TextView) convertView
					.findViewById(R.id.tv_item_listview_activity_list_voucher);
			// This label is hidden once, at inflation. Every recycled row was inflated here, so
			// the voucher label stays hidden in all rows.
			viewHoder.tv_item_listview_activity_list_voucher.setVisibility(View.GONE);
			viewHoder.iv_litem_listview_activity_list = (ImageView) convertView
					.findViewById(R.id.iv_litem_listview_activity_list);
			viewHoder.tv_item_listview_activity_list_title = (TextView) convertView
					.findViewById(R.id.tv_item_listview_activity_list_title);
			viewHoder.tv_item_listview_activity_list_price = (TextView) convertView
					.findViewById(R.id.tv_item_listview_activity_list_price);
			convertView.setTag(viewHoder);
		}else{
			viewHoder = (ViewHoder) convertView.getTag();
		}
		// The price is shown exactly as FenAndYuan returns it, with no prefix.
		viewHoder.tv_item_listview_activity_list_price.setText(FenAndYuan
				.fromFenToYuan(mProductList.get(position).getPrice()));
		viewHoder.tv_item_listview_activity_list_title.setText(mProductList
				.get(position).getTitle());
		MyApplication.getBitmapUtils().display(viewHoder.iv_litem_listview_activity_list,
				mProductList.get(position).getThumb());
		return convertView;
	}

	/**
	 * Caches a row's views so that recycled rows skip findViewById.
	 */
	class ViewHoder {
		TextView tv_item_listview_activity_list_voucher;
		ImageView iv_litem_listview_activity_list;
		TextView tv_item_listview_activity_list_title;
		TextView tv_item_listview_activity_list_price;
	}
}
