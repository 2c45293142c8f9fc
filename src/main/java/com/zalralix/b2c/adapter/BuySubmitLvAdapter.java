/*
 * Fills a ten-row order list in which every row shows the same fixed image, title, unit price,
 * count and subtotal. The two totals loop once per row up to getCount and add that row's fixed
 * subtotal or count, so they match the rows shown: 10 × 3500 = 35000 and 10 × 7 = 70.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;

public class BuySubmitLvAdapter extends MyAdapter {
	public BuySubmitLvAdapter(Context c) {
		super(c);
	}

	@Override
	public int getCount() {
		return 10;
	}

	/**
	 * No entity backs the rows, so items are null and every id is 0.
	 */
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
		return R.layout.item_lv_buy_submit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,ViewHolder holder) {
		ImageView iv_item_lv_buy_submit = holder.obtainView(convertView,R.id.iv_item_lv_buy_submit);
		TextView tv_item_lv_buy_submit_title = holder.obtainView(convertView,R.id.tv_item_lv_buy_submit_title);
		TextView tv_lv_buy_submit_price = holder.obtainView(convertView,R.id.tv_lv_buy_submit_price);
		TextView tv_lv_buy_submit_number = holder.obtainView(convertView,R.id.tv_lv_buy_submit_number);
		TextView tv_item_lv_buy_submit_subtotal = holder.obtainView(convertView, R.id.tv_item_lv_buy_submit_subtotal);
		tv_lv_buy_submit_price.setText("￥500");
		tv_lv_buy_submit_number.setText("x7");
		tv_item_lv_buy_submit_subtotal.setText("小计:￥3500");
		tv_item_lv_buy_submit_title.setText("买过路过不要错过");
		ImageLoader.getInstance().displayImage("http://img13.360buyimg.com/da/jfs/t2083/96/1775434264/135866/507c61f0/5681edbaNedb44a4c.jpg",iv_item_lv_buy_submit);
		return convertView;
	}

	/**
	 * Adds the 3500 shown in each row's subtotal once per row.
	 */
	public float getToatalPrice() {
		float totalPrice = 0;
		for (int i = 0; i < this.getCount(); i++) {
			totalPrice = totalPrice + 3500;
		}
		return totalPrice;
	}

	/**
	 * Adds the 7 shown as each row's count once per row.
	 */
	public int getTotalNum() {
		int totalNum = 0;
		for (int i = 0; i < this.getCount(); i++) {
			totalNum = totalNum + 7;
		}
		return totalNum;
	}
}
