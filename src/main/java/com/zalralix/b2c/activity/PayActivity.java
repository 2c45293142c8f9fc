/*
 * Shows a pay screen built from the activity_pay layout, with order and amount text, a payment
 * code field, a pay section and a failure section. initView binds these views and routes clicks on
 * the pay and submit buttons to onClick, which dispatches by view id.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

public class PayActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_pay_pay, btn_pay_submit;
	private LinearLayout ll_pay, ll_pay_failure;
	private TextView tv_pay_order, tv_pay_money;
	private EditText edt_pay_payment_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		case R.id.btn_pay_pay:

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
		View view = View.inflate(getCurrentActivity(), R.layout.activity_pay,
				null);
		return view;
	}

	@Override
	public void initView() {
		tv_pay_order = (TextView) getLyContentView().findViewById(
				R.id.tv_pay_order);
		tv_pay_money = (TextView) getLyContentView().findViewById(
				R.id.tv_pay_money);
		edt_pay_payment_code = (EditText) getLyContentView().findViewById(
				R.id.edt_pay_payment_code);
		btn_pay_submit = (Button) getLyContentView().findViewById(
				R.id.btn_pay_submit);
		ll_pay = (LinearLayout) getLyContentView().findViewById(R.id.ll_pay);
		ll_pay_failure = (LinearLayout) getLyContentView().findViewById(
				R.id.ll_pay_failure);
		btn_pay_pay = (Button) getLyContentView().findViewById(R.id.btn_pay_pay);
		// Both buttons share this activity as their listener, so any new button handled here needs
		// its own case in onClick.
		btn_pay_pay.setOnClickListener(this);
		btn_pay_submit.setOnClickListener(this);

	}

	/**
	 * Returns this, cast to whatever BaseActivity subtype the caller expects; a wrong expected
	 * type fails with a ClassCastException at the call site.
	 */
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

}
