/*
 * Shows a paged list of purchase goods under two radio tabs and fetches each page with
 * volleryUtils.postNetValues under request code 3001. Switching tabs, resuming the screen or
 * pulling to refresh resets page to 1 before calling getData, while load-more reuses the page
 * counter the last response left behind. The answer arrives later in onNetValuesFinished, which
 * rebuilds the adapter on page 1 or appends otherwise, then advances page. The fields page and
 * status carry state from each request to its callback, so they must not change between the two.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.PurchaseGoodsAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.ShopGoodsList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseGoodsManagementActivity extends BaseActivity implements
		View.OnClickListener {

	private RadioGroup rg_translation_goods_managment;
	private RadioButton rbtn_translation_goods_managment_to_stay_on;
	private RadioButton rbtn_translation_goods_managment_has_been_on;
	private XListView lv_translation_goods_managment_has_been_on;
	/**
	 * Next page to request; starts at 1 and moves forward only after a 3001 response has been
	 * applied.
	 */
	private int page = 1;
	/**
	 * Sent as "num", and also the page length below which the list is taken to be exhausted.
	 */
	private int page_num = 10;
	/**
	 * Status of the last getData call, reused by refresh and load-more and passed to the adapter.
	 */
	private int status;
    PurchaseGoodsAdapter toAdapter;
    private List<ShopGoodsList.Goods> lists;
    /**
     * The "has been on" tab requests UP and the "to stay on" tab requests DOWN.
     */
    public static final int UP= 1;
    public static final int DOWN = 2;
    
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
		setTitle(R.string.TRANSLATION_GOODS_MANAGEMENT);
		rg_translation_goods_managment = (RadioGroup) getLyContentView()
				.findViewById(R.id.rg_translation_goods_managment);
		rbtn_translation_goods_managment_to_stay_on = (RadioButton) getLyContentView()
				.findViewById(R.id.rbtn_translation_goods_managment_to_stay_on);
		rbtn_translation_goods_managment_has_been_on = (RadioButton) getLyContentView()
				.findViewById(R.id.rbtn_translation_goods_managment_has_been_on);
		lv_translation_goods_managment_has_been_on = (XListView) getLyContentView()
				.findViewById(R.id.lv_translation_goods_managment_has_been_on);
		
		lv_translation_goods_managment_has_been_on.setPullRefreshEnable(true);
		lv_translation_goods_managment_has_been_on.setPullLoadEnable(true);
		lv_translation_goods_managment_has_been_on.setXListViewListener(new XListView.IXListViewListener(){

			@Override
			public void onRefresh() {
				// Back to page 1 so the response replaces the list instead of appending to it.
				page = 1;
				getData(status);
			}

			@Override
			public void onLoadMore() {
				// Page is not changed here; the counter already points past the last page loaded.
				lv_translation_goods_managment_has_been_on.setPullLoadEnable(true);
				getData(status);
			}
		});
		lv_translation_goods_managment_has_been_on
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});

		rg_translation_goods_managment
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rbtn_translation_goods_managment_to_stay_on:
							// Resetting page makes the other tab's data replace the current list
							// rather than join it.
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
	
    /**
     * Ends both the refresh and the load-more indicator, since one call serves success and error
     * alike.
     */
    private void onLoad() {
        lv_translation_goods_managment_has_been_on.stopRefresh();
        lv_translation_goods_managment_has_been_on.stopLoadMore();
        lv_translation_goods_managment_has_been_on.setRefreshTime("刚刚");
    }

	private void getData(int myStatus){
        this.status = myStatus;
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("num", page_num + "");
        // Any value other than 1, DOWN included, is sent as status "2".
        if(status == 1){
        	params.put("status", "1");
        }else{
        	params.put("status", "2");
        }
        volleryUtils.postNetValues(getCurrentActivity(),Constants.PURCKHASE_LIST,params,3001);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		// If the first tab is not yet checked, checking it fires the change listener, which loads
		// DOWN page 1. A RadioGroup does not report a button that is already checked, so in that
		// case the data is reloaded here instead.
		if(rg_translation_goods_managment.getCheckedRadioButtonId() != R.id.rbtn_translation_goods_managment_to_stay_on){
			rbtn_translation_goods_managment_to_stay_on.setChecked(true);
		}else{
		    page = 1;
            getData(status);
		}
        super.onResume();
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
        onLoad();		
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		   // Called before the result check so the indicators stop even when the response is
		   // rejected.
		   onLoad();
		   if (Util.getInstance().getData(getCurrentActivity(), result,
	                volleryUtils)) {
	            System.out.println(result);
	            switch (requstCode) {
	            case 3001:
	                ShopGoodsList pGoods = volleryUtils.getEntity(result, ShopGoodsList.class);
	                  // On page 1 a new adapter is built with the current status; on later pages
	                  // the rows are added to lists and the adapter is notified.
	                  if(page == 1){
	                      lists = pGoods.getResponse_data().getList();
	                      toAdapter = new PurchaseGoodsAdapter(getCurrentActivity(), lists, status);
	                      lv_translation_goods_managment_has_been_on.setAdapter(toAdapter);
	                  }else{
	                      lists.addAll(pGoods.getResponse_data().getList());
	                  }
	                   toAdapter.notifyDataSetChanged();
	                  page ++ ;
	                  lv_translation_goods_managment_has_been_on.setPullLoadEnable(true);
	                  // With page_num 10, a 7-item page turns load-more off. A full 10-item page
	                  // leaves it on, and if nothing follows, the next empty page turns it off.
	                  if(pGoods.getResponse_data().getList().size()<page_num){
	                      lv_translation_goods_managment_has_been_on.setPullLoadEnable(false);
	                  }
	                break;
	            default:
	                break;
	            }
	   }
	}
}
