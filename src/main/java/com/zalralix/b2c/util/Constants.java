package com.zalralix.b2c.util;

import com.zalralix.b2c.entity.DistanceData;
import com.zalralix.b2c.entity.FilterInitInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器接口地址、本地存储的键和运行中共用的数据。
 * 所有地址都建在SERVER上：系统属性 b2c.server，默认本机。
 */
public class Constants {

	public static final String SERVER = System.getProperty("b2c.server", "http://localhost:18080/");

	/**
	 * For each URL, the path text is the constant's name in lower case. The server sees only the
	 * string, so renaming the Java constant leaves requests unchanged, while editing the string
	 * changes the URL sent.
	 */
	public static final String ADDRESS_ADD = SERVER + "address_add";
	public static final String ADDRESS_DELETE = SERVER + "address_delete";
	public static final String ADDRESS_EDIT = SERVER + "address_edit";
	public static final String ADD_SALELIST = SERVER + "add_salelist";
	public static final String ADD_SHOP_CART = SERVER + "add_shop_cart";
	public static final String ADVICE_SUBMIT = SERVER + "advice_submit";
	/**
	 * The b2c2c_ family has its own cart paths (b2c2c_shop_cart, b2c2c_add_shopcart) beside the
	 * plain add_shop_cart and get_shop_cart. They are distinct strings, not aliases, so a caller
	 * must pick the URL of the matching family.
	 */
	public static final String B2C2C_ADD_SHOPCART = SERVER + "b2c2c_add_shopcart";
	public static final String B2C2C_HOME_CAROUSEL = SERVER + "b2c2c_home_carousel";
	public static final String B2C2C_PRODUCT_BASIC = SERVER + "b2c2c_product_basic";
	public static final String B2C2C_PRODUCT_DETAIL = SERVER + "b2c2c_product_detail";
	public static final String B2C2C_PRODUCT_IMAGES = SERVER + "b2c2c_product_images";
	public static final String B2C2C_SHOPCART_NUMBER = SERVER + "b2c2c_shopcart_number";
	public static final String B2C2C_SHOP_CART = SERVER + "b2c2c_shop_cart";
	public static final String BOX_LIST_MESSAGE = SERVER + "box_list_message";
	public static final String B2C2C_SHOP_PRODUCT_LISTS = SERVER + "b2c2c_shop_product_lists";
	public static final String CHECK_IS_OPEN = SERVER + "check_is_open";
	public static final String CHECK_MOBILE = SERVER + "check_mobile";
	public static final String CONFIRM_TAKE = SERVER + "confirm_take";
	public static final String DELETE_CANCEL_SALELIST = SERVER + "delete_cancel_salelist";
	public static final String DELETE_MY_IMG = SERVER + "delete_my_img";
	public static final String DELETE_SHOP_CART = SERVER + "delete_shop_cart";
	public static final String EDIT_PRICE = SERVER + "edit_price";
	public static final String EDIT_SHOP_MSG = SERVER + "edit_shop_msg";
	public static final String GET_CHILD_DETAIL_ORDER = SERVER + "get_child_detail_order";
	public static final String GET_CONFIRM_SALE_STATUS = SERVER + "get_confirm_sale_status";
	public static final String GET_DEFAULT = SERVER + "get_default";
	public static final String GET_DETAIL_ORDER = SERVER + "get_detail_order";
	public static final String GET_DISTANCE = SERVER + "get_distance";
	public static final String GET_EDIT_PRODUCT_MESSAGE = SERVER + "get_edit_product_message";
	public static final String GET_GOODS_SALES = SERVER + "get_goods_sales";
	public static final String GET_HOME_PRODUCT_LIST = SERVER + "get_home_product_list";
	public static final String GET_LIST_CLASSIFICATION = SERVER + "get_list_classification";
	public static final String GET_LIST_ORDER = SERVER + "get_list_order";
	public static final String GET_LIST_PRODUCT = SERVER + "get_list_product";
	public static final String GET_MOBILE_INFO = SERVER + "get_mobile_info";
	public static final String GET_MY_ACCOUNT = SERVER + "get_my_account";
	public static final String GET_MY_STORE_ORDER = SERVER + "get_my_store_order";
	/**
	 * Spellings such as detaiil here, and sumit, confitm, possword and purckhase further down, are
	 * part of the path string itself. Altering them in the string sends a different URL.
	 */
	public static final String GET_MY_STORE_ORDER_DETAIIL = SERVER + "get_my_store_order_detaiil";
	public static final String GET_ORDER_NUM = SERVER + "get_order_num";
	public static final String GET_ORDER_STATUS = SERVER + "get_order_status";
	public static final String GET_PRODUCT_CONTENT_DETAIL = SERVER + "get_product_content_detail";
	public static final String GET_PRODUCT_DETAIL = SERVER + "get_product_detail";
	public static final String GET_PRODUCT_DETAIL_IMAGE = SERVER + "get_product_detail_image";
	public static final String GET_SHOP_CART = SERVER + "get_shop_cart";
	public static final String GET_STOCK = SERVER + "get_stock";
	public static final String GET_USER = SERVER + "get_user";
	public static final String GET_USER_MESSAGE = SERVER + "get_user_message";
	public static final String GET_VERSION = SERVER + "get_version";
	public static final String HELP = SERVER + "help";
	public static final String HELP_DETAIL = SERVER + "help_detail";
	public static final String HOME = SERVER + "home";
	public static final String INIT_INFO = SERVER + "init_info";
	public static final String LOGIN = SERVER + "login";
	public static final String MODIFY_PAY_PASSWORD = SERVER + "modify_pay_password";
	public static final String MODIFY_POSSWORD = SERVER + "modify_possword";
	public static final String MY_BUYER_LIST = SERVER + "my_buyer_list";
	public static final String MY_EDIT = SERVER + "my_edit";
	public static final String MY_LIST = SERVER + "my_list";
	public static final String MY_OFFLINE = SERVER + "my_offline";
	public static final String MY_ONLINE = SERVER + "my_online";
	public static final String ONLINE_EDIT = SERVER + "online_edit";
	public static final String ORDER_ADDRESS = SERVER + "order_address";
	public static final String ORDER_CONFIRM = SERVER + "order_confirm";
	public static final String ORDER_NUMBER = SERVER + "order_number";
	public static final String ORDER_SUMIT = SERVER + "order_sumit";
	public static final String PASSWORD_VERIFY = SERVER + "password_verify";
	public static final String PURCHASE_EDIT = SERVER + "purchase_edit";
	public static final String PURCHASE_NUMBERS = SERVER + "purchase_numbers";
	public static final String PURCHASE_OFFLINE = SERVER + "purchase_offline";
	public static final String PURCHASE_ONLINE = SERVER + "purchase_online";
	public static final String PURCKHASE_LIST = SERVER + "purckhase_list";
	public static final String PUSH_TRANSLATION = SERVER + "push_translation";
	public static final String QUERY_AMOUNT = SERVER + "query_amount";
	public static final String REGISTER_B2C_BUYERS = SERVER + "register_b2c_buyers";
	public static final String REGISTER_CODE = SERVER + "register_code";
	public static final String REMOVE_CART = SERVER + "remove_cart";
	public static final String SALES_CONFITM = SERVER + "sales_confitm";
	public static final String SALES_SHOW = SERVER + "sales_show";
	public static final String SEARCH_KEYCODE = SERVER + "search_keycode";
	public static final String SELECT_ADDRESS = SERVER + "select_address";
	public static final String SELECT_TOP_UP_RECORDS = SERVER + "select_top_up_records";
	public static final String SELECT_TRANSACTION_RECORDS = SERVER + "select_transaction_records";
	public static final String SELLER_REGISTERED_AGREEMENT = SERVER + "seller_registered_agreement";
	public static final String SEND_MESSAGE = SERVER + "send_message";
	public static final String SET_BUYER_SHOP_CART = SERVER + "set_buyer_shop_cart";
	public static final String SET_DEFAULT = SERVER + "set_default";
	public static final String SET_SHOP_CART = SERVER + "set_shop_cart";
	public static final String SHOPPING_CURRENCY_ROLL_OUT = SERVER + "shopping_currency_roll_out";
	public static final String SHOPPING_CURRENCY_TOP_UP = SERVER + "shopping_currency_top_up";
	public static final String SHOP_INFO = SERVER + "shop_info";
	public static final String STORE_AUTO_OPEN = SERVER + "store_auto_open";
	public static final String STORE_PRODUCT_DOWN_OFFLINE = SERVER + "store_product_down_offline";
	public static final String STORE_PRODUCT_UP_ONLINE = SERVER + "store_product_up_online";
	public static final String SUBMIT_ORDER = SERVER + "submit_order";
	public static final String SUBMIT_SALELIST = SERVER + "submit_salelist";
	public static final String SURPLUS_SUBMIT = SERVER + "surplus_submit";
	public static final String TRANSLATION_SHOPCART = SERVER + "translation_shopcart";
	public static final String TRANSTATION_GOODS = SERVER + "transtation_goods";
	public static final String VERIFY_BUYER = SERVER + "verify_buyer";
	public static final String VOUCHERS_ROLL_OUT = SERVER + "vouchers_roll_out";

	/** 本地存储文件名和键 */
	public static final String SHARED_NAME = "b2c";
	/**
	 * Each value is the key string in the preferences file, used through Util's saveSharedData and
	 * get...SharedData. Changing a string leaves data saved under the old key unread.
	 */
	public static final String FIRST_KEY = "first_key";
	public static final String USER_ACCOUNT_KEY = "user_account";
	public static final String USER_PASSWORD = "user_password";
	public static final String CHECK_SIGN = "check_sign";
	public static final String PUBLIC_TOKEN = "public_token";
	/**
	 * The default address and its id sit under two separate keys. saveSharedData writes one key
	 * per call, so nothing here keeps them in step unless both are written.
	 */
	public static final String KEY_DEFAULT_ADDRESS = "default_address";
	public static final String KEY_DEFAULT_ADDRESS_ID = "default_address_id";

	/** 省列表(启动时取)，以及按上级编号缓存的市、区 */
	public static List<DistanceData.distanceItem> LISTS_DISTANCE;
	/**
	 * City lists keyed by parent code: "110000" would map to cities such as "110100", and
	 * MAPS_DISTRICT does the same one level down. These are plain HashMaps with no eviction and no
	 * locking, so use them from one thread. Like LISTS_DISTANCE above, which stays null until
	 * assigned, these static fields live only in memory and are empty again after Android restarts
	 * the process.
	 */
	public static Map<String, List<DistanceData.distanceItem>> MAPS_CITY = new HashMap<String, List<DistanceData.distanceItem>>();
	/**
	 * The key is a city code such as "110100" and the value is its district list. Nothing in this
	 * class fills it.
	 */
	public static Map<String, List<DistanceData.distanceItem>> MAPS_DISTRICT = new HashMap<String, List<DistanceData.distanceItem>>();
	/** 交易记录筛选用的账单类型 */
	public static List<FilterInitInfo.FilterInfo.InitInfo> FILTER_INFO;
	/** 当前登录的账号 */
	public static String USER_ACCOUNT;
	/** 当前用户的店铺编号 */
	public static String SHOP_ID;
}
