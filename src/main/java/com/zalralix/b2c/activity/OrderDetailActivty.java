/*
 * Shows one order's detail screen. initView takes the order id from the launching intent, finds
 * every widget in the inflated content view, wires the two buttons and posts a detail request with
 * code 1001. onNetValuesFinished then parses the reply into OrderDetail and fills the header,
 * contact and amount rows, the button visibility and the product list. The pay button hands the
 * same order id on to OrderPaymentActivity. Both the request and the pay click read orderId, so
 * initView has to run before either of them.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.OrderProductAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.OrderDetail;
import com.zalralix.b2c.entity.ProductInfo;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivty extends BaseActivity implements OnClickListener{

	private TextView tv_order_detail_order_num;
	private TextView tv_order_detail_order_state;
	private LinearLayout ll_order_detail_time;
	private TextView tv_order_detail_buy_time;
	private TextView tv_order_detail_phone;
	private TextView tv_order_detail_name;
	private TextView tv_order_detail_address;
	private TextView tv_order_detail_product_total_amount;
	private TextView tv_order_detail_logistics_cost;
	private TextView tv_order_detail_vouchers_deduction;
	private TextView tv_order_detail_shopping_currency_deduction;
	private TextView tv_order_detail_shopping_gold_deduction;
	private TextView tv_order_detail_actual_payment;
	private Button btn_order_detail_to_pay;
	private Button btn_order_detail_order_cancel;
	/**
	 * Order number from the launching intent; it is sent as order_number in the detail request and
	 * forwarded when paying.
	 */
	private String orderId;
	private RelativeLayout rl_order_detail_address;
	private MyListView lv_order_detail_product;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the pay button has a case here; it opens OrderPaymentActivity with the order id
		// under "orderId", which that screen reads back in its initView.
		case R.id.btn_order_detail_to_pay://付款
			Bundle bundle= new Bundle();
			bundle.putString("orderId", orderId);
			intentJump(getCurrentActivity(), OrderPaymentActivity.class, bundle);
			break;

		default:
			break;
		}
	}

	@Override
	protected Object loadData() {
		// Returns a constant; the order detail is fetched by getData from initView, not here.
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(), R.layout.activity_order_detail, null);
		return view;
	}

	@Override
	public void initView() {
		setTitle(R.string.TITLE_ORDER_DETAIL);
		// The caller must have put a nested Bundle under the key "bundle" holding "orderId"; if
		// the extras or that bundle are missing, these chained calls throw a NullPointerException.
		Bundle bundle = getIntent().getExtras().getBundle("bundle");
		orderId = bundle.getString("orderId");
		tv_order_detail_order_num = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_order_num);
		tv_order_detail_order_state = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_order_state);
		ll_order_detail_time = (LinearLayout) getLyContentView().findViewById(R.id.ll_order_detail_time);
		tv_order_detail_buy_time = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_buy_time);
		tv_order_detail_phone = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_phone);
		tv_order_detail_name = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_name);
		tv_order_detail_address = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_address);
		
		tv_order_detail_product_total_amount = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_product_total_amount);
		tv_order_detail_logistics_cost = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_logistics_cost);
		tv_order_detail_vouchers_deduction = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_vouchers_deduction);
		tv_order_detail_shopping_currency_deduction = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_shopping_currency_deduction);
		tv_order_detail_shopping_gold_deduction  = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_shopping_gold_deduction);
		tv_order_detail_actual_payment = (TextView) getLyContentView().findViewById(R.id.tv_order_detail_actual_payment);
		btn_order_detail_to_pay = (Button) getLyContentView().findViewById(R.id.btn_order_detail_to_pay);
		btn_order_detail_order_cancel = (Button) getLyContentView().findViewById(R.id.btn_order_detail_order_cancel);
		rl_order_detail_address = (RelativeLayout) getLyContentView().findViewById(R.id.rl_order_detail_address);
		lv_order_detail_product = (MyListView) getLyContentView().findViewById(R.id.lv_order_detail_product);
		
		
		btn_order_detail_to_pay.setOnClickListener(this);
		btn_order_detail_order_cancel.setOnClickListener(this);
		
		// Sent only after every widget is looked up, because the reply handler writes straight
		// into these fields.
		getData();
		
	
	}
	/**
	 * Posts the order number to GET_DETAIL_ORDER; code 1001 is what onNetValuesFinished checks to
	 * match the reply to this request.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_number", orderId);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_DETAIL_ORDER, params,
				1001);
	}
	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Keeps the VolleryUtils instance it is handed, which getData and the reply handler then
		// use.
		this.volleryUtils = volleryUtils;

	}

	/**
	 * Returns this activity cast to whatever BaseActivity subtype the caller expects; the cast is
	 * unchecked, hence the suppression.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// The screen is filled only when Util's check of the reply passes and the reply is for
		// request 1001; any other reply changes nothing.
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils) && requstCode == 1001) {
			OrderDetail bean = volleryUtils.getEntity(result, OrderDetail.class);
			tv_order_detail_order_num.setText(bean.getResponse_data().getOrder_number());
			tv_order_detail_order_state.setText(bean.getResponse_data().getOrder_status_name());
			// For status "2" the payment time row is hidden; the buy time text is still set below,
			// it is just not shown.
			if(bean.getResponse_data().getOrder_status().equals("2")){
				ll_order_detail_time.setVisibility(View.GONE);
			}
			tv_order_detail_buy_time.setText(bean.getResponse_data().getPay_time());
			// A non-empty mobile value wins; an empty mobile falls back to the phone value.
			if(bean.getResponse_data().getMobile().equals("")){
				tv_order_detail_phone.setText(bean.getResponse_data().getPhone());
			}else{
				tv_order_detail_phone.setText(bean.getResponse_data().getMobile());
			}
			
			tv_order_detail_name.setText(bean.getResponse_data().getUsername());
			tv_order_detail_address.setText(bean.getResponse_data().getAddress());
			
			tv_order_detail_product_total_amount.setText(Util.getFloat(bean.getResponse_data().getProduct_total_price()));
			tv_order_detail_logistics_cost.setText(Util.getFloat(bean.getResponse_data().getLogistic_fee()));
			tv_order_detail_vouchers_deduction.setText(Util.getFloat(bean.getResponse_data().getPay_voucher()));
			tv_order_detail_shopping_currency_deduction.setText(Util.getFloat(bean.getResponse_data().getPay_money()));
			tv_order_detail_shopping_gold_deduction.setText(Util.getFloat(bean.getResponse_data().getPay_gold()));
			// Built from the currency, gold and voucher deductions only; the product total and the
			// logistics cost take no part in it.
			tv_order_detail_actual_payment.setText(Util.getFloat(bean.getResponse_data().getPay_money() + bean.getResponse_data().getPay_gold() +bean.getResponse_data().getPay_voucher()));
			
			// Status "2" shows only the pay button; every other status hides both buttons, so this
			// path never shows the cancel button.
			if(bean.getResponse_data().getOrder_status().equals("2")){
				btn_order_detail_to_pay.setVisibility(View.VISIBLE);
				btn_order_detail_order_cancel.setVisibility(View.GONE);
			}else{
				btn_order_detail_to_pay.setVisibility(View.GONE);
				btn_order_detail_order_cancel.setVisibility(View.GONE);
			}
			
			// The products of every sub-order, one after another.
			List<ProductInfo> products = new ArrayList<ProductInfo>();
			// Sub-orders and their products keep their order: sub-orders holding [a, b] and [c]
			// give the list [a, b, c].
			for (OrderDetail.childOrderItem sub : bean.getResponse_data().getSub_order()) {
				products.addAll(sub.getProduct_info());
			}
			OrderProductAdapter mAdapter = new OrderProductAdapter(getCurrentActivity(), products);
			lv_order_detail_product.setAdapter(mAdapter);
			
		}

	}

	/**
	 * A network error leaves the screen as inflated, with no order data filled in.
	 */
	@Override
	public void onNetError(String errorCode) {

	}

}
