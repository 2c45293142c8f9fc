/*
 * Drives the app's first screens through Robolectric against a stub server whose database is
 * rebuilt before each test. Each test builds an activity, acts on its views, and then checks a
 * toast, a dialog or the next started intent. For the splash screen it also checks the shared
 * Constants lists and the stub's rows. Replies from the server arrive asynchronously, so any check
 * that depends on one first waits with until. The splash test depends on its own order: the first
 * splash built in it goes to the guide, and the second goes to login.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralix.b2c.activity.GuideActivity;
import com.zalralix.b2c.activity.LoginActivity;
import com.zalralix.b2c.activity.SellerRegisteredActivity;
import com.zalralix.b2c.activity.SellerRegistrationGuidelinesActivity;
import com.zalralix.b2c.activity.SetPasswordActivity;
import com.zalralix.b2c.activity.SplashActivity;
import com.zalralix.b2c.application.MyApplication;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.CodeUtil;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs A1–A5: splash, guide, login and the seller registration screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// A fresh server for each test keeps edits to the stub's data, such as the version object
		// changed below, from leaking into the next test.
		TestSupport.freshServer();
	}

	/**
	 * Throws ClassCastException if the id belongs to a view that is not a TextView, and
	 * NullPointerException if the page has no such id; either one fails the test.
	 */
	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static Intent next(Activity page) {
		// peekNextStartedActivity does not remove the intent, so polling with it is safe, and only
		// the return below takes the intent off the queue.
		until(() -> shadowOf(page).peekNextStartedActivity() != null);
		// Taking the intent off the queue means the next call on the same page sees a later
		// intent, not this one again.
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void splashLoadsTheStartDataAndOpensTheGuideOnlyOnTheFirstRun() {
		// setup() runs create, start and resume, so the splash starts loading the start data and
		// choosing where to go here.
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), next(first).getComponent().getClassName());
		assertTrue(first.isFinishing());
		// The region list comes from the stub's start data, which holds exactly two entries, the
		// first named for Beijing.
		assertEquals("北京市", Constants.LISTS_DISTANCE.get(0).getName());
		assertEquals(2, Constants.LISTS_DISTANCE.size());
		// FILTER_INFO and the single mobile_info row are filled in later than the routing, so the
		// test waits for both before reading them; one row means the device info was posted once.
		until(() -> Constants.FILTER_INFO != null && StubServer.db().table("mobile_info").size() == 1);
		assertEquals("转账", Constants.FILTER_INFO.get(1).getName());
		assertEquals("101", StubServer.db().rows("mobile_info").get(0).get("app_id").getAsString());

		// The splash is built again with nothing reset, and this time it routes to login instead
		// of the guide.
		SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(later).getComponent().getClassName());
	}

	@Test
	public void aNewerVersionAsksAndAForcedOneClosesTheAppWhicheverButton() {
		// The stub's version object is edited in place, so the splash finds version 2 and raises
		// the new-version dialog.
		JsonObject version = StubServer.db().root.getAsJsonObject("version");
		version.addProperty("version", "2");
		// Four runs in all: an optional update (is_force 0) and a forced one (1), each closed once
		// with the positive button and once with the negative one.
		for (int force = 0; force <= 1; force++) {
			version.addProperty("is_force", force);
			for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				// After the reset, getLatestAlertDialog can only return the dialog of this run,
				// not the one left from the run before.
				ShadowAlertDialog.reset();
				SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
				until(() -> "发现新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// Back does not dismiss it, so only a button decides
				dialog.onBackPressed();
				assertTrue(dialog.isShowing());
				dialog.getButton(button).performClick();
				// Each started intent is recorded by its short class name, or, for a view intent
				// with no component, by its data URL; this is how the apk download link shows up.
				List<String> started = new ArrayList<>();
				final boolean forced = force == 1;
				// Each poll reads off every intent started so far. The wait ends when a forced
				// update has finished the splash, or when an optional one has moved on to a screen
				// under .activity.
				until(() -> {
					for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null;) {
						started.add(i.getComponent() != null ? i.getComponent().getShortClassName() : i.getData().toString());
					}
					return forced ? splash.isFinishing() : started.stream().anyMatch(i -> i.startsWith(".activity."));
				});
				// Only the positive button opens the apk download, and this holds for the forced
				// update as well as the optional one.
				assertEquals(button == DialogInterface.BUTTON_POSITIVE, started.contains(Constants.SERVER + "regist/app.apk"));
				// With a forced update, neither button leads on to another screen. With an
				// optional update, exactly one screen is opened.
				assertEquals(forced ? 0 : 1, started.stream().filter(i -> i.startsWith(".activity.")).count());
			}
		}
	}

	@Test
	public void theGuidePagesLeadToLogin() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.vp_guide);
		LinearLayout dots = guide.findViewById(R.id.ll_guide);
		// The adapter and the row of dots both have four entries, one dot per guide page.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		// The test moves to the last page, index 3, before tapping the enter button.
		pager.setCurrentItem(3);
		guide.findViewById(R.id.btn_guide_in).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	private static void fill(LoginActivity login, String account, String password, String code) {
		((EditText) login.findViewById(R.id.edt_login_account)).setText(account);
		((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
		((EditText) login.findViewById(R.id.edt_login_verification_code)).setText(code);
		// The code is whatever the caller passes in, so each caller decides whether it matches the
		// code CodeUtil currently holds.
		login.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void loginChecksTheFormAndTheServerRefusesAWrongPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Reading the captcha from the CodeUtil singleton lets the test type the value the page
		// expects.
		String code = CodeUtil.getInstance().getCode();
		// Ten digits fails the account length check. The password and the code given here are
		// valid, so that check is the only thing that fails.
		fill(login, "1380000000", "123456", code);
		assertEquals("请输入11位账号", ShadowToast.getTextOfLatestToast());
		// A password of two spaces is refused as empty, so the form trims whitespace before
		// checking.
		fill(login, "13800000001", "  ", code);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// A wrong captcha is refused on the device: the toast is read at once, with no wait.
		fill(login, "13800000001", "123456", "@@@@");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// The code is read from CodeUtil again after btn_in_a is tapped, and upper-cased. The
		// attempt still reaches the server, so the code check ignores letter case.
		login.findViewById(R.id.btn_in_a).performClick();
		fill(login, "13800000001", "654321", CodeUtil.getInstance().getCode().toUpperCase());
		// Only the server can reject the password, so the test waits for its reply; after that, no
		// user is stored and no screen has opened.
		until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(MyApplication.loginUser);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginOpensTheShopFrontAndARememberedPasswordFillsTheNextForm() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) login.findViewById(R.id.cb_login_login_remind)).setChecked(true);
		fill(login, "13800000002", "111111", CodeUtil.getInstance().getCode());
		// A good login opens MainBuyActivity and finishes the login page. The stored user carries
		// the access token that the stub holds for that account.
		assertEquals(MainBuyActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(StubServer.db().find("users", "username", "13800000002").get("access_token").getAsString(),
				MyApplication.loginUser.getAccess_token());

		// the password is remembered only as it was sent, and the untouched form signs in again
		String kept = Util.getInstance().getStringSharedData(login, Constants.USER_PASSWORD, null);
		// What is kept is DES.encrypt of the typed password, not the plain text.
		assertEquals(DES.encrypt("111111"), kept);
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000002", text(again, R.id.edt_login_account));
		// The reopened form fills the password field with the kept encrypted text, and the
		// remember box is still checked.
		assertEquals(kept, text(again, R.id.edt_login_password));
		assertTrue(((CheckBox) again.findViewById(R.id.cb_login_login_remind)).isChecked());
		((EditText) again.findViewById(R.id.edt_login_verification_code)).setText(CodeUtil.getInstance().getCode());
		again.findViewById(R.id.btn_login).performClick();
		assertEquals(MainBuyActivity.class.getName(), next(again).getComponent().getClassName());

		// With the box cleared, a successful login drops the kept password.
		again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) again.findViewById(R.id.cb_login_login_remind)).setChecked(false);
		fill(again, "13800000002", "111111", CodeUtil.getInstance().getCode());
		// next waits for the login to finish, so the saved settings are final before the next form
		// reads them.
		next(again);
		LoginActivity forgotten = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The password field of a new form opens empty.
		assertEquals("", text(forgotten, R.id.edt_login_password));
	}

	@Test
	public void sellerRegistrationShowsTheAgreementAndTheServersPage() throws Exception {
		SellerRegistrationGuidelinesActivity notice = Robolectric.buildActivity(SellerRegistrationGuidelinesActivity.class).setup().get();
		assertEquals("卖家注册须知", text(notice, R.id.tv_title_name));
		WebView agreement = notice.findViewById(R.id.wv_seller_registration_guidelines_content);
		// The agreement text is loaded with loadDataWithBaseURL only after it arrives from the
		// server, so the test waits for that call.
		until(() -> shadowOf(agreement).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(agreement).getLastLoadDataWithBaseURL().data.contains("如实填写店铺资料"));
		notice.findViewById(R.id.btn_seller_registration_guidelines_agree).performClick();
		// Tapping Agree opens the registration form. The intent is passed on below, so the form is
		// built with the extras it was started with.
		Intent open = shadowOf(notice).getNextStartedActivity();
		assertEquals(SellerRegisteredActivity.class.getName(), open.getComponent().getClassName());

		SellerRegisteredActivity form = Robolectric.buildActivity(SellerRegisteredActivity.class, open).setup().get();
		String url = shadowOf((WebView) form.findViewById(R.id.wv_activity_seller_registered)).getLastLoadedUrl();
		assertEquals(Constants.SERVER + "regist/index.html", url);
		// Robolectric's WebView does not fetch pages, so the test opens the URL itself to prove
		// the stub serves the registration page.
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>卖家注册</h3>"));
		}
		// the same choice in two dropdowns fills both
		for (int field : new int[] { R.id.tv_account_type, R.id.tv_department }) {
			form.findViewById(field).performClick();
			// Each dropdown opens a popup window whose content holds a ListView with the id
			// lv_pop. Choosing position 3 writes "3" into the field that was tapped.
			ListView choices = shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop);
			shadowOf(choices).performItemClick(3);
			assertEquals("3", text(form, field));
		}
		form.findViewById(R.id.btn_seller_registered_back).performClick();
		assertTrue(form.isFinishing());

		// The notice activity is still alive after the form has closed, and tapping Disagree
		// finishes it.
		notice.findViewById(R.id.btn_seller_registration_guidelines_disagree).performClick();
		assertTrue(notice.isFinishing());
	}

	@Test
	public void setPasswordOpens() {
		SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		assertEquals("设置密码", text(page, R.id.tv_title_name));
	}
}
