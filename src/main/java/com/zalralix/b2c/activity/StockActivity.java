/*
 * Lists the cart items returned by the server under the stock title. It lets the user tick items,
 * delete one by long press, and carry the ticked ones to order submission. Each onResume posts
 * request 1003; onNetValuesFinished then swaps in the returned list, builds a fresh
 * ShopCartAdapter and unlocks select-all when there are items. A confirmed long press stores the
 * row in mPosition and posts request 333 with that item's product_id; when the 333 reply passes,
 * the same row is removed locally and the adapter redrawn. lists, mAdapter and mPosition are the
 * state these callbacks share, so each reply is read against whatever they hold when it arrives.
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
import com.zalralix.b2c.adapter.ShopCartAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.ShopCartEntity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 库存
 *
 */
public class StockActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final long serialVersionUID = 1L;

    private ListView lv_fragment_shopcart;

    /**
     * Rows behind the list view; each 1003 reply replaces this list outright instead of merging
     * into it.
     */
    private List<ShopCartEntity.shopCartItem> lists = new ArrayList<ShopCartEntity.shopCartItem>();

    /**
     * 全选
     */
    private CheckBox cb_fragment_shopcart_future_generations;

    private TextView tv_fragment_shopcart_total_price;

    private Button btn_fragment_shopcart_settlement;
    private RelativeLayout rl_fragment_shopcart;
    private ShopCartAdapter mAdapter;
    /**
     * Ticked items gathered by the last settlement tap; rebuilt from scratch on every tap.
     */
    List<ShopCartEntity.shopCartItem> submitList;
    /**
     * Row picked for deletion; kept until the 333 reply so the row removed locally is the one
     * whose product_id was sent.
     */
    private int mPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.STOCK);
    }

    @Override
    protected View createSuccessView() {
        //加载成功
        View view = View.inflate(getCurrentActivity(), R.layout.fragment_shopcart, null);
        return view;
    }

    @Override
    public void initView() {
        rl_fragment_shopcart = (RelativeLayout) getLyContentView().findViewById(R.id.rl_fragment_shopcart);
        rl_fragment_shopcart.setBackgroundResource(R.color.grey_deep);
        lv_fragment_shopcart = (ListView) getLyContentView().findViewById(R.id.lv_fragment_shopcart);

        cb_fragment_shopcart_future_generations = (CheckBox) getLyContentView().findViewById(R.id.cb_fragment_shopcart_future_generations);
        btn_fragment_shopcart_settlement = (Button) getLyContentView().findViewById(R.id.btn_fragment_shopcart_settlement);
        btn_fragment_shopcart_settlement.setOnClickListener(this);
        tv_fragment_shopcart_total_price = (TextView) getLyContentView().findViewById(R.id.tv_fragment_shopcart_total_price);
        cb_fragment_shopcart_future_generations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the box's new state to every item, then invalidates the adapter so each
                // row redraws its tick; mAdapter exists here because the box is only clickable
                // after a 1003 reply has created it.
                if (cb_fragment_shopcart_future_generations.isChecked()) {
                    for (int i = 0; i < lists.size(); i++) {
                        lists.get(i).setChecked_state(true);
                    }
                } else {
                    for (int i = 0; i < lists.size(); i++) {
                        lists.get(i).setChecked_state(false);
                    }
                }
                mAdapter.notifyDataSetInvalidated();
            }
        });
        // Select-all can be tapped only once a 1003 response has brought items.
        cb_fragment_shopcart_future_generations.setClickable(false);
        lv_fragment_shopcart.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(getCurrentActivity()).setTitle("温馨提示")
                        .setMessage("是否删除该商品")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is saved before posting so onNetValuesFinished can
                                // remove the same row once the server confirms the delete.
                                mPosition = position;
                                deleteProduct(mPosition);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                }).show();
                return false;
            }
        });
        btn_fragment_shopcart_settlement.setOnClickListener(this);
    }
    private void deleteProduct(int position){
        Map<String, String> params = new HashMap<String, String>();
        // Sends only the item's id; the local list is left untouched until the 333 reply passes.
        params.put("product_id",lists.get(position).getId());
        volleryUtils.postNetValues(getCurrentActivity(), Constants.DELETE_SHOP_CART,params,333);
    }

    private void getShopCartData() {
        Map<String, String> params = new HashMap<>();
        // Posts with no parameters; the reply comes back to onNetValuesFinished tagged 1003.
        volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_SHOP_CART, params, 1003);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fragment_shopcart_settlement:
                // Collects only ticked items in list order; with four rows of which the second and
                // fourth are ticked, submitList holds those two.
                submitList = new ArrayList<>();
                for (ShopCartEntity.shopCartItem item : lists) {
                    if (item.isChecked_state()) {
                        submitList.add(item);
                    }
                }
                // With nothing ticked the tap does nothing; otherwise the items go to
                // OrderSubmitActivity under "myList" with status 2.
                if (submitList.size() >= 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 2);
                    // The cast holds because submitList is an ArrayList, which implements
                    // Serializable.
                    bundle.putSerializable("myList", (Serializable) submitList);
                    intentJump(getCurrentActivity(), OrderSubmitActivity.class, bundle);
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
            // Refetching on every resume rebuilds the list from the server, which also clears any
            // ticks made before leaving the screen.
            getShopCartData();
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

        // Both request branches run only when Util's check of the reply passes; a failed check
        // just locks select-all.
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            if (requstCode == 1003) {
                ShopCartEntity entity = volleryUtils.getEntity(result, ShopCartEntity.class);
                // The new adapter wraps the fresh list and is also handed the select-all box and
                // the total-price view.
                lists = entity.getResponse_data();
                mAdapter = new ShopCartAdapter(mContext, lists, cb_fragment_shopcart_future_generations,
                        tv_fragment_shopcart_total_price);
                lv_fragment_shopcart.setAdapter(mAdapter);
                // Fresh data starts with the select-all box cleared.
                cb_fragment_shopcart_future_generations.setChecked(false);
                // 购物车空了，不可点全选；有商品时可点
                cb_fragment_shopcart_future_generations.setClickable(lists.size() != 0);
            }else if (requstCode ==333){
                // Removes the row recorded at long-press time, then calls setAllPrice so the total
                // follows the shortened list.
                lists.remove(mPosition);
                mAdapter.notifyDataSetInvalidated();
                mAdapter.setAllPrice();
            }
        } else {
            // Keeps select-all locked after a failed reply, so its handler never runs without an
            // adapter.
            cb_fragment_shopcart_future_generations.setClickable(false);
        }
    }

    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        // Unchecked cast: the caller chooses T, and any T this object is not fails with a
        // ClassCastException where the result is used.
        return (T) this;
    }

    @Override
    public void onNetError(String errorCode) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected Object loadData() {

        return 0;
    }
}
