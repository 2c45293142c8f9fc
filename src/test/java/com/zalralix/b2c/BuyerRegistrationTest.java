/*
 * Robolectric tests of buyer registration as reached from VerifyBuyerActivity. setUp signs in the
 * seller and opens the verify screen with salesId 1. It then taps the title's right button and
 * builds RegisteredBuyersActivity from the intent that tap started, keeping its controller for
 * recreate. Step one takes the phone and the SMS code, and step two takes the password and its
 * confirmation. The static radio buttons rb_gegistered_buyers_one and two show which step is on
 * screen. The tests read the sent code from the stub server's sms_codes table and check the
 * created user and each step's field checks.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalralix.b2c.activity.RegisteredBuyersActivity;
import com.zalralix.b2c.activity.SalesConfirmationActivity;
import com.zalralix.b2c.activity.VerifyBuyerActivity;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.DES;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job A6: the seller registers a buyer by phone, SMS code and password. */
@RunWith(RobolectricTestRunner.class)
public class BuyerRegistrationTest {

	private static final String PHONE = "13900000009";

	private VerifyBuyerActivity verify;
	private RegisteredBuyersActivity page;
	private ActivityController<RegisteredBuyersActivity> controller;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
		Bundle bundle = new Bundle();
		bundle.putString("salesId", "1");
		verify = Robolectric.buildActivity(VerifyBuyerActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
		verify.findViewById(R.id.tv_title_right).performClick();
		Intent intent = shadowOf(verify).getNextStartedActivity();
		controller = Robolectric.buildActivity(RegisteredBuyersActivity.class, intent).setup();
		page = controller.get();
	}

	@Test
	public void aBuyerRegisteredWithTheSmsCodeCanThenBeVerified() throws Exception {
		type(R.id.edt_registered_buyer_phone, PHONE);
		page.findViewById(R.id.btn_registered_code).performClick();
		// The code is stored by the stub server when it is sent, and the send button is then
		// disabled.
		until(() -> StubServer.db().find("sms_codes", "mobile", PHONE) != null);
		until(() -> !page.findViewById(R.id.btn_registered_code).isEnabled());
		String code = StubServer.db().find("sms_codes", "mobile", PHONE).get("code").getAsString();
		// A code sure to differ from the real one: 000001 if the real code is 000000, else 000000.
		type(R.id.edt_registered_buyer_code, code.equals("000000") ? "000001" : "000000");
		page.findViewById(R.id.btn_registered_buyer_agreed_to_and_register).performClick();
		until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(R.id.edt_registered_buyer_code, code);
		page.findViewById(R.id.btn_registered_buyer_agreed_to_and_register).performClick();
		// Step two has been reached once the second radio button is checked and its register
		// button exists.
		until(() -> RegisteredBuyersActivity.rb_gegistered_buyers_two.isChecked() && page.findViewById(R.id.btn_registered_buyer) != null);

		type(R.id.edt_registered_buyer_password, "buyer1");
		type(R.id.edt_registered_buyer_confirm_password, "buyer1");
		page.findViewById(R.id.btn_registered_buyer).performClick();
		until(page::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		JsonObject buyer = StubServer.db().find("users", "username", PHONE);
		// The server stores the password DES-encrypted, so the test encrypts buyer1 the same way
		// to compare.
		assertEquals(DES.encrypt("buyer1"), buyer.get("password").getAsString());

		((EditText) verify.findViewById(R.id.edt_verify_buyer_account)).setText(PHONE);
		// The new buyer's phone now passes verification and opens SalesConfirmationActivity.
		verify.findViewById(R.id.btn_verify_buyer_verification).performClick();
		until(() -> shadowOf(verify).peekNextStartedActivity() != null);
		assertEquals(SalesConfirmationActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachStepChecksItsFields() {
		// A 7-digit phone is refused when asking for a code.
		type(R.id.edt_registered_buyer_phone, "1390000");
		page.findViewById(R.id.btn_registered_code).performClick();
		assertEquals(page.getString(R.string.CHECK_BUY_PHONT_LENGTH), ShadowToast.getTextOfLatestToast());
		type(R.id.edt_registered_buyer_code, "123456");
		// The phone is still short, so registering fails on the phone check before the code is
		// looked at.
		page.findViewById(R.id.btn_registered_buyer_agreed_to_and_register).performClick();
		assertEquals(page.getString(R.string.CHECK_BUY_PHONE), ShadowToast.getTextOfLatestToast());
		// 13800000002 already exists on the stub server, so no code is sent for it.
		type(R.id.edt_registered_buyer_phone, "13800000002");
		page.findViewById(R.id.btn_registered_code).performClick();
		until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		type(R.id.edt_registered_buyer_phone, PHONE);
		type(R.id.edt_registered_buyer_code, "");
		page.findViewById(R.id.btn_registered_buyer_agreed_to_and_register).performClick();
		assertEquals(page.getString(R.string.HINT_VERIFICATION_CODE), ShadowToast.getTextOfLatestToast());
		// Every send above was refused, so no SMS code was ever stored.
		assertTrue(StubServer.db().table("sms_codes").isEmpty());

		// step two, as the step-one fragment opens it
		RegisteredBuyersActivity.rb_gegistered_buyers_two.setChecked(true);
		// Running the pending main-thread tasks lets the step change take effect before the
		// step-two button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.btn_registered_buyer).performClick();
		assertEquals(page.getString(R.string.CHECK_BUY_PASSWORD), ShadowToast.getTextOfLatestToast());
		// Four characters is too short.
		type(R.id.edt_registered_buyer_password, "1234");
		page.findViewById(R.id.btn_registered_buyer).performClick();
		assertEquals(page.getString(R.string.CHECK_BUY_PASSWORD_LENGTH), ShadowToast.getTextOfLatestToast());
		// Five characters pass the length check, so the mismatch with 12346 is the message shown.
		type(R.id.edt_registered_buyer_password, "12345");
		type(R.id.edt_registered_buyer_confirm_password, "12346");
		page.findViewById(R.id.btn_registered_buyer).performClick();
		assertEquals(page.getString(R.string.CHECK_BUY_PSWORD), ShadowToast.getTextOfLatestToast());

		// a turned screen starts again at step one
		controller.recreate();
		page = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreate the first radio button is checked again and the phone field is on screen.
		assertTrue(RegisteredBuyersActivity.rb_gegistered_buyers_one.isChecked());
		assertTrue(page.findViewById(R.id.edt_registered_buyer_phone) != null);
	}

	private void type(int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}
}
