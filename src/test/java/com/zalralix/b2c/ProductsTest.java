/*
 * Robolectric tests drive the shopping screens against a stub server: a category's paged product
 * list with sorting and sub-category filtering, search, a product's detail page with area picking
 * and stock, and the purchase cart through to an order. Before each test, setUp resets the stub
 * server's tables and signs a user in. Each test then opens screens with an intent whose "bundle"
 * extra carries an id, and uses until to wait for the asynchronous replies. It checks both what
 * the views show and the rows left in StubServer.db(). Helpers seed rows (inCart, distances) and
 * read them back (cartNum, shopGoods).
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
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalralix.b2c.activity.ListsActivity;
import com.zalralix.b2c.activity.OrderSubmitActivity;
import com.zalralix.b2c.activity.ProductDetailActivity;
import com.zalralix.b2c.activity.SearchActivity;
import com.zalralix.b2c.activity.StockActivity;
import com.zalralix.b2c.activity.WebActivity;
import com.zalralix.b2c.entity.DistanceData;
import com.zalralix.b2c.entity.ShopCartEntity;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs C3–C6: a category's products, search, a product and the purchase cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

	/**
	 * Runs before every test, so tables changed by one test, such as stock or cart rows, never
	 * reach the next one.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		// A bare Activity serves only as the context for signing in, before any screen under test
		// is built.
		TestSupport.signIn(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
	}

	/**
	 * Puts the one string extra inside a Bundle stored under the "bundle" key, as the screens read
	 * it; setup() takes the screen through create, start and resume, so its first request is
	 * already sent.
	 */
	private static <T extends Activity> T open(Class<T> screen, String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		return Robolectric.buildActivity(screen, new Intent().putExtra("bundle", bundle)).setup().get();
	}

	/** The adapter under an XListView's header and footer. */
	private static Adapter products(ListView list) {
		// An XListView wraps its adapter in a HeaderViewListAdapter for its header and footer, so
		// unwrapping gives the count of products alone; before any adapter is set this returns
		// null.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static void waitRows(ListView list, int count) {
		// Counts the wrapped adapter for a list with header and footer, and the plain adapter
		// otherwise, such as the search list; the null check stops the condition from throwing
		// before the first reply arrives.
		until(() -> list.getAdapter() != null && (list.getAdapter() instanceof HeaderViewListAdapter ? products(list) : list.getAdapter()).getCount() == count);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The title and price of the list's row at position (an XListView's header is position 0). */
	private static String row(ListView list, int position) {
		// Builds a new row from the outer adapter instead of reading on-screen children, so rows
		// off screen can be read; position 0 of an XListView is therefore the header.
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.tv_item_listview_activity_list_title) + " " + text(row, R.id.tv_item_listview_activity_list_price);
	}

	private static String opened(Activity page) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be read
		// only once.
		return shadowOf(page).getNextStartedActivity().getBundleExtra("bundle").getString("product_id");
	}

	@Test
	public void aCategoryListsItsProductsByPagesSortsByPriceAndFiltersBySubCategory() {
		// Touch mode, as on a phone, where the list keeps its header at the top for a pull.
		new Instrumentation().setInTouchMode(true);
		// Pages hold 20 rows: the first page gives 20, the footer click loads 6 more for 26, and
		// the footer then hides because nothing is left.
		ListsActivity page = open(ListsActivity.class, "category_id", "1");
		ListView list = page.findViewById(R.id.lv_activity_list);
		waitRows(list, 20);
		assertEquals("云仓手机 型号01 1009.00", row(list, 1));
		page.findViewById(R.id.xlistview_footer_content).performClick();
		waitRows(list, 26);
		// Position 26 is the 26th product, the last one, because the header takes position 0.
		assertEquals("轻薄笔记本电脑 14英寸 4599.00", row(list, 26));
		assertEquals(View.GONE, page.findViewById(R.id.xlistview_footer_content).getVisibility());

		// a sort and a pull to refresh start again from page 1, and the rest can be loaded
		page.findViewById(R.id.tv_activity_list_price).performClick();
		// A price sort reloads from page 1 with the cheapest first.
		until(() -> row(list, 1).equals("快充数据线 1米 19.90"));
		waitRows(list, 20);
		page.findViewById(R.id.xlistview_footer_content).performClick();
		waitRows(list, 26);
		assertEquals("轻薄笔记本电脑 14英寸 4599.00", row(list, 26));
		// A pull to refresh, simulated as a press at y=10 released at y=2000 100 ms later, reloads
		// page 1, so the count drops from 26 back to 20 and the footer shows again.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
		waitRows(list, 20);
		assertEquals(View.VISIBLE, page.findViewById(R.id.xlistview_footer_content).getVisibility());
		// A second click on price reverses the order, so the most expensive product comes first.
		page.findViewById(R.id.tv_activity_list_price).performClick();
		until(() -> row(list, 1).equals("轻薄笔记本电脑 14英寸 4599.00"));
		// Position 1 is the first product, under the header.
		shadowOf(list).performItemClick(1);
		assertEquals("126", opened(page));

		// The screening button opens a popup window, found through the application's shadow, that
		// lists two second-level categories.
		page.findViewById(R.id.tv_activity_list_screening).performClick();
		PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
		ListView seconds = popup.getContentView().findViewById(R.id.lv_pop_screening);
		until(() -> seconds.getAdapter().getCount() == 2);
		View phones = seconds.getAdapter().getView(0, null, seconds);
		assertEquals("手机通讯", text(phones, R.id.tv_item_classifyinner));
		// Each second-level row holds a grid of its third-level categories; position 1 of the
		// phone row is its second entry.
		GridView thirds = phones.findViewById(R.id.mgv_classify);
		assertEquals("手机配件", text(thirds.getAdapter().getView(1, null, thirds), R.id.tv_item_home_girdview));
		// a sub-category after a sort lists unsorted, and its next page goes on from there
		shadowOf(thirds).performItemClick(0);
		// Picking a third-level category closes the popup before the list reloads.
		assertFalse(popup.isShowing());
		until(() -> row(list, 1).startsWith("云仓手机 型号01 "));
		page.findViewById(R.id.xlistview_footer_content).performClick();
		// The sub-category's first page of 20 plus its next page of 3 gives 23 rows, and position
		// 21 is its 21st product.
		waitRows(list, 23);
		assertTrue(row(list, 21).startsWith("云仓手机 型号21 "));
	}

	@Test
	public void searchFindsProductsByTitleAndAsksForAKeyword() {
		// Searching with the field empty only shows a toast asking for a keyword.
		SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
		page.findViewById(R.id.tv_title_right).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.et_search_text)).setText("型号1");
		page.findViewById(R.id.tv_title_right).performClick();
		ListView list = page.findViewById(R.id.lv_activity_search);
		// The search list has no header, so position 0 is the first match and the count is taken
		// from the plain adapter.
		waitRows(list, 10);
		assertEquals("云仓手机 型号10 1099.00", row(list, 0));
		shadowOf(list).performItemClick(0);
		assertEquals("110", opened(page));
	}

	/**
	 * Fills the static province list from JSON with unquoted names, which Gson's lenient parsing
	 * accepts; the area dialog's first level shows these two entries.
	 */
	private static void distances() {
		Constants.LISTS_DISTANCE = new Gson().fromJson("{response_data:[{code:'110000',name:'北京市'},{code:'310000',name:'上海市'}]}",
				DistanceData.class).getResponse_data();
	}

	private static JsonObject shopGoods(String productId, int type) {
		// Scans the goods array of shop 1 and returns the first entry matching both product id and
		// type, or null if none matches.
		for (com.google.gson.JsonElement goods : StubServer.db().find("shops", "id", "1").getAsJsonArray("goods")) {
			JsonObject row = goods.getAsJsonObject();
			if (row.get("product_id").getAsString().equals(productId) && row.get("type").getAsInt() == type) {
				return row;
			}
		}
		return null;
	}

	/** Picks the row of the area dialog's list whose name is given, once the list shows it. */
	private static void pick(ListView areas, String name) {
		// Each pick reloads the dialog's list with the next level, so this waits until position 1
		// shows the wanted name; the count check keeps getView from asking for a row that isn't
		// there yet.
		until(() -> areas.getAdapter().getCount() > 1 && text(areas.getAdapter().getView(1, null, areas), R.id.tv_item_province).equals(name));
		shadowOf(areas).performItemClick(1);
	}

	@Test
	public void aProductShowsItsDetailTakesAnAreaAndGoesIntoTheCartAndTheShop() {
		distances();
		ProductDetailActivity page = open(ProductDetailActivity.class, "product_id", "103");
		TextView title = page.findViewById(R.id.tv_activity_productdetail_product_title);
		// With no area stored, the page shows a toast asking for one; the title arrives with the
		// detail reply, so both are awaited together.
		until(() -> "请选择配送地区".equals(ShadowToast.getTextOfLatestToast()) && title.length() > 0);
		assertEquals("云仓手机 型号03", title.getText().toString());
		assertEquals("1029.00", text(page.getWindow().getDecorView(), R.id.tv_activity_productdetail_price));
		assertEquals("优惠券折扣  5.0", text(page.getWindow().getDecorView(), R.id.tv_activity_product_voucher));
		// The image ViewPager is the first child of the fragment container, and its adapter is set
		// only once the images arrive.
		ViewPager images = (ViewPager) ((ViewGroup) page.findViewById(R.id.vp_productdetail_fragment)).getChildAt(0);
		until(() -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
		View content = page.findViewById(R.id.tv_activity_productdetail);
		// The click is repeated inside the wait because the detail content may not have arrived
		// yet; each try consumes the started intent and checks for WebActivity with the product's
		// HTML.
		until(() -> {
			content.performClick();
			Intent web = shadowOf(page).getNextStartedActivity();
			return web.getComponent().getClassName().equals(WebActivity.class.getName()) && web.getBundleExtra("bundle").getString("myContent").equals("<p>云仓手机 型号03：正品行货，全国联保。</p>");
		});

		page.findViewById(R.id.ll_activity_productdetail_location).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView areas = dialog.findViewById(R.id.lv_dialog_prodetailactivity);
		// Three picks walk province, city and district, after which the dialog closes and the path
		// is shown joined by ">".
		pick(areas, "北京市");
		pick(areas, "北京城区");
		pick(areas, "东城区");
		assertFalse(dialog.isShowing());
		assertEquals("北京市>北京城区>东城区", text(page.getWindow().getDecorView(), R.id.tv_activity_productdetail_location));
		// each area picked asks for the stock again, and the buttons follow it
		TextView shown = page.findViewById(R.id.tv_activity_productdetail_stock);
		until(() -> shown.getText().toString().equals("有货"));
		// The stub product's stock is set first to 0 and then to 50 before another area is picked,
		// because each pick requests the stock again; purchase and push stay clickable only while
		// stock is above 0.
		for (int stock : new int[] { 0, 50 }) {
			StubServer.db().find("products", "id", "103").addProperty("stock", stock);
			page.findViewById(R.id.ll_activity_productdetail_location).performClick();
			ListView other = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_prodetailactivity);
			// Position 2 is the second seeded province, 上海市, since picking 北京市 uses position 1.
			shadowOf(other).performItemClick(2);
			pick(other, "上海城区");
			pick(other, "黄浦区");
			until(() -> shown.getText().toString().equals(stock == 0 ? "无货" : "有货"));
			assertEquals(stock > 0, page.findViewById(R.id.tv_activity_productdetail_purchase).isClickable());
			assertEquals(stock > 0, page.findViewById(R.id.tv_activity_productdetail_shopcar).isClickable());
		}
		// Picking Beijing's district again leaves that area stored for the page opened next.
		page.findViewById(R.id.ll_activity_productdetail_location).performClick();
		ListView back = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_prodetailactivity);
		pick(back, "北京市");
		pick(back, "北京城区");
		pick(back, "东城区");

		// Product 124 with 2 in the cart gives the reopened page a cart badge of 2; it also shows
		// the stored area without asking.
		inCart("124", 2);
		ProductDetailActivity again = open(ProductDetailActivity.class, "product_id", "103");
		TextView stock = again.findViewById(R.id.tv_activity_productdetail_stock);
		TextView count = again.findViewById(R.id.tv_list_button);
		until(() -> stock.getText().toString().equals("有货") && count.getText().toString().equals("2"));
		assertEquals("北京市>北京城区>东城区", text(again.getWindow().getDecorView(), R.id.tv_activity_productdetail_location));
		ShadowToast.reset();
		// The badge rises to 3 at once on the click, before the reply's toast; the server's row
		// for product 103 goes to num 1, and a second click raises the same row to 2.
		again.findViewById(R.id.tv_activity_productdetail_purchase).performClick();
		assertEquals("3", count.getText().toString());
		until(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, cartNum("103"));
		again.findViewById(R.id.tv_activity_productdetail_purchase).performClick();
		until(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(2, cartNum("103"));

		// Pushing to the shop adds a type 2 goods entry: price 102900 is 1029.00 in cents, and
		// stock_num 50 is the stock set in the loop above.
		again.findViewById(R.id.tv_activity_productdetail_shopcar).performClick();
		until(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		JsonObject pushed = shopGoods("103", 2);
		assertEquals("{\"product_id\":\"103\",\"type\":2,\"price\":102900,\"stock_num\":50,\"on_num\":0,\"status\":2}", pushed.toString());
		again.findViewById(R.id.tv_activity_productdetail_shopcar).performClick();
		// A second push of the same product is refused with a toast.
		until(() -> "该商品已平移到您的店铺".equals(ShadowToast.getTextOfLatestToast()));

		// The cart icon opens StockActivity, the cart screen.
		again.findViewById(R.id.iv_list_button).performClick();
		assertEquals(StockActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theDefaultAddressGivesTheAreaAndAProductWithoutStockCannotBeBought() {
		// A default address with area 110102 makes the page store its name path and area id in
		// shared preferences.
		StubServer.db().table("addresses").add(new Gson().fromJson("{id:'1',uid:1,province:'110000',city:'110100',area:'110102',is_default:'1'}", JsonObject.class));
		ProductDetailActivity page = open(ProductDetailActivity.class, "product_id", "125");
		until(() -> Util.getInstance().getStringSharedData(page, Constants.KEY_DEFAULT_ADDRESS, "").equals("北京市>北京城区>西城区"));
		assertEquals("110102", Util.getInstance().getStringSharedData(page, Constants.KEY_DEFAULT_ADDRESS_ID, ""));

		// A second open reads the stored area straight away; product 125's stock reply then shows
		// none, and both buttons stay unclickable.
		ProductDetailActivity again = open(ProductDetailActivity.class, "product_id", "125");
		TextView stock = again.findViewById(R.id.tv_activity_productdetail_stock);
		until(() -> stock.getText().toString().equals("无货"));
		assertFalse(again.findViewById(R.id.tv_activity_productdetail_purchase).isClickable());
		assertFalse(again.findViewById(R.id.tv_activity_productdetail_shopcar).isClickable());
	}

	private static void inCart(String productId, int num) {
		// Builds the row's JSON by concatenation: the product id is quoted, num is a bare number,
		// and on_time is fixed.
		StubServer.db().table("purchase_carts").add(new Gson().fromJson("{uid:1,product_id:'" + productId + "',num:" + num + ",on_time:'1508051087'}", JsonObject.class));
	}

	private static int cartNum(String productId) {
		// Reads the first cart row for the product; if none exists, find returns null and this
		// throws.
		return StubServer.db().find("purchase_carts", "product_id", productId).get("num").getAsInt();
	}

	/** The cart's rows as shown, once the list holds count of them. */
	private static ListView cart(Activity page, int count) {
		ListView list = page.findViewById(R.id.lv_fragment_shopcart);
		// populateItems lays the rows out as children, so getChildAt can reach them by position.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		shadowOf(list).populateItems();
		return list;
	}

	private static String total(Activity page) {
		return text(page.getWindow().getDecorView(), R.id.tv_fragment_shopcart_total_price);
	}

	/** Opens a cart row's quantity dialog, types the text key by key and confirms. */
	private static void typeNum(ListView list, int position, String keys) {
		// Lays the rows out again, so the child at the position matches the current data.
		shadowOf(list).populateItems();
		list.getChildAt(position).findViewById(R.id.tv_item_shopcart_lv_num).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText num = dialog.findViewById(R.id.edt_dialog_edit_shopcart_num);
		num.setText("");
		// Appends one character at a time, as a user would type, instead of setting the whole
		// text.
		for (char key : keys.toCharArray()) {
			num.append(String.valueOf(key));
		}
		dialog.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm).performClick();
	}

	@Test
	public void theCartTotalsTheCheckedRowsChangesAndDeletesThemAndSettlesIntoAnOrder() {
		StubServer.db().table("addresses").add(new Gson().fromJson("{id:'1',uid:1,name:'张三',phone:'13800000001',mobile:'',province:'110000',"
				+ "city:'110100',area:'110101',area_name:'北京市北京城区东城区',address:'东华门大街1号',is_default:'1'}", JsonObject.class));
		// Product 124 costs 19.90 with num 2 and product 126 costs 4599.00 with num 1, so checking
		// row 0 gives 2 × 19.90 = 39.80, and select all adds 4599.00 for 4638.80.
		inCart("124", 2);
		inCart("126", 1);
		StockActivity page = Robolectric.buildActivity(StockActivity.class).setup().get();
		ListView list = cart(page, 2);
		assertEquals("快充数据线 1米", text(list.getChildAt(0), R.id.tv_item_shopcart_lv_product_name));
		assertEquals("￥19.90", text(list.getChildAt(0), R.id.tv_item_shopcart_lv_product_unit_price));
		list.getChildAt(0).findViewById(R.id.cb_item_shopcart_lv).performClick();
		assertEquals("合计:￥39.80", total(page));
		CheckBox all = page.findViewById(R.id.cb_fragment_shopcart_future_generations);
		all.performClick();
		shadowOf(list).populateItems();
		assertEquals("合计:￥4638.80", total(page));

		// two rows changed before the first reply: each reply changes its own row
		list.getChildAt(0).findViewById(R.id.ll_item_shopcart_lv_add).performClick();
		// Both + clicks go out before the first reply; 124 goes to 3 (59.70) and 126 to 2
		// (9198.00), so the total is 9257.70, showing each reply updates its own row.
		list.getChildAt(1).findViewById(R.id.ll_item_shopcart_lv_add).performClick();
		until(() -> total(page).equals("合计:￥9257.70"));
		assertEquals(3, cartNum("124"));
		assertEquals(2, cartNum("126"));
		// Typing 150 is held to 99, so 99 × 19.90 = 1970.10 plus 9198.00 gives 11168.10.
		typeNum(list, 0, "150");
		until(() -> total(page).equals("合计:￥11168.10"));
		assertEquals(99, cartNum("124"));

		// Unchecking row 0 leaves only 126's 9198.00.
		list.getChildAt(0).findViewById(R.id.cb_item_shopcart_lv).performClick();
		assertEquals("合计:￥9198.00", total(page));
		// A long click asks for confirmation, and the positive button deletes 126 from the server;
		// the remaining row is unchecked, so the total becomes 0.00 until it is checked again for
		// 1970.10.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		cart(page, 1);
		assertEquals("合计:￥0.00", total(page));
		assertNull(StubServer.db().find("purchase_carts", "product_id", "126"));
		list.getChildAt(0).findViewById(R.id.cb_item_shopcart_lv).performClick();
		assertEquals("合计:￥1970.10", total(page));

		// Settling passes status 2 and the checked rows in myList, here product 124 with num 99.
		page.findViewById(R.id.btn_fragment_shopcart_settlement).performClick();
		Intent settle = shadowOf(page).getNextStartedActivity();
		assertEquals(2, settle.getBundleExtra("bundle").getInt("status"));
		@SuppressWarnings("unchecked")
		List<ShopCartEntity.shopCartItem> items = (List<ShopCartEntity.shopCartItem>) settle.getBundleExtra("bundle").getSerializable("myList");
		assertEquals("124 99", items.get(0).getId() + " " + items.get(0).getNum());
		// The order screen is built from the very intent the cart started, so it receives the same
		// bundle.
		OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class, settle).setup().get();
		TextView num = submit.findViewById(R.id.tv_activity_order_submit_all_num);
		until(() -> num.getText().toString().equals("商品数量: 99"));
		submit.findViewById(R.id.bt_activity_order_submit).performClick();
		// Once submitting has started the next screen, the cart table is empty and product 124's
		// stock reads 101.
		until(() -> shadowOf(submit).peekNextStartedActivity() != null);
		assertTrue(StubServer.db().rows("purchase_carts").isEmpty());
		assertEquals(101, StubServer.db().find("products", "id", "124").get("stock").getAsInt());
	}

	@Test
	public void selectAllAndSettleWaitForTheCartAndSelectAllComesBackWithItems() {
		// Stopped before resume, the cart has not loaded, so select all can't be clicked and
		// settling starts nothing.
		ActivityController<StockActivity> controller = Robolectric.buildActivity(StockActivity.class).create().start().postCreate(null);
		CheckBox all = controller.get().findViewById(R.id.cb_fragment_shopcart_future_generations);
		assertFalse(all.isClickable());
		controller.get().findViewById(R.id.btn_fragment_shopcart_settlement).performClick();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		// Even after resuming, an empty cart keeps select all unclickable.
		controller.resume().visible();
		cart(controller.get(), 0);
		assertFalse(all.isClickable());
		inCart("124", 2);
		// Pausing and resuming reloads the cart, which now holds the new row, so select all
		// becomes clickable.
		controller.pause().resume();
		cart(controller.get(), 1);
		assertTrue(all.isClickable());
	}

	@Test
	public void theQuantityMustBeGivenAndNotZeroAndIsKeptFrom1() {
		inCart("124", 5);
		StockActivity page = Robolectric.buildActivity(StockActivity.class).setup().get();
		ListView list = cart(page, 1);
		// the dialog's - and + leave an emptied field as it is
		list.getChildAt(0).findViewById(R.id.tv_item_shopcart_lv_num).performClick();
		EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.edt_dialog_edit_shopcart_num);
		field.setText("");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_edit_shopcart_num_reduction).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_edit_shopcart_num_add).performClick();
		assertEquals("", field.getText().toString());
		typeNum(list, 0, "");
		assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
		// A zero shows a toast and leaves the dialog open for another try.
		typeNum(list, 0, "0");
		assertEquals("商品数量不能为0", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// "000" is accepted, and both the row and the server's num show 1.
		typeNum(list, 0, "000");
		until(() -> {
			shadowOf(list).populateItems();
			return text(list.getChildAt(0), R.id.tv_item_shopcart_lv_num).equals("1");
		});
		assertEquals(1, cartNum("124"));
	}
}
