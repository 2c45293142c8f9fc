/*
 * Part of the backend stand-in (see StubServer): the seller's store, its goods on and off the
 * shelf, and its buyers. A shop's goods are {product_id, type, price, stock_num (all it holds),
 * on_num (how many of them are on the shelf), status, sale_num}: type 1 进货 (bought through
 * orders), 2 平移 (pushed from the platform), 3 自传 (uploaded by the seller, with its own title,
 * thumb, images, category_id and product_comment); status 1 on the shelf, 2 waiting.
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalralix.b2c.util.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class StoreApi {

	private static final int PURCHASE = 1, TRANSLATION = 2, MY = 3;
	/** How many goods a shop may have on the shelf when it names no max_on_num of its own. */
	private static final int MAX_ON_NUM = 100;

	private StoreApi() {
	}

	static void register() {
		StubServer.on(Constants.SHOP_INFO, r -> {
			JsonObject shop = shop(r), data = new JsonObject();
			for (String key : new String[] {"name", "description", "contact", "address"}) {
				data.add(key, shop.get(key));
			}
			data.addProperty("max_on_num", maxOnNum(shop));
			data.addProperty("have_on_num", onShelf(shop));
			return data;
		});
		StubServer.on(Constants.GET_USER_MESSAGE, r -> {
			JsonObject user = r.user(), data = new JsonObject();
			for (String key : new String[] {"real_name", "mobile", "address"}) {
				data.add(key, user.get(key));
			}
			return data;
		});
		StubServer.on(Constants.EDIT_SHOP_MSG, r -> {
			JsonObject shop = shop(r);
			if (r.p("name").trim().isEmpty()) {
				throw new Refused("店铺名称不能为空");
			}
			for (String key : new String[] {"name", "description", "contact", "address"}) {
				shop.addProperty(key, r.p(key).trim());
			}
			return shop;
		});
		StubServer.on(Constants.TRANSTATION_GOODS, r -> list(r, TRANSLATION));
		StubServer.on(Constants.PURCKHASE_LIST, r -> list(r, PURCHASE));
		StubServer.on(Constants.MY_LIST, r -> list(r, MY));
		StubServer.on(Constants.STORE_PRODUCT_UP_ONLINE, r -> up(r, TRANSLATION));
		StubServer.on(Constants.PURCHASE_ONLINE, r -> up(r, PURCHASE));
		StubServer.on(Constants.MY_ONLINE, r -> up(r, MY));
		StubServer.on(Constants.STORE_PRODUCT_DOWN_OFFLINE, r -> down(r, TRANSLATION));
		StubServer.on(Constants.PURCHASE_OFFLINE, r -> down(r, PURCHASE));
		StubServer.on(Constants.MY_OFFLINE, r -> down(r, MY));
		StubServer.on(Constants.GET_EDIT_PRODUCT_MESSAGE, r -> {
			JsonObject goods = item(r, shop(r), 0), data = row(r.db, goods);
			JsonObject category = r.db.find("categories", "id", str(goods, "category_id"));
			data.add("stock_num", goods.get("stock_num"));
			data.addProperty("product_comment", str(goods, "product_comment"));
			data.addProperty("category_id", str(goods, "category_id"));
			data.addProperty("category_name", category == null ? "" : str(category, "name"));
			data.add("images", goods.has("images") ? goods.get("images") : new JsonArray());
			return data;
		});
		StubServer.on(Constants.ONLINE_EDIT, r -> edit(r, TRANSLATION));
		StubServer.on(Constants.PURCHASE_EDIT, r -> edit(r, PURCHASE));
		StubServer.on(Constants.MY_EDIT, StoreApi::myEdit);
		StubServer.on(Constants.DELETE_MY_IMG, r -> {
			JsonObject goods = item(r, shop(r), MY);
			JsonArray images = goods.getAsJsonArray("images");
			for (int i = 0; i < images.size(); i++) {
				if (str(images.get(i).getAsJsonObject(), "id").equals(r.p("id"))) {
					images.remove(i);
					goods.addProperty("thumb", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "url") : "");
					return row(r.db, goods);
				}
			}
			throw new Refused("没有这张图片");
		});
		StubServer.on(Constants.MY_BUYER_LIST, StoreApi::buyers);
		StubServer.on(Constants.ORDER_NUMBER, r -> {
			String shopId = str(shop(r), "id");
			int[] counts = new int[2];
			for (JsonObject order : r.db.rows("store_orders")) {
				int status = num(order, "status");
				if (shopId.equals(str(order, "shop_id")) && (status == 1 || status == 2)) {
					counts[status - 1]++;
				}
			}
			JsonArray data = new JsonArray();
			for (int count : counts) {
				JsonObject val = new JsonObject();
				val.addProperty("val", String.valueOf(count));
				data.add(val);
			}
			return data;
		});
	}

	/** The signed-in user's shop. */
	private static JsonObject shop(Request r) {
		return r.db.get("shops", "id", str(r.user(), "shop_id"), "您还没有店铺");
	}

	private static List<JsonObject> goods(JsonObject shop) {
		List<JsonObject> goods = new ArrayList<>();
		for (JsonElement element : shop.getAsJsonArray("goods")) {
			goods.add(element.getAsJsonObject());
		}
		return goods;
	}

	/** The shop's goods named by product_id, of this type (0: any). */
	private static JsonObject item(Request r, JsonObject shop, int type) {
		for (JsonObject goods : goods(shop)) {
			if (str(goods, "product_id").equals(r.p("product_id")) && (type == 0 || num(goods, "type") == type)) {
				return goods;
			}
		}
		throw new Refused("没有这个商品");
	}

	private static int onShelf(JsonObject shop) {
		int on = 0;
		for (JsonObject goods : goods(shop)) {
			on += num(goods, "status") == 1 ? 1 : 0;
		}
		return on;
	}

	private static int maxOnNum(JsonObject shop) {
		return shop.has("max_on_num") ? num(shop, "max_on_num") : MAX_ON_NUM;
	}

	/** One goods as the lists show it; stock_num there is what is not on the shelf. */
	private static JsonObject row(Db db, JsonObject goods) {
		JsonObject product = product(db, goods);
		JsonObject row = new JsonObject();
		row.add("id", goods.get("product_id"));
		row.add("title", product.get("title"));
		row.add("thumb", product.get("thumb"));
		row.add("price", goods.get("price"));
		row.add("raw_price", product.get("raw_price"));
		row.add("status", goods.get("status"));
		row.addProperty("stock_num", num(goods, "stock_num") - num(goods, "on_num"));
		row.add("on_num", goods.get("on_num"));
		row.addProperty("sale_num", num(goods, "sale_num"));
		return row;
	}

	/** The product that a goods stands for: a self-uploaded goods is its own product. */
	static JsonObject product(Db db, JsonObject goods) {
		return num(goods, "type") == MY ? goods : db.get("products", "id", str(goods, "product_id"), "没有这个商品");
	}

	/** The shop's goods of a type with the asked status, page by page. */
	private static Object list(Request r, int type) {
		JsonObject shop = shop(r);
		int status = r.i("status", 1), page = r.i("page", 1), num = r.i("num", 10), index = 0;
		JsonArray list = new JsonArray();
		for (JsonObject goods : goods(shop)) {
			if (num(goods, "type") == type && num(goods, "status") == status) {
				if (index++ >= (page - 1) * num && list.size() < num) {
					list.add(row(r.db, goods));
				}
			}
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		return data;
	}

	/** Puts on_num of the goods on the shelf (all of its stock when on_num is not sent). */
	private static Object up(Request r, int type) {
		JsonObject shop = shop(r), goods = item(r, shop, type);
		int stock = num(goods, "stock_num"), on = r.i("on_num", stock);
		if (num(goods, "status") == 1) {
			throw new Refused("商品已上架");
		}
		if (stock <= 0 || on > stock) {
			throw new Refused("库存不足");
		}
		if (on <= 0) {
			throw new Refused("上架数量非法");
		}
		if (onShelf(shop) >= maxOnNum(shop)) {
			throw new Refused("上架商品数已达上限");
		}
		goods.addProperty("on_num", on);
		goods.addProperty("status", 1);
		return row(r.db, goods);
	}

	private static Object down(Request r, int type) {
		JsonObject goods = item(r, shop(r), type);
		if (num(goods, "status") != 1) {
			throw new Refused("商品未上架");
		}
		goods.addProperty("on_num", 0);
		goods.addProperty("status", 2);
		return row(r.db, goods);
	}

	private static int price(Request r) {
		int price = r.i("price", 0);
		if (price <= 0) {
			throw new Refused("请填写正确的售价");
		}
		return price;
	}

	/** The sale price and description of a pushed or purchased goods. */
	private static Object edit(Request r, int type) {
		JsonObject goods = item(r, shop(r), type);
		goods.addProperty("price", price(r));
		goods.addProperty("product_comment", r.need("product_comment"));
		return row(r.db, goods);
	}

	/** Adds (no product_id) or edits a self-uploaded goods; img0, img1 ... are new images in Base64. */
	private static Object myEdit(Request r) {
		JsonObject shop = shop(r);
		JsonObject goods = r.p("product_id").isEmpty() ? null : item(r, shop, MY);
		String title = r.p("title").trim();
		if (title.isEmpty()) {
			throw new Refused("请填写商品名称");
		}
		int price = price(r), stock = r.i("stock_num", -1);
		if (stock < 0) {
			throw new Refused("请填写库存");
		}
		if (goods == null) {
			goods = new JsonObject();
			goods.addProperty("product_id", String.valueOf(r.db.nextId()));
			goods.addProperty("type", MY);
			goods.addProperty("on_num", 0);
			goods.addProperty("status", 2);
			goods.add("images", new JsonArray());
			shop.getAsJsonArray("goods").add(goods);
		}
		goods.addProperty("title", title);
		goods.addProperty("price", price);
		goods.addProperty("stock_num", stock);
		goods.addProperty("category_id", r.p("category_id"));
		goods.addProperty("product_comment", r.p("product_comment").trim());
		JsonArray images = goods.getAsJsonArray("images");
		for (int i = 0; !r.p("img" + i).isEmpty(); i++) {
			JsonObject image = new JsonObject(), upload = new JsonObject();
			image.addProperty("id", String.valueOf(r.db.nextId()));
			image.addProperty("url", "upload/" + str(image, "id") + ".jpg");
			images.add(image);
			upload.add("url", image.get("url"));
			upload.addProperty("data", r.p("img" + i));
			r.db.table("uploads").add(upload);
		}
		goods.addProperty("thumb", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "url") : "");
		return row(r.db, goods);
	}

	/**
	 * The users that bought from the shop: the buyer (buyer_uid, else buyer_mobile) of its rows in
	 * salelists and store_orders, with the latest create_time (seconds) among them.
	 */
	private static Object buyers(Request r) {
		String shopId = str(shop(r), "id");
		Map<String, JsonObject> buyers = new LinkedHashMap<>();
		Map<String, Long> last = new HashMap<>();
		for (String table : new String[] {"salelists", "store_orders"}) {
			for (JsonObject sale : r.db.rows(table)) {
				JsonObject user = r.db.find("users", "id", str(sale, "buyer_uid"));
				if (user == null) {
					user = r.db.find("users", "username", str(sale, "buyer_mobile"));
				}
				if (user != null && shopId.equals(str(sale, "shop_id"))) {
					buyers.putIfAbsent(str(user, "username"), user);
					last.merge(str(user, "username"), sale.has("create_time") ? sale.get("create_time").getAsLong() : 0, Math::max);
				}
			}
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonObject> buyer : buyers.entrySet()) {
			JsonObject item = new JsonObject();
			item.add("real_name", buyer.getValue().get("real_name"));
			item.addProperty("username", buyer.getKey());
			item.addProperty("last_buy_time", format.format(new Date(last.get(buyer.getKey()) * 1000)));
			list.add(item);
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		return data;
	}

	static String str(JsonObject row, String key) {
		return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
	}

	static int num(JsonObject row, String key) {
		return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsInt() : 0;
	}
}
