/*
 * Shows the list of help topics and opens one of them. netValues fetches Constants.HELP with no
 * parameters under code 1001, and onNetValuesFinished turns the reply into a HelpList and binds
 * its items to the list view. A tap then passes that item's id and title to HelpDetailActivity.
 * The lists field is shared between the reply handler and the click listener.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.HelpAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.HelpList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.List;

public class ShoppingHelpActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView lv_help;
	/**
	 * Null until the 1001 reply arrives, but before then the list view has no adapter and so no
	 * rows to tap.
	 */
	private List<HelpList.helpItem> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("帮助");
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(this, R.layout.shopping_help,
				null);
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
		// The request starts as soon as the network helper is handed over, not on a user action.
		volleryUtils.getNetValues(getCurrentActivity(),
				Constants.HELP, null,
				1001);
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) ShoppingHelpActivity.this;
	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void initView() {
		lv_help = (ListView) getLyContentView()
				.findViewById(R.id.lv_help);
		
		lv_help.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// position indexes lists directly because the adapter was built from this same
				// list, so row n is lists.get(n).
				bundle.putString("id", lists.get(position).getId());
				bundle.putString("title", lists.get(position).getTitle());
				intentJump(getCurrentActivity(), HelpDetailActivity.class,
						bundle);

			}
		});
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			switch (requstCode) {
			case 1001:
				HelpList bean = volleryUtils.getEntity(result, HelpList.class);
				lists = bean.getResponse_data();
				HelpAdapter mAdapter = new HelpAdapter(getCurrentActivity(),
						lists);
				lv_help.setAdapter(mAdapter);

				break;

			default:
				break;
			}
		}
	}
}
