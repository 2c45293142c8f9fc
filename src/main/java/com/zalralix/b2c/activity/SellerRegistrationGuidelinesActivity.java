/*
 * Shows the seller registration agreement and lets the user accept or decline it. netValues keeps
 * the request helper and fetches the agreement with code 1001. A successful reply is parsed as
 * GetRegisterAgreement, and its content is rendered as HTML in the WebView. Agree opens
 * SellerRegisteredActivity with no extras, and decline finishes this screen.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.GetRegisterAgreement;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

/**
 * 卖家规范页面
 */
public class SellerRegistrationGuidelinesActivity extends BaseActivity implements View.OnClickListener{

	private WebView wv_seller_registration_guidelines_content;//规则内容
	private Button btn_seller_registration_guidelines_agree, btn_seller_registration_guidelines_disagree;//同意、不同意
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.REGISTERED_SELLERS_NOTICE);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_seller_registration_guidelines_agree:	//同意注册
			// No bundle is passed, since the registration screen takes nothing from here.
			intentJump(getCurrentActivity(), SellerRegisteredActivity.class, null);
			break;
		case R.id.btn_seller_registration_guidelines_disagree:	//不同意注册
			finish();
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
		View view = View.inflate(getCurrentActivity(), R.layout.activity_seller_registration_guidelines, null);
		return view;
	}

	@Override
	public void initView() {
		wv_seller_registration_guidelines_content = (WebView) getLyContentView().findViewById(R.id.wv_seller_registration_guidelines_content);
		btn_seller_registration_guidelines_agree = (Button) getLyContentView().findViewById(R.id.btn_seller_registration_guidelines_agree);
		btn_seller_registration_guidelines_disagree = (Button) getLyContentView().findViewById(R.id.btn_seller_registration_guidelines_disagree);
		
		btn_seller_registration_guidelines_agree.setOnClickListener(this);
		btn_seller_registration_guidelines_disagree.setOnClickListener(this);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Stored first because onNetValuesFinished parses the reply through this same field.
		this.volleryUtils = volleryUtils;
		// 1001 is the case onNetValuesFinished matches to fill the WebView.
		volleryUtils.getNetValues(getCurrentActivity(), Constants.SELLER_REGISTERED_AGREEMENT, 1001);
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		boolean is_success = Util.getInstance().getData(getCurrentActivity(), result, volleryUtils);
		// The if covers the whole switch, so a failed reply leaves the WebView blank.
		if(is_success)
		switch (requstCode) {
		case 1001:	//获取卖家注册协议
			GetRegisterAgreement getRegisterAgreement = volleryUtils.getEntity(result, GetRegisterAgreement.class);
			// The content is loaded as an HTML string in UTF-8 with empty base and history URLs.
			// The agreement text is therefore rendered as markup rather than fetched from a URL.
			wv_seller_registration_guidelines_content.loadDataWithBaseURL("", getRegisterAgreement.getResponse_data().getContent(), "text/html", "UTF-8", "");
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetError(String errorCode) {

	}

	

}
