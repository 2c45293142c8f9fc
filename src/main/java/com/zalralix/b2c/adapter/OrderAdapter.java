/*
 * Lists buyer orders, one row per order with its number, the paid total and a nested list of its
 * sub-orders, driven by a new ChildOrderAdapter. Taps choose a detail screen from the number of
 * sub-orders. With exactly one, both the title and a sub-order row open OrderDetailActivty for the
 * whole order. With more, the title opens TotalOrderDetailsActivity and a sub-order row opens
 * ChildOrderDetailActivity for that sub-order. Each screen gets its id inside a Bundle stored
 * under the extra key "bundle".
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.ChildOrderDetailActivity;
import com.zalralix.b2c.activity.OrderDetailActivty;
import com.zalralix.b2c.activity.TotalOrderDetailsActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.ExamineOrder;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.MyListView;

import java.util.List;

public class OrderAdapter extends MyAdapter {
	private VolleryUtils volleryUtils;
	private Context mContext;
	private List<ExamineOrder.order> lists;

	public OrderAdapter(Context context, List<ExamineOrder.order> lists, VolleryUtils volleryUtils) {
		super(context);
		this.mContext = context;
		this.lists = lists;
		this.volleryUtils = volleryUtils;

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
		return R.layout.item_order;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		RelativeLayout rl_item_order_title = holder.obtainView(convertView, R.id.rl_item_order_title);
		TextView tv_item_order_num = holder.obtainView(convertView, R.id.tv_item_order_num);
		TextView view = holder.obtainView(convertView, R.id.tv_item_order_type);
		MyListView lv_item_order_list = holder.obtainView(convertView, R.id.lv_item_order_list);
		TextView tv_item_order_amount_real_pay = holder.obtainView(convertView,
				R.id.tv_item_order_amount_real_pay);

		tv_item_order_num.setText(lists.get(position).getOrder_number());

		// A new child adapter is built on each getView call and receives the sub-orders plus the
		// parent order's status and number.
		ChildOrderAdapter mAdapter = new ChildOrderAdapter(mContext, lists.get(position).getSub_order(),
				lists.get(position).getOrder_status(), lists.get(position).getOrder_number());
		lv_item_order_list.setAdapter(mAdapter);
		// position is final, so this listener reads the order row it was bound for, while
		// subPosition is the tapped row inside the nested list.
		lv_item_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int subPosition, long id) {
				Intent mIntent;

				int size = lists.get(position).getSub_order().size();
				Bundle bundle;

				// With one sub-order the whole order's number is sent and subPosition is not used.
				if (size == 1) {
					bundle = new Bundle();
					bundle.putString("orderId", lists.get(position).getOrder_number());// 总单id
					mIntent = new Intent(mContext, OrderDetailActivty.class);
					mIntent.putExtra("bundle", bundle);
				} else {
					bundle = new Bundle();
					// Otherwise the tapped sub-order's own number is sent, so tapping the second
					// of three sub-orders sends the number of sub_order.get(1).
					bundle.putString("childOrderId",
							lists.get(position).getSub_order().get(subPosition).getSub_order_number());
					mIntent = new Intent(mContext, ChildOrderDetailActivity.class);
					mIntent.putExtra("bundle", bundle);

				}
				mContext.startActivity(mIntent);
			}
		});
		
		rl_item_order_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent;
				Bundle bundle = new Bundle();
				bundle.putString("orderId", lists.get(position).getOrder_number());// 总单id
				
				// Both branches carry the same orderId, and only the target screen depends on the
				// sub-order count.
				if(lists.get(position).getSub_order().size() == 1){
					mIntent = new Intent(mContext, OrderDetailActivty.class);
					mIntent.putExtra("bundle", bundle);
				}else{
					mIntent = new Intent(mContext, TotalOrderDetailsActivity.class);
					mIntent.putExtra("bundle", bundle);
				}
				mContext.startActivity(mIntent);
				
			}
		});
		// The label shows ￥ followed by Util.getFloat applied to pay_money + pay_voucher +
		// pay_gold.
		tv_item_order_amount_real_pay.setText("￥" + Util.getFloat(lists.get(position).getPay_money() + lists.get(position).getPay_voucher() + lists.get(position).getPay_gold()));
		return convertView;
	}

}
