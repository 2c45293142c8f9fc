package com.zalralix.b2c;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalralix.b2c.application.MyApplication;
import com.zalralix.b2c.entity.LoginData;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.DES;

import java.util.function.BooleanSupplier;

/** What the tests share: the stub server, waiting for Volley's replies, and signing in. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stub server with its seeded state, and signs nobody in. */
	public static void freshServer() {
		StubServer.start();
		MyApplication.loginUser = null;
	}

	/** Runs the main looper until the condition holds, as Volley answers on its own threads. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in as LoginActivity does: LOGIN with the DES password, then MyApplication.userLogin. */
	public static void signIn(Activity activity, String account, String password) throws Exception {
		final String[] reply = new String[1];
		VolleryUtils volleryUtils = new VolleryUtils();
		volleryUtils.setNetValuesListen(new INetValuesListen() {
			@Override
			public void onNetValuesFinished(String result, int reqCode) {
				reply[0] = result;
			}

			@Override
			public void onNetError(String errorMsg) {
				reply[0] = errorMsg;
			}

			@Override
			public void connectCode(int code) {
			}
		});
		VolleryHttpsUtils.login(volleryUtils, activity, 1, account, DES.encrypt(password));
		until(() -> reply[0] != null);
		LoginData data = volleryUtils.getEntity(reply[0], LoginData.class);
		((MyApplication) activity.getApplication()).userLogin(data.getResponse_data());
	}
}
