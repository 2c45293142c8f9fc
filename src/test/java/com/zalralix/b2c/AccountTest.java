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
import android.widget.ListView;
import android.widget.TextView;

import com.zalralix.b2c.activity.ChangeLoginPasswordActivity;
import com.zalralix.b2c.activity.ChangePayPasswordActivity;
import com.zalralix.b2c.activity.ClipActivity;
import com.zalralix.b2c.activity.LoginActivity;
import com.zalralix.b2c.activity.MessageCenterActivity;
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

/** Jobs G2-G4, G7 and C9: the user's data, the password changes, the avatar crop and the message centre. */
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
		ShadowToast.reset();
		button.performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void myAccountShowsTheUsersData() {
		MyAccountActivity page = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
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
		type(login, R.id.edt_login_verification_code, CodeUtil.getInstance().getCode());
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void changedLoginPasswordIsTheOneThatSignsIn() {
		ChangeLoginPasswordActivity page = Robolectric.buildActivity(ChangeLoginPasswordActivity.class).setup().get();
		View done = page.findViewById(R.id.btn_change_password_complete);
		type(page, R.id.edt_change_password_enter_current_password, "123456");
		type(page, R.id.edt_change_password_set_password, "abc12");
		type(page, R.id.edt_change_password_confirm_password, "abc12");
		assertEquals("密码长度不符合要求", toastAfter(done));
		type(page, R.id.edt_change_password_set_password, "abc123456");
		assertEquals("两次输入的新密码不一致", toastAfter(done));
		type(page, R.id.edt_change_password_enter_current_password, "123457");
		type(page, R.id.edt_change_password_confirm_password, "abc123456");
		assertEquals("原密码错误", toastAfter(done));
		type(page, R.id.edt_change_password_enter_current_password, "123456");
		assertEquals("修改成功", toastAfter(done));
		assertTrue(page.isFinishing());

		assertEquals("账号或密码错误", login("123456"));
		assertEquals(MainBuyActivity.class.getName(), login("abc123456"));
	}

	@Test
	public void changedPayPasswordIsTheOneThatPays() {
		ChangePayPasswordActivity page = Robolectric.buildActivity(ChangePayPasswordActivity.class).setup().get();
		View done = page.findViewById(R.id.btn_change_pay_password_complete);
		type(page, R.id.edt_change_password_enter_current_password, "654321");
		type(page, R.id.edt_change_pay_password_modify_payment_password, "1234567890123");
		type(page, R.id.edt_change_pay_password_confirm_payment_password, "1234567890123");
		assertEquals("密码长度为6到12位", toastAfter(done));
		type(page, R.id.edt_change_pay_password_modify_payment_password, "112233");
		assertEquals("两次输入的新密码不一致", toastAfter(done));
		type(page, R.id.edt_change_pay_password_confirm_payment_password, "112233");
		type(page, R.id.edt_change_password_enter_current_password, "111111");
		assertEquals("原支付密码错误", toastAfter(done));
		type(page, R.id.edt_change_password_enter_current_password, "654321");
		assertEquals("修改成功", toastAfter(done));
		assertTrue(page.isFinishing());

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
		String photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png").getPath();
		ImageTools.savePhotoToSDCard(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), photo);
		ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", photo)).setup().get();
		clip.findViewById(R.id.id_action_clip).performClick();
		until(clip::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
		Bitmap avatar = BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("path"));
		assertEquals(200, avatar.getWidth());
		assertEquals(200, avatar.getHeight());

		Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", photo + ".gone")).setup();
		assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageCentreShowsEachBoxWithItsUnreadCountAndLatestMessage() {
		MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		ListView boxes = page.findViewById(R.id.lv_activity_message);
		until(() -> boxes.getAdapter().getCount() == 3);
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
}
