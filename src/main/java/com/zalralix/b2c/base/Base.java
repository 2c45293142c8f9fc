/*
 * Contract that BaseActivity fulfils: service hooks, network checks, an exit prompt, stored login
 * preferences, notifications and screen navigation.
 */
package com.zalralix.b2c.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public interface Base {

	/**
	 * 启动服务调用这个接口
	 */
	public void startService();
	/**
	 * 停止服务调用这个接口
	 */
	public void stopService();
	/** 检查网络状态 */
	public boolean validateInternet();
	
	public boolean hasInternetConnected();
	/** 退出操作 */
	public  void isExit();
	/** 检查SD卡 */
	public void checkMemoryCard();
	/** 记录用户登录信息 */
	SharedPreferences getLoginUserSharedPre();
	
	/**
	 * Has the same signature as Activity.getApplication, so an Activity subclass meets it without
	 * writing the method.
	 */
	public Application getApplication();
	
	public Context getContext();
	/** 发送通知 */
	public void PushNotification(int icon, String title, String content,Class<?> cls,String tag);
	
	public void intentJump(Activity context, Class<?> cls, Bundle bundle);
}
