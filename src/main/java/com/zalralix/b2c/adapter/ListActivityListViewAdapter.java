/*
 * Shows product rows with a thumbnail, title, price and voucher text, using a holder so each
 * inflated row looks up its child views once. setmProductList replaces the backing list, and
 * addProductList appends to whichever list is current. Neither notifies, so the caller refreshes
 * the view.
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

public class ListActivityListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<HomeProductList.ProductItem> mProductList = new ArrayList<HomeProductList.ProductItem>();

	public ListActivityListViewAdapter(Context context) {
		mContext = context;
	}

	public List<HomeProductList.ProductItem> getmProductList() {
		return mProductList;
	}

	public void setmProductList(List<HomeProductList.ProductItem> mProductList) {
		this.mProductList = mProductList;
	}

	public void addProductList(List<HomeProductList.ProductItem> mProductList) {
		// Appends in place: after setmProductList the list being extended is the caller's own, so
		// the caller sees the new items too.
		this.mProductList.addAll(mProductList);
	}

	@Override
	public int getCount() {

		return mProductList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHoder viewHoder;

		// A new row is inflated and its views cached in a ViewHoder stored as the tag; a recycled
		// row reads the cached views back from its tag.
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = View.inflate(mContext, R.layout.item_listview_activity_list, null);
			viewHoder.iv_litem_listview_activity_list = (ImageView) convertView.findViewById(R.id.iv_litem_listview_activity_list);
			viewHoder.tv_item_listview_activity_list_title = (TextView) convertView.findViewById(R.id.tv_item_listview_activity_list_title);
			viewHoder.tv_item_listview_activity_list_price = (TextView) convertView.findViewById(R.id.tv_item_listview_activity_list_price);
			viewHoder.tv_item_listview_activity_list_voucher = (TextView) convertView.findViewById(R.id.tv_item_listview_activity_list_voucher);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();

		}
		// The price goes through Util.getFloat before being shown.
		viewHoder.tv_item_listview_activity_list_price.setText(Util.getFloat(mProductList.get(position).getPrice()));
		viewHoder.tv_item_listview_activity_list_title.setText(mProductList.get(position).getTitle());
		// The voucher value is prefixed with a label meaning "coupon discount".
		viewHoder.tv_item_listview_activity_list_voucher.setText("优惠券折扣 " + mProductList.get(position).getVoucher());

		// Images load through the BitmapUtils instance shared from MyApplication.
		MyApplication.getBitmapUtils().display(viewHoder.iv_litem_listview_activity_list, mProductList.get(position).getThumb());
		return convertView;
	}

	/**
	 * Holds the four child views of one row, so findViewById runs only when the row is inflated.
	 */
	class ViewHoder {
		ImageView iv_litem_listview_activity_list;
		TextView tv_item_listview_activity_list_title;
		TextView tv_item_listview_activity_list_price;
		TextView tv_item_listview_activity_list_voucher;
	}
}
