/*
 * Shows a paged, pull-to-refresh list of the store's orders with status 1 (pending sale), loaded
 * by request 1001. page holds the next page to ask for: onResume and pull-to-refresh reset it to
 * 1, and each accepted reply advances it. A reply shorter than page_num turns load-more off until
 * a refresh turns it back on. Result code 103 from a child screen patches one row's price in place
 * without a reload.
 */
package com.zalralix.b2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.SalesOrderAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.MyStoreOrder;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待销售订单
 */
public class SalesOrderActivity extends BaseActivity implements View.OnClickListener {

	private XListView lv_sales_order;
	private int page = 1;// 网络请求需要的页数
	/**
	 * Must match the num value sent in getData, because the end of the data is detected by a page
	 * shorter than this.
	 */
	private final int page_num = 10;// 每页条数
	private List<MyStoreOrder.myStoreOrderItem> lists;
	private SalesOrderAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.TO_SALES);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Stops the refresh and load-more indicators for every reply, whether accepted or not, as
		// onNetError also does.
		onLoad();
		if (Util.getInstance()
				.getData(getCurrentActivity(), result, volleryUtils)) {
			switch (requstCode) {
			case 1001:// 待销售
				MyStoreOrder entity = volleryUtils.getEntity(result,
						MyStoreOrder.class);
				// Page 1 replaces the list and adapter; later pages are appended to the same list,
				// so the rows shown stay where they are.
				if (page == 1) {
					lists = entity.getResponse_data().getList();
					mAdapter = new SalesOrderAdapter(getCurrentActivity(), lists,
							1);
					lv_sales_order.setAdapter(mAdapter);
				} else {
					lists.addAll(entity.getResponse_data().getList());
				}
				// Example: after page 1 returns 10 rows, page becomes 2; if page 2 then returns 4
				// rows, 4 < 10 turns load-more off.
				page++;
				mAdapter.notifyDataSetChanged();
				if (entity.getResponse_data().getList().size() < page_num) {
					lv_sales_order.setPullLoadEnable(false);
				}
				break;
			}
		}
	}

	// 停止刷新
	private void onLoad() {
		lv_sales_order.stopRefresh();
		lv_sales_order.stopLoadMore();
		lv_sales_order.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
	}

	/*
	 * @see com.zalralix.b2c.base.BaseActivity#loadData()
	 */
	@Override
	protected Object loadData() {
		return 0;
	}

	/**
	 * 加载页面布局
	 */
	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_sales_order, null);
		return view;
	}

	@Override
	public void initView() {
		lv_sales_order = (XListView) getLyContentView().findViewById(
				R.id.lv_sales_order);
		lv_sales_order.setPullLoadEnable(true);// 加载更多
		lv_sales_order.setPullRefreshEnable(true);// 下拉刷新
		lv_sales_order.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;// 重置分页为1
				lv_sales_order.setPullLoadEnable(true);
				getData();
			}

			@Override
			public void onLoadMore() {
				getData();

			}
		});

	}

	@Override
	protected void onResume() {
		// Reloads from page 1 every time the screen comes back to the front.
		page = 1;// 重置分页为1
		getData();
		super.onResume();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", "1");// 待销售
		params.put("page", page + "");
		params.put("num", "10");// 默认为10
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.GET_MY_STORE_ORDER, params,
				1001);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// getData sends its requests through the instance stored here.
		this.volleryUtils = volleryUtils;
	}

	@Override
	public void onNetError(String errorCode) {
		onLoad();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Expects the extras position and price. The price is parsed as a float and written to the
		// row at position, which must be a valid index into lists, and then the list is redrawn.
		if (resultCode == 103) {// 更新订单价格的回调
			int position = data.getExtras().getInt("position");
			String price = data.getExtras().getString("price");
			lists.get(position).setReal_sum_money(Float.parseFloat(price));
			mAdapter.notifyDataSetInvalidated();
		}
	}
}
