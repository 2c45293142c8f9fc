/*
 * Lets the user transfer shopping vouchers to another account. initView shows the available
 * voucher amount from the launching intent and wires the confirm button. onClick checks the form
 * and only then lets getData post it to Constants.VOUCHERS_ROLL_OUT under code 1001, and
 * onNetValuesFinished shows a success toast. volleryUtils is set in netValues and must be in place
 * before the first confirm tap.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class ShoppingVouchersRolloutActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_activity_rollout, tv_rollout_total_amount;
	private EditText edt_rollout_account_destination, edt_rollout_name_destination, edt_rollout_account_rollout, edt_rollout_payment_password;
	private Button btn_rollout_confirm_rollout;
	
	String type = "gold" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ROLL_OUT_VOUCHERSACTIVITY);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if(Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)){
			switch (requstCode) {
			case 1001:
				// Shows "transfer out succeeded" and leaves the screen and its fields as they are.
				Util.getInstance().showToastS(getCurrentActivity(), "转出成功");
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		
		View view = View.inflate(this, R.layout.activity_shopping_vouchers_rollout, null);
		
		return view;
	}

	
	@Override
	public void initView() {
		tv_activity_rollout = (TextView) getLyContentView().findViewById(R.id.tv_activity_rollout);
		// The label reads "Shopping voucher amount:".
		tv_activity_rollout.setText("购物券金额:");
		
		tv_rollout_total_amount = (TextView) getLyContentView().findViewById(R.id.tv_rollout_total_amount);
		// The launching intent must carry a Bundle extra named "bundle" holding a "voucher"
		// string, and that text is shown as-is as the available amount.
		Bundle b = getIntent().getBundleExtra("bundle");
		tv_rollout_total_amount.setText(b.getString("voucher"));
		edt_rollout_account_destination = (EditText) getLyContentView().findViewById(R.id.edt_rollout_account_destination);
		edt_rollout_name_destination = (EditText) getLyContentView().findViewById(R.id.edt_rollout_name_destination);
		edt_rollout_account_rollout =(EditText) getLyContentView().findViewById(R.id.edt_rollout_account_rollout);
		edt_rollout_payment_password = (EditText) getLyContentView().findViewById(R.id.edt_rollout_payment_password);
		btn_rollout_confirm_rollout = (Button) getLyContentView().findViewById(R.id.btn_rollout_confirm_rollout);
		btn_rollout_confirm_rollout.setOnClickListener(this);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) ShoppingVouchersRolloutActivity.this;
	}

	@Override
	public void onNetError(String errorCode) {
	
	}

	/**
	 * Builds the four trimmed form values into the request, on the assumption that onClick has
	 * already validated them.
	 */
	private void getData(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("target_mobile", ""+edt_rollout_account_destination.getText().toString().trim());
		params.put("target_realname", edt_rollout_name_destination.getText().toString().trim());
		params.put("value", edt_rollout_account_rollout.getText().toString().trim());
		params.put("pay_password", edt_rollout_payment_password.getText().toString().trim());
		// Code 1001 is the code onNetValuesFinished matches to show the success toast.
		volleryUtils.postNetValues(getCurrentActivity(), Constants.VOUCHERS_ROLL_OUT, params, 1001);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_rollout_confirm_rollout:
			
			// Any empty field stops the request with a toast, and break leaves the switch so
			// getData is not reached. The test uses untrimmed text, so a field holding only spaces
			// passes here and is sent as an empty string.
			if(edt_rollout_account_destination.getText().toString().equals("") || edt_rollout_name_destination.getText().toString().equals("") || edt_rollout_account_rollout.getText().toString().equals("") || edt_rollout_payment_password.getText().toString().equals("")){
				Util.getInstance().showToastR(getCurrentActivity(), R.string.SHOPPING_VOUCHERS_ERROR);
				break;
			}
			// Names of up to 10 characters pass; 11 or more are rejected with a different toast.
			if(edt_rollout_name_destination.getText().length() > 10){
				Util.getInstance().showToastR(getCurrentActivity(), R.string.SHOPPING_VOUCHERS_ERROR1);
				break;
			}
			
			getData();
			break;

		default:
			break;
		}
	}

}
