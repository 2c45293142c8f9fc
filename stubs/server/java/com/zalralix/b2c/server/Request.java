/*
 * Part of the backend stand-in (see StubServer): one request's form fields, and the user that its
 * access_token belongs to.
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonObject;

import java.util.Map;

public class Request {

	final Db db;
	private final Map<String, String> params;

	Request(Db db, Map<String, String> params) {
		this.db = db;
		this.params = params;
	}

	/** A field, or "" when it was not sent. */
	public String p(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** A field that must be sent and not be empty. */
	public String need(String name) {
		String value = p(name).trim();
		if (value.isEmpty()) {
			throw new Refused("缺少参数" + name);
		}
		return value;
	}

	/** A whole-number field; def when it was not sent. */
	public int i(String name, int def) {
		String value = p(name).trim();
		try {
			return value.isEmpty() ? def : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new Refused("参数" + name + "不是数字");
		}
	}

	/** The signed-in user that sent this request. */
	public JsonObject user() {
		JsonObject user = db.find("users", "access_token", p("access_token"));
		if (user == null || p("access_token").isEmpty()) {
			throw new Refused(401, "请先登录");
		}
		return user;
	}
}
