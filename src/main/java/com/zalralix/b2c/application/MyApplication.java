/*
 * Keeps process-wide state in static fields: the application context, a Handler, a BitmapUtils
 * instance and the logged-in user. onCreate fills the first three and configures the Universal
 * Image Loader singleton, so their getters return null until the Application has been created. The
 * login user is static, so userLogin and getLoginUser share one value whichever instance calls
 * them.
 */
package com.zalralix.b2c.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalralix.b2c.entity.LoginData;

public class MyApplication extends Application {

	public static Context context;
	/**
	 * Created in onCreate, which runs on the main thread, so it posts to the main looper;
	 * getMhandler and getMainHandler return the same object.
	 */
	public static Handler mhandler ;
	public static Handler getMhandler() {
		return mhandler;
	}
	public static void setMhandler(Handler mhandler) {
		MyApplication.mhandler = mhandler;
	}

	/**
	 * Null until userLogin is called.
	 */
	public static LoginData.LoginEntity loginUser;
	public static void setContext(Context context) {
		MyApplication.context = context;
	}

	/** The app's one Volley queue, made by VolleryUtils on the first request. */
	public RequestQueue requestQueue;

	public static BitmapUtils bitmapUtils;
	public static void setBitmapUtils(BitmapUtils bitmapUtils) {
		MyApplication.bitmapUtils = bitmapUtils;
	}
	public static BitmapUtils getBitmapUtils() {
		return bitmapUtils;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this ;
		mhandler  = new Handler();

		bitmapUtils = new BitmapUtils(this);

		initImageLoader(getApplicationContext());
	}
	public static Handler getMainHandler(){
		return mhandler;
	}

	/**
	 * 初始化ImageLoader
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below the UI thread.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO serves the newest request first, so images for rows just scrolled into view load
		// before older queued ones.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public static Context getContext(){
		return context;
	}


	public void execption() {

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
			}
		});
	}

	/**
	 * 记录当前登录用户
	 */
	public void userLogin(LoginData.LoginEntity user){
		loginUser = user;
	}
	/**
	 * 获取当前登录用户信息
	 */
	public LoginData.LoginEntity getLoginUser() {
		return loginUser;
	}
}
