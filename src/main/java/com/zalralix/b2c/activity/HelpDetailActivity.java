/*
 * Shows one help article as HTML in a WebView. The title and the article id both come from the
 * intent's "bundle" extra. The id is sent to Constants.HELP_DETAIL with request code 1001 as soon
 * as netValues hands over the VolleryUtils instance, not from initView. A successful 1001 reply's
 * content is rendered with loadDataWithBaseURL.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.HelpDetail;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class HelpDetailActivity extends BaseActivity {
	private WebView wv_help_detail;
	private String  id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			switch (requstCode) {
			case 1001:
				HelpDetail bean = volleryUtils.getEntity(result, HelpDetail.class);
				// The HTML string is loaded directly as UTF-8 text/html with empty base and
				// history URLs, not fetched from a URL.
				wv_help_detail.loadDataWithBaseURL("", bean.getResponse_data().getContent(), "text/html", "UTF-8", "");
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
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_help_detail, null);
		return view;
	}
	@Override
	public void initView() {
		setTitle(getIntent().getExtras().getBundle("bundle").getString("title"));
		wv_help_detail = (WebView) getLyContentView().findViewById(R.id.wv_help_detail);
	}
	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
		id = getIntent().getExtras().getBundle("bundle").getString("id");
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.HELP_DETAIL,
				params,
				1001);
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return ((T) this);
	}
	/**
	 * A failed request is ignored, so the WebView stays empty.
	 */
	@Override
	public void onNetError(String errorCode) {

	}
}
