/*
 * Fills one row per child order of a total order with its sub-order number and a logistics status
 * label, and opens ChildOrderDetailActivity when that row's check-product view is tapped.
 * MyAdapter calls getView with a ViewHolder that looks up the row's views. The list given to the
 * constructor is read directly, both when a row is bound and later when it is tapped.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.ChildOrderDetailActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.OrderDetail;

import java.util.List;

public class TotalOrderChildOrderAdapter extends MyAdapter {

	private List<OrderDetail.childOrderItem> lists;
	private Context mContext;

	public TotalOrderChildOrderAdapter(Context context,
			List<OrderDetail.childOrderItem> lists) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		// The layout id handed to MyAdapter; the R.id values looked up in getView belong to this
		// row layout.
		return R.layout.item_total_order_child_order;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		TextView tv_item_total_order_child_order_num = holder.obtainView(
				convertView, R.id.tv_item_total_order_child_order_num);
		TextView tv_item_total_order_child_order_check_product = holder
				.obtainView(convertView,
						R.id.tv_item_total_order_child_order_check_product);
		TextView tv_item_total_order_child_order_logistics_status = holder
				.obtainView(convertView,
						R.id.tv_item_total_order_child_order_logistics_status);

		tv_item_total_order_child_order_num.setText(lists.get(position)
				.getSub_order_number());

		// Starts empty, so any status other than "0", "1" or "2" shows a blank label instead of a
		// recycled row's old text.
		String logisticStatusName = "";
		String logisticStatus = lists.get(position).getLogistic_info()
				.getLogistic_status();
		if (logisticStatus.equals("0")) {
			logisticStatusName = "未处理";
		} else if (logisticStatus.equals("1")) {
			logisticStatusName = "已处理";
		} else if (logisticStatus.equals("2")) {
			logisticStatusName = "已发货";
		}

		tv_item_total_order_child_order_logistics_status
				.setText(logisticStatusName);
		// The listener is replaced on every bind, so a reused row always opens the order at the
		// position it now shows.
		tv_item_total_order_child_order_check_product
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The detail screen receives the sub-order number, not a separate id,
						// under "childOrderId". It is wrapped in a Bundle stored under the
						// "bundle" extra.
						bundle.putString("childOrderId", lists.get(position)
								.getSub_order_number());
						Intent mIntent = new Intent(mContext,
								ChildOrderDetailActivity.class);
						mIntent.putExtra("bundle", bundle);
						mContext.startActivity(mIntent);
					}
				});
		return convertView;
	}

}
