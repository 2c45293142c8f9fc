/*
 * Shows the seller's store name, description and two order-count badges, and links to the store's
 * management screens. Each onResume posts a shop-info request under code 2002 and an order-count
 * request under code 2004; initView also posts the count request. onNetValuesFinished parses each
 * reply by its code: shop info fills the name and description, and the first two count values
 * drive the to-sell and sold badges. Taps in onClick open the matching screen through intentJump
 * with no extras.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.OrderNumber;
import com.zalralix.b2c.entity.ShopInfo;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MyStoreActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_my_store_store_management;
	private RelativeLayout rl_my_store_product_management,
			rl_my_store_order_management, rl_my_store_to_sales,
			rl_my_store_have_sales, rl_my_store_sales_goods,
			rl_my_store_my_buyers_list;
	private CircleImageView img_set_user_icon;
	private TextView tv_my_store_name, tv_my_store_introduce,
			tv_my_store_to_sales_size, tv_my_store_have_sales_size;

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(getCurrentActivity(), result,// 数据解析
				volleryUtils)) {
			// 2002 matches the shop-info request sent by getData.
			if (requstCode == 2002) {
				ShopInfo shopInfo = volleryUtils.getEntity(result,
						ShopInfo.class);
				tv_my_store_name.setText(shopInfo.getResponse_data().getName());
				tv_my_store_introduce.setText(shopInfo.getResponse_data()
						.getDescription());
			} else if (requstCode == 2004) {
				// Entry 0 is read as the to-sell count and entry 1 as the sold count; the list
				// needs at least two entries, or get(1) throws IndexOutOfBoundsException.
				OrderNumber orderN = volleryUtils.getEntity(result,
						OrderNumber.class);
				// This is a string comparison with "0": a value of "0" hides the badge, while any
				// other text, such as "3", shows the badge with that text.
				if (orderN.getResponse_data().get(0).getVal().equals("0")) {
					tv_my_store_to_sales_size.setVisibility(View.GONE);
				} else {
					tv_my_store_to_sales_size.setVisibility(View.VISIBLE);
					tv_my_store_to_sales_size.setText(orderN.getResponse_data()
							.get(0).getVal());
				}

				// The same rule applies to entry 1 and the sold badge.
				if (orderN.getResponse_data().get(1).getVal().equals("0")) {
					tv_my_store_have_sales_size.setVisibility(View.GONE);
				} else {
					tv_my_store_have_sales_size.setVisibility(View.VISIBLE);
					tv_my_store_have_sales_size.setText(orderN
							.getResponse_data().get(1).getVal());
				}

			}
		}
	}

	@Override
	protected void onResume() {
		// Running both requests on every resume refreshes the name and the counts each time the
		// screen returns to view, not only when it is first shown.
		super.onResume();
		getData();
		getNumData();
	}

	@Override
	public void onNetError(String errorCode) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Every branch passes null extras, so the opened screens receive nothing from here.
		case R.id.tv_my_store_store_management:
			intentJump(getCurrentActivity(), StoreAccountManageActivity.class,
					null);
			break;
		case R.id.rl_my_store_product_management:
			intentJump(getCurrentActivity(), ProductManagementActivity.class,
					null);
			break;
		case R.id.rl_my_store_order_management:
			intentJump(getCurrentActivity(), MyStoreOrderActivity.class,
					null);
			break;
		case R.id.rl_my_store_to_sales:
			intentJump(getCurrentActivity(), SalesOrderActivity.class, null);
			break;
		case R.id.rl_my_store_have_sales:
			intentJump(getCurrentActivity(), HasSalesOrderActivity.class, null);
			break;
		case R.id.rl_my_store_sales_goods:
			intentJump(getCurrentActivity(), GoodsSalesActivity.class, null);
			break;
		case R.id.rl_my_store_my_buyers_list:
			intentJump(getCurrentActivity(), MyBuyerActivity.class, null);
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
				R.layout.activity_my_store, null);

		return view;
	}

	@Override
	public void initView() {

		setTitle(R.string.MY_STORE);

		tv_my_store_store_management = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_store_management);
		rl_my_store_product_management = (RelativeLayout) getLyContentView()
				.findViewById(R.id.rl_my_store_product_management);
		rl_my_store_order_management = (RelativeLayout) getLyContentView()
				.findViewById(R.id.rl_my_store_order_management);
		rl_my_store_to_sales = (RelativeLayout) getLyContentView()
				.findViewById(R.id.rl_my_store_to_sales);
		rl_my_store_have_sales = (RelativeLayout) getLyContentView()
				.findViewById(R.id.rl_my_store_have_sales);
		rl_my_store_sales_goods = (RelativeLayout) getLyContentView()
				.findViewById(R.id.rl_my_store_sales_goods);
		rl_my_store_my_buyers_list = (RelativeLayout) getLyContentView()
				.findViewById(R.id.rl_my_store_my_buyers_list);
		img_set_user_icon = (CircleImageView) getLyContentView().findViewById(
				R.id.img_set_user_icon);
		tv_my_store_name = (TextView) getLyContentView().findViewById(
				R.id.tv_my_store_name);
		tv_my_store_introduce = (TextView) getLyContentView().findViewById(
				R.id.tv_my_store_introduce);
		tv_my_store_to_sales_size = (TextView) getLyContentView().findViewById(
				R.id.tv_my_store_to_sales_size);
		tv_my_store_have_sales_size = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_store_have_sales_size);

		rl_my_store_product_management.setOnClickListener(this);
		rl_my_store_order_management.setOnClickListener(this);
		rl_my_store_to_sales.setOnClickListener(this);
		rl_my_store_have_sales.setOnClickListener(this);
		rl_my_store_sales_goods.setOnClickListener(this);
		rl_my_store_my_buyers_list.setOnClickListener(this);
		img_set_user_icon.setOnClickListener(this);
		tv_my_store_store_management.setOnClickListener(this);
		// The counts are also requested here; each reply only resets the badges, so a repeated
		// reply leaves them in the same state.
		getNumData();
	}

	private void getData() {
		// The params map is empty, so this request sends no fields of its own.
		Map<String, String> params = new HashMap<String, String>();
		volleryUtils.postNetValues(getCurrentActivity(),// 上下文
				Constants.SHOP_INFO, // 请求的地址
				params,// 请求的参数
				2002);

	}

	private void getNumData() {
		Map<String, String> params = new HashMap<String, String>();

		volleryUtils.postNetValues(getCurrentActivity(),// 上下文
				Constants.ORDER_NUMBER, // 请求的地址
				params,// 请求的参数
				2004);

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Stores the helper in the inherited field that getData and getNumData post through.
		this.volleryUtils = volleryUtils;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}
}
