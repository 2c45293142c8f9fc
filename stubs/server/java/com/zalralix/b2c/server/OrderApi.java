/*
 * Part of the backend stand-in (see StubServer): the seller's purchase orders, their payment and
 * the balances. Amounts are in fen, but for a product's voucher, which is in yuan as the app shows it.
 *
 * An "orders" row: order_number, uid, buy_type (1 purchase cart, 2 restocking for a store sale,
 * with b2c2c_order_number and b2c2c_sub_order_number), order_status (1 paid, 2 unpaid, 3 error),
 * create_time and pay_time ("yyyy-MM-dd HH:mm:ss", pay_time "" until paid), username, mobile, phone,
 * address, product_total_price, logistic_fee, pay_voucher, pay_gold, pay_money, need_pay, and
 * sub_order: one per top category of its products, each with sub_order_number, logistic_status
 * (0 unhandled, 1 handled, 2 shipped, 3 received), logistic_company, logistic_number,
 * product_totle_num, product_totle_price and product_info (id, title, thumb, price, voucher, num).
 *
 * Each amount taken is recorded as a "transactions" row (see MoneyApi) of bill type 3 (订单).
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalralix.b2c.util.Constants;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {

	/** Orders below this product total pay FREIGHT. */
	static final int FREE_FREIGHT_FROM = 9900;
	static final int FREIGHT = 1000;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private OrderApi() {
	}

	static void register() {
		AddressApi.register();
		StubServer.on(Constants.SUBMIT_ORDER, r -> {
			JsonObject user = r.user();
			List<JsonObject> lines = lines(r);
			JsonArray products = new JsonArray();
			int num = 0;
			for (JsonObject line : lines) {
				JsonObject product = line.deepCopy();
				product.add("buy_num", line.get("num"));
				product.addProperty("type", 1);
				boolean short_ = stock(r, line) < line.get("num").getAsInt();
				product.addProperty("status", short_ ? 1 : 0);
				product.addProperty("status_name", short_ ? "库存不足" : "有货");
				products.add(product);
				num += line.get("num").getAsInt();
			}
			int price = sum(lines, "price");
			JsonObject data = new JsonObject();
			data.addProperty("price", price);
			data.addProperty("logistic_fee", freight(price));
			data.addProperty("num", num);
			data.add("voucher", user.get("voucher"));
			data.addProperty("voucher_need_pay", sum(lines, "voucher"));
			data.add("gold", user.get("gold"));
			data.add("product_info", products);
			return data;
		});
		StubServer.on(Constants.ORDER_SUMIT, r -> submit(r));
		StubServer.on(Constants.GET_ORDER_STATUS, r -> {
			JsonObject order = order(r, r.need("order_number"));
			JsonObject data = new JsonObject();
			data.add("need_pay_money", order.get("need_pay"));
			data.add("status", order.get("order_status"));
			return data;
		});
		StubServer.on(Constants.SURPLUS_SUBMIT, r -> {
			JsonObject user = r.user();
			JsonObject order = order(r, r.need("order_number"));
			if (order.get("order_status").getAsInt() != 2) {
				throw new Refused("该订单无需支付");
			}
			checkPayPassword(r, user);
			int due = order.get("need_pay").getAsInt();
			take(r, user, "money", due, order, "购物币余额不足");
			order.addProperty("pay_money", order.get("pay_money").getAsInt() + due);
			paid(order);
			JsonObject data = new JsonObject();
			data.add("status", order.get("order_status"));
			return data;
		});
		StubServer.on(Constants.GET_LIST_ORDER, r -> {
			int status = r.i("order_status", 0);
			String number = r.p("order_number").trim();
			LocalDate from = date(r.p("start_create_time"));
			LocalDate to = date(r.p("end_create_time"));
			boolean unreceived = "1".equals(r.p("is_received"));
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject order : mine(r)) {
				LocalDate created = LocalDate.parse(order.get("create_time").getAsString().substring(0, 10));
				if ((status != 0 && order.get("order_status").getAsInt() != status) || !order.get("order_number").getAsString().contains(number)
						|| (from != null && created.isBefore(from)) || (to != null && created.isAfter(to))) {
					continue;
				}
				JsonObject copy = order.deepCopy();
				if (unreceived) {
					JsonArray left = new JsonArray();
					for (JsonElement sub : copy.getAsJsonArray("sub_order")) {
						if (sub.getAsJsonObject().get("logistic_status").getAsInt() != 3) {
							left.add(sub);
						}
					}
					if (left.isEmpty()) {
						continue;
					}
					copy.add("sub_order", left);
				}
				found.add(0, copy);
			}
			int num = Math.max(1, r.i("num", 20));
			int start = Math.max(0, (r.i("page", 1) - 1) * num);
			JsonArray list = new JsonArray();
			found.subList(Math.min(start, found.size()), Math.min(start + num, found.size())).forEach(list::add);
			JsonObject data = new JsonObject();
			data.add("list", list);
			return data;
		});
		StubServer.on(Constants.GET_DETAIL_ORDER, r -> {
			JsonObject data = order(r, r.need("order_number")).deepCopy();
			data.addProperty("order_status_name", statusName(data));
			for (JsonElement sub : data.getAsJsonArray("sub_order")) {
				sub.getAsJsonObject().add("logistic_info", logisticInfo(sub.getAsJsonObject()));
			}
			return data;
		});
		StubServer.on(Constants.GET_CHILD_DETAIL_ORDER, r -> {
			String number = r.need("sub_order_number");
			for (JsonObject order : mine(r)) {
				for (JsonElement element : order.getAsJsonArray("sub_order")) {
					JsonObject sub = element.getAsJsonObject();
					if (sub.get("sub_order_number").getAsString().equals(number)) {
						JsonObject data = new JsonObject();
						data.add("sub_order_number", sub.get("sub_order_number"));
						data.addProperty("order_status_name", statusName(order));
						data.add("pay_time", order.get("pay_time"));
						data.add("logistic_info", logisticInfo(sub));
						data.add("product_info", sub.get("product_info"));
						return data;
					}
				}
			}
			throw new Refused("子订单不存在");
		});
		StubServer.on(Constants.CONFIRM_TAKE, r -> {
			JsonObject order = order(r, r.need("order_number"));
			for (JsonElement element : order.getAsJsonArray("sub_order")) {
				JsonObject sub = element.getAsJsonObject();
				if (sub.get("sub_order_number").getAsString().equals(r.need("sub_order_number"))) {
					if (sub.get("logistic_status").getAsInt() != 2) {
						throw new Refused("该订单尚未发货");
					}
					sub.addProperty("logistic_status", 3);
					return sub;
				}
			}
			throw new Refused("子订单不存在");
		});
	}

	/** ORDER_SUMIT: takes the vouchers and gold that the pay type asks for, keeps the order and its sub-orders. */
	private static JsonObject submit(Request r) {
		JsonObject user = r.user();
		List<JsonObject> lines = lines(r);
		int payType = r.i("pay_type", 1);
		boolean useVoucher = payType == 2 || payType == 5;
		boolean useGold = payType == 4 || payType == 5;
		String name = r.need("receipt_name");
		r.need("receipt_area");
		if (useVoucher || useGold) {
			checkPayPassword(r, user);
		}
		for (JsonObject line : lines) {
			if (stock(r, line) < line.get("num").getAsInt()) {
				throw new Refused(line.get("title").getAsString() + "库存不足");
			}
		}
		int price = sum(lines, "price");
		int total = price + freight(price);
		int voucher = useVoucher ? Math.min(user.get("voucher").getAsInt(), sum(lines, "voucher")) : 0;
		int gold = useGold ? Math.min(user.get("gold").getAsInt(), total - voucher) : 0;

		JsonObject order = new JsonObject();
		int id = r.db.nextId();
		order.addProperty("order_number", "P" + id);
		order.add("uid", user.get("id"));
		order.addProperty("buy_type", r.i("buy_type", 1));
		order.addProperty("b2c2c_order_number", r.p("b2c2c_order_number"));
		order.addProperty("b2c2c_sub_order_number", r.p("b2c2c_sub_order_number"));
		order.addProperty("create_time", LocalDateTime.now().format(TIME));
		order.addProperty("pay_time", "");
		order.addProperty("username", name);
		order.addProperty("mobile", r.p("mobile"));
		order.addProperty("phone", "");
		order.addProperty("address", r.p("receipt_address"));
		order.addProperty("product_total_price", price);
		order.addProperty("logistic_fee", freight(price));
		order.addProperty("pay_voucher", voucher);
		order.addProperty("pay_gold", gold);
		order.addProperty("pay_money", 0);
		order.addProperty("need_pay", total - voucher - gold);
		order.addProperty("order_status", 2);
		take(r, user, "voucher", voucher, order, "购物券余额不足");
		take(r, user, "gold", gold, order, "购物金余额不足");

		Map<String, JsonObject> subs = new LinkedHashMap<>();
		for (JsonObject line : lines) {
			JsonObject product = r.db.find("products", "id", line.get("id").getAsString());
			product.addProperty("stock", product.get("stock").getAsInt() - line.get("num").getAsInt());
			JsonObject sub = subs.computeIfAbsent(topCategory(r, product.get("category_id").getAsString()), k -> {
				JsonObject s = new JsonObject();
				s.addProperty("sub_order_number", "P" + id + "-" + (subs.size() + 1));
				s.addProperty("logistic_status", 0);
				s.addProperty("logistic_company", "");
				s.addProperty("logistic_number", "");
				s.add("product_info", new JsonArray());
				return s;
			});
			sub.getAsJsonArray("product_info").add(line);
		}
		JsonArray subOrders = new JsonArray();
		for (JsonObject sub : subs.values()) {
			List<JsonObject> own = new ArrayList<>();
			sub.getAsJsonArray("product_info").forEach(p -> own.add(p.getAsJsonObject()));
			sub.addProperty("product_totle_num", own.stream().mapToInt(p -> p.get("num").getAsInt()).sum());
			sub.addProperty("product_totle_price", sum(own, "price"));
			subOrders.add(sub);
		}
		order.add("sub_order", subOrders);
		if (order.get("need_pay").getAsInt() == 0) {
			paid(order);
		}
		r.db.table("orders").add(order);
		if (r.i("buy_type", 1) == 1) {
			ProductApi.ordered(r, lines);
		}
		JsonObject data = new JsonObject();
		data.add("order_number", order.get("order_number"));
		return data;
	}

	/** product_info as the app sends it ([{"id":..,"num":..}]), each with the server's product data. */
	private static List<JsonObject> lines(Request r) {
		JsonArray info;
		try {
			info = JsonParser.parseString(r.need("product_info")).getAsJsonArray();
		} catch (RuntimeException e) {
			throw new Refused("商品信息有误");
		}
		List<JsonObject> lines = new ArrayList<>();
		for (JsonElement element : info) {
			JsonObject item = element.getAsJsonObject();
			JsonObject product = r.db.get("products", "id", item.get("id").getAsString(), "商品不存在");
			int num = item.get("num").getAsInt();
			if (num < 1) {
				throw new Refused("购买数量有误");
			}
			JsonObject line = new JsonObject();
			for (String key : new String[] {"id", "title", "thumb", "price", "voucher"}) {
				line.add(key, product.get(key));
			}
			line.addProperty("num", num);
			lines.add(line);
		}
		if (lines.isEmpty()) {
			throw new Refused("请选择商品");
		}
		return lines;
	}

	private static int stock(Request r, JsonObject line) {
		return r.db.find("products", "id", line.get("id").getAsString()).get("stock").getAsInt();
	}

	/** The sum of key times num over the lines, in fen. */
	private static int sum(List<JsonObject> lines, String key) {
		int sum = 0;
		for (JsonObject line : lines) {
			sum += line.get(key).getAsBigDecimal().movePointRight(key.equals("voucher") ? 2 : 0).intValue() * line.get("num").getAsInt();
		}
		return sum;
	}

	static int freight(int price) {
		return price >= FREE_FREIGHT_FROM ? 0 : FREIGHT;
	}

	private static String topCategory(Request r, String id) {
		JsonObject category = r.db.find("categories", "id", id);
		while (category != null && !"0".equals(category.get("parent_id").getAsString())) {
			id = category.get("parent_id").getAsString();
			category = r.db.find("categories", "id", id);
		}
		return id;
	}

	private static void checkPayPassword(Request r, JsonObject user) {
		if (!user.get("pay_password").getAsString().equals(r.p("pay_password"))) {
			throw new Refused("支付密码错误");
		}
	}

	/** Takes value from the user's balance of currency for the order, and records it. */
	private static void take(Request r, JsonObject user, String currency, int value, JsonObject order, String tooLittle) {
		if (value <= 0) {
			return;
		}
		if (user.get(currency).getAsInt() < value) {
			throw new Refused(tooLittle);
		}
		user.addProperty(currency, user.get(currency).getAsInt() - value);
		MoneyApi.record(r.db, user, "3", -value, order.get("order_number").getAsString(), currency)
				.addProperty("remark", "订单" + order.get("order_number").getAsString() + "支付");
	}

	private static void paid(JsonObject order) {
		order.addProperty("need_pay", 0);
		order.addProperty("order_status", 1);
		order.addProperty("pay_time", LocalDateTime.now().format(TIME));
	}

	private static List<JsonObject> mine(Request r) {
		String uid = r.user().get("id").getAsString();
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject order : r.db.rows("orders")) {
			if (order.get("uid").getAsString().equals(uid)) {
				mine.add(order);
			}
		}
		return mine;
	}

	private static JsonObject order(Request r, String number) {
		for (JsonObject order : mine(r)) {
			if (order.get("order_number").getAsString().equals(number)) {
				return order;
			}
		}
		throw new Refused("订单不存在");
	}

	private static String statusName(JsonObject order) {
		switch (order.get("order_status").getAsInt()) {
		case 1:
			return "已付款";
		case 2:
			return "待付款";
		default:
			return "订单异常";
		}
	}

	private static JsonObject logisticInfo(JsonObject sub) {
		JsonObject info = new JsonObject();
		info.addProperty("logistic_status", sub.get("logistic_status").getAsString());
		info.add("logistic_company", sub.get("logistic_company"));
		info.add("logistic_number", sub.get("logistic_number"));
		return info;
	}

	/** A date as the search sends it (2024-5-1), or null when empty. */
	private static LocalDate date(String text) {
		if (text.trim().isEmpty()) {
			return null;
		}
		try {
			return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("y-M-d"));
		} catch (DateTimeParseException e) {
			throw new Refused("日期有误");
		}
	}
}
