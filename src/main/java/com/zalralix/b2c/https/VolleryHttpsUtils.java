package com.zalralix.b2c.https;

import android.content.Context;

import com.zalralix.b2c.util.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * @TODO 存放http请求接口，添加接口从这里添加
 * @FUNCATION 自封装网络解析工具类，添加接口
 */
public class VolleryHttpsUtils {
	/**
	 * Every endpoint method here is static, so calls do not depend on this instance.
	 */
	private static VolleryHttpsUtils utils = null;
	/**
	 * Shared by every call. Each method replaces it with a fresh map before posting, and
	 * postNetValues then appends the user tokens to that map.
	 */
	private static Map<String, String> params;

	public static VolleryHttpsUtils getInstance() {
		if (utils == null)
			utils = new VolleryHttpsUtils();
		return utils;
	}

	/**
	 * 订单提交
	 * <p/>
	 * p_orderID          订单编号
	 * p_sub_orderID      子订单编号
	 * p_PSW              支付密码
	 * requestCode        请求码
	 */
	public static void get_ORDER_CONFIRM(VolleryUtils volleryUtils, Context mContext, String p_orderID, String p_sub_orderID, String p_PSW, final int requestCode) {
		// Posts the order and sub-order numbers together with the payment password.
		params = new HashMap<String, String>();
		params.put("password", p_PSW);
		params.put("order_number", p_orderID);
		params.put("sub_order_number", p_sub_orderID);
		volleryUtils.postNetValues(mContext, Constants.ORDER_CONFIRM, params, requestCode);
	}

	//登录
	public static void login(VolleryUtils volleryUtils, Context mContext, final int requstCode, String username, String password) {
		// Credentials go in the POST body. postNetValues adds the user tokens to the same map if a
		// user is already set.
		params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		volleryUtils.postNetValues(mContext, Constants.LOGIN, params, requstCode);
	}

	/**
	 * 获取地址数据
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 */
	public static void getDistanceData(VolleryUtils volleryUtils, Context mContext, final int requstCode, String parent_code) {
		params = new HashMap<String, String>();
		params.put("parent_code", parent_code);
		volleryUtils.postNetValues(mContext, Constants.GET_DISTANCE, params, requstCode);
	}

	/**
	 * 购物车
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 */
	public static void getBuyerShopCart(VolleryUtils volleryUtils, Context mContext, final int requstCode) {
		// An empty map is passed rather than null because postNetValues adds the access and public
		// tokens only when params is non-null. Without it, this request would carry no tokens.
		params = new HashMap<String, String>();
		volleryUtils.postNetValues(mContext, Constants.B2C2C_SHOP_CART, params, requstCode);
	}

	/**
	 * 获取初始信息(filterData)
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 */
	public static void getFilterData(VolleryUtils volleryUtils, Context mContext, final int requstCode) {
		params = new HashMap<String, String>();
		volleryUtils.postNetValues(mContext, Constants.INIT_INFO, params, requstCode);
	}

	/**
	 * 获取app适应信息
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 * @param app_id
	 * @param brand
	 * @param model
	 * @param version
	 * @param resolution
	 */
	public static void getMobileInfo(VolleryUtils volleryUtils, Context mContext, final int requstCode, String app_id, String brand, String model, String version, String resolution) {
		// All five fields are sent as given, including nulls.
		params = new HashMap<String, String>();
		params.put("app_id", app_id);
		params.put("brand", brand);
		params.put("model", model);
		params.put("version", version);
		params.put("resolution", resolution);
		volleryUtils.postNetValues(mContext, Constants.GET_MOBILE_INFO, params, requstCode);
	}

	/**
	 * 版本号
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 */
	public static void get_version(VolleryUtils volleryUtils, Context mContext, final int requstCode, String type) {
		params = new HashMap<String, String>();
		params.put("type", type);
		volleryUtils.postNetValues(mContext, Constants.GET_VERSION, params, requstCode);
	}

	/**
	 * 发送验证码
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 * @param mobile
	 * 电话号
	 */
	public static void send_message(VolleryUtils volleryUtils, Context mContext, final int requstCode, String mobile) {
		// Sends the mobile number that should receive the verification code.
		params = new HashMap<String, String>();
		params.put("mobile", mobile);
		volleryUtils.postNetValues(mContext, Constants.SEND_MESSAGE, params, requstCode);
	}

	/**
	 * 密码检测
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 * @param password
	 */
	public static void getPasswordData(VolleryUtils volleryUtils, Context mContext, final int requstCode, String password) {
		params = new HashMap<String, String>();
		params.put("password", password);
		volleryUtils.postNetValues(mContext, Constants.PASSWORD_VERIFY, params, requstCode);
	}

//------------------------------------   给购物车添加商品   ------------------------------------------------------------------

	/**
	 * 给购物车添加商品
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 * @param product_id
	 * @param num
	 */
	public static void b2c2c_add_shopcart(VolleryUtils volleryUtils, Context mContext, final int requstCode, String product_id, String num) {
		// num is the quantity as a string, for example "2".
		params = new HashMap<String, String>();
		params.put("product_id", product_id);
		params.put("num", num);
		volleryUtils.postNetValues(mContext, Constants.B2C2C_ADD_SHOPCART, params, requstCode);
	}

//---------------------------------------  主页轮播广告图    -----------------------------------------------------------

	/**
	 * 获取商城主页轮播图广告
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 */
	public static void get_home_carousel(VolleryUtils volleryUtils, Context mContext, final int requstCode) {
		params = new HashMap<String, String>();
		volleryUtils.postNetValues(mContext, Constants.B2C2C_HOME_CAROUSEL, params, requstCode);
	}

	/**
	 * 检测商店是否开通
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 */
	public static void check_shopID(VolleryUtils volleryUtils, Context mContext, final int requstCode) {
		params = new HashMap<String, String>();
		volleryUtils.postNetValues(mContext, Constants.CHECK_IS_OPEN, params, requstCode);
	}

	/**
	 * 请求店铺商品列表
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 * @param page
	 * @param pageNum
	 * @param shop_id
	 * @param q
	 */
	public static void get_productLists(VolleryUtils volleryUtils, Context mContext, final int requstCode, String page, String pageNum, String shop_id, String q) {
		// The page size is sent under the key "num", not "pageNum". The q value is sent as given,
		// including null.
		params = new HashMap<String, String>();
		params.put("page", page);
		params.put("num", pageNum);
		params.put("q", q);
		params.put("shop_id", shop_id);
		volleryUtils.postNetValues(mContext, Constants.B2C2C_SHOP_PRODUCT_LISTS, params, requstCode);
	}

	/**
	 * 开通商店
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 */
	public static void open_shop(VolleryUtils volleryUtils, Context mContext, final int requstCode) {
		// Carries no fields of its own; the tokens added by postNetValues are the only data sent.
		params = new HashMap<String, String>();
		volleryUtils.postNetValues(mContext, Constants.STORE_AUTO_OPEN, params, requstCode);
	}

//---------------------------------------------  获取购物车列表  ---------------------------------------------------------

	/**
	 * 获取购物车列表
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 */
	public static void get_shopCart_list(VolleryUtils volleryUtils, Context mContext, final int requstCode) {
		// Posts to the same endpoint as getBuyerShopCart.
		params = new HashMap<String, String>();
		volleryUtils.postNetValues(mContext, Constants.B2C2C_SHOP_CART, params, requstCode);
	}

	/**
	 * 删除商品
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 * @param product_id
	 * @param position
	 */
	public static void deleteProduct(VolleryUtils volleryUtils, Context mContext, final int requstCode, String product_id, int position) {
		params = new HashMap<String, String>();
		// Only product_id is sent.
		params.put("product_id", product_id);
		volleryUtils.postNetValues(mContext, Constants.REMOVE_CART, params, requstCode);
	}

	/**
	 * 添加商品到自由卖
	 *
	 * @param volleryUtils
	 * @param mContext
	 * @param requstCode
	 * @param json
	 * @param originType
	 */
	public static void addSaleList(VolleryUtils volleryUtils, Context mContext, final int requstCode, String json, String originType) {
		params = new HashMap<String, String>();
		// The JSON string is sent unchanged as a single form field.
		params.put("product_info", json);
		params.put("origin_type", originType);
		volleryUtils.postNetValues(mContext, Constants.ADD_SALELIST, params, requstCode);
	}
}
