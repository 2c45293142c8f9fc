/*
 * Builds and places an order from a list of cart items passed in the launching intent. Each resume
 * requests the default delivery address (1006). Once an address with an area code comes back, it
 * posts the items to price them (1005), fills the product list and totals, and lets the two
 * toggles apply voucher and gold balances to the amount due. The submit button posts the order
 * (2006), either directly or after a pay password dialog. The new order number is then checked
 * (748) to decide whether to open the payment screen before this screen finishes.
 */
package com.zalralix.b2c.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.SubmitOrderAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.GetNeedPay;
import com.zalralix.b2c.entity.GetOrderId;
import com.zalralix.b2c.entity.ShopCartEntity;
import com.zalralix.b2c.entity.SubmitAddressDefaut;
import com.zalralix.b2c.entity.SubmitOrder;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSubmitActivity extends BaseActivity implements View.OnClickListener {
	private ToggleButton togglebutton_voucher, togglebutton_gold;
	private Dialog mDialog;
	private Button btn_dialog_edit_pay_password_submit, btn_dialog_edit_pay_password_cancel, bt_activity_order_submit;
	private String pay_password = "";
	private ListView lv_activity_order_submit;
	private ImageView iv_activity_order_submit_edit;
	/**
	 * Priced order from the 1005 reply; it stays null until that reply arrives, which is why
	 * setPrice and the submit button check it first.
	 */
	private SubmitOrder entity;
	private SubmitOrderAdapter mAdapter;
	private RelativeLayout rl_activity_order_submit;
	private TextView tv_activity_order_submit_voucher, tv_activity_order_submit_gold, tv_activity_order_submit_all_price,
			tv_activity_order_submit_all_num, tv_activity_order_submit_totalprice, tv_consignee_title, tv_consignee_address, tv_consignee_phone,
			tv_activity_order_submit_translate_price;
	private SubmitAddressDefaut addressEntity;
	private String provinceCode, cityCode, areaCode;
	/**
	 * Cart items from the "myList" extra. They are sent twice: once to price the order in
	 * submitOrder and again with the final order in putData.
	 */
	private ArrayList<ShopCartEntity.shopCartItem> lists;
	private String name, phone, address, mobile;
	private EditText edt_dialog_edit_pay_password;
	/**
	 * all_price is the goods price plus the logistic fee. voucher_need_pay and gold_need_pay are
	 * the balances as capped by setData, and are the amounts each toggle can take off.
	 */
	private float all_price, voucher_need_pay, gold_need_pay;
	/**
	 * Set to 1 when the intent bundle carries an orderId and subOrderId pair; this switches the
	 * item ids and buy_type in putData.
	 */
	private int status = 0;
	/**
	 * Filled only when status is 1; otherwise they stay empty and putData never sends them.
	 */
	private String salesOrderId = "", salesSubOrderId = "";
	/**
	 * Order number from the 2006 reply, kept so the 748 handler can pass it on to the payment
	 * screen.
	 */
	private String orderId;
	private ScrollView sv_activity_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.SUBMIT_ORDER);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// A reply is handled only when Util.getInstance().getData accepts it; the request code
		// then picks which step of the chain runs.
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils))
			if (requstCode == 2006) {
				GetOrderId entity = volleryUtils.getEntity(result, GetOrderId.class);
				Map<String, String> params = new HashMap<String, String>();
				orderId = entity.getResponse_data().getOrder_number();
				params.put("order_number", entity.getResponse_data().getOrder_number());
				volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_ORDER_STATUS, params, 748);
			} else if (requstCode == 1005) {
				LogUtil.i("订单页面的数据", result + "");
				// Each pricing reply replaces the order and recomputes caps and totals before the
				// adapter is attached, so the list shows the new product info.
				entity = volleryUtils.getEntity(result, SubmitOrder.class);
				setData();
				lv_activity_order_submit.setAdapter(mAdapter);
			} else if (requstCode == 1006) {
				LogUtil.i("地址数据", result);

				addressEntity = volleryUtils.getEntity(result, SubmitAddressDefaut.class);
				// With no saved address the user is sent to the address screen and this one
				// closes, so nothing is priced or submitted.
				if (addressEntity.getResponse_data().getAddress() == null) {
					intentJump(getCurrentActivity(), ShoppingAddressActivity.class, null);
					getCurrentActivity().finish();
				} else {
					name = addressEntity.getResponse_data().getName();
					tv_consignee_title.setText(name);
					phone = addressEntity.getResponse_data().getPhone();
					mobile = addressEntity.getResponse_data().getMobile();
					// phone is expected to be non-null because equals is called on it; an empty
					// phone shows the mobile number instead.
					if (phone.equals("")) {
						tv_consignee_phone.setText(mobile);
					} else {
						tv_consignee_phone.setText(phone);
					}
					// Area name and street address are joined with no separator; the same string
					// is later sent as receipt_address.
					address = addressEntity.getResponse_data().getArea_name() + "" + addressEntity.getResponse_data().getAddress();
					tv_consignee_address.setText(address);
					provinceCode = addressEntity.getResponse_data().getProvince();
					cityCode = addressEntity.getResponse_data().getCity();
					areaCode = addressEntity.getResponse_data().getArea();

					// Pricing needs the area code. Because this runs on every address reply,
					// coming back from the address screen re-prices the order for the new area.
					if (areaCode != null) {
						submitOrder(lists);
					}

				}
			} else if (requstCode == 748) {
				GetNeedPay entity = volleryUtils.getEntity(result, GetNeedPay.class);

				// Any status other than 1 opens the payment screen with the order number, while
				// status 1 skips it; in both cases this screen closes.
				if (entity.getResponse_data().getStatus() != 1) {
					Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					intentJump(getCurrentActivity(), OrderPaymentActivity.class, bundle);
				}
				getCurrentActivity().finish();
			}
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(this, R.layout.activity_order_submit, null);
		return view;
	}

	@Override
	public void initView() {
		// The launching intent must carry a "bundle" extra holding the "myList" item list and a
		// "status" int; getInt gives 0 when status is absent.
		lists = (ArrayList<ShopCartEntity.shopCartItem>) getIntent().getBundleExtra("bundle").getSerializable("myList");

		status = getIntent().getBundleExtra("bundle").getInt("status");
		if (status == 1) {
			salesOrderId = getIntent().getBundleExtra("bundle").getString("orderId");
			salesSubOrderId = getIntent().getBundleExtra("bundle").getString("subOrderId");
		}
		tv_consignee_title = (TextView) findViewById(R.id.tv_consignee_title);
		tv_consignee_address = (TextView) findViewById(R.id.tv_consignee_address);
		tv_consignee_phone = (TextView) findViewById(R.id.tv_consignee_phone);
		tv_activity_order_submit_voucher = (TextView) findViewById(R.id.tv_activity_order_submit_voucher);
		rl_activity_order_submit = (RelativeLayout) findViewById(R.id.rl_activity_order_submit);
		tv_activity_order_submit_gold = (TextView) findViewById(R.id.tv_activity_order_submit_gold);
		tv_activity_order_submit_all_price = (TextView) getLyContentView().findViewById(R.id.tv_activity_order_submit_all_price);
		tv_activity_order_submit_all_num = (TextView) getLyContentView().findViewById(R.id.tv_activity_order_submit_all_num);
		tv_activity_order_submit_totalprice = (TextView) getLyContentView().findViewById(R.id.tv_activity_order_submit_totalprice);
		tv_activity_order_submit_translate_price = (TextView) getLyContentView().findViewById(R.id.tv_activity_order_submit_translate_price);
		sv_activity_submit = (ScrollView) findViewById(R.id.sv_activity_submit);
		sv_activity_submit.smoothScrollTo(0, 0);
		lv_activity_order_submit = (ListView) findViewById(R.id.lv_activity_order_submit);

		// The adapter is attached only in the 1005 handler, after setData has given it the product
		// list.
		mAdapter = new SubmitOrderAdapter(this);

		togglebutton_voucher = (ToggleButton) findViewById(R.id.togglebutton_voucher);
		// Either toggle recomputes the amount due; setPrice reads both toggles, so the order in
		// which they are flipped does not matter.
		togglebutton_voucher.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				setPrice();
			}
		});
		iv_activity_order_submit_edit = (ImageView) getLyContentView().findViewById(R.id.iv_activity_order_submit_edit);
		iv_activity_order_submit_edit.setOnClickListener(this);
		bt_activity_order_submit = (Button) getLyContentView().findViewById(R.id.bt_activity_order_submit);
		togglebutton_gold = (ToggleButton) findViewById(R.id.togglebutton_gold);
		togglebutton_gold.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				setPrice();
			}
		});
		bt_activity_order_submit.setOnClickListener(this);

	}

	/**
	 * Posts an empty parameter map; the reply returns as 1006 and starts the pricing chain.
	 */
	private void getAddressData() {

		Map<String, String> params = new HashMap<String, String>();
		volleryUtils.postNetValues(getCurrentActivity(), Constants.ORDER_ADDRESS, params, 1006);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the first one and the return from the address screen
		// started with 10086, so the address and price are always fetched again.
		getAddressData();
	}

	private void setPrice() {
		// The toggles can be flipped before the order data has arrived.
		if (entity == null) {
			return;
		}
		// Passes the stored caps rather than the raw balances; only the voucher and gold totals
		// are read from the entity, and they are used just for the labels.
		calculatePrice(all_price, entity.getResponse_data().getVoucher(), entity.getResponse_data().getGold(), voucher_need_pay, gold_need_pay);

	}

	/**
	 * Works out the amount due from the toggle states and rewrites both balance labels as total
	 * and usable. With both on, the voucher cap is taken first and gold fills what remains. For
	 * example, allPrice 100, voucher cap 30 and gold 50 give 100 - 50 - 30 = 20. Gold 80 is more
	 * than the remaining 70, so usable gold shows 70 and the amount due is 0.
	 */
	private void calculatePrice(float allPrice, float voucher, float gold, float vouncher_need_pay, float gold_need_pay) {

		float needPay = allPrice;

		if (togglebutton_gold.isCheck() && togglebutton_voucher.isCheck()) {
			tv_activity_order_submit_voucher.setText("购物券" + "   " + "共" + Util.getFloat(voucher) + " " + "可用" + Util.getFloat(vouncher_need_pay));
			if (gold <= allPrice - vouncher_need_pay) {
				tv_activity_order_submit_gold.setText("购物金" + "   " + "共" + Util.getFloat(gold) + " " + "可用" + Util.getFloat(gold_need_pay));
				needPay = allPrice - gold_need_pay - vouncher_need_pay;
			} else {
				tv_activity_order_submit_gold.setText("购物金" + "   " + "共" + Util.getFloat(gold) + " " + "可用" + Util.getFloat(allPrice - vouncher_need_pay));
				needPay = 0;
			}

		} else if (togglebutton_gold.isCheck()) {
			// Gold only: setData already capped gold_need_pay at all_price, so the amount due
			// never drops below 0. The label shows the smaller of the gold total and allPrice.
			needPay = allPrice - gold_need_pay;
			tv_activity_order_submit_voucher.setText("购物券" + "   " + "共" + Util.getFloat(voucher) + " " + "可用" + Util.getFloat(vouncher_need_pay));
			if (gold <= allPrice) {
				tv_activity_order_submit_gold.setText("购物金" + "   " + "共" + Util.getFloat(gold) + " " + "可用" + Util.getFloat(gold));

			} else {
				tv_activity_order_submit_gold.setText("购物金" + "   " + "共" + Util.getFloat(gold) + " " + "可用" + Util.getFloat(allPrice));
			}

		} else if (togglebutton_voucher.isCheck()) {
			// Voucher only: the amount due is allPrice minus the voucher cap. The gold label shows
			// the gold that would still fit; for example, allPrice 100, voucher cap 30 and gold
			// cap 80 show 70.
			needPay = allPrice - vouncher_need_pay;
			tv_activity_order_submit_voucher.setText("购物券" + "   " + "共" + Util.getFloat(voucher) + " " + "可用" + Util.getFloat(vouncher_need_pay));
			if (gold_need_pay >= allPrice - vouncher_need_pay) {
				tv_activity_order_submit_gold.setText("购物金" + "   " + "共" + Util.getFloat(gold) + " " + "可用" + Util.getFloat(allPrice - vouncher_need_pay));
			} else {
				tv_activity_order_submit_gold.setText("购物金" + "   " + "共" + Util.getFloat(gold) + " " + "可用" + Util.getFloat(gold_need_pay));
			}
		} else {
			// Neither toggle: both labels show their caps and the amount due stays the full
			// allPrice.
			tv_activity_order_submit_voucher.setText("购物券" + "   " + "共" + Util.getFloat(voucher) + " " + "可用" + Util.getFloat(vouncher_need_pay));
			tv_activity_order_submit_gold.setText("购物金" + "   " + "共" + Util.getFloat(gold) + " " + "可用" + Util.getFloat(gold_need_pay));

		}
		tv_activity_order_submit_all_price.setText("" + Util.getFloat(needPay));

	}

	/**
	 * Builds a new dialog on each call; its submit and cancel buttons route to this activity's
	 * onClick.
	 */
	public final void showPayPassword() {
		mDialog = new Dialog(getCurrentActivity(), R.style.style_dialog);
		mDialog.setContentView(R.layout.dialog_edit_pay_password);
		edt_dialog_edit_pay_password = (EditText) mDialog.findViewById(R.id.edt_dialog_edit_pay_password);
		btn_dialog_edit_pay_password_submit = (Button) mDialog.findViewById(R.id.btn_dialog_edit_pay_password_submit);
		btn_dialog_edit_pay_password_submit.setOnClickListener(this);
		btn_dialog_edit_pay_password_cancel = (Button) mDialog.findViewById(R.id.btn_dialog_edit_pay_password_cancel);
		btn_dialog_edit_pay_password_cancel.setOnClickListener(this);
		mDialog.show();
	}

	/**
	 * Caps each balance. voucher_need_pay becomes the smaller of the voucher balance and the
	 * reply's voucher limit; gold_need_pay becomes the smaller of the gold balance and all_price.
	 * For example, price 90, fee 10 and gold 120 give all_price 100 and a gold cap of 100.
	 */
	private void setData() {
		mAdapter.setmProductList(entity.getResponse_data().getProduct_info());
		if (entity.getResponse_data().getVoucher() <= entity.getResponse_data().getVoucher_need_pay()) {
			voucher_need_pay = entity.getResponse_data().getVoucher();
		} else {
			voucher_need_pay = entity.getResponse_data().getVoucher_need_pay();
		}

		all_price = (entity.getResponse_data().getPrice()) + (entity.getResponse_data().getLogistic_fee());

		if (entity.getResponse_data().getGold() <= all_price) {
			gold_need_pay = entity.getResponse_data().getGold();
		} else {
			gold_need_pay = all_price;
		}

		// A zero cap disables that toggle; nothing here enables it again if a later reply brings a
		// nonzero cap.
		if (voucher_need_pay == 0) {
			togglebutton_voucher.setEnabled(false);
		}
		if (gold_need_pay == 0) {
			togglebutton_gold.setEnabled(false);
		}

		tv_activity_order_submit_all_num.setText("商品数量: " + entity.getResponse_data().getNum());
		tv_activity_order_submit_translate_price.setText("￥" + Util.getFloat(entity.getResponse_data().getLogistic_fee()));
		tv_activity_order_submit_totalprice.setText("￥" + Util.getFloat(entity.getResponse_data().getPrice()));
		// Runs last, so the labels and the amount due use the caps just set.
		setPrice();

	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	/**
	 * Maps the toggles to pay_type: both give 5, voucher only 2, gold only 4, and neither 1.
	 */
	private void putData() {
		Map<String, String> params = new HashMap<String, String>();
		int pay_type = 0;
		if (togglebutton_voucher.isCheck() && togglebutton_gold.isCheck()) {
			pay_type = 5;
		} else if (togglebutton_voucher.isCheck()) {
			pay_type = 2;
		} else if (togglebutton_gold.isCheck()) {
			pay_type = 4;
		} else {
			pay_type = 1;
		}

		params.put("pay_type", pay_type + "");
		// If encryption throws, the stack trace is printed and pay_password is left out of the
		// request, which is still sent.
		try {
			params.put("pay_password", DES.encrypt(pay_password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("receipt_province", provinceCode);
		params.put("receipt_city", cityCode);
		params.put("receipt_area", areaCode);
		// stock_id comes from the first product's type, so the priced product list must not be
		// empty.
		params.put("stock_id", entity.getResponse_data().getProduct_info().get(0).getType() + "");
		params.put("receipt_name", name);
		params.put("receipt_address", address);
		params.put("mobile", phone);

		JsonArray array = new JsonArray();
		for (ShopCartEntity.shopCartItem item : lists) {
			JsonObject obj = new JsonObject();
			// Item ids depend on the mode: status 1 sends product_id, otherwise id. submitOrder
			// instead uses id and falls back to product_id only when id is null.
			if (status == 1) {
				obj.addProperty("id", item.getProduct_id());

			} else {
				obj.addProperty("id", item.getId());
			}
			obj.addProperty("num", item.getNum());
			array.add(obj);

		}

		params.put("product_info", array.toString());
		// buy_type 2 carries the two order numbers from the intent; buy_type 1 sends neither of
		// them.
		if (status == 1) {
			params.put("buy_type", "2");
			params.put("b2c2c_order_number", salesOrderId);
			params.put("b2c2c_sub_order_number", salesSubOrderId);
		} else {
			params.put("buy_type", "1");
		}

		// Only the names are logged: the values hold the pay password.
		LogUtil.i("map", params.keySet().toString());
		volleryUtils.postNetValues(getCurrentActivity(), Constants.ORDER_SUMIT, params, 2006);

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Every request in this activity goes through the helper stored here.
		this.volleryUtils = volleryUtils;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_dialog_edit_pay_password_cancel:
				mDialog.dismiss();
				break;
			case R.id.btn_dialog_edit_pay_password_submit:
				// The password is read on each submit press; this case does not dismiss the
				// dialog.
				pay_password = edt_dialog_edit_pay_password.getText().toString();
				putData();
				break;
			case R.id.iv_activity_order_submit_edit:
				Intent mIntent = new Intent(getCurrentActivity(), ShoppingAddressActivity.class);
				// Request code 10086 gets no special handling in onActivityResult; the new address
				// is picked up by the refetch in onResume instead.
				startActivityForResult(mIntent, 10086);
				break;
			case R.id.bt_activity_order_submit:
				// Nothing to submit until the order data has arrived.
				if (entity == null) {
					break;
				}
				// With no balance applied, no password is asked for, and pay_password keeps its
				// last value, which is empty at first.
				if (!togglebutton_voucher.isCheck() && !togglebutton_gold.isCheck()) {

					putData();
				} else {

					showPayPassword();
				}
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onNetError(String errorCode) {

	}

	/**
	 * Sends the items as a JSON array of id and num objects together with the area code; the reply
	 * returns as 1005 and fills entity.
	 */
	private void submitOrder(List<ShopCartEntity.shopCartItem> productList) {
		Map<String, String> params = new HashMap<String, String>();
		JsonArray array = new JsonArray();
		for (int i = 0; i < productList.size(); i++) {
			JsonObject obj = new JsonObject();
			if (productList.get(i).getId() == null) {
				obj.addProperty("id", productList.get(i).getProduct_id());
			} else {
				obj.addProperty("id", productList.get(i).getId());

			}
			obj.addProperty("num", productList.get(i).getNum());
			array.add(obj);
		}
		params.put("product_info", array.toString());
		params.put("area_code", areaCode);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.SUBMIT_ORDER, params, 1005);
	}

}
