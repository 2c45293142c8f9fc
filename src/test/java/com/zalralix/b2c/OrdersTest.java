/*
 * Robolectric tests of the seller's purchase orders against the stub server. OrderSubmitActivity
 * builds an order from cart rows, OrderPaymentActivity pays it, and OrderActivity and the detail
 * screens show what the server holds. Before each test, setUp resets the server, signs in seller
 * 13800000001 and seeds the one address that submitting needs. Helpers build the intents the
 * screens read: a bundle extra with status and myList, or with orderStatus. next waits for the
 * intent a screen starts and consumes it, so an order number can be read from it and the stored
 * order checked. Server amounts are in hundredths: 2990 shows as 29.90.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalralix.b2c.activity.ChildOrderDetailActivity;
import com.zalralix.b2c.activity.OrderActivity;
import com.zalralix.b2c.activity.OrderDetailActivty;
import com.zalralix.b2c.activity.OrderManagementActivity;
import com.zalralix.b2c.activity.OrderPaymentActivity;
import com.zalralix.b2c.activity.OrderSubmitActivity;
import com.zalralix.b2c.activity.PayActivity;
import com.zalralix.b2c.activity.PayFailureActivity;
import com.zalralix.b2c.activity.PaySuccessActivity;
import com.zalralix.b2c.activity.ShoppingAddressActivity;
import com.zalralix.b2c.activity.TotalOrderDetailsActivity;
import com.zalralix.b2c.entity.ShopCartEntity;
import com.zalralix.b2c.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs D1-D4 and D6: submitting, paying and following the seller's purchase orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn(Robolectric.buildActivity(PayActivity.class).setup().get(), "13800000001", "123456");
		// Without an address, opening the submit screen sends the user to ShoppingAddressActivity
		// instead, as the second test checks.
		address();
	}

	private static void address() {
		// Lenient JSON with single quotes, parsed into the same row shape the stub stores; its
		// name and address are the ones the first test reads back.
		StubServer.db().table("addresses").add(JsonParser.parseString("{id:'1',uid:1,name:'张三',phone:'13800000001',mobile:'',"
				+ "province:'110000',city:'110100',area:'110101',area_name:'北京市北京城区东城区',address:'东华门大街1号',is_default:'1'}"));
	}

	/** A purchase-cart row, as StockActivity hands it on. */
	private static ShopCartEntity.shopCartItem item(String id, int num) {
		// id and product_id both hold the product id, so a cart row points straight at a stub
		// product.
		ShopCartEntity.shopCartItem item = new ShopCartEntity.shopCartItem();
		item.setId(id);
		item.setProduct_id(id);
		item.setNum(num);
		return item;
	}

	/** What the purchase cart's settle button sends: status 2 and myList. */
	private static Intent cart(ShopCartEntity.shopCartItem... items) {
		// Status 2 marks a purchase-cart checkout. The rows go in as one Serializable ArrayList
		// under myList, inside a bundle extra named bundle.
		Bundle bundle = new Bundle();
		bundle.putInt("status", 2);
		ArrayList<ShopCartEntity.shopCartItem> list = new ArrayList<>();
		for (ShopCartEntity.shopCartItem item : items) {
			list.add(item);
		}
		bundle.putSerializable("myList", list);
		return new Intent().putExtra("bundle", bundle);
	}

	private static OrderSubmitActivity submit(ShopCartEntity.shopCartItem... items) {
		// The submit screen counts as loaded once its product list has an adapter.
		return shown(open(OrderSubmitActivity.class, cart(items)));
	}

	private static OrderSubmitActivity shown(OrderSubmitActivity page) {
		ListView products = page.findViewById(R.id.lv_activity_order_submit);
		until(() -> products.getAdapter() != null);
		return page;
	}

	/** Submits items without vouchers or gold and returns the payment screen it opens. */
	private static Intent unpaid(ShopCartEntity.shopCartItem... items) {
		OrderSubmitActivity page = submit(items);
		// No voucher or gold toggle is tapped, so the whole amount stays due. The intent returned
		// is the payment screen's, and its bundle carries the new order number.
		page.findViewById(R.id.bt_activity_order_submit).performClick();
		return next(page);
	}

	private static Intent next(Activity page) {
		// peek waits without consuming; get then removes the intent, so a later call sees only
		// later starts.
		until(() -> shadowOf(page).peekNextStartedActivity() != null);
		return shadowOf(page).getNextStartedActivity();
	}

	/** Types into OrderSubmitActivity's pay-password dialog and confirms. */
	private static void payPassword(String password) {
		// Of all dialogs shown so far, keeps the last one with the pay-password field, so a second
		// prompt is the one filled; get throws if no such dialog was shown.
		Dialog dialog = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.findViewById(R.id.edt_dialog_edit_pay_password) != null).reduce((a, b) -> b).get();
		((EditText) dialog.findViewById(R.id.edt_dialog_edit_pay_password)).setText(password);
		dialog.findViewById(R.id.btn_dialog_edit_pay_password_submit).performClick();
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static String number(Intent intent) {
		// The order number sits under orderId in the bundle extra that the payment and result
		// screens receive.
		return intent.getBundleExtra("bundle").getString("orderId");
	}

	private static JsonObject order(String number) {
		return StubServer.db().find("orders", "order_number", number);
	}

	private static JsonObject seller() {
		// The stub returns the live row, so addProperty on it changes what the server answers
		// afterwards, as the low-balance test relies on.
		return StubServer.db().find("users", "id", "1");
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void submittingTheCartWithVouchersTakesThemAndOpensPaymentForTheRest() {
		// Only created and started, so the three taps below land before the order data has come.
		ActivityController<OrderSubmitActivity> opening = Robolectric.buildActivity(OrderSubmitActivity.class, cart(item("124", 2))).create().start();
		OrderSubmitActivity page = opening.get();
		// taps before the order data has come do nothing
		page.findViewById(R.id.togglebutton_gold).performClick();
		page.findViewById(R.id.togglebutton_gold).performClick();
		page.findViewById(R.id.bt_activity_order_submit).performClick();
		// Finishing the lifecycle lets the order data arrive, and shown waits for it.
		opening.postCreate(null).resume().visible();
		shown(page);
		assertEquals("张三", text(page, R.id.tv_consignee_title));
		assertEquals("北京市北京城区东城区东华门大街1号", text(page, R.id.tv_consignee_address));
		// Two of product 124 at 19.90 make 39.80; with 10.00 shipping the total comes to 49.80.
		assertEquals("商品数量: 2", text(page, R.id.tv_activity_order_submit_all_num));
		assertEquals("￥39.80", text(page, R.id.tv_activity_order_submit_totalprice));
		assertEquals("￥10.00", text(page, R.id.tv_activity_order_submit_translate_price));
		assertEquals("49.80", text(page, R.id.tv_activity_order_submit_all_price));

		// The vouchers can cover 2.00 of this order, so the total drops from 49.80 to 47.80 while
		// the label shows the full 200.00 voucher balance.
		page.findViewById(R.id.togglebutton_voucher).performClick();
		assertEquals("47.80", text(page, R.id.tv_activity_order_submit_all_price));
		assertEquals("购物券   共200.00 可用2.00", text(page, R.id.tv_activity_order_submit_voucher));
		page.findViewById(R.id.bt_activity_order_submit).performClick();
		// A wrong pay password is refused before any order is written.
		payPassword("111111");
		until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, StubServer.db().table("orders").size());

		// With the right password the order is stored: 200 paid in vouchers, 4780 still due,
		// status 2 unpaid; the payment screen opens for the rest.
		payPassword("654321");
		Intent payment = next(page);
		assertEquals(OrderPaymentActivity.class.getName(), payment.getComponent().getClassName());
		JsonObject order = order(number(payment));
		assertEquals(200, order.get("pay_voucher").getAsInt());
		assertEquals(4780, order.get("need_pay").getAsInt());
		assertEquals(2, order.get("order_status").getAsInt());
		// Vouchers go from 20000 to 19800, stock of 124 from 200 to 198, and the voucher use is
		// logged as a transaction.
		assertEquals(19800, seller().get("voucher").getAsInt());
		assertEquals(198, StubServer.db().find("products", "id", "124").get("stock").getAsInt());
		assertEquals("voucher", StubServer.db().rows("transactions").get(0).get("balance").getAsString());
	}

	@Test
	public void submittingChecksTheAddressGoldAndStockAndKeepsAStoreSalesNumbers() {
		// With the only address removed, the submit screen opens the address screen and finishes
		// itself.
		StubServer.db().table("addresses").remove(0);
		OrderSubmitActivity noAddress = open(OrderSubmitActivity.class, cart(item("124", 1)));
		assertEquals(ShoppingAddressActivity.class.getName(), next(noAddress).getComponent().getClassName());
		assertTrue(noAddress.isFinishing());
		address();

		// Product 125 lacks stock, so only its row carries the stock label.
		OrderSubmitActivity shortStock = submit(item("124", 1), item("125", 1));
		ListView lines = shortStock.findViewById(R.id.lv_activity_order_submit);
		// A row built fresh for the product in stock is passed back as convertView for the short
		// one, so the adapter must set the label visible again rather than keep GONE.
		View inStock = lines.getAdapter().getView(0, null, lines);
		assertEquals(View.GONE, inStock.findViewById(R.id.tv_item_submit_order_product_stock).getVisibility());
		// that row reused for the short product shows its label again
		View reused = lines.getAdapter().getView(1, inStock, lines);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_item_submit_order_product_stock).getVisibility());
		assertEquals("库存不足", ((TextView) reused.findViewById(R.id.tv_item_submit_order_product_stock)).getText().toString());
		// Submitting with a short product is refused by a toast that names the product.
		shortStock.findViewById(R.id.bt_activity_order_submit).performClick();
		until(() -> "手机保护壳库存不足".equals(ShadowToast.getTextOfLatestToast()));

		// gold covers the whole order: paid at once, no payment screen
		OrderSubmitActivity gold = submit(item("124", 1));
		// 300.00 of gold covers the 29.90 due for one product 124 with shipping, so nothing is
		// left to pay.
		gold.findViewById(R.id.togglebutton_gold).performClick();
		assertEquals("0.00", text(gold, R.id.tv_activity_order_submit_all_price));
		assertEquals("购物金   共300.00 可用29.90", text(gold, R.id.tv_activity_order_submit_gold));
		gold.findViewById(R.id.bt_activity_order_submit).performClick();
		payPassword("654321");
		until(gold::isFinishing);
		// No screen is started: the order is stored paid, status 1, with 2990 from gold, leaving
		// 30000 − 2990.
		assertNull(shadowOf(gold).getNextStartedActivity());
		JsonObject paid = StubServer.db().rows("orders").get(0);
		assertEquals(1, paid.get("order_status").getAsInt());
		assertEquals(2990, paid.get("pay_gold").getAsInt());
		assertEquals(30000 - 2990, seller().get("gold").getAsInt());

		// SalesOrderAdapter: status 1 with the store sale's numbers and its rows' product_id
		Bundle sale = new Bundle();
		sale.putInt("status", 1);
		sale.putString("orderId", "S1");
		sale.putString("subOrderId", "S1-1");
		// Unlike item, only product_id is set on this row.
		ShopCartEntity.shopCartItem row = new ShopCartEntity.shopCartItem();
		row.setProduct_id("127");
		row.setNum(1);
		ArrayList<ShopCartEntity.shopCartItem> rows = new ArrayList<>();
		rows.add(row);
		sale.putSerializable("myList", rows);
		OrderSubmitActivity restock = shown(open(OrderSubmitActivity.class, new Intent().putExtra("bundle", sale)));
		restock.findViewById(R.id.bt_activity_order_submit).performClick();
		// The new purchase order keeps the store sale's sub-order number, has buy_type 2 and 20710
		// due for one product 127.
		JsonObject order = order(number(next(restock)));
		assertEquals("S1-1", order.get("b2c2c_sub_order_number").getAsString());
		assertEquals(2, order.get("buy_type").getAsInt());
		assertEquals(20710, order.get("need_pay").getAsInt());
	}

	@Test
	public void payingWithThePayPasswordTakesTheMoney() {
		Intent intent = unpaid(item("124", 1));
		OrderPaymentActivity page = open(OrderPaymentActivity.class, intent);
		// Waits for the amount due, 19.90 plus 10.00 shipping, before paying.
		until(() -> text(page, R.id.tv_order_payment_pay_need_pay).equals("还需支付:￥29.90"));
		page.findViewById(R.id.btn_order_payment_confirm_payment).performClick();
		// An empty password is refused at once with a toast, before any request is made.
		assertEquals(page.getString(R.string.ORDER_PASSWORD), ShadowToast.getTextOfLatestToast());

		((EditText) page.findViewById(R.id.edt_order_payment_pay_password)).setText("654321");
		page.findViewById(R.id.btn_order_payment_confirm_payment).performClick();
		Intent success = next(page);
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
		// The success screen shows the same order number the payment intent carried.
		assertEquals(number(intent), text(open(PaySuccessActivity.class, success), R.id.tv_pay_success_order));
		// Money covers the whole 2990: 500000 − 2990 is left, the order is status 1 with a pay
		// time, and a −2990 money transaction is logged.
		assertEquals(500000 - 2990, seller().get("money").getAsInt());
		JsonObject order = order(number(intent));
		assertEquals(1, order.get("order_status").getAsInt());
		assertFalse(order.get("pay_time").getAsString().isEmpty());
		JsonObject record = StubServer.db().rows("transactions").get(0);
		assertEquals(-2990, record.get("amount").getAsInt());
		assertEquals("money", record.get("balance").getAsString());
	}

	@Test
	public void aWrongPayPasswordOrTooSmallABalanceShowsWhatIsDueAndTheBalance() {
		Intent intent = unpaid(item("124", 1));
		OrderPaymentActivity wrong = open(OrderPaymentActivity.class, intent);
		until(() -> !text(wrong, R.id.tv_order_payment_pay_need_pay).isEmpty());
		((EditText) wrong.findViewById(R.id.edt_order_payment_pay_password)).setText("123456");
		// A wrong password still starts PayFailureActivity and leaves money at 500000.
		wrong.findViewById(R.id.btn_order_payment_confirm_payment).performClick();
		Intent failure = next(wrong);
		assertEquals(PayFailureActivity.class.getName(), failure.getComponent().getClassName());
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(500000, seller().get("money").getAsInt());

		// Drops the live seller row's money to 1000, which is 10.00, below the 29.90 due.
		seller().addProperty("money", 1000);
		// A second payment screen for the same unpaid order.
		OrderPaymentActivity poor = open(OrderPaymentActivity.class, intent);
		until(() -> !text(poor, R.id.tv_order_payment_pay_need_pay).isEmpty());
		((EditText) poor.findViewById(R.id.edt_order_payment_pay_password)).setText("654321");
		poor.findViewById(R.id.btn_order_payment_confirm_payment).performClick();
		PayFailureActivity shown = open(PayFailureActivity.class, next(poor));
		assertEquals("购物币余额不足", ShadowToast.getTextOfLatestToast());
		until(() -> text(shown, R.id.tv_pay_failure_shopping_money_balances).equals("余额:10.00"));
		assertEquals("29.90", text(shown, R.id.tv_pay_failure_amount_real_pay));
		// After both failures the order is still at status 2, unpaid.
		assertEquals(2, order(number(intent)).get("order_status").getAsInt());
	}

	/**
	 * orderStatus chooses what the list holds; the tests use 2 for orders to pay, 1 for paid ones
	 * to receive and 0 for all.
	 */
	private static Intent orders(int orderStatus) {
		Bundle bundle = new Bundle();
		bundle.putInt("orderStatus", orderStatus);
		return new Intent().putExtra("bundle", bundle);
	}

	/** The order rows that OrderActivity shows, built by its own adapter. */
	private static View row(OrderActivity page, int position) {
		ListView list = page.findViewById(R.id.lv_order);
		// position + 1 skips the list's header, and the adapter builds a fresh view for that
		// order.
		return list.getAdapter().getView(position + 1, null, list);
	}

	private static View subRow(View row, int position) {
		// Each order row holds its own list of sub-orders.
		ListView subs = row.findViewById(R.id.lv_item_order_list);
		return subs.getAdapter().getView(position, null, subs);
	}

	@Test
	public void ordersAreListedByStatusPagedSearchedPaidAndReceived() {
		// Touch mode, as on a phone, where the list keeps its header at the top for a pull.
		new Instrumentation().setInTouchMode(true);
		// Two orders are submitted unpaid; the second is then set paid in the stub, with its first
		// sub-order at logistic status 2.
		String unpaid = number(unpaid(item("124", 1)));
		String paid = number(unpaid(item("127", 1)));
		order(paid).addProperty("order_status", 1);
		order(paid).getAsJsonArray("sub_order").get(0).getAsJsonObject().addProperty("logistic_status", 2);

		OrderActivity toPay = open(OrderActivity.class, orders(2));
		ListView list = toPay.findViewById(R.id.lv_order);
		until(() -> list.getAdapter() != null);
		// Minus the header and footer, one order is left to pay.
		assertEquals(1, list.getAdapter().getCount() - 2);
		View row = row(toPay, 0);
		assertEquals(unpaid, ((TextView) row.findViewById(R.id.tv_item_order_num)).getText().toString());
		assertEquals("￥0.00", ((TextView) row.findViewById(R.id.tv_item_order_amount_real_pay)).getText().toString());
		// The unpaid order's sub-order button opens the payment screen for that order's number.
		subRow(row, 0).findViewById(R.id.btn_item_child_order).performClick();
		Intent pay = shadowOf(toPay).getNextStartedActivity();
		assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(unpaid, number(pay));

		OrderActivity toReceive = open(OrderActivity.class, orders(1));
		ListView received = toReceive.findViewById(R.id.lv_order);
		until(() -> received.getAdapter() != null);
		View sub = subRow(row(toReceive, 0), 0);
		// A sub-order at status 2 offers confirm receipt, and tapping it moves the stored status
		// to 3.
		assertEquals("确认收货", ((TextView) sub.findViewById(R.id.btn_item_child_order)).getText().toString());
		sub.findViewById(R.id.btn_item_child_order).performClick();
		until(() -> order(paid).getAsJsonArray("sub_order").get(0).getAsJsonObject().get("logistic_status").getAsInt() == 3);

		// 25 orders in all: a first page of 20, then the rest, and no more to load
		for (int i = 0; i < 23; i++) {
			// Deep copies of the unpaid order, each with its own number: 2 + 23 = 25 orders.
			JsonObject copy = order(unpaid).deepCopy();
			copy.addProperty("order_number", "P9" + i);
			StubServer.db().table("orders").add(copy);
		}
		OrderActivity all = open(OrderActivity.class, orders(0));
		ListView lv = all.findViewById(R.id.lv_order);
		until(() -> lv.getAdapter() != null);
		assertEquals(20, lv.getAdapter().getCount() - 2);
		// The footer click loads the last 5; nothing is left, so the footer hides.
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		until(() -> lv.getAdapter().getCount() - 2 == 25);
		assertEquals(View.GONE, lv.findViewById(R.id.xlistview_footer_content).getVisibility());
		// a pull to refresh, or a search, with a full first page can load more again
		long t = SystemClock.uptimeMillis();
		// The same pull as a phone gives: down at y 10, then up at y 2000 a moment later.
		lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
		until(() -> lv.getAdapter().getCount() - 2 == 20);
		assertEquals(View.VISIBLE, lv.findViewById(R.id.xlistview_footer_content).getVisibility());
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		until(() -> lv.getAdapter().getCount() - 2 == 25);
		// with another screen opened over the list, its search still drops from its own title row
		open(PayActivity.class, new Intent());
		all.findViewById(R.id.tv_title_right).performClick();
		PopupWindow query = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(all.getWindow().getDecorView().getWindowToken(),
				((WindowManager.LayoutParams) query.getContentView().getRootView().getLayoutParams()).token);
		// A search with empty fields reloads a first page of 20 and shows the footer again.
		query.getContentView().findViewById(R.id.btn_dialog_order_query_search).performClick();
		until(() -> lv.getAdapter().getCount() - 2 == 20);
		assertEquals(View.VISIBLE, lv.findViewById(R.id.xlistview_footer_content).getVisibility());

		// search: by number, and from today on
		all.findViewById(R.id.tv_title_right).performClick();
		View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) search.findViewById(R.id.edt_dialog_order_query_order_num)).setText(paid);
		// Confirming the picker sets the start date; together with the paid order's number, one
		// order matches.
		search.findViewById(R.id.tv_dialog_order_query_time_start).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> ((TextView) search.findViewById(R.id.tv_dialog_order_query_time_start)).length() > 0);
		search.findViewById(R.id.btn_dialog_order_query_search).performClick();
		until(() -> lv.getAdapter().getCount() - 2 == 1);
		assertEquals(paid, ((TextView) row(all, 0).findViewById(R.id.tv_item_order_num)).getText().toString());
		((TextView) search.findViewById(R.id.tv_dialog_order_query_time_start)).setText("2000-1-1");
		((TextView) search.findViewById(R.id.tv_dialog_order_query_time_end)).setText("2000-12-31");
		// The title tap opens the same popup again, whose time fields were set to a past range
		// that no order falls in, so the list empties.
		all.findViewById(R.id.tv_title_right).performClick();
		search.findViewById(R.id.btn_dialog_order_query_search).performClick();
		until(() -> lv.getAdapter().getCount() - 2 == 0);
	}

	@Test
	public void subOrdersConfirmedTogetherLeaveTheirOwnRowsAndARecycledRowShowsItsButton() {
		// Two products give one order with two sub-orders; setting statuses 2 and 1 makes the
		// first shipped and the second not.
		String split = number(unpaid(item("124", 1), item("127", 1)));
		order(split).addProperty("order_status", 1);
		for (int i = 0; i < 2; i++) {
			order(split).getAsJsonArray("sub_order").get(i).getAsJsonObject().addProperty("logistic_status", 2 - i);
		}
		OrderActivity toReceive = open(OrderActivity.class, orders(1));
		until(() -> ((ListView) toReceive.findViewById(R.id.lv_order)).getAdapter() != null);
		ListView subs = row(toReceive, 0).findViewById(R.id.lv_item_order_list);
		// The unshipped row hides its button; reusing that row for the shipped sub-order must show
		// the button again.
		View unshipped = subs.getAdapter().getView(1, null, subs);
		assertEquals(View.GONE, unshipped.findViewById(R.id.btn_item_child_order).getVisibility());
		assertEquals(View.VISIBLE, subs.getAdapter().getView(0, unshipped, subs).findViewById(R.id.btn_item_child_order).getVisibility());

		// With both shipped, confirming each from a fresh screen's rows empties that sub-order
		// list and sets both stored statuses to 3.
		order(split).getAsJsonArray("sub_order").get(1).getAsJsonObject().addProperty("logistic_status", 2);
		OrderActivity again = open(OrderActivity.class, orders(1));
		until(() -> ((ListView) again.findViewById(R.id.lv_order)).getAdapter() != null);
		ListView both = row(again, 0).findViewById(R.id.lv_item_order_list);
		both.getAdapter().getView(0, null, both).findViewById(R.id.btn_item_child_order).performClick();
		both.getAdapter().getView(1, null, both).findViewById(R.id.btn_item_child_order).performClick();
		until(() -> both.getAdapter().getCount() == 0);
		for (int i = 0; i < 2; i++) {
			assertEquals(3, order(split).getAsJsonArray("sub_order").get(i).getAsJsonObject().get("logistic_status").getAsInt());
		}
	}

	@Test
	public void detailsShowWhatTheServerHoldsForAnOrderAndItsSubOrders() {
		// single stays unpaid. split is set paid, with a pay time and 2500 in vouchers, and its
		// second sub-order shipped with a carrier and number.
		String single = number(unpaid(item("124", 2), item("127", 1)));
		String split = number(unpaid(item("124", 1), item("127", 1)));
		order(split).addProperty("order_status", 1);
		order(split).addProperty("pay_time", "2024-05-01 10:00:00");
		order(split).addProperty("pay_voucher", 2500);
		JsonObject second = order(split).getAsJsonArray("sub_order").get(1).getAsJsonObject();
		second.addProperty("logistic_status", 2);
		second.addProperty("logistic_company", "云仓物流");
		second.addProperty("logistic_number", "YC1001");

		OrderActivity list = open(OrderActivity.class, orders(0));
		until(() -> ((ListView) list.findViewById(R.id.lv_order)).getAdapter() != null);
		// Row 1 holds single and row 0 holds split, as the waits on the order numbers confirm.
		row(list, 1).findViewById(R.id.rl_item_order_title).performClick();
		// The unpaid order's title opens OrderDetailActivty; the paid one's below opens
		// TotalOrderDetailsActivity.
		OrderDetailActivty detail = open(OrderDetailActivty.class, shadowOf(list).getNextStartedActivity());
		until(() -> text(detail, R.id.tv_order_detail_order_num).equals(single));
		assertEquals("待付款", text(detail, R.id.tv_order_detail_order_state));
		assertEquals("张三", text(detail, R.id.tv_order_detail_name));
		assertEquals("0.00", text(detail, R.id.tv_order_detail_logistics_cost));
		// 2 × 19.90 + 207.10 = 246.90, the price of product 127 being what remains of that sum.
		assertEquals("246.90", text(detail, R.id.tv_order_detail_product_total_amount));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_order_detail_to_pay).getVisibility());
		// the products of both its sub-orders
		assertEquals(2, ((ListView) detail.findViewById(R.id.lv_order_detail_product)).getAdapter().getCount());

		row(list, 0).findViewById(R.id.rl_item_order_title).performClick();
		TotalOrderDetailsActivity total = open(TotalOrderDetailsActivity.class, shadowOf(list).getNextStartedActivity());
		until(() -> text(total, R.id.tv_total_order_detail_order_num).equals(split));
		assertEquals("已付款", text(total, R.id.tv_total_order_detail_order_state));
		// 19.90 + 207.10 = 227.00, and the 2500 in vouchers shows as 25.00.
		assertEquals("227.00", text(total, R.id.tv_total_order_detail_product_total_amount));
		assertEquals("0.00", text(total, R.id.tv_total_order_detail_logistics_cost));
		assertEquals("25.00", text(total, R.id.tv_total_order_detail_vouchers_deduction));
		ListView subs = total.findViewById(R.id.lv_total_order_detail_child_order);
		assertEquals(2, subs.getAdapter().getCount());
		// Item 1 is the second sub-order, numbered split plus -2, which carries the shipping data
		// set above.
		shadowOf(subs).performItemClick(1);
		ChildOrderDetailActivity child = open(ChildOrderDetailActivity.class, shadowOf(total).getNextStartedActivity());
		until(() -> text(child, R.id.tv_child_order_detail_logistics_num).equals("YC1001"));
		assertEquals(split + "-2", text(child, R.id.tv_child_order_detail_order_num));
		assertEquals("已付款", text(child, R.id.tv_child_order_detail_order_state));
		assertEquals("2024-05-01 10:00:00", text(child, R.id.tv_child_order_detail_buy_time));
		assertEquals("已发货", text(child, R.id.tv_child_order_detail_logistics_status));
		assertEquals("云仓物流", text(child, R.id.tv_child_order_detail_logistics_company));
		assertEquals(1, ((ListView) child.findViewById(R.id.lv_child_order_detail_product)).getAdapter().getCount());
	}

	@Test
	public void payAndOrderManagementOpen() {
		// isShown is true only if the button and every parent are visible, so this checks that the
		// opened screen really shows its submit button.
		assertTrue(open(PayActivity.class, new Intent()).findViewById(R.id.btn_pay_submit).isShown());
		OrderManagementActivity management = open(OrderManagementActivity.class, new Intent());
		assertEquals("订单管理", text(management, R.id.tv_title_name));
	}
}
