package com.zalralix.b2c.https;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zalralix.b2c.application.MyApplication;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.LogManager;
import com.zalralix.b2c.util.ProcessDialogUtils;

import java.util.Map;

/**
 * @TODO 网络访问工具类
 * @FUNCATION 网络框架
 */
public class VolleryUtils {
	private VolleryUtils volleryUtils;

	public INetValuesListen listen;

	/**
	 * Holds the most recently created request, which addToken goes through. Each request's
	 * listeners read that request itself.
	 */
	private CRequest request;

	private boolean isDialog = true;

	private MyApplication app;

	/**
	 * 注册监听
	 *
	 * @param listen
	 */
	public void setNetValuesListen(INetValuesListen listen) {
		this.listen = listen;
	}

	public VolleryUtils() {

	}

	/**
	 * 获得实例
	 *
	 * @return
	 */
	@Deprecated
	// 使用VolleryHttpsUtils 这个封装工具类
	public synchronized VolleryUtils getInstance() {
		if (volleryUtils == null) {
			volleryUtils = new VolleryUtils();
		}
		return volleryUtils;
	}

	public void setIsDialog(boolean isDialog) {
		this.isDialog = isDialog;
	}

	/**
	 * @param method       请求模式
	 * @param context      上下文
	 * @param httpUrl      访问网址
	 * @param params       传递参数
	 * @param isHead       是否添加token
	 * @param request_code 请求码
	 */
	public final synchronized void getNetValues(int method, final Context context, final String httpUrl, final Map<String, String> params, boolean isHead, final int request_code) {
		// setIsDialog(false) suppresses the progress dialog for the next request only. The flag
		// then resets to true.
		if (this.isDialog) {
			ProcessDialogUtils.showProcessDialog(context);
		} else {
			this.isDialog = true;
		}
		// The app's one Volley queue is made on its first request, so its worker threads are
		// started once and reused.
		MyApplication application = (MyApplication) context.getApplicationContext();
		if (application.requestQueue == null) {
			application.requestQueue = Volley.newRequestQueue(application);
		}
		// The listeners read this request, not the newest one, when its response arrives.
		final CRequest[] sent = new CRequest[1];
		sent[0] = request = new CRequest(method, httpUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ProcessDialogUtils.closeProgressDilog();

				// listen must be set before any response arrives; it is called directly here.
				listen.onNetValuesFinished(response, request_code);
				listen.connectCode(sent[0].connectCode);
				LogManager.LogShow("打印请求信息...", httpUrl + "", 112);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ProcessDialogUtils.closeProgressDilog();
				listen.onNetError(error.getMessage() != null ? error.getMessage() + "" : "未知原因");
				listen.connectCode(sent[0].connectCode);

			}
		}, context) {
			@Override
			public Map<String, String> getParams() throws AuthFailureError {
				return params != null ? params : super.getParams();
			}
		};
		// Set before add so it is in effect when this request's headers are read.
		request.isAddHead = isHead;
		application.requestQueue.add(request);
	}

	/**
	 * @param context      上下文
	 * @param httpUrl
	 * @param params
	 * @param requstCode   请求码
	 */
	public final void getNetValues(Context context, String httpUrl, Map<String, String> params, int requstCode) {
		// GET that carries the stored token as a header.
		getNetValues(CRequest.GET, context, httpUrl, params, true, requstCode);
	}

	/**
	 * 早期的get请求
	 *
	 * @param context
	 * @param httpUrl
	 * @param requestCode
	 */
	public final void getNetValues(Context context, String httpUrl, int requestCode) {
		getNetValues(CRequest.GET, context, httpUrl, null, false, requestCode);
	}

	/**
	 * post请求
	 *
	 * @param context
	 * @param url
	 * @param params
	 * @param requstCode
	 */
	public final void postNetValues(Context context, String url, Map<String, String> params, int requstCode) {
		// context must be an Activity whose application is a MyApplication, or the cast throws.
		app = (MyApplication) ((Activity) context).getApplication();
		// Tokens are added to params only when a user is set. The request itself never sends the
		// token header (isHead is false).
		if (app.getLoginUser() != null && params != null) {
			String access_token = app.getLoginUser().getAccess_token();
			String public_token = app.getLoginUser().getPublic_token();
			params.put("access_token", access_token);
			params.put("public_token", public_token);
			System.out.println(url + "---------" + params.keySet().toString());
		}

		getNetValues(CRequest.POST, context, url, params, false, requstCode);
	}

	/**
	 * 把接受值解析成类
	 *
	 * @param value   json格式值
	 * @param classal 实体类
	 * @return 实体对象
	 */
	public final <T> T getEntity(String value, Class<T> classal) {
		T entity = null;
		Gson gson = new Gson();
		try {
			// Returns null when parsing fails or the JSON does not match the class.
			entity = gson.fromJson(value, classal);
		} catch (Exception e) {
			LogManager.LogShow("解析异常...", "解析类异常传入类型不匹配", 112);
		}

		return entity;
	}

	public void addToken(String token) {
		// Does nothing until the first request has been created, since the preferences are reached
		// through that request's context.
		if (request == null) return;
		request.setToken(token);
	}
}
