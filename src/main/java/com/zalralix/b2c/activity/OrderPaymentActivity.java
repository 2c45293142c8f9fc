/*
 * Takes payment for one order by pay password. initView reads the order id, wires the confirm and
 * cancel buttons and asks the server for the amount still due (code 748); the reply to that sets
 * needPay and its label. Confirming with a non-empty password posts the encrypted password (code
 * 11011), and that reply opens PaySuccessActivity or PayFailureActivity and closes this screen.
 * orderId and needPay are the state these requests and replies share.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.GetNeedPay;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class OrderPaymentActivity extends BaseActivity implements
		OnClickListener {

	private EditText edt_order_payment_pay_password;
	private Button btn_order_payment_confirm_payment;
	private Button btn_order_payment_cancel_payment;
	private String orderId;
	private TextView tv_order_payment_pay_need_pay;
	/**
	 * Amount still due from the 748 reply; it stays 0.0 until that reply arrives, and it is what
	 * the failure screen receives.
	 */
	private float needPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ORDER_SUBMIT);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// When the check passes, a reply to 11011 means the payment went through.
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			// Request codes tell the replies apart: 11011 is the payment submit, 748 the amount
			// still due.
			if (requstCode == 11011) {
				Bundle bundle = new Bundle();
				bundle.putString("orderId", orderId);
				intentJump(getCurrentActivity(), PaySuccessActivity.class,
						bundle);
				// Finishing after the jump removes this screen, so Back from the result screen
				// does not return to the password form.
				getCurrentActivity().finish();
			}else if(requstCode == 748){
				GetNeedPay entity = volleryUtils.getEntity(result, GetNeedPay.class);
				needPay = entity.getResponse_data().getNeed_pay_money();
				tv_order_payment_pay_need_pay.setText("还需支付:￥" + Util.getFloat(needPay));
			}

		} else {
			// Only a failed payment reply leads anywhere, and a failed 748 reply leaves the label
			// unset. needPay travels as text, so 12.5f becomes "12.5".
			if (requstCode == 11011) {
				Bundle bundle = new Bundle();
				bundle.putString("needPay", needPay + "");
				bundle.putString("orderId", orderId);
				intentJump(getCurrentActivity(), PayFailureActivity.class,
						bundle);
				getCurrentActivity().finish();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_order_payment_confirm_payment:
			// An empty password only shows a toast and sends nothing.
			if (edt_order_payment_pay_password.getText().toString().equals("")) {
				Util.getInstance().showToastR(getCurrentActivity(),
						R.string.ORDER_PASSWORD);
			} else {
				setData(edt_order_payment_pay_password.getText().toString());
			}

			break;
		case R.id.btn_order_payment_cancel_payment:
			finish();
			break;

		default:
			break;
		}
	}

	private void getNeedPayData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_number", orderId);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_ORDER_STATUS,
				params, 748);
	}
	private void setData(String u_pwd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_number", orderId);
		try {
			// The password goes out only in its DES.encrypt form.
			params.put("pay_password", DES.encrypt(u_pwd));
		} catch (Exception e) {
			e.printStackTrace();
		}
		volleryUtils.postNetValues(getCurrentActivity(), Constants.SURPLUS_SUBMIT,
				params, 11011);

	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_order_payment, null);
		return view;
	}

	@Override
	public void initView() {
		// Reads orderId from the Bundle stored under "bundle", the same nesting that
		// OrderDetailActivty reads from its own extras.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		orderId = bundle.getString("orderId");
		edt_order_payment_pay_password = (EditText) getLyContentView()
				.findViewById(R.id.edt_order_payment_pay_password);
		btn_order_payment_confirm_payment = (Button) getLyContentView()
				.findViewById(R.id.btn_order_payment_confirm_payment);
		btn_order_payment_cancel_payment = (Button) getLyContentView()
				.findViewById(R.id.btn_order_payment_cancel_payment);
		btn_order_payment_confirm_payment.setOnClickListener(this);
		btn_order_payment_cancel_payment.setOnClickListener(this);
		tv_order_payment_pay_need_pay = (TextView) getLyContentView().findViewById(R.id.tv_order_payment_pay_need_pay);
		// Runs last so that the label its reply fills has already been looked up.
		getNeedPayData();
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetError(String errorCode) {

	}

}
