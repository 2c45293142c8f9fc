/*
 * Shows a page in a WebView chosen by extras in "bundle": title, titleStatus, webStatus and
 * myContent. A titleStatus of 0 gives the title a dark blue background. webStatus 1 loads
 * myContent as a URL, 2 renders it as HTML, and any other value loads nothing. Link taps load
 * inside the same WebView, and onPause reloads the page.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

public class WebActivity extends BaseActivity implements OnClickListener {

	private String title;
	private int titleStatus;
	private int webStatus;
	private WebView wv_web;
	private String myContent;

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
	}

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
		View view = View.inflate(getCurrentActivity(), R.layout.activity_web,
				null);
		return view;
	}

	@Override
	public void initView() {
		// getInt returns 0 when the key is missing, so an absent titleStatus also gets the dark
		// blue background.
		titleStatus = getIntent().getBundleExtra("bundle").getInt("titleStatus");
		title = getIntent().getBundleExtra("bundle").getString("title");
		setTitle(title);
		if (titleStatus == 0) {
			getMyTitle().setBackgroundResource(R.color.dark_bule);
		}
		webStatus = getIntent().getBundleExtra("bundle").getInt("webStatus");
		myContent = getIntent().getBundleExtra("bundle").getString("myContent");
		wv_web = (WebView) getLyContentView().findViewById(R.id.wv_web);
		wv_web.getSettings().setJavaScriptEnabled(true);
		wv_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		wv_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView
				// rather than handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		/**
		 * 1 为地址 2 为代码
		 */
		if (webStatus == 1) {
			wv_web.loadUrl(myContent);
		} else if (webStatus == 2) {
			// Uses an empty base URL and history URL, and treats myContent as UTF-8 text/html.
			wv_web.loadDataWithBaseURL("", myContent, "text/html", "UTF-8", "");
		}
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}
	

	@Override
	protected void onPause() {
		// Reloads before super.onPause, so the page is loaded again each time the screen leaves
		// the foreground.
		wv_web.reload();
		super.onPause();
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
}
