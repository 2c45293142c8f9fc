/*
 * Shows one transaction per row: its type name, a signed amount coloured by direction, and its
 * time. An in_or_out of "0" is shown as outgoing, with a minus sign in the money_red colour. Every
 * other value counts as incoming and gets a plus sign in green.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.TransactionRecords;

import java.util.List;

public class TransactionRecordsAdapter extends MyAdapter {

	private List<TransactionRecords.transactionRecordsItem> lists;
	private Context mContext;

	public TransactionRecordsAdapter(Context context,
			List<TransactionRecords.transactionRecordsItem> lists) {
		super(context);
		this.mContext = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the record itself, unlike the other adapters here, which return the position or
		// null.
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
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
		TextView tv_transaction_records_price = holder.obtainView(convertView,
				R.id.tv_transaction_records_price);
		TextView tv_transaction_records_date = holder.obtainView(convertView,
				R.id.tv_transaction_records_date);

		// A null entry skips all three setters, and the views are left as they are.
		if (lists.get(position) != null) {
			tv_transaction_records_object.setText(lists.get(position)
					.getType_name());
			if (lists.get(position).getIn_or_out().equals("0")) {
				// A recycled row may still be green from an incoming record.
				tv_transaction_records_price.setTextColor(mContext.getResources().getColor(R.color.money_red));
				// The sign is prepended as text and the value is shown unchanged. For example, a
				// value of 12.50 with in_or_out "0" appears as "-12.50".
				tv_transaction_records_price.setText("-"
						+ lists.get(position).getValue());
			} else {
				// Every other in_or_out value, not only "1", lands here and is shown with a plus
				// sign.
				tv_transaction_records_price.setTextColor(Color.GREEN);
				tv_transaction_records_price.setText("+"
						+ lists.get(position).getValue());
			}
			tv_transaction_records_date.setText(lists.get(position).getTime());
		}
		return convertView;
	}

}
