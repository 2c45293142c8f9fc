/*
 * Shows search results as rows, each with the product title, a price formatted by Util.getFloat
 * and a thumbnail loaded through the application's shared BitmapUtils. The list starts empty, so
 * the adapter reports no rows until setmSearchlist supplies one. The voucher view is always
 * hidden.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.application.MyApplication;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.HomeProductList;
import com.zalralix.b2c.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页搜索详情列表
 */
public class SearchActivityProductAdapter extends MyAdapter {

	/**
	 * Starts as an empty list rather than null; getCount and getView throw if null is later set.
	 */
	private List<HomeProductList.ProductItem> mSearchlist = new ArrayList<HomeProductList.ProductItem>();

	public SearchActivityProductAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public List<HomeProductList.ProductItem> getmSearchlist() {
		return mSearchlist;
	}

	/**
	 * Only swaps the reference and does not notify, so the caller must call notifyDataSetChanged
	 * for the list view to show the new rows.
	 */
	public void setmSearchlist(List<HomeProductList.ProductItem> mSearchlist) {
		this.mSearchlist = mSearchlist;
	}

	@Override
	public int getCount() {

		return mSearchlist.size();
	}

	@Override
	public Object getItem(int position) {

		// Items are not exposed through the adapter: getItem returns null and every id is 0, so
		// callers must read rows through getmSearchlist.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_listview_activity_list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		ImageView iv_litem_listview_activity_list = holder.obtainView(
				convertView, R.id.iv_litem_listview_activity_list);
		TextView tv_item_listview_activity_list_title = holder.obtainView(
				convertView, R.id.tv_item_listview_activity_list_title);
		TextView tv_item_listview_activity_list_price = holder.obtainView(
				convertView, R.id.tv_item_listview_activity_list_price);
		tv_item_listview_activity_list_title
				.setText(mSearchlist.get(position).getTitle());
		tv_item_listview_activity_list_price.setText(Util.getFloat(mSearchlist
				.get(position).getPrice()));
		TextView tv_item_listview_activity_list_voucher = holder.obtainView(
				convertView, R.id.tv_item_listview_activity_list_voucher);
		tv_item_listview_activity_list_voucher.setVisibility(View.GONE);
		// Uses the shared BitmapUtils from MyApplication rather than creating one per row.
		MyApplication.getBitmapUtils().display(
				iv_litem_listview_activity_list,
				mSearchlist.get(position).getThumb());

		return convertView;
	}

}
