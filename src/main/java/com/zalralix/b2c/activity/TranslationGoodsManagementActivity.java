/*
 * Manages purchase-on-behalf goods in two states chosen by a radio group, loading each state's
 * list page by page into an XListView. The radio buttons and onResume call getData, which records
 * the chosen state in status and posts it with the page number as request 3001.
 * onNetValuesFinished builds or extends the adapter with that status. Pull-to-refresh resets page
 * to 1, and load-more requests the next page for the same status. Paging stops when a response
 * returns fewer than page_num goods.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.TranslationGoodsAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.TranslationList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代购商品管理
 * 
 */

public class TranslationGoodsManagementActivity extends BaseActivity implements
		View.OnClickListener {
	private RadioGroup rg_translation_goods_managment;
	private RadioButton rbtn_translation_goods_managment_to_stay_on,
			rbtn_translation_goods_managment_has_been_on;
	private XListView lv_translation_goods_managment_has_been_on;
	/**
	 * The last state passed to getData; refresh, load-more and the adapter all reuse it.
	 */
	private int status;

	/**
	 * UP is sent as status "1"; any other value, DOWN included, is sent as "2".
	 */
	public static final int UP = 1;
	public static final int DOWN = 2;
	private int page = 1;
	private List<TranslationList.TranslationGoods> lists;
	TranslationGoodsAdapter toAdapter;
	/**
	 * Page size, sent as num and compared with each response to decide whether loading more stays
	 * enabled.
	 */
	private int page_num = 10;

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		onLoad();
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			if (requstCode == 3001) {
				TranslationList tlGoods = volleryUtils.getEntity(result,
						TranslationList.class);
				// Page 1 builds a new adapter with the current status, so switching state or
				// refreshing replaces the old rows.
				if (page == 1) {
					lists = tlGoods.getResponse_data().getList();
					toAdapter = new TranslationGoodsAdapter(
							getCurrentActivity(), lists, status);
					lv_translation_goods_managment_has_been_on
							.setAdapter(toAdapter);
				} else {
					lists.addAll(tlGoods.getResponse_data().getList());
				}
				toAdapter.notifyDataSetChanged();
				page++;
				// Loading more is re-enabled on every accepted response and then turned off for a
				// short page. With page_num 10, a reply of 10 goods keeps it on and a reply of 4
				// turns it off.
				lv_translation_goods_managment_has_been_on.setPullLoadEnable(true);
				if (tlGoods.getResponse_data().getList().size() < page_num) {
					lv_translation_goods_managment_has_been_on
							.setPullLoadEnable(false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
				R.layout.activity_translation_goods_management, null);
		return view;
	}

	@Override
	public void initView() {
		setTitle(R.string.PURCHASE_GOODS_MANAGEMENT);
		rg_translation_goods_managment = (RadioGroup) getLyContentView()
				.findViewById(R.id.rg_translation_goods_managment);
		rbtn_translation_goods_managment_to_stay_on = (RadioButton) getLyContentView()
				.findViewById(R.id.rbtn_translation_goods_managment_to_stay_on);
		rbtn_translation_goods_managment_has_been_on = (RadioButton) getLyContentView()
				.findViewById(
						R.id.rbtn_translation_goods_managment_has_been_on);
		lv_translation_goods_managment_has_been_on = (XListView) getLyContentView()
				.findViewById(R.id.lv_translation_goods_managment_has_been_on);
		lv_translation_goods_managment_has_been_on.setPullRefreshEnable(true);
		lv_translation_goods_managment_has_been_on.setPullLoadEnable(true);
		lv_translation_goods_managment_has_been_on.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getData(status);
			}

			@Override
			public void onLoadMore() {
				lv_translation_goods_managment_has_been_on
						.setPullLoadEnable(true);
				getData(status);
			}
		});
		lv_translation_goods_managment_has_been_on.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		rg_translation_goods_managment
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each button resets paging before loading: the to_stay_on button loads
						// DOWN goods and the has_been_on button loads UP goods.
						switch (checkedId) {
						case R.id.rbtn_translation_goods_managment_to_stay_on:
							page = 1;
							getData(DOWN);
							break;
						case R.id.rbtn_translation_goods_managment_has_been_on:
							page = 1;
							getData(UP);
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	protected void onResume() {
		// If the to_stay_on button is not checked, checking it fires the group listener, which
		// loads page 1 of DOWN goods. If it is already checked, no change event fires, so page 1
		// is reloaded here with the stored status.
		if (rg_translation_goods_managment.getCheckedRadioButtonId() != R.id.rbtn_translation_goods_managment_to_stay_on) {
			rbtn_translation_goods_managment_to_stay_on.setChecked(true);
		} else {
			page = 1;
			getData(status);
		}
		super.onResume();
	}

	@Override
	public void onNetError(String errorCode) {
		onLoad();
	}

	private void onLoad() {
		lv_translation_goods_managment_has_been_on.stopRefresh();
		lv_translation_goods_managment_has_been_on.stopLoadMore();
		lv_translation_goods_managment_has_been_on.setRefreshTime("刚刚");
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	private void getData(int myStatus) {
		// status is updated before the request so that the response handler and later refreshes
		// use the state that was requested.
		status = myStatus;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("num", page_num + "");
		if (status == UP) {
			params.put("status", "1");
		} else {
			params.put("status", "2");
		}
		volleryUtils.postNetValues(getCurrentActivity(),	Constants.TRANSTATION_GOODS, params, 3001);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}
}
