/*
 * Lets a seller enter a new amount for one sub-order and sends it to the server. initView reads
 * the order item and its list position from the launching Intent's "bundle" extra and shows the
 * current real payment as the field's hint. Tapping the complete button calls editPrice, which
 * converts the yuan text to fen, keeps it in price and posts it with request code 1103. When that
 * reply is accepted, onNetValuesFinished returns the fen amount and the position to the caller
 * under result code 103 and closes the screen.
 */
package com.zalralix.b2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.MyStoreOrder;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class MyOrderEditPrice extends BaseActivity implements View.OnClickListener {

	private EditText edt_my_order_edit_price;
	private Button btn_my_order_complete;
	Intent it;
	private MyStoreOrder.myStoreOrderItem item;
	private int position;
	/** The amount in fen last posted by editPrice. */
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.CHANGE_REAL_PAY_PASSWORD);

	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

		// Only replies that Util.getData accepts go further; otherwise nothing is returned and the
		// screen stays open.
		if (Util.getInstance().getData(getCurrentActivity(), result,// 数据解析
				volleryUtils)) {

			// 1103 is the code editPrice tags its post with, so only the price-edit reply closes
			// the screen.
			if (requstCode == 1103) {

				it = new Intent();
				// The price handed back is the one that was posted and saved.
				it.putExtra("price", price);
				it.putExtra("position", position);

				// Result code 103 lets the calling screen tell a saved edit from a plain close,
				// which sets no result.
				setResult(103, it);

				getCurrentActivity().finish();
			}

		}

	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Leaving this way finishes without setResult, so Android hands the caller RESULT_CANCELED
		// with no data.
		case R.id.tv_title_left:

			getCurrentActivity().finish();

			break;
		
		case R.id.btn_my_order_complete:

			editPrice();
			
			break;

		default:
			break;
		}

	}

	private void editPrice() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("order_number", item.getOrder_number());
		params.put("sub_order_number", item.getSub_order_number());
		// The field is overwritten on every tap, so the value returned later is the one from the
		// latest post.
		price = FenAndYuan.fromYuanToFen(edt_my_order_edit_price.getText()
				.toString());
		params.put("money", price);

		volleryUtils.postNetValues(getCurrentActivity(), Constants.EDIT_PRICE,
				params, 1103);

	}

	@Override
	protected Object loadData() {

		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_my_order_edit_price, null);

		return view;
	}

	@Override
	public void initView() {

		// Both reads need a "bundle" extra; without it getBundleExtra returns null and these calls
		// throw.
		item = (MyStoreOrder.myStoreOrderItem) getIntent().getBundleExtra("bundle")
				.getSerializable("item");

		position = getIntent().getBundleExtra("bundle").getInt("position");

		edt_my_order_edit_price = (EditText) getLyContentView().findViewById(
				R.id.edt_my_order_edit_price);

		// The stored amount is in fen and is shown in yuan as a hint, not as text, so an untouched
		// field is empty.
		edt_my_order_edit_price.setHint(FenAndYuan.fromFenToYuan(item
				.getReal_sum_money()));

		edt_my_order_edit_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Allows at most one decimal point. When a second "." appears, the characters just
				// typed are dropped, so "1.2" with "." typed before the "1" stays "1.2". The setText
				// call re-enters this watcher, and that second pass finds one dot and stops.
				if (edt_my_order_edit_price.getText().toString()
						.indexOf(".") >= 0) {

					if (edt_my_order_edit_price.getText().toString()
							.indexOf(".",
									edt_my_order_edit_price.getText()
											.toString().indexOf(".") + 1) > 0) {
						edt_my_order_edit_price.setText(s.toString().substring(0, start)
								+ s.toString().substring(start + count));
						// setText resets the cursor, so it is moved back to where the typing was.
						edt_my_order_edit_price.setSelection(start);
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btn_my_order_complete = (Button) getLyContentView().findViewById(
				R.id.btn_my_order_complete);

		btn_my_order_complete.setOnClickListener(this);

		getLeft().setOnClickListener(this);

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	public void getData() {

	}

	/**
	 * The back key finishes the screen and the event still goes on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			getCurrentActivity().finish();

		}

		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {

		return (T) this;
	}
}
