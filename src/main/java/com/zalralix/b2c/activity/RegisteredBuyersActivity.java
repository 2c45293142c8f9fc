/*
 * Runs a two-step buyer registration, with a radio group switching between two inner fragments in
 * one container. Step one checks the phone number (request 2005). On success it starts a 60-second
 * countdown on the code button and sends the SMS, then checks the entered code (2004) and on
 * success checks the second radio button. Step two validates the password fields and posts them
 * with the phone and code stored on the activity (1003), closing the screen on success. The
 * activity's own network callbacks do nothing; only the fragments' callbacks act on results.
 * pageStatus records the visible step, so the title-bar back button and the back key lead from
 * step two to step one.
 */
package com.zalralix.b2c.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.base.BaseFragment;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Countdown;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class RegisteredBuyersActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static, so these are shared across every instance of the screen; only the first two are
	 * assigned in initView.
	 */
	public static RadioButton rb_gegistered_buyers_one;
	public static RadioButton rb_gegistered_buyers_two;
	public static RadioButton rb_gegistered_buyers_three;

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	private Fragment registeredBuyersOneFragment;
	private Fragment registeredBuyersTwoFragment;
	private Fragment registeredBuyersThreeFragment;

	private RadioGroup rg_registered_buyers;
	private FrameLayout fl_registered_buyers;

	/**
	 * Read from the "bundle" extra of the intent, which must hold a "sign" string. "1" also reads
	 * the account, and "0" applies the blue styling here and in both steps.
	 */
	private String sign;
	private String account = "";
	/**
	 * Copied from step one's fields when its register button is pressed; step two sends them with
	 * the password.
	 */
	private String phone = "";
	private String pCode = "";

	/**
	 * 1 or 2 for the step shown by showFragment; it stays 0 until a step is first chosen.
	 */
	private int pageStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps are inner fragments, which the system cannot build again from saved state, so
		// a recreated screen starts afresh at step one.
		super.onCreate(null);
		setTitle(R.string.REGISTER_BUY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Nothing is restored, not even the chosen step: see onCreate.
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_registered_buyers, null);
		return view;
	}

	@Override
	public void initView() {
		sign = getIntent().getBundleExtra("bundle").getString("sign");
		if (sign.equals("1")) {
			account = getIntent().getBundleExtra("bundle").getString("account");
		} else if (sign.equals("0")) {
			getMyTitle().setBackgroundResource(R.color.dark_bule);
		}

		getLeft().setOnClickListener(this);

		rg_registered_buyers = (RadioGroup) getLyContentView().findViewById(
				R.id.rg_registered_buyers);
		rb_gegistered_buyers_one = (RadioButton) getLyContentView()
				.findViewById(R.id.rb_gegistered_buyers_one);
		rb_gegistered_buyers_two = (RadioButton) getLyContentView()
				.findViewById(R.id.rb_gegistered_buyers_two);

		fl_registered_buyers = (FrameLayout) getLyContentView().findViewById(
				R.id.fl_registered_buyers);

		rg_registered_buyers
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The fragment is switched before the tab colours so both follow the same
						// checkedId.
						showFragment(checkedId);
						switch (checkedId) {
						case R.id.rb_gegistered_buyers_one:
							rb_gegistered_buyers_one.setTextColor(Color.RED);
							rb_gegistered_buyers_two.setTextColor(Color.GRAY);
							break;

						case R.id.rb_gegistered_buyers_two:
							rb_gegistered_buyers_one.setTextColor(Color.GRAY);
							rb_gegistered_buyers_two.setTextColor(Color.RED);
							break;
						}

					}
				});
		// Checking step one fires the listener above, which creates and shows the first fragment.
		rb_gegistered_buyers_one.setChecked(true);
	}

	/**
	 * Hides every step already created so that only the chosen one stays visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (registeredBuyersOneFragment != null) {
			transaction.hide(registeredBuyersOneFragment);
		}

		if (registeredBuyersTwoFragment != null) {
			transaction.hide(registeredBuyersTwoFragment);
		}

	}

	/**
	 * Creates each step on its first selection and adds it to the container; later selections show
	 * the kept instance, so its typed text survives. Any other id only hides the steps and leaves
	 * pageStatus unchanged.
	 */
	public void showFragment(int checkId) {

		FragmentManager fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();

		hideFragments(transaction);

		switch (checkId) {
		case R.id.rb_gegistered_buyers_one:
			pageStatus = 1;

			if (registeredBuyersOneFragment == null) {
				registeredBuyersOneFragment = new RegisteredBuyersOneFragment();
				transaction.add(R.id.fl_registered_buyers,
						registeredBuyersOneFragment);
			} else {
				transaction.show(registeredBuyersOneFragment);
			}
			break;

		case R.id.rb_gegistered_buyers_two:
			pageStatus = 2;

			if (registeredBuyersTwoFragment == null) {
				registeredBuyersTwoFragment = new RegisteredBuyersTwoFragment();
				transaction.add(R.id.fl_registered_buyers,
						registeredBuyersTwoFragment);
			} else {
				transaction.show(registeredBuyersTwoFragment);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * Step one: as an inner class it reads sign and writes phone and pCode on the enclosing
	 * activity.
	 */
	@SuppressWarnings("rawtypes")
	class RegisteredBuyersOneFragment extends BaseFragment implements
	View.OnClickListener {

		private EditText edt_registered_buyer_phone;
		private EditText edt_registered_buyer_code;
		private CheckBox cb_registered_buyer_registered_buyers_notice;
		private Button btn_registered_code;
		private TextView tv__registered_buyers_notice;
		private Button btn_registered_buyer_agreed_to_and_register;

		private Countdown countDown;
	 
		/**
		 * Request code of the SMS send; its responses are skipped by the check in
		 * onNetValuesFinished.
		 */
		private int REGISTERED_BUY = 2006;

		@Override
		public Application getApplication() {
			return null;
		}

		@Override
		public Context getContext() {
			return null;
		}

		@Override
		public SharedPreferences getLoginUserSharedPre() {
			return null;
		}

		@Override
		protected void initView(View view) {

			edt_registered_buyer_phone = (EditText) view
					.findViewById(R.id.edt_registered_buyer_phone);
			edt_registered_buyer_code = (EditText) view
					.findViewById(R.id.edt_registered_buyer_code);

			cb_registered_buyer_registered_buyers_notice = (CheckBox) view
					.findViewById(R.id.cb_registered_buyer_registered_buyers_notice);

			btn_registered_code = (Button) view
					.findViewById(R.id.btn_registered_code);
			btn_registered_code.setOnClickListener(this);

			tv__registered_buyers_notice = (TextView) view
					.findViewById(R.id.tv__registered_buyers_notice);
			tv__registered_buyers_notice.setOnClickListener(this);

			btn_registered_buyer_agreed_to_and_register = (Button) view
					.findViewById(R.id.btn_registered_buyer_agreed_to_and_register);
			btn_registered_buyer_agreed_to_and_register
					.setOnClickListener(this);

			if (sign.equals("0")) {
				btn_registered_buyer_agreed_to_and_register
						.setBackgroundResource(R.drawable.shape_btn_blue_bg);
				btn_registered_code.setTextColor(Color.rgb(45, 45, 45));
				btn_registered_code
						.setBackgroundResource(R.drawable.shape_btn_blue_bg);
			}
			cb_registered_buyer_registered_buyers_notice.setChecked(true);
		}

		@Override
		protected View createSuccessView() {
			View view = View.inflate(getActivity(),
					R.layout.fragment_registered_buyers_one, null);
			return view;
		}

		@Override
		public void netValues(VolleryUtils volleryUtils) {
			this.volleryUtils = volleryUtils;

		}

		@Override
		public void onNetValuesFinished(String result, int requstCode) {
			// Acts only on responses that Util accepts and that are not the SMS-send reply.
			if (Util.getInstance().getData(RegisteredBuyersActivity.this.getCurrentActivity(), result,
					volleryUtils) && requstCode != REGISTERED_BUY) {
				// The number check passed, so a 60000 ms countdown ticking every 1000 ms drives
				// the code button, and the SMS goes to the number now in the field.
				if (requstCode == 2005) {
					/* 判断手机号是否存在成功回调启动倒计时 */
					countDown = new Countdown(RegisteredBuyersActivity.this.getCurrentActivity(), 60000,
							1000, btn_registered_code);
					countDown.start();
					/* 发送短信 */
					VolleryHttpsUtils.send_message(volleryUtils,RegisteredBuyersActivity.this.getCurrentActivity(),
							REGISTERED_BUY, edt_registered_buyer_phone
									.getText().toString());
				//验证验证码
				} else if (requstCode == 2004) {
					// The code was accepted, and checking the second button shows step two through
					// the group's listener.
					rb_gegistered_buyers_two.setChecked(true);
				}
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_registered_code:
                // The code button first validates the number with isMobileNO and toasts an error
                // on failure.
                if(! Util.getInstance().isMobileNO(edt_registered_buyer_phone.getText().toString())){
                    Util.getInstance().showToastR(RegisteredBuyersActivity.this.getCurrentActivity(), R.string.CHECK_BUY_PHONT_LENGTH);
                    return ;
                }
				checkPhone();
				break;
				
			case R.id.btn_registered_buyer_agreed_to_and_register:
				// An empty phone field, or one shorter than 11 digits, is rejected here.
				if (edt_registered_buyer_phone.getText().toString().equals("")
						|| edt_registered_buyer_phone.getText().toString()
								.length() < 11) {
					Util.getInstance().showToastR(RegisteredBuyersActivity.this.getCurrentActivity(),
							R.string.CHECK_BUY_PHONE);
					return;
				}
				
				if(edt_registered_buyer_code.getText().toString().equals("")){
				    Util.getInstance().showToastR(RegisteredBuyersActivity.this.getCurrentActivity(), R.string.HINT_VERIFICATION_CODE);
				    return ;
				}
				
				// The code is stored trimmed and the phone untrimmed, before the code check has
				// even answered.
				pCode = edt_registered_buyer_code.getText().toString().trim();
				phone = edt_registered_buyer_phone.getText().toString();
				confirmCode();
				
				break;
			}
		}

		@SuppressWarnings("unchecked")
        private void confirmCode() {
			 Map<String,String> params = new HashMap<String,String>();
			 params.put("mobile", edt_registered_buyer_phone.getText().toString().trim());
			 params.put("code", edt_registered_buyer_code.getText().toString().trim());
			 volleryUtils.postNetValues(RegisteredBuyersActivity.this.getCurrentActivity(),Constants.REGISTER_CODE,params,2004);
		}
		
		private void checkPhone(){
             Map<String,String> params = new HashMap<String,String>();
             params.put("mobile", edt_registered_buyer_phone.getText().toString().trim());
             volleryUtils.postNetValues(RegisteredBuyersActivity.this.getCurrentActivity(),Constants.CHECK_MOBILE,params,2005);
		}
	}

	/**
	 * Step two: it reads sign, phone and pCode from the enclosing activity and ends the
	 * registration.
	 */
	@SuppressWarnings("rawtypes")
	class RegisteredBuyersTwoFragment extends BaseFragment implements
			View.OnClickListener {

		private EditText edt_registered_buyer_password;
		private EditText edt_registered_buyer_confirm_password;
		private Button btn_registered_buyer;

		@Override
		public Application getApplication() {
			return null;
		}

		@Override
		public Context getContext() {
			return null;
		}

		@Override
		public SharedPreferences getLoginUserSharedPre() {
			return null;
		}

		@Override
		protected void initView(View view) {

			edt_registered_buyer_password = (EditText) view
					.findViewById(R.id.edt_registered_buyer_password);
			edt_registered_buyer_confirm_password = (EditText) view
					.findViewById(R.id.edt_registered_buyer_confirm_password);
			btn_registered_buyer = (Button) view
					.findViewById(R.id.btn_registered_buyer);
			btn_registered_buyer.setOnClickListener(this);

			if (sign.equals("0")) {
				btn_registered_buyer
						.setBackgroundResource(R.drawable.shape_btn_blue_bg);
			}
		}

		@Override
		protected View createSuccessView() {
			View view = View.inflate(getActivity(),
					R.layout.fragment_registered_buyers_two, null);
			return view;
		}

		@Override
		public void netValues(VolleryUtils volleryUtils) {
			this.volleryUtils = volleryUtils;

		}

		@Override
		public void onNetValuesFinished(String result, int requstCode) {
			if (Util.getInstance().getData(RegisteredBuyersActivity.this.getCurrentActivity(), result,
					volleryUtils)) {
				switch (requstCode) {

				case 1003:
					Util.getInstance().showToastS(getActivity(), "注册成功");
					// Registration succeeded, so the whole activity closes and not just this step.
					RegisteredBuyersActivity.this.getCurrentActivity().finish();
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_registered_buyer:
				// Only both fields being empty gives this toast. If only one is empty, the length
				// and match checks below handle it.
				if (edt_registered_buyer_password.getText().toString()
						.equals("")
						&& edt_registered_buyer_confirm_password.getText()
								.toString().equals("")) {
                    Util.getInstance().showToastR(RegisteredBuyersActivity.this.getCurrentActivity(), R.string.CHECK_BUY_PASSWORD);
					return;
				} else {
					// Length must be 5 to 12 inclusive: "abcd" fails here and "abc12" passes on to
					// the match check.
					if (!(edt_registered_buyer_password.getText().toString()
							.length() >= 5 && edt_registered_buyer_password
							.getText().toString().length() <= 12)) {
					    Util.getInstance().showToastR(RegisteredBuyersActivity.this.getCurrentActivity(), R.string.CHECK_BUY_PASSWORD_LENGTH);
						return;
					} else {

						if (!edt_registered_buyer_password.getText().toString()
								.equals(edt_registered_buyer_confirm_password.getText()
										.toString())) {
						    Util.getInstance().showToastR(RegisteredBuyersActivity.this.getCurrentActivity(), R.string.CHECK_BUY_PSWORD);
							return;
						}
					}
				}
				getB2CRegister();
				break;
			}
		}

		private void getB2CRegister() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phone);
			params.put("code", pCode);
			params.put("password", edt_registered_buyer_password.getText()
					.toString());
			params.put("password_confirm",
					edt_registered_buyer_confirm_password.getText().toString());
			if (sign.equals("0")) {
				volleryUtils.postNetValues(RegisteredBuyersActivity.this.getCurrentActivity(),
						Constants.REGISTER_B2C_BUYERS, params,
						1003);
			} else {
				volleryUtils.postNetValues(RegisteredBuyersActivity.this.getCurrentActivity(),
						Constants.REGISTER_B2C_BUYERS, params,
						1003);

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_left:
			// From step one the screen closes. From step two, step one is checked again and the
			// step-two fragment is removed and its reference cleared. A later visit therefore
			// builds it afresh with empty password fields.
			if (pageStatus == 1) {
				finish();
			} else if (pageStatus == 2) {
				rb_gegistered_buyers_one.setChecked(true);
				getSupportFragmentManager().beginTransaction().remove(registeredBuyersTwoFragment).commit();
				registeredBuyersTwoFragment = null;
			}
			break;

		}

	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetError(String errorCode) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			// The delete key always gets the default handling.
			if(event.getKeyCode() == KeyEvent.KEYCODE_DEL){
				return super.onKeyDown(keyCode, event);
			}else{
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					if (pageStatus == 1) {
						return super.onKeyDown(keyCode, event);
					} else if (pageStatus == 2) {
						// back from step two returns to step one instead of closing
						rb_gegistered_buyers_one.setChecked(true);
						// Unlike the title-bar button, this keeps the step-two fragment, so its
						// password fields keep their text.
						return true;
					}
					
					break;
				default:
					break;
				}
			}
		
		// Keys other than back, and back while no step is set, fall through to the default
		// handling.
		return super.onKeyDown(keyCode, event);
	}

}
