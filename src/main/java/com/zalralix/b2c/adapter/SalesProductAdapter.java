/*
 * Shows the products of one order as rows, each with its title, unit price converted from fen to
 * yuan, quantity and thumbnail. The list passed in is read directly and never changed by the
 * adapter.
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
import com.zalralix.b2c.util.FenAndYuan;

import java.util.List;

/**
 * 订单详情产品列表
 */
public class SalesProductAdapter extends MyAdapter{
	
	private Context mContext;
	/**
	 * Held by reference, so rows reflect the caller's list once it changes and the adapter is
	 * notified.
	 */
	private List<ProductInfo> lists;

	public SalesProductAdapter(Context context,List<ProductInfo> list) {
		super(context);
		this.lists = list;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position, not the product; read the product from the list by index.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int itemLayoutRes() {
		return R.layout.item_order_detail_product;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent,ViewHolder holder) {
		
		TextView tv_item_order_product_name = holder.obtainView(convertView, R.id.tv_item_order_product_name);
		TextView tv_item_order_product_vouchers_deduction = holder.obtainView(convertView, R.id.tv_item_order_product_vouchers_deduction);
		TextView tv_item_order_product_num = holder.obtainView(convertView, R.id.tv_item_order_product_num);
		ImageView img_item_order_product_icon = holder.obtainView(convertView, R.id.img_item_order_product_icon);
		
		TextView tv_item_order_product_amount = holder.obtainView(convertView, R.id.tv_item_order_product_amount);
		// The per-product amount view is always hidden in this list, whatever the layout shows by
		// default.
		tv_item_order_product_amount.setVisibility(View.GONE);
			
		tv_item_order_product_name.setText(lists.get(position).getTitle());
		tv_item_order_product_vouchers_deduction.setText("单价："+ FenAndYuan.fromFenToYuan(lists.get(position).getPrice()));
		tv_item_order_product_num.setText("x "+ lists.get(position).getNum());
		// A new BitmapUtils is created each time a row is bound, to load that product's thumbnail.
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(img_item_order_product_icon, lists.get(position).getThumb());
		
		
		return convertView;
	}
}
