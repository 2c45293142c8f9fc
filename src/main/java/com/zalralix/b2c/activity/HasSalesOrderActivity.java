/*
 * Lists store orders with status "2" in a pull-to-refresh, paged XListView backed by
 * SalesOrderAdapter. initView only wires up the list. Loading starts from onResume, which resets
 * page to 1 and sends a request each time the screen comes back to the foreground. Replies with
 * code 1001 replace the list on page 1 or append to it on later pages, then advance page; a page
 * shorter than page_num turns load-more off. onActivityResult reacts only to request 101 returning
 * result 103.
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

public class HasSalesOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private XListView lv_sales_order;
	private int page = 1;
	/**
	 * Page size used to spot the last page; getData sends the literal "10" to match it.
	 */
	private final int page_num = 10;
	private List<MyStoreOrder.myStoreOrderItem> lists;
	private SalesOrderAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.HAVE_SALES);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		onLoad();
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			switch (requstCode) {
			case 1001:
				// 第一次初始化数据
				MyStoreOrder entity = volleryUtils.getEntity(result,
						MyStoreOrder.class);
				// On page 1 the adapter is rebuilt around the new list, with 2 as its third
				// argument; later pages extend that same list object.
				if (page == 1) {
					lists = entity.getResponse_data().getList();
					mAdapter = new SalesOrderAdapter(getCurrentActivity(),
							lists, 2);
					lv_sales_order.setAdapter(mAdapter);
				} else {
					lists.addAll(entity.getResponse_data().getList());
				}
				page++;
				mAdapter.notifyDataSetChanged();
				// Example: a second page returning 7 of 10 rows leaves page at 3 and turns
				// load-more off until onRefresh turns it back on.
				if (entity.getResponse_data().getList().size() < page_num) {
					lv_sales_order.setPullLoadEnable(false);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called first in both callbacks, so the pull indicators stop whether the request succeeded or
	 * failed.
	 */
	private void onLoad() {
		lv_sales_order.stopRefresh();
		lv_sales_order.stopLoadMore();
		lv_sales_order.setRefreshTime("刚刚");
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

	@Override
	public void onClick(View v) {
	}

	@Override
	protected Object loadData() {
		return 0;
	}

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
		lv_sales_order.setPullLoadEnable(true);
		lv_sales_order.setPullRefreshEnable(true);
		lv_sales_order.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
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
		// Starting again at page 1 makes the reply replace the list instead of appending to it, so
		// returning to this screen shows fresh data.
		page = 1;
		getData();
		super.onResume();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// The status value "2" decides which orders the server returns for this screen.
		params.put("status", "2");
		params.put("page", page + "");
		params.put("num", "10");
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.GET_MY_STORE_ORDER, params,
				1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 with the price screen's result 103 is handled; backing out of that
		// screen gives no result intent. Its result intent carries a "position" index into lists.
		if (requestCode == 101 && resultCode == 103) {
			int position = data.getExtras().getInt("position");
			data.getExtras().getString("price");

			lists.get(position).getReal_sum_money();
			mAdapter.notifyDataSetInvalidated();
		}
	}
}
