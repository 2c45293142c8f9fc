/*
 * Hosts the order-management screen: onCreate sets its title and calls initView, and
 * createSuccessView inflates activity_order_management. The init, click and network callbacks have
 * empty bodies, so the screen shows only the layout's static content.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

public class OrderManagementActivity extends BaseActivity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ORDER_MANAGEMENT);
		initView();
	}
	
	@Override
	protected Object loadData() {
		// Returns a constant and starts no request.
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View orderManagementView = View.inflate(this, R.layout.activity_order_management, null);
		return orderManagementView;
	}

	
	@Override
	public void initView() {

	}


	@Override
	public void onClick(View v) {

	}


	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return null;
	}


	@Override
	public void onNetValuesFinished(String result, int requstCode) {

	}

	@Override
	public void onNetError(String errorCode) {

	}


}
