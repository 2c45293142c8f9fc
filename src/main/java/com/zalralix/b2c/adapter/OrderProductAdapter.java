/*
 * Shows the products of an order detail as rows with a thumbnail, the title, a ￥ price formatted
 * by Util.getFloat, a voucher deduction line and the quantity. Rows are read by position straight
 * from the list given to the constructor.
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
import com.zalralix.b2c.entity.ProductInfo;
import com.zalralix.b2c.util.Util;

import java.util.List;

/**
 * 订单详情,商品列表
 * 
 * @ClassName: OrderProductAdapter
 * 
 */
public class OrderProductAdapter extends MyAdapter {
	private Context mContext;
	private List<ProductInfo> lists;

	public OrderProductAdapter(Context context, List<ProductInfo> lists) {
		super(context);
		this.mContext = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// A null list makes this throw, so callers must pass at least an empty list.
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as the item, while getItemId below returns 0 for every row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_order_detail_product;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		ImageView img_item_order_product_icon = holder.obtainView(convertView,
				R.id.img_item_order_product_icon);
		TextView tv_item_order_product_name = holder.obtainView(convertView,
				R.id.tv_item_order_product_name);
		TextView tv_item_order_product_amount = holder.obtainView(
				convertView, R.id.tv_item_order_product_amount);
		TextView tv_item_order_product_num = holder.obtainView(convertView,
				R.id.tv_item_order_product_num);
		TextView tv_item_order_product_vouchers_deduction = holder.obtainView(convertView,
				R.id.tv_item_order_product_vouchers_deduction);
		//加载图片
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		// A new BitmapUtils is built for each row, and display loads the thumb into the icon.
		bitmapUtils.display(img_item_order_product_icon, lists.get(position).getThumb());
		tv_item_order_product_name.setText(lists.get(position).getTitle());
		tv_item_order_product_amount.setText("￥"
				+ Util.getFloat(lists.get(position).getPrice()));
		// The voucher value is appended as it is after the label text, with no ￥ sign or
		// formatting, unlike the price.
		tv_item_order_product_vouchers_deduction.setText("购物券抵扣  "+lists.get(position).getVoucher());
		// The quantity reads "X" then num, so num 2 gives "X2".
		tv_item_order_product_num.setText("X" + lists.get(position).getNum());

		return convertView;
	}

}
