/*
 * Drives the app from its launcher entry to the seller's main screen in one Robolectric test, and
 * prints each screen instead of asserting on it. run keeps the current activity. For each one it
 * waits for that screen's product list if it has one, prints the screen through show and collect,
 * and performs the step that screen needs. It then waits for the activity that screen starts and
 * builds it from the started intent. show idles the main looper first, so work queued by the last
 * action has run before texts are read.
 */
package com.zalralix.b2c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralix.b2c.activity.GuideActivity;
import com.zalralix.b2c.activity.LoginActivity;
import com.zalralix.b2c.activity.MainActivity;
import com.zalralix.b2c.activity.SplashActivity;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.CodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start class, run by `mvn -q test -Dtest=Launch` (its name keeps it out of the plain test
 * run): starts the stub server, launches SplashActivity as Android would and lets the app's own
 * flow run: the splash, the guide of a first run, login with a seeded account, the shop front, then
 * the seller's MainActivity with each of its tabs. It prints each screen that it reaches with its
 * visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Typed into LoginActivity; the flow only gets past login if the stub server's seed data holds
	 * this account with this password.
	 */
	private static final String ACCOUNT = "13800000001", PASSWORD = "123456";

	@Test
	public void run() throws Exception {
		// Started before the first activity, so requests made from the splash onward find it.
		StubServer.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		// Each pass handles one screen; the only way out of the loop is the return after
		// MainActivity's tabs.
		while (true) {
			// Both shop fronts fill their product list from the server; waiting for a non-empty
			// adapter keeps show from printing the screen before its products.
			if (screen instanceof MainBuyActivity) {
				ListView products = screen.findViewById(R.id.lv_buy_fragment_home_top);
				TestSupport.until(() -> products.getAdapter().getCount() > 0);
			} else if (screen instanceof MainActivity) {
				ListView products = screen.findViewById(R.id.lv_faragment_home_bottom);
				TestSupport.until(() -> products.getAdapter().getCount() > 0);
			}
			show(screen);
			if (screen instanceof GuideActivity) {
				ViewPager pager = screen.findViewById(R.id.vp_guide);
				// Page 0 was printed above, so paging starts at 1; false switches page without a
				// scroll animation.
				for (int page = 1; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page, false);
					show(screen);
				}
				say("点击「立即体验」");
				screen.findViewById(R.id.btn_guide_in).performClick();
			} else if (screen instanceof LoginActivity) {
				// Read from the CodeUtil singleton rather than from the screen, and typed back
				// unchanged.
				String code = CodeUtil.getInstance().getCode();
				say("输入账号 " + ACCOUNT + "、密码和验证码 " + code + "，点击「登录」");
				((EditText) screen.findViewById(R.id.edt_login_account)).setText(ACCOUNT);
				((EditText) screen.findViewById(R.id.edt_login_password)).setText(PASSWORD);
				((EditText) screen.findViewById(R.id.edt_login_verification_code)).setText(code);
				screen.findViewById(R.id.btn_login).performClick();
			} else if (screen instanceof MainBuyActivity) {
				say("点击左上角的图标，进入卖家的云仓");
				screen.findViewById(R.id.iv_buyer).performClick();
			} else if (screen instanceof MainActivity) {
				showTabs(screen);
				return;
			}
			Activity from = screen;
			// peek only looks, so the wait leaves the intent in place; get then removes it from
			// this activity's queue.
			TestSupport.until(() -> shadowOf(from).peekNextStartedActivity() != null);
			Intent next = shadowOf(from).getNextStartedActivity();
			// Builds the class named by the intent's component with that same intent, so any
			// extras the app put in reach the new screen.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	/** MainActivity's other tabs, each once its content has come. */
	private static void showTabs(Activity main) {
		// Each check names what shows the tab's content has arrived: an adapter on its grid or
		// list, or a non-empty user name. The toolbox tab has nothing to wait for.
		tab(main, "分类", R.id.ll_fragment_bottom_classify, () -> adapterOf(main, R.id.gv_fragment_classify) != null);
		tab(main, "进货单", R.id.ll_fragment_bottom_shopcart, () -> adapterOf(main, R.id.lv_fragment_shopcart) != null);
		tab(main, "工具箱", R.id.ll_fragment_bottom_tools, () -> true);
		tab(main, "我的云仓", R.id.ll_fragment_bottom_my, () -> ((TextView) main.findViewById(R.id.tv_set_user_name)).length() > 0);
	}

	private static void tab(Activity main, String name, int id, BooleanSupplier loaded) {
		say("点击底部的「" + name + "」");
		main.findViewById(id).performClick();
		// Runs the work the click posted before polling, so the check reads the newly shown tab.
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.until(loaded);
		show(main);
	}

	private static Adapter adapterOf(Activity main, int id) {
		// The AdapterView cast covers both the grid id and the list ids; the result stays null
		// until an adapter has been set.
		return ((AdapterView<?>) main.findViewById(id)).getAdapter();
	}

	private static void say(String line) {
		System.out.println("   > " + line);
	}

	/** The screen's name and the texts that can be seen on it. */
	private static void show(Activity screen) {
		// Lets up to 100 ms of queued main-thread work run, delayed posts included, before the
		// views are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		List<String> texts = new ArrayList<>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view, or one with no area on screen, is skipped together with its whole
		// subtree.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().toString();
			// Masked fields print one bullet per character, so a six-character password shows as
			// six bullets, as on the device.
			if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
				shown = shown.replaceAll(".", "•");
			}
			// Blank text falls back to the hint in brackets; a view with neither adds nothing.
			if (!shown.trim().isEmpty()) {
				texts.add(shown.trim());
			} else if (text.getHint() != null) {
				texts.add("[" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
