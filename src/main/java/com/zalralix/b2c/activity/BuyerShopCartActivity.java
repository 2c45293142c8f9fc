/*
 * Shows the buyer's cart and sends checked items on to checkout. On each resume, onResume requests
 * the list (1003) and resets the total and select-all box. The reply replaces listsShopping and
 * builds a new adapter that is given the box and the total label. A long press confirms deletion
 * and sends request 333 with the row's product id and position; its reply removes that row
 * locally. Settlement copies the checked items into submitList and hands them to
 * BuyerOrderSubmitActivity under "myList".
 */
package com.zalralix.b2c.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.BuyerShopCartAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.BuyerShopCartEntity;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 买家购物车
 */
public class BuyerShopCartActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_fragment_shopcart;
    private CheckBox cb_fragment_shopcart_future_generations;
    private TextView tv_fragment_shopcart_total_price;
    private Button btn_fragment_shopcart_settlement;
    /**
     * listsDelete is later set to the same list object as listsShopping, so removing a row through
     * it also changes the list the adapter shows.
     */
    private List<BuyerShopCartEntity.buyerShopCartProductItem> listsShopping = new ArrayList<BuyerShopCartEntity.buyerShopCartProductItem>(), listsDelete;

    /**
     * Request codes used to tell the list reply (1003) from the delete reply (333) in
     * onNetValuesFinished.
     */
    private static final int GET_BUYER_SHOPCART = 1003, DELETE_BUYER_SHOPCART = 333;
    private BuyerShopCartAdapter mAdapter;
    /** listView点击的位置 */
    private int mPosition = 0;
    /** 当前页面是编辑还是完成 */
    private int shopStatus = 0;

    /**
     * Rebuilt on every settlement tap from the items checked at that moment.
     */
    List<BuyerShopCartEntity.buyerShopCartProductItem> submitList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View createSuccessView() {
        View view = View.inflate(getCurrentActivity(), R.layout.fragment_shopcart, null);
        return view;
    }

    @Override
    public void initView() {
        setTitle(R.string.SHOPCART_TITLE);
        lv_fragment_shopcart = (ListView) getLyContentView().findViewById(R.id.lv_fragment_shopcart);
        cb_fragment_shopcart_future_generations = (CheckBox) getLyContentView().findViewById(
                R.id.cb_fragment_shopcart_future_generations);
        btn_fragment_shopcart_settlement = (Button) getLyContentView().findViewById(
                R.id.btn_fragment_shopcart_settlement);
        btn_fragment_shopcart_settlement.setOnClickListener(this);
        tv_fragment_shopcart_total_price = (TextView) getLyContentView().findViewById(
                R.id.tv_fragment_shopcart_total_price);
        // Select-all copies its own state onto every item. It can be tapped only once a list
        // response has brought items.
        cb_fragment_shopcart_future_generations.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cb_fragment_shopcart_future_generations.isChecked()) {
                    for (int i = 0; i < listsShopping.size(); i++) {
                        listsShopping.get(i).setCheck(true);
                    }
                } else {
                    for (int i = 0; i < listsShopping.size(); i++) {
                        listsShopping.get(i).setCheck(false);
                    }
                }
                // Redraws the rows so each one shows its new check state.
                mAdapter.notifyDataSetInvalidated();
            }
        });
        // Starts out disabled; only a list reply with items enables it.
        cb_fragment_shopcart_future_generations.setClickable(false);

        lv_fragment_shopcart.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(getCurrentActivity())
                        .setTitle("温馨提示")
                        .setMessage("是否删除该商品")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is saved so the delete reply knows which local row
                                // to remove.
                                mPosition = position;
                                // Sends the product id of the pressed row and its position under
                                // request code 333.
                                VolleryHttpsUtils.deleteProduct(volleryUtils, getCurrentActivity(),
                                        DELETE_BUYER_SHOPCART, listsShopping.get(mPosition).getProduct_id(), mPosition);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                return false;
            }
        });
        getMyTitle().setBackgroundResource(R.color.dark_bule);
        ((RelativeLayout) findViewById(R.id.rl_fragment_shopcart)).setBackgroundResource(R.color.black_font);
        btn_fragment_shopcart_settlement.setBackgroundResource(R.color.dark_bule);
        btn_fragment_shopcart_settlement.setOnClickListener(this);
        // The right title button is set up with text and a listener but is hidden, so the edit
        // toggle cannot be reached from the screen.
        getRight().setVisibility(View.GONE);
        getRight().setText("编辑");
        getRight().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_fragment_shopcart_settlement:
            // Only checked items are collected; with none checked, nothing happens at the check
            // below.
            submitList = new ArrayList<BuyerShopCartEntity.buyerShopCartProductItem>();
            for (BuyerShopCartEntity.buyerShopCartProductItem item : listsShopping) {
                if (item.isCheck()) {
                    submitList.add(item);
                }
            }
            if (submitList.size() >= 1) {
                Bundle bundle = new Bundle();
                // The list goes into the bundle as Serializable, and the order page reads it back
                // under the same "myList" key.
                bundle.putSerializable("myList", (Serializable) submitList);
                intentJump(getCurrentActivity(), BuyerOrderSubmitActivity.class, bundle);
            }
            break;
        case R.id.tv_title_right:
            // shopStatus switches between 0 ("编辑") and 1 ("完成"), and the button label changes with
            // it.
            if (shopStatus == 0) {
                shopStatus = 1;
                getRight().setText("完成");
            } else {
                shopStatus = 0;
                getRight().setText("编辑");
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so coming back from checkout shows the
        // server's current cart.
        VolleryHttpsUtils.get_shopCart_list(volleryUtils, getCurrentActivity(), GET_BUYER_SHOPCART);
        // The total text and select-all box are reset here because the reply will build a fresh
        // adapter.
        tv_fragment_shopcart_total_price.setText("合计:￥ 0.00");
        cb_fragment_shopcart_future_generations.setChecked(false);
    }

    @Override
    public SharedPreferences getLoginUserSharedPre() {
        return null;
    }

    @Override
    public void netValues(VolleryUtils volleryUtils) {

    }

    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            if (requstCode == GET_BUYER_SHOPCART) {
                BuyerShopCartEntity entity = volleryUtils.getEntity(result, BuyerShopCartEntity.class);
                // The reply's list replaces the old one outright, and the new adapter is built
                // over it.
                listsShopping = entity.getResponse_data().getList();
                listsDelete = listsShopping;
                mAdapter = new BuyerShopCartAdapter(mContext, listsShopping, cb_fragment_shopcart_future_generations,
                        tv_fragment_shopcart_total_price);
                lv_fragment_shopcart.setAdapter(mAdapter);
                // An empty cart disables select-all; a cart with items enables it again.
                cb_fragment_shopcart_future_generations.setClickable(listsShopping.size() != 0);
            } else if (requstCode == DELETE_BUYER_SHOPCART) {

                LogUtil.i("position", mPosition + "");

                // Removes the saved position from the shared list; deleting position 2 of 5 leaves
                // 4 rows, and the rows after it move up one.
                listsDelete.remove(mPosition);

                mAdapter.notifyDataSetInvalidated();
            }
        } else {
            // Any rejected reply, whether for the list or a delete, disables select-all.
            cb_fragment_shopcart_future_generations.setClickable(false);
        }

    }

    @Override
    protected Object loadData() {
        return 0;
    }

    @Override
    public void onNetError(String errorCode) {

    }

    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        return (T) this;
    }
}
