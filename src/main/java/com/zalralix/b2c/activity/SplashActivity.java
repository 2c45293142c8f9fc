/*
 * Runs the startup splash and decides where the app goes next. initView hides the title bar,
 * starts a fade-and-grow animation on the splash image, and at once fires the filter-data (5001)
 * and device-info (1005) requests. When the animation ends, the version check (1001) starts, and
 * its reply either shows an update dialog or goes straight to the distance-data request (1003).
 * The 1003 reply stores the distance list, opens the guide or the login screen, and finishes the
 * splash. All replies return through onNetValuesFinished, keyed by request code.
 */
package com.zalralix.b2c.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.DistanceData;
import com.zalralix.b2c.entity.FilterInitInfo;
import com.zalralix.b2c.entity.GetVersion;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;

/**
 * 
 * 功能描述：Activity 启动闪屏
 * 
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_activity_splash;// 闪屏图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 获取屏幕分辨率
	 * */
	public String getHeightAndWidth() {
		Display display = this.getWindowManager().getDefaultDisplay();
		// Returns a label ("the phone's screen resolution is:") followed by width x height in
		// pixels, e.g. "...1080x1920" for a 1080 by 1920 display; initView sends it with the
		// device info.
		return "手机的屏幕分辨率为：" + display.getWidth() + "x" + display.getHeight();
	}

	// 添加动画效果
	private void initAnimation() {
		// 透明动画
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(1500);
		// 缩放动画
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(1500);

		// false lets each animation keep its own interpolator. Both run for 1500 ms together, so
		// the image fades in while growing from nothing about its centre, and setFillAfter holds
		// it at full size and opacity afterwards.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);

		iv_activity_splash.setAnimation(animationSet);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation a) {
				// The version check waits for the animation to end, so the splash stays up at
				// least 1.5 s before any navigation.
				VolleryHttpsUtils.get_version(volleryUtils, getCurrentActivity(),
						1001, "2");

			}
		});

	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			if (requstCode == 1001) {
				final GetVersion entity = volleryUtils.getEntity(result,
						GetVersion.class);
				// The server version must be a decimal integer string, or parseInt throws
				// NumberFormatException. For example, server 12 against installed 11 shows the
				// dialog, while 11 against 11 goes straight to 1003.
				int serverVersion = Integer.parseInt(entity.getResponse_data()
						.getVersion());
				int installedVersion = Util.getInstance().getVersion(
						getCurrentActivity());
				if (serverVersion > installedVersion) {
					// Not cancelable: only the two buttons close it, so startup goes on or stops.
					new AlertDialog.Builder(getCurrentActivity()).setCancelable(false)
							.setTitle("发现新版本")
							.setMessage("是否更新新版本？")
							.setPositiveButton("马上更新",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											Intent intent = new Intent();
											intent.setAction("android.intent.action.VIEW");
											Uri content_url = Uri.parse(entity
													.getResponse_data()
													.getUrl());
											intent.setData(content_url);
											startActivity(intent);
											// An is_force of 1 ends the splash after opening the
											// download link; any other value continues to the
											// distance-data request as if no update had been
											// offered.
											if (entity.getResponse_data()
													.getIs_force() == 1) {
												getCurrentActivity().finish();
											} else {
												VolleryHttpsUtils.getDistanceData(
														volleryUtils,
														getCurrentActivity(),
														1003,
														"0");
											}
										}
									})
							.setNegativeButton("以后再说",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Declining a forced update also ends the splash with
											// no further navigation, while declining an optional
											// one carries on with startup.
											if (entity.getResponse_data()
													.getIs_force() == 1) {
												getCurrentActivity().finish();
											} else {
												VolleryHttpsUtils.getDistanceData(
														volleryUtils,
														getCurrentActivity(),
														1003,
														"0");
											}
										}
									}).show();
				} else {
					VolleryHttpsUtils.getDistanceData(volleryUtils,
							getCurrentActivity(),
							1003, "0");
				}
			} else if (1003 == requstCode) {
				DistanceData entity = volleryUtils.getEntity(result,
						DistanceData.class);
				// Stored in the static Constants.LISTS_DISTANCE, replacing any earlier list.
				com.zalralix.b2c.util.Constants.LISTS_DISTANCE = entity
						.getResponse_data();
				// A first launch is detected by the "" default coming back for FIRST_KEY. The
				// guide is then shown and a non-empty marker is saved, so later launches go to
				// LoginActivity.
				if (Util.getInstance()
						.getStringSharedData(getCurrentActivity(),
								com.zalralix.b2c.util.Constants.FIRST_KEY, "")
						.equals("")) {
					intentJump(getCurrentActivity(), GuideActivity.class, null);
					Util.getInstance().saveSharedData(getCurrentActivity(),
							com.zalralix.b2c.util.Constants.FIRST_KEY, "hehe");
				} else {
					intentJump(getCurrentActivity(), LoginActivity.class, null);
				}
				// The splash finishes in both cases, so going back from the next screen does not
				// return to it.
				finish();
				
			}else if (5001 == requstCode){
				FilterInitInfo filterInfo = volleryUtils.getEntity(result,
						FilterInitInfo.class);
				// Only the bill type name list from the 5001 reply is kept, in the static
				// Constants.FILTER_INFO.
				com.zalralix.b2c.util.Constants.FILTER_INFO = filterInfo.getResponse_data().getBill_type_name_list();
			}else if (1005 == requstCode){
				// The device-info reply is only logged.
				LogUtil.e("获取手机信息：", "成功");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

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
		View view = View.inflate(getCurrentActivity(), R.layout.activity_splash,
				null);
		return view;
	}

	@Override
	public void initView() {
		getTitleView().setVisibility(View.GONE);
		iv_activity_splash = (ImageView) findViewById(R.id.iv_activity_splash);
		initAnimation();
		// Both requests start alongside the animation, and navigation does not wait for their
		// replies.
		VolleryHttpsUtils.getFilterData(volleryUtils, getCurrentActivity(), 5001);
		//上传手机信息
		VolleryHttpsUtils.getMobileInfo(volleryUtils, getCurrentActivity(), 1005, "101",
				Build.BRAND, Build.MODEL, Build.VERSION.RELEASE,
				getHeightAndWidth());
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) SplashActivity.this;
	}

	@Override
	public void onNetError(String errorCode) {
	}

}
