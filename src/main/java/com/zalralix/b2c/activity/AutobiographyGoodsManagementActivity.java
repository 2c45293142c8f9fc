/*
 * Lists the user's own goods in two tabs, those waiting to go on sale and those already on sale,
 * loading pages of ten from MY_LIST with request code 3001. Switching tabs, resuming and
 * pull-to-refresh restart at page 1, while load-more asks for the next page of the same tab. The
 * status field holds the tab last requested, so refresh and load-more reuse it. The title's right
 * button opens AutobiographyGoodsEditActivity with status 2 in its bundle.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.AutobiographyGoodsAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.ShopGoodsList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自传商品管理
 */
public class AutobiographyGoodsManagementActivity extends BaseActivity implements View.OnClickListener{

	private RadioGroup rg_translation_goods_managment;//转发商品按钮组
	private RadioButton rbtn_translation_goods_managment_to_stay_on;//待上架
	private RadioButton rbtn_translation_goods_managment_has_been_on;//已上架
	private XListView lv_translation_goods_managment_has_been_on;//列表
	
	/**
	 * Next page to request, starting at 1; it goes up by one after each successful reply.
	 */
	private int page=1;
	private int page_num=10;
	/**
	 * UP selects status "1" in the request; any other value, including DOWN, selects "2".
	 */
	public static final int UP = 1;//上架
	public static final int DOWN = 2;//下架
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Both indicators stop before the reply is checked, so they end even when Util.getData
		// rejects it.
		onLoad();
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			if (requstCode == 3001) {
				LogUtil.e("上传图片---", result);
				ShopGoodsList aGoods = volleryUtils.getEntity(result,ShopGoodsList.class);
				// Page 1 replaces the list and builds a new adapter with the current status; later
				// pages append to the same list.
				if(page==1){
					lists = aGoods.getResponse_data().getList();
					toAdapter = new AutobiographyGoodsAdapter(getCurrentActivity(), lists,status);
					lv_translation_goods_managment_has_been_on.setAdapter(toAdapter);
				}else {
					lists.addAll(aGoods.getResponse_data().getList());
				}
				toAdapter.notifyDataSetChanged();
				page++;
				lv_translation_goods_managment_has_been_on.setPullLoadEnable(true);
				// A page shorter than page_num means no more data, so load-more is turned off.
				// With 23 items the replies hold 10, 10 and 3, which leaves page at 4 and
				// load-more off.
				if(aGoods.getResponse_data().getList().size()<page_num){
					lv_translation_goods_managment_has_been_on.setPullLoadEnable(false);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:
			Bundle bundle = new Bundle();
			bundle.putInt("status", 2);
			intentJump(getCurrentActivity(), AutobiographyGoodsEditActivity.class, bundle);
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
		return View.inflate(getCurrentActivity(),R.layout.activity_translation_goods_management, null);
	}
	@Override
	protected void onResume() {
		// If the waiting tab is not checked (including when nothing is checked and the id is -1),
		// checking it fires the change listener, which loads DOWN from page 1. If it is already
		// checked, setChecked brings no change event, so the current status is reloaded here from
		// page 1.
		if(rg_translation_goods_managment.getCheckedRadioButtonId()!=R.id.rbtn_translation_goods_managment_to_stay_on){
			rbtn_translation_goods_managment_to_stay_on.setChecked(true);
		}else {
			page = 1;
			getData(status);
		}
		super.onResume();
		
	}
	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		setTitle(R.string.AUTOBIOGRAPHY_GOODS_MANAGEMENT);
		getRight().setText("添加");
		getRight().setOnClickListener(this);
		rg_translation_goods_managment=(RadioGroup)getLyContentView().findViewById(R.id.rg_translation_goods_managment);
		rbtn_translation_goods_managment_to_stay_on=(RadioButton)getLyContentView().findViewById(R.id.rbtn_translation_goods_managment_to_stay_on);
		rbtn_translation_goods_managment_has_been_on=(RadioButton)getLyContentView().findViewById(R.id.rbtn_translation_goods_managment_has_been_on);
		lv_translation_goods_managment_has_been_on=(XListView)getLyContentView().findViewById(R.id.lv_translation_goods_managment_has_been_on);
		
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
				getData(status);
			}
		});
		lv_translation_goods_managment_has_been_on.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				
				
			}
		});
		// Each tab change starts over at page 1; the waiting tab asks for DOWN and the on-sale tab
		// for UP.
		rg_translation_goods_managment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_translation_goods_managment_to_stay_on:
					page =1;
					getData(DOWN);
					break;
				case R.id.rbtn_translation_goods_managment_has_been_on:
					page =1;
					getData(UP);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 结束下拉刷新、上拉加载动作
	 */
	private void onLoad() {
		lv_translation_goods_managment_has_been_on.stopRefresh();
		lv_translation_goods_managment_has_been_on.stopLoadMore();
		lv_translation_goods_managment_has_been_on.setRefreshTime("刚刚");
	}
	private int status;
	//网络请求请求列表
	private void getData(int myStatus) {
		// Stored so that refresh, load-more and onResume request the same tab again.
		status = myStatus;
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page+"");
		map.put("num", page_num+"");
		if (status == UP) {
			map.put("status", "1");
		}else {
			map.put("status", "2");
		}
		volleryUtils.postNetValues(getCurrentActivity(), Constants.MY_LIST, map,3001);
	}
	AutobiographyGoodsAdapter toAdapter;
	private List<ShopGoodsList.Goods> lists;
	
	@Override
	public void netValues(VolleryUtils utils) {
		volleryUtils = utils;
	}
	
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}
	
	@Override
	public void onNetError(String errorCode) {
		// Errors only stop the indicators; page and the loaded list are left unchanged.
		onLoad();
	}
}
