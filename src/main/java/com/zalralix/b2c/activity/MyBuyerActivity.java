/*
 * Lists the shop's buyers. initView posts MY_BUYER_LIST once, and each accepted reply is parsed
 * into BuyerList and handed to a new MyBuyerAdapter.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.widget.ListView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.MyBuyerAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.BuyerList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;

/**
 * 买家列表：在本店买过东西的买家，及其最后购买时间。
 */
public class MyBuyerActivity extends BaseActivity {

	private ListView lv_my_buyer;

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// The request code is not checked because this page sends only one request; each accepted
		// reply replaces the adapter.
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			BuyerList buyers = volleryUtils.getEntity(result, BuyerList.class);
			lv_my_buyer.setAdapter(new MyBuyerAdapter(getCurrentActivity(), buyers.getResponse_data().getList()));
		}
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		return View.inflate(getCurrentActivity(), R.layout.activity_my_buyer, null);
	}

	@Override
	public void initView() {
		setTitle("买家列表");
		// Looked up before the request is sent, because the reply needs it to attach the adapter.
		lv_my_buyer = (ListView) getLyContentView().findViewById(R.id.lv_my_buyer);
		// Request code 1 is never read back.
		volleryUtils.postNetValues(getCurrentActivity(), Constants.MY_BUYER_LIST, new HashMap<String, String>(), 1);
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

	@Override
	public void onNetError(String errorCode) {
	}
}
