/*
 * Tests the seller's store screens: the shop profile and its editor, the three goods lists with
 * their shelf actions and editors, the quantity dialog used for shelving, and the buyer list.
 * setUp signs in a seller on a fresh stub server. The tests then read and change the stub's first
 * shops row and its goods array directly, through shop() and goods(). goods() returns the live
 * JSON object inside the stub, so a change the test makes is seen by the server, and a write the
 * server makes shows up in a reference the test already holds. The goods lists carry a header and
 * a load-more footer, so the helpers count and fetch data rows past them. Several tests start two
 * actions before either reply arrives, to check that each reply changes only its own row.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalralix.b2c.activity.AutobiographyGoodsEditActivity;
import com.zalralix.b2c.activity.AutobiographyGoodsManagementActivity;
import com.zalralix.b2c.activity.MyBuyerActivity;
import com.zalralix.b2c.activity.MyProductActivity;
import com.zalralix.b2c.activity.ProductManagementActivity;
import com.zalralix.b2c.activity.PurchaseGoodsManagementActivity;
import com.zalralix.b2c.activity.ShowBigImageActivity;
import com.zalralix.b2c.activity.StoreAccountManageActivity;
import com.zalralix.b2c.activity.StoreManageEditActivity;
import com.zalralix.b2c.activity.TranslationGoodsManagementActivity;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** Jobs E2, E5, E6 and E7: the store's profile, its goods on and off the shelves, and its buyers. */
@RunWith(RobolectricTestRunner.class)
public class StoreGoodsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		// A plain throwaway Activity is enough context for the sign-in. Every test then treats the
		// stub's first shops row as this seller's shop.
		TestSupport.signIn(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
	}

	@Test
	public void storeProfileIsShownAndItsEditIsSaved() {
		// The controller is kept so the test can pause and resume the page later, which makes it
		// load again.
		ActivityController<StoreAccountManageActivity> profile = Robolectric.buildActivity(StoreAccountManageActivity.class).setup();
		StoreAccountManageActivity page = profile.get();
		// Both the name and the number come from the server, so having both means the reply has
		// been shown.
		until(() -> text(page, R.id.tv_store_manage_name).length() > 0 && text(page, R.id.tv_shop_manage_number).length() > 0);
		assertEquals("好货不贵，当日发货", text(page, R.id.tv_store_manage_describe));
		assertEquals("张三", text(page, R.id.tv_shop_manage_shopkeeper));
		assertEquals("北京市 北京城区 东城区", text(page, R.id.tv_shop_manage_address));
		assertEquals("3", text(page, R.id.tv_shop_manage_already_added));

		page.findViewById(R.id.btn_store_manage_edit).performClick();
		StoreManageEditActivity edit = next(page, StoreManageEditActivity.class).get();
		assertEquals("北京市东城区东华门大街1号", text(edit, R.id.tv_store_manage_edit_detail));
		// A name made of one space is refused as empty with a toast, and the editor stays open.
		type(edit, R.id.et_store_manage_edit_name, " ");
		edit.findViewById(R.id.tv_title_right).performClick();
		until(() -> "店铺名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
		type(edit, R.id.et_store_manage_edit_name, "云仓二号店");
		type(edit, R.id.et_store_manage_edit_phone, "13900000000");
		edit.findViewById(R.id.tv_title_right).performClick();
		// The editor finishes only after the save has been accepted, so once it is finishing,
		// shop() already holds the new name.
		until(edit::isFinishing);
		assertEquals("云仓二号店", shop().get("name").getAsString());

		// The profile shows the edit only after this pause and resume, so it reloads when it
		// resumes.
		profile.pause().resume();
		until(() -> text(page, R.id.tv_store_manage_name).equals("云仓二号店"));
		assertEquals("13900000000", text(page, R.id.tv_store_manage_phone));
	}

	@Test
	public void translationGoodsGoOffAndOnTheShelfAndTheirPriceIsEdited() {
		ProductManagementActivity menu = Robolectric.buildActivity(ProductManagementActivity.class).setup().get();
		menu.findViewById(R.id.rl_product_management_translation_goods_management).performClick();
		TranslationGoodsManagementActivity page = next(menu, TranslationGoodsManagementActivity.class).get();
		ListView list = page.findViewById(R.id.lv_translation_goods_managment_has_been_on);
		until(() -> list.getAdapter() != null);
		// In this data, the list the page opens with has no rows.
		assertEquals(0, rows(list));

		// reload waits for a new adapter object, so the tab's reply must replace the list's
		// adapter.
		reload(list, page.findViewById(R.id.rbtn_translation_goods_managment_has_been_on));
		View on = row(list, 0);
		assertEquals("云仓手机 型号01", text(on, R.id.tv_item_product_to_product_name));
		assertEquals("已上架:5", text(on, R.id.tv_item_product_to_product_inventory_on));
		// both taken down before the first reply: each reply removes its own row
		on.findViewById(R.id.btn_item_product_to_shelves).performClick();
		row(list, 1).findViewById(R.id.btn_item_product_to_shelves).performClick();
		until(() -> rows(list) == 0);
		assertEquals("下架", ShadowToast.getTextOfLatestToast());
		// Taking goods down writes status 2 to each of them in the stub. Shelving writes status 1,
		// as checked further down.
		assertEquals(2, goods("101").get("status").getAsInt());
		assertEquals(2, goods("102").get("status").getAsInt());

		reload(list, page.findViewById(R.id.rbtn_translation_goods_managment_to_stay_on));
		View waiting = row(list, 0);
		assertEquals("库存:5", text(waiting, R.id.tv_item_product_to_product_inventory_on));
		waiting.findViewById(R.id.btn_item_product_to_edit).performClick();
		MyProductActivity edit = next(page, MyProductActivity.class).get();
		until(() -> text(edit, R.id.tv_my_product_name).length() > 0);
		// Prices are kept in cents and shown divided by 100 with two decimals. So "999.5" typed
		// below is saved as 99950.
		assertEquals("1099.00", text(edit, R.id.edt_my_product_product_the_sale_price));
		assertEquals("810.00", text(edit, R.id.tv_my_product_pleased_to));
		type(edit, R.id.edt_my_product_product_the_sale_price, "999.5");
		type(edit, R.id.edt_my_product_product_introduction, "正品行货");
		edit.findViewById(R.id.tv_title_right).performClick();
		until(edit::isFinishing);
		assertEquals(99950, goods("101").get("price").getAsInt());
		assertEquals("正品行货", goods("101").get("product_comment").getAsString());

		// the second row's quantity is confirmed after the first row's reply
		waiting.findViewById(R.id.btn_item_product_to_shelves).performClick();
		// shelve acts on the most recent dialog. The first row's quantity, 3, is therefore entered
		// before the second row's dialog is opened.
		shelve("3");
		row(list, 1).findViewById(R.id.btn_item_product_to_shelves).performClick();
		// When the first reply lands, one row is left and the second row's dialog is the open one,
		// so the next shelve gives it 2.
		until(() -> rows(list) == 1);
		assertEquals("上架", ShadowToast.getTextOfLatestToast());
		assertEquals(3, goods("101").get("on_num").getAsInt());
		assertEquals(1, goods("101").get("status").getAsInt());
		shelve("2");
		until(() -> rows(list) == 0);
		assertEquals(2, goods("102").get("on_num").getAsInt());
	}

	@Test
	public void shelfQuantitiesAreChecked() {
		// Product 102 is turned into taken-down goods with nothing on the shelf, so it appears as
		// the only row waiting to be shelved.
		goods("102").addProperty("status", 2);
		goods("102").addProperty("on_num", 0);
		TranslationGoodsManagementActivity page = Robolectric.buildActivity(TranslationGoodsManagementActivity.class).setup().get();
		ListView list = page.findViewById(R.id.lv_translation_goods_managment_has_been_on);
		until(() -> list.getAdapter() != null);
		View waiting = row(list, 0);
		waiting.findViewById(R.id.btn_item_product_to_shelves).performClick();
		// An empty quantity and a zero are each refused with a toast while the dialog stays open.
		// A negative number is refused and the dialog closes.
		Dialog dialog = shelve("");
		assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
		shelve("0");
		assertEquals("数量不能为0", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		shelve("-3");
		assertEquals("上架数量非法", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());

		waiting.findViewById(R.id.btn_item_product_to_shelves).performClick();
		// The server refuses 4 for lack of stock. The row stays, and the product keeps status 2.
		shelve("4");
		until(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(list));
		assertEquals(2, goods("102").get("status").getAsInt());
	}

	@Test
	public void purchaseGoodsPageGoOnAndOffTheShelfAndAreEdited() {
		// Ten more purchase goods, ids 103 to 112, are added, each at 100000 cents with 2 on the
		// shelf. The on-shelf tab then holds 11 rows, more than one page.
		for (int id = 103; id <= 112; id++) {
			shop().getAsJsonArray("goods").add(json("{'product_id':'" + id + "','type':1,'price':100000,'stock_num':2,'on_num':2,'status':1}"));
		}
		ProductManagementActivity menu = Robolectric.buildActivity(ProductManagementActivity.class).setup().get();
		menu.findViewById(R.id.rl_product_management_purchase_goods_management).performClick();
		PurchaseGoodsManagementActivity page = next(menu, PurchaseGoodsManagementActivity.class).get();
		ListView list = page.findViewById(R.id.lv_translation_goods_managment_has_been_on);
		until(() -> list.getAdapter() != null);
		// A single row fits on one page, so the load-more footer is hidden.
		assertEquals(1, rows(list));
		assertEquals(View.GONE, footer(list).getVisibility());

		reload(list, page.findViewById(R.id.rbtn_translation_goods_managment_has_been_on));
		// A page holds 10 rows, so the first page stops at 10 of the 11 on-shelf goods.
		assertEquals(10, rows(list));
		// the next page comes under the rows scrolled to
		list.setSelection(10);
		until(() -> list.getFirstVisiblePosition() > 0);
		int place = list.getFirstVisiblePosition();
		footer(list).performClick();
		until(() -> rows(list) == 11);
		assertEquals(place, list.getFirstVisiblePosition());
		// Once all 11 rows are loaded, the footer hides.
		assertEquals(View.GONE, footer(list).getVisibility());
		// two taken down before the first reply: each reply removes its own row
		String second = text(row(list, 1), R.id.tv_item_product_to_product_name);
		String third = text(row(list, 2), R.id.tv_item_product_to_product_name);
		row(list, 1).findViewById(R.id.btn_item_product_to_shelves).performClick();
		row(list, 2).findViewById(R.id.btn_item_product_to_shelves).performClick();
		until(() -> rows(list) == 9);
		for (int i = 0; i < 9; i++) {
			String name = text(row(list, i), R.id.tv_item_product_to_product_name);
			assertFalse(name.equals(second) || name.equals(third));
		}
		row(list, 0).findViewById(R.id.btn_item_product_to_shelves).performClick();
		until(() -> rows(list) == 8);
		assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
		// Taking down a purchase goods row sets its on_num to 0 in the stub.
		assertEquals(0, goods("124").get("on_num").getAsInt());

		reload(list, page.findViewById(R.id.rbtn_translation_goods_managment_to_stay_on));
		assertEquals("组合衣物收纳柜 四格", text(row(list, 1), R.id.tv_item_product_to_product_name));
		row(list, 1).findViewById(R.id.btn_item_product_to_shelves).performClick();
		until(() -> rows(list) == 3);
		assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
		// No quantity is entered for purchase goods. The stub records on_num 4 for product 127
		// after it is shelved.
		assertEquals(4, goods("127").get("on_num").getAsInt());

		row(list, 0).findViewById(R.id.btn_item_product_to_edit).performClick();
		MyProductActivity edit = next(page, MyProductActivity.class).get();
		until(() -> text(edit, R.id.tv_my_product_name).length() > 0);
		assertEquals("12.00", text(edit, R.id.tv_my_product_translation_price));
		// An empty price and then an empty description are each refused with their string-resource
		// toast. The toast is read at once, with no wait for the server.
		type(edit, R.id.edt_my_product_product_the_sale_price, "");
		edit.findViewById(R.id.tv_title_right).performClick();
		assertEquals(edit.getString(R.string.STORE_PRODUCT_PRICE), ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edt_my_product_product_the_sale_price, "29.9");
		edit.findViewById(R.id.tv_title_right).performClick();
		assertEquals(edit.getString(R.string.STORE_PRODUCT_DESCRIBE), ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edt_my_product_product_introduction, "一米长");
		edit.findViewById(R.id.tv_title_right).performClick();
		until(edit::isFinishing);
		// The price "29.9" is stored as 2990 cents.
		assertEquals(2990, goods("124").get("price").getAsInt());
	}

	@Test
	public void selfUploadedGoodsAreAddedWithAnImageEditedAndShelved() {
		ProductManagementActivity menu = Robolectric.buildActivity(ProductManagementActivity.class).setup().get();
		menu.findViewById(R.id.rl_product_management_autobiography_goods_management).performClick();
		ActivityController<AutobiographyGoodsManagementActivity> manage = next(menu, AutobiographyGoodsManagementActivity.class);
		AutobiographyGoodsManagementActivity page = manage.get();
		ListView list = page.findViewById(R.id.lv_translation_goods_managment_has_been_on);
		until(() -> list.getAdapter() != null);
		assertEquals(0, rows(list));

		page.findViewById(R.id.tv_title_right).performClick();
		AutobiographyGoodsEditActivity add = next(page, AutobiographyGoodsEditActivity.class).get();
		type(add, R.id.edt_autobiography_goods_edit_sale_price, "25.5");
		type(add, R.id.edt_autobiography_goods_edit_inventory, "8");
		type(add, R.id.edt_autobiography_goods_edit_goods_details, "手工制作");
		add.findViewById(R.id.img_autobiography_goods_edit_add).performClick();
		// The add-image button starts a GET_CONTENT picker for a result. The test plays the picker
		// by registering three bytes for a content Uri and returning that Uri.
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(add.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(new byte[] {1, 2, 3}));
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		// The picked image shows as one entry in the editor's image list.
		assertEquals(1, ((ListView) add.findViewById(R.id.lv_autobiography_goods_edit)).getAdapter().getCount());
		add.findViewById(R.id.tv_title_right).performClick();
		// The toast for a missing name is waited for, not read at once.
		until(() -> "请填写商品名称".equals(ShadowToast.getTextOfLatestToast()));
		type(add, R.id.edit_autobiography_goods_edit_name, "手工皂");
		add.findViewById(R.id.tv_title_right).performClick();
		until(add::isFinishing);
		// The new goods is the fifth entry in the shop's goods array. It is looked up again by its
		// id to get the live object.
		JsonObject soap = goods(shop().getAsJsonArray("goods").get(4).getAsJsonObject().get("product_id").getAsString());
		assertEquals("手工皂", soap.get("title").getAsString());
		assertEquals(2550, soap.get("price").getAsInt());
		assertEquals(8, soap.get("stock_num").getAsInt());
		// The upload is stored as base64: the bytes 01 02 03 encode to "AQID".
		assertEquals("AQID", StubServer.db().rows("uploads").get(0).get("data").getAsString());

		// Pausing and resuming makes the management page fetch its list again, which brings in the
		// new goods.
		manage.pause().resume();
		until(() -> rows(list) == 1);
		View row = row(list, 0);
		// 2550 cents is shown as a unit price of 25.50.
		assertEquals("单价:￥25.50", text(row, R.id.tv_item_product_to_price));
		row.findViewById(R.id.btn_item_product_to_edit).performClick();
		AutobiographyGoodsEditActivity edit = next(page, AutobiographyGoodsEditActivity.class).get();
		until(() -> text(edit, R.id.edit_autobiography_goods_edit_name).equals("手工皂"));
		assertEquals("手工制作", text(edit, R.id.edt_autobiography_goods_edit_goods_details));
		ListView images = edit.findViewById(R.id.lv_autobiography_goods_edit);
		// populateItems lays out the ListView's items so performItemClick has a child at position
		// 0 to click.
		shadowOf(images).populateItems();
		shadowOf(images).performItemClick(0);
		ShowBigImageActivity big = next(edit, ShowBigImageActivity.class).get();
		big.findViewById(R.id.btn_show_big_img_delete).performClick();
		until(big::isFinishing);
		assertEquals(0, images.getAdapter().getCount());
		// Deleting in the big-image screen empties both the editor's image list and the goods'
		// images array in the stub.
		assertEquals(0, soap.getAsJsonArray("images").size());

		row.findViewById(R.id.btn_item_product_to_shelves).performClick();
		shelve("5");
		until(() -> rows(list) == 0);
		assertEquals(1, soap.get("status").getAsInt());
		assertEquals(5, soap.get("on_num").getAsInt());
		// After shelving, the shop front lists four items, and the new goods is the fourth, at
		// index 3.
		ListView front = Robolectric.buildActivity(MainBuyActivity.class).setup().get().findViewById(R.id.lv_buy_fragment_home_top);
		until(() -> front.getAdapter() != null && front.getAdapter().getCount() == 4);
		assertEquals("手工皂", text(front.getAdapter().getView(3, null, front), R.id.tv_item_listview_activity_list_title));

		// two taken down before the first reply: each reply removes its own row
		JsonObject oil = soap.deepCopy();
		oil.addProperty("product_id", soap.get("product_id").getAsString() + "9");
		oil.addProperty("title", "精油");
		shop().getAsJsonArray("goods").add(oil);
		reload(list, page.findViewById(R.id.rbtn_translation_goods_managment_has_been_on));
		assertEquals(2, rows(list));
		row(list, 0).findViewById(R.id.btn_item_product_to_shelves).performClick();
		row(list, 1).findViewById(R.id.btn_item_product_to_shelves).performClick();
		until(() -> rows(list) == 0);
		assertEquals(2, soap.get("status").getAsInt());
		assertEquals(2, oil.get("status").getAsInt());
		// the second row's quantity is confirmed after the first row's reply
		reload(list, page.findViewById(R.id.rbtn_translation_goods_managment_to_stay_on));
		row(list, 0).findViewById(R.id.btn_item_product_to_shelves).performClick();
		shelve("1");
		row(list, 1).findViewById(R.id.btn_item_product_to_shelves).performClick();
		until(() -> rows(list) == 1);
		shelve("2");
		until(() -> rows(list) == 0);
		// Each of the two goods gets the quantity that was typed for its own row: 1 for soap and 2
		// for oil.
		assertEquals(1, soap.get("on_num").getAsInt());
		assertEquals(2, oil.get("on_num").getAsInt());
	}

	@Test
	public void buyersAreTheUsersThatBoughtFromTheShop() {
		// Two records belong to shop 1: a store order for buyer uid 2 and a sale list for the
		// mobile 13800000002. A third sale list belongs to shop 9 and must not be listed. The two
		// shop-1 records give one buyer row.
		StubServer.db().table("store_orders").add(json("{'shop_id':'1','buyer_uid':2,'status':2,'create_time':1700000000}"));
		StubServer.db().table("salelists").add(json("{'shop_id':'1','buyer_mobile':'13800000002','create_time':1700003600}"));
		StubServer.db().table("salelists").add(json("{'shop_id':'9','buyer_uid':3,'create_time':1700007200}"));
		MyBuyerActivity page = Robolectric.buildActivity(MyBuyerActivity.class).setup().get();
		ListView list = page.findViewById(R.id.lv_my_buyer);
		until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View buyer = list.getAdapter().getView(0, null, list);
		assertEquals("李四:", text(buyer, R.id.tv_item_my_buyer_name));
		assertEquals("13800000002", text(buyer, R.id.tv_item_my_buyer_phone));
		// The later time wins. 1700003600 is 23:13 UTC on 2023-11-14, which shows as 2023-11-15
		// 07:13 at UTC+8. The store order's 1700000000 would show as 06:13.
		assertEquals("最后购买时间:2023-11-15 07:13", text(buyer, R.id.tv_item_my_buyer_buy_time_end));
	}

	/**
	 * Returns the controller so the caller can pause and resume the page. It does not wait, so it
	 * only suits activities that are started at once by the click.
	 */
	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Taps a tab and waits for the list that the server sends for it. */
	private static void reload(ListView list, View tab) {
		// The check is by identity, so the wait ends only when the page sets a new adapter. If the
		// page updated the old adapter in place, the wait would time out.
		Object shown = list.getAdapter();
		tab.performClick();
		until(() -> list.getAdapter() != shown);
	}

	private static int rows(ListView list) {
		// Unwrapping the HeaderViewListAdapter counts only data rows, leaving out the header and
		// the load-more footer.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static View row(ListView list, int position) {
		// Adding the header count makes position 0 the first data row. Each call builds a new
		// view, since convertView is null, so a view taken earlier keeps its old text.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	private static View footer(ListView list) {
		// The footer is the last item of the wrapped adapter, after every data row.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content);
	}

	/** Types a quantity into the open shelf dialog and taps its button. */
	private static Dialog shelve(String quantity) {
		// Only the most recently shown dialog is used, so the shelf dialog must be the latest one
		// open.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_dialog_online_num)).setText(quantity);
		dialog.findViewById(R.id.btn_dialog_online_shelves).performClick();
		return dialog;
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

	private static JsonObject json(String text) {
		// Single quotes become double quotes so JSON can be written compactly in Java. No escaping
		// is done, so the text must not hold an apostrophe.
		return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
	}

	private static JsonObject shop() {
		// The first shops row is the shop the tests treat as the signed-in seller's.
		return StubServer.db().rows("shops").get(0);
	}

	private static JsonObject goods(String productId) {
		for (JsonElement goods : shop().getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
				return goods.getAsJsonObject();
			}
		}
		// A missing product fails the test with its id, instead of returning null.
		throw new AssertionError("no goods " + productId);
	}
}
