/*
 * Checks, under Robolectric, how Util.getData sorts the server's replies, that DES output matches
 * the passwords the stub server keeps, that Volley replies carry their own request codes without a
 * new thread per request, and both directions of fen and yuan conversion.
 */
package com.zalralix.b2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalralix.b2c.activity.VersionActivity;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The rules the jobs rest on: reading the server's replies, passwords and money. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void getDataPassesSuccessAndToastsARefusalOrBrokenText() {
		// The activity is built through setup so that getData's toasts have a live page to show
		// on.
		VersionActivity page = Robolectric.buildActivity(VersionActivity.class).setup().get();
		VolleryUtils volleryUtils = new VolleryUtils();
		assertTrue(Util.getInstance().getData(page, "{\"request_id\":\"1\",\"response_data\":[]}", volleryUtils));
		assertFalse(ShadowToast.showedToast("数据异常"));

		// An error_response makes getData return false and toast its msg text unchanged.
		assertFalse(Util.getInstance().getData(page, "{\"error_response\":{\"code\":400,\"msg\":\"账号或密码错误\"}}", volleryUtils));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

		// Text that is not JSON at all, such as a gateway's HTML page, gets the generic toast
		// instead.
		assertFalse(Util.getInstance().getData(page, "<html>502 Bad Gateway</html>", volleryUtils));
		assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void desGivesWhatTheServerKeeps() throws Exception {
		StubServer.start();
		String seeded = StubServer.db().find("users", "username", "13800000001").get("password").getAsString();
		// The stored password equals the encrypted plain one, so encryption must give the same
		// output for the same input.
		assertEquals(seeded, DES.encrypt("123456"));
		assertEquals(DES.encrypt("123456"), DES.encrypt("123456"));
		assertNotEquals(DES.encrypt("123456"), DES.encrypt("123457"));
	}

	@Test
	public void eachReplyComesWithItsOwnRequestCodeAndRequestsStartNoNewThreads() {
		TestSupport.freshServer();
		VersionActivity page = Robolectric.buildActivity(VersionActivity.class).setup().get();
		List<Integer> codes = new ArrayList<>();
		VolleryUtils volleryUtils = new VolleryUtils();
		volleryUtils.setNetValuesListen(new INetValuesListen() {
			@Override
			public void onNetValuesFinished(String result, int reqCode) {
				codes.add(reqCode);
			}

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void connectCode(int code) {
			}
		});
		// two requests to one address at once
		VolleryHttpsUtils.getFilterData(volleryUtils, page, 7);
		// The codes are compared as sets, since which of the two replies arrives first is not
		// fixed.
		VolleryHttpsUtils.getFilterData(volleryUtils, page, 8);
		TestSupport.until(() -> codes.size() == 2);
		assertEquals(new HashSet<>(Arrays.asList(7, 8)), new HashSet<>(codes));

		// Each loop waits for its own reply, so at most one request is in flight, and ten requests
		// adding fewer than five threads shows they reuse existing ones.
		int threads = Thread.activeCount();
		for (int i = 0; i < 10; i++) {
			int sent = codes.size();
			VolleryHttpsUtils.getFilterData(volleryUtils, page, i);
			TestSupport.until(() -> codes.size() == sent + 1);
		}
		assertTrue(Thread.activeCount() < threads + 5);
	}

	@Test
	public void fenAndYuanConvertBothWays() {
		assertEquals("15.03", FenAndYuan.fromFenToYuan(1503));
		// Five fen keeps two decimals as 0.05.
		assertEquals("0.05", FenAndYuan.fromFenToYuan(5));
		assertEquals("1503", FenAndYuan.fromYuanToFen("15.03"));
		// Spaces are trimmed and a whole yuan gains two zeros.
		assertEquals("1500", FenAndYuan.fromYuanToFen(" 15 "));
		// Unparsable text comes back unchanged.
		assertEquals("abc", FenAndYuan.fromYuanToFen("abc"));
		assertEquals("15.03", Util.getFloat(1503));
	}
}
