/*
 * Lists sales orders and lets the user open, verify or cancel each one. getView fills a row with
 * the order id, the product count, two money amounts converted by FenAndYuan.fromFenToYuan and the
 * first product's thumbnail. It also wires three clicks: the title opens GoodsSalesDetailActivity
 * with "orderId", the main button opens VerifyBuyerActivity with "salesId", and the cancel button
 * posts a cancel request. The adapter is its own VolleryUtils listener, so replies arrive in
 * onNetValuesFinished, which removes the cancelled order and redraws the list.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.GoodsSalesDetailActivity;
import com.zalralix.b2c.activity.VerifyBuyerActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.GoodsSalesData;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSalesAdapter extends MyAdapter implements INetValuesListen {
	private Context mContext;
	private List<GoodsSalesData.goodsSalesItem> lists;
	private VolleryUtils volleryUtils;
	/** The sale list each cancel in flight was sent for, by its request code (2010 on). */
	private Map<Integer, GoodsSalesData.goodsSalesItem> cancelling = new HashMap<Integer, GoodsSalesData.goodsSalesItem>();
	/**
	 * Starts one below the first code handed out because the click handler pre-increments it;
	 * deleteData sends the field's current value, so it must run right after that increment.
	 */
	private int cancelCode = 2009;

	public GoodsSalesAdapter(Context mContext, List<GoodsSalesData.goodsSalesItem> lists) {
		super(mContext);
		this.mContext = mContext;
		this.lists = lists;

		// One VolleryUtils per adapter, with this adapter registered to receive all of its
		// replies.
		volleryUtils = new VolleryUtils();
		volleryUtils.setNetValuesListen(this);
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
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_goods_sales;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		RelativeLayout rl_item_goods_sales_title = holder.obtainView(convertView, R.id.rl_item_goods_sales_title);
		TextView tv_item_goods_sales_num = holder.obtainView(convertView, R.id.tv_item_goods_sales_num);
		ImageView img_item_goods_sales_icon = holder.obtainView(convertView, R.id.img_item_goods_sales_icon);
		TextView tv_item_goods_sales_product_size = holder.obtainView(convertView, R.id.tv_item_goods_sales_product_size);
		TextView tv_item_goods_sales_commodity_price = holder.obtainView(convertView, R.id.tv_item_goods_sales_commodity_price);
		Button btn_item_goods_sales = holder.obtainView(convertView, R.id.btn_item_goods_sales);
		TextView tv_item_goods_sales_real_pay = holder.obtainView(convertView, R.id.tv_item_goods_sales_real_pay);
		Button btn_item_goods_sales_order_cancel = holder.obtainView(convertView, R.id.btn_item_goods_sales_order_cancel);

		tv_item_goods_sales_num.setText(lists.get(position).getId());
		tv_item_goods_sales_product_size.setText("商品数量:" + lists.get(position).getProduct_num());
		tv_item_goods_sales_commodity_price.setText("商品总价:" + FenAndYuan.fromFenToYuan(lists.get(position).getReal_money()));
		tv_item_goods_sales_real_pay.setText(FenAndYuan.fromFenToYuan(lists.get(position).getMaybe_money()) + "");

		rl_item_goods_sales_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Only the position is captured, so the order read at click time is whichever one
				// sits at that index by then.
				bundle.putString("orderId", lists.get(position).getId());
				Intent mIntent = new Intent(mContext, GoodsSalesDetailActivity.class);
				mIntent.putExtra("bundle", bundle);
				mContext.startActivity(mIntent);
			}
		});

		// Set visible on every bind, whatever visibility a recycled row had.
		btn_item_goods_sales.setVisibility(View.VISIBLE);

		btn_item_goods_sales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, VerifyBuyerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("salesId", lists.get(position).getId());
				mIntent.putExtra("bundle", bundle);
				mContext.startActivity(mIntent);
			}
		});

		btn_item_goods_sales_order_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each cancel is tracked under its own request code, so each response removes
				// the row it was sent for, even when a second tap comes before the first reply.
				cancelling.put(++cancelCode, lists.get(position));
				deleteData(lists.get(position).getId());
			}
		});

		BitmapUtils bitmapUtils = new BitmapUtils(mContext);

		// Every order needs at least one product: an empty products list makes get(0) throw
		// IndexOutOfBoundsException.
		bitmapUtils.display(img_item_goods_sales_icon, lists.get(position).getProducts().get(0).getThumb());
		return convertView;
	}

	/**
	 * 确认删除
	 */
	private void deleteData(String orderId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("salelist_id", orderId);
		// The code recorded for this cancel routes the response to the removal branch in
		// onNetValuesFinished.
		volleryUtils.postNetValues(mContext, Constants.DELETE_CANCEL_SALELIST, params, cancelCode);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Nothing is removed unless Util.getData returns true for the reply.
		if (Util.getInstance().getData(mContext, result, volleryUtils)) {
			if (cancelling.containsKey(requstCode)) {
				// The map hands back the order this cancel was sent for, and List.remove(Object)
				// takes out the first element equal to it, so shifted positions don't matter; a
				// reply whose code isn't in the map is ignored.
				lists.remove(cancelling.remove(requstCode));
				// Invalidation makes the list re-read the shortened data.
				notifyDataSetInvalidated();
			}
		}
	}

	@Override
	public void onNetError(String errorCode) {
		
	}

	@Override
	public void connectCode(int coonectCode) {
		
	}
}
