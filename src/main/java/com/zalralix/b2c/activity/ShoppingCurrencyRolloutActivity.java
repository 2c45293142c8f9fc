/*
 * Sends a shopping-currency transfer built from four form fields. initView labels the amount row
 * and wires the confirm button. onClick trims the destination mobile, real name, amount and
 * payment password and posts them to SHOPPING_CURRENCY_ROLL_OUT. When Util.getData accepts the
 * reply, onNetValuesFinished shows a success toast; no balance is fetched, and replies under any
 * other code are ignored.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物币转出
 */
public class ShoppingCurrencyRolloutActivity extends BaseActivity implements OnClickListener {
    
    private TextView tv_activity_rollout;
    private TextView tv_rollout_total_amount;
    private EditText edt_rollout_account_destination;
    private EditText edt_rollout_name_destination;
    private EditText edt_rollout_account_rollout;
    private EditText edt_rollout_payment_password;
    private Button btn_rollout_confirm_rollout;
    
    String type = "money";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.SET_SHOPPING_CURRENCY_RECHARGE_ROLLOUT);
    }
    
    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            // 1001 is the only code this screen sends, so every accepted reply lands in this
            // branch.
            if (requstCode == 1001) {
                Util.getInstance().showToastS(getCurrentActivity(), "转出成功");
            }
        }
    }
    
    @Override
    protected Object loadData() {
        return 0;
    }
    
    @Override
    protected View createSuccessView() {
        View view = View.inflate(this, R.layout.activity_shopping_currency_rollout, null);
        return view;
    }
    
    @Override
    public void initView() {
        tv_activity_rollout = (TextView) getLyContentView().findViewById(R.id.tv_activity_rollout);
        // The label is set in code, replacing whatever text the layout gives it.
        tv_activity_rollout.setText("购物币金额:");
        tv_rollout_total_amount = (TextView) getLyContentView().findViewById(R.id.tv_rollout_total_amount);
        edt_rollout_account_destination = (EditText) getLyContentView().findViewById(R.id.edt_rollout_account_destination);
        edt_rollout_name_destination = (EditText) getLyContentView().findViewById(R.id.edt_rollout_name_destination);
        edt_rollout_account_rollout = (EditText) getLyContentView().findViewById(R.id.edt_rollout_account_rollout);
        edt_rollout_payment_password = (EditText) getLyContentView().findViewById(R.id.edt_rollout_payment_password);
        btn_rollout_confirm_rollout = (Button) getLyContentView().findViewById(R.id.btn_rollout_confirm_rollout);
        btn_rollout_confirm_rollout.setOnClickListener(this);
    }
    
    @Override
    public void netValues(VolleryUtils volleryUtils) {
        // onClick and onNetValuesFinished both use the utility stored here, so this has to run
        // before the confirm button is pressed.
        this.volleryUtils = volleryUtils;
        
    }
    
    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        // This is an unchecked cast to whatever type T the caller infers.
        return (T) this;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rollout_confirm_rollout:
                Map<String, String> params = new HashMap<String, String>();
                // Each field is sent as typed after trimming, so an empty field goes as an empty
                // string. The payment password travels in the same map as the other fields.
                params.put("target_mobile", edt_rollout_account_destination.getText().toString().trim());
                params.put("target_realname", edt_rollout_name_destination.getText().toString().trim());
                params.put("value", edt_rollout_account_rollout.getText().toString().trim());
                params.put("pay_password", edt_rollout_payment_password.getText().toString().trim());
                // Sent with postNetValues under code 1001, so a successful reply reaches the toast
                // branch in onNetValuesFinished.
                volleryUtils.postNetValues(getCurrentActivity(), Constants.SHOPPING_CURRENCY_ROLL_OUT, params, 1001);
                break;
        }
    }
    
    @Override
    public void onNetError(String errorCode) {}
    
}
