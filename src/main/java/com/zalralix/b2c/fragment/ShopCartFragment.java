/*
 * Shows the shopping cart: every resume (and every unhide) resets the total and select-all, then
 * posts a cart fetch whose reply builds a new adapter over the returned items. Requests go out
 * through volleryUtils.postNetValues with a code, 1003 for fetch and 333 for delete, and
 * onNetValuesFinished routes each reply by that code. A long-press deletes an item after
 * confirmation, select-all toggles every item, and the settlement button sends the checked items
 * to OrderSubmitActivity. The lists, mAdapter and mPosition fields are shared between these
 * handlers and the reply callback.
 */
package com.zalralix.b2c.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.OrderSubmitActivity;
import com.zalralix.b2c.adapter.ShopCartAdapter;
import com.zalralix.b2c.base.BaseFragment;
import com.zalralix.b2c.entity.ShopCartEntity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartFragment extends BaseFragment implements View.OnClickListener{

	private static final long serialVersionUID = 1L;
	private ListView lv_fragment_shopcart;
	private CheckBox cb_fragment_shopcart_future_generations;
	private Button btn_fragment_shopcart_settlement;
	private TextView tv_fragment_shopcart_total_price;
	private ShopCartAdapter mAdapter;
	/**
	 * Starts empty, so tapping settlement before the first reply finds nothing to submit; each
	 * fetch reply swaps in the server's list by reference.
	 */
	private List<ShopCartEntity.shopCartItem> lists = new ArrayList<ShopCartEntity.shopCartItem>();
	private RelativeLayout rl_fragment_shopcart;
	/**
	 * Row whose delete request is pending; the 333 reply carries only the code, so this field
	 * tells it which row to drop.
	 */
	private int mPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Wires the views at once through initView, so the view fields are set before onResume writes
	 * to them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_shopcart, container, false);
		initView(view);
		return view;
	}
	
	
	@Override
	protected View createSuccessView() {
		final View view = View.inflate(getActivity(), R.layout.fragment_shopcart, null);
		return view;
	}
	
	@Override
	protected void initView(View view) {
		rl_fragment_shopcart = (RelativeLayout) view.findViewById(R.id.rl_fragment_shopcart);
		rl_fragment_shopcart.setBackgroundResource(R.color.grey_deep);
		lv_fragment_shopcart = (ListView) view.findViewById(R.id.lv_fragment_shopcart);
		cb_fragment_shopcart_future_generations = (CheckBox) view.findViewById(R.id.cb_fragment_shopcart_future_generations);
		btn_fragment_shopcart_settlement = (Button) view.findViewById(R.id.btn_fragment_shopcart_settlement);
		btn_fragment_shopcart_settlement.setOnClickListener(this);
		tv_fragment_shopcart_total_price = (TextView) view.findViewById(R.id.tv_fragment_shopcart_total_price);
		cb_fragment_shopcart_future_generations.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box has already toggled when this runs, so every item is set to match it;
				// with 3 items and the box now ticked, all 3 become true.
				if(cb_fragment_shopcart_future_generations.isChecked()){
					for (int i = 0; i < lists.size(); i++) {
						lists.get(i).setChecked_state(true);
					}
				}else{
					for (int i = 0; i < lists.size(); i++) {
						lists.get(i).setChecked_state(false);
					}
				}
				mAdapter.notifyDataSetInvalidated();
			}
		});
		// Select-all can be tapped only once a cart reply has brought items.
		cb_fragment_shopcart_future_generations.setClickable(false);
		//长按删除商品
		lv_fragment_shopcart.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Only the positive button sends a delete; cancelling leaves the cart untouched.
				new AlertDialog.Builder(getActivity())
				.setTitle("温馨提示")
				.setMessage("是否删除该商品")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//删除购物车商品
						mPosition = position;
						deleteProduct(mPosition);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
				.show();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});

		btn_fragment_shopcart_settlement.setOnClickListener(this);
		
	}
	/**
	 * 删除购物车商品
	 * @param position
	 */
	private void deleteProduct(int position) {
		// 发起网络请求
		Map<String, String> params = new HashMap();
		// The server identifies the item by the id of the entry at that row.
		params.put("product_id", lists.get(position).getId());	
		volleryUtils.postNetValues(getActivity(), Constants.DELETE_SHOP_CART, params, 333);
	}
	/**
	 * 获取购物车数据
	 */
	private void getShopCartData() {
		Map<String, String> params = new HashMap();
		volleryUtils.postNetValues(getActivity(), Constants.GET_SHOP_CART, params, 1003);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fragment_shopcart_settlement://确认
			//判断如果商品的state为true则进行下一步操作
			 submitList = new ArrayList<ShopCartEntity.shopCartItem>();
			for (ShopCartEntity.shopCartItem item : lists) {
				if(item.isChecked_state()){
					submitList.add(item);
				}
			}
			// With nothing checked the tap does nothing.
			if(submitList.size() >= 1){
				Intent mIntent=new Intent(getActivity(), OrderSubmitActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("status", 2);
				// The checked items travel as one Serializable under "myList" beside status 2,
				// inside a bundle stored as the "bundle" extra.
				bundle.putSerializable("myList",(Serializable)submitList);
				mIntent.putExtra("bundle", bundle);
				getActivity().startActivity(mIntent);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.e("Onresume", "调用了");
		// Clears the shown total before the refetch, since the new adapter is built only when the
		// reply arrives.
		tv_fragment_shopcart_total_price.setText("合计:￥ 0.00");
		cb_fragment_shopcart_future_generations.setChecked(false);
		getShopCartData();
	}
	
	List<ShopCartEntity.shopCartItem> submitList;

	@Override
	public void netValues(VolleryUtils volleryUtils) {
	}
	
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// A reply is parsed only when Util.getInstance().getData accepts it; otherwise select-all
		// is locked.
		if (Util.getInstance().getData(getActivity(), result, volleryUtils)) {
			if (requstCode == 1003) {
				final ShopCartEntity entity = volleryUtils.getEntity(result, ShopCartEntity.class);
				lists = entity.getResponse_data();
				// The checkbox and total-price view are passed into the adapter along with the new
				// list.
				mAdapter = new ShopCartAdapter(mContext, lists, cb_fragment_shopcart_future_generations, tv_fragment_shopcart_total_price);
				lv_fragment_shopcart.setAdapter(mAdapter);
				// 购物车空了不可点全选，有商品时可点
				cb_fragment_shopcart_future_generations.setClickable(lists.size() != 0);
			} else if (requstCode == 333) {//删除商品
				// Drops the row locally instead of refetching, then redraws and recomputes the
				// total; deleting row 1 of [A, B, C] leaves [A, C].
				lists.remove(mPosition);
				mAdapter.notifyDataSetInvalidated();
				mAdapter.setAllPrice();
			}
		}else{
			cb_fragment_shopcart_future_generations.setClickable(false);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding or showing the fragment drives its pause and resume by hand, so showing it again
		// refetches the cart.
		if (hidden) {
			onPause();
		} else {
			onResume();
		}
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public Application getApplication() {
		return null;
	}

	@Override
	public SharedPreferences getLoginUserSharedPre() {
		return null;
	}
}
