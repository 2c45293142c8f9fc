/*
 * Shows the installed app's version name: initView fills the text view from getVersion, and the
 * network callbacks do nothing.
 */
package com.zalralix.b2c.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

public class VersionActivity extends BaseActivity {

	private TextView tv_version_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.VERSION);
	}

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
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_version, null);
		return view;
	}

	@Override
	public void initView() {
		tv_version_num = (TextView) getLyContentView().findViewById(R.id.tv_version_num);
		tv_version_num.setText(getVersion());
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}
	
	
	/**
	 * Looks up this package's info with flags 0 and returns its versionName. If the lookup throws,
	 * it logs the stack trace and returns the can_not_find_version_name string instead.
	 */
	public String getVersion() {
		PackageManager manager;
		PackageInfo info = null;
		String version = null;
		try {
			manager = this.getPackageManager();
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			version = getString(R.string.can_not_find_version_name);
		}

		return version;
	}
}
