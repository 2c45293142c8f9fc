/*
 * Part of the backend stand-in (see StubServer): the seller's main screen and account. HOME shows
 * the seed's carousel (its "url" is the key that the type names: a web address, a category id or
 * a product id), the "news" titles and the platform's "subsidy" ({expiration_date, list of
 * {name, money (fen)}}); GET_HOME_PRODUCT_LIST pages the platform's products. GET_USER,
 * GET_MY_ACCOUNT (fen) and GET_ORDER_NUM (counted from OrderApi's "orders" by order_status) are
 * the signed-in user's; the password changes check the old DES value and the confirmation and
 * keep the new one. BOX_LIST_MESSAGE: one entry per "message_boxes" row ({msg_type_id, box_name})
 * with the user's unread count and latest message from "messages" ({id, uid, msg_type_id,
 * content, time (unix seconds), read 0/1}).
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalralix.b2c.util.Constants;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

final class SellerApi {

	private SellerApi() {
	}

	static void register() {
		StubServer.on(Constants.HOME, r -> {
			JsonArray carousel = new JsonArray();
			for (JsonObject row : r.db.rows("carousel")) {
				JsonObject item = new JsonObject();
				item.add("type", row.get("type"));
				item.add("key", row.get("url"));
				item.add("thumb", row.get("thumb"));
				carousel.add(item);
			}
			JsonArray news = new JsonArray();
			for (JsonObject row : r.db.rows("news")) {
				JsonObject item = new JsonObject();
				item.add("title", row.get("title"));
				news.add(item);
			}
			JsonObject seed = r.db.root.getAsJsonObject("subsidy");
			JsonArray list = new JsonArray();
			for (JsonElement element : seed.getAsJsonArray("list")) {
				JsonObject item = new JsonObject();
				item.add("name", element.getAsJsonObject().get("name"));
				item.addProperty("money", String.format("%.2f元", element.getAsJsonObject().get("money").getAsLong() / 100.0));
				list.add(item);
			}
			String until = seed.get("expiration_date").getAsString();
			JsonObject subsidy = new JsonObject();
			subsidy.addProperty("expiration_date", until);
			subsidy.addProperty("left_day", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(until))));
			subsidy.add("subsidy", list);
			JsonObject data = new JsonObject();
			data.add("carousel", carousel);
			data.add("news_index_top", news);
			data.add("subsidy", subsidy);
			return data;
		});
		StubServer.on(Constants.GET_HOME_PRODUCT_LIST, r -> {
			List<JsonObject> products = r.db.rows("products");
			int num = Math.max(r.i("num", 20), 1);
			int from = Math.min((Math.max(r.i("page", 1), 1) - 1) * num, products.size());
			JsonArray list = new JsonArray();
			for (JsonObject product : products.subList(from, Math.min(from + num, products.size()))) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "id", "title", "price", "voucher", "thumb" }) {
					item.add(key, product.get(key));
				}
				list.add(item);
			}
			JsonObject data = new JsonObject();
			data.add("list", list);
			return data;
		});
		StubServer.on(Constants.GET_USER, r -> {
			JsonObject data = new JsonObject();
			for (String key : new String[] { "username", "name", "real_name", "mobile", "address" }) {
				data.add(key, r.user().get(key));
			}
			return data;
		});
		StubServer.on(Constants.GET_MY_ACCOUNT, r -> {
			JsonObject data = new JsonObject();
			for (String key : new String[] { "money", "voucher", "gold" }) {
				data.add(key, r.user().get(key));
			}
			return data;
		});
		StubServer.on(Constants.GET_ORDER_NUM, r -> {
			int[] count = new int[4];
			for (JsonObject order : r.db.rows("orders")) {
				int status = order.get("order_status").getAsInt();
				if (order.get("uid").equals(r.user().get("id")) && status >= 1 && status <= 3) {
					count[status]++;
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("pay_order_num", String.valueOf(count[1]));
			data.addProperty("not_pay_order_num", String.valueOf(count[2]));
			data.addProperty("error_order_num", String.valueOf(count[3]));
			return data;
		});
		StubServer.on(Constants.MODIFY_POSSWORD, r -> change(r, "password", "原密码错误"));
		StubServer.on(Constants.MODIFY_PAY_PASSWORD, r -> change(r, "pay_password", "原支付密码错误"));
		StubServer.on(Constants.BOX_LIST_MESSAGE, r -> {
			JsonArray list = new JsonArray();
			for (JsonObject row : r.db.rows("message_boxes")) {
				JsonObject box = row.deepCopy();
				int notRead = 0;
				JsonObject latest = null;
				for (JsonObject message : r.db.rows("messages")) {
					if (message.get("uid").equals(r.user().get("id")) && message.get("msg_type_id").equals(row.get("msg_type_id"))) {
						notRead += message.get("read").getAsInt() == 0 ? 1 : 0;
						if (latest == null || message.get("time").getAsLong() >= latest.get("time").getAsLong()) {
							latest = message;
						}
					}
				}
				box.addProperty("not_read_num", notRead);
				box.addProperty("msg_content", latest == null ? "暂无消息" : latest.get("content").getAsString());
				box.addProperty("open_time", latest == null ? "" : latest.get("time").getAsString());
				list.add(box);
			}
			JsonObject data = new JsonObject();
			data.add("list", list);
			return data;
		});
	}

	/** The user's password under key becomes new_password, once the old one and the confirmation match. */
	private static Object change(Request r, String key, String wrongOld) {
		JsonObject user = r.user();
		if (!user.get(key).getAsString().equals(r.p("old_password"))) {
			throw new Refused(wrongOld);
		}
		if (!r.need("new_password").equals(r.p("password_confirm"))) {
			throw new Refused("两次输入的新密码不一致");
		}
		user.addProperty(key, r.p("new_password"));
		return new JsonObject();
	}
}
