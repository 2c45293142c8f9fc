/*
 * Lets the user change the login password. initView binds the three text fields and registers this
 * activity as the button's click listener. onClick checks that the new password is 6 to 12
 * characters long and that the confirmation matches it, then getData DES-encrypts all three values
 * and posts them to Constants.MODIFY_POSSWORD with request code 101. The reply comes back in
 * onNetValuesFinished, which shows a success toast and closes the screen when Util.getData accepts
 * it. Posting goes through the volleryUtils field, which netValues assigns.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class ChangeLoginPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_change_password_enter_current_password;
    private EditText edt_change_password_set_password;
    private EditText edt_change_password_confirm_password;
    private Button btn_change_password_complete;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_password_complete:
                // Only the new password's length is checked, 6 to 12 characters inclusive. The
                // current password is sent unchecked, even when empty. Example: a 5-character
                // entry fails here and shows CHECK_BUY_PASSWORD_LENGTH.
                if (edt_change_password_set_password.getText().toString().length() >= 6 && edt_change_password_set_password.getText().toString().length() <= 12) {
                    // The match test runs only after the length test passes, so a too-short,
                    // mismatched pair shows the length message rather than the mismatch message.
                    if (edt_change_password_confirm_password.getText().toString().equals(edt_change_password_set_password.getText().toString())) {
                        getData(edt_change_password_enter_current_password.getText().toString(), edt_change_password_set_password.getText().toString(), edt_change_password_confirm_password.getText().toString());

                    } else {
                        Util.getInstance().showToastR(getCurrentActivity(), R.string.PASSDWORD_ERROR_COMMEN);
                    }
                } else {
                    Util.getInstance().showToastR(getCurrentActivity(), R.string.CHECK_BUY_PASSWORD_LENGTH);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 传递当前密码，新密码，与确认密码
     *
     * @param old_password
     * @param new_password
     * @param password_confirm
     */
    public void getData(String old_password, String new_password, String password_confirm) {
        Map<String, String> params = new HashMap<String, String>();//添加参数
        // If an encryption call throws, the exception is only printed and the keys after it are
        // not added. The request below is still sent with whatever was put before the failure.
        try {
            params.put("old_password", DES.encrypt(old_password));
            params.put("new_password", DES.encrypt(new_password));
            params.put("password_confirm", DES.encrypt(password_confirm));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request code 101 tags this call. onNetValuesFinished does not compare it, so any reply
        // it accepts ends the screen.
        volleryUtils.postNetValues(getCurrentActivity(), Constants.MODIFY_POSSWORD, params, 101);
    }

    @Override
    protected Object loadData() {
        return 0;
    }

    @Override
    protected View createSuccessView() {
        View view = View.inflate(getCurrentActivity(), R.layout.activity_change_password, null);
        return view;
    }

    @Override
    public void initView() {
        setTitle(R.string.CHANGE_LOAD_PASSWORD);
        edt_change_password_enter_current_password = (EditText) getLyContentView().findViewById(R.id.edt_change_password_enter_current_password);
        edt_change_password_set_password = (EditText) getLyContentView().findViewById(R.id.edt_change_password_set_password);
        edt_change_password_confirm_password = (EditText) getLyContentView().findViewById(R.id.edt_change_password_confirm_password);
        btn_change_password_complete = (Button) getLyContentView().findViewById(R.id.btn_change_password_complete);
        btn_change_password_complete.setOnClickListener(this);
    }

    @Override
    public void netValues(VolleryUtils volleryUtils) {
        this.volleryUtils = volleryUtils;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        return (T) this;
    }

    /**
     * Network errors get no handling here, so the screen stays open with the fields as typed.
     */
    @Override
    public void onNetError(String errorCode) {

    }

    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        // Util.getData decides whether the reply counts as success. When it returns false, nothing
        // further happens in this method.
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            Util.getInstance().showToastS(getCurrentActivity(), "修改成功");
            finish();
        }
    }
}
