/*
 * Part of the backend stand-in (see StubServer): sign-in, help articles and feedback.
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonObject;
import com.zalralix.b2c.util.Constants;

import java.util.ArrayList;
import java.util.List;

final class CoreApi {

	private CoreApi() {
	}

	static void register() {
		StubServer.on(Constants.LOGIN, r -> {
			JsonObject user = r.db.find("users", "username", r.p("username"));
			if (user == null || !user.get("password").getAsString().equals(r.p("password"))) {
				throw new Refused("账号或密码错误");
			}
			user.addProperty("access_token", "AT" + r.db.nextId());
			user.addProperty("public_token", "PT" + r.db.nextId());
			JsonObject data = new JsonObject();
			data.add("access_token", user.get("access_token"));
			data.add("public_token", user.get("public_token"));
			return data;
		});
		StubServer.on(Constants.HELP, r -> {
			List<JsonObject> topics = new ArrayList<>();
			for (JsonObject help : r.db.rows("help")) {
				JsonObject topic = new JsonObject();
				topic.add("id", help.get("id"));
				topic.add("title", help.get("title"));
				topics.add(topic);
			}
			return topics;
		});
		StubServer.on(Constants.HELP_DETAIL, r -> {
			JsonObject help = r.db.get("help", "id", r.p("id"), "没有这篇帮助");
			JsonObject data = new JsonObject();
			data.add("content", help.get("content"));
			return data;
		});
		StubServer.on(Constants.ADVICE_SUBMIT, r -> {
			JsonObject advice = new JsonObject();
			advice.addProperty("id", r.db.nextId());
			advice.add("uid", r.user().get("id"));
			advice.addProperty("content", r.need("content"));
			r.db.table("advice").add(advice);
			return advice;
		});
	}
}
