/*
 * Confirms a successful payment by showing the order number from the intent's "bundle" extra; its
 * one button closes the screen.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_pay_success_order;

	private Button btn_pay_success;
	
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("支付成功");
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_pay_success:
			getCurrentActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	
	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_pay_success, null);
		return view;
	}

	@Override
	public void initView() {
		// Requires a "bundle" extra on the intent; the orderId string is shown as received, with
		// no formatting.
		orderId=getIntent().getBundleExtra("bundle").getString("orderId");
		tv_pay_success_order = (TextView) getLyContentView().findViewById(
				R.id.tv_pay_success_order);
		btn_pay_success = (Button) getLyContentView().findViewById(
				R.id.btn_pay_success);
		tv_pay_success_order.setText(orderId);
		// Clicks go to onClick, which finishes the screen only for btn_pay_success.
		btn_pay_success.setOnClickListener(this);

	}

	/**
	 * Returns this, cast to the BaseActivity subtype the caller expects; a mismatched type fails
	 * at the call site.
	 */
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

}
