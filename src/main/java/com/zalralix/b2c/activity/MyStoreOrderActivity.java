/*
 * Order-management menu with two rows: one opens SalesOrderActivity and the other opens
 * HasSalesOrderActivity, both through intentJump with no extras. initView finds both rows and
 * makes this activity their click listener. The screen sends no network requests, so its result
 * and error callbacks do nothing.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

public class MyStoreOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rl_my_store_order_sales_order,
			rl_my_store_order_have_the_sales_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.ORDER_MANAGEMENT);

	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void onClick(View v) {

		// Ids not listed fall through to default and do nothing.
		switch (v.getId()) {

		case R.id.rl_my_store_order_sales_order:

			intentJump(getCurrentActivity(), SalesOrderActivity.class, null);

			break;

		case R.id.rl_my_store_order_have_the_sales_order:

			intentJump(getCurrentActivity(), HasSalesOrderActivity.class, null);

			break;

		default:
			break;
		}

	}

	@Override
	protected Object loadData() {

		// Returns a constant; this screen loads no data.
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_my_store_order, null);

		return view;
	}

	@Override
	public void initView() {

		rl_my_store_order_sales_order = (RelativeLayout) getLyContentView()
				.findViewById(R.id.rl_my_store_order_sales_order);
		rl_my_store_order_have_the_sales_order = (RelativeLayout) getLyContentView()
				.findViewById(R.id.rl_my_store_order_have_the_sales_order);

		// Without these registrations, taps on the rows would never reach onClick.
		rl_my_store_order_sales_order.setOnClickListener(this);
		rl_my_store_order_have_the_sales_order.setOnClickListener(this);

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {

		return (T) this;
	}
}
