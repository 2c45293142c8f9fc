/*
 * Part of the backend stand-in (see StubServer): regions and each user's shipping addresses.
 * An address row: id, uid, name, phone, mobile, province, city, area (region codes), area_name
 * (their names joined), address, is_default ("1" or "0").
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalralix.b2c.util.Constants;

import java.util.ArrayList;
import java.util.List;

final class AddressApi {

	private AddressApi() {
	}

	static void register() {
		StubServer.on(Constants.SELECT_ADDRESS, r -> {
			JsonArray list = new JsonArray();
			mine(r).forEach(list::add);
			JsonObject data = new JsonObject();
			data.add("list", list);
			return data;
		});
		StubServer.on(Constants.ORDER_ADDRESS, r -> {
			List<JsonObject> mine = mine(r);
			for (JsonObject address : mine) {
				if ("1".equals(address.get("is_default").getAsString())) {
					return address;
				}
			}
			return mine.isEmpty() ? new JsonObject() : mine.get(0);
		});
		StubServer.on(Constants.ADDRESS_ADD, r -> {
			JsonObject address = new JsonObject();
			address.addProperty("id", String.valueOf(r.db.nextId()));
			address.add("uid", r.user().get("id"));
			fill(r, address);
			r.db.table("addresses").add(address);
			return address;
		});
		StubServer.on(Constants.ADDRESS_EDIT, r -> {
			JsonObject address = own(r);
			fill(r, address);
			return address;
		});
		StubServer.on(Constants.SET_DEFAULT, r -> {
			JsonObject address = own(r);
			makeDefault(r, address);
			return address;
		});
		StubServer.on(Constants.ADDRESS_DELETE, r -> {
			r.db.table("addresses").remove(own(r));
			return new JsonObject();
		});
	}

	/** The signed-in user's addresses. */
	private static List<JsonObject> mine(Request r) {
		String uid = r.user().get("id").getAsString();
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject address : r.db.rows("addresses")) {
			if (address.get("uid").getAsString().equals(uid)) {
				mine.add(address);
			}
		}
		return mine;
	}

	/** The address named by id, if it is the signed-in user's. */
	private static JsonObject own(Request r) {
		for (JsonObject address : mine(r)) {
			if (address.get("id").getAsString().equals(r.need("id"))) {
				return address;
			}
		}
		throw new Refused("地址不存在");
	}

	/** Takes the form as the app sends it; the region codes must name a district of a city of a province. */
	private static void fill(Request r, JsonObject address) {
		String province = region(r, r.need("province"), "0");
		String city = region(r, r.need("city"), r.p("province"));
		String area = region(r, r.need("area"), r.p("city"));
		address.addProperty("name", r.need("name"));
		address.addProperty("phone", r.need("phone"));
		address.addProperty("mobile", r.p("mobile"));
		address.addProperty("province", r.p("province"));
		address.addProperty("city", r.p("city"));
		address.addProperty("area", r.p("area"));
		address.addProperty("area_name", province + city + area);
		address.addProperty("address", r.need("address"));
		address.addProperty("is_default", "0");
		if ("1".equals(r.p("is_default_"))) {
			makeDefault(r, address);
		}
	}

	private static String region(Request r, String code, String parent) {
		JsonObject region = r.db.get("regions", "code", code, "请选择正确的地区");
		if (!region.get("parent_code").getAsString().equals(parent)) {
			throw new Refused("请选择正确的地区");
		}
		return region.get("name").getAsString();
	}

	private static void makeDefault(Request r, JsonObject chosen) {
		for (JsonObject address : mine(r)) {
			address.addProperty("is_default", "0");
		}
		chosen.addProperty("is_default", "1");
	}
}
