/*
 * Part of the backend stand-in (see StubServer): the store's sales and the buyers it registers.
 * An open sale list of the seller's shop ("salelists", status 1, see StartApi) is sold to a buyer
 * account: SUBMIT_SALELIST turns it into a "store_orders" row (the list's status becomes 2), and
 * ORDER_CONFIRM with the seller's pay password sells that order: its goods leave the shop's stock
 * (stock_num, on_num, sale_num of shops[].goods) and its real_sum_money goes from the buyer's money
 * to the seller's, each recorded as a "transactions" row of bill type 3 (订单). Goods the shop lacks
 * are bought first by a restocking order (OrderApi, buy_type 2, naming the store order in
 * b2c2c_sub_order_number); once that order is paid its goods count for the sale.
 * TRANSLATION_SHOPCART puts what the shop lacks for a sale list into the seller's purchase cart.
 *
 * A "store_orders" row: order_number, sub_order_number, salelist_id, shop_id, uid (the seller),
 * buyer_uid, buyer_mobile, status (1 to sell, 2 sold), logistic_status (2 not shipped, 1 taken in
 * the shop), delivery_type (1 delivery, 2 pickup), username, mobile, address_info {province_name,
 * city_name, area_name, address}, products [{product_id, title, thumb, price, num, sum_money,
 * product_type}], product_num, sum_money, real_sum_money (fen), create_time (unix seconds), and
 * once a sale was tried, result {status 1 sold / 3 refused, data: the reason}.
 *
 * An "sms_codes" row: {mobile, code, verified}. SEND_MESSAGE issues the code, REGISTER_CODE checks
 * it, REGISTER_B2C_BUYERS then adds the buyer to "users" with the DES of its password.
 */
package com.zalralix.b2c.server;

import static com.zalralix.b2c.server.StoreApi.num;
import static com.zalralix.b2c.server.StoreApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

final class SalesApi {

	private static final SecureRandom RANDOM = new SecureRandom();

	private SalesApi() {
	}

	static void register() {
		StubServer.on(Constants.GET_GOODS_SALES, r -> {
			List<JsonObject> open = new ArrayList<>();
			for (JsonObject list : r.db.rows("salelists")) {
				if (str(list, "shop_id").equals(shopId(r)) && num(list, "status") == 1) {
					open.add(0, list);
				}
			}
			return page(r, open);
		});
		StubServer.on(Constants.SALES_SHOW, r -> {
			JsonObject list = saleList(r), data = new JsonObject();
			data.add("maybe_money", list.get("maybe_money"));
			data.add("real_money", list.get("real_money"));
			data.add("list", list.get("products"));
			return data;
		});
		StubServer.on(Constants.TRANSLATION_SHOPCART, r -> {
			// The sale list's goods that the shop lacks go into the seller's purchase cart.
			JsonObject data = new JsonObject();
			int added = 0;
			for (JsonElement element : saleList(r).getAsJsonArray("products")) {
				String id = str(element.getAsJsonObject(), "product_id");
				int short_ = num(element.getAsJsonObject(), "num") - num(goods(r, id), "stock_num");
				if (short_ > 0) {
					ProductApi.addToCart(r, id, short_);
					added += short_;
				}
			}
			data.addProperty("num", added);
			return data;
		});
		StubServer.on(Constants.DELETE_CANCEL_SALELIST, r -> {
			JsonObject list = saleList(r);
			r.db.table("salelists").remove(list);
			return list;
		});
		StubServer.on(Constants.SALES_CONFITM, r -> {
			JsonObject list = saleList(r), data = new JsonObject();
			for (String key : new String[] {"status", "real_money", "maybe_money"}) {
				data.add(key, list.get(key));
			}
			data.add("ctime", list.get("add_time"));
			data.add("mtime", list.get("add_time"));
			data.addProperty("product_num", str(list, "product_num"));
			return data;
		});
		StubServer.on(Constants.VERIFY_BUYER, r -> {
			r.user();
			JsonObject data = new JsonObject();
			data.addProperty("status", r.db.find("users", "username", r.need("username").trim()) == null ? 2 : 1);
			return data;
		});
		StubServer.on(Constants.SUBMIT_SALELIST, SalesApi::submit);
		StubServer.on(Constants.GET_MY_STORE_ORDER, r -> {
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject order : r.db.rows("store_orders")) {
				if (str(order, "shop_id").equals(shopId(r)) && num(order, "status") == r.i("status", 1)) {
					found.add(0, order);
				}
			}
			return page(r, found);
		});
		StubServer.on(Constants.GET_MY_STORE_ORDER_DETAIIL, r -> {
			JsonObject data = storeOrder(r).deepCopy();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			data.addProperty("ctime", format.format(new Date(data.get("create_time").getAsLong() * 1000)));
			return data;
		});
		StubServer.on(Constants.EDIT_PRICE, r -> {
			JsonObject order = toSell(r);
			long money;
			try {
				money = Long.parseLong(r.p("money").trim());
			} catch (NumberFormatException e) {
				money = 0;
			}
			if (money <= 0) {
				throw new Refused("请输入正确的金额");
			}
			order.addProperty("real_sum_money", money);
			return order;
		});
		StubServer.on(Constants.ORDER_CONFIRM, SalesApi::confirm);
		StubServer.on(Constants.GET_CONFIRM_SALE_STATUS, r -> {
			JsonObject order = storeOrder(r);
			if (order.has("result")) {
				return order.get("result");
			}
			JsonObject data = new JsonObject();
			data.addProperty("status", 2);
			return data;
		});

		StubServer.on(Constants.CHECK_MOBILE, r -> {
			if (r.db.find("users", "username", mobile(r)) != null) {
				throw new Refused("该手机号已注册");
			}
			return mobileData(r);
		});
		StubServer.on(Constants.SEND_MESSAGE, r -> {
			JsonObject sms = r.db.find("sms_codes", "mobile", mobile(r));
			if (sms == null) {
				sms = new JsonObject();
				sms.addProperty("mobile", mobile(r));
				r.db.table("sms_codes").add(sms);
			}
			sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
			sms.addProperty("verified", false);
			return mobileData(r);
		});
		StubServer.on(Constants.REGISTER_CODE, r -> {
			code(r).addProperty("verified", true);
			return mobileData(r);
		});
		StubServer.on(Constants.REGISTER_B2C_BUYERS, r -> {
			JsonObject sms = code(r);
			String password = r.p("password");
			if (!sms.get("verified").getAsBoolean()) {
				throw new Refused("验证码错误");
			}
			if (r.db.find("users", "username", mobile(r)) != null) {
				throw new Refused("该手机号已注册");
			}
			if (password.length() < 5 || password.length() > 12) {
				throw new Refused("密码长度不符合要求");
			}
			if (!password.equals(r.p("password_confirm"))) {
				throw new Refused("两次输入的密码不一致");
			}
			JsonObject user = new JsonObject();
			user.addProperty("id", r.db.nextId());
			for (String key : new String[] {"username", "name", "mobile"}) {
				user.addProperty(key, mobile(r));
			}
			try {
				user.addProperty("password", DES.encrypt(password));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			for (String key : new String[] {"pay_password", "real_name", "address", "shop_id"}) {
				user.addProperty(key, "");
			}
			user.addProperty("role", "buyer");
			for (String key : new String[] {"money", "voucher", "gold"}) {
				user.addProperty(key, 0);
			}
			r.db.table("users").add(user);
			r.db.table("sms_codes").remove(sms);
			return mobileData(r);
		});
	}

	/** SUBMIT_SALELIST: the open sale list becomes a store order of the buyer, picked up or delivered. */
	private static JsonObject submit(Request r) {
		JsonObject list = saleList(r);
		JsonObject seller = r.user();
		JsonObject buyer = r.db.get("users", "username", r.need("buyer_name"), "账户不存在");
		if (num(list, "status") != 1) {
			throw new Refused("销售单已提交");
		}
		JsonObject order = new JsonObject(), address = new JsonObject();
		int delivery = r.i("delivery_type", 2);
		String username = str(buyer, "username");
		if (delivery == 1) {
			username = r.need("username");
			if (!r.p("mobile").matches("1[3-9]\\d{9}")) {
				throw new Refused("请输入正确的11位手机号");
			}
			address.addProperty("province_name", region(r, "province_code"));
			address.addProperty("city_name", region(r, "city_code"));
			address.addProperty("area_name", region(r, "area_code"));
			address.addProperty("address", r.need("address"));
		} else if (delivery != 2) {
			throw new Refused("请选择配送方式");
		}
		int id = r.db.nextId();
		order.addProperty("order_number", "S" + id);
		order.addProperty("sub_order_number", "S" + id + "-1");
		order.add("salelist_id", list.get("id"));
		order.add("shop_id", list.get("shop_id"));
		order.add("uid", seller.get("id"));
		order.add("buyer_uid", buyer.get("id"));
		order.add("buyer_mobile", buyer.get("username"));
		order.addProperty("status", 1);
		order.addProperty("logistic_status", 2);
		order.addProperty("delivery_type", delivery);
		order.addProperty("username", username);
		order.addProperty("mobile", delivery == 1 ? r.p("mobile") : str(buyer, "mobile"));
		order.add("address_info", address);
		JsonArray products = new JsonArray();
		for (JsonElement element : list.getAsJsonArray("products")) {
			JsonObject product = element.getAsJsonObject().deepCopy();
			product.addProperty("sum_money", product.get("price").getAsLong() * num(product, "num"));
			product.addProperty("product_type", num(goods(r, str(product, "product_id")), "type"));
			products.add(product);
		}
		order.add("products", products);
		order.add("product_num", list.get("product_num"));
		order.add("sum_money", list.get("maybe_money"));
		order.add("real_sum_money", list.get("real_money"));
		order.addProperty("create_time", System.currentTimeMillis() / 1000);
		r.db.table("store_orders").add(order);
		list.addProperty("status", 2);
		JsonObject data = new JsonObject();
		data.add("order_number", order.get("order_number"));
		data.add("sub_order_number", order.get("sub_order_number"));
		return data;
	}

	/**
	 * ORDER_CONFIRM: status 2 with the goods to restock when the shop lacks some; else the sale is
	 * made at once (status 10000) and its result kept for GET_CONFIRM_SALE_STATUS.
	 */
	private static JsonObject confirm(Request r) {
		JsonObject seller = r.user(), order = toSell(r);
		if (!str(seller, "pay_password").equals(r.p("password"))) {
			throw new Refused("支付密码错误");
		}
		JsonArray lacking = new JsonArray();
		for (JsonElement element : order.getAsJsonArray("products")) {
			JsonObject product = element.getAsJsonObject();
			String id = str(product, "product_id");
			int short_ = num(product, "num") - num(goods(r, id), "stock_num") - restocked(r, order, id);
			if (short_ > 0) {
				JsonObject line = r.db.get("products", "id", id, "商品不存在"), item = new JsonObject();
				item.addProperty("id", id);
				item.addProperty("product_id", id);
				for (String key : new String[] {"title", "thumb", "price", "voucher"}) {
					item.add(key, line.get(key));
				}
				item.addProperty("num", short_);
				lacking.add(item);
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("status", lacking.isEmpty() ? 10000 : 2);
		data.add("data", lacking);
		if (lacking.isEmpty()) {
			order.add("result", sell(r, seller, order));
		}
		return data;
	}

	/** Moves the goods out of the shop's stock and the money from the buyer to the seller. */
	private static JsonObject sell(Request r, JsonObject seller, JsonObject order) {
		JsonObject buyer = r.db.get("users", "id", str(order, "buyer_uid"), "账户不存在");
		long due = order.get("real_sum_money").getAsLong();
		JsonObject result = new JsonObject();
		if (buyer.get("money").getAsLong() < due) {
			result.addProperty("status", 3);
			result.addProperty("data", "买家购物币余额不足");
			return result;
		}
		for (JsonElement element : order.getAsJsonArray("products")) {
			JsonObject product = element.getAsJsonObject(), goods = goods(r, str(product, "product_id"));
			int sold = num(product, "num");
			int stock = num(goods, "stock_num") - Math.max(0, sold - restocked(r, order, str(product, "product_id")));
			goods.addProperty("stock_num", stock);
			goods.addProperty("on_num", Math.min(num(goods, "on_num"), stock));
			goods.addProperty("sale_num", num(goods, "sale_num") + sold);
		}
		buyer.addProperty("money", buyer.get("money").getAsLong() - due);
		seller.addProperty("money", seller.get("money").getAsLong() + due);
		String remark = "门店订单" + str(order, "order_number");
		MoneyApi.record(r.db, buyer, "3", -due, str(seller, "mobile"), "money").addProperty("remark", remark);
		MoneyApi.record(r.db, seller, "3", due, str(buyer, "mobile"), "money").addProperty("remark", remark);
		order.addProperty("status", 2);
		order.addProperty("logistic_status", num(order, "delivery_type") == 2 ? 1 : 2);
		result.addProperty("status", 1);
		result.addProperty("data", "");
		return result;
	}

	/** How many of a product the paid restocking orders of this store order bought. */
	private static int restocked(Request r, JsonObject order, String productId) {
		int num = 0;
		for (JsonObject bought : r.db.rows("orders")) {
			if (num(bought, "buy_type") == 2 && num(bought, "order_status") == 1
					&& str(bought, "b2c2c_sub_order_number").equals(str(order, "sub_order_number"))) {
				for (JsonElement sub : bought.getAsJsonArray("sub_order")) {
					for (JsonElement line : sub.getAsJsonObject().getAsJsonArray("product_info")) {
						if (str(line.getAsJsonObject(), "id").equals(productId)) {
							num += num(line.getAsJsonObject(), "num");
						}
					}
				}
			}
		}
		return num;
	}

	private static String shopId(Request r) {
		String shopId = str(r.user(), "shop_id");
		if (shopId.isEmpty()) {
			throw new Refused("您还没有店铺");
		}
		return shopId;
	}

	/** The shop's goods of this product. */
	private static JsonObject goods(Request r, String productId) {
		for (JsonElement element : r.db.get("shops", "id", shopId(r), "您还没有店铺").getAsJsonArray("goods")) {
			if (str(element.getAsJsonObject(), "product_id").equals(productId)) {
				return element.getAsJsonObject();
			}
		}
		throw new Refused("店铺没有这个商品");
	}

	/** The shop's sale list named by salelist_id. */
	private static JsonObject saleList(Request r) {
		JsonObject list = r.db.find("salelists", "id", r.need("salelist_id"));
		if (list == null || !str(list, "shop_id").equals(shopId(r))) {
			throw new Refused("销售单不存在");
		}
		return list;
	}

	/** The shop's store order named by order_number and sub_order_number. */
	private static JsonObject storeOrder(Request r) {
		JsonObject order = r.db.find("store_orders", "sub_order_number", r.need("sub_order_number"));
		if (order == null || !str(order, "shop_id").equals(shopId(r)) || !str(order, "order_number").equals(r.p("order_number"))) {
			throw new Refused("订单不存在");
		}
		return order;
	}

	private static JsonObject toSell(Request r) {
		JsonObject order = storeOrder(r);
		if (num(order, "status") != 1) {
			throw new Refused("订单已销售");
		}
		return order;
	}

	/** The name of the region whose code is sent in field. */
	private static String region(Request r, String field) {
		JsonObject region = r.db.find("regions", "code", r.p(field));
		if (region == null) {
			throw new Refused("请选择所在地区");
		}
		return str(region, "name");
	}

	private static String mobile(Request r) {
		String mobile = r.p("mobile").trim();
		if (!mobile.matches("1[3-9]\\d{9}")) {
			throw new Refused("请输入正确的11位手机号");
		}
		return mobile;
	}

	private static JsonObject mobileData(Request r) {
		JsonObject data = new JsonObject();
		data.addProperty("mobile", mobile(r));
		return data;
	}

	/** The code issued to the mobile, when the request names it. */
	private static JsonObject code(Request r) {
		JsonObject sms = r.db.find("sms_codes", "mobile", mobile(r));
		if (sms == null || !str(sms, "code").equals(r.p("code").trim())) {
			throw new Refused("验证码错误");
		}
		return sms;
	}

	/** One page of the rows, as {list: [...]}. */
	private static JsonObject page(Request r, List<JsonObject> rows) {
		int num = Math.max(1, r.i("num", 10));
		int from = Math.min((Math.max(1, r.i("page", 1)) - 1) * num, rows.size());
		JsonArray list = new JsonArray();
		rows.subList(from, Math.min(from + num, rows.size())).forEach(list::add);
		JsonObject data = new JsonObject();
		data.add("list", list);
		return data;
	}
}
