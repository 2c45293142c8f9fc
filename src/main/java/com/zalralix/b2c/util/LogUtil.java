/*
 * Wraps android.util.Log at info and error level behind BuildConfig.DEBUG, so release builds print
 * nothing, though callers still build the message strings.
 */
package com.zalralix.b2c.util;

import android.util.Log;

import com.zalralix.b2c.BuildConfig;

/**
 * 日志输出，只在调试包中打印。
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
