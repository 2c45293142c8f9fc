/*
 * Robolectric tests of the seller's balance, transfer and records screens against the in-process
 * stub server. Before each test, setUp gives a fresh server and a signed-in seller. Each test then
 * drives one screen through its views and checks both what the screen shows and the rows and
 * balances the server now holds. Balances are stored in hundredths, so 500000 in the money column
 * shows as 5000.00. Server answers arrive asynchronously, so reads wait with until or toastAfter
 * before asserting. record writes transaction rows straight into the stub database to give the
 * records screen known data.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalralix.b2c.activity.FilterActivity;
import com.zalralix.b2c.activity.ShoppingCurrencyActivity;
import com.zalralix.b2c.activity.ShoppingCurrencyRolloutActivity;
import com.zalralix.b2c.activity.ShoppingCurrencyWithdrawalActivity;
import com.zalralix.b2c.activity.ShoppingGoldActivity;
import com.zalralix.b2c.activity.ShoppingGoldRollOutActivity;
import com.zalralix.b2c.activity.ShoppingVouchersRolloutActivity;
import com.zalralix.b2c.activity.TopUpActivity;
import com.zalralix.b2c.activity.TransactionDetailsActivity;
import com.zalralix.b2c.activity.TransactionRecordsActivity;
import com.zalralix.b2c.activity.VouchersActivity;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.FilterInitInfo;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs F1 to F7: balances, top-up reports, transfers and the transaction records. */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {

	/**
	 * The seller's login; after a transfer its transaction rows are found under uid 1.
	 */
	private static final String SELLER = "13800000001";

	@Before
	public void setUp() throws Exception {
		// Resets the stub data before each test, so every test starts from the same seed balances,
		// e.g. 500000 in money.
		TestSupport.freshServer();
		// The withdrawal screen is built here only to serve as the activity to sign in from.
		TestSupport.signIn(Robolectric.buildActivity(ShoppingCurrencyWithdrawalActivity.class).setup().get(), SELLER, "123456");
	}

	private static String text(BaseActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static void type(BaseActivity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	/** Clicks and returns the toast that follows, once the server has answered. */
	private static String toastAfter(View button) {
		// Clearing earlier toasts first means the wait below ends only on a toast raised after
		// this click.
		ShadowToast.reset();
		button.performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static long balance(String mobile, String balance) {
		// Reads one balance column (money, voucher or gold) from the user row found by mobile; the
		// value is in hundredths.
		return StubServer.db().find("users", "mobile", mobile).get(balance).getAsLong();
	}

	/** Fills a transfer form: account, real name, amount in yuan, pay password. */
	private static void fill(BaseActivity page, String mobile, String name, String value, String payPassword) {
		type(page, R.id.edt_rollout_account_destination, mobile);
		type(page, R.id.edt_rollout_name_destination, name);
		type(page, R.id.edt_rollout_account_rollout, value);
		type(page, R.id.edt_rollout_payment_password, payPassword);
	}

	/**
	 * Depth-first search of the view tree that matches on a substring. For a view that is not a
	 * group, the loop condition fails at once, so it returns false unless its own text matched.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The red line under the tabs moves to the tab tapped, a whole tab width per place. */
	private static void tabLine(BaseActivity page, int tabs, int tab, int place) {
		// The tab row's second child is the line. Its width must already be set to one tab's
		// width, or the move cannot be checked.
		View line = ((ViewGroup) page.findViewById(tabs)).getChildAt(1);
		assertTrue(line.getLayoutParams().width > 0);
		page.findViewById(tab).performClick();
		// Idles 500 ms so that any posted or animated move has finished before the translation is
		// read.
		shadowOf(page.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Expects place times one width, e.g. place 2 with a 240-pixel line gives 480, within half
		// a pixel for float rounding.
		assertEquals(place * line.getLayoutParams().width, line.getTranslationX(), 0.5);
	}

	/** What FilterActivity hands back for one bill type and no dates or counterpart. */
	private static Intent billType(String id) {
		// Empty strings stand for no date range and no counterpart, so only the bill type id
		// narrows the records.
		return new Intent().putExtra("starttime", "").putExtra("endtime", "").putExtra("id", id).putExtra("jiaoyi", "");
	}

	private static String next(BaseActivity page) {
		// Takes the intent out of the queue, so each call reads the start caused by the click just
		// before it.
		return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void currencyShowsItsBalanceAndOpensTopUpWithdrawalAndRollOut() {
		ShoppingCurrencyActivity page = Robolectric.buildActivity(ShoppingCurrencyActivity.class).setup().get();
		// The label reads 0.00 until the server answers; the seed 500000 then shows as 5000.00.
		until(() -> !text(page, R.id.tv_shopping_currency_my_shopping_currency).equals("0.00"));
		assertEquals("5000.00", text(page, R.id.tv_shopping_currency_my_shopping_currency));
		// Roll-in is the third place on this tab row, so the line moves two tab widths.
		tabLine(page, R.id.ll_shopping_currency_tab, R.id.tv_shopping_currency_roll_in, 2);

		// next consumes each intent before the following click, so each assertion sees its own
		// button's target.
		page.findViewById(R.id.btn_shopping_currency_top_up).performClick();
		assertEquals(TopUpActivity.class.getName(), next(page));
		page.findViewById(R.id.btn_shopping_currency_withdrawal).performClick();
		assertEquals(ShoppingCurrencyWithdrawalActivity.class.getName(), next(page));
		page.findViewById(R.id.btn_shopping_currency_roll_out).performClick();
		assertEquals(ShoppingCurrencyRolloutActivity.class.getName(), next(page));
	}

	@Test
	public void topUpIsKeptPendingAndShownInTheRecords() {
		TopUpActivity page = Robolectric.buildActivity(TopUpActivity.class).setup().get();
		type(page, R.id.edt_top_up_money, "100");
		type(page, R.id.edt_top_up_remittance_name, "张三");
		type(page, R.id.edt_top_up_remittance_phone, SELLER);
		// With no remittance date the form is refused and no top-up row is written.
		assertEquals("请选择汇款日期", toastAfter(page.findViewById(R.id.btn_top_up_submit)));
		assertEquals(0, StubServer.db().table("top_ups").size());

		page.findViewById(R.id.tv_top_up_date).performClick();
		// Confirming the picker fills the date field with the date the picker opened on.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> !text(page, R.id.tv_top_up_date).isEmpty());
		String date = text(page, R.id.tv_top_up_date);
		// Month and day may have one or two digits, so the pattern does not assume zero padding.
		assertTrue(date, date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
		assertEquals("提交成功", toastAfter(page.findViewById(R.id.btn_top_up_submit)));
		JsonObject topUp = StubServer.db().rows("top_ups").get(0);
		// 100 yuan is stored as 10000 with status 0, and the balance stays 500000 because the
		// top-up only waits for review.
		assertEquals(10000, topUp.get("amount").getAsInt());
		assertEquals(0, topUp.get("status").getAsInt());
		assertEquals(500000, balance(SELLER, "money"));

		ShoppingCurrencyActivity currency = Robolectric.buildActivity(ShoppingCurrencyActivity.class).setup().get();
		ListView records = currency.findViewById(R.id.lv_shopping_currency);
		until(() -> records.getAdapter() != null);
		// populateItems lays out the rows so that getChildAt can return them; row 0 is the pending
		// top-up.
		shadowOf(records).populateItems();
		View row = records.getChildAt(0);
		assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_transaction_records_object)).getText().toString());
		assertEquals(date, ((TextView) row.findViewById(R.id.tv_transaction_records_date)).getText().toString());
		assertEquals("100.00", ((TextView) row.findViewById(R.id.tv_transaction_records_price)).getText().toString());
	}

	@Test
	public void currencyRollOutMovesMoneyToTheNamedAccount() {
		ShoppingCurrencyRolloutActivity page = Robolectric.buildActivity(ShoppingCurrencyRolloutActivity.class).setup().get();
		// The transfer form must open with all four fields empty.
		for (int field : new int[] { R.id.edt_rollout_account_destination, R.id.edt_rollout_name_destination,
				R.id.edt_rollout_account_rollout, R.id.edt_rollout_payment_password }) {
			assertEquals("", text(page, field));
		}
		// The pay password differs by one digit from the accepted 654321, so the server refuses
		// the transfer.
		fill(page, "13800000002", "李四", "20", "654322");
		assertEquals("支付密码错误", toastAfter(page.findViewById(R.id.btn_rollout_confirm_rollout)));
		// A refused transfer leaves the balance untouched.
		assertEquals(500000, balance(SELLER, "money"));

		type(page, R.id.edt_rollout_payment_password, "654321");
		assertEquals("转出成功", toastAfter(page.findViewById(R.id.btn_rollout_confirm_rollout)));
		// 20 yuan is 2000 hundredths: the seller goes from 500000 to 498000, and the receiver from
		// 100000 to 102000.
		assertEquals(498000, balance(SELLER, "money"));
		assertEquals(102000, balance("13800000002", "money"));
		// Each side gets its own transaction row: the sender's has a negative amount, the
		// counterpart's mobile and the balance name, and the receiver's has a positive amount.
		JsonObject out = StubServer.db().find("transactions", "uid", "1");
		assertEquals(-2000, out.get("amount").getAsInt());
		assertEquals("13800000002", out.get("counterpart").getAsString());
		assertEquals("money", out.get("balance").getAsString());
		assertEquals(2000, StubServer.db().find("transactions", "uid", "2").get("amount").getAsInt());
	}

	@Test
	public void transfersRefuseAnUnknownAccountAWrongNameAndABadAmount() {
		ShoppingCurrencyRolloutActivity page = Robolectric.buildActivity(ShoppingCurrencyRolloutActivity.class).setup().get();
		View confirm = page.findViewById(R.id.btn_rollout_confirm_rollout);
		// The same open form is refilled for each case: an unknown account, a name that does not
		// match, a zero amount, then 5000.01, which is one hundredth over the 5000.00 balance.
		fill(page, "13900000000", "李四", "20", "654321");
		assertEquals("对方账号不存在", toastAfter(confirm));
		fill(page, "13800000002", "王五", "20", "654321");
		assertEquals("对方姓名与账号不符", toastAfter(confirm));
		fill(page, "13800000002", "李四", "0", "654321");
		assertEquals("请输入正确的转出金额", toastAfter(confirm));
		fill(page, "13800000002", "李四", "5000.01", "654321");
		assertEquals("购物币余额不足", toastAfter(confirm));
		// None of the four refusals changed a balance or wrote a transaction.
		assertEquals(500000, balance(SELLER, "money"));
		assertEquals(0, StubServer.db().table("transactions").size());
	}

	@Test
	public void withdrawalOpensItsNotice() {
		ShoppingCurrencyWithdrawalActivity page = Robolectric.buildActivity(ShoppingCurrencyWithdrawalActivity.class).setup().get();
		assertEquals("提现", text(page, R.id.tv_title_name));
		// The notice is found by searching the whole content area for the customer-service text,
		// wherever the layout places it.
		assertTrue(shows(page.getLyContentView(), "联系客服"));
	}

	@Test
	public void vouchersShowTheirBalanceAndRollOutFromItsForm() {
		VouchersActivity page = Robolectric.buildActivity(VouchersActivity.class).setup().get();
		until(() -> !text(page, R.id.tv_vouchers_my_shopping_vouchers).equals("0.00"));
		// The seed voucher balance 20000 shows as 200.00.
		assertEquals("200.00", text(page, R.id.tv_vouchers_my_shopping_vouchers));
		// Here roll-out is the second place, so the line moves one tab width.
		tabLine(page, R.id.ll_activity_vouchers_tab, R.id.tv_vouchers_roll_out, 1);
		page.findViewById(R.id.btn_vouchers_roll_out).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ShoppingVouchersRolloutActivity.class.getName(), next.getComponent().getClassName());

		// The form is built with the intent the vouchers page sent, and it shows the same 200.00
		// total.
		ShoppingVouchersRolloutActivity form = Robolectric.buildActivity(ShoppingVouchersRolloutActivity.class, next).setup().get();
		assertEquals("200.00", text(form, R.id.tv_rollout_total_amount));
		fill(form, "13800000002", "李四", "50", "654321");
		assertEquals("转出成功", toastAfter(form.findViewById(R.id.btn_rollout_confirm_rollout)));
		// 50 yuan moves 5000: the seller's vouchers go from 20000 to 15000, the receiver's reach
		// 10000, and the money balance is not touched.
		assertEquals(15000, balance(SELLER, "voucher"));
		assertEquals(10000, balance("13800000002", "voucher"));
		assertEquals(500000, balance(SELLER, "money"));
	}

	@Test
	public void voucherFormStopsAMissingFieldAndALongName() {
		VouchersActivity page = Robolectric.buildActivity(VouchersActivity.class).setup().get();
		page.findViewById(R.id.btn_vouchers_roll_out).performClick();
		ShoppingVouchersRolloutActivity form = Robolectric.buildActivity(ShoppingVouchersRolloutActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		View confirm = form.findViewById(R.id.btn_rollout_confirm_rollout);
		// The toast is read at once without a wait, so these two checks are made without an answer
		// from the server: first an empty pay password, then a name of 11 characters.
		fill(form, "13800000002", "李四", "50", "");
		confirm.performClick();
		assertEquals(form.getString(R.string.SHOPPING_VOUCHERS_ERROR), ShadowToast.getTextOfLatestToast());
		fill(form, "13800000002", "李四李四李四李四李四李", "50", "654321");
		confirm.performClick();
		assertEquals(form.getString(R.string.SHOPPING_VOUCHERS_ERROR1), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goldShowsItsBalanceAndItsFormTransfersGold() {
		ShoppingGoldActivity page = Robolectric.buildActivity(ShoppingGoldActivity.class).setup().get();
		// The gold screen uses the vouchers layout's ids; seed gold 30000 shows as 300.00.
		until(() -> !text(page, R.id.tv_vouchers_my_shopping_vouchers).equals("0.00"));
		assertEquals("300.00", text(page, R.id.tv_vouchers_my_shopping_vouchers));
		assertEquals("收入", text(page, R.id.tv_vouchers_roll_in));
		// Gold has no roll-out button on this page, so the transfer form is built directly below.
		assertEquals(View.GONE, page.findViewById(R.id.btn_vouchers_roll_out).getVisibility());
		tabLine(page, R.id.ll_activity_vouchers_tab, R.id.tv_vouchers_roll_out, 1);

		ShoppingGoldRollOutActivity form = Robolectric.buildActivity(ShoppingGoldRollOutActivity.class).setup().get();
		fill(form, "13800000003", "王五", "400", "654321");
		// 400 yuan exceeds the 300.00 gold balance.
		assertEquals("购物金余额不足", toastAfter(form.findViewById(R.id.btn_rollout_confirm_rollout)));
		type(form, R.id.edt_rollout_account_rollout, "100");
		form.findViewById(R.id.btn_rollout_confirm_rollout).performClick();
		// A gold transfer that succeeds is seen by the form finishing, not by a toast.
		until(form::isFinishing);
		// 100 yuan of gold: 30000 − 10000 = 20000 for the seller, and the seller's vouchers stay
		// at their seed 20000.
		assertEquals(20000, balance(SELLER, "gold"));
		assertEquals(10000, balance("13800000003", "gold"));
		assertEquals(20000, balance(SELLER, "voucher"));
	}

	/** A row of the seller's records, at seconds before now. */
	private static void record(String type, long amount, String counterpart, long ago) {
		// Every row belongs to uid 1 and the money balance, and it is added directly to the table
		// without going through the app.
		JsonObject row = new JsonObject();
		// Taken from the stub database's own counter, so these ids do not clash with rows the
		// server creates.
		row.addProperty("id", StubServer.db().nextId());
		row.addProperty("uid", 1);
		row.addProperty("type", type);
		row.addProperty("amount", amount);
		row.addProperty("counterpart", counterpart);
		row.addProperty("balance", "money");
		// Unix seconds as a string, ago seconds in the past; e.g. ago 60 is one minute old.
		row.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000 - ago));
		StubServer.db().table("transactions").add(row);
	}

	@Test
	public void recordsPageRefreshFilterAndShowOne() {
		// 21 type-3 rows, one more than a first page of 20, about three days old. Each row is a
		// second older and one hundredth larger than the last: −1.00 down to −1.20.
		for (int i = 0; i < 21; i++) {
			record("3", -100 - i, "订单" + i, 3 * 86400 + i);
		}
		// Four more rows of other types, which makes 25 in all; three of them are minutes old and
		// one is four days old.
		record("2", -300, "13800000002", 4 * 86400);
		record("2", 2000, "13800000002", 60);
		record("2", -500, "13800000003", 120);
		record("1", 10000, "", 180);
		// Touch mode, as on a phone, where the list keeps its (empty) header at the top.
		new Instrumentation().setInTouchMode(true);
		TransactionRecordsActivity page = Robolectric.buildActivity(TransactionRecordsActivity.class).setup().get();
		ListView list = page.findViewById(R.id.lv_transaction);
		// A count of 2 is only the list's header and footer, so the wait holds until real rows are
		// there.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// The first page holds 20 rows, plus the header and footer.
		assertEquals(20 + 2, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		// Child 0 is the empty header, so child 1 is the newest row, the 2000 transfer in, shown
		// as +20.00.
		TextView price = list.getChildAt(1).findViewById(R.id.tv_transaction_records_price);
		assertEquals("+20.00", price.getText().toString());
		assertEquals("转账", ((TextView) list.getChildAt(1).findViewById(R.id.tv_transaction_records_object)).getText().toString());
		// a row that showed money coming in, reused for money going out, turns red again
		TextView reused = list.getAdapter().getView(2, list.getAdapter().getView(1, null, list), list).findViewById(R.id.tv_transaction_records_price);
		// Position 2 is the −500 transfer, shown as −5.00.
		assertEquals("-5.00", reused.getText().toString());
		assertEquals(page.getResources().getColor(R.color.money_red), reused.getCurrentTextColor());

		// The footer click loads the next page, the last 5 rows; nothing is left, so the footer
		// hides.
		page.findViewById(R.id.xlistview_footer_content).performClick();
		until(() -> list.getAdapter().getCount() == 25 + 2);
		assertEquals(View.GONE, page.findViewById(R.id.xlistview_footer_content).getVisibility());
		// A down at y 10 then an up at y 2000, 100 ms later, is a long downward drag: a pull that
		// reloads only the first page and brings the footer back.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
		until(() -> list.getAdapter().getCount() == 20 + 2);
		assertEquals(View.VISIBLE, page.findViewById(R.id.xlistview_footer_content).getVisibility());

		// Item 2 is the −5.00 transfer to 13800000003, which the details screen shows as outgoing,
		// 5.00.
		shadowOf(list).performItemClick(2);
		Intent shown = shadowOf(page).getNextStartedActivity();
		TransactionDetailsActivity detail = Robolectric.buildActivity(TransactionDetailsActivity.class, shown).setup().get();
		assertEquals("转出", text(detail, R.id.tv_trasaction_details_trade_action));
		assertEquals("5.00", text(detail, R.id.tv_trasaction_details_turnover));
		assertEquals("13800000003", text(detail, R.id.tv_trasaction_details_transaction_object));

		// The filter's bill types are set through Constants.FILTER_INFO from the stub's bill_types
		// table, wrapped in the response shape FilterInitInfo parses, before the filter screen
		// opens.
		Constants.FILTER_INFO = new Gson().fromJson("{\"response_data\":{\"bill_type_name_list\":"
				+ StubServer.db().table("bill_types") + "}}", FilterInitInfo.class).getResponse_data().getBill_type_name_list();
		page.findViewById(R.id.tv_title_right).performClick();
		Intent filterIntent = shadowOf(page).getNextStartedActivityForResult().intent;
		// Code 0 with no data, the value of RESULT_CANCELED, leaves the list at its 20 rows.
		shadowOf(page).receiveResult(filterIntent, 0, null);
		assertEquals(20 + 2, list.getAdapter().getCount());
		// The filter screen is built from the same intent the records page started for a result.
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
		// Bill type item 1 and the number prefix 138000000 together leave two rows.
		shadowOf((ListView) filter.findViewById(R.id.lv_activity_filter)).performItemClick(1);
		type(filter, R.id.edt_activity_filter, "138000000");
		filter.findViewById(R.id.btn_activity_filter).performClick();
		assertTrue(filter.isFinishing());
		// Passes FilterActivity's own result code and data back to the records page, as the system
		// would after it finishes.
		shadowOf(page).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		until(() -> list.getAdapter().getCount() == 2 + 2);
		shadowOf(list).populateItems();
		// Child 2 is the second of the two matches, the −5.00 transfer.
		assertEquals("-5.00", ((TextView) list.getChildAt(2).findViewById(R.id.tv_transaction_records_price)).getText().toString());
		// a filter with a full first page can load more again
		assertEquals(View.GONE, page.findViewById(R.id.xlistview_footer_content).getVisibility());
		// billType for type 3 matches the 21 rows seeded first, so this filter's first page of 20
		// is full.
		shadowOf(page).receiveResult(filterIntent, 111, billType("3"));
		until(() -> list.getAdapter().getCount() == 20 + 2);
		assertEquals(View.VISIBLE, page.findViewById(R.id.xlistview_footer_content).getVisibility());

		// a filter chosen before the first page has come
		ActivityController<TransactionRecordsActivity> opening = Robolectric.buildActivity(TransactionRecordsActivity.class).create();
		TransactionRecordsActivity early = opening.get();
		early.findViewById(R.id.tv_title_right).performClick();
		shadowOf(early).receiveResult(shadowOf(early).getNextStartedActivityForResult().intent, 111, billType("3"));
		// The rest of the lifecycle then runs, and the list must still get its adapter.
		opening.start().postCreate(null).resume().visible();
		ListView earlyList = early.findViewById(R.id.lv_transaction);
		until(() -> earlyList.getAdapter() != null);
	}
}
