/*
 * Shows a pull-to-refresh, paged list of goods sales, plus a button that opens
 * AddGoodsListActivity. initView wires up the list and sends the first getData request. Every
 * reply with code 10010 arrives in onNetValuesFinished, which replaces the list on page 1 or
 * appends to it on later pages, then moves page forward. page is the shared cursor: onRefresh
 * resets it to 1, while onLoadMore reuses its current value. The success and error callbacks both
 * call onLoad first, so the list's refresh and load-more indicators stop either way.
 */
package com.zalralix.b2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.GoodsSalesAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.GoodsSalesData;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSalesActivity extends BaseActivity  implements View.OnClickListener{
	private XListView lv_goods_sales;
	private TextView tv_goods_sales_add_product;
	/**
	 * Next page to request, starting at 1; it is incremented only after a successful 10010 reply.
	 */
	private int page = 1;
	/**
	 * Page size, sent as num and also used as the limit for spotting the last page.
	 */
	private int page_num = 10;
	private List<GoodsSalesData.goodsSalesItem> lists;
	private GoodsSalesAdapter mAdapter;
	private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.SALES_GOODS);
	}
	@Override
	protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
		super.onChildTitleChanged(childActivity, title);
	}
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		onLoad();
		if(Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)){
			switch (requstCode) {
			case 10010:
				//第一次初始化数据
				GoodsSalesData entity = volleryUtils.getEntity(result, GoodsSalesData.class);
				// Page 1 replaces the data and builds a new adapter. Later pages are appended to
				// the list the adapter was built with, and notifyDataSetChanged redraws it.
				if (page == 1) {
					lists = entity.getResponse_data().getList();
					mAdapter = new GoodsSalesAdapter(getCurrentActivity(), lists);
					lv_goods_sales.setAdapter(mAdapter);
				}else {
					lists.addAll(entity.getResponse_data().getList());
				}
				page++;
				mAdapter.notifyDataSetChanged();
				// A short page means there is no more data. With page_num 10, a reply of 4 items
				// turns load-more off until the next refresh turns it back on.
				if (entity.getResponse_data().getList().size() < page_num) {
					lv_goods_sales.setPullLoadEnable(false);
				}
				break;
			default:
				break;
			}
		}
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
		switch (v.getId()) {
		case R.id.tv_goods_sales_add_product:
			intentJump(getCurrentActivity(), AddGoodsListActivity.class, null);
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
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_goods_sales, null);
		return view;
	}
	@Override
	public void initView() {
		tv_goods_sales_add_product = (TextView) getLyContentView().findViewById(R.id.tv_goods_sales_add_product);
		lv_goods_sales = (XListView) getLyContentView().findViewById(R.id.lv_goods_sales);
		lv_goods_sales.setPullLoadEnable(true);
		lv_goods_sales.setPullRefreshEnable(true);
		lv_goods_sales.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Reset the cursor and re-enable load-more, which an earlier short page may have
				// turned off.
				page = 1;
				lv_goods_sales.setPullLoadEnable(true);
				getData();
			}
			
			@Override
			public void onLoadMore() {
				getData();
			}
		});
		tv_goods_sales_add_product.setOnClickListener(this);
		getData();
	}
	private void onLoad() {
		lv_goods_sales.stopRefresh();
		lv_goods_sales.stopLoadMore();
		lv_goods_sales.setRefreshTime("刚刚");
	}
	/**
	 * 获取数据
	 */
	private void getData(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page+"");
		params.put("num", page_num +"");
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_GOODS_SALES,
				params, 10010);
	}
}
