/*
 * Part of the backend stand-in (see StubServer): the platform's categories and products as the
 * seller buys them, a product's stock where it is delivered, and each user's purchase cart (进货单).
 * A "purchase_carts" row: uid, product_id, num, on_time (seconds, when it was first added); the
 * cart lists it with the product's id, title, thumb, price (fen) and voucher (yuan). ORDER_SUMIT with
 * buy_type 1 takes the ordered products out of it (see ordered). PUSH_TRANSLATION adds a product to
 * the user's shop goods as StoreApi describes them.
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalralix.b2c.util.Constants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ProductApi {

	/** GET_LIST_PRODUCT's sort: price from low to high, and from high to low. */
	private static final int PRICE_UP = 2, PRICE_DOWN = 3;

	private ProductApi() {
	}

	static void register() {
		StubServer.on(Constants.GET_LIST_CLASSIFICATION, r -> {
			boolean allSub = "1".equals(r.p("is_all_sub"));
			JsonArray list = new JsonArray();
			for (JsonObject category : children(r, r.p("category_id").isEmpty() ? "0" : r.p("category_id"))) {
				JsonObject item = category(category);
				if (allSub) {
					JsonArray sub = new JsonArray();
					for (JsonObject child : children(r, category.get("id").getAsString())) {
						sub.add(category(child));
					}
					item.add("sub", sub);
				}
				list.add(item);
			}
			return list(list);
		});
		StubServer.on(Constants.GET_LIST_PRODUCT, r -> {
			String categoryId = r.need("category_id");
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject product : r.db.rows("products")) {
				if (within(r, product.get("category_id").getAsString(), categoryId)) {
					found.add(product);
				}
			}
			int sort = r.i("sort", 0);
			if (sort == PRICE_UP || sort == PRICE_DOWN) {
				Comparator<JsonObject> byPrice = Comparator.comparingInt(p -> p.get("price").getAsInt());
				found.sort(sort == PRICE_UP ? byPrice : byPrice.reversed());
			}
			int num = Math.max(r.i("num", 20), 1);
			int from = Math.min((Math.max(r.i("page", 1), 1) - 1) * num, found.size());
			JsonArray list = new JsonArray();
			found.subList(from, Math.min(from + num, found.size())).forEach(p -> list.add(item(p)));
			return list(list);
		});
		StubServer.on(Constants.SEARCH_KEYCODE, r -> {
			String keyword = r.p("keyword").trim();
			if (keyword.isEmpty()) {
				throw new Refused("请输入关键字");
			}
			JsonArray list = new JsonArray();
			for (JsonObject product : r.db.rows("products")) {
				if (product.get("title").getAsString().contains(keyword)) {
					list.add(item(product));
				}
			}
			return list(list);
		});
		StubServer.on(Constants.GET_PRODUCT_DETAIL, r -> {
			JsonObject product = product(r, r.need("product_id"));
			JsonObject data = item(product);
			data.add("on_time", product.get("on_time"));
			return data;
		});
		StubServer.on(Constants.GET_PRODUCT_DETAIL_IMAGE, r -> {
			JsonArray list = new JsonArray();
			for (JsonElement src : product(r, r.need("product_id")).getAsJsonArray("images")) {
				JsonObject image = new JsonObject();
				image.add("src", src);
				list.add(image);
			}
			return list(list);
		});
		StubServer.on(Constants.GET_PRODUCT_CONTENT_DETAIL, r -> {
			JsonObject data = new JsonObject();
			data.add("content", product(r, r.need("product_id")).get("content"));
			return data;
		});
		StubServer.on(Constants.GET_DEFAULT, r -> {
			JsonObject address = null;
			for (JsonObject row : r.db.rows("addresses")) {
				if (row.get("uid").getAsString().equals(r.user().get("id").getAsString())
						&& (address == null || "1".equals(row.get("is_default").getAsString()))) {
					address = row;
				}
			}
			if (address == null) {
				throw new Refused("请选择配送地区");
			}
			JsonObject data = new JsonObject();
			for (String key : new String[] {"province", "city", "area"}) {
				JsonObject region = r.db.get("regions", "code", address.get(key).getAsString(), "地区不存在");
				JsonObject item = new JsonObject();
				item.add("code", region.get("code"));
				item.add("name", region.get("name"));
				item.addProperty("stokc_type", "");
				data.add(key, item);
			}
			return data;
		});
		StubServer.on(Constants.GET_STOCK, r -> {
			JsonObject product = product(r, r.need("product_id"));
			r.db.get("regions", "code", r.need("area_code"), "配送地区不存在");
			boolean none = product.get("stock").getAsInt() <= 0;
			JsonObject data = new JsonObject();
			data.addProperty("status", none ? 1 : 0);
			data.addProperty("status_name", none ? "无货" : "有货");
			return data;
		});
		StubServer.on(Constants.ADD_SHOP_CART, r -> {
			JsonObject wanted = wanted(r);
			return addToCart(r, wanted.get("id").getAsString(), wanted.get("num").getAsInt());
		});
		StubServer.on(Constants.PURCHASE_NUMBERS, r -> {
			JsonObject data = new JsonObject();
			data.addProperty("num", cart(r).stream().mapToInt(row -> row.get("num").getAsInt()).sum());
			return data;
		});
		StubServer.on(Constants.GET_SHOP_CART, r -> {
			JsonArray list = new JsonArray();
			for (JsonObject row : cart(r)) {
				JsonObject item = item(r.db.find("products", "id", row.get("product_id").getAsString()));
				item.add("product_id", row.get("product_id"));
				item.add("on_time", row.get("on_time"));
				item.add("num", row.get("num"));
				list.add(item);
			}
			return list;
		});
		StubServer.on(Constants.SET_SHOP_CART, r -> {
			JsonObject wanted = wanted(r);
			JsonObject row = cartRow(r, wanted.get("id").getAsString());
			if (row == null) {
				throw new Refused("进货单里没有这件商品");
			}
			row.add("num", wanted.get("num"));
			return row;
		});
		StubServer.on(Constants.DELETE_SHOP_CART, r -> {
			JsonObject row = cartRow(r, r.need("product_id"));
			if (row == null) {
				throw new Refused("进货单里没有这件商品");
			}
			r.db.table("purchase_carts").remove(row);
			return row;
		});
		StubServer.on(Constants.PUSH_TRANSLATION, r -> {
			JsonObject product = product(r, r.need("raw_product_id"));
			JsonObject shop = r.db.get("shops", "id", r.user().get("shop_id").getAsString(), "您还没有店铺");
			for (JsonElement element : shop.getAsJsonArray("goods")) {
				JsonObject goods = element.getAsJsonObject();
				if (goods.get("product_id").getAsString().equals(r.p("raw_product_id")) && goods.get("type").getAsInt() == 2) {
					throw new Refused("该商品已平移到您的店铺");
				}
			}
			JsonObject goods = new JsonObject();
			goods.add("product_id", product.get("id"));
			goods.addProperty("type", 2);
			goods.add("price", product.get("price"));
			goods.add("stock_num", product.get("stock"));
			goods.addProperty("on_num", 0);
			goods.addProperty("status", 2);
			shop.getAsJsonArray("goods").add(goods);
			return goods;
		});
	}

	/** Takes the products of a purchase-cart order out of the user's purchase cart. */
	static void ordered(Request r, List<JsonObject> lines) {
		for (JsonObject line : lines) {
			r.db.table("purchase_carts").remove(cartRow(r, line.get("id").getAsString()));
		}
	}

	private static JsonObject list(JsonArray items) {
		JsonObject data = new JsonObject();
		data.add("list", items);
		return data;
	}

	private static List<JsonObject> children(Request r, String parentId) {
		List<JsonObject> children = new ArrayList<>();
		for (JsonObject category : r.db.rows("categories")) {
			if (category.get("parent_id").getAsString().equals(parentId)) {
				children.add(category);
			}
		}
		return children;
	}

	private static JsonObject category(JsonObject category) {
		JsonObject item = new JsonObject();
		item.add("id", category.get("id"));
		item.add("name", category.get("name"));
		item.add("thumb", category.get("thumb"));
		return item;
	}

	/** Whether the category is ancestorId or lies under it. */
	private static boolean within(Request r, String categoryId, String ancestorId) {
		while (!categoryId.equals(ancestorId)) {
			JsonObject category = r.db.find("categories", "id", categoryId);
			if (category == null) {
				return false;
			}
			categoryId = category.get("parent_id").getAsString();
		}
		return true;
	}

	private static JsonObject product(Request r, String id) {
		return r.db.get("products", "id", id, "商品不存在");
	}

	/** A product as the lists show it. */
	private static JsonObject item(JsonObject product) {
		JsonObject item = new JsonObject();
		for (String key : new String[] {"id", "title", "price", "voucher", "thumb"}) {
			item.add(key, product.get(key));
		}
		return item;
	}

	/** product_info as the app sends it ({"id":..,"num":..}), for a product that exists. */
	private static JsonObject wanted(Request r) {
		JsonObject wanted = new JsonObject();
		try {
			JsonObject info = JsonParser.parseString(r.p("product_info")).getAsJsonObject();
			wanted.addProperty("id", info.get("id").getAsString());
			wanted.addProperty("num", info.get("num").getAsInt());
		} catch (RuntimeException e) {
			throw new Refused("商品信息有误");
		}
		product(r, wanted.get("id").getAsString());
		if (wanted.get("num").getAsInt() < 1) {
			throw new Refused("商品数量不能为0");
		}
		return wanted;
	}

	/** The user's purchase-cart rows. */
	private static List<JsonObject> cart(Request r) {
		String uid = r.user().get("id").getAsString();
		List<JsonObject> rows = r.db.rows("purchase_carts");
		rows.removeIf(row -> !row.get("uid").getAsString().equals(uid));
		return rows;
	}

	/** Adds num of the product to the user's purchase cart, in its row or a new one. */
	static JsonObject addToCart(Request r, String productId, int num) {
		JsonObject row = cartRow(r, productId);
		if (row == null) {
			row = new JsonObject();
			row.add("uid", r.user().get("id"));
			row.addProperty("product_id", productId);
			row.addProperty("num", 0);
			row.addProperty("on_time", String.valueOf(System.currentTimeMillis() / 1000));
			r.db.table("purchase_carts").add(row);
		}
		row.addProperty("num", row.get("num").getAsInt() + num);
		return row;
	}

	private static JsonObject cartRow(Request r, String productId) {
		return cart(r).stream().filter(row -> row.get("product_id").getAsString().equals(productId)).findFirst().orElse(null);
	}
}
