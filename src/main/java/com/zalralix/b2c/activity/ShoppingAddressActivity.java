/*
 * Lists the user's shipping addresses and hands the default one back to the caller on exit.
 * initView wires the header's left view and the new-address button, creates the adapter and posts
 * a SELECT_ADDRESS request under code 1001. onNetValuesFinished parses the GetAddress reply into
 * lists and binds it to the list view, and onResume posts the same request each time the screen
 * comes back. Leaving through the left header view or the back key goes through finishActivity,
 * which returns result 10086 carrying the first address whose is_default is "1".
 */
package com.zalralix.b2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.ShippingAddressAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.GetAddress;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配送地址
 */
public class ShoppingAddressActivity extends BaseActivity implements OnClickListener {
    
    private ListView lv_shipping_address;
    private Button btn_shipping_address_new;
    
    /** 配送地址适配器 */
    private ShippingAddressAdapter myAdapter;
    
    /**
     * Shared by onClick and finishActivity; each replaces it with a new Bundle before filling it.
     */
    Bundle bundle;
    
    /**
     * Null until the first 1001 reply is parsed; each later reply replaces the whole list.
     */
    List<GetAddress.addressItem> lists;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.SHIPPING_ADDRESS_MANAGEMENT);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shipping_address_new:
                bundle = new Bundle();
                // On this path AddressEditActivity receives status "0" in its bundle.
                bundle.putString("status", "0");
                intentJump(getCurrentActivity(), AddressEditActivity.class, bundle);
                break;
            case R.id.tv_title_left:
                finishActivity();
                break;
        }
    }
    
    private void finishActivity() {
        Intent mIntent = new Intent();
        bundle = new Bundle();
        // 地址列表可能尚未加载完成
        if (lists != null) {
            for (GetAddress.addressItem item : lists) {
                // Only the first default match is returned. With no default, or before the list
                // has loaded, the bundle stays empty but is still attached under "bundle".
                if (item.getIs_default().equals("1")) {
                    bundle.putSerializable("address", item);
                    break;
                }
            }
        }
        mIntent.putExtra("bundle", bundle);
        setResult(10086, mIntent);
        finish();
    }
    
    @Override
    protected Object loadData() {
        return 0;
    }
    
    @Override
    protected View createSuccessView() {
        View view = View.inflate(getCurrentActivity(), R.layout.activity_shipping_address, null);
        return view;
    }
    
    @Override
    public void initView() {
        getLeft().setOnClickListener(this);
        lv_shipping_address = (ListView) getLyContentView().findViewById(R.id.lv_shipping_address);
        btn_shipping_address_new = (Button) getLyContentView().findViewById(R.id.btn_shipping_address_new);
        btn_shipping_address_new.setOnClickListener(this);
        myAdapter = new ShippingAddressAdapter(getCurrentActivity());
        // The adapter is created before the request goes out, so onNetValuesFinished can fill it
        // whenever the reply arrives.
        getData();
    }
    
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        // Even an empty parameter map still produces a POST, and its reply comes back through
        // onNetValuesFinished with code 1001.
        volleryUtils.postNetValues(getCurrentActivity(), Constants.SELECT_ADDRESS, params, 1001);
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
    public void onNetValuesFinished(String result, int requstCode) {
        // A reply is parsed only when Util.getData accepts the result.
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            if (requstCode == 1001) {
                GetAddress bean = volleryUtils.getEntity(result, GetAddress.class);
                lists = bean.getResponse_data().getList();
                myAdapter.setLists(lists);
                lv_shipping_address.setAdapter(myAdapter);
            }
        }
    }
    
    @Override
    public void onNetError(String errorCode) {}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_DEL) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    finishActivity();
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again here refreshes the list after returning from AddressEditActivity. This
        // uses myAdapter from initView, so initView must have run before the first onResume.
        getData();
        myAdapter.notifyDataSetChanged();
    }
}
