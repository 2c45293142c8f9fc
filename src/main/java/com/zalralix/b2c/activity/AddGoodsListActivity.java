/*
 * Lets the user page through a shop's products, tick items with quantities and submit them as a
 * new sale list. getProductData posts the current page, page size and shop id with request code
 * 1005, and onNetValuesFinished builds or extends the list and advances page. Pull-to-refresh
 * resets page to 1; load-more stops once a page comes back short. The right title button runs
 * saveData, which posts the ticked items with code 2005 and, on success, opens VerifyBuyerActivity
 * with the returned sale list id. volleryUtils is set in netValues and used by every request.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.AddGoodsListAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.AddGoods;
import com.zalralix.b2c.entity.BCCProductList;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 添加新的销售清单
 */
public class AddGoodsListActivity extends BaseActivity implements View.OnClickListener {

	private XListView lv_add_goods_list;
	private AddGoodsListAdapter mAdapter;
	/**
	 * On page 1 this is replaced by the response list and handed to a new adapter, so later addAll
	 * calls change the adapter's own data.
	 */
	private List<BCCProductList.BuyerItem> lists = new ArrayList<BCCProductList.BuyerItem>();
	/**
	 * Next page to request; starts at 1 and only advances after a successful product response.
	 */
	private int page = 1;
	/**
	 * Sent as the page size and also used to detect the last page.
	 */
	private int page_num = 10;

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Runs before the result check so the refresh and load-more spinners stop even when the
		// response is rejected.
		onLoad();
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			if (requstCode == 1005) {// 获取产品数据
				BCCProductList entity = volleryUtils.getEntity(result, BCCProductList.class);
				if (page == 1) {
					lists = entity.getResponse_data().getList();
					mAdapter = new AddGoodsListAdapter(getCurrentActivity(), lists);
					lv_add_goods_list.setAdapter(mAdapter);
				} else {
					lists.addAll(entity.getResponse_data().getList());
				}
				// Example: after the first page loads, page becomes 2, so the next load-more asks
				// for page 2.
				page++;
				mAdapter.notifyDataSetChanged();
				// Example: with page_num 10, a page of 7 items disables load-more; a full page of
				// 10 keeps it on until a shorter page arrives.
				if (entity.getResponse_data().getList().size() < page_num) {
					lv_add_goods_list.setPullLoadEnable(false);
				}
			} else if (requstCode == 2005) {// 保存数据
				AddGoods entity = volleryUtils.getEntity(result, AddGoods.class);
				Bundle bundle = new Bundle();
				bundle.putString("salesId", entity.getResponse_data().getSalelist_id());
				intentJump(getCurrentActivity(), VerifyBuyerActivity.class, bundle);
			}
		}
	}

	private void onLoad() {
		lv_add_goods_list.stopRefresh();
		lv_add_goods_list.stopLoadMore();
		lv_add_goods_list.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:
			saveData();
			break;
		default:
			break;
		}
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(), R.layout.activity_add_goods_list, null);
		return view;
	}

	@Override
	public void initView() {
		setTitle(R.string.ADD_SALELIST);
		getRight().setText(R.string.COMPLETE);
		getRight().setOnClickListener(this);
		lv_add_goods_list = (XListView) getLyContentView().findViewById(R.id.lv_add_goods_list);
		lv_add_goods_list.setPullLoadEnable(true);
		lv_add_goods_list.setPullRefreshEnable(true);
		lv_add_goods_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				// Re-enabled because an earlier short page may have turned load-more off.
				lv_add_goods_list.setPullLoadEnable(true);
				getProductData();
			}

			@Override
			public void onLoadMore() {
				getProductData();
			}
		});
		getProductData();
	}

	private void saveData() {
		JsonArray array = new JsonArray();
		// Only ticked items are sent, each as its product id and chosen quantity.
		for (BCCProductList.BuyerItem item : lists) {
			if (item.getCheck()) {
				JsonObject obj = new JsonObject();
				obj.addProperty("product_id", item.getId());
				obj.addProperty("num", item.getNum());
				array.add(obj);
			}
		}
		// With nothing ticked, a toast is shown and no request is made.
		if (array.size() == 0) {
			Util.getInstance().showToastS(getCurrentActivity(), "请添加商品");
		} else {
			VolleryHttpsUtils.addSaleList(volleryUtils, getCurrentActivity(), 2005, array.toString(), "1");
		}
	}

	/**
	 * 获取产品数据
	 */
	private void getProductData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("num", page_num + "");
		params.put("shop_id", Constants.SHOP_ID);
		// Code 1005 routes the response to the product branch of onNetValuesFinished.
		volleryUtils.postNetValues(getCurrentActivity(), Constants.B2C2C_SHOP_PRODUCT_LISTS, params, 1005);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetError(String errorCode) {
		// Only stops the spinners; page is not advanced, so the next pull retries the same page.
		onLoad();
	}
}
