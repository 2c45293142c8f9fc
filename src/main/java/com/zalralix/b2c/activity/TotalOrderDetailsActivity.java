/*
 * Shows one total order fetched from the server by its order number, and lists its child orders.
 * initView reads the order number from the launching intent, binds every view, wires child-order
 * clicks and posts request 1001. onNetValuesFinished handles that response by filling the order,
 * consignee and amount fields and attaching a TotalOrderChildOrderAdapter. The lists field carries
 * the child orders from the response handler to the click handler, so a row can only be clicked
 * once a response has filled it. Both the request and the parsing use the volleryUtils field that
 * netValues assigns.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.TotalOrderChildOrderAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.OrderDetail;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 总订单详情
 * 
 */
public class TotalOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Order header and consignee fields, filled once for each accepted 1001 response.
	 */
	private TextView tv_total_order_detail_order_num,tv_total_order_detail_buy_time,tv_total_order_detail_order_state,tv_total_order_detail_name,tv_total_order_detail_phone,tv_total_order_detail_address;//收货人信息
	private RelativeLayout rl_total_order_detail_address;//收货地址栏
	private TextView tv_total_order_detail_product_total_amount , tv_total_order_detail_logistics_cost , tv_total_order_detail_vouchers_deduction ,tv_total_order_detail_shopping_currency_deduction 
	,tv_total_order_detail_shopping_gold_deduction ,tv_total_order_detail_actual_payment ;//订单金额明细
	private MyListView lv_total_order_detail_child_order;
	/**
	 * Child orders from the latest response. The item click listener indexes this list by row
	 * position, so it must hold the same data the adapter shows.
	 */
	private List<OrderDetail.childOrderItem> lists ;
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.TITLE_ORDER_DETAIL);
	}
	
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// The response is parsed only when Util.getData accepts it; otherwise the views keep
		// whatever they already held.
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			// 1001 is the request code posted from initView, so only the order detail response
			// reaches this branch.
			if(requstCode == 1001){
				OrderDetail bean = volleryUtils.getEntity(result, OrderDetail.class);
				//初始化视图数据
				tv_total_order_detail_order_num.setText(bean.getResponse_data().getOrder_number());//订单编号
				tv_total_order_detail_buy_time.setText(bean.getResponse_data().getPay_time());//下单时间
				tv_total_order_detail_order_state.setText(bean.getResponse_data().getOrder_status_name());//订单状态
				tv_total_order_detail_name.setText(bean.getResponse_data().getUsername());//收货人姓名
				// An empty mobile value falls back to the phone value, so the phone row shows the
				// mobile number when one is present and the phone number otherwise.
				if(bean.getResponse_data().getMobile().equals("")){
					tv_total_order_detail_phone.setText(bean.getResponse_data().getPhone());//收货人电话
				}else{
					tv_total_order_detail_phone.setText(bean.getResponse_data().getMobile());//收货人手机
				}
				
				tv_total_order_detail_address.setText(bean.getResponse_data().getAddress());//收货人地址
				tv_total_order_detail_product_total_amount.setText(Util.getFloat(bean.getResponse_data().getProduct_total_price()));//商品总金额
				//运费
				tv_total_order_detail_logistics_cost.setText(Util.getFloat(bean.getResponse_data().getLogistic_fee()));
				tv_total_order_detail_vouchers_deduction.setText(Util.getFloat(bean.getResponse_data().getPay_voucher()));//现金券扣除
				tv_total_order_detail_shopping_currency_deduction.setText(Util.getFloat(bean.getResponse_data().getPay_money()));//购物币扣除
				tv_total_order_detail_shopping_gold_deduction.setText(Util.getFloat(bean.getResponse_data().getPay_gold()));//购物金扣除
				// The actual payment is built from the same three values shown as the currency,
				// gold and voucher deductions, combined with + before Util.getFloat formats the
				// result. The product total and the logistics fee take no part in it.
				tv_total_order_detail_actual_payment.setText(Util.getFloat(bean.getResponse_data().getPay_money()+bean.getResponse_data().getPay_gold()+bean.getResponse_data().getPay_voucher()));//实付款合计
				// Each response creates a new adapter rather than refreshing the old one. lists is
				// replaced together with it so that clicks read the same data the rows show.
				lists = bean.getResponse_data().getSub_order();
				TotalOrderChildOrderAdapter mAdapter = new TotalOrderChildOrderAdapter(mContext, lists);
				lv_total_order_detail_child_order.setAdapter(mAdapter);
			}
		}
	}

	@Override
	public void onNetError(String errorCode) {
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
		View view = View.inflate(getCurrentActivity(),R.layout.activity_total_order_details, null);
		return view;
	}

	@Override
	public void initView() {
		// The order number comes from the Bundle stored under the "bundle" extra, and the request
		// below sends it as order_number.
		orderId = getIntent().getBundleExtra("bundle").getString("orderId");
		tv_total_order_detail_order_num = (TextView) getLyContentView().findViewById(R.id.tv_total_order_detail_order_num);
		tv_total_order_detail_buy_time = (TextView) getLyContentView().findViewById(R.id.tv_total_order_detail_buy_time); 
		tv_total_order_detail_order_state = (TextView) getLyContentView().findViewById(R.id.tv_total_order_detail_order_state);
		rl_total_order_detail_address = (RelativeLayout) getLyContentView().findViewById(R.id.rl_total_order_detail_address);
		tv_total_order_detail_name = (TextView) getLyContentView().findViewById(R.id.tv_total_order_detail_name);
		tv_total_order_detail_phone = (TextView) getLyContentView().findViewById(R.id.tv_total_order_detail_phone);
		tv_total_order_detail_address = (TextView) getLyContentView().findViewById(R.id.tv_total_order_detail_address);
		lv_total_order_detail_child_order = (MyListView) getLyContentView().
				findViewById(R.id.lv_total_order_detail_child_order);
		tv_total_order_detail_product_total_amount = (TextView) getLyContentView().
				findViewById(R.id.tv_total_order_detail_product_total_amount);
		tv_total_order_detail_logistics_cost = (TextView) getLyContentView().
				findViewById(R.id.tv_total_order_detail_logistics_cost);
		tv_total_order_detail_vouchers_deduction = (TextView) getLyContentView().
				findViewById(R.id.tv_total_order_detail_vouchers_deduction);
		tv_total_order_detail_shopping_currency_deduction = (TextView) getLyContentView().
				findViewById(R.id.tv_total_order_detail_shopping_currency_deduction);
		tv_total_order_detail_shopping_gold_deduction = (TextView) getLyContentView().
				findViewById(R.id.tv_total_order_detail_shopping_gold_deduction);
		tv_total_order_detail_actual_payment = (TextView) getLyContentView().
				findViewById(R.id.tv_total_order_detail_actual_payment);
		
		// This list has no header row, so the click position indexes lists directly: position 0
		// opens the first child order.
		lv_total_order_detail_child_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// ChildOrderDetailActivity receives the clicked child order's sub order number
				// under the key "childOrderId".
				bundle.putString("childOrderId", lists.get(position).getSub_order_number());
				intentJump(getCurrentActivity(), ChildOrderDetailActivity.class, bundle);
			}
		});
		//加载总订单详细数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_number", orderId);
		// Posted with request code 1001, which onNetValuesFinished checks before it parses an
		// OrderDetail.
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_DETAIL_ORDER, params, 1001);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Stores the helper that initView posts with and onNetValuesFinished parses with.
		this.volleryUtils = volleryUtils;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}	
}
