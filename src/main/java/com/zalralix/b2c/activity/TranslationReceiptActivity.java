/*
 * Shows a receipt screen for items just added. initView reads the order id from the "bundle"
 * extra, binds the list to ten numbered strings and posts the id with request code 4001. The reply
 * comes back through onNetValuesFinished, which shows a toast once Util.getData accepts it. The
 * settlement button opens OrderSubmitActivity with status 2. The request goes through the
 * volleryUtils field that netValues stores.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.TranslationReceiptAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 商品添加成功回执文档
 */
public class TranslationReceiptActivity extends BaseActivity implements
		OnClickListener {

	private ListView lv_translation_receipt;
	private Button btn_translation_receipt_settlement;
	private TextView tv_translation_receipt_total_price;
	private List<String> lists;
	private TranslationReceiptAdapter mAdapter;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.TRANSLATION_RECEIPT);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		Log.v("------------------->result", result);
		// A response is acted on only when Util.getData accepts it. 4001 matches the request code
		// that getData() sends with the order id when the screen opens.
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			switch (requstCode) {
			case 4001:
				Util.getInstance().showToastS(getCurrentActivity(), "添加成功");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Left empty, so a failed request leaves the screen as it is and shows no message.
	 */
	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	protected Object loadData() {
		// 默认设置
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(this, R.layout.activity_translation_receipt,
				null);
		return view;
	}

	@Override
	public void initView() {
		// Callers must start this screen with a Bundle extra named "bundle"; without it, getString
		// is called on null and throws a NullPointerException.
		orderId = getIntent().getBundleExtra("bundle").getString("orderId");

		btn_translation_receipt_settlement = (Button) getLyContentView()
				.findViewById(R.id.btn_translation_receipt_settlement);
		tv_translation_receipt_total_price = (TextView) getLyContentView()
				.findViewById(R.id.tv_translation_receipt_total_price);
		lv_translation_receipt = (ListView) getLyContentView().findViewById(
				R.id.lv_translation_receipt);

		// getdata(10) yields the strings "0" through "9", so the adapter starts with ten rows.
		lists = getdata(10);
		mAdapter = new TranslationReceiptAdapter(mContext, lists);
		lv_translation_receipt.setAdapter(mAdapter);

		btn_translation_receipt_settlement.setOnClickListener(this);
		getData();

	}

	/**
	 * Builds num strings counting up from "0"; a num of zero or less returns an empty list.
	 */
	private List<String> getdata(int num) {
		List<String> lists = new ArrayList<String>();
		for (int i = 0; i < num; i++) {
			lists.add(i + "");
		}
		return lists;
	}

	/**
	 * The order id is sent under the key salelist_id. Code 4001 is what routes the reply to the
	 * toast branch, so both places must use the same number.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("salelist_id", orderId);
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.TRANSLATION_SHOPCART, params, 4001);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	/**
	 * The cast is unchecked: T is whatever the caller infers, and a mismatch only fails with a
	 * ClassCastException at the call site.
	 */
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	/**
	 * Both cases open OrderSubmitActivity with status 2. Only the shopcart case also calls finish,
	 * which drops this receipt from the back stack.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_fragment_shopcart_settlement:
			bundle.putInt("status", 2);
			intentJump(getCurrentActivity(), OrderSubmitActivity.class, bundle);
			finish();
			break;
		case R.id.btn_translation_receipt_settlement:
			bundle.putInt("status", 2);
			intentJump(getCurrentActivity(), OrderSubmitActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
