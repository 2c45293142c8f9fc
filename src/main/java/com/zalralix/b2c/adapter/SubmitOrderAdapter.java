/*
 * Shows the products of an order being submitted: an image, title, voucher text, unit price,
 * quantity and an optional status line. The product list arrives through setmProductList, which
 * also redraws the list.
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
import com.zalralix.b2c.entity.SubmitOrder;
import com.zalralix.b2c.util.Util;

import java.util.List;

public class SubmitOrderAdapter extends MyAdapter {
	private Context mContext;

	/**
	 * Stays null until setmProductList runs, and getCount reads it, so that call must come before
	 * the list is shown.
	 */
	private List<SubmitOrder.submitProductData> stockList;

	public SubmitOrderAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	/**
	 * 设置商品列表
	 * 
	 * @param stockList
	 */
	public void setmProductList(List<SubmitOrder.submitProductData> stockList) {
		this.stockList = stockList;
		// Invalidating makes the list view rebuild every row from the new list.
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
		return R.layout.item_submit_order_product;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		ImageView iv_item_submit_order = holder.obtainView(convertView,
				R.id.iv_item_submit_order);
		TextView tv_item_submit_order_title = holder.obtainView(convertView,
				R.id.tv_item_submit_order_title);
		TextView tv_item_submit_order_voucher = holder.obtainView(convertView,
				R.id.tv_item_submit_order_voucher);
		TextView tv_item_submit_order_price = holder.obtainView(convertView,
				R.id.tv_item_submit_order_price);
		TextView tv_item_submit_order_product_num = holder.obtainView(
				convertView, R.id.tv_item_submit_order_product_num);
		TextView tv_item_submit_order_product_stock = holder.obtainView(
				convertView, R.id.tv_item_submit_order_product_stock);
		// A new BitmapUtils is created for each row bind; it loads the thumb into the row's image
		// view.
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(iv_item_submit_order, stockList.get(position).getThumb());

		tv_item_submit_order_title.setText(stockList.get(position).getTitle());
		tv_item_submit_order_voucher.setText("优惠券折扣  " + stockList.get(position).getVoucher());
		tv_item_submit_order_price.setText("￥" + Util.getFloat(stockList.get(position).getPrice()));
		// Shows the bought quantity after an "X", e.g. buy_num 2 gives "X2".
		tv_item_submit_order_product_num.setText("X" + stockList.get(position).getBuy_num());
		// Only status 1 shows status_name; otherwise the line is hidden. The view is set in both
		// branches so a reused row does not keep the previous row's visibility.
		if (stockList.get(position).getStatus() == 1) {
			tv_item_submit_order_product_stock.setVisibility(View.VISIBLE);
			tv_item_submit_order_product_stock.setText(stockList.get(position).getStatus_name());
		} else {
			tv_item_submit_order_product_stock.setVisibility(View.GONE);
		}
		return convertView;
	}
}
