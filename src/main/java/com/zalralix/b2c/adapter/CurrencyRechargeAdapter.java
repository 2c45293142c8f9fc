/*
 * Lists recharge records, showing each one's status as text, its recharge date and its value. The
 * caller's list is held as given rather than copied, so later changes to it show once the view is
 * refreshed.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.CurrencyRecharge;

import java.util.ArrayList;
import java.util.List;

public class CurrencyRechargeAdapter extends MyAdapter {
	private Context mContext;
	private List<CurrencyRecharge.CurrrencyRch.RechargeItem> lists = new ArrayList<CurrencyRecharge.CurrrencyRch.RechargeItem>();

	public CurrencyRechargeAdapter(Context mContext,
			List<CurrencyRecharge.CurrrencyRch.RechargeItem> recharangeeItems) {
		super(mContext);
		this.mContext = mContext;
		this.lists = recharangeeItems;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the record, so records must be read from
		// the list passed to the constructor.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_transaction_records;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView tv_transaction_records_object = holder.obtainView(convertView,
				R.id.tv_transaction_records_object);
		// Status 0 reads "pending review", 2 "recharge successful" and 3 "failed"; any other
		// status sets no text here.
		switch (lists.get(position).getStatus()) {
		case 0:
			tv_transaction_records_object.setText("待审核");
			break;
		case 2:
			tv_transaction_records_object.setText("充值成功");
			break;
		case 3:
			tv_transaction_records_object.setText("失败");
			break;
		default:
			break;
		}

		TextView tv_transaction_records_date = holder.obtainView(convertView,
				R.id.tv_transaction_records_date);
		tv_transaction_records_date.setText(lists.get(position)
				.getRechange_date());

		TextView tv_transaction_records_price = holder.obtainView(convertView,
				R.id.tv_transaction_records_price);
		// Concatenating with an empty string turns the value into a String, so the CharSequence
		// overload of setText is used.
		tv_transaction_records_price.setText(lists.get(position).getValue()
				+ "");
		return convertView;
	}
}
