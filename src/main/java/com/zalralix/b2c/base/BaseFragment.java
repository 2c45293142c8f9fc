/*
 * Most Base hooks are left empty here. The network check is delegated to the host activity.
 * intentJump wraps extras under the "bundle" key, and the fragment itself starts the activity.
 */
package com.zalralix.b2c.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;

/**
 * 各个页签的基类：onCreate里备好mContext和网络请求对象(先交给netValues)，
 * onCreateView用createSuccessView建界面再交给initView(view)。
 */
public abstract class BaseFragment extends Fragment implements Base, INetValuesListen {

	protected Context mContext;
	/** 网络请求类 */
	protected VolleryUtils volleryUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		volleryUtils = new VolleryUtils();
		// The listener is set before netValues, so a subclass may post requests from there and
		// still receive the replies.
		volleryUtils.setNetValuesListen(this);
		netValues(volleryUtils);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater and container are not used, so the view is built without a parent.
		View view = createSuccessView();
		initView(view);
		return view;
	}

	/** 创建界面 */
	protected abstract View createSuccessView();

	/** 初始化界面 */
	protected abstract void initView(View view);

	/** 网络请求监听 */
	public abstract void netValues(VolleryUtils volleryUtils);

	@Override
	public void onNetError(String errorMsg) {
	}

	@Override
	public void connectCode(int code) {
	}

	@Override
	public void startService() {
	}

	@Override
	public void stopService() {
	}

	@Override
	public boolean validateInternet() {
		return hasInternetConnected();
	}

	@Override
	public boolean hasInternetConnected() {
		// Returns false when the host activity does not implement Base.
		return getActivity() instanceof Base && ((Base) getActivity()).hasInternetConnected();
	}

	@Override
	public void isExit() {
		// Exit here means closing the host activity.
		getActivity().finish();
	}

	@Override
	public void checkMemoryCard() {
	}

	@Override
	public void PushNotification(int icon, String title, String content, Class<?> cls, String tag) {
	}

	@Override
	public void intentJump(Activity context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			// Extras go under "bundle", the key target activities read with getBundleExtra; a null
			// bundle adds no extra.
			intent.putExtra("bundle", bundle);
		}
		// The activity passed in is used only to build the Intent; the fragment's own
		// startActivity launches it.
		startActivity(intent);
	}
}
