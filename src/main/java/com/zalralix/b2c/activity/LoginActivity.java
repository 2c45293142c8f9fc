/*
 * Runs the login screen: it prefills the account and any remembered password from shared
 * preferences, checks the input, and sends a login request whose reply moves the user on to
 * MainBuyActivity. initView draws the first captcha and fills the fields. onClick checks the
 * account length, a non-blank password and the captcha, then calls VolleryHttpsUtils.login tagged
 * with LOGIN_CODE. The reply comes back through onNetValuesFinished, which matches that code and
 * saves the token, the account and the remember choice. sharePassword is shared across all three
 * methods, so the value saved after login is the one that was sent.
 */
package com.zalralix.b2c.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.entity.LoginData;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.CodeUtil;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.Util;

/*
 * 登入页面
 */

public class LoginActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request code sent with the login call; onNetValuesFinished uses it to recognise the login
	 * reply.
	 */
	private static int LOGIN_CODE = 1001;

	private EditText edt_login_account;

	private EditText edt_login_password;

	private EditText edt_login_verification_code;

	private TextView btn_in_a;

	private CheckBox cb_login_login_remind;

	private Button btn_login;

	private ImageView img_login_verification_code;

	private boolean sign;

	/** What the server was sent for the password: DES.encrypt of the typed one, or the remembered one unchanged. */
	private String sharePassword;

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View loginView = View.inflate(this, R.layout.login, null);
		return loginView;
	}

	@Override
	public void initView() {

		// The base activity's title bar is hidden on this screen.
		rl_title.setVisibility(View.GONE);

		edt_login_account = (EditText) getLyContentView().findViewById(
				R.id.edt_login_account);
		edt_login_password = (EditText) getLyContentView().findViewById(
				R.id.edt_login_password);
		edt_login_verification_code = (EditText) getLyContentView()
				.findViewById(R.id.edt_login_verification_code);
		btn_in_a = (TextView) getLyContentView().findViewById(R.id.btn_in_a);
		btn_in_a.setOnClickListener(this);

		cb_login_login_remind = (CheckBox) getLyContentView().findViewById(
				R.id.cb_login_login_remind);
		cb_login_login_remind.setOnClickListener(this);

		btn_login = (Button) getLyContentView().findViewById(R.id.btn_login);
		img_login_verification_code = (ImageView) getLyContentView()
				.findViewById(R.id.img_login_verification_code);
		// The first captcha image; CodeUtil.getCode later returns the text it shows for the check
		// in onClick.
		img_login_verification_code.setImageBitmap(CodeUtil.getInstance()
				.createBitmap());

		btn_login.setOnClickListener(this);
		img_login_verification_code.setOnClickListener(this);

		// The account saved by the last login that returned a token, or empty when there is none.
		edt_login_account
				.setText(Util.getInstance().getStringSharedData(
						getCurrentActivity(), Constants.USER_ACCOUNT_KEY, ""));

		// A remembered password is kept as it was sent (DES.encrypt), never as the typed text.
		sharePassword = Util.getInstance().getStringSharedData(mContext,
				Constants.USER_PASSWORD, null);

		// Whether the remember box was ticked at the last login that returned a token.
		boolean login_sign = Util.getInstance().getBooleanSharedData(
				getCurrentActivity(), Constants.CHECK_SIGN, false);

		cb_login_login_remind.setChecked(login_sign);

		// Only a stored password is shown, so the field holds the value that was sent, not what
		// was typed.
		if (sharePassword != null) {
			edt_login_password.setText(sharePassword);
		}
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping either this text or the image draws a new captcha, which also changes the
		// expected code.
		case R.id.btn_in_a:
			img_login_verification_code.setImageBitmap(CodeUtil.getInstance()
					.createBitmap());
			break;
		case R.id.img_login_verification_code:
			img_login_verification_code.setImageBitmap(CodeUtil.getInstance()
					.createBitmap());

			break;
		case R.id.btn_login:

			// Length counts the raw text, so leading or trailing spaces make an otherwise valid
			// account fail.
			if (edt_login_account.getText().toString().length() != 11) {
				Util.getInstance().showToastS(getCurrentActivity(), "请输入11位账号");
				return;
			} else if (edt_login_password.getText().toString().trim()
					.equals("")) {
				Util.getInstance().showToastS(getCurrentActivity(), "密码不能为空");
				return;
			} else if (CodeUtil.getInstance().getCode().toLowerCase()
					.equals(edt_login_verification_code.getText().toString().toLowerCase())) {
				try {
					String password = edt_login_password.getText().toString().trim();
					// An unchanged remembered password goes as it is; a typed one is encrypted.
					sharePassword = password.equals(sharePassword) ? password : DES.encrypt(password);
					VolleryHttpsUtils.login(volleryUtils, mContext, LOGIN_CODE,
							edt_login_account.getText().toString().trim(),
							sharePassword);
				} catch (Exception e) {
					// If encryption or the request throws, only a stack trace is printed and the
					// user gets no message.
					e.printStackTrace();
				}
			} else {
				Util.getInstance().showToastS(getCurrentActivity(), "验证码错误");
				return;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

		// Util.getData decides whether the reply counts as a success; otherwise nothing here runs.
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			if (requstCode == LOGIN_CODE) {
				LoginData data = volleryUtils.getEntity(result,
						LoginData.class);

				app.userLogin(data.getResponse_data());
				
				String public_token = data.getResponse_data().getPublic_token();
				
				// Preferences are written only when the reply carries a token, but the jump below
				// happens either way.
				if (public_token != null) {
					Util.getInstance().saveSharedData(this,
							Constants.PUBLIC_TOKEN, public_token);
					Util.getInstance().saveSharedData(this,
							Constants.USER_ACCOUNT_KEY,
							edt_login_account.getText().toString());
					// Ticked: the sent value is stored for the next initView to prefill. Unticked:
					// the stored password is cleared.
					if (cb_login_login_remind.isChecked()) {
						Util.getInstance().saveSharedData(
								getCurrentActivity(),
								Constants.CHECK_SIGN, true);
						if (sharePassword != null) {
							Util.getInstance().saveSharedData(
									getCurrentActivity(),
									Constants.USER_PASSWORD, sharePassword);
						}
						
					} else {
						Util.getInstance().saveSharedData(this,
								Constants.USER_PASSWORD, "");
						Util.getInstance().saveSharedData(getCurrentActivity(),
								Constants.CHECK_SIGN, false);
						sign = false;
					}

				}
				// The static account is set from the field whether or not a token came back.
				Constants.USER_ACCOUNT = edt_login_account.getText()
						.toString();
				intentJump(getCurrentActivity(), MainBuyActivity.class, null);

				// Finishing removes the login screen, so Back from MainBuyActivity does not return
				// here.
				finish();

			}
		}

	}

	@Override
	public void onNetError(String errorCode) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process with System.exit; the delete-key branch does nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 当“返回键”后的逻辑
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}
}
