/*
 * Shows the user's account name, real name, phone and address. initView posts GET_USER with no
 * parameters, and the USER reply fills four text views looked up at that moment.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.GetUser;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;

/**
 * 个人资料：当前用户的账号、姓名、手机和所在地(GET_USER)。
 */
public class MyAccountActivity extends BaseActivity {

	private static final int USER = 1001;

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		return View.inflate(getCurrentActivity(), R.layout.activity_my_account, null);
	}

	@Override
	public void initView() {
		setTitle("个人资料");
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_USER, new HashMap<String, String>(), USER);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Fields are filled only when Util.getData accepts the reply and the code is USER;
		// otherwise the views are left unchanged.
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils) && requstCode == USER) {
			GetUser.UserData user = volleryUtils.getEntity(result, GetUser.class).getResponse_data();
			((TextView) findViewById(R.id.tv_my_account_user_account)).setText(user.getUsername());
			((TextView) findViewById(R.id.tv_my_account_registered_name)).setText(user.getReal_name());
			((TextView) findViewById(R.id.tv_my_account_registered_phone)).setText(user.getMobile());
			((TextView) findViewById(R.id.tv_my_account_location_business)).setText(user.getAddress());
		}
	}

	/**
	 * Errors are ignored and the fields keep whatever they showed before.
	 */
	@Override
	public void onNetError(String errorCode) {
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}
}
