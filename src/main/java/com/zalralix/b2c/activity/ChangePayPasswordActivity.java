/*
 * Changes the payment password in the same way as the login password. onClick checks that the new
 * password is 6 to 12 characters and that the confirmation matches. getDate then posts the
 * DES-encrypted old, new and confirm values to Constants.MODIFY_PAY_PASSWORD, tagged with
 * CHANGE_PAY_PASSWORD. onNetValuesFinished finishes the screen only for an accepted reply that
 * carries that same code. Here onCreate sets the title and calls initView itself right after
 * super.onCreate.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class ChangePayPasswordActivity extends BaseActivity implements View.OnClickListener{
	private EditText edt_change_pay_password_modify_payment_password,edt_change_pay_password_confirm_payment_password,edt_change_password_enter_current_password;
	private TextView tv_change_pay_password_phone;
	private EditText edt_change_pay_password_code;
	private Button btn_change_pay_password_get_code,btn_change_pay_password_complete;
	/**
	 * Request code that links the modify request to its reply. getDate sends it and
	 * onNetValuesFinished compares against it.
	 */
	private static int CHANGE_PAY_PASSWORD=10000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);setTitle(R.string.MODIFY_PAYMENT_PASSWORD_TITLE);
		initView();
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View setPasswordView=View.inflate(this, R.layout.activity_change_pay_password, null);
		return setPasswordView;
	}

	@Override
	public void initView() {
		edt_change_pay_password_modify_payment_password=(EditText) getLyContentView().findViewById(R.id.edt_change_pay_password_modify_payment_password);
		edt_change_pay_password_confirm_payment_password=(EditText) getLyContentView().findViewById(R.id.edt_change_pay_password_confirm_payment_password);
		edt_change_password_enter_current_password=(EditText) getLyContentView().findViewById(R.id.edt_change_password_enter_current_password);
	

		btn_change_pay_password_complete=(Button) getLyContentView().findViewById(R.id.btn_change_pay_password_complete);
		btn_change_pay_password_complete.setOnClickListener(this);
		// The confirm field also reports clicks to this activity. onClick has no case for its id,
		// so those taps reach default and do nothing.
		edt_change_pay_password_confirm_payment_password.setOnClickListener(this);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if(Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)){
			// A reply with any other request code can pass Util.getData but leaves the screen
			// open.
			if(requstCode==CHANGE_PAY_PASSWORD){
				Util.getInstance().showToastS(getCurrentActivity(), "修改成功");
				finish();
			}
		};
	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils=volleryUtils;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change_pay_password_complete:
			// Length rule on the new payment password: 6 to 12 characters inclusive. For example,
			// 13 characters shows PASSDWORD_ERROR_LENGTH and sends nothing.
			if(edt_change_pay_password_modify_payment_password.getText().toString().length()>=6 &&edt_change_pay_password_modify_payment_password.getText().toString().length()<=12){
				if(edt_change_pay_password_confirm_payment_password.getText().toString().equals(edt_change_pay_password_modify_payment_password.getText().toString())){
					//传递当前密码与修改密码
					getDate(edt_change_password_enter_current_password.getText().toString(),edt_change_pay_password_modify_payment_password.getText().toString(),edt_change_pay_password_confirm_payment_password.getText().toString());
				}else{
					Util.getInstance().showToastR(getCurrentActivity(), R.string.PASSDWORD_ERROR_COMMEN);
				}

			}else{
				Util.getInstance().showToastR(getCurrentActivity(), R.string.PASSDWORD_ERROR_LENGTH);
			}
			break;

		default:
			break;
		}
	}

	private void getDate(String old_password,String new_password,String password_confirm) {
		Map<String,String> params = new HashMap<String,String>();//添加参数
		// An encryption failure is only printed; the keys not yet put are missing from the request
		// that is still posted below.
		try {
			params.put("old_password", DES.encrypt(old_password));
			params.put("new_password", DES.encrypt(new_password));
			params.put("password_confirm", DES.encrypt(password_confirm));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sends through the volleryUtils field that netValues assigns, so that must have happened
		// before the complete button is pressed.
		volleryUtils.postNetValues(getCurrentActivity(), Constants.MODIFY_PAY_PASSWORD, params, CHANGE_PAY_PASSWORD);
	}

}
