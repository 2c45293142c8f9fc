/*
 * Shows the cart items handed over for checkout and submits them as one order. initView takes the
 * list from the "bundle" extra under "myList", gives it to the adapter and fills in the totals.
 * The submit button turns the checked items into a JSON array and posts it as request 2005. A
 * successful reply stores the returned salelist id and shows it in a modal dialog whose button
 * goes to MainBuyActivity.
 */
package com.zalralix.b2c.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.BuyerSubmitOrderAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.entity.BuyerOrderData;
import com.zalralix.b2c.entity.BuyerShopCartEntity;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.MyListView;

import java.util.ArrayList;

/**
 * 提交清单
 *
 */

public class BuyerOrderSubmitActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_activity_buyer_order_submit_all_price, tv_activity_buyer_order_submit_all_num,
            tv_activity_buyer_order_submit_totalprice,tv_buyer_order_number;
    private MyListView lv_activity_buyer_order_submit;
    private Button bt_activity_buyer_order_submit, bt_dialog_submit_sucess;
    private BuyerSubmitOrderAdapter mAdapter;
    private ArrayList<BuyerShopCartEntity.buyerShopCartProductItem> lists;
    private ScrollView sv_activity_buyer;
    
    /**
     * Order id from the 2005 reply; it stays empty until that reply and is read by the success
     * dialog.
     */
    private String buyerOrderId="";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.SUBMIT_ORDER);

    }

    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            // Only the 2005 submit reply is handled; replies that Util.getData rejects show
            // nothing.
            if (requstCode == 2005) {

                BuyerOrderData entity=volleryUtils.getEntity(result, BuyerOrderData.class);
                buyerOrderId=entity.getResponse_data().getSalelist_id();

                // The dialog is built after the id is stored, because it reads buyerOrderId when
                // it opens.
                showSucessDialog();
            }
        }
    }

    @Override
    public void onNetError(String errorCode) {

    }

    private void saveData() {
        // Each checked item becomes {"product_id", "num"}; two checked items give a two-element
        // array, and unchecked items are left out.
        JsonArray array = new JsonArray();
        for (BuyerShopCartEntity.buyerShopCartProductItem item : lists) {
            if (item.isCheck()) {
                JsonObject obj = new JsonObject();
                obj.addProperty("product_id", item.getProduct_id());
                obj.addProperty("num", item.getNum());
                array.add(obj);
            }
        }
        // The array goes out as JSON text together with the fixed argument "2", under request code
        // 2005.
        VolleryHttpsUtils.addSaleList(volleryUtils, getCurrentActivity(), 2005,
                array.toString(), "2");
    }

    @Override
    protected Object loadData() {
        return 0;
    }

    @Override
    protected View createSuccessView() {
        View view = View.inflate(this, R.layout.activity_buyer_order_submit, null);
        return view;
    }

    @Override
    public void initView() {

        // The intent must hold a "bundle" extra with a serializable list under "myList"; the cast
        // to ArrayList is unchecked.
        lists = (ArrayList<BuyerShopCartEntity.buyerShopCartProductItem>) getIntent().getBundleExtra("bundle").getSerializable("myList");
        tv_activity_buyer_order_submit_all_price = (TextView) getLyContentView().findViewById(
                R.id.tv_activity_buyer_order_submit_all_price);
        tv_activity_buyer_order_submit_all_num = (TextView) getLyContentView().findViewById(
                R.id.tv_activity_buyer_order_submit_all_num);

        tv_activity_buyer_order_submit_totalprice = (TextView) getLyContentView().findViewById(
                R.id.tv_activity_buyer_order_submit_totalprice);
        sv_activity_buyer = (ScrollView) findViewById(R.id.sv_activity_buyer);
        // Scrolls the page back to the top on entry.
        sv_activity_buyer.smoothScrollTo(0, 0);

        lv_activity_buyer_order_submit = (MyListView) findViewById(R.id.lv_activity_buyer_order_submit);
        // The adapter shows the same list object that saveData later walks, so check states are
        // read from these items.
        mAdapter = new BuyerSubmitOrderAdapter(this);
        mAdapter.setmProductList(lists);
        lv_activity_buyer_order_submit.setAdapter(mAdapter);

        bt_activity_buyer_order_submit = (Button) getLyContentView().findViewById(R.id.bt_activity_buyer_order_submit);
        getMyTitle().setBackgroundResource(R.color.dark_bule);
        bt_activity_buyer_order_submit.setOnClickListener(this);

        setData();
    }

    private void setData() {
        // Totals cover every item in lists, not only the checked ones. The cart sends only checked
        // items, so the two match. Example: price 1500 × 2 plus 500 × 1 gives 3500 fen and a count
        // of 3.
        float allPrice = 0f;
        int allNum = 0;
        for (int i = 0; i < lists.size(); i++) {
            float price = lists.get(i).getPrice();
            allPrice += price * lists.get(i).getNum();
            allNum += lists.get(i).getNum();
        }

        // The same fen total, turned into yuan, is shown twice: plain here and with a ￥ prefix in
        // the total line.
        tv_activity_buyer_order_submit_all_price.setText(FenAndYuan.fromFenToYuan(allPrice) + "");
        tv_activity_buyer_order_submit_all_num.setText(allNum + "");
        tv_activity_buyer_order_submit_totalprice.setText("￥" + FenAndYuan.fromFenToYuan(allPrice));

    }

    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        return (T) this;
    }

    @Override
    public void netValues(VolleryUtils volleryUtils) {
        this.volleryUtils = volleryUtils;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_activity_buyer_order_submit:
            saveData();
            break;
        case R.id.bt_dialog_submit_sucess:
            // The success dialog's button routes here, because it was registered with this
            // activity as its listener.
            intentJump(getCurrentActivity(), MainBuyActivity.class, null);
            break;
        }
    }

    private void showSucessDialog() {

        // A title-less dialog shows the order number. Since setCanceledOnTouchOutside(false) is
        // set, a touch outside does not close it.
        Dialog dialog = new Dialog(BuyerOrderSubmitActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_submit_sucess);
        bt_dialog_submit_sucess = (Button) dialog.findViewById(R.id.bt_dialog_submit_sucess);
        bt_dialog_submit_sucess.setOnClickListener(this);
        
        tv_buyer_order_number=(TextView) dialog.findViewById(R.id.tv_buyer_order_number);
        tv_buyer_order_number.setText("清单号:"+buyerOrderId);
        

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }
}
