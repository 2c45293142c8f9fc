/*
 * Exercises the buyer side against the stub server: the shop front, product search, a product
 * page, the buyer cart and submitting a sale list. setUp prepares the server, sets
 * Constants.SHOP_ID to "1" and signs in. Constants.SHOP_ID is static state that the screens read
 * and fill, so tests that need the shop looked up clear it first. The helpers wait on list
 * adapters through until and then lay rows out so getChildAt works. They also read and seed the
 * buyer_carts table directly to check what each screen sent.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralix.b2c.activity.BuyProductDetailActivity;
import com.zalralix.b2c.activity.BuyerOrderSubmitActivity;
import com.zalralix.b2c.activity.BuyerShopCartActivity;
import com.zalralix.b2c.activity.SearchBuyActivity;
import com.zalralix.b2c.activity.WebActivity;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs B1–B5: the shop front, search, a product, the buyer cart and the submitted list. */
@RunWith(RobolectricTestRunner.class)
public class ShopFrontTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		// Static, so it is reset before each test's sign-in rather than left from the previous
		// test.
		Constants.SHOP_ID = "1";
		signIn("13800000001", "123456");
	}

	/**
	 * A plain Activity is built just to hand TestSupport.signIn something to work from.
	 */
	private static void signIn(String account, String password) throws Exception {
		TestSupport.signIn(Robolectric.buildActivity(Activity.class).setup().get(), account, password);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Goes through the window's decor view so it shares the lookup with the View overload.
	 */
	private static String text(Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}

	/**
	 * Waits until the adapter holds exactly count rows, then populateItems lays out the row views
	 * so getChildAt can reach them.
	 */
	private static ListView rows(Activity page, int id, int count) {
		ListView list = page.findViewById(id);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		shadowOf(list).populateItems();
		return list;
	}

	/**
	 * Returns the buyer cart row for the product, or null once that row is gone.
	 */
	private static JsonObject cartRow(String productId) {
		return StubServer.db().find("buyer_carts", "product_id", productId);
	}

	/**
	 * Seeds a cart row for user 1 straight into the table, before any cart screen loads it.
	 */
	private static void putInCart(String productId, int num) {
		JsonObject row = new JsonObject();
		row.addProperty("uid", 1);
		row.addProperty("product_id", productId);
		row.addProperty("num", num);
		StubServer.db().table("buyer_carts").add(row);
	}

	@Test
	public void theShopFrontShowsTheShopsCarouselAndProductsAndOpensItsParts() throws Exception {
		// Cleared so the front must look the shop up; for this account it comes back as "1".
		Constants.SHOP_ID = null;
		MainBuyActivity front = open(MainBuyActivity.class, null);
		ListView products = rows(front, R.id.lv_buy_fragment_home_top, 3);
		assertEquals("1", Constants.SHOP_ID);
		assertEquals("云仓手机 型号02", text(products.getChildAt(1), R.id.tv_item_listview_activity_list_title));
		assertEquals("1119.00", text(products.getChildAt(1), R.id.tv_item_listview_activity_list_price));
		ViewPager carousel = (ViewPager) ((ViewGroup) front.findViewById(R.id.vp_buy_home_fragment)).getChildAt(0);
		until(() -> carousel.getAdapter() != null);
		assertEquals(2, carousel.getAdapter().getCount());

		// Position 2 opens product 124, sent as a plain string extra rather than inside a bundle
		// as on the seller side.
		shadowOf(products).performItemClick(2);
		Intent detail = shadowOf(front).getNextStartedActivity();
		assertEquals(BuyProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("124", detail.getStringExtra("product_id"));
		front.findViewById(R.id.et_buy_search_text).performClick();
		assertEquals(SearchBuyActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
		front.findViewById(R.id.tv_main_buyer_shopcar).performClick();
		assertEquals(BuyerShopCartActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aUserWithoutAnOpenShopGetsOneOpened() throws Exception {
		// Account 3 gets a shop opened by the front: the new row has uid 3 and is_open 1, its id
		// lands in Constants.SHOP_ID and in the user's shop_id.
		Constants.SHOP_ID = null;
		signIn("13800000003", "abc123");
		MainBuyActivity front = open(MainBuyActivity.class, null);
		until(() -> Constants.SHOP_ID != null);
		JsonObject shop = StubServer.db().find("shops", "id", Constants.SHOP_ID);
		assertEquals(3, shop.get("uid").getAsInt());
		assertEquals(1, shop.get("is_open").getAsInt());
		assertEquals(Constants.SHOP_ID, StubServer.db().find("users", "id", "3").get("shop_id").getAsString());
	}

	@Test
	public void searchFindsTheShopsProductsAndAnEmptyKeywordIsStopped() throws Exception {
		SearchBuyActivity search = open(SearchBuyActivity.class, null);
		// The right-hand button with an empty box only toasts; after a keyword it lists the single
		// match, product 102.
		search.getRight().performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		search.getEditText().setText("型号02");
		search.getRight().performClick();
		ListView found = rows(search, R.id.lv_activity_search, 1);
		assertEquals("云仓手机 型号02", text(found.getChildAt(0), R.id.tv_item_listview_activity_list_title));
		shadowOf(found).performItemClick(0);
		assertEquals("102", shadowOf(search).getNextStartedActivity().getStringExtra("product_id"));
	}

	@Test
	public void aProductShowsItsDataAndGoesIntoTheCart() throws Exception {
		BuyProductDetailActivity detail = open(BuyProductDetailActivity.class,
				new Intent().putExtra("product_id", "102"));
		// The page fills after its reply arrives, so the title is waited for before any field is
		// read.
		until(() -> text(detail, R.id.tv_buy_product_detail_title).length() > 0);
		assertEquals("云仓手机 型号02", text(detail, R.id.tv_buy_product_detail_title));
		assertEquals("1119.00", text(detail, R.id.tv_buy_product_detail_price));
		assertEquals(" 4~7天到货", text(detail, R.id.tv_buy_product_detail_inventory));
		ViewPager images = (ViewPager) ((ViewGroup) detail.findViewById(R.id.vp_buy_productdetail_fragment)).getChildAt(0);
		until(() -> images.getAdapter() != null);
		assertEquals(2, images.getAdapter().getCount());

		// A one-slot array lets the lambda hand the intent out. The description click is retried
		// until the started intent carries myContent, since that text may not be there at the
		// first click.
		Intent[] web = new Intent[1];
		until(() -> {
			detail.findViewById(R.id.tv_buy_product_detail_description).performClick();
			web[0] = shadowOf(detail).getNextStartedActivity();
			return web[0].getBundleExtra("bundle").getString("myContent") != null;
		});
		assertEquals(WebActivity.class.getName(), web[0].getComponent().getClassName());
		assertTrue(web[0].getBundleExtra("bundle").getString("myContent").contains("型号02：正品行货"));

		// Two add clicks raise the shown quantity to 2, and the server row reaches 2 before the
		// success toast is checked.
		detail.findViewById(R.id.tv_buy_product_detail_shopcart_add).performClick();
		detail.findViewById(R.id.tv_buy_product_detail_shopcart_add).performClick();
		assertEquals("2", text(detail, R.id.tv_product_num));
		until(() -> cartRow("102") != null && cartRow("102").get("num").getAsInt() == 2);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.rl_buy_product_shopcart).performClick();
		assertEquals(BuyerShopCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Product 124 shows a stock count instead of a delivery time, and its quantity field fills
		// separately, so each is waited for.
		BuyProductDetailActivity moved = open(BuyProductDetailActivity.class, new Intent().putExtra("product_id", "124"));
		until(() -> text(moved, R.id.tv_buy_product_detail_inventory).length() > 0);
		assertEquals("库存20件", text(moved, R.id.tv_buy_product_detail_inventory));
		until(() -> "2".equals(text(moved, R.id.tv_product_num)));
		// The store-home button opens the shop front and finishes the product page.
		moved.findViewById(R.id.tv_buy_product_detail_my_store_home).performClick();
		assertEquals(MainBuyActivity.class.getName(), shadowOf(moved).getNextStartedActivity().getComponent().getClassName());
		assertTrue(moved.isFinishing());
	}

	private static ListView cart(BuyerShopCartActivity cart, int count) {
		return rows(cart, R.id.lv_fragment_shopcart, count);
	}

	private static void check(ListView list, int position, boolean checked) {
		// Rows are laid out again before ticking, as earlier changes may have rebuilt them.
		shadowOf(list).populateItems();
		((CheckBox) list.getChildAt(position).findViewById(R.id.cb_item_shopcart_lv)).setChecked(checked);
	}

	@Test
	public void theCartChangesQuantitiesDeletesAndSettlesTheCheckedItems() {
		putInCart("101", 1);
		putInCart("124", 2);
		// The controller stops short of resume, so the screen exists but its rows are not shown
		// yet; resume and visible below let the two seeded rows load.
		ActivityController<BuyerShopCartActivity> opening = Robolectric.buildActivity(BuyerShopCartActivity.class).create().start().postCreate(null);
		BuyerShopCartActivity cart = opening.get();
		// select-all and settling wait for the cart
		CheckBox all = cart.findViewById(R.id.cb_fragment_shopcart_future_generations);
		assertFalse(all.isClickable());
		cart.findViewById(R.id.btn_fragment_shopcart_settlement).performClick();
		assertNull(shadowOf(cart).getNextStartedActivity());
		opening.resume().visible();
		ListView list = cart(cart, 2);
		assertTrue(all.isClickable());
		assertEquals("云仓手机 型号01", text(list.getChildAt(0), R.id.tv_item_shopcart_lv_product_name));
		// two rows changed before the first reply: each reply changes its own row
		list.getChildAt(0).findViewById(R.id.ll_item_shopcart_lv_add).performClick();
		list.getChildAt(1).findViewById(R.id.ll_item_shopcart_lv_add).performClick();
		// Row 0 (101) goes from 1 to 2 and row 1 (124) from 2 to 3.
		until(() -> cartRow("101").get("num").getAsInt() == 2 && cartRow("124").get("num").getAsInt() == 3);

		shadowOf(list).populateItems();
		// Clicking the number opens an edit dialog prefilled with 2; an empty box and 0 are both
		// refused with a toast, and minus and plus leave an empty box unchanged.
		list.getChildAt(0).findViewById(R.id.tv_item_shopcart_lv_num).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		EditText num = edit.findViewById(R.id.edt_dialog_edit_shopcart_num);
		assertEquals("2", num.getText().toString());
		num.setText("");
		edit.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm).performClick();
		assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.btn_dialog_edit_shopcart_num_reduction).performClick();
		edit.findViewById(R.id.btn_dialog_edit_shopcart_num_add).performClick();
		assertEquals("", num.getText().toString());
		num.setText("0");
		edit.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm).performClick();
		assertEquals("商品数量不能为0", ShadowToast.getTextOfLatestToast());
		// Three plus clicks from 0 give 3; confirming closes the dialog and saves 3 on the server.
		for (int i = 0; i < 3; i++) {
			edit.findViewById(R.id.btn_dialog_edit_shopcart_num_add).performClick();
		}
		edit.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm).performClick();
		assertFalse(edit.isShowing());
		until(() -> cartRow("101").get("num").getAsInt() == 3);

		// Product 124 at 3 pieces gives 77.70, so 25.90 each; select-all adds 101 at 3 for
		// 3374.70, so 1099.00 each; select-all again clears to 0.00, and checking only row 0 gives
		// 3297.00.
		check(list, 1, true);
		assertEquals("合计:￥77.70", text(cart, R.id.tv_fragment_shopcart_total_price));
		all.performClick();
		shadowOf(list).populateItems();
		assertEquals("合计:￥3374.70", text(cart, R.id.tv_fragment_shopcart_total_price));
		all.performClick();
		shadowOf(list).populateItems();
		assertEquals("合计:￥0.00", text(cart, R.id.tv_fragment_shopcart_total_price));

		check(list, 0, true);
		assertEquals("合计:￥3297.00", text(cart, R.id.tv_fragment_shopcart_total_price));
		// Deleting the checked row 0 leaves only the unchecked 124, so the total is 0.00 and
		// settling with nothing checked starts nothing.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> cartRow("101") == null && list.getAdapter().getCount() == 1);
		assertEquals("合计:￥0.00", text(cart, R.id.tv_fragment_shopcart_total_price));
		cart.findViewById(R.id.btn_fragment_shopcart_settlement).performClick();
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void theCheckedItemsGoToTheShopAsASaleListWithItsNumber() {
		putInCart("101", 1);
		putInCart("124", 2);
		BuyerShopCartActivity cart = open(BuyerShopCartActivity.class, null);
		ListView list = cart(cart, 2);
		// Only row 1, product 124 with 2 pieces, is checked, so the submit page shows 2 items and
		// ￥51.80.
		check(list, 1, true);
		cart.findViewById(R.id.btn_fragment_shopcart_settlement).performClick();
		Intent settle = shadowOf(cart).getNextStartedActivity();
		assertEquals(BuyerOrderSubmitActivity.class.getName(), settle.getComponent().getClassName());

		BuyerOrderSubmitActivity submit = open(BuyerOrderSubmitActivity.class, settle);
		assertEquals("2", text(submit, R.id.tv_activity_buyer_order_submit_all_num));
		assertEquals("￥51.80", text(submit, R.id.tv_activity_buyer_order_submit_totalprice));
		// Submitting stores one sale list and shows a dialog with its number.
		submit.findViewById(R.id.bt_activity_buyer_order_submit).performClick();
		until(() -> StubServer.db().table("salelists").size() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.tv_buyer_order_number) != null);
		JsonObject saleList = StubServer.db().rows("salelists").get(0);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("清单号:" + saleList.get("id").getAsString(), text(done.getWindow().getDecorView(), R.id.tv_buyer_order_number));
		assertEquals(2, saleList.get("origin_type").getAsInt());
		// real_money is kept in hundredths: ￥51.80 is stored as 5180.
		assertEquals(5180, saleList.get("real_money").getAsInt());
		JsonObject line = saleList.getAsJsonArray("products").get(0).getAsJsonObject();
		assertEquals("124", line.get("product_id").getAsString());
		assertEquals(2, line.get("num").getAsInt());
		// Only the submitted line leaves the cart; the unchecked 101 keeps its quantity.
		assertNull(cartRow("124"));
		assertEquals(1, cartRow("101").get("num").getAsInt());

		// The dialog's button returns to the shop front.
		done.findViewById(R.id.bt_dialog_submit_sucess).performClick();
		assertEquals(MainBuyActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
	}
}
