/*
 * Shows an account management screen whose rows open the personal data, login password, pay
 * password and shopping address screens, and whose button logs the user out. The screen loads
 * nothing over the network, so loadData returns a fixed value and the network callbacks are left
 * empty. createSuccessView inflates the layout and initView then looks the rows up through
 * getLyContentView, so it relies on that view already holding the inflated layout. A single
 * onClick routes every tap by view id.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

/**
 * @Description 帐户管理
 */
public class ActivityUserAccountManagement extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_activity_user_account_management_load;
	private RelativeLayout rl_activity_user_account_management_pay;
	private RelativeLayout rl_activity_user_account_management_address;
	private RelativeLayout rl_activity_user_account_management_personal_data;
	private Button btn_activity_user_account_management_out_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ACCOUNT_MANAGEMENT);
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(this, R.layout.activity_user_account_management, null);
		return view;
	}

	@Override
	public void initView() {
		rl_activity_user_account_management_load = (RelativeLayout) getLyContentView().findViewById(R.id.rl_activity_user_account_management_load);
		rl_activity_user_account_management_pay = (RelativeLayout) getLyContentView().findViewById(R.id.rl_activity_user_account_management_pay);
		rl_activity_user_account_management_address = (RelativeLayout) getLyContentView().findViewById(R.id.rl_activity_user_account_management_address);
		rl_activity_user_account_management_personal_data = (RelativeLayout) getLyContentView().findViewById(R.id.rl_activity_user_account_management_personal_data);
		btn_activity_user_account_management_out_login = (Button) getLyContentView().findViewById(R.id.btn_activity_user_account_management_out_login);
		rl_activity_user_account_management_load.setOnClickListener(this);
		rl_activity_user_account_management_pay.setOnClickListener(this);
		rl_activity_user_account_management_address.setOnClickListener(this);
		rl_activity_user_account_management_personal_data.setOnClickListener(this);
		btn_activity_user_account_management_out_login.setOnClickListener(this);

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		// Unchecked cast: the caller's T must be this class or one of its supertypes, or the call
		// site throws ClassCastException.
		return (T) this;
	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void onClick(View v) {
		// Each row id maps to one target screen; the null bundle passes no extras to it.
		switch (v.getId()) {
		case R.id.rl_activity_user_account_management_personal_data:
			intentJump(this, MyAccountActivity.class, null);
			break;
		case R.id.rl_activity_user_account_management_load:
			intentJump(this, ChangeLoginPasswordActivity.class, null);
			break;
		case R.id.rl_activity_user_account_management_pay:
			intentJump(this, ChangePayPasswordActivity.class, null);
			break;
		case R.id.rl_activity_user_account_management_address:
			intentJump(this, ShoppingAddressActivity.class, null);
			break;
		// Logging out finishes this screen, opens the login screen and then finishes the main
		// screen through MainActivity.instance, so neither screen is left behind the login
		// screen.
		case R.id.btn_activity_user_account_management_out_login:
			// finish() only closes the activity after onClick returns, so this is still a valid
			// context for the jump on the next line.
			this.finish();
			intentJump(this, LoginActivity.class, null);
			// MainActivity.instance must already be set by the main screen, or this line throws
			// NullPointerException after the login screen has been started.
			MainActivity.instance.finish();
		default:
			break;
		}
	}
}
