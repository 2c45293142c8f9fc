package com.zalralix.b2c.listen;

/**
 * reqCode tells which request a result belongs to. Failures and status codes arrive through
 * separate callbacks.
 */
public interface INetValuesListen {
	
	/** 
	 * 网络请求成功返回
	 * @param result(返回的数据)
	 * @param reqCode(请求接口标识)
	 * */
	public void onNetValuesFinished(String result, int reqCode);
	/** 
	 * 网络请求失败
	 * */
	public void onNetError(String errorMsg);
	/** 
	 * 网络状态码
	 * */
	public void connectCode(int code);
}
