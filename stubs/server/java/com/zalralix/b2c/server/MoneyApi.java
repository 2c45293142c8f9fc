/*
 * Part of the backend stand-in (see StubServer): balances, top-up reports, transfers between
 * accounts and the transaction records. Amounts are kept in fen; the forms send yuan, and the
 * lists show yuan.
 *
 * A "transactions" row: {"id","uid","type" (bill_types id),"amount" (fen, negative for money
 * out),"counterpart" (the other side's mobile),"balance" ("money"/"voucher"/"gold"),
 * "time" (unix seconds as a string)}, and an optional "remark".
 * A "top_ups" row: {"id","uid","amount" (fen),"bank","transfer_date","transfer_area","remitter",
 * "remitter_mobile","status" (0 pending, 2 done, 3 failed),"time"}.
 */
package com.zalralix.b2c.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.FenAndYuan;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MoneyApi {

	/** bill_types id of a transfer between accounts. */
	private static final String TRANSFER = "2";
	private static final Map<String, String> BALANCES = Map.of("money", "购物币", "voucher", "购物券", "gold", "购物金");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private MoneyApi() {
	}

	static void register() {
		StubServer.on(Constants.QUERY_AMOUNT, r -> {
			JsonObject user = r.user();
			if (!BALANCES.containsKey(r.p("type"))) {
				throw new Refused("没有这种余额");
			}
			JsonObject data = new JsonObject();
			data.add("value", user.get(r.p("type")));
			return data;
		});
		StubServer.on(Constants.SHOPPING_CURRENCY_TOP_UP, r -> {
			JsonObject topUp = new JsonObject();
			topUp.addProperty("id", r.db.nextId());
			topUp.add("uid", r.user().get("id"));
			topUp.addProperty("amount", fen(r.p("value"), "请输入正确的汇款金额"));
			topUp.addProperty("bank", r.p("bank"));
			topUp.addProperty("transfer_date", given(r, "transfer_date", "请选择汇款日期"));
			topUp.addProperty("transfer_area", r.p("transfer_area"));
			topUp.addProperty("remitter", given(r, "remitter", "请输入汇款人姓名"));
			topUp.addProperty("remitter_mobile", given(r, "remitter_mobile", "请输入汇款人手机号"));
			topUp.addProperty("status", 0);
			topUp.addProperty("time", now());
			r.db.table("top_ups").add(topUp);
			return topUp;
		});
		StubServer.on(Constants.SELECT_TOP_UP_RECORDS, r -> {
			String uid = r.user().get("id").getAsString();
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject topUp : r.db.rows("top_ups")) {
				if (topUp.get("uid").getAsString().equals(uid)) {
					mine.add(0, topUp);
				}
			}
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject topUp : page(r, mine)) {
				JsonObject item = new JsonObject();
				item.add("status", topUp.get("status"));
				item.add("rechange_date", topUp.get("transfer_date"));
				item.addProperty("value", yuan(topUp.get("amount").getAsLong()));
				list.add(item);
			}
			return listOf(list);
		});
		StubServer.on(Constants.SHOPPING_CURRENCY_ROLL_OUT, r -> transfer(r, "money"));
		// The voucher and the gold forms both post here; the gold one says so with type.
		StubServer.on(Constants.VOUCHERS_ROLL_OUT, r -> transfer(r, "gold".equals(r.p("type")) ? "gold" : "voucher"));
		StubServer.on(Constants.SELECT_TRANSACTION_RECORDS, r -> {
			String uid = r.user().get("id").getAsString();
			long from = day(r.p("start_day_time"), 0, Long.MIN_VALUE);
			long to = day(r.p("end_day_time"), 1, Long.MAX_VALUE);
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject row : r.db.rows("transactions")) {
				long time = Long.parseLong(row.get("time").getAsString());
				if (row.get("uid").getAsString().equals(uid) && time >= from && time < to
						&& (r.p("type").isEmpty() || row.get("type").getAsString().equals(r.p("type")))
						&& row.get("counterpart").getAsString().contains(r.p("transaction_object"))) {
					mine.add(row);
				}
			}
			mine.sort(Comparator.comparingLong((JsonObject row) -> Long.parseLong(row.get("time").getAsString()))
					.thenComparingInt(row -> row.get("id").getAsInt()).reversed());
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject row : page(r, mine)) {
				long amount = row.get("amount").getAsLong();
				JsonObject type = r.db.find("bill_types", "id", row.get("type").getAsString());
				JsonObject item = new JsonObject();
				item.addProperty("type_name", type == null ? "" : type.get("name").getAsString());
				item.addProperty("value", yuan(Math.abs(amount)));
				item.addProperty("in_or_out", amount > 0 ? "1" : "0");
				item.addProperty("time", TIME.format(Instant.ofEpochSecond(
						Long.parseLong(row.get("time").getAsString())).atZone(ZoneId.systemDefault())));
				item.add("target_mobile", row.get("counterpart"));
				item.addProperty("remark", row.has("remark") ? row.get("remark").getAsString()
						: BALANCES.get(row.get("balance").getAsString()) + (amount > 0 ? "转入" : "转出"));
				list.add(item);
			}
			return listOf(list);
		});
	}

	/** Moves value yuan of one balance to the account named by mobile and real name. */
	private static Object transfer(Request r, String balance) {
		JsonObject user = r.user();
		JsonObject target = r.db.find("users", "mobile", given(r, "target_mobile", "请输入对方账号"));
		if (target == null) {
			throw new Refused("对方账号不存在");
		}
		if (!target.get("real_name").getAsString().equals(r.p("target_realname").trim())) {
			throw new Refused("对方姓名与账号不符");
		}
		if (target == user) {
			throw new Refused("不能转给自己");
		}
		long fen = fen(r.p("value"), "请输入正确的转出金额");
		String payPassword;
		try {
			payPassword = DES.encrypt(r.p("pay_password"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (!user.get("pay_password").getAsString().equals(payPassword)) {
			throw new Refused("支付密码错误");
		}
		if (user.get(balance).getAsLong() < fen) {
			throw new Refused(BALANCES.get(balance) + "余额不足");
		}
		user.addProperty(balance, user.get(balance).getAsLong() - fen);
		target.addProperty(balance, target.get(balance).getAsLong() + fen);
		record(r.db, user, TRANSFER, -fen, target.get("mobile").getAsString(), balance);
		record(r.db, target, TRANSFER, fen, user.get("mobile").getAsString(), balance);
		JsonObject data = new JsonObject();
		data.add("value", user.get(balance));
		return data;
	}

	/** A transactions row of the bill type; amount in fen, negative for money out. */
	static JsonObject record(Db db, JsonObject user, String type, long amount, String counterpart, String balance) {
		JsonObject row = new JsonObject();
		row.addProperty("id", db.nextId());
		row.add("uid", user.get("id"));
		row.addProperty("type", type);
		row.addProperty("amount", amount);
		row.addProperty("counterpart", counterpart);
		row.addProperty("balance", balance);
		row.addProperty("time", now());
		db.table("transactions").add(row);
		return row;
	}

	private static String given(Request r, String name, String msg) {
		if (r.p(name).trim().isEmpty()) {
			throw new Refused(msg);
		}
		return r.p(name).trim();
	}

	/** Yuan as typed, in whole fen above nothing; msg otherwise. */
	private static long fen(String yuan, String msg) {
		try {
			long fen = Long.parseLong(FenAndYuan.fromYuanToFen(yuan));
			if (fen > 0) {
				return fen;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new Refused(msg);
	}

	private static String yuan(long fen) {
		return BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
	}

	/** The start of a day as the filter gives it ("2024-5-20"), plus days; none when empty. */
	private static long day(String text, int days, long none) {
		if (text.trim().isEmpty()) {
			return none;
		}
		try {
			return LocalDate.parse(text.trim(), DAY).plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		} catch (DateTimeParseException e) {
			throw new Refused("日期不对");
		}
	}

	private static List<JsonObject> page(Request r, List<JsonObject> rows) {
		int num = r.i("num", 20);
		int from = Math.max(0, (r.i("page", 1) - 1) * num);
		return rows.subList(Math.min(from, rows.size()), Math.min(from + num, rows.size()));
	}

	private static JsonObject listOf(List<JsonObject> list) {
		JsonArray rows = new JsonArray();
		list.forEach(rows::add);
		JsonObject data = new JsonObject();
		data.add("list", rows);
		return data;
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
