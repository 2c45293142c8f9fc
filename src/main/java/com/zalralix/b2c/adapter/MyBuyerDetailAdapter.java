/*
 * Shows each product of a buyer order as one row with its title and a ￥-prefixed price, reading
 * rows by position from the list given to the constructor. The list is kept by reference, so its
 * size at each getCount call sets the row count, and a null list makes getCount throw.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.BuyerOrder;
import com.zalralix.b2c.util.FenAndYuan;

import java.util.List;

/**
 * 代购明细Adapter
 * 
 * @ClassName: MyBuyerDetailAdapter
 * 
 */
public class MyBuyerDetailAdapter extends MyAdapter {
	private Context mContext;
	private List<BuyerOrder.buyerOrderProduct> lists;

	public MyBuyerDetailAdapter(Context context,
			List<BuyerOrder.buyerOrderProduct> lists) {
		super(context);
		this.lists = lists;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_my_buyer_detail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		TextView tv_my_buyer_detail_product_name = holder
				.obtainView(convertView,
						R.id.tv_my_buyer_detail_product_name);
		TextView tv_my_buyer_detail_product_price = holder
				.obtainView(convertView,
						R.id.tv_my_buyer_detail_product_price);
		tv_my_buyer_detail_product_name.setText(lists.get(position).getTitle());
		// The price goes through FenAndYuan.fromFenToYuan, and ￥ is put in front of the result.
		tv_my_buyer_detail_product_price.setText("￥"+FenAndYuan.fromFenToYuan(lists.get(position).getPrice()));

		return convertView;
	}

}
