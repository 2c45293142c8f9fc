/*
 * Searches products by keyword and lists the matches. The title bar's right button reads the title
 * edit text and shows a toast when it is empty. Otherwise it posts the keyword with request code
 * 1005. onNetValuesFinished parses a successful reply as HomeProductList, keeps its items in list
 * and hands them to the adapter. Tapping a row reads the product id from that same list and opens
 * ProductDetailActivity with it under "product_id".
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.SearchActivityProductAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.HomeProductList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索框页
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_searchactivity_search;
	private EditText et_searchactivity;
	private ImageView iv_searchactivity_back;
	private String keyString;
	private SearchActivityProductAdapter searchActivityProductAdapter;
	private ListView lv_activity_search;
	/**
	 * Items of the latest successful search. It is null until the first reply. The row click
	 * indexes into it, so it must stay in step with what the adapter shows.
	 */
	private List<HomeProductList.ProductItem> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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

		// The adapter is created here but is only attached to the list once a search succeeds.
		searchActivityProductAdapter = new SearchActivityProductAdapter(this);

		
		lv_activity_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// The position maps straight into list because the adapter is fed this same list
				// object in onNetValuesFinished.
				bundle.putString("product_id", list.get(position).getId());
				intentJump(getCurrentActivity(), ProductDetailActivity.class,
						bundle);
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
				getData();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// The keyword goes in a single "keyword" field. 1005 is the code onNetValuesFinished
		// checks before it parses the reply.
		map.put("keyword", keyString);
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.SEARCH_KEYCODE, map, 1005);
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
				HomeProductList LvProductList = volleryUtils.getEntity(result,
						HomeProductList.class);
				list = LvProductList.getResponse_data().getList();
				// Setting the adapter here, on each successful reply, is what first makes any rows
				// appear.
				lv_activity_search.setAdapter(searchActivityProductAdapter);
				searchActivityProductAdapter.setmSearchlist(list);
				searchActivityProductAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onNetError(String errorCode) {

	}

}
