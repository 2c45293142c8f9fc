/*
 * Home screen for buyers. initView wires the search, cart and seller buttons and the product list,
 * then posts the shop check and the carousel request together. Products wait for a shop id: a shop
 * that is not open is opened first, and the id from either reply goes into the static
 * Constants.SHOP_ID before products are fetched. All replies share onNetValuesFinished, which
 * picks a branch by request code.
 */
package com.zalralix.b2c.buyfragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.BuyProductDetailActivity;
import com.zalralix.b2c.activity.BuyerShopCartActivity;
import com.zalralix.b2c.activity.MainActivity;
import com.zalralix.b2c.activity.SearchBuyActivity;
import com.zalralix.b2c.adapter.BuyHomeLvTopAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.BCCProductList;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页(登录后的首页)：店铺的轮播图和商品列表，搜索框进搜索页，底部购物车进购物车，左上角图标进卖家的云仓。
 * 店铺没开通时先自动开通，店铺编号存进Constants.SHOP_ID。
 */
public class MainBuyActivity extends BaseActivity implements View.OnClickListener {

	private static final int CHECK_SHOP = 1001, OPEN_SHOP = 1002, CAROUSEL = 1003, PRODUCTS = 1004;
	private AutoScrollViewPager vp_buy_home_fragment;
	private ListView lv_buy_fragment_home_top;
	private BuyHomeLvTopAdapter buyHomeLvTopAdapter;

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(), R.layout.main_buyer, null);
		// Passing the container as root attaches the home content inside the shell, so
		// findViewById on the activity reaches views in both layouts.
		View.inflate(getCurrentActivity(), R.layout.fragment_buy_home, (ViewGroup) view.findViewById(R.id.fl_main_buyer));
		return view;
	}

	@Override
	public void initView() {
		getTitleView().setVisibility(View.GONE);
		findViewById(R.id.et_buy_search_text).setOnClickListener(this);
		findViewById(R.id.tv_main_buyer_shopcar).setOnClickListener(this);
		findViewById(R.id.iv_buyer).setOnClickListener(this);
		vp_buy_home_fragment = (AutoScrollViewPager) findViewById(R.id.vp_buy_home_fragment);
		lv_buy_fragment_home_top = (ListView) findViewById(R.id.lv_buy_fragment_home_top);
		buyHomeLvTopAdapter = new BuyHomeLvTopAdapter(this);
		lv_buy_fragment_home_top.setAdapter(buyHomeLvTopAdapter);
		lv_buy_fragment_home_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getCurrentActivity(), BuyProductDetailActivity.class);
				// The product id comes from the adapter's current list at the tapped position, so
				// it matches the row that was tapped.
				intent.putExtra("product_id", buyHomeLvTopAdapter.getmProductList().get(position).getId());
				startActivity(intent);
			}
		});
		// Both requests go out together; products are requested only later, from the shop reply.
		VolleryHttpsUtils.check_shopID(volleryUtils, getCurrentActivity(), CHECK_SHOP);
		VolleryHttpsUtils.get_home_carousel(volleryUtils, getCurrentActivity(), CAROUSEL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_buy_search_text:
			intentJump(getCurrentActivity(), SearchBuyActivity.class, null);
			break;
		case R.id.tv_main_buyer_shopcar:
			intentJump(getCurrentActivity(), BuyerShopCartActivity.class, null);
			break;
		case R.id.iv_buyer:
			intentJump(getCurrentActivity(), MainActivity.class, null);
			break;
		}
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (!Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			return;
		}
		// Every accepted reply is read as JSON and its response_data taken before the code is
		// checked.
		JsonObject data = volleryUtils.getEntity(result, JsonObject.class).getAsJsonObject("response_data");
		// Branch order matters: a CHECK_SHOP reply with is_open other than 1 triggers opening, and
		// one with is_open 1 falls through to the next branch. E.g. is_open 0 leads to open_shop,
		// whose OPEN_SHOP reply then stores shop_id and fetches products.
		if (requstCode == CHECK_SHOP && data.get("is_open").getAsInt() != 1) {
			VolleryHttpsUtils.open_shop(volleryUtils, getCurrentActivity(), OPEN_SHOP);
		} else if (requstCode == CHECK_SHOP || requstCode == OPEN_SHOP) {
			// Static field, so the shop id stays readable by other screens after this one.
			Constants.SHOP_ID = data.get("shop_id").getAsString();
			// Fetches products for this shop with the fixed arguments "1" and "20" and an empty
			// last argument.
			VolleryHttpsUtils.get_productLists(volleryUtils, getCurrentActivity(), PRODUCTS, "1", "20", Constants.SHOP_ID, "");
		} else if (requstCode == CAROUSEL) {
			List<String> srcList = new ArrayList<String>();
			for (JsonElement item : data.getAsJsonArray("list")) {
				// Only each item's thumb is kept for the carousel; the other fields are dropped.
				srcList.add(item.getAsJsonObject().get("thumb").getAsString());
			}
			vp_buy_home_fragment.setDataList(srcList);
			// Once the data is set, the carousel is drawn from index 0 with auto-scroll and dots
			// turned on.
			vp_buy_home_fragment.updateView(0);
			vp_buy_home_fragment.setIsAutoScroll(true);
			vp_buy_home_fragment.setIsShowDot(true);
		} else if (requstCode == PRODUCTS) {
			BCCProductList entity = volleryUtils.getEntity(result, BCCProductList.class);
			// The adapter gets the new list before the refresh, and the item click listener reads
			// from this same list.
			buyHomeLvTopAdapter.setmProductList(entity.getResponse_data().getList());
			buyHomeLvTopAdapter.notifyDataSetChanged();
		}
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
