/*
 * Shows the set-password screen. createSuccessView inflates the set_password layout, and onCreate
 * sets the title and then calls initView. initView looks up the verification-code and password
 * fields and the two buttons in getLyContentView, and routes their clicks, and those of the
 * header's right view, to onClick. No request is sent here, and the network callbacks are left
 * empty, so nothing reaches onNetValuesFinished.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseActivity implements OnClickListener {
    
    private EditText edt_set_password_get_verification_code;
    private EditText edt_set_password_new_passsword;
    private EditText edt_set_password_confirm_new_passsword;
    private Button btn_set_password_get_verification_code;
    private Button btn_set_password_modify;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.SET_PASSWORD);
        initView();
    }
    
    @Override
    protected Object loadData() {
        return 0;
    }
    
    @Override
    protected View createSuccessView() {
        View setPasswordView = View.inflate(this, R.layout.set_password, null);
        return setPasswordView;
    }
    
    @Override
    public void initView() {
        // Views are found in getLyContentView rather than in the activity's own content, so every
        // lookup depends on the inflated set_password layout being reachable there when onCreate
        // calls initView.
        edt_set_password_get_verification_code = (EditText) getLyContentView().findViewById(R.id.edt_set_password_get_verification_code);
        edt_set_password_new_passsword = (EditText) getLyContentView().findViewById(R.id.edt_set_password_new_passsword);
        edt_set_password_confirm_new_passsword = (EditText) getLyContentView().findViewById(R.id.edt_set_password_confirm_new_passsword);
        btn_set_password_get_verification_code = (Button) getLyContentView().findViewById(R.id.btn_set_password_get_verification_code);
        btn_set_password_modify = (Button) getLyContentView().findViewById(R.id.btn_set_password_modify);
        getRight().setOnClickListener(this);
        btn_set_password_get_verification_code.setOnClickListener(this);
        btn_set_password_modify.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set_password_get_verification_code:
                break;
            case R.id.btn_set_password_modify:
                break;
        }
    }
    
    @Override
    public void onNetValuesFinished(String result, int requstCode) {}
    
    @Override
    public void netValues(VolleryUtils volleryUtils) {}
    
    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        // This is an unchecked cast: T is inferred by the caller, so asking for an incompatible
        // type fails with ClassCastException where the result is used.
        return (T) this;
    }
    
    @Override
    public void onNetError(String errorCode) {}
}
