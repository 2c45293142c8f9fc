/*
 * Part of the backend stand-in (see StubServer): its whole state, a JSON tree read from
 * seed.json, with the lookups that the handlers share.
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Db {

	public final JsonObject root;
	private int lastId = 1000;

	private Db(JsonObject root) {
		this.root = root;
	}

	static Db seed() {
		return new Db(JsonParser.parseReader(new InputStreamReader(
				Db.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject());
	}

	/** A list in the state; an empty one is made on first use. */
	public JsonArray table(String name) {
		if (!root.has(name)) {
			root.add(name, new JsonArray());
		}
		return root.getAsJsonArray(name);
	}

	/** The first row of the table whose key has this value, or null. */
	public JsonObject find(String table, String key, String value) {
		for (JsonObject row : rows(table)) {
			if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** Like find, but refuses with msg when there is no such row. */
	public JsonObject get(String table, String key, String value, String msg) {
		JsonObject row = find(table, key, value);
		if (row == null) {
			throw new Refused(msg);
		}
		return row;
	}

	/** The rows of a table, as objects. */
	public List<JsonObject> rows(String table) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement element : table(table)) {
			rows.add(element.getAsJsonObject());
		}
		return rows;
	}

	/** A new number for ids and tokens. */
	public int nextId() {
		return ++lastId;
	}
}
