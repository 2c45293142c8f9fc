/*
 * Shows a menu screen whose three rows each open a goods-management activity through intentJump,
 * with no extras. initView binds the rows from the inflated layout and registers this activity as
 * their click listener, and onClick routes by view id. The screen makes no network calls, and its
 * network callbacks do nothing.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

public class ProductManagementActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout rl_product_management_translation_goods_management;
	private RelativeLayout rl_product_management_purchase_goods_management;
	private RelativeLayout rl_product_management_autobiography_goods_management;
 @Override
protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	// Only sets the title after the base setup; the rows are bound in initView.
	setTitle(R.string.PRODUCT_MANAGEMENT);
}
	@Override
	public void onNetValuesFinished(String result, int requstCode) {


	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		
		// Unchecked cast: a caller that binds T to a type this activity is not gets a
		// ClassCastException.
		return (T) this;
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_product_management_translation_goods_management:
			// 平移商品管理
			intentJump(getCurrentActivity(), TranslationGoodsManagementActivity.class, null);
			break;
		case R.id.rl_product_management_purchase_goods_management:
			// 采购商品管理
			intentJump(getCurrentActivity(), PurchaseGoodsManagementActivity.class, null);
			break;
		case R.id.rl_product_management_autobiography_goods_management:
			// 自传商品管理
			intentJump(getCurrentActivity(), AutobiographyGoodsManagementActivity.class, null);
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
				R.layout.activity_product_management, null);
		return view;
	}
	@Override
	public void initView() {
		// All three ids must exist in activity_product_management, or setOnClickListener below
		// throws NullPointerException.
		rl_product_management_translation_goods_management=(RelativeLayout) getLyContentView().findViewById(R.id.rl_product_management_translation_goods_management);
		rl_product_management_purchase_goods_management=(RelativeLayout) getLyContentView().findViewById(R.id.rl_product_management_purchase_goods_management);
		rl_product_management_autobiography_goods_management=(RelativeLayout) getLyContentView().findViewById(R.id.rl_product_management_autobiography_goods_management);
		rl_product_management_translation_goods_management.setOnClickListener(this);
		rl_product_management_purchase_goods_management.setOnClickListener(this);
		rl_product_management_autobiography_goods_management.setOnClickListener(this);
	}

	@Override
	public void onNetError(String errorCode) {

	}
}
