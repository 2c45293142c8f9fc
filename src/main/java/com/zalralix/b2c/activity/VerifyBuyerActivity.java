/*
 * Checks that a buyer account exists before a sale continues. initView reads salesId from the
 * "bundle" extra and wires the verify button and the title's right-hand view. A non-empty account
 * is posted as username with STORE_CHECK_CODE. When the reply passes Util.getData and its status
 * is 1, salesId and the entered name go to SalesConfirmationActivity and this screen finishes; any
 * other status shows an "account does not exist" toast. The right-hand title view opens
 * RegisteredBuyersActivity with the typed account and sign "1".
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.VerifyBuyer;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description: 校验买家页面
 */
public class VerifyBuyerActivity extends BaseActivity implements
		OnClickListener {

	private EditText edt_verify_buyer_account;
	private Button btn_verify_buyer_verification;
	/**
	 * Request code shared by getData's post and the check in onNetValuesFinished; changing one
	 * without the other drops the reply silently.
	 */
	private int STORE_CHECK_CODE = 2004;
	/**
	 * Starts as "" but initView replaces it with the extra, which is null if the "bundle" extra
	 * lacks the key.
	 */
	private String salesId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.VERIFYBUYER);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			if (requstCode == STORE_CHECK_CODE) {
				VerifyBuyer verifyBuyer = volleryUtils
						.getEntity(result, VerifyBuyer.class);
				// Only status 1 proceeds; every other value, including 0, falls through to the
				// toast.
				if (verifyBuyer.getResponse_data().getStatus() == 1) {
					Bundle bundle = new Bundle();
					bundle.putString("salesId", salesId);
					// The name is read from the field when the reply arrives, so any edit typed
					// while the request was pending is what gets forwarded.
					bundle.putString("buyer_name", edt_verify_buyer_account.getText().toString());
					intentJump(getCurrentActivity(),
							SalesConfirmationActivity.class, bundle);
					// Finishing here means Back from the confirmation screen skips this check
					// screen.
					getCurrentActivity().finish();
				} else {
					Util.getInstance().showToastS(getCurrentActivity(),
							"账户不存在");
				}
			}

		}
	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verify_buyer_verification:
			// Only an exactly empty field is rejected; input of only spaces is still sent.
			if (edt_verify_buyer_account.getText().toString().equals("")) {
				Util.getInstance().showToastR(getCurrentActivity(),
						R.string.CHECK_BUY_PHONE);
			} else {
				getData();
			}
			break;
		case R.id.tv_title_right:
			Bundle bundle = new Bundle();
			bundle.putString("account", edt_verify_buyer_account.getText()
					.toString());
			bundle.putString("sign", "1");
			intentJump(getCurrentActivity(), RegisteredBuyersActivity.class,
					bundle);
			break;

		default:
			break;
		}
	}

	@Override
	protected Object loadData() {
		// 默认设置
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_verify_buyer, null);
		return view;
	}

	@Override
	public void initView() {
		salesId = getIntent().getBundleExtra("bundle").getString("salesId");
		// The title bar's right-hand view serves as the register action; it gets the same click
		// listener as the verify button.
		getRight().setText(R.string.REGISTERED);
		edt_verify_buyer_account = (EditText) getLyContentView().findViewById(
				R.id.edt_verify_buyer_account);
		btn_verify_buyer_verification = (Button) getLyContentView()
				.findViewById(R.id.btn_verify_buyer_verification);
		btn_verify_buyer_verification.setOnClickListener(this);
		getRight().setOnClickListener(this);
	}

	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", edt_verify_buyer_account.getText().toString());
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.VERIFY_BUYER, params, STORE_CHECK_CODE);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}
}
