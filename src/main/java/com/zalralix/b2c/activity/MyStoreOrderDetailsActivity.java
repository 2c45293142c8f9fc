/*
 * Shows one store order's details: initView reads status, orderId and order_number from the
 * intent's "bundle" extra, binds the views and posts a detail request with request code 1001. The
 * reply comes back through onNetValuesFinished. That method fills the text views, picks the status
 * label and delivery mode, and attaches a MyStoreOrderAdapter for the product rows. The cancel
 * button posts the same two order numbers with code 4002; its reply shows a toast and closes the
 * screen. Both requests use the volleryUtils instance that netValues stores, so it must be set
 * before initView runs.
 */
package com.zalralix.b2c.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.MyStoreOrderAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.ShopCartEntity;
import com.zalralix.b2c.entity.StoreOrderDetail;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员中心-门店订单-订单详情
 */
@SuppressWarnings("deprecation")
public class MyStoreOrderDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_my_store_order_detail_order_num;// 订单编号
	private TextView tv_my_store_order_detail_order_state;// 订单状态
	private TextView tv_my_store_order_detail_buy_time;// 购买时间
	private TextView tv_my_store_order_detail_in_distribution;// 是否配送
	private TextView tv_my_store_order_detail_buyer_account;// 买家账号
	private TextView tv_my_store_order_detail_name;// 收货人用户名
	private TextView tv_my_store_order_detail_phone;// 收货人电话
	private TextView tv_my_store_order_detail_address;// 收货人地址
	private TextView tv_my_store_order_detail_product_total_amount;// 商品总金额
	private TextView tv_my_store_order_detail_actual_payment;// 实际付款
	private MyListView lv_my_store_order_detail_product;
	private Button btn_my_store_order_detail_order_cancel;
	private MyStoreOrderAdapter adapter;
	private String order_number;// 订单号
	private LinearLayout ll_my_store_order_detail;
	private ScrollView sv_my_store_order_detail;
	/**
	 * Status label chosen from logistic_status; it is kept across replies, so an unknown code
	 * shows whatever label was set before.
	 */
	private String textContent;
	/**
	 * Read from the intent in initView and compared only against 2 when setting the cancel
	 * button's visibility.
	 */
	private int status;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_my_store_order_detail_order_cancel:// 取消订单
			Log.v("*********> order_number", order_number);
			Log.v("*********> sub_order_number", orderId);
			// The cancel request carries the same parent order number and sub-order id pair as the
			// detail request; its reply arrives as code 4002.
			Map<String, String> params = new HashMap<String, String>();
			params.put("order_number", order_number);
			params.put("sub_order_number", orderId);
			volleryUtils.postNetValues(getCurrentActivity(),
					Constants.DELETE_CANCEL_SALELIST, params, 4002);
			break;
		default:
			break;
		}
	}

	/**
	 * Product rows of the loaded order, replaced on each 1001 reply and handed to a new adapter.
	 */
	private List<StoreOrderDetail.OrderItem.OrderDetailItem> lists;
	private List<ShopCartEntity.shopCartItem> submitList;
	/**
	 * Sub-order id from the intent, sent to the server as sub_order_number.
	 */
	private String orderId;

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		// Inflates the layout whose views initView later looks up through getLyContentView.
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_my_store_order_details, null);
		return view;
	}

	@Override
	public void initView() {
		setTitle(R.string.TITLE_ORDER_DETAIL);
		// getBundleExtra("bundle") is dereferenced directly, so the starting intent must carry a
		// "bundle" extra or this throws NullPointerException; a missing "status" key reads as 0.
		status = getIntent().getBundleExtra("bundle").getInt("status");
		orderId = getIntent().getBundleExtra("bundle").getString("orderId");
		order_number = getIntent().getBundleExtra("bundle").getString(
				"order_number");

		sv_my_store_order_detail = (ScrollView) getLyContentView()
				.findViewById(R.id.sv_my_store_order_detail);
		sv_my_store_order_detail.smoothScrollTo(0, 0);
		tv_my_store_order_detail_order_num = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_order_num);
		tv_my_store_order_detail_order_state = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_order_state);
		tv_my_store_order_detail_buy_time = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_buy_time);
		tv_my_store_order_detail_in_distribution = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_in_distribution);
		tv_my_store_order_detail_buyer_account = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_buyer_account);
		ll_my_store_order_detail = (LinearLayout) getLyContentView()
				.findViewById(R.id.ll_my_store_order_detail);
		tv_my_store_order_detail_name = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_name);
		tv_my_store_order_detail_phone = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_phone);
		tv_my_store_order_detail_address = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_address);
		lv_my_store_order_detail_product = (MyListView) getLyContentView()
				.findViewById(R.id.lv_my_store_order_detail_product);
		tv_my_store_order_detail_product_total_amount = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_product_total_amount);
		tv_my_store_order_detail_actual_payment = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_order_detail_actual_payment);
		btn_my_store_order_detail_order_cancel = (Button) getLyContentView()
				.findViewById(R.id.btn_my_store_order_detail_order_cancel);
		// The button is hidden before any data arrives, and no code in this class makes it
		// visible, so the status check leaves it hidden as well.
		btn_my_store_order_detail_order_cancel.setVisibility(View.GONE);
		if (status == 2) {
			btn_my_store_order_detail_order_cancel.setVisibility(View.GONE);
		}

		btn_my_store_order_detail_order_cancel.setOnClickListener(this);
		// Starts the detail request; the views above must already be bound because the reply
		// writes into them.
		getData();
	}

	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_number", order_number);
		params.put("sub_order_number", orderId);
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.GET_MY_STORE_ORDER_DETAIIL, params, 1001);

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Keeps the helper that getData, onClick and the reply handler all use.
		this.volleryUtils = volleryUtils;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		// Unchecked cast: the caller's inferred T receives this activity, so assigning it to an
		// unrelated BaseActivity subtype fails with ClassCastException at the call site.
		return (T) this;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Replies are handled only when Util.getInstance().getData accepts the result; the request
		// code then tells the detail reply (1001) from the cancel reply (4002).
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			if (requstCode == 1001) {
				StoreOrderDetail bean = volleryUtils.getEntity(result,
						StoreOrderDetail.class);
				tv_my_store_order_detail_order_num.setText(bean
						.getResponse_data().getSub_order_number());
				// logisticStatus comes from the reply, not from the intent. Integer.parseInt throws
				// NumberFormatException if the value is not numeric.
				int logisticStatus = Integer.parseInt(bean.getResponse_data()
						.getLogistic_status());
				// Maps codes 1 to 4 to labels; any other code leaves textContent unchanged, and on
				// the first reply it is still null.
				switch (logisticStatus) {
				case 1:
					textContent = "已收货";
					break;
				case 2:
					textContent = "未发货订单(物流未处理)";
					break;
				case 3:
					textContent = "未发货订单(物流已处)";
					break;
				case 4:
					textContent = "已发货订单";
					break;
				default:
					break;
				}
				tv_my_store_order_detail_order_state.setText(textContent);
				tv_my_store_order_detail_buy_time.setText(bean.getResponse_data()
						.getCtime());
				tv_my_store_order_detail_buyer_account.setText(bean
						.getResponse_data().getUsername());

				// Both the paid amount and the total amount are passed through
				// FenAndYuan.fromFenToYuan before display.
				tv_my_store_order_detail_actual_payment.setText(FenAndYuan
						.fromFenToYuan(bean.getResponse_data()
								.getReal_sum_money()));
				lists = bean.getResponse_data().getProducts();
				tv_my_store_order_detail_product_total_amount
						.setText(FenAndYuan.fromFenToYuan(bean
								.getResponse_data().getSum_money()));

				// delivery_type 2 means store pickup and hides the recipient block; every other
				// value is shown as home delivery. This parse throws NumberFormatException on a
				// non-numeric value, like the one above.
				if (Integer.parseInt(bean.getResponse_data().getDelivery_type()) == 2) {
					tv_my_store_order_detail_in_distribution.setText("到店自取");
					ll_my_store_order_detail.setVisibility(View.GONE);
				} else {
					tv_my_store_order_detail_in_distribution.setText("送货上门");
					ll_my_store_order_detail.setVisibility(View.VISIBLE);
					tv_my_store_order_detail_name.setText(bean
							.getResponse_data().getUsername());
					tv_my_store_order_detail_phone.setText(bean
							.getResponse_data().getMobile());
					StoreOrderDetail.OrderItem.AddressInfo addressInfo = bean
							.getResponse_data().getAddress_info();
					// Province, city, area and street are joined with no separator; a null
					// addressInfo here throws NullPointerException.
					tv_my_store_order_detail_address.setText(addressInfo
							.getProvince_name()
							+ addressInfo.getCity_name()
							+ addressInfo.getArea_name()
							+ addressInfo.getAddress());
				}
				// A new adapter is built for each detail reply instead of refreshing the old one.
				adapter = new MyStoreOrderAdapter(getCurrentActivity(), lists);
				lv_my_store_order_detail_product.setAdapter(adapter);

			} else if (requstCode == 4002) {// 取消订单
				Util.getInstance().showToastR(getCurrentActivity(),
						R.string.ORDER_DELETE);
				// The screen closes once the server has accepted the cancel.
				getCurrentActivity().finish();
			}

		}
	}

	@Override
	public void onNetError(String errorCode) {

	}

}
