/*
 * Shows a grid of twenty tool shortcuts, each an icon over a label, and opens an activity for the
 * one tapped, or a toast for the password-recovery entry. createSuccessView calls initData to fill
 * two parallel arrays of labels and icons, and initView then builds the grid from them through
 * initGirdView. Because initGirdView reads those arrays, createSuccessView must have run before
 * initView. A cell's grid position is its index in both arrays and also the case that picks its
 * target in the click switch. The fragment makes no network requests, so its reply callbacks do
 * nothing.
 */
package com.zalralix.b2c.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.AdviceActivity;
import com.zalralix.b2c.activity.AutobiographyGoodsManagementActivity;
import com.zalralix.b2c.activity.ChangeLoginPasswordActivity;
import com.zalralix.b2c.activity.ChangePayPasswordActivity;
import com.zalralix.b2c.activity.GoodsSalesActivity;
import com.zalralix.b2c.activity.MainActivity;
import com.zalralix.b2c.activity.MessageCenterActivity;
import com.zalralix.b2c.activity.MyBuyerActivity;
import com.zalralix.b2c.activity.OrderActivity;
import com.zalralix.b2c.activity.PurchaseGoodsManagementActivity;
import com.zalralix.b2c.activity.SalesOrderActivity;
import com.zalralix.b2c.activity.ShoppingAddressActivity;
import com.zalralix.b2c.activity.ShoppingCurrencyActivity;
import com.zalralix.b2c.activity.ShoppingGoldActivity;
import com.zalralix.b2c.activity.StoreAccountManageActivity;
import com.zalralix.b2c.activity.TransactionRecordsActivity;
import com.zalralix.b2c.activity.TranslationGoodsManagementActivity;
import com.zalralix.b2c.activity.VouchersActivity;
import com.zalralix.b2c.base.BaseFragment;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ToolsFragment extends BaseFragment{

	private GridView gv_fragment_tools;
	/**
	 * Labels by grid position; entry i pairs with tools_images[i], and both arrays hold 20
	 * entries.
	 */
	private String[] stringGirds;
	private int[] tools_images;
	/**
	 * Nothing in this class changes it, so the order screen is always sent 0.
	 */
	private int orderStatus = 0;//传给订单页的订单状态

	@Override
	protected void initView(View view) {
		gv_fragment_tools = (GridView) view.findViewById(R.id.gv_fragment_tools);
		initGirdView();
	}
	private void initData() {
		stringGirds = new String[]{"首页","进货订单","消息中心",
									"意见反馈","商铺信息","进货商品",
									"平移商品","自传商品","待销售订单",
									"商铺首页","货品销售","买家列表",
									"登录密码修改","支付密码修改","找回密码",
									"收货地址","购物币","购物券","购物金","流水记录"};
		// Same order as stringGirds; reordering one array without the other mismatches icons and
		// labels.
		tools_images = new int[]{	R.drawable.tools_home,R.drawable.tools_order,R.drawable.tools_message,
									R.drawable.tools_advice,R.drawable.tools_store,R.drawable.tools_stock,
									R.drawable.tools_translation,R.drawable.tools_auto,R.drawable.tools_for_sales,
									R.drawable.tools_store_home,R.drawable.tools_goods_sales,R.drawable.tools_buyers,
									R.drawable.tools_login,R.drawable.tools_pay,R.drawable.tools_found,
									R.drawable.tools_address,R.drawable.tools_money,R.drawable.tools_v,
									R.drawable.tools_gold,R.drawable.tools_record};
	}
	@Override
	protected View createSuccessView() {
		// Fills the arrays before inflating, so they are ready when initView reads them.
		initData();
		final View view = View.inflate(getActivity(), R.layout.fragment_tools, null);
		return view;

	}

	private void initGirdView() {
		// Each map binds "icon" and "name" to the image and text views of the item layout.
		ArrayList<HashMap<String, Object>> al=new ArrayList<HashMap<String,Object>>();
		for (int i = 0; i < stringGirds.length; i++) {
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("icon", tools_images[i]);
			map.put("name", stringGirds[i]);
			al.add(map);
			// The adapter and click listener are set on every pass of the loop; the last pass,
			// over all 20 maps, is the one left in place.
			SimpleAdapter sa=new SimpleAdapter(getActivity(), al, R.layout.item_home_girdview, new String[]{"icon","name"}, new int[]{R.id.iv_item_home_girdview,R.id.tv_item_home_girdview});
			gv_fragment_tools.setAdapter(sa);

			gv_fragment_tools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();

					// Case numbers follow array indexes, so adding or moving a tool means
					// renumbering these cases too.
					switch (position) {
					case 0://首页
						intent.setClass(mContext, MainActivity.class);
						startActivity(intent);
						break;
					case 1://进货订单
						// The order screen gets its status inside a bundle stored under the
						// "bundle" extra.
						final Bundle bundle = new Bundle();
						bundle.putInt("orderStatus", orderStatus);
						intent.putExtra("bundle", bundle);
						intent.setClass(mContext, OrderActivity.class);
						startActivity(intent);
						break;
					case 2://消息中心
						intent.setClass(mContext, MessageCenterActivity.class);
						startActivity(intent);
						break;
					case 3://意见反馈
						intent.setClass(mContext, AdviceActivity.class);
						startActivity(intent);
						break;
					case 4://商铺信息
						intent.setClass(mContext, StoreAccountManageActivity.class);
						startActivity(intent);
						break;
					case 5://进货商品
						intent.setClass(mContext, PurchaseGoodsManagementActivity.class);
						startActivity(intent);
						break;
					case 6://平移商品
						intent.setClass(mContext, TranslationGoodsManagementActivity.class);
						startActivity(intent);
						break;
					case 7://自传商品
						intent.setClass(mContext, AutobiographyGoodsManagementActivity.class);
						startActivity(intent);
						break;
					case 8://待销售订单
						intent.setClass(mContext, SalesOrderActivity.class);
						startActivity(intent);
						break;
					case 9://商铺首页
						intent.setClass(mContext, MainBuyActivity.class);
						startActivity(intent);
						break;
					case 10://货品销售
						intent.setClass(mContext, GoodsSalesActivity.class);
						startActivity(intent);
						break;
					case 11://买家列表
						intent.setClass(mContext, MyBuyerActivity.class);
						startActivity(intent);
						break;
					case 12://登录密码修改
						intent.setClass(mContext, ChangeLoginPasswordActivity.class);
						startActivity(intent);
						break;
					case 13://支付密码修改
						intent.setClass(mContext, ChangePayPasswordActivity.class);
						startActivity(intent);
						break;
					case 14://找回密码
						// This entry opens no screen; it only shows a short toast.
						Util.getInstance().showToastS(getActivity(), "该功能尚未开通~");
						break;
					case 15://收货地址
						intent.setClass(mContext, ShoppingAddressActivity.class);
						startActivity(intent);
						break;
					case 16://购物币
						intent.setClass(mContext, ShoppingCurrencyActivity.class);
						startActivity(intent);
						break;
					case 17://购物券
						intent.setClass(mContext, VouchersActivity.class);
						startActivity(intent);
						break;
					case 18://购物金
						intent.setClass(mContext, ShoppingGoldActivity.class);
						startActivity(intent);
						break;
					case 19://流水记录
						intent.setClass(mContext, TransactionRecordsActivity.class);
						startActivity(intent);
						break;
					// Positions run 0 to 19 and each has its own case.
					default:
						break;
					}
				}
			});
		}
	}

	/**
	 * No requests are sent, so both network callbacks are left empty.
	 */
	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

	}

	/**
	 * Returns null here, unlike the cart fragment, which returns its activity.
	 */
	@Override
	public Context getContext() {
		return null;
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
