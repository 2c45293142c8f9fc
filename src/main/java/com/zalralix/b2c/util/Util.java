/*
 * Shared helpers for screens. getData decides whether a server reply succeeded and shows the error
 * toast itself. The preference methods read and write the private file named by
 * Constants.SHARED_NAME. The rest validate input, format money and size lists.
 */
package com.zalralix.b2c.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zalralix.b2c.https.VolleryUtils;

/**
 * 公共工具：服务器回复的检查、提示、本地存储和格式化。
 */
public class Util {

	private static Util util;

	public static Util getInstance() {
		if (util == null) {
			util = new Util();
		}
		return util;
	}

	/**
	 * 检查服务器回复：带 response_data 为成功；否则提示 error_response 的 msg（不是JSON时提示数据异常）并返回false。
	 */
	public boolean getData(Context context, String result, VolleryUtils volleryUtils) {
		JsonObject json = volleryUtils.getEntity(result, JsonObject.class);
		if (json != null && json.has("response_data")) {
			return true;
		}
		// Gson's getAsJsonObject returns null when error_response is absent, which leads to the
		// fallback text, but throws if it is present and not an object.
		JsonObject error = json == null ? null : json.getAsJsonObject("error_response");
		// Any reply without response_data counts as failure and the toast is already shown here,
		// so callers only need to stop on false.
		showToastS(context, error != null && error.has("msg") ? error.get("msg").getAsString() : "数据异常");
		return false;
	}

	public void showToastS(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void showToastR(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	private SharedPreferences getShared(Context context) {
		return context.getSharedPreferences(Constants.SHARED_NAME, Context.MODE_PRIVATE);
	}

	public void saveSharedData(Context context, String key, String value) {
		// commit writes synchronously and blocks the calling thread until the file is saved.
		getShared(context).edit().putString(key, value).commit();
	}

	public void saveSharedData(Context context, String key, boolean value) {
		getShared(context).edit().putBoolean(key, value).commit();
	}

	public String getStringSharedData(Context context, String key, String defValue) {
		return getShared(context).getString(key, defValue);
	}

	public boolean getBooleanSharedData(Context context, String key, boolean defValue) {
		return getShared(context).getBoolean(key, defValue);
	}

	/** 当前安装的版本号(versionCode) */
	public int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// 0 is below any real versionCode.
			return 0;
		}
	}

	/** 11位大陆手机号 */
	public boolean isMobileNO(String mobile) {
		// Needs exactly 11 digits: a 1, then 3 to 9, then nine more. 13800000001 passes, while
		// 12800000001, spaces or a +86 prefix fail.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/** 以分为单位的金额转成两位小数的元 */
	public static String getFloat(float fen) {
		return FenAndYuan.fromFenToYuan(fen);
	}

	/** 姓名只能是汉字、字母、空格和间隔号 */
	public static boolean isIllegal(String name) {
		// true means the name is rejected. A null name throws at trim, and a blank one is rejected
		// because + needs at least one character.
		return !name.trim().matches("[\\u4e00-\\u9fa5A-Za-z·• ]+");
	}

	/** 让嵌在滚动布局里的ListView按全部子项撑开高度 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0,0) leaves both directions unconstrained, so each row reports its natural
			// height whatever the list's width.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: 3 rows of 100 px with 2 px dividers give
		// 304, and no rows give 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
