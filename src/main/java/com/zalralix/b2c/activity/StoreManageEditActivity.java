/*
 * Edit form for the shop's name, description, contact phone and address, prefilled from the Bundle
 * passed in and saved through one request. initView reads the extra named "bundle" and fills the
 * fields. It also relabels the right-hand title view as Save, and a tap on it posts all four
 * fields tagged 2003. When that reply passes Util's check the screen finishes.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.StoreManageEdit;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class StoreManageEditActivity extends BaseActivity {
    private EditText et_store_manage_edit_name, et_store_manage_edit_describe, et_store_manage_edit_phone;
    private LinearLayout ll_store_address_detail;
    private TextView tv_store_manage_edit_area;
    private EditText tv_store_manage_edit_detail;
    private TextView tv_store_manage_sava;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.STORE__EDIT);

    }

    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            if (requstCode == 2003) {
                StoreManageEdit entity = volleryUtils.getEntity(result, StoreManageEdit.class);
                // Finishing returns to the previous screen; StoreAccountManageActivity refetches
                // its data on resume, so it shows the saved values.
                getCurrentActivity().finish();
            }
        }
    }

    @Override
    protected Object loadData() {
        return 0;
    }

    @Override
    protected View createSuccessView() {
        View view = View.inflate(getCurrentActivity(), R.layout.activity_store_manage_edit, null);
        return view;
    }

    @Override
    public void initView() {
        // getBundleExtra returns null when no extra named "bundle" is present, and the getString
        // calls below would then throw; callers must supply it with the keys name, describe, phone
        // and address.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        et_store_manage_edit_name = (EditText) getLyContentView().findViewById(R.id.et_store_manage_edit_name);
        et_store_manage_edit_name.setText(bundle.getString("name"));
        et_store_manage_edit_describe = (EditText) getLyContentView().findViewById(R.id.et_store_manage_edit_describe);
        et_store_manage_edit_describe.setText(bundle.getString("describe"));
        et_store_manage_edit_phone = (EditText) getLyContentView().findViewById(R.id.et_store_manage_edit_phone);
        et_store_manage_edit_phone.setText(bundle.getString("phone"));

        //隐藏所在地
        ll_store_address_detail = (LinearLayout) getLyContentView().findViewById(R.id.ll_store_address_detail);
        // With the area row hidden, only the free-text detail address is edited and sent.
        ll_store_address_detail.setVisibility(View.GONE);
        tv_store_manage_edit_area = (TextView) getLyContentView().findViewById(R.id.tv_store_manage_edit_area);
        tv_store_manage_edit_detail = (EditText) getLyContentView().findViewById(R.id.tv_store_manage_edit_detail);
        tv_store_manage_edit_detail.setText(bundle.getString("address"));
        // The save action reuses the view getRight returns, relabelled with the Save string.
        tv_store_manage_sava = getRight();
        tv_store_manage_sava.setText(R.string.SAVE);
        tv_store_manage_sava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Server field names differ from the Bundle keys: phone is sent as contact and describe as
        // description. Each field goes out exactly as typed, even when empty.
        params.put("name", et_store_manage_edit_name.getText().toString());
        params.put("address", tv_store_manage_edit_detail.getText().toString());
        params.put("contact", et_store_manage_edit_phone.getText().toString());
        params.put("description", et_store_manage_edit_describe.getText().toString());
        volleryUtils.postNetValues(getCurrentActivity(), Constants.EDIT_SHOP_MSG, params, 2003);
    }

    @Override
    public void netValues(VolleryUtils volleryUtils) {
        this.volleryUtils = volleryUtils;
    }

    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        return (T) this;
    }

    @Override
    public void onNetError(String errorCode) {

    }
}
