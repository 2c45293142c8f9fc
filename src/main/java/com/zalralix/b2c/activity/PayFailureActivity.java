/*
 * Shows a payment failure summary: the amount due passed in the intent and the user's money
 * balance fetched from the server. initView reads the extras, fills in the amount, then posts
 * QUERY_AMOUNT. The reply, coded 100012, writes the balance line, and the confirm button closes
 * the screen.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.QueryAmount;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class PayFailureActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_pay_failure_amount_real_pay,
			tv_pay_failure_shopping_money_balances;
	private Button btn_pay_failure_confirm;
	private String needPay;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("订单支付");
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Only a reply that Util.getInstance().getData accepts and that carries code 100012
		// updates the balance.
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils))
			if (requstCode == 100012) {
				QueryAmount entity = volleryUtils.getEntity(result,
						QueryAmount.class);
				tv_pay_failure_shopping_money_balances.setText("余额:"
						+ Util.getFloat(entity.getResponse_data().getValue()));
			}

	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_failure_confirm:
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
				R.layout.activity_pay_failure, null);
		return view;
	}

	@Override
	public void initView() {
		orderId = getIntent().getBundleExtra("bundle").getString("orderId");
		// The "needPay" extra must be a numeric string, since Float.parseFloat throws on null or
		// non-numeric text. The parsed value is reformatted by Util.getFloat before it is shown.
		needPay = Util.getFloat(Float.parseFloat(getIntent().getBundleExtra("bundle").getString("needPay")));
		tv_pay_failure_amount_real_pay = (TextView) getLyContentView()
				.findViewById(R.id.tv_pay_failure_amount_real_pay);
		tv_pay_failure_shopping_money_balances = (TextView) getLyContentView()
				.findViewById(R.id.tv_pay_failure_shopping_money_balances);
		btn_pay_failure_confirm = (Button) getLyContentView().findViewById(
				R.id.btn_pay_failure_confirm);
		btn_pay_failure_confirm.setOnClickListener(this);
		tv_pay_failure_amount_real_pay.setText(needPay);
		// Runs after the views are bound, so the reply handler can write to the balance view.
		queryAmount();
	}

	/**
	 * Asks for the "money" balance type; the result comes back through onNetValuesFinished with
	 * code 100012.
	 */
	private void queryAmount() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "money");
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.QUERY_AMOUNT, params, 100012);
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

}
