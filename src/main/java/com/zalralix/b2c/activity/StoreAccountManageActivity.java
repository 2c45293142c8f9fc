/*
 * Shows the shop's profile and its owner's details, and opens StoreManageEditActivity to change
 * the shop's name, description, phone and address. Every onResume posts two requests with empty
 * parameters: shop info tagged 10002 and user message tagged 1004. onNetValuesFinished fills a
 * separate set of text views for each tag, so the two replies may arrive in either order. The edit
 * button reads its values back from those text views, not from the parsed entities, so it passes
 * whatever is on screen. Because the data is refetched on resume, coming back from the edit screen
 * reloads it from the server.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.ShopInfo;
import com.zalralix.b2c.entity.UserMessage;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class StoreAccountManageActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_store_manage_edit;
    private TextView tv_store_manage_name, tv_store_manage_describe, tv_store_manage_phone, tv_shop_manage_shopkeeper;
    private TextView tv_shop_manage_number, tv_store_manage_address_detail, tv_shop_manage_address;
    private RelativeLayout rl_address_detail;
    private TextView tv_shop_manage_max_added, tv_shop_manage_already_added;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.SHOP_MANAGE);

    }

    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        System.out.println(result);
        // Replies that fail Util's check are ignored, leaving the views with their previous text.
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            if (requstCode == 10002) {
                // The 10002 reply supplies the shop's name, description, contact and detail
                // address, plus the two listing counts.
                ShopInfo shopInfo = volleryUtils.getEntity(result, ShopInfo.class);
                tv_store_manage_name.setText(shopInfo.getResponse_data().getName());
                tv_store_manage_describe.setText(shopInfo.getResponse_data().getDescription());
                tv_store_manage_phone.setText(shopInfo.getResponse_data().getContact());
                tv_store_manage_address_detail.setText(shopInfo.getResponse_data().getAddress());
                // Appending "" makes each count a String; an int passed straight to setText would
                // be read as a string resource id.
                tv_shop_manage_max_added.setText(shopInfo.getResponse_data().getMax_on_num() + "");
                tv_shop_manage_already_added.setText(shopInfo.getResponse_data().getHave_on_num() + "");
            } else if (requstCode == 1004) {
                // The 1004 reply supplies the owner's real name, mobile number and address.
                UserMessage userMessage = volleryUtils.getEntity(result, UserMessage.class);
                tv_shop_manage_address.setText(userMessage.getResponse_data().getAddress());
                tv_shop_manage_shopkeeper.setText(userMessage.getResponse_data().getReal_name());
                tv_shop_manage_number.setText(userMessage.getResponse_data().getMobile());
                tv_shop_manage_address.setText(userMessage.getResponse_data().getAddress());
            }
        }

    }

    @Override
    protected Object loadData() {
        return 0;
    }

    @Override
    protected View createSuccessView() {
        View view = View.inflate(getCurrentActivity(), R.layout.activity_store_account_manage, null);
        return view;
    }

    @Override
    public void initView() {
        // onNetValuesFinished writes to the fields assigned here, so these lookups must be done
        // before any reply is handled.
        btn_store_manage_edit = (Button) getLyContentView().findViewById(R.id.btn_store_manage_edit);
        tv_store_manage_name = (TextView) getLyContentView().findViewById(R.id.tv_store_manage_name);
        tv_store_manage_describe = (TextView) getLyContentView().findViewById(R.id.tv_store_manage_describe);
        tv_store_manage_phone = (TextView) getLyContentView().findViewById(R.id.tv_store_manage_phone);
        tv_shop_manage_shopkeeper = (TextView) getLyContentView().findViewById(R.id.tv_shop_manage_shopkeeper);
        rl_address_detail = (RelativeLayout) getLyContentView().findViewById(R.id.rl_address_detail);
        tv_shop_manage_number = (TextView) getLyContentView().findViewById(R.id.tv_shop_manage_number);
        tv_store_manage_address_detail = (TextView) getLyContentView().findViewById(R.id.tv_store_manage_address_detail);
        tv_shop_manage_address = (TextView) getLyContentView().findViewById(R.id.tv_shop_manage_address);
        tv_shop_manage_max_added = (TextView) getLyContentView().findViewById(R.id.tv_shop_manage_max_added);
        tv_shop_manage_already_added = (TextView) getLyContentView().findViewById(R.id.tv_shop_manage_already_added);

        btn_store_manage_edit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Both requests share the same empty parameter map.
        volleryUtils.postNetValues(getCurrentActivity(), Constants.SHOP_INFO, params, 10002);
        volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_USER_MESSAGE, params, 1004);
    }

    @Override
    public void netValues(VolleryUtils volleryUtils) {
        // Keeps the utility handed in, so getData posts through it.
        this.volleryUtils = volleryUtils;
    }

    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        return (T) this;
    }

    @Override
    public void onNetError(String errorCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_store_manage_edit:
                Bundle bundle = new Bundle();
                // These keys must match the ones StoreManageEditActivity reads (name, describe,
                // phone, address); the address passed is the shop's detail address, not the
                // owner's.
                bundle.putString("name", tv_store_manage_name.getText().toString());
                bundle.putString("describe", tv_store_manage_describe.getText().toString());
                bundle.putString("phone", tv_store_manage_phone.getText().toString());
                bundle.putString("address", tv_store_manage_address_detail.getText().toString());
                intentJump(getCurrentActivity(), StoreManageEditActivity.class, bundle);
                break;
        }
    }
}
