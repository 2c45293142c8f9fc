/*
 * Shows the second-level categories of one category in a list. Creating the view inflates the
 * layout and posts a request with request code 1007 for the category in id. The response comes
 * back through onNetValuesFinished, which reads lv_classfyinner (set in initView) and needs
 * volleryUtils (set in netValues).
 */
package com.zalralix.b2c.fragment.classfyfragment;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.ClassfyListRightAdapter;
import com.zalralix.b2c.base.BaseFragment;
import com.zalralix.b2c.entity.CategorySecondList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class ClassfyInnerFragment extends BaseFragment {

	private String tag = ClassfyInnerFragment.class.getSimpleName();
	private static final long serialVersionUID = 1L;
	private String id;
	private ListView lv_classfyinner;
	private ClassfyListRightAdapter classfyListAdapter;

	public ClassfyInnerFragment() {
		super();
		}
	/**
	 * The id is sent as category_id; the no-argument constructor leaves it null.
	 */
	public ClassfyInnerFragment(String id) {
		super();
		this.id = id;
	}
	@Override
	protected View createSuccessView() {
		View inflate = View.inflate(getActivity(), R.layout.fragment_classifi_fragment, null);
		initView(inflate);
		return inflate;
	}

	@Override
	protected void initView(View inflate) {
		
		getData();
		lv_classfyinner = (ListView)inflate.findViewById(R.id.lv_classfyinner);
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		//request code : 请求码，用于表示不同的网络请求数据，每个接口都应该有自己的请求码，用来在oncallback的时候进行区分
		map.put("category_id",id);
		map.put("is_all_sub","1");
		// Code 1007 must match the check in onNetValuesFinished, which ignores any other code.
		volleryUtils.postNetValues(getActivity(), Constants.GET_LIST_CLASSIFICATION, map,1007);
		
	}

	@Override
	public Application getApplication() {
		return null;
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Keeps the helper that getData posts through and that the callback uses to parse JSON.
		this.volleryUtils=volleryUtils;

	}

	@Override
	public void onNetValuesFinished(String jsonResult, int requstCode) {
		// Only a response that this check accepts is parsed; otherwise the list keeps whatever
		// adapter it had.
		if (Util.getInstance().getData(mContext, jsonResult, volleryUtils)) {
			if(requstCode==1007){
				//通过实体类对数据进行接受处理
				CategorySecondList secondCategory = volleryUtils.getEntity(jsonResult, CategorySecondList.class);
				// The adapter's other two inputs are null; its rows come only from the list passed
				// to setmSecondSub.
				ClassfyListRightAdapter mAdapter=new ClassfyListRightAdapter(getActivity(), null, null);
				mAdapter.setmSecondSub(secondCategory.getResponse_data().getList());
				lv_classfyinner.setAdapter(mAdapter);
				
			}
			
			
		}
		
	}

	@Override
	public Context getContext() {
		return null;
	}



	@Override
	public SharedPreferences getLoginUserSharedPre() {
		return null;
	}

}
