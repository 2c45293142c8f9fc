/*
 * Backs a shopping-cart list whose rows each show a checkbox, image, title, unit price and
 * quantity, and keeps a caller-owned checkbox and total label in step with those rows. Row buttons
 * and the edit dialog never change a quantity directly. changeNum records the wanted number under
 * a fresh request code and posts it. onNetValuesFinished writes the number into the row only after
 * the reply is accepted, then recomputes the total and redraws. Every row checkbox change also
 * recomputes the total and sets the outer checkbox from the shared list.
 */
package com.zalralix.b2c.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.ShopCartEntity.shopCartItem;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyShopCartAdapter extends MyAdapter implements INetValuesListen {
	private List<shopCartItem> lists;
	private Context mContext;
	/**
	 * The row and quantity of each pending change, by the request code it was sent with (10004 on),
	 * until the server confirms that request.
	 */
	private Map<Integer, shopCartItem> editItems = new HashMap<Integer, shopCartItem>();
	/**
	 * Target quantity for each pending request code. It is filled and emptied together with
	 * editItems, so both maps share the same keys.
	 */
	private Map<Integer, Integer> editNums = new HashMap<Integer, Integer>();
	/**
	 * Last request code handed out. changeNum pre-increments it and setNum reads the field, so
	 * each post carries the code that was just recorded.
	 */
	private int editCode = 10003;
	/**
	 * Bounds that the dialog's text watcher clamps typed values to; the +/- buttons use their own
	 * limits of 0 and 99.
	 */
	private int MIN_MARK = 1;
	private int MAX_MARK = 99;
	Dialog mDialog;
	CheckBox cb;
	TextView tv;
	protected VolleryUtils volleryUtils = new VolleryUtils();

	/**
	 * cb is set to whether every row is checked, and tv shows the total; both belong to the
	 * caller. The adapter registers itself as the listener, so every post reply arrives in
	 * onNetValuesFinished.
	 */
	public BuyShopCartAdapter(Context mContext, List<shopCartItem> lists,
			CheckBox cb, TextView tv) {
		super(mContext);
		volleryUtils.setNetValuesListen(this);
		this.mContext = mContext;
		this.lists = lists;
		this.cb = cb;
		this.tv = tv;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	/**
	 * Returns the position itself, not the row's entity.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_shopcart_lv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		final CheckBox cb_item_shopcart_lv = holder.obtainView(convertView,
				R.id.cb_item_shopcart_lv);
		final ImageView img_item_shopcart_lv = holder.obtainView(convertView,
				R.id.img_item_shopcart_lv);
		TextView tv_item_shopcart_lv_product_name = holder.obtainView(
				convertView, R.id.tv_item_shopcart_lv_product_name);
		TextView tv_item_shopcart_lv_product_unit_price = holder.obtainView(
				convertView, R.id.tv_item_shopcart_lv_product_unit_price);
		LinearLayout ll_item_shopcart_lv_reduction = holder.obtainView(
				convertView, R.id.ll_item_shopcart_lv_reduction);
		LinearLayout ll_item_shopcart_lv_add = holder.obtainView(convertView,
				R.id.ll_item_shopcart_lv_add);
		final TextView tv_item_shopcart_lv_num = holder.obtainView(convertView,
				R.id.tv_item_shopcart_lv_num);
		tv_item_shopcart_lv_product_name.setText(lists.get(position).getTitle());
		LogUtil.i("positio", position + "");
		LogUtil.i("status", lists.get(position).isChecked_state() + "");
		// The listener is attached before the checked state is restored below, so restoring a
		// recycled row whose box differed fires it. That writes the same value back and refreshes
		// the total and the outer checkbox.
		cb_item_shopcart_lv
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						lists.get(position).setChecked_state(isChecked);
						setAllPrice();
						// Ends true only if every row is checked, because the first unchecked row
						// forces false and stops the loop; for example, rows checked, unchecked
						// give false.
						boolean state = false;
						for (shopCartItem e : lists) {
							if (e.isChecked_state() == false) {
								state = false;
								break;
							} else {
								state = true;
							}
						}
						cb.setChecked(state);

					}

				});
		if (lists.get(position).isChecked_state()) {
			cb_item_shopcart_lv.setChecked(true);
		} else {
			cb_item_shopcart_lv.setChecked(false);
		}
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(img_item_shopcart_lv, lists.get(position).getThumb());
		tv_item_shopcart_lv_product_unit_price.setText("￥"+FenAndYuan.fromFenToYuan(lists.get(position).getPrice()));
		tv_item_shopcart_lv_num.setText(lists.get(position).getNum()+"");
		ll_item_shopcart_lv_reduction.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Allows reaching 0. The shown number changes only once the server
						// confirms.
						if (lists.get(position).getNum() >0) {
							changeNum(position,lists.get(position).getNum() - 1);
						}
					}
				});
		ll_item_shopcart_lv_add.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// At most 98 before the step, so the value sent never exceeds 99. The
						// total computed right after still uses the old quantity;
						// onNetValuesFinished recomputes it after the reply.
						if (lists.get(position).getNum()<= 98) {
							changeNum(position,lists.get(position).getNum() + 1);
							setAllPrice();
						}
					}
				});
		
		tv_item_shopcart_lv_num.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog = new Dialog(mContext, R.style.style_dialog);
						mDialog.setContentView(R.layout.dialog_edit_shopcart_num);
						final Button btn_dialog_edit_shopcart_num_reduction = (Button) mDialog
								.findViewById(R.id.btn_dialog_edit_shopcart_num_reduction);
						final EditText edt_dialog_edit_shopcart_num = (EditText) mDialog
								.findViewById(R.id.edt_dialog_edit_shopcart_num);
						final Button btn_dialog_edit_shopcart_num_add = (Button) mDialog
								.findViewById(R.id.btn_dialog_edit_shopcart_num_add);
						Button btn_dialog_edit_shopcart_num_cancel = (Button) mDialog
								.findViewById(R.id.btn_dialog_edit_shopcart_num_cancel);
						Button btn_dialog_edit_shopcart_num_confirm = (Button) mDialog
								.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm);
						edt_dialog_edit_shopcart_num.setText(lists.get(position).getNum()+"");
						edt_dialog_edit_shopcart_num
								.addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence s,int start, int before, int count) {
										// Clamps only when an edit starts at the third character
										// or later, so one- and two-digit entries pass untouched.
										// Typing 150 triggers at the 0 (start 2) and the field
										// becomes 99, while 000 becomes 1. The replacement text
										// starts at 0, so it does not clamp again.
										if (start > 1) {
											int edt_num = Integer.parseInt(s.toString());
											if (edt_num > MAX_MARK) {
												 edt_dialog_edit_shopcart_num.setText(String.valueOf(MAX_MARK));
											} else if (edt_num < MIN_MARK) {
												 edt_dialog_edit_shopcart_num.setText(String.valueOf(MIN_MARK));
											}
										}
									}

									@Override
									public void beforeTextChanged(CharSequence s,int start, int count, int after) {
									}

									@Override
									public void afterTextChanged(Editable s) {

									}
								});
						btn_dialog_edit_shopcart_num_reduction
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Same bounds as the row buttons: down to 0, up to 99. An
										// emptied field is left as it is.
										if (!edt_dialog_edit_shopcart_num.getText().toString().equals("") && Integer.parseInt(edt_dialog_edit_shopcart_num
														.getText().toString()) >= 1) {
											edt_dialog_edit_shopcart_num
													.setText(Integer.parseInt(edt_dialog_edit_shopcart_num
																	.getText().toString())- 1 + "");
											
										}
									}
								});
						btn_dialog_edit_shopcart_num_add
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Stops at 99, matching the row's + button.
										if (!edt_dialog_edit_shopcart_num.getText().toString().equals("") && Integer.parseInt(edt_dialog_edit_shopcart_num.getText().toString()) <= 98) {
											edt_dialog_edit_shopcart_num
													.setText(Integer.parseInt(edt_dialog_edit_shopcart_num.getText()
																	.toString()) + 1+ "");
											
										}
									}
								});
						btn_dialog_edit_shopcart_num_cancel
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										mDialog.dismiss();
									}
								});
						btn_dialog_edit_shopcart_num_confirm
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Sends the typed number. The list keeps the old quantity
										// until the reply succeeds. Blank input is refused.
										if (edt_dialog_edit_shopcart_num.getText().toString().trim().equals("")) {
											Util.getInstance().showToastS(mContext, "请输入数量");
											return;
										}
										changeNum(position,Integer.parseInt(edt_dialog_edit_shopcart_num
																.getText().toString()));
										mDialog.dismiss();
										setAllPrice();
									}
								});
						mDialog.show();
					}
				});
		return convertView;
	}

	/**
	 * Sums price times quantity over checked rows only, in the price's own units, then formats the
	 * sum through FenAndYuan. A checked row at price 1250 with num 2 plus any unchecked row gives
	 * 2500 before conversion; an empty list gives 0.
	 */
	public void setAllPrice() {
		float allPrice = 0;
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i).isChecked_state()) {
				float price = lists.get(i).getPrice();
				allPrice = allPrice + (lists.get(i).getNum() * price);
			}
		}
		tv.setText("合计:￥"+FenAndYuan.fromFenToYuan(allPrice));
	}
	/**
	 * Records the row and wanted quantity under the next request code before posting, so the reply
	 * can find them. Each call starts from the list's current quantity, so two quick + taps at 3
	 * both send 4, each under its own code.
	 */
	public void changeNum(int position,int num) {
		editItems.put(++editCode, lists.get(position));
		editNums.put(editCode, num);
		setNum(lists.get(position).getId(),num);
	}

	/**
	 * Posts product_info as a JSON object whose num is a string, such as {"id":"…","num":"3"},
	 * under the request code that changeNum recorded the change with.
	 */
	private void setNum(String productId, int num) {
		JsonObject obj = new JsonObject();
		obj.addProperty("id", productId);
		obj.addProperty("num", num + "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_info", obj.toString());
		volleryUtils.postNetValues(mContext, Constants.SET_SHOP_CART, params,editCode);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Only replies that Util accepts apply a change, and codes not recorded here are ignored.
		// A refused reply leaves its entry pending and the row unchanged.
		if (Util.getInstance().getData(mContext, result, volleryUtils)) {
			if (editItems.containsKey(requstCode)) {
				// Takes the entry out of both maps and sets the quantity in one step, then redraws
				// so the row shows it.
				editItems.remove(requstCode).setNum(editNums.remove(requstCode));
				setAllPrice();
				this.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Network errors leave the pending entry in both maps and the row's quantity unchanged.
	 */
	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void connectCode(int coonectCode) {
	}

}
