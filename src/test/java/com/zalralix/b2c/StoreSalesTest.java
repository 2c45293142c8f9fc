/*
 * Tests the selling flow: sale lists built from shop goods or taken from the shop front, buyer
 * verification, the sale confirmation with its delivery choice and pay password, store order lists
 * with repricing and paging, refused sales, restocking through a purchase order, the store screen
 * and the translation receipt. setUp signs in seller uid 1 and fixes the shop id at "1" to match
 * the fixtures. saleList writes a salelists row straight into the stub. toSell goes through the
 * confirmation screen and cancels the pay dialog, which leaves a store order waiting to be sold.
 * Money and prices are cents throughout: product 124 costs 2590, so two cost 5180. A sale moves
 * that sum from buyer uid 2 to seller uid 1 and takes the units from the shop's stock.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalralix.b2c.activity.AddGoodsListActivity;
import com.zalralix.b2c.activity.GoodsSalesActivity;
import com.zalralix.b2c.activity.GoodsSalesDetailActivity;
import com.zalralix.b2c.activity.HasSalesOrderActivity;
import com.zalralix.b2c.activity.MyBuyerActivity;
import com.zalralix.b2c.activity.MyOrderEditPrice;
import com.zalralix.b2c.activity.MyStoreActivity;
import com.zalralix.b2c.activity.MyStoreOrderActivity;
import com.zalralix.b2c.activity.MyStoreOrderDetailsActivity;
import com.zalralix.b2c.activity.OrderPaymentActivity;
import com.zalralix.b2c.activity.OrderSubmitActivity;
import com.zalralix.b2c.activity.PaySuccessActivity;
import com.zalralix.b2c.activity.ProductManagementActivity;
import com.zalralix.b2c.activity.SalesConfirmationActivity;
import com.zalralix.b2c.activity.SalesOrderActivity;
import com.zalralix.b2c.activity.StoreAccountManageActivity;
import com.zalralix.b2c.activity.TranslationReceiptActivity;
import com.zalralix.b2c.activity.VerifyBuyerActivity;
import com.zalralix.b2c.entity.ShopCartEntity;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs E1, E3, E4 and E8: the store's screen, its sale lists and store orders. */
@RunWith(RobolectricTestRunner.class)
public class StoreSalesTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
		// Set after sign-in. saleList and the stub's seeded rows use shop_id "1" to match.
		Constants.SHOP_ID = "1";
	}

	@Test
	public void aNewSaleListIsPickedFromTheShopAndSoldToAVerifiedBuyer() {
		GoodsSalesActivity sales = open(GoodsSalesActivity.class, new Intent());
		sales.findViewById(R.id.tv_goods_sales_add_product).performClick();
		// Only create() runs here, so the test can tap Complete before the rest of the lifecycle
		// asks for the products.
		ActivityController<AddGoodsListActivity> adding = Robolectric.buildActivity(AddGoodsListActivity.class, shadowOf(sales).getNextStartedActivity()).create();
		AddGoodsListActivity add = adding.get();
		ListView products = add.findViewById(R.id.lv_add_goods_list);
		// completing before the products have come asks for some
		add.findViewById(R.id.tv_title_right).performClick();
		assertEquals("请添加商品", ShadowToast.getTextOfLatestToast());
		// The remaining lifecycle steps run now, and only now is the product list loaded.
		adding.start().postCreate(null).resume().visible();
		until(() -> products.getAdapter() != null);
		View row = row(products, 2);
		assertEquals("快充数据线 1米", text(row, R.id.tv_item_add_goods_list_product_name));
		// Checking row 2 and then tapping its add button takes its quantity from 1 to 2. The row
		// is fetched again each time because row() builds a new view on every call.
		row.findViewById(R.id.cb_item_add_goods_list).performClick();
		row(products, 2).findViewById(R.id.ll_item_add_goods_list_add).performClick();
		assertEquals("2", text(row(products, 2), R.id.tv_item_add_goods_list_num));
		// the quantity dialog: an emptied field is refused, and more than 99 is held at 99
		row(products, 2).findViewById(R.id.tv_item_add_goods_list_num).performClick();
		Dialog quantity = ShadowDialog.getLatestDialog();
		EditText field = quantity.findViewById(R.id.edt_dialog_edit_shopcart_num);
		// Minus and plus leave an empty field empty, so Confirm still finds no number.
		field.setText("");
		quantity.findViewById(R.id.btn_dialog_edit_shopcart_num_reduction).performClick();
		quantity.findViewById(R.id.btn_dialog_edit_shopcart_num_add).performClick();
		quantity.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm).performClick();
		assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
		field.setText("150");
		quantity.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm).performClick();
		assertEquals("99", text(row(products, 2), R.id.tv_item_add_goods_list_num));
		row(products, 2).findViewById(R.id.tv_item_add_goods_list_num).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_dialog_edit_shopcart_num)).setText("2");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_edit_shopcart_num_confirm).performClick();
		add.findViewById(R.id.tv_title_right).performClick();
		// Completing writes a sale list with origin_type 1, while saleList's shop-front lists use
		// 2.
		VerifyBuyerActivity verify = next(add, VerifyBuyerActivity.class);
		JsonObject list = StubServer.db().rows("salelists").get(0);
		assertEquals(1, list.get("origin_type").getAsInt());
		assertEquals(5180, list.get("real_money").getAsInt());

		type(verify, R.id.edt_verify_buyer_account, "13900000009");
		verify.findViewById(R.id.btn_verify_buyer_verification).performClick();
		// An unknown account is refused by the server.
		until(() -> "账户不存在".equals(ShadowToast.getTextOfLatestToast()));
		type(verify, R.id.edt_verify_buyer_account, "13800000002");
		verify.findViewById(R.id.btn_verify_buyer_verification).performClick();
		SalesConfirmationActivity confirm = next(verify, SalesConfirmationActivity.class);
		// 5180 cents is shown as 51.80.
		until(() -> text(confirm, R.id.tv_sales_confirmation_amount_real_pay).equals("51.80"));
		confirm.findViewById(R.id.rbtn_sales_confirmation_door_delivery).performClick();
		type(confirm, R.id.edt_sales_confirmation_consignee, "李四");
		type(confirm, R.id.edt_sales_confirmation_phone, "13800000002");
		type(confirm, R.id.edt_sales_confirmation_address_detailed, "东华门大街2号");
		Spinner area = confirm.findViewById(R.id.sp_sales_confirmation_area);
		// The test waits for the area spinner's adapter before confirming. The stored order's
		// province, city and area names come from this form.
		until(() -> area.getAdapter() != null);
		confirm.findViewById(R.id.btn_sales_confirmation_sales_confirmation).performClick();
		// 654321 is the pay password the stub accepts. toSell and the refusal test use it too, and
		// 123456 is refused.
		payPassword("654321");
		// Holds back the server's answer that the sale is done, as the helper below describes.
		stillSelling(StubServer.db().rows("store_orders").get(0));
		until(() -> "确认销售成功".equals(ShadowToast.getTextOfLatestToast()));
		next(confirm, HasSalesOrderActivity.class);

		JsonObject order = StubServer.db().rows("store_orders").get(0);
		assertEquals(2, order.get("status").getAsInt());
		assertEquals("北京市北京城区东城区", order.get("address_info").getAsJsonObject().get("province_name").getAsString()
				+ order.get("address_info").getAsJsonObject().get("city_name").getAsString()
				+ order.get("address_info").getAsJsonObject().get("area_name").getAsString());
		assertEquals(2, list.get("status").getAsInt());
		// Stock of 124 drops from 20 to 18, and its sale count rises by 2.
		assertEquals(18, goods("124").get("stock_num").getAsInt());
		assertEquals(2, goods("124").get("sale_num").getAsInt());
		// The buyer's 100000 goes down by 5180, and the seller's 500000 goes up by the same
		// amount.
		assertEquals(100000 - 5180, user("2").get("money").getAsInt());
		assertEquals(500000 + 5180, user("1").get("money").getAsInt());
	}

	/**
	 * The server reports the sale as still being made for a while, then as made: the screen keeps
	 * asking and waits, then reports it.
	 */
	private static void stillSelling(JsonObject storeOrder) {
		// The stub keeps its reply for the order under "result". The test waits for that reply
		// before swapping it out.
		until(() -> storeOrder.has("result"));
		JsonObject made = storeOrder.get("result").getAsJsonObject();
		// JsonParser accepts unquoted keys, so this short form parses. Status 0 with empty data is
		// the answer that keeps the screen waiting.
		storeOrder.add("result", JsonParser.parseString("{status:0,data:''}"));
		// After the reset, any toast shown during the 2.5 seconds would be caught by the check
		// below.
		ShadowToast.reset();
		long end = System.currentTimeMillis() + 2500;
		until(() -> System.currentTimeMillis() > end);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// Putting the saved answer back lets the screen's next request see the sale as done.
		storeOrder.add("result", made);
	}

	@Test
	public void theShopFrontsSaleListsAreShownInDetailAndCancelled() {
		// Two shop-front lists are made. Row 0 holds the one made second, so the newest list comes
		// first.
		saleList("124", 1);
		String id = saleList("101", 1);
		GoodsSalesActivity sales = open(GoodsSalesActivity.class, new Intent());
		ListView list = sales.findViewById(R.id.lv_goods_sales);
		until(() -> list.getAdapter() != null);
		assertEquals(2, rows(list));
		View row = row(list, 0);
		assertEquals(id, text(row, R.id.tv_item_goods_sales_num));
		// Product 101 at 109900 cents × 1 gives the 1099.00 shown.
		assertEquals("商品总价:1099.00", text(row, R.id.tv_item_goods_sales_commodity_price));

		row.findViewById(R.id.rl_item_goods_sales_title).performClick();
		GoodsSalesDetailActivity detail = next(sales, GoodsSalesDetailActivity.class);
		ListView products = detail.findViewById(R.id.lv_goods_sales_order_detail_product);
		until(() -> products.getAdapter() != null);
		assertEquals("1099.00", text(detail, R.id.tv_goods_sales_order_detail_actual_payment));
		assertEquals("单价：1099.00", text(row(products, 0), R.id.tv_item_order_product_vouchers_deduction));

		row.findViewById(R.id.btn_item_goods_sales).performClick();
		// The list's Sell button passes the sale list id to VerifyBuyerActivity as "salesId"
		// inside the "bundle" extra.
		assertEquals(id, next(sales, VerifyBuyerActivity.class).getIntent().getBundleExtra("bundle").getString("salesId"));
		// both cancelled before the first reply: each reply removes its own row
		row.findViewById(R.id.btn_item_goods_sales_order_cancel).performClick();
		row(list, 1).findViewById(R.id.btn_item_goods_sales_order_cancel).performClick();
		until(() -> rows(list) == 0);
		// Cancelling deletes the sale lists from the stub, not only from the screen.
		assertEquals(0, StubServer.db().table("salelists").size());
	}

	@Test
	public void theBuyerAndDeliveryFormsCheckTheirFields() {
		VerifyBuyerActivity verify = open(VerifyBuyerActivity.class, extras("salesId", saleList("124", 1)));
		verify.findViewById(R.id.btn_verify_buyer_verification).performClick();
		// Verifying with an empty phone field gives the CHECK_BUY_PHONE toast.
		assertEquals(verify.getString(R.string.CHECK_BUY_PHONE), ShadowToast.getTextOfLatestToast());
		verify.findViewById(R.id.tv_title_right).performClick();
		// The title's right button starts a screen whose bundle carries sign "1".
		assertEquals("1", shadowOf(verify).getNextStartedActivity().getBundleExtra("bundle").getString("sign"));

		SalesConfirmationActivity confirm = open(SalesConfirmationActivity.class, extras("salesId", saleList("124", 1), "buyer_name", "13800000002"));
		View delivery = confirm.findViewById(R.id.ll_sales_confirmation_type);
		// The delivery fields stay hidden until door delivery is chosen.
		assertEquals(View.GONE, delivery.getVisibility());
		confirm.findViewById(R.id.rbtn_sales_confirmation_door_delivery).performClick();
		assertEquals(View.VISIBLE, delivery.getVisibility());
		type(confirm, R.id.edt_sales_confirmation_phone, "13800000002");
		type(confirm, R.id.edt_sales_confirmation_address_detailed, "东华门大街2号");
		confirm.findViewById(R.id.btn_sales_confirmation_sales_confirmation).performClick();
		// With door delivery, a missing consignee gives the CONFIRM_ADDRESS toast.
		assertEquals(confirm.getString(R.string.CONFIRM_ADDRESS), ShadowToast.getTextOfLatestToast());
		type(confirm, R.id.edt_sales_confirmation_consignee, "李四");
		type(confirm, R.id.edt_sales_confirmation_phone, "1380000");
		confirm.findViewById(R.id.btn_sales_confirmation_sales_confirmation).performClick();
		// A seven-digit phone gives the CHECK_BUY_PHONT_LENGTH toast. Neither refusal creates a
		// store order.
		assertEquals(confirm.getString(R.string.CHECK_BUY_PHONT_LENGTH), ShadowToast.getTextOfLatestToast());
		assertEquals(0, StubServer.db().table("store_orders").size());

		// the pickup needs no address
		confirm.findViewById(R.id.rbtn_sales_confirmation_to_shop).performClick();
		confirm.findViewById(R.id.btn_sales_confirmation_sales_confirmation).performClick();
		payDialog();
		// The store order already exists while the pay dialog is open. A pickup order is stored
		// with delivery_type 2.
		assertEquals(2, StubServer.db().rows("store_orders").get(0).get("delivery_type").getAsInt());
	}

	@Test
	public void aStoreOrderIsListedRepricedAndSoldWithThePayPassword() {
		JsonObject order = toSell("124", 2);
		MyStoreOrderActivity menu = open(MyStoreOrderActivity.class, new Intent());
		menu.findViewById(R.id.rl_my_store_order_sales_order).performClick();
		SalesOrderActivity sales = next(menu, SalesOrderActivity.class);
		ListView list = sales.findViewById(R.id.lv_sales_order);
		until(() -> list.getAdapter() != null);
		assertEquals(1, rows(list));
		// The row shows the quantity 2 and 51.80, from 5180 cents.
		assertEquals("商品数量 ： 2", text(row(list, 0), R.id.tv_item_sales_order_product_size));
		assertEquals("51.80", text(row(list, 0), R.id.tv_item_sales_order_amount_real_pay));

		row(list, 0).findViewById(R.id.rl_item_sales_order_title).performClick();
		MyStoreOrderDetailsActivity detail = next(sales, MyStoreOrderDetailsActivity.class);
		until(() -> !text(detail, R.id.tv_my_store_order_detail_order_num).isEmpty());
		assertEquals(order.get("sub_order_number").getAsString(), text(detail, R.id.tv_my_store_order_detail_order_num));
		assertEquals("未发货订单(物流未处理)", text(detail, R.id.tv_my_store_order_detail_order_state));
		assertEquals("到店自取", text(detail, R.id.tv_my_store_order_detail_in_distribution));
		assertEquals("13800000002", text(detail, R.id.tv_my_store_order_detail_buyer_account));
		ListView products = detail.findViewById(R.id.lv_my_store_order_detail_product);
		// Product 124 is labelled as purchased goods in the order detail.
		assertEquals("进货商品", text(row(products, 0), R.id.tv_item_order_my_store_product_source));

		row(list, 0).findViewById(R.id.img_item_sales_order_edit).performClick();
		// The price editor is started for a result, so the test plays both sides. It builds the
		// editor from the intent, and later passes the editor's result back to the list.
		ShadowActivity.IntentForResult forResult = shadowOf(sales).getNextStartedActivityForResult();
		MyOrderEditPrice edit = open(MyOrderEditPrice.class, forResult.intent);
		edit.findViewById(R.id.btn_my_order_complete).performClick();
		// Completing with no amount is refused once the toast arrives.
		until(() -> "请输入正确的金额".equals(ShadowToast.getTextOfLatestToast()));
		type(edit, R.id.edt_my_order_edit_price, "50");
		edit.findViewById(R.id.btn_my_order_complete).performClick();
		until(edit::isFinishing);
		// "50" is stored as 5000 cents. The list shows 50.00 only after receiveResult has passed
		// the editor's result back.
		assertEquals(5000, order.get("real_sum_money").getAsInt());
		shadowOf(sales).receiveResult(forResult.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("50.00", text(row(list, 0), R.id.tv_item_sales_order_amount_real_pay));

		row(list, 0).findViewById(R.id.btn_item_sales_order_sales_confirmation).performClick();
		payPassword("654321");
		stillSelling(order);
		until(() -> "确认销售成功".equals(ShadowToast.getTextOfLatestToast()));
		HasSalesOrderActivity sold = next(sales, HasSalesOrderActivity.class);
		ListView soldList = sold.findViewById(R.id.lv_sales_order);
		until(() -> soldList.getAdapter() != null);
		assertEquals("已收货", text(row(soldList, 0), R.id.tv_item_sales_order_status));
		// The sold order leaves the waiting list and shows up among the sold orders.
		assertEquals(0, rows(list));
		assertEquals(100000 - 5000, user("2").get("money").getAsInt());
		// Stock of 124 goes from 20 to 18. The buyer pays the new price of 5000 cents.
		assertEquals(18, goods("124").get("stock_num").getAsInt());
	}

	@Test
	public void theSalesListsLoadMorePagesAfterARefreshAndKeepTheirPlace() {
		// Touch mode, as on a phone: the list is scrolled by the finger, with no row selected.
		new Instrumentation().setInTouchMode(true);
		JsonObject order = toSell("124", 1);
		// Eleven rounds add copies with status 1 and status 2, plus eleven more sale lists. With
		// toSell's own order, that makes 12 waiting orders and 11 sold ones. Each copy gets its
		// own sub_order_number.
		for (int i = 0; i < 11; i++) {
			for (int status = 1; status <= 2; status++) {
				JsonObject copy = order.deepCopy();
				copy.addProperty("sub_order_number", order.get("sub_order_number").getAsString() + "-" + status + "-" + i);
				copy.addProperty("status", status);
				StubServer.db().table("store_orders").add(copy);
			}
			saleList("124", 1);
		}
		pagesAgainAfterARefresh(open(SalesOrderActivity.class, new Intent()), R.id.lv_sales_order, 12);
		HasSalesOrderActivity sold = open(HasSalesOrderActivity.class, new Intent());
		pagesAgainAfterARefresh(sold, R.id.lv_sales_order, 11);
		pagesAgainAfterARefresh(open(GoodsSalesActivity.class, new Intent()), R.id.lv_goods_sales, 11);
		// backing out of the price screen brings no result
		shadowOf(sold).callOnActivityResult(101, Activity.RESULT_CANCELED, null);
		// After the refresh, the sold list holds its first page of 10 rows, and a canceled result
		// for request 101 leaves it as it is.
		assertEquals(10, rows(sold.findViewById(R.id.lv_sales_order)));
	}

	/** Scrolls down the first page, loads the next in place, then a pull to refresh can load more again. */
	private static void pagesAgainAfterARefresh(Activity page, int id, int all) {
		ListView list = page.findViewById(id);
		// A page holds 10 rows, and the first page must be complete before the test scrolls.
		until(() -> list.getAdapter() != null && rows(list) == 10);
		// The list is scrolled 200 px at a time until the first visible row is past row 1. Load
		// more then has a place to keep.
		until(() -> {
			list.scrollListBy(200);
			return list.getFirstVisiblePosition() > 1;
		});
		int place = list.getFirstVisiblePosition();
		View more = list.findViewById(R.id.xlistview_footer_content);
		more.performClick();
		until(() -> rows(list) == all);
		// Loading the next page keeps the same first visible row.
		assertEquals(place, list.getFirstVisiblePosition());
		// Once everything is loaded, the footer hides.
		assertEquals(View.GONE, more.getVisibility());
		until(() -> {
			list.scrollListBy(-200);
			return list.getFirstVisiblePosition() == 0;
		});
		// A fast drag from y 10 to y 2000 at the top of the list acts as a pull to refresh. The
		// list goes back to its first 10 rows and shows the footer again, so more pages can be
		// loaded.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
		until(() -> rows(list) == 10);
		assertEquals(View.VISIBLE, more.getVisibility());
	}

	@Test
	public void aSaleIsRefusedForAWrongPayPasswordOrABuyerShortOfMoney() {
		toSell("124", 1);
		SalesOrderActivity sales = open(SalesOrderActivity.class, new Intent());
		ListView list = sales.findViewById(R.id.lv_sales_order);
		until(() -> list.getAdapter() != null);
		row(list, 0).findViewById(R.id.btn_item_sales_order_sales_confirmation).performClick();
		// A wrong pay password is refused by the server.
		payPassword("123456");
		until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// The buyer's balance of 100 cents is less than the 2590 this order costs.
		user("2").addProperty("money", 100);
		row(list, 0).findViewById(R.id.btn_item_sales_order_sales_confirmation).performClick();
		payPassword("654321");
		until(() -> "买家购物币余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// A refused sale changes nothing: the order keeps status 1, stock stays at 20, and the row
		// stays in the list.
		assertEquals(1, StubServer.db().rows("store_orders").get(0).get("status").getAsInt());
		assertEquals(20, goods("124").get("stock_num").getAsInt());
		assertEquals(1, rows(list));
	}

	@Test
	public void goodsTheShopLacksAreRestockedThroughAnOrderBeforeTheSale() {
		JsonObject order = toSell("102", 4);
		SalesOrderActivity sales = open(SalesOrderActivity.class, new Intent());
		ListView list = sales.findViewById(R.id.lv_sales_order);
		until(() -> list.getAdapter() != null);
		row(list, 0).findViewById(R.id.btn_item_sales_order_sales_confirmation).performClick();
		payPassword("654321");
		// The stub is asked to sell 4 of product 102. A ProgressDialog is also an AlertDialog and
		// may be the latest one while the request runs, so the wait skips it.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("有平移的商品需要进货，是否继续", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> shadowOf(sales).peekNextStartedActivity() != null);
		Intent restock = shadowOf(sales).getNextStartedActivity();
		Bundle bundle = restock.getBundleExtra("bundle");
		assertEquals(1, bundle.getInt("status"));
		assertEquals(order.get("sub_order_number").getAsString(), bundle.getString("subOrderId"));
		@SuppressWarnings("unchecked")
		ShopCartEntity.shopCartItem lacking = ((List<ShopCartEntity.shopCartItem>) bundle.getSerializable("myList")).get(0);
		assertEquals("102", lacking.getProduct_id());
		// The restock intent carries the missing quantity: one unit of 102.
		assertEquals(1, lacking.getNum());

		// A default address for seller uid 1 gives the order submit screen somewhere to deliver
		// the restock.
		StubServer.db().table("addresses").add(JsonParser.parseString("{id:'1',uid:1,name:'张三',phone:'13800000001',mobile:'',"
				+ "province:'110000',city:'110100',area:'110101',area_name:'北京市北京城区东城区',address:'东华门大街1号',is_default:'1'}"));
		OrderSubmitActivity submit = open(OrderSubmitActivity.class, restock);
		ListView lines = submit.findViewById(R.id.lv_activity_order_submit);
		until(() -> lines.getAdapter() != null);
		submit.findViewById(R.id.bt_activity_order_submit).performClick();
		OrderPaymentActivity pay = next(submit, OrderPaymentActivity.class);
		until(() -> !text(pay, R.id.tv_order_payment_pay_need_pay).isEmpty());
		type(pay, R.id.edt_order_payment_pay_password, "654321");
		pay.findViewById(R.id.btn_order_payment_confirm_payment).performClick();
		next(pay, PaySuccessActivity.class);

		// The buyer's balance is raised so money does not limit the retried sale.
		user("2").addProperty("money", 500000);
		row(list, 0).findViewById(R.id.btn_item_sales_order_sales_confirmation).performClick();
		payPassword("654321");
		until(() -> "确认销售成功".equals(ShadowToast.getTextOfLatestToast()));
		// The restock gives the shop enough stock, and selling 4 leaves 0.
		assertEquals(0, goods("102").get("stock_num").getAsInt());
		assertEquals(4, goods("102").get("sale_num").getAsInt());
	}

	@Test
	public void theStoreShowsItsProfileAndOrderBadgesAndOpensItsScreens() {
		toSell("124", 1);
		MyStoreActivity store = open(MyStoreActivity.class, new Intent());
		until(() -> text(store, R.id.tv_my_store_name).length() > 0 && text(store, R.id.tv_my_store_to_sales_size).length() > 0);
		assertEquals("云仓一号店", text(store, R.id.tv_my_store_name));
		assertEquals("好货不贵，当日发货", text(store, R.id.tv_my_store_introduce));
		// toSell's one waiting order sets the to-sell badge to 1. With no sold orders, the sold
		// badge is hidden.
		assertEquals("1", text(store, R.id.tv_my_store_to_sales_size));
		assertEquals(View.GONE, store.findViewById(R.id.tv_my_store_have_sales_size).getVisibility());

		// links and screens are parallel arrays: each entry must open the screen at the same
		// index.
		int[] links = {R.id.tv_my_store_store_management, R.id.rl_my_store_product_management, R.id.rl_my_store_order_management,
				R.id.rl_my_store_to_sales, R.id.rl_my_store_have_sales, R.id.rl_my_store_sales_goods, R.id.rl_my_store_my_buyers_list};
		Class<?>[] screens = {StoreAccountManageActivity.class, ProductManagementActivity.class, MyStoreOrderActivity.class,
				SalesOrderActivity.class, HasSalesOrderActivity.class, GoodsSalesActivity.class, MyBuyerActivity.class};
		for (int i = 0; i < links.length; i++) {
			store.findViewById(links[i]).performClick();
			next(store, screens[i].asSubclass(Activity.class));
		}
	}

	@Test
	public void theTranslationReceiptOpensWithItsRowsAndPutsWhatTheShopLacksInTheCart() {
		TranslationReceiptActivity receipt = open(TranslationReceiptActivity.class, extras("orderId", saleList("124", 25)));
		// The shop holds 20 of product 124, so opening a receipt for 25 adds the missing 5 to the
		// purchase cart.
		until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, StubServer.db().find("purchase_carts", "product_id", "124").get("num").getAsInt());
		ListView list = receipt.findViewById(R.id.lv_translation_receipt);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("X3", text(list.getAdapter().getView(3, null, list), R.id.tv_item_translation_receipt_num));
	}

	/** A sale list that the shop front submitted (origin_type 2), as StartApi keeps it. */
	private static String saleList(String productId, int num) {
		// The title and thumb come from the stub's products table, and the price from the shop's
		// goods entry. Both real_money and maybe_money are price × num: for 124, 2590 × 2 = 5180.
		JsonObject product = StubServer.db().find("products", "id", productId);
		int price = goods(productId).get("price").getAsInt();
		String id = String.valueOf(StubServer.db().nextId());
		StubServer.db().table("salelists").add(JsonParser.parseString(String.format("{id:'%s',uid:1,shop_id:'1',origin_type:2,status:1,"
				+ "products:[{product_id:'%s',title:'%s',thumb:'%s',price:%d,num:%d}],product_num:%d,real_money:%d,maybe_money:%d,add_time:'1700000000'}",
				id, productId, product.get("title").getAsString(), product.get("thumb").getAsString(), price, num, num, price * num, price * num)));
		return id;
	}

	/** A store order to sell: a sale list submitted for pickup by buyer 13800000002, its pay password left for later. */
	private static JsonObject toSell(String productId, int num) {
		// The confirmation keeps its default delivery choice. The pay dialog is cancelled and the
		// last store order is returned, since the order is stored before any password.
		SalesConfirmationActivity page = open(SalesConfirmationActivity.class, extras("salesId", saleList(productId, num), "buyer_name", "13800000002"));
		until(() -> !text(page, R.id.tv_sales_confirmation_amount_real_pay).isEmpty());
		page.findViewById(R.id.btn_sales_confirmation_sales_confirmation).performClick();
		payDialog().findViewById(R.id.btn_dialog_edit_pay_password_cancel).performClick();
		List<JsonObject> orders = StubServer.db().rows("store_orders");
		return orders.get(orders.size() - 1);
	}

	private static Intent extras(String... pairs) {
		Bundle bundle = new Bundle();
		// The arguments are key and value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < pairs.length; i += 2) {
			bundle.putString(pairs[i], pairs[i + 1]);
		}
		return new Intent().putExtra("bundle", bundle);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Unlike StoreGoodsTest's next, this one waits, so it also works when the start follows a
		// server reply.
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** The pay-password dialog, once it shows. */
	private static Dialog payDialog() {
		// All shown dialogs are searched, not just the latest, because a progress dialog may be
		// shown after the pay dialog. A dismissed pay dialog is passed over.
		until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.edt_dialog_edit_pay_password) != null));
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.edt_dialog_edit_pay_password) != null).findFirst().get();
	}

	private static void payPassword(String password) {
		Dialog dialog = payDialog();
		((EditText) dialog.findViewById(R.id.edt_dialog_edit_pay_password)).setText(password);
		dialog.findViewById(R.id.btn_dialog_edit_pay_password_submit).performClick();
	}

	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private static String text(Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static JsonObject goods(String productId) {
		for (JsonElement goods : StubServer.db().rows("shops").get(0).getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
				return goods.getAsJsonObject();
			}
		}
		// A missing product fails the test with its id.
		throw new AssertionError("no goods " + productId);
	}

	private static JsonObject user(String id) {
		// Looks up a user by id in the stub. The tests use id 1 for the seller and id 2 for buyer
		// 13800000002.
		return StubServer.db().find("users", "id", id);
	}
}
