/*
 * Part of the backend stand-in (see StubServer): the start (version, regions, bill types, device
 * report), the seller registration pages, and the shop front: the signed-in user's shop, its
 * carousel and products, the buyer cart of each user, and the sale lists it submits.
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalralix.b2c.util.Constants;

import java.util.ArrayList;
import java.util.List;

final class StartApi {

	private static final String REGISTER_PAGE = "<html><head><meta charset=\"utf-8\"><title>卖家注册</title></head>"
			+ "<body><h3>卖家注册</h3><p>请在下方填写资料并提交，审核通过后即可开店。</p></body></html>";

	private StartApi() {
	}

	static void register() {
		StubServer.on(Constants.GET_VERSION, r -> {
			JsonObject version = r.db.root.getAsJsonObject("version").deepCopy();
			String url = version.get("url").getAsString();
			if (!url.startsWith("http")) {
				version.addProperty("url", Constants.SERVER + url);
			}
			return version;
		});
		StubServer.on(Constants.GET_DISTANCE, r -> {
			List<JsonObject> regions = new ArrayList<>();
			for (JsonObject region : r.db.rows("regions")) {
				if (region.get("parent_code").getAsString().equals(r.need("parent_code"))) {
					JsonObject item = new JsonObject();
					item.add("code", region.get("code"));
					item.add("name", region.get("name"));
					regions.add(item);
				}
			}
			return regions;
		});
		StubServer.on(Constants.INIT_INFO, r -> {
			JsonObject data = new JsonObject();
			data.add("bill_type_name_list", r.db.table("bill_types"));
			return data;
		});
		StubServer.on(Constants.GET_MOBILE_INFO, r -> {
			JsonObject device = new JsonObject();
			for (String key : new String[] { "app_id", "brand", "model", "version", "resolution" }) {
				device.addProperty(key, r.p(key));
			}
			r.db.table("mobile_info").add(device);
			return device;
		});
		StubServer.on(Constants.SELLER_REGISTERED_AGREEMENT, r -> {
			JsonObject data = new JsonObject();
			data.add("content", r.db.root.get("agreement"));
			return data;
		});
		StubServer.page(Constants.SERVER + "regist/index.html", REGISTER_PAGE);

		StubServer.on(Constants.CHECK_IS_OPEN, r -> {
			JsonObject shop = r.db.find("shops", "id", r.user().get("shop_id").getAsString());
			JsonObject data = new JsonObject();
			data.addProperty("is_open", shop != null && shop.get("is_open").getAsInt() == 1 ? 1 : 0);
			data.addProperty("shop_id", shop == null ? "" : shop.get("id").getAsString());
			return data;
		});
		StubServer.on(Constants.STORE_AUTO_OPEN, r -> {
			JsonObject user = r.user();
			JsonObject shop = r.db.find("shops", "id", user.get("shop_id").getAsString());
			if (shop == null) {
				shop = new JsonObject();
				shop.addProperty("id", String.valueOf(r.db.nextId()));
				shop.add("uid", user.get("id"));
				shop.addProperty("name", user.get("name").getAsString() + "的店铺");
				shop.addProperty("description", "");
				shop.add("goods", new JsonArray());
				r.db.table("shops").add(shop);
				user.add("shop_id", shop.get("id"));
			}
			shop.addProperty("is_open", 1);
			JsonObject data = new JsonObject();
			data.add("shop_id", shop.get("id"));
			return data;
		});
		StubServer.on(Constants.B2C2C_HOME_CAROUSEL, r -> list(r.db.table("carousel")));
		StubServer.on(Constants.B2C2C_SHOP_PRODUCT_LISTS, r -> {
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement element : r.db.get("shops", "id", r.need("shop_id"), "店铺不存在").getAsJsonArray("goods")) {
				JsonObject goods = element.getAsJsonObject();
				JsonObject product = StoreApi.product(r.db, goods);
				if (goods.get("status").getAsInt() == 1 && product.get("title").getAsString().contains(r.p("q").trim())) {
					JsonObject item = new JsonObject();
					item.add("id", goods.get("product_id"));
					item.add("title", product.get("title"));
					item.add("price", goods.get("price"));
					item.add("thumb", product.get("thumb"));
					item.addProperty("product_type", goods.get("type").getAsString());
					found.add(item);
				}
			}
			int num = Math.max(r.i("num", 20), 1);
			int from = Math.min((Math.max(r.i("page", 1), 1) - 1) * num, found.size());
			JsonArray items = new JsonArray();
			found.subList(from, Math.min(from + num, found.size())).forEach(items::add);
			return list(items);
		});
		StubServer.on(Constants.B2C2C_PRODUCT_BASIC, r -> {
			JsonObject goods = onShelf(r, r.need("product_id"));
			JsonObject product = StoreApi.product(r.db, goods);
			JsonObject stock = new JsonObject();
			stock.addProperty("name", "库存" + goods.get("on_num").getAsInt() + "件");
			JsonObject data = new JsonObject();
			data.add("product_id", goods.get("product_id"));
			data.add("title", product.get("title"));
			data.add("price", goods.get("price"));
			data.add("product_type", goods.get("type"));
			data.add("stock", stock);
			data.addProperty("product_comment", goods.has("product_comment") ? goods.get("product_comment").getAsString() : "");
			return data;
		});
		StubServer.on(Constants.B2C2C_PRODUCT_IMAGES, r -> {
			JsonArray images = new JsonArray();
			for (JsonElement src : StoreApi.product(r.db, onShelf(r, r.need("product_id"))).getAsJsonArray("images")) {
				JsonObject image = new JsonObject();
				image.add("src", src.isJsonObject() ? src.getAsJsonObject().get("url") : src);
				images.add(image);
			}
			return list(images);
		});
		StubServer.on(Constants.B2C2C_PRODUCT_DETAIL, r -> {
			JsonObject goods = onShelf(r, r.need("product_id")), product = StoreApi.product(r.db, goods);
			JsonObject data = new JsonObject();
			data.add("product_id", goods.get("product_id"));
			data.add("product_type", goods.get("type"));
			data.add("content", product.get(product == goods ? "product_comment" : "content"));
			return data;
		});
		StubServer.on(Constants.B2C2C_SHOPCART_NUMBER, r -> {
			int num = 0;
			for (JsonObject row : cart(r)) {
				num += row.get("num").getAsInt();
			}
			JsonObject data = new JsonObject();
			data.addProperty("num", num);
			return data;
		});
		StubServer.on(Constants.B2C2C_ADD_SHOPCART, r -> {
			onShelf(r, r.need("product_id"));
			int num = count(r.i("num", 1));
			JsonObject row = cartRow(r, r.p("product_id"));
			if (row == null) {
				row = new JsonObject();
				row.add("uid", r.user().get("id"));
				row.addProperty("product_id", r.p("product_id"));
				row.addProperty("num", 0);
				r.db.table("buyer_carts").add(row);
			}
			row.addProperty("num", row.get("num").getAsInt() + num);
			return row;
		});
		StubServer.on(Constants.B2C2C_SHOP_CART, r -> {
			JsonArray items = new JsonArray();
			for (JsonObject row : cart(r)) {
				JsonObject item = line(r, row.get("product_id").getAsString(), row.get("num").getAsInt());
				if (item != null) {
					items.add(item);
				}
			}
			return list(items);
		});
		StubServer.on(Constants.SET_BUYER_SHOP_CART, r -> {
			JsonObject row = cartRow(r, r.need("product_id"));
			if (row == null) {
				throw new Refused("购物车里没有这件商品");
			}
			row.addProperty("num", count(r.i("num", 0)));
			return row;
		});
		StubServer.on(Constants.REMOVE_CART, r -> {
			JsonObject row = cartRow(r, r.need("product_id"));
			if (row == null) {
				throw new Refused("购物车里没有这件商品");
			}
			r.db.table("buyer_carts").remove(row);
			return row;
		});
		StubServer.on(Constants.ADD_SALELIST, r -> {
			String originType = r.need("origin_type");
			if (!originType.equals("1") && !originType.equals("2")) {
				throw new Refused("清单来源不对");
			}
			JsonArray products = new JsonArray();
			int productNum = 0;
			long money = 0;
			for (JsonElement element : JsonParser.parseString(r.need("product_info")).getAsJsonArray()) {
				JsonObject wanted = element.getAsJsonObject();
				JsonObject item = line(r, wanted.get("product_id").getAsString(), count(wanted.get("num").getAsInt()));
				if (item == null) {
					throw new Refused("商品已下架");
				}
				products.add(item);
				productNum += item.get("num").getAsInt();
				money += item.get("price").getAsLong() * item.get("num").getAsInt();
			}
			if (products.size() == 0) {
				throw new Refused("请添加商品");
			}
			JsonObject list = new JsonObject();
			list.addProperty("id", String.valueOf(r.db.nextId()));
			list.add("uid", r.user().get("id"));
			list.add("shop_id", r.user().get("shop_id"));
			list.addProperty("origin_type", Integer.parseInt(originType));
			list.addProperty("status", 1);
			list.add("products", products);
			list.addProperty("product_num", productNum);
			list.addProperty("real_money", money);
			list.addProperty("maybe_money", money);
			list.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
			r.db.table("salelists").add(list);
			if (originType.equals("2")) {
				for (JsonElement item : products) {
					r.db.table("buyer_carts").remove(cartRow(r, item.getAsJsonObject().get("product_id").getAsString()));
				}
			}
			JsonObject data = new JsonObject();
			data.add("salelist_id", list.get("id"));
			return data;
		});
	}

	private static JsonObject list(JsonArray items) {
		JsonObject data = new JsonObject();
		data.add("list", items);
		return data;
	}

	/** The goods of the signed-in user's shop that are on the shelf, for this product. */
	private static JsonObject onShelf(Request r, String productId) {
		JsonObject shop = r.db.find("shops", "id", r.user().get("shop_id").getAsString());
		if (shop != null) {
			for (JsonElement element : shop.getAsJsonArray("goods")) {
				JsonObject goods = element.getAsJsonObject();
				if (goods.get("product_id").getAsString().equals(productId) && goods.get("status").getAsInt() == 1) {
					return goods;
				}
			}
		}
		throw new Refused("商品已下架");
	}

	/** A quantity that a buyer may ask for. */
	private static int count(int num) {
		if (num < 1) {
			throw new Refused("商品数量不能为0");
		}
		return num;
	}

	/** A product as a cart or sale list shows it, priced by the shop; null once it is off the shelf. */
	private static JsonObject line(Request r, String productId, int num) {
		JsonObject goods;
		try {
			goods = onShelf(r, productId);
		} catch (Refused offShelf) {
			return null;
		}
		JsonObject product = StoreApi.product(r.db, goods);
		JsonObject item = new JsonObject();
		item.addProperty("product_id", productId);
		item.add("title", product.get("title"));
		item.add("thumb", product.get("thumb"));
		item.add("price", goods.get("price"));
		item.addProperty("num", num);
		return item;
	}

	private static List<JsonObject> cart(Request r) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject row : r.db.rows("buyer_carts")) {
			if (row.get("uid").equals(r.user().get("id"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static JsonObject cartRow(Request r, String productId) {
		for (JsonObject row : cart(r)) {
			if (row.get("product_id").getAsString().equals(productId)) {
				return row;
			}
		}
		return null;
	}
}
