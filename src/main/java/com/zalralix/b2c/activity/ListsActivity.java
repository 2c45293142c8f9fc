/*
 * Shows the products of one category in a paged, pull-to-refresh XListView, with a price-sort
 * toggle and a drop-down filter of sub-categories. Every product request goes through getData with
 * code 10004. It carries the current page, pageNum and category_sub_id, plus a sort value when one
 * is given. The reply replaces mProductList on page 1 or appends to it. The filter popup uses a
 * ClassfyListRightAdapter that receives mHandler and the popup, and a message with what 1 resets
 * paging and sort, then reloads. Sub-categories are fetched with code 1007 and cached in
 * category_lists for later popup openings.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.ClassfyListRightAdapter;
import com.zalralix.b2c.adapter.listProductAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.CategorySecondList;
import com.zalralix.b2c.entity.HomeProductList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListsActivity extends BaseActivity implements View.OnClickListener {
	private View commodityView;
	private ClassfyListRightAdapter mAdapter;
	public String categoryId;

	private XListView lv_activity_list;
	private TextView tv_pop_screening_confim;
	private TextView tv_activity_list_price; // 价格
	private TextView tv_activity_list_screening; // 筛选
	private ImageView iv_activity_list_price;

	private int page = 1;
	private int pageNum = 20;
	private listProductAdapter listActivityListViewAdapter;
	private List<HomeProductList.ProductItem> mProductList;
	private PopupWindow popupWindow;
	private List<CategorySecondList.CategorySecondSub> category_lists;
	private String category_name;
	private LinearLayout ll_list_title;

	/**
	 * Message 1 reloads from page 1 with sort cleared to 0 and no sort parameter sent, using
	 * whatever category_sub_id holds at that moment.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				lv_activity_list.setPullLoadEnable(true);
				page = 1;
				sort = 0;
				getData("", category_sub_id);
				break;
			}
		};
	};
	/**
	 * Current sort code: 0 after a filter change, 2 or 3 from the price toggle. Refresh and
	 * load-more resend it as a string.
	 */
	private int sort;

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		commodityView = View.inflate(this, R.layout.activity_list, null);
		return commodityView;
	}

	/**
	 * Public and static, so every instance shares it and code outside the class can change it;
	 * initView seeds it with the intent's category_id.
	 */
	public static String category_sub_id;

	@Override
	public void initView() {
		setTitle(R.string.LISTS_TITLE);
		categoryId = getIntent().getBundleExtra("bundle").getString(
				"category_id");
		category_name = getIntent().getBundleExtra("bundle").getString(
				"category_name");
		category_sub_id = categoryId;
		getEditText().setVisibility(View.GONE);
		lv_activity_list = (XListView) commodityView
				.findViewById(R.id.lv_activity_list);
		lv_activity_list.setPullLoadEnable(true);
		lv_activity_list.setPullRefreshEnable(true);

		lv_activity_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				lv_activity_list.setPullLoadEnable(true);
				getData(sort + "", category_sub_id);
			}

			@Override
			public void onLoadMore() {
				getData(sort + "", category_sub_id);
			}
		});

		tv_activity_list_screening = (TextView) commodityView
				.findViewById(R.id.tv_activity_list_screening);
		iv_activity_list_price = (ImageView) findViewById(R.id.iv_activity_list_price);

		tv_activity_list_price = (TextView) commodityView
				.findViewById(R.id.tv_activity_list_price);
		ll_list_title = (LinearLayout) findViewById(R.id.ll_list_title);

		tv_activity_list_price.setOnClickListener(this);
		tv_activity_list_screening.setOnClickListener(this);

		// The adapter is built with only the context; products reach it through setmProductList
		// when the first page arrives.
		listActivityListViewAdapter = new listProductAdapter(this);
		getData("", category_sub_id);
		lv_activity_list.setAdapter(listActivityListViewAdapter);

		lv_activity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();

				// The list's click position is one higher than the index in mProductList, so
				// position 1 maps to element 0.
				bundle.putString("product_id", mProductList.get(position - 1)
						.getId());
				intentJump(getCurrentActivity(), ProductDetailActivity.class,
						bundle);
			}
		});
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		onLoad();
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			if (requstCode == 10004) { // 商品列表排序

				LogUtil.e("10004  商品列表排序", result);
				HomeProductList productList = volleryUtils.getEntity(result,
						HomeProductList.class);
				// A null list leaves everything unchanged, including page, so the next load-more
				// asks for the same page again.
				if (productList.getResponse_data().getList() != null) {
					if (page == 1) {
						mProductList = productList.getResponse_data().getList();
						listActivityListViewAdapter
								.setmProductList(mProductList);

					} else {
						mProductList.addAll(productList.getResponse_data()
								.getList());
					}
					listActivityListViewAdapter.notifyDataSetChanged();
					page++;
					// Example: with pageNum 20, a reply of 12 products marks the end and turns
					// load-more off until a refresh, price click or filter change turns it back
					// on.
					if (productList.getResponse_data().getList().size() < pageNum) {
						lv_activity_list.setPullLoadEnable(false);
					}
				}

			} else if (requstCode == 1007) {
				CategorySecondList bean = volleryUtils.getEntity(result,
						CategorySecondList.class);
				// Cached so later popup openings reuse it instead of sending another request. The
				// list is handed to the most recently created popup adapter.
				category_lists = bean.getResponse_data().getList();
				if (category_lists != null) {
					mAdapter.setmSecondSub(category_lists);
				}
				mAdapter.notifyDataSetInvalidated();
			}
		}

	}

	/**
	 * Price toggle state: false means the next click sorts with 2, true means it sorts with 3.
	 */
	private boolean flag = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_activity_list_price:
			tv_activity_list_price.setSelected(true);
			lv_activity_list.setPullLoadEnable(true);

			// Each click flips flag and restarts at page 1. The first click sends sort 2 with the
			// arrow unselected, the second sends 3 with it selected, and so on.
			if (flag) {

				iv_activity_list_price.setSelected(true);
				flag = false;
				page = 1;
				sort = 3;
				getData(sort + "", category_sub_id);

			} else {

				iv_activity_list_price.setSelected(false);

				flag = true;
				page = 1;
				sort = 2;
				getData(sort + "", category_sub_id);
			}

			break;

		case R.id.tv_activity_list_screening:
			tv_activity_list_price.setSelected(false);
			showPopupWindow(ll_list_title);
			break;

		}
	}

	/** 弹出筛选窗口 */
	private void showPopupWindow(View parent) {

		View popupWindow_view = LayoutInflater.from(getCurrentActivity())
				.inflate(R.layout.pop_screening, null);
		ListView lv_pop_screening = (ListView) popupWindow_view
				.findViewById(R.id.lv_pop_screening);
		// The last constructor argument makes the popup focusable.
		popupWindow = new PopupWindow(popupWindow_view,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mAdapter = new ClassfyListRightAdapter(getCurrentActivity(),
				popupWindow, mHandler);
		lv_pop_screening.setAdapter(mAdapter);

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				return false;
			}
		});

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_pop));

		popupWindow.showAsDropDown(parent);
			// 筛选分类尚未加载时先请求
			if (category_lists == null) {
				getPopupData();
			} else {
				mAdapter.setmSecondSub(category_lists);
			}
	}

	/**
	 * 获取数据
	 */
	public void getData(String priceSortWay, String categeoryId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("category_id", categeoryId);
		params.put("page", page + "");
		params.put("num", pageNum + "");
		// An empty priceSortWay leaves out the sort key entirely. A refresh after a filter change
		// still sends "0", because it passes sort as a string.
		if (!priceSortWay.equals("")) {
			params.put("sort", priceSortWay);
		}
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.GET_LIST_PRODUCT, params,
				10004);
	}

	/** 获取popupWindow的内容 */
	private void getPopupData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("category_id", categoryId);
		// Uses categoryId, read from the intent in initView, rather than category_sub_id, with
		// is_all_sub set to "1".
		params.put("is_all_sub", "1");
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.GET_LIST_CLASSIFICATION, params,
				1007);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return ((T) this);
	}

	@Override
	public void onNetError(String errorCode) {
		onLoad();
	}

	/**
	 * Runs at the start of both the success and error callbacks, so the refresh and load-more
	 * indicators always stop.
	 */
	private void onLoad() {
		lv_activity_list.stopRefresh();
		lv_activity_list.stopLoadMore();
		lv_activity_list.setRefreshTime("刚刚");
	}
}
