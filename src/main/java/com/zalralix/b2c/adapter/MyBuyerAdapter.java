/*
 * Lists buyers, showing each one's real name followed by a colon, their username in the phone
 * field, and their last purchase time after a label meaning "last purchase time". mContext is not
 * declared here; the constructor sets the one inherited from MyAdapter.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.BuyerList;

import java.util.List;

public class MyBuyerAdapter extends MyAdapter {
	private List<BuyerList.buyerItem> lists;
	/**
	 * Kept as fields but overwritten on each getView call, so they point at whichever row was
	 * bound last.
	 */
	private TextView tv_item_my_buyer_name, tv_item_my_buyer_phone, tv_item_my_buyer_buy_time_end;

	public MyBuyerAdapter(Context mContext, List<BuyerList.buyerItem> lists) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids can't tell buyers apart.
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_my_buyer;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		tv_item_my_buyer_name = holder.obtainView(convertView, R.id.tv_item_my_buyer_name);
		tv_item_my_buyer_phone = holder.obtainView(convertView, R.id.tv_item_my_buyer_phone);
		tv_item_my_buyer_buy_time_end = holder.obtainView(convertView, R.id.tv_item_my_buyer_buy_time_end);

		tv_item_my_buyer_name.setText(lists.get(position).getReal_name() + ":");
		tv_item_my_buyer_phone.setText(lists.get(position).getUsername());
		tv_item_my_buyer_buy_time_end.setText("最后购买时间" + ":" + lists.get(position).getLast_buy_time());
		return convertView;
	}
}
