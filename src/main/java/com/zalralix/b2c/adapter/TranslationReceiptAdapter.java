/*
 * Shows a list of plain strings, one per row, writing each string into the row's product name,
 * unit price and count views.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;

import java.util.List;

public class TranslationReceiptAdapter extends MyAdapter {

	private List<String> lists;
	private Context mContext;

	public TranslationReceiptAdapter(Context context, List<String> lists) {
		super(context);
		this.lists = lists;
		mContext = context;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position rather than the string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		// The layout id handed to MyAdapter; the three text views filled in getView come from it.
		return R.layout.item_translation_receipt;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		ImageView view = holder.obtainView(convertView,
				R.id.img_item_translation_receipt);

		TextView tv_item_translation_receipt_product_name = holder.obtainView(
				convertView, R.id.tv_item_translation_receipt_product_name);
		TextView tv_item_translation_receipt_product_unit_price = holder
				.obtainView(convertView,
						R.id.tv_item_translation_receipt_product_unit_price);
		TextView tv_item_translation_receipt_num = holder.obtainView(
				convertView, R.id.tv_item_translation_receipt_num);
		// Each of the three views gets the whole string.
		tv_item_translation_receipt_product_name.setText(lists.get(position));
		tv_item_translation_receipt_product_unit_price
				.setText(lists.get(position));
		// Only the count view adds a prefix. For example, "abc" shows as "Xabc".
		tv_item_translation_receipt_num.setText("X" + lists.get(position));
		return convertView;
	}

}
