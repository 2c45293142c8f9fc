/*
 * Drives the seller's MainActivity under Robolectric against the stub server. Each test prepares
 * the server, signs in and builds a fresh MainActivity, then clicks tabs, grids, lists and title
 * buttons. It checks which screen each click starts, the text the tabs show and the rows left in
 * the stub tables. The helpers all work on the one screen held in main. next consumes a recorded
 * started intent, so each click is paired with a single read of it. Replies are waited for with
 * until, and work posted to the main looper is run by idling it.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.AccountTest.text;
import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalralix.b2c.activity.ActivityUserAccountManagement;
import com.zalralix.b2c.activity.ClipActivity;
import com.zalralix.b2c.activity.ListsActivity;
import com.zalralix.b2c.activity.MainActivity;
import com.zalralix.b2c.activity.MessageCenterActivity;
import com.zalralix.b2c.activity.OrderActivity;
import com.zalralix.b2c.activity.OrderSubmitActivity;
import com.zalralix.b2c.activity.VersionActivity;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.ImageTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs C1, C2, C6-C9 and G1: the seller's MainActivity with its five tabs, reached from the shop front. */
@RunWith(RobolectricTestRunner.class)
public class SellerMainTest {

	/**
	 * The screen under test, rebuilt in setUp for every test; the album test replaces it on each
	 * round so tab and next act on the newest instance.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Order matters here: the server is prepared and the account signed in before MainActivity
		// is built, so the screen starts with that session.
		TestSupport.freshServer();
		TestSupport.signIn(Robolectric.buildActivity(VersionActivity.class).setup().get(), "13800000001", "123456");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Consumes one intent from Robolectric's record of started activities; null means the click
	 * started nothing.
	 */
	private static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * The short class name is relative to the app package, so .activity.SearchActivity becomes
	 * SearchActivity, while .buyfragment.MainBuyActivity keeps its package part, as the tools list
	 * expects. A null here means nothing was started, so a null in an expected list stands for a
	 * click that opens no screen.
	 */
	private static String nextName(Activity from) {
		Intent next = next(from);
		return next == null ? null : next.getComponent().getShortClassName().replace(".activity.", "");
	}

	/**
	 * Idling the main looper after the click lets any work it posted run before the title is
	 * compared; the title is what proves which tab is showing.
	 */
	private void tab(int id, String title) {
		main.findViewById(id).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertEquals(title, text(main, R.id.tv_title_name));
	}

	/**
	 * Fires the item-click listener for a position with no row view, passing the position as the
	 * item id too.
	 */
	private static void click(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
	}

	@Test
	public void theShopFrontAndTheSellerSideOpenEachOther() {
		MainBuyActivity front = Robolectric.buildActivity(MainBuyActivity.class).setup().get();
		front.findViewById(R.id.iv_buyer).performClick();
		assertEquals(MainActivity.class.getName(), next(front).getComponent().getClassName());
		// On the home tab the title's left button leads back to the shop front, the search box
		// opens search and the right button opens the message centre.
		main.findViewById(R.id.tv_title_left).performClick();
		assertEquals(MainBuyActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.et_search_text).performClick();
		assertEquals("SearchActivity", nextName(main));
		main.findViewById(R.id.tv_title_right).performClick();
		assertEquals("MessageCenterActivity", nextName(main));
		// After switching to the my tab, the same left button opens ShoppingHelpActivity instead,
		// so that button's target depends on the current tab.
		tab(R.id.ll_fragment_bottom_my, "我的云仓");
		main.findViewById(R.id.tv_title_left).performClick();
		assertEquals("ShoppingHelpActivity", nextName(main));
	}

	@Test
	public void homeShowsTheCarouselTickerSubsidyAndPagedProducts() {
		// Home is the tab shown right after creation, before any tab is clicked.
		assertEquals("首页", text(main, R.id.tv_title_name));
		ListView products = main.findViewById(R.id.lv_faragment_home_bottom);
		// The first page of products holds 20 rows, and the subsidy text fills separately, so both
		// are waited for together.
		until(() -> products.getAdapter().getCount() == 20 && !text(main, R.id.tv_fragment_home_name).isEmpty());
		assertEquals("平台开店补贴       500.00元", text(main, R.id.tv_fragment_home_name));
		// The remaining-days count changes with the current date, so only its shape is checked
		// against the fixed expiry.
		assertTrue(text(main, R.id.tv_fragment_home_member).matches("平台商铺资格:2030-12-31到期   剩余\\d+天"));
		ViewGroup ticker = main.findViewById(R.id.gdt_homefragment);
		assertEquals(3, ticker.getChildCount());
		assertEquals("云仓新品上架，手机专场限时特惠", ((TextView) ticker.getChildAt(0)).getText().toString());

		// Scrolling the inner ScrollView to its content height reaches the bottom and asks for the
		// next page: 20 rows grow to 27, so the second page carries 7.
		ScrollView scroll = ((PullToRefreshScrollView) main.findViewById(R.id.sv_home)).getRefreshableView();
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		until(() -> products.getAdapter().getCount() == 27);
		// Leaving the bottom and reaching it again after the last page must add nothing; once the
		// looper has run the count is still 27.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		shadowOf(main.getMainLooper()).idle();
		assertEquals(27, products.getAdapter().getCount());
		// Position 26 is the last of the 27 rows, and its product id 127 travels in the bundle
		// extra.
		click(products, 26);
		assertEquals("127", next(main).getBundleExtra("bundle").getString("product_id"));

		// The ViewPager is the first child of the header container; instantiateItem builds a page
		// view so its click can be fired without scrolling.
		ViewPager carousel = (ViewPager) ((ViewGroup) main.findViewById(R.id.vp_home_header)).getChildAt(0);
		((View) carousel.getAdapter().instantiateItem(carousel, 0)).performClick();
		// The first slide opens WebActivity with its link as myContent; the second opens
		// ListsActivity with category id 111.
		Intent web = next(main);
		assertEquals("WebActivity", web.getComponent().getShortClassName().replace(".activity.", ""));
		assertEquals("http://localhost/", web.getBundleExtra("bundle").getString("myContent"));
		((View) carousel.getAdapter().instantiateItem(carousel, 1)).performClick();
		Intent category = next(main);
		assertEquals(ListsActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("111", category.getBundleExtra("bundle").getString("category_id"));
		// an item of a kind the app does not know opens nothing
		StubServer.db().table("carousel").add(new Gson().fromJson("{id:'3',thumb:'img/banner3.png',type:4,url:'',title:'敬请期待'}", JsonObject.class));
		// The carousel is read when a screen is created, so a new MainActivity is needed to see
		// the third slide added to the table; its type 4 starts nothing.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager three = (ViewPager) ((ViewGroup) again.findViewById(R.id.vp_home_header)).getChildAt(0);
		until(() -> three.getAdapter() != null && three.getAdapter().getCount() == 3);
		((View) three.getAdapter().instantiateItem(three, 2)).performClick();
		assertNull(next(again));

		// The four shortcut grid positions map, in order, to these screens.
		String[] shortcuts = { "ProductManagementActivity", "GoodsSalesActivity", "MyStoreOrderActivity", "AutobiographyGoodsManagementActivity" };
		for (int i = 0; i < shortcuts.length; i++) {
			click(main.findViewById(R.id.gv_product), i);
			assertEquals(shortcuts[i], nextName(main));
		}
	}

	@Test
	public void classifyShowsTheTopCategoriesAndOpensTheirList() {
		tab(R.id.ll_fragment_bottom_classify, "分类");
		// Two top categories load; the second, labelled 家居日用, opens ListsActivity with category id
		// 2 in the bundle.
		AdapterView<?> grid = main.findViewById(R.id.gv_fragment_classify);
		until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_item_gv_classfyfragment);
		assertEquals("家居日用", name.getText().toString());
		click(grid, 1);
		Intent list = next(main);
		assertEquals(ListsActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getBundleExtra("bundle").getString("category_id"));
	}

	@Test
	public void shopCartTabTotalsDeletesAndSettles() {
		// an empty cart first: select-all and settling wait for it, then select-all comes back with items
		main.findViewById(R.id.ll_fragment_bottom_shopcart).performClick();
		// Runs posted tasks one at a time, at most 50, and stops as soon as the cart list exists,
		// leaving later tasks queued so the checks below see the cart before its reply is handled.
		for (int i = 0; i < 50 && main.findViewById(R.id.lv_fragment_shopcart) == null; i++) {
			shadowOf(main.getMainLooper()).runOneTask();
		}
		ListView list = main.findViewById(R.id.lv_fragment_shopcart);
		CheckBox all = main.findViewById(R.id.cb_fragment_shopcart_future_generations);
		assertFalse(all.isClickable());
		// While the cart is not loaded, settling starts nothing.
		main.findViewById(R.id.btn_fragment_shopcart_settlement).performClick();
		assertNull(next(main));
		// Once the empty cart has loaded, select-all is still not clickable, as there is nothing
		// to select.
		until(() -> list.getAdapter() != null);
		assertEquals("进货单", text(main, R.id.tv_title_name));
		assertFalse(all.isClickable());
		// Two rows go straight into the server table; leaving the tab and coming back makes the
		// cart reload and show them.
		for (String row : new String[] { "{uid:1,product_id:'124',num:2,on_time:'1508051087'}", "{uid:1,product_id:'125',num:1,on_time:'1508051088'}" }) {
			StubServer.db().table("purchase_carts").add(new Gson().fromJson(row, JsonObject.class));
		}
		tab(R.id.ll_fragment_bottom_classify, "分类");
		tab(R.id.ll_fragment_bottom_shopcart, "进货单");
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(all.isClickable());
		// populateItems lays out the row views before select-all is clicked, and runs again after
		// so the total is read from the checked rows.
		shadowOf(list).populateItems();
		main.findViewById(R.id.cb_fragment_shopcart_future_generations).performClick();
		shadowOf(list).populateItems();
		// Both rows checked give 69.70; once product 125 is deleted 39.80 is left, so 125 at one
		// piece was 29.90 and 124 at two pieces is 19.90 each.
		assertEquals("合计:￥69.70", text(main, R.id.tv_fragment_shopcart_total_price));

		// A long click on row 1 asks for confirmation; the positive button deletes the row from
		// the server and from the list.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> list.getAdapter().getCount() == 1);
		assertEquals("合计:￥39.80", text(main, R.id.tv_fragment_shopcart_total_price));
		assertNull(StubServer.db().find("purchase_carts", "product_id", "125"));

		// With a checked row left, settling opens OrderSubmitActivity with status 2.
		main.findViewById(R.id.btn_fragment_shopcart_settlement).performClick();
		Intent settle = next(main);
		assertEquals(OrderSubmitActivity.class.getName(), settle.getComponent().getClassName());
		assertEquals(2, settle.getBundleExtra("bundle").getInt("status"));
	}

	@Test
	public void toolsOpenTheirScreensAndFindPasswordIsNotOpenYet() {
		tab(R.id.ll_fragment_bottom_tools, "工具箱");
		AdapterView<?> grid = main.findViewById(R.id.gv_fragment_tools);
		// The tools grid holds 20 items, clicked in order below.
		assertEquals(20, grid.getAdapter().getCount());
		// Each entry is the screen its position opens; null at position 14 means that item starts
		// nothing.
		String[] screens = { "MainActivity", "OrderActivity", "MessageCenterActivity", "AdviceActivity", "StoreAccountManageActivity",
				"PurchaseGoodsManagementActivity", "TranslationGoodsManagementActivity", "AutobiographyGoodsManagementActivity",
				"SalesOrderActivity", ".buyfragment.MainBuyActivity", "GoodsSalesActivity", "MyBuyerActivity",
				"ChangeLoginPasswordActivity", "ChangePayPasswordActivity", null, "ShoppingAddressActivity",
				"ShoppingCurrencyActivity", "VouchersActivity", "ShoppingGoldActivity", "TransactionRecordsActivity" };
		for (int i = 0; i < screens.length; i++) {
			click(grid, i);
			assertEquals("item " + i, screens[i], nextName(main));
		}
		// The latest toast after the loop is the not-yet-open notice.
		assertEquals("该功能尚未开通~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myTabShowsTheUserBalancesAndOrderCountsAndOpensItsRows() {
		// Seeds two orders with status 2 and one with status 1 for user 1, and one with status 3
		// for user 2; the expected badges 2 and 1 line up with user 1's rows, and the issue-orders
		// badge stays hidden.
		for (String order : new String[] { "{uid:1,order_status:2}", "{uid:1,order_status:2}", "{uid:1,order_status:1}", "{uid:2,order_status:3}" }) {
			StubServer.db().table("orders").add(new Gson().fromJson(order, JsonObject.class));
		}
		tab(R.id.ll_fragment_bottom_my, "我的云仓");
		// Waits for the name, the balances and the payment badge together, as they can fill at
		// different times.
		until(() -> text(main, R.id.tv_set_user_name).equals("张三") && !text(main, R.id.tv_fragment_set_vouchers).isEmpty()
				&& main.findViewById(R.id.tv_fragment_set_for_payment_size).getVisibility() == View.VISIBLE);
		assertEquals("13800000001", text(main, R.id.tv_set_user_id));
		assertEquals("5000.00 200.00 300.00", text(main, R.id.tv_fragment_set_shopping_currency) + " "
				+ text(main, R.id.tv_fragment_set_vouchers) + " " + text(main, R.id.tv_fragment_set_shopping_gold));
		assertEquals("2", text(main, R.id.tv_fragment_set_for_payment_size));
		assertEquals("1", text(main, R.id.tv_fragment_set_to_send_goods_size));
		assertEquals(View.GONE, main.findViewById(R.id.tv_fragment_set_issue_orders_size).getVisibility());

		// Each order row passes its index as orderStatus: all orders 0, to-send 1, for-payment 2,
		// issue orders 3.
		int[] orders = { R.id.rl_fragment_set_my_order, R.id.rl_fragment_set_to_send_goods, R.id.rl_fragment_set_for_payment, R.id.rl_fragment_set_issue_orders };
		for (int status = 0; status < orders.length; status++) {
			main.findViewById(orders[status]).performClick();
			Intent order = next(main);
			assertEquals("OrderActivity", order.getComponent().getShortClassName().replace(".activity.", ""));
			assertEquals(status, order.getBundleExtra("bundle").getInt("orderStatus"));
		}
		int[] rows = { R.id.rl_fragment_set_my_store, R.id.rl_fragment_set_shopping_currency, R.id.rl_fragment_set_vouchers,
				R.id.rl_fragment_set_shopping_gold, R.id.rl_fragment_set_transaction_records, R.id.rl_fragment_set_feedback,
				R.id.rl_fragment_set_version, R.id.tv_set_user_account_management, R.id.rl_set_withdrawal };
		// Names are joined with a space each so one assertion covers all nine rows in order; a row
		// that opens nothing would show as null.
		StringBuilder opened = new StringBuilder();
		for (int row : rows) {
			main.findViewById(row).performClick();
			opened.append(nextName(main)).append(' ');
		}
		assertEquals("MyStoreActivity ShoppingCurrencyActivity VouchersActivity ShoppingGoldActivity TransactionRecordsActivity "
				+ "AdviceActivity VersionActivity ActivityUserAccountManagement ShoppingCurrencyWithdrawalActivity ", opened.toString());
		main.findViewById(R.id.rl_fragment_set_issue_orders).performClick();
		// Building OrderActivity from the issue-orders intent shows that status 3 titles the page
		// 出错订单.
		assertEquals("出错订单", text(Robolectric.buildActivity(OrderActivity.class, next(main)).setup().get(), R.id.tv_title_name));
	}

	@Test
	public void avatarFromTheCameraIsCroppedAndShown() {
		tab(R.id.ll_fragment_bottom_my, "我的云仓");
		main.findViewById(R.id.img_set_user_icon).performClick();
		// The avatar click opens a popup window whose photograph button starts the camera for a
		// result.
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photograph).performClick();
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is told to write to the EXTRA_OUTPUT file, so the test writes a 120 by 160
		// bitmap there itself and returns RESULT_OK with no data intent.
		String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		ImageTools.savePhotoToSDCard(Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888), photo);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

		// The camera result leads to ClipActivity with the photo's path; clipping finishes it with
		// a result path to a file that exists.
		Intent toClip = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(photo, toClip.getStringExtra("path"));
		ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, toClip).setup().get();
		clip.findViewById(R.id.id_action_clip).performClick();
		until(clip::isFinishing);
		assertTrue(new File(shadowOf(clip).getResultIntent().getStringExtra("path")).exists());
		// Feeding the clip result back sets the avatar, cropped square at the photo's width: 120
		// by 120 from 120 by 160.
		shadowOf(main).receiveResult(toClip, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
		BitmapDrawable avatar = (BitmapDrawable) ((ImageView) main.findViewById(R.id.img_set_user_icon)).getDrawable();
		assertEquals(120, avatar.getBitmap().getWidth());
		assertEquals(120, avatar.getBitmap().getHeight());
	}

	@Test
	public void theAvatarIsPickedFromTheAlbumAgainAfterSigningInAgain() throws Exception {
		// Two rounds of open, pick from the album, tear down and sign in again; the second round
		// shows the album choice still starts ACTION_GET_CONTENT on a new screen after a fresh
		// sign-in.
		for (int signIn = 0; signIn < 2; signIn++) {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			main = controller.get();
			tab(R.id.ll_fragment_bottom_my, "我的云仓");
			main.findViewById(R.id.img_set_user_icon).performClick();
			shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.albums).performClick();
			assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
			// The screen is destroyed before signing in again, so the next round starts from a new
			// instance.
			controller.pause().stop().destroy();
			TestSupport.signIn(Robolectric.buildActivity(VersionActivity.class).setup().get(), "13800000001", "123456");
		}
	}

	@Test
	public void messageCentreFromTheTitleShowsEachBoxWithItsUnreadCountAndLatestMessage() {
		main.findViewById(R.id.tv_title_right).performClick();
		MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class, next(main)).setup().get();
		ListView boxes = page.findViewById(R.id.lv_activity_message);
		until(() -> boxes.getAdapter().getCount() == 3);
		// Each row is rendered through the adapter; the unread count is shown only when its view
		// is visible, else "-", so the logistics box with no messages reads 物流动态-暂无消息.
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			View row = boxes.getAdapter().getView(i, null, boxes);
			TextView num = row.findViewById(R.id.tv_item_message_box_num);
			shown.append(((TextView) row.findViewById(R.id.tv_item_message_box_name)).getText())
					.append(num.getVisibility() == View.VISIBLE ? num.getText() : "-")
					.append(((TextView) row.findViewById(R.id.tv_item_message_box_content)).getText()).append(';');
		}
		assertEquals("系统通知1新版本已发布，请及时更新;物流动态-暂无消息;交易提醒1【缺货补发通知】您有商品缺货，后续货物正在安排发货;",
				shown.toString());
	}

	@Test
	public void accountManagementOpensItsRowsAndLogsOut() {
		tab(R.id.ll_fragment_bottom_my, "我的云仓");
		main.findViewById(R.id.tv_set_user_account_management).performClick();
		ActivityUserAccountManagement page = Robolectric.buildActivity(ActivityUserAccountManagement.class, next(main)).setup().get();
		int[] rows = { R.id.rl_activity_user_account_management_personal_data, R.id.rl_activity_user_account_management_load,
				R.id.rl_activity_user_account_management_pay, R.id.rl_activity_user_account_management_address };
		StringBuilder opened = new StringBuilder();
		for (int row : rows) {
			page.findViewById(row).performClick();
			opened.append(nextName(page)).append(' ');
		}
		assertEquals("MyAccountActivity ChangeLoginPasswordActivity ChangePayPasswordActivity ShoppingAddressActivity ", opened.toString());
		// Logging out starts LoginActivity and finishes both the account page and the MainActivity
		// behind it.
		page.findViewById(R.id.btn_activity_user_account_management_out_login).performClick();
		assertEquals("LoginActivity", nextName(page));
		assertTrue(page.isFinishing());
		assertTrue(main.isFinishing());
	}
}
