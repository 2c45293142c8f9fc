/*
 * Lets the user move shopping gold to another account. initView finds the form and wires the
 * confirm button. onClick gathers the four trimmed fields plus type and posts them to
 * Constants.VOUCHERS_ROLL_OUT under request code 1001, and onNetValuesFinished closes the screen
 * once that reply passes Util.getData. The shared volleryUtils field is set only in netValues, so
 * a confirm tap relies on netValues having run first.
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

public class ShoppingGoldRollOutActivity extends BaseActivity implements
		View.OnClickListener {
   
	
	private TextView tv_activity_rollout, tv_rollout_total_amount;
	private EditText edt_rollout_account_destination, edt_rollout_name_destination, edt_rollout_account_rollout, edt_rollout_payment_password;
	private Button btn_rollout_confirm_rollout;
	/**
	 * Sent as the "type" parameter with every roll-out request from this screen.
	 */
	String type = "gold" ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ROLL_OUT_GOLDCTIVITY);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// A reply is acted on only when Util.getData returns true for it; otherwise nothing here
		// happens.
		if(Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)){
			switch (requstCode) {
			case 1001:
				// A successful roll-out ends the screen, while a failed one leaves the entered
				// values in place for another try.
				getCurrentActivity().finish();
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
		
		View view = View.inflate(this, R.layout.activity_shopping_gold_rollout, null);
		
		return view;
	}

	
	@Override
	public void initView() {
		tv_activity_rollout = (TextView) getLyContentView().findViewById(R.id.tv_activity_rollout);
		// The label "Shopping gold amount:" is set here in code rather than taken from the layout.
		tv_activity_rollout.setText("购物金金额:");
		
		tv_rollout_total_amount = (TextView) getLyContentView().findViewById(R.id.tv_rollout_total_amount);
		
		edt_rollout_account_destination = (EditText) getLyContentView().findViewById(R.id.edt_rollout_account_destination);
		edt_rollout_name_destination = (EditText) getLyContentView().findViewById(R.id.edt_rollout_name_destination);
		edt_rollout_account_rollout = (EditText) getLyContentView().findViewById(R.id.edt_rollout_account_rollout);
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
		return (T) ShoppingGoldRollOutActivity.this;
	}

	@Override
	public void onNetError(String errorCode) {
	
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_rollout_confirm_rollout:
			Map<String, String> params = new HashMap<String, String>();
			// Values go out trimmed but otherwise as typed, with no empty or length checks before
			// posting, so a blank field is sent as an empty string.
			params.put("target_mobile", ""+edt_rollout_account_destination.getText().toString().trim());
			params.put("target_realname", edt_rollout_name_destination.getText().toString().trim());
			params.put("value", edt_rollout_account_rollout.getText().toString().trim());
			params.put("pay_password", edt_rollout_payment_password.getText().toString().trim());
			params.put("type", type);
			// Request code 1001 is the code onNetValuesFinished matches to finish the activity.
			volleryUtils.postNetValues(getCurrentActivity(), Constants.VOUCHERS_ROLL_OUT, params, 1001);
			break;

		default:
			break;
		}
	}

}
