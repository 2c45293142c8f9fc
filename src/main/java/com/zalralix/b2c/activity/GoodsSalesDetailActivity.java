/*
 * Shows the detail of one sale. The id under "orderId" in the intent's "bundle" extra is displayed
 * and sent as salelist_id to Constants.SALES_SHOW with request code 1005. initView must look up
 * every text view and the list before getData runs, because the 1005 reply writes the two money
 * amounts and the product list into them. Both amounts pass through FenAndYuan.fromFenToYuan
 * before display. Each reply shows the product list through a new SalesProductAdapter.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.SalesProductAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.ProductInfo;
import com.zalralix.b2c.entity.SalesProduct;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSalesDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private String orderId = "";
	private TextView tv_goods_sales_detail_sales_num;
	private TextView tv_goods_sales_detail_product_total_amount;
	private TextView tv_goods_sales_order_detail_actual_payment;
	private MyListView lv_goods_sales_order_detail_product;
	private List<ProductInfo> lists;
	private SalesProductAdapter adapter;

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Only a reply that Util accepts and that carries request code 1005 updates the screen;
		// any other reply is dropped.
		if (Util.getInstance().getData(getCurrentActivity(), result,
					volleryUtils)) {
			if (requstCode == 1005) {
				SalesProduct goodsData = volleryUtils.getEntity(result,
						SalesProduct.class);
				tv_goods_sales_detail_product_total_amount
						.setText(FenAndYuan.fromFenToYuan(goodsData
								.getResponse_data().getMaybe_money()));
				tv_goods_sales_order_detail_actual_payment
						.setText(FenAndYuan.fromFenToYuan(goodsData
								.getResponse_data().getReal_money()));
				lists = goodsData.getResponse_data().getList();
				adapter = new SalesProductAdapter(getCurrentActivity(), lists);
				lv_goods_sales_order_detail_product.setAdapter(adapter);
			}
		}
	}

	/**
	 * Network failures are ignored here, so the amount fields and the product list keep whatever
	 * the layout gave them.
	 */
	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_goods_sales_detail, null);
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		// Requires the intent to carry a "bundle" extra; without one, this line throws a
		// NullPointerException.
		orderId = getIntent().getBundleExtra("bundle").getString("orderId");
		setTitle(R.string.LISTING_DETAILS);
		tv_goods_sales_detail_sales_num = (TextView) getLyContentView()
				.findViewById(R.id.tv_goods_sales_detail_sales_num);
		tv_goods_sales_detail_sales_num.setText(orderId);
		tv_goods_sales_detail_product_total_amount = (TextView) getLyContentView()
				.findViewById(R.id.tv_goods_sales_detail_product_total_amount);
		tv_goods_sales_order_detail_actual_payment = (TextView) getLyContentView()
				.findViewById(R.id.tv_goods_sales_order_detail_actual_payment);
		lv_goods_sales_order_detail_product = (MyListView) getLyContentView()
				.findViewById(R.id.lv_goods_sales_order_detail_product);
		getData();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// orderId starts as an empty string but initView overwrites it before calling this method.
		params.put("salelist_id", orderId);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.SALES_SHOW,
				params, 1005);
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
}
