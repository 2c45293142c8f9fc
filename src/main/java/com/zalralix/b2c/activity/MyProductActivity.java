/*
 * Edits one product's sale price and description. initView reads productId and status from the
 * "bundle" extra, arranges the rows for that status and posts a detail request under
 * GET_PRODUCT_CODE; setData fills the fields from the reply. The Save button in the title bar
 * checks that price and description are non-empty. saveData then posts the trimmed price converted
 * to fen to a URL chosen by status, under ONLINE_EDIT_CODE. A successful save shows a toast and
 * closes the screen.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.GetEditProduct;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class MyProductActivity extends BaseActivity implements View.OnClickListener {

	private int status;
	/**
	 * Tags the product detail request so that its reply is routed to setData.
	 */
	private static int GET_PRODUCT_CODE = 2001;
	private TextView tv_my_product_name, tv_my_product_pleased_to,
			tv_my_product_translation_price, tv_my_product_inventory;
	private LinearLayout ll_my_product_pleased_to,
			ll_my_product_translation_price, ll_my_product_invertory;
	private EditText edt_my_product_product_the_sale_price,
			edt_my_product_product_introduction;
	private Button btn_my_product_delete;
	private String productId;

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		System.out.println(result);

		if (Util.getInstance().getData(getCurrentActivity(), result,// 数据解析
				volleryUtils)) {
			// Saves to both endpoints reply under ONLINE_EDIT_CODE, so this one branch handles
			// either.
			if (requstCode == ONLINE_EDIT_CODE) {
				Util.getInstance().showToastS(getCurrentActivity(), "修改成功");
				getCurrentActivity().finish();
			} else if (requstCode == GET_PRODUCT_CODE) {
				GetEditProduct entity = volleryUtils.getEntity(result,
						GetEditProduct.class);
				setData(entity);
			}
		}
	}

	/**
	 * Prices from the server are in fen and are shown in yuan; the raw price goes to a different
	 * row depending on status, matching the rows initView left visible.
	 */
	private void setData(GetEditProduct entity) {
		tv_my_product_name.setText(entity.getResponse_data().getTitle());
		edt_my_product_product_the_sale_price.setText(FenAndYuan
				.fromFenToYuan(entity.getResponse_data().getPrice()));
		edt_my_product_product_introduction.setText(entity.getResponse_data()
				.getProduct_comment());

		// Cleared first so the translation row holds no value when status is 1, where that row is
		// hidden.
		tv_my_product_translation_price.setText("");
		if (status == 1) {
			// Appending "" turns the value into text, so setText shows it as characters and never
			// reads it as a string resource id. This replaces the inventory text initView took
			// from the bundle.
			tv_my_product_inventory.setText(entity.getResponse_data()
					.getStock_num() + "");
			tv_my_product_pleased_to.setText(FenAndYuan.fromFenToYuan(entity
					.getResponse_data().getRaw_price()));
		} else {

			tv_my_product_translation_price.setText(FenAndYuan
					.fromFenToYuan(entity.getResponse_data().getRaw_price()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:
			if (edt_my_product_product_the_sale_price.getText().toString()
					.equals("")) {// 判断售价是否为空
				Util.getInstance().showToastR(getCurrentActivity(),
						R.string.STORE_PRODUCT_PRICE);
				return;
			}
			if (edt_my_product_product_introduction.getText().toString()
					.equals("")) {// 判断描述是否为空
				Util.getInstance().showToastR(getCurrentActivity(),
						R.string.STORE_PRODUCT_DESCRIBE);
				return;
			}
			saveData();
			break;
		case R.id.btn_my_product_delete:
			// This button is hidden in initView, and a tap on it only closes the screen without
			// sending a request.
			finish();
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
				R.layout.activity_my_product, null);

		return view;
	}

	@Override
	public void initView() {

		setTitle(R.string.PRODUCT_EDIT);
		getRight().setVisibility(View.VISIBLE);
		getRight().setText(R.string.SAVE);
		getRight().setOnClickListener(this);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		productId = bundle.getString("productId");
		System.out.println(productId);
		// Status 1 selects the online edit endpoint and the stock display; status 2 selects the
		// purchase edit endpoint.
		status = bundle.getInt("status");

		tv_my_product_name = (TextView) getLyContentView().findViewById(
				R.id.tv_my_product_name);
		tv_my_product_pleased_to = (TextView) getLyContentView().findViewById(
				R.id.tv_my_product_pleased_to);
		ll_my_product_pleased_to = (LinearLayout) getLyContentView()
				.findViewById(R.id.ll_my_product_pleased_to);
		tv_my_product_translation_price = (TextView) getLyContentView()
				.findViewById(R.id.tv_my_product_translation_price);
		ll_my_product_translation_price = (LinearLayout) getLyContentView()
				.findViewById(R.id.ll_my_product_translation_price);
		ll_my_product_invertory = (LinearLayout) getLyContentView()
				.findViewById(R.id.ll_my_product_invertory);
		tv_my_product_inventory = (TextView) getLyContentView().findViewById(
				R.id.tv_my_product_inventory);
		tv_my_product_inventory.setText(bundle.getString("inventory"));
		edt_my_product_product_the_sale_price = (EditText) getLyContentView()
				.findViewById(R.id.edt_my_product_product_the_sale_price);
		edt_my_product_product_the_sale_price
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						// Same rule as the order price field: a second "." removes the characters
						// just typed, and the re-entrant setText call stops after one pass.
						if (edt_my_product_product_the_sale_price.getText()
								.toString().indexOf(".") >= 0) {
							if (edt_my_product_product_the_sale_price
									.getText().toString().indexOf(".",
											edt_my_product_product_the_sale_price
													.getText().toString()
													.indexOf(".") + 1) > 0) {
								edt_my_product_product_the_sale_price
										.setText(s.toString().substring(0, start)
												+ s.toString().substring(start + count));
								edt_my_product_product_the_sale_price
										.setSelection(start);
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
		edt_my_product_product_introduction = (EditText) getLyContentView()
				.findViewById(R.id.edt_my_product_product_introduction);
		btn_my_product_delete = (Button) getLyContentView().findViewById(
				R.id.btn_my_product_delete);
		btn_my_product_delete.setVisibility(View.GONE);
		btn_my_product_delete.setOnClickListener(this);
		// For status 1 the pleased-to row keeps its layout visibility and later holds the raw
		// price; for other statuses that row and the inventory row are hidden and the raw price
		// shows in the translation row.
		if (status == 1) {
			ll_my_product_invertory.setVisibility(View.VISIBLE);
			ll_my_product_translation_price.setVisibility(View.GONE);
		} else {
			ll_my_product_invertory.setVisibility(View.GONE);
			ll_my_product_translation_price.setVisibility(View.VISIBLE);
			ll_my_product_pleased_to.setVisibility(View.GONE);
		}

		// Requested after every view above is found, since setData writes into them when the reply
		// arrives.
		getData();
	}

	private void getData() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", productId);
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.GET_EDIT_PRODUCT_MESSAGE, params, GET_PRODUCT_CODE);

	}

	/**
	 * Tags save requests; one code serves both the online and the purchase endpoint.
	 */
	private static int ONLINE_EDIT_CODE = 2005;

	private void saveData() {
		String url = "";
		// Status 1 posts to the online edit endpoint and status 2 to the purchase edit endpoint.
		switch (status) {
		case 1:
			url = Constants.ONLINE_EDIT;
			break;
		case 2:
			url = Constants.PURCHASE_EDIT;
			break;
		default:
			break;
		}
		Map<String, String> params = new HashMap<String, String>();

		params.put("product_id", productId);
		// The text is trimmed so that spaces around the number are not passed to fromYuanToFen.
		params.put("price", FenAndYuan.fromYuanToFen(edt_my_product_product_the_sale_price
				.getText().toString().trim()));
		params.put("product_comment",
				edt_my_product_product_introduction.getText().toString());
		volleryUtils.postNetValues(getCurrentActivity(), url, params,
				ONLINE_EDIT_CODE);

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Stores the helper in the inherited field that getData and saveData post through.
		this.volleryUtils = volleryUtils;
	}

	@Override
	public void onNetError(String errorCode) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {

		return (T) this;
	}

}
