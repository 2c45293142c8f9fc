/*
 * Keyword search over buyer products for the configured shop. The adapter is attached to the list
 * when the view is set up. The title bar's right button checks the keyword, then requests page 1
 * with 20 items per page for Constants.SHOP_ID, tagged with code 1005. A successful reply is
 * parsed as BCCProductList, and its items are kept in lists_product and pushed into the adapter. A
 * tapped row opens BuyProductDetailActivity with that item's id as "product_id".
 */
package com.zalralix.b2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.BuyHomeLvTopAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.BCCProductList;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.List;

/**
 * 搜索框页
 */
public class SearchBuyActivity extends BaseActivity implements View.OnClickListener{

	private BuyHomeLvTopAdapter buyHomeLvTopAdapter;
	private String keyString;
	private ListView lv_activity_search;
	/**
	 * Page number and page size are sent as strings with each search. Nothing in this class
	 * changes them, so each search asks for the first 20 results.
	 */
	private int page = 1;
	private int pageNum = 20;
	/**
	 * Latest result items. Row clicks index into this list, so it must match what the adapter was
	 * given.
	 */
	private List<BCCProductList.BuyerItem> lists_product;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getMyTitle().setBackgroundResource(R.color.dark_bule); // 设置标题栏背景
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(this, R.layout.activity_search, null);
		return view;
	}

	@Override
	public void initView() {

		getRight().setOnClickListener(this);
		getRight().setText("搜索");
		getEditText().setVisibility(View.VISIBLE);

		lv_activity_search = (ListView) findViewById(R.id.lv_activity_search);
		buyHomeLvTopAdapter = new BuyHomeLvTopAdapter(this);
		lv_activity_search.setAdapter(buyHomeLvTopAdapter);
		lv_activity_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(getCurrentActivity(), BuyProductDetailActivity.class);
				intent.putExtra("product_id", lists_product.get(position).getId());
				startActivity(intent);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:
			keyString = getEditText().getText().toString();
			if (keyString == null || keyString.length() == 0) {
				Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			} else {
				// Runs only for a non-empty keyword. 1005 is the code the reply handler matches.
				VolleryHttpsUtils.get_productLists(volleryUtils, getCurrentActivity(), 1005, String.valueOf(page), 
						String.valueOf(pageNum), Constants.SHOP_ID, keyString);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Keeps the helper in the inherited field that both the search request and the reply
		// parsing use.
		this.volleryUtils = volleryUtils;
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

		boolean is_success = Util.getInstance().getData(this, result,
				volleryUtils);
		if (is_success) {
			if (requstCode == 1005) {
				BCCProductList LvProductList = volleryUtils.getEntity(result,
						BCCProductList.class);
				lists_product = LvProductList.getResponse_data().getList();
				buyHomeLvTopAdapter.setmProductList(lists_product);
				buyHomeLvTopAdapter.notifyDataSetInvalidated();
			}
		}

	}

	@Override
	public void onNetError(String errorCode) {

	}
}
