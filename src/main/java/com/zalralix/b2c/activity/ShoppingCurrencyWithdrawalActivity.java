/*
 * Shows only the shared activity_prompt layout under the withdrawal title. It looks up no views,
 * sends no requests and leaves every network callback empty.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

/**
 * 购物币提现
 */
public class ShoppingCurrencyWithdrawalActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.WITHDRAWAL);
    }
    
    @Override
    protected Object loadData() {
        return 0;
    }
    
    @Override
    protected View createSuccessView() {
        // Uses the shared activity_prompt layout rather than a layout of its own.
        View view = View.inflate(this, R.layout.activity_prompt, null);
        return view;
    }
    
    @Override
    public void initView() {}
    
    @Override
    public void netValues(VolleryUtils volleryUtils) {}
    
    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        // Returns this, cast unchecked to whatever type the caller expects.
        return (T) this;
    }
    
    @Override
    public void onNetValuesFinished(String result, int requstCode) {}
    
    @Override
    public void onNetError(String errorCode) {}
}
