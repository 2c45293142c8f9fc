/*
 * Robolectric tests of the simpler screens, each on a fresh stub server: WebActivity with a URL or
 * an HTML body, VersionActivity's version text, AdviceActivity's submit checks, and the help list
 * with its detail page.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralix.b2c.activity.AdviceActivity;
import com.zalralix.b2c.activity.HelpDetailActivity;
import com.zalralix.b2c.activity.ShoppingHelpActivity;
import com.zalralix.b2c.activity.VersionActivity;
import com.zalralix.b2c.activity.WebActivity;
import com.zalralix.b2c.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs W1, V1, G5 and G6: the plain screens. */
@RunWith(RobolectricTestRunner.class)
public class CoreScreensTest {

	@Before
	public void setUp() {
		TestSupport.freshServer();
	}

	/**
	 * Builds the intent WebActivity reads, a bundle under "bundle" holding title, webStatus and
	 * myContent.
	 */
	private static Intent web(int webStatus, String content) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "活动");
		bundle.putInt("webStatus", webStatus);
		bundle.putString("myContent", content);
		return new Intent().putExtra("bundle", bundle);
	}

	@Test
	public void webShowsAUrlOrHtmlUnderItsTitle() {
		// webStatus 1 loads myContent as a URL, and the title comes from the bundle.
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web(1, "http://localhost/a.html")).setup().get();
		assertEquals("活动", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
		ShadowWebView url = shadowOf((WebView) page.findViewById(R.id.wv_web));
		assertEquals("http://localhost/a.html", url.getLastLoadedUrl());

		// webStatus 2 loads myContent as HTML through loadDataWithBaseURL.
		WebActivity html = Robolectric.buildActivity(WebActivity.class, web(2, "<p>你好</p>")).setup().get();
		assertEquals("<p>你好</p>", shadowOf((WebView) html.findViewById(R.id.wv_web)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void versionShowsTheManifestsVersionName() {
		VersionActivity page = Robolectric.buildActivity(VersionActivity.class).setup().get();
		assertEquals("1.0", ((TextView) page.findViewById(R.id.tv_version_num)).getText().toString());
	}

	@Test
	public void adviceReachesTheServerAndAnEmptyOneIsStopped() throws Exception {
		AdviceActivity page = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		TestSupport.signIn(page, "13800000001", "123456");
		// Submitting with no text shows ADVICE_SHOW and writes nothing to the advice table.
		page.findViewById(R.id.btn_advice_submit).performClick();
		assertEquals(page.getString(R.string.ADVICE_SHOW), ShadowToast.getTextOfLatestToast());
		assertEquals(0, StubServer.db().table("advice").size());

		((EditText) page.findViewById(R.id.et_advice_suggest)).setText(" 希望多上新品 ");
		// The counter counts the text as typed, spaces included: six characters plus two spaces
		// gives 8/500.
		assertEquals("8/500字", ((TextView) page.findViewById(R.id.tv_advice_Number_of_words)).getText().toString());
		page.findViewById(R.id.btn_advice_submit).performClick();
		until(page::isFinishing);
		assertEquals("感谢您的建议", ShadowToast.getTextOfLatestToast());
		JsonObject advice = StubServer.db().rows("advice").get(0);
		// The server row holds the trimmed text and uid 1 of the signed-in user.
		assertEquals("希望多上新品", advice.get("content").getAsString());
		assertEquals(1, advice.get("uid").getAsInt());
	}

	@Test
	public void helpListsTheServersTopicsAndOpensOne() {
		ShoppingHelpActivity page = Robolectric.buildActivity(ShoppingHelpActivity.class).setup().get();
		ListView list = page.findViewById(R.id.lv_help);
		until(() -> list.getAdapter() != null);
		// The stub server serves three help topics.
		assertEquals(3, list.getAdapter().getCount());
		// populateItems creates the list's child views so getChildAt can read them.
		shadowOf(list).populateItems();
		assertEquals("如何充值购物币", ((TextView) list.getChildAt(1).findViewById(R.id.tv_help_title)).getText().toString());

		// Clicking position 1 opens HelpDetailActivity, titled with that topic.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(HelpDetailActivity.class.getName(), next.getComponent().getClassName());
		HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, next).setup().get();
		assertEquals("如何充值购物币", ((TextView) detail.findViewById(R.id.tv_title_name)).getText().toString());
		ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.wv_help_detail));
		// The detail body arrives after setup, so the test waits for loadDataWithBaseURL before
		// checking its text.
		until(() -> web.getLastLoadDataWithBaseURL() != null);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("线下汇款"));
	}
}
