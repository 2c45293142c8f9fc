/*
 * Lists the sub-orders of one order, each with its first product's thumbnail, total count and
 * total price, plus one action button whose role depends on the order status given at
 * construction. For status 1, a sub-order with logistic status 2 gets a confirm-receipt button
 * that posts CONFIRM_TAKE. That sub-order is recorded under a fresh request code and is removed
 * from the list when the reply to that code is accepted. For status 2, the button opens
 * OrderPaymentActivity for the whole order, and every other case hides it.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.OrderPaymentActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.ExamineOrder;
import com.zalralix.b2c.entity.ProductInfo;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildOrderAdapter extends MyAdapter implements INetValuesListen {
	private Context mContext;
	private List<ExamineOrder.orderChild> lists;
	private int orderStatus;
	private String orderId;
	private VolleryUtils volleryUtils;

	public ChildOrderAdapter(Context mContext,
			List<ExamineOrder.orderChild> lists, int orderStatus,
			String orderId) {
		super(mContext);
		this.mContext = mContext;
		this.lists = lists;
		this.orderStatus = orderStatus;
		this.orderId = orderId;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_child_order;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			com.zalralix.b2c.base.MyAdapter.ViewHolder holder) {
		ImageView img_item_child_order_icon = (ImageView) holder.obtainView(
				convertView, R.id.img_item_child_order_icon);
		TextView tv_item_child_order_product_num = (TextView) holder
				.obtainView(convertView, R.id.tv_item_child_order_product_num);
		TextView tv_item_child_order_product_price = (TextView) holder
				.obtainView(convertView, R.id.tv_item_child_order_product_price);
		Button btn_item_child_order = (Button) holder.obtainView(convertView,
				R.id.btn_item_child_order);
		// For order status 1 the button shows only for logistic status 2; it is hidden for 3 and
		// for any other value.
		if (orderStatus == 1) {
			if (lists.get(position).getLogistic_status() == 3) {
				btn_item_child_order.setVisibility(View.GONE);
			} else if (lists.get(position).getLogistic_status() == 2) {
				// A recycled row may have had its button hidden.
				btn_item_child_order.setVisibility(View.VISIBLE);
				btn_item_child_order.setText("确认收货");
				// 确认收货
				btn_item_child_order.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 按本次请求码记住被确认的子订单，该请求成功后移除它
						confirming.put(++confirmCode, lists.get(position));
						Map<String, String> params = new HashMap<String, String>();
						params.put("order_number", orderId);
						params.put("sub_order_number", lists.get(position)
								.getSub_order_number());
						// The code recorded above is the one onNetValuesFinished looks up.
						volleryUtils.postNetValues(mContext,
								Constants.CONFIRM_TAKE, params, confirmCode);
					}
				});
			} else {
				btn_item_child_order.setVisibility(View.GONE);
			}
		} else if (orderStatus == 2) {
			btn_item_child_order.setVisibility(View.VISIBLE);
			btn_item_child_order.setText("去支付");
			// Opens OrderPaymentActivity with the order id in a Bundle stored under the extra key
			// bundle; the same order id is sent whichever row is tapped.
			btn_item_child_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(mContext,
							OrderPaymentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					mIntent.putExtra("bundle", bundle);
					mContext.startActivity(mIntent);
				}
			});
		} else {
			btn_item_child_order.setVisibility(View.GONE);
		}
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		// Only the first ProductInfo supplies the thumbnail; with no product info the image view
		// keeps whatever it last showed.
		if (lists.get(position).getProduct_info() != null) {
			ProductInfo item = lists.get(position).getProduct_info().get(0);
			bitmapUtils.display(img_item_child_order_icon, item.getThumb());

		}
		tv_item_child_order_product_num.setText("商品数量:"
				+ lists.get(position).getProduct_totle_num());
		tv_item_child_order_product_price.setText("商品总价:￥"
				+ Util.getFloat(lists.get(position).getProduct_totle_price()));
		return convertView;
	}

	/** The sub-order each confirmation in flight was sent for, by its request code (3003 on). */
	private Map<Integer, ExamineOrder.orderChild> confirming = new HashMap<Integer, ExamineOrder.orderChild>();
	/**
	 * Pre-incremented in the click handler, so the first confirmation goes out as 3003.
	 */
	private int confirmCode = 3002;

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(mContext, result, volleryUtils)) {
			// A reply that Util.getData does not accept, or whose code is not recorded here,
			// changes nothing.
			if (confirming.containsKey(requstCode)) {
				// remove returns the sub-order recorded for this code, and List.remove(Object)
				// then drops it from the rows. Example: confirming rows A then B sends 3003 and
				// 3004, and a reply to 3004 removes B even while A is still waiting.
				lists.remove(confirming.remove(requstCode));
				mNotify();
			}
		}
	}

	/**
	 * Refreshes the rows; called after a confirmed sub-order leaves the list.
	 */
	public void mNotify() {
		notifyDataSetChanged();
	}

	@Override
	public void connectCode(int coonectCode) {
	}

	@Override
	public void onNetError(String errorCode) {
	}

}
