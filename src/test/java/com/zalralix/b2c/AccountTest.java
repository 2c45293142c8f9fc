/*
 * Robolectric tests of the account screens against a stub server. Each test starts from a fresh
 * server with user 13800000001 signed in with password 123456. Helpers type into views by id,
 * click and wait with TestSupport.until for the resulting toast, and log in through LoginActivity
 * to see which screen opens. The password tests first try a bad length, a mismatch and a wrong
 * current password, then make a valid change. They then prove the change took effect by signing in
 * or paying with the old and the new password.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralix.b2c.activity.ChangeLoginPasswordActivity;
import com.zalralix.b2c.activity.ChangePayPasswordActivity;
import com.zalralix.b2c.activity.ClipActivity;
import com.zalralix.b2c.activity.LoginActivity;
import com.zalralix.b2c.activity.MyAccountActivity;
import com.zalralix.b2c.activity.ShoppingCurrencyRolloutActivity;
import com.zalralix.b2c.activity.VersionActivity;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.util.CodeUtil;
import com.zalralix.b2c.util.ImageTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs G2-G4 and G7: the user's data, the password changes and the avatar crop. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn(Robolectric.buildActivity(VersionActivity.class).setup().get(), "13800000001", "123456");
	}

	static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	/** Clicks and returns the toast that follows, once the app has it. */
	static String toastAfter(View button) {
		// The reset comes first so that a toast left from an earlier click cannot end the wait;
		// the wait then ends at this click's first toast.
		ShadowToast.reset();
		button.performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void myAccountShowsTheUsersData() {
		MyAccountActivity page = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		// The user's data arrives after setup, so the test waits for the name before reading the
		// other fields.
		until(() -> !text(page, R.id.tv_my_account_registered_name).isEmpty());
		assertEquals("13800000001", text(page, R.id.tv_my_account_user_account));
		assertEquals("张三", text(page, R.id.tv_my_account_registered_name));
		assertEquals("13800000001", text(page, R.id.tv_my_account_registered_phone));
		assertEquals("北京市 北京城区 东城区", text(page, R.id.tv_my_account_location_business));
	}

	private static String login(String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edt_login_account, "13800000001");
		type(login, R.id.edt_login_password, password);
		// The code is read from the CodeUtil singleton, so the typed value matches the code it
		// currently holds.
		type(login, R.id.edt_login_verification_code, CodeUtil.getInstance().getCode());
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		// The wait ends on either outcome: a toast on failure or a started activity on success.
		until(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		// Returns the started screen's class name, or else the toast text, so one string tells
		// both outcomes apart.
		return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
	}

	/** Types the current, new and confirmed password into the form, submits it and returns the toast that follows. */
	private static String submit(Activity page, int[] form, String... passwords) {
		// The last id in form is the submit button, so the passwords fill the first form.length -
		// 1 fields in order.
		for (int i = 0; i < form.length - 1; i++) {
			type(page, form[i], passwords[i]);
		}
		return toastAfter(page.findViewById(form[form.length - 1]));
	}

	@Test
	public void changedLoginPasswordIsTheOneThatSignsIn() {
		ChangeLoginPasswordActivity page = Robolectric.buildActivity(ChangeLoginPasswordActivity.class).setup().get();
		int[] form = { R.id.edt_change_password_enter_current_password, R.id.edt_change_password_set_password,
				R.id.edt_change_password_confirm_password, R.id.btn_change_password_complete };
		// abc12 has five characters and is refused on length before the two new passwords are
		// compared.
		assertEquals("密码长度不符合要求", submit(page, form, "123456", "abc12", "abc12"));
		assertEquals("两次输入的新密码不一致", submit(page, form, "123456", "abc123456", "abc12"));
		// 123457 differs from the real current password 123456, with both new passwords equal and
		// long enough.
		assertEquals("原密码错误", submit(page, form, "123457", "abc123456", "abc123456"));
		assertEquals("修改成功", submit(page, form, "123456", "abc123456", "abc123456"));
		// A successful change closes the page.
		assertTrue(page.isFinishing());

		// After the change the old password is refused and the new one leads to MainBuyActivity.
		assertEquals("账号或密码错误", login("123456"));
		assertEquals(MainBuyActivity.class.getName(), login("abc123456"));
	}

	@Test
	public void changedPayPasswordIsTheOneThatPays() {
		ChangePayPasswordActivity page = Robolectric.buildActivity(ChangePayPasswordActivity.class).setup().get();
		int[] form = { R.id.edt_change_password_enter_current_password, R.id.edt_change_pay_password_modify_payment_password,
				R.id.edt_change_pay_password_confirm_payment_password, R.id.btn_change_pay_password_complete };
		// Thirteen digits is over the 12-digit limit.
		assertEquals("密码长度为6到12位", submit(page, form, "654321", "1234567890123", "1234567890123"));
		assertEquals("两次输入的新密码不一致", submit(page, form, "654321", "112233", "1234567890123"));
		assertEquals("原支付密码错误", submit(page, form, "111111", "112233", "112233"));
		assertEquals("修改成功", submit(page, form, "654321", "112233", "112233"));
		assertTrue(page.isFinishing());

		// The rollout screen takes the pay password: 1 is moved to 13800000002 (李四), first with
		// the old password and then with the new one.
		ShoppingCurrencyRolloutActivity pay = Robolectric.buildActivity(ShoppingCurrencyRolloutActivity.class).setup().get();
		type(pay, R.id.edt_rollout_account_destination, "13800000002");
		type(pay, R.id.edt_rollout_name_destination, "李四");
		type(pay, R.id.edt_rollout_account_rollout, "1");
		type(pay, R.id.edt_rollout_payment_password, "654321");
		assertEquals("支付密码错误", toastAfter(pay.findViewById(R.id.btn_rollout_confirm_rollout)));
		type(pay, R.id.edt_rollout_payment_password, "112233");
		assertEquals("转出成功", toastAfter(pay.findViewById(R.id.btn_rollout_confirm_rollout)));
	}

	@Test
	public void clipCropsThePickedPhotoToASquareAndReturnsItsPath() {
		// A 300x200 bitmap saved under external storage gives a non-square photo, and the crop
		// must come back 200x200, the shorter side.
		String photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png").getPath();
		ImageTools.savePhotoToSDCard(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), photo);
		ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", photo)).setup().get();
		clip.findViewById(R.id.id_action_clip).performClick();
		// Cropping finishes the activity with a result whose "path" extra names the saved file.
		until(clip::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
		Bitmap avatar = BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("path"));
		assertEquals(200, avatar.getWidth());
		assertEquals(200, avatar.getHeight());

		// The toast is read right after setup with no wait, so the failure message must appear
		// while the activity is being set up.
		Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", photo + ".gone")).setup();
		assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
	}
}
