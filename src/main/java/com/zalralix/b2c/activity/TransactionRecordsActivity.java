/*
 * Lists the user's transaction records page by page and lets them narrow the list through a filter
 * screen. getFilterData posts the current page and the filter fields with request code 1002.
 * onNetValuesFinished either replaces the list (page 1) or appends to it, then advances page.
 * Pull-to-refresh and each filter result reset page to 1 and re-enable loading more, while a short
 * page disables it. Tapping a record opens TransactionDetailsActivity with that record.
 */
package com.zalralix.b2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.TransactionRecordsAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.TransactionRecords;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.XListView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录查询界面
 * 
 */
public class TransactionRecordsActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_activity_transation_records;
	private TextView filter;
	private XListView lv_transaction;
	private int clickPsition = 0;
	/**
	 * Page size, sent as num and compared against each response's row count to tell whether more
	 * pages remain.
	 */
	private static int Num = 20;
	/**
	 * Next page to request. It advances only after an accepted 1002 response, so a failed request
	 * is retried with the same page.
	 */
	private int page = 1;
	private List<TransactionRecords.transactionRecordsItem> lists;
	private TransactionRecordsAdapter mAdapter;
	/**
	 * filter_id, start_time, end_time and trading_object are sent with every request, and only the
	 * filter screen's result changes them.
	 */
	private String filter_id = "";
	
	Calendar time;
	private String start_time = "";
	private String end_time = "";
	private String trading_object = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.TRANSACTION_RECORDS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:
			// 888 is the request code that onActivityResult checks before it reads the filter
			// values.
			startActivityForResult(new Intent(this, FilterActivity.class),888);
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
		View view = View.inflate(getCurrentActivity(), R.layout.activity_transaction_records, null);
		return view;
	}

	@Override
	public void initView() {
		filter = getRight();
		filter.setText("筛选");
		filter.setOnClickListener(this);
		lv_transaction = (XListView) getLyContentView().findViewById(R.id.lv_transaction);
		tv_activity_transation_records = (TextView) getLyContentView().findViewById(R.id.tv_activity_transation_records);
		lv_transaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The XListView rows are offset by one from lists, so position 1 opens
				// lists.get(0).
				bundle.putSerializable("values", lists.get(position-1));
				intentJump(getCurrentActivity(),TransactionDetailsActivity.class, bundle);
			}
		});
		lv_transaction.setPullLoadEnable(true);
		lv_transaction.setPullRefreshEnable(true);
		lv_transaction.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				lv_transaction.setPullLoadEnable(true);
				// page is reset before the request so that the response replaces the list instead
				// of appending to it.
				getFilterData();
			}

			@Override
			public void onLoadMore() {
				getFilterData();
			}
		});
		getFilterData();
	}

	private void onLoad() {
		lv_transaction.stopRefresh();
		lv_transaction.stopLoadMore();
		lv_transaction.setRefreshTime("刚刚");
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		System.out.println(result);
		// The refresh and load-more indicators are stopped before the result is checked, so they
		// stop whether or not the response is accepted.
		onLoad();
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			if (requstCode == 1002) {
				TransactionRecords entity = volleryUtils.getEntity(result,
						TransactionRecords.class);
				// Example: a first page of 20 rows replaces lists and sets page to 2 with loading
				// still enabled. A second page of 7 rows is appended, giving 27 rows and page 3,
				// and since 7 < 20, loading more is disabled.
				if (page == 1) {
					lists = entity.getResponse_data().getList();
					mAdapter = new TransactionRecordsAdapter(getCurrentActivity(), lists);
					lv_transaction.setAdapter(mAdapter);
				} else {
					lists.addAll(entity.getResponse_data().getList());
				}
				page++;
				mAdapter.notifyDataSetChanged();
				if(entity.getResponse_data().getList().size() < Num){
					lv_transaction.setPullLoadEnable(false);
				}
			}
		}
	}

	@Override
	public void onNetError(String errorCode) {
		// Only the indicators are stopped; page and lists stay as they were.
		onLoad();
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
	
	private void getFilterData(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("num", Num+"");
		params.put("page", page+"");
		params.put("start_day_time", start_time);
		params.put("end_day_time", end_time);
		params.put("type", filter_id);
		params.put("transaction_object", trading_object);
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.SELECT_TRANSACTION_RECORDS, params,
				1002);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null){
			Bundle bundle = data.getExtras();
			if(requestCode == 888){
				start_time = bundle.getString("starttime");
				end_time = bundle.getString("endtime");
				filter_id = bundle.getString("id");
				trading_object = bundle.getString("jiaoyi");
				// The list is cleared and paging is reset so the filtered results start again from
				// page 1. Before the first page has loaded there is no list yet.
				if (lists != null) {
					lists.clear();
				}
				page=1;
				lv_transaction.setPullLoadEnable(true);
				getFilterData();
			}
		}
		// super is called for every result, whether or not this screen handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
