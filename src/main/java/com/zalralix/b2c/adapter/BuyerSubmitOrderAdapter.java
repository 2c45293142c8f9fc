/*
 * Shows the products of an order being submitted, each row with thumbnail, title, unit price,
 * quantity and a line subtotal. The product list comes later through setmProductList rather than
 * the constructor, and getCount reads it, so it must be set before the list view asks for rows.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.BuyerShopCartEntity;
import com.zalralix.b2c.util.FenAndYuan;

import java.util.List;

public class BuyerSubmitOrderAdapter extends MyAdapter {
	private List<BuyerShopCartEntity.buyerShopCartProductItem> stockList;
	private Context mContext;

	public BuyerSubmitOrderAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	public void setmProductList(
			List<BuyerShopCartEntity.buyerShopCartProductItem> stockList) {
		this.stockList = stockList;
		// Tells the attached view that its old data is no longer valid, since the whole list
		// object is replaced.
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return stockList.size();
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
	public int itemLayoutRes() {
		return R.layout.item_buyer_submit_order_product;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			com.zalralix.b2c.base.MyAdapter.ViewHolder holder) {
		ImageView iv_item_buyer_submit_order = (ImageView) holder.obtainView(
				convertView, R.id.iv_item_buyer_submit_order);
		TextView tv_item_buyer_submit_order_title = (TextView) holder
				.obtainView(convertView, R.id.tv_item_buyer_submit_order_title);
		TextView tv_item_buyer_submit_order_price = (TextView) holder
				.obtainView(convertView, R.id.tv_item_buyer_submit_order_price);
		TextView tv_item_buyer_submit_order_product_num = (TextView) holder.obtainView(
				convertView, R.id.tv_item_buyer_submit_order_product_num);
		TextView tv_item_buyer_submit_order_all_price  = (TextView) holder.obtainView(
				convertView, R.id.tv_item_buyer_submit_order_all_price);
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(iv_item_buyer_submit_order, stockList.get(position)
				.getThumb());
		tv_item_buyer_submit_order_title
				.setText(stockList.get(position).getTitle());
		 // The quantity is widened to float, so the price times count reaches
		 // FenAndYuan.fromFenToYuan as a float product; a price of 1250 with 3 items passes
		 // 3750.0.
		 float f = stockList.get(position).getNum();
		tv_item_buyer_submit_order_all_price.setText("小计:￥" + FenAndYuan.fromFenToYuan(stockList.get(position).getPrice() * f));
		tv_item_buyer_submit_order_price
		.setText("￥" + FenAndYuan.fromFenToYuan(stockList.get(position).getPrice()));
		// Quantity shows as X followed by the stored number, for example X3.
		tv_item_buyer_submit_order_product_num.setText("X" + stockList.get(position).getNum());
		return convertView;
	}
}
