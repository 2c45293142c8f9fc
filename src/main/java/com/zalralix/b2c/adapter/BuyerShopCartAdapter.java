/*
 * Binds the shopping cart list: each row shows an item's title, thumbnail, unit price and
 * quantity, with a check box, minus and plus areas, and a tap on the quantity that opens an edit
 * dialog. Every quantity change goes through changeNum, which records the row and the wanted
 * number under a fresh request code and then posts them with setNum. When that code's reply is
 * accepted, onNetValuesFinished applies the number. Checking a row, confirming the dialog and an
 * accepted reply all call setAllPrice, which totals the checked rows into tv and refreshes the
 * list. The items of the list passed in are changed in place through setCheck and setNum.
 */
package com.zalralix.b2c.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.BuyerShopCartEntity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart rows. A quantity change is first posted to the server, and the item's stored num changes
 * only when the reply to its own request (codes from 10004 on) is accepted. Checking a row
 * recomputes the total shown in tv and updates the select-all box cb.
 */
public class BuyerShopCartAdapter extends MyAdapter implements INetValuesListen {
	/**
	 * Holds the dialog opened by the latest tap on a quantity; its cancel and confirm buttons
	 * dismiss it through this field when clicked.
	 */
	Dialog mDialog;
	protected VolleryUtils volleryUtils = new VolleryUtils();
	private List<BuyerShopCartEntity.buyerShopCartProductItem> lists;
	private Context mContext;
	/**
	 * The select-all check box, which the row listener sets checked only when every row is
	 * checked.
	 */
	CheckBox cb;
	/**
	 * The text view that setAllPrice writes the total into.
	 */
	TextView tv;
	/** 每个待确认的数量修改：按发出时的请求码(10004起)记下的行和数量 */
	private Map<Integer, BuyerShopCartEntity.buyerShopCartProductItem> editItems = new HashMap<Integer, BuyerShopCartEntity.buyerShopCartProductItem>();
	/**
	 * The wanted quantity for each pending change, under the same request code as its row in
	 * editItems; changeNum adds both entries and onNetValuesFinished takes both out together.
	 */
	private Map<Integer, Integer> editNums = new HashMap<Integer, Integer>();
	/**
	 * Pre-incremented before each use, so the first request goes out as 10004 and each later
	 * change gets a code of its own.
	 */
	private int editCode = 10003;

	public BuyerShopCartAdapter(Context mContext,
			List<BuyerShopCartEntity.buyerShopCartProductItem> lists, CheckBox cb, TextView tv) {
		super(mContext);
		this.volleryUtils.setNetValuesListen(this);
		this.mContext = mContext;
		this.lists = lists;
		this.cb = cb;
		this.tv = tv;

	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the cart item.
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
			com.zalralix.b2c.base.MyAdapter.ViewHolder holder) {
		CheckBox cb_item_shopcart_lv = (CheckBox) holder.obtainView(
				convertView, R.id.cb_item_shopcart_lv);
		ImageView img_item_shopcart_lv = (ImageView) holder.obtainView(
				convertView, R.id.img_item_shopcart_lv);
		TextView tv_item_shopcart_lv_product_name = (TextView) holder
				.obtainView(convertView, R.id.tv_item_shopcart_lv_product_name);
		TextView tv_item_shopcart_lv_product_unit_price = (TextView) holder
				.obtainView(convertView,
						R.id.tv_item_shopcart_lv_product_unit_price);
		LinearLayout ll_item_shopcart_lv_reduction = (LinearLayout) holder
				.obtainView(convertView, R.id.ll_item_shopcart_lv_reduction);
		LinearLayout ll_item_shopcart_lv_add = (LinearLayout) holder
				.obtainView(convertView, R.id.ll_item_shopcart_lv_add);
		TextView tv_item_shopcart_lv_num = (TextView) holder.obtainView(
				convertView, R.id.tv_item_shopcart_lv_num);
		tv_item_shopcart_lv_product_name.setText(lists.get(position).getTitle());
		LogUtil.i("positio", position + "");
		LogUtil.i("status", lists.get(position).isCheck() + "");
		// The listener is attached before the box is set from the item. When a recycled view
		// changes state, the callback then writes the current item's own value back to it and
		// recomputes the total, not a stale row's. For example, an item flagged true on a box
		// showing false fires setChecked(true), and the callback stores true for this position.
		cb_item_shopcart_lv
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						lists.get(position).setCheck(isChecked);
						setAllPrice();
						// Starts false and becomes true only if the loop sees every item checked.
						// With three items and the second unchecked, the loop breaks there with
						// false; an empty list leaves it false.
						boolean state = false;
						for (BuyerShopCartEntity.buyerShopCartProductItem cartItem : lists) {
							if (!cartItem.isCheck()) {
								state = false;
								break;
							} else {
								state = true;
							}
						}
						cb.setChecked(state);
					}
				});
		if (lists.get(position).isCheck()) {
			cb_item_shopcart_lv.setChecked(true);
		} else {
			cb_item_shopcart_lv.setChecked(false);
		}
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(img_item_shopcart_lv, lists.get(position)
				.getThumb());
		tv_item_shopcart_lv_product_unit_price
				.setText(FenAndYuan.fromFenToYuan(lists.get(position).getPrice())
						+ "");
		tv_item_shopcart_lv_num.setText(lists.get(position).getNum() + "");
		ll_item_shopcart_lv_reduction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Minus posts only when the count is above 1, so a row never asks for fewer than
				// one; at 1 the tap does nothing.
				if (lists.get(position).getNum() > 1) {
					changeNum(position, lists.get(position).getNum() - 1);
				}
				
			}
		});
		ll_item_shopcart_lv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plus posts only up to 98, so the highest number sent is 99; at 99 the tap does
				// nothing.
				if (lists.get(position).getNum() <= 98) {
					changeNum(position, lists.get(position).getNum() + 1);
				}
				
			}
		});
		tv_item_shopcart_lv_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on every tap, and its field starts from the row's
				// currently stored number.
				mDialog = new Dialog(mContext, R.style.style_dialog);
				mDialog.setContentView(R.layout.dialog_edit_shopcart_num);
				Button btn_dialog_edit_shopcart_num_reduction = (Button) mDialog
						.findViewById(R.id.btn_dialog_edit_shopcart_num_reduction);
				final EditText edt_dialog_edit_shopcart_num = (EditText) mDialog
						.findViewById(R.id.edt_dialog_edit_shopcart_num);
				Button btn_dialog_edit_shopcart_num_add = (Button) mDialog
						.findViewById(R.id.btn_dialog_edit_shopcart_num_add);
				Button btn_dialog_edit_shopcart_num_cancel = (Button) mDialog
						.findViewById(R.id.btn_dialog_edit_shopcart_num_cancel);
				Button btn_dialog_edit_shopcart_num_confirm = (Button) mDialog
						.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm);
				edt_dialog_edit_shopcart_num.setText(lists.get(position)
						.getNum() + "");
				btn_dialog_edit_shopcart_num_reduction
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// This can step down to 0, which confirm then refuses. An emptied
								// field is left as it is.
								if (!edt_dialog_edit_shopcart_num.getText().toString().equals("") && Integer.parseInt(edt_dialog_edit_shopcart_num
										.getText().toString()) >= 1) {
									edt_dialog_edit_shopcart_num
											.setText(Integer
													.parseInt(edt_dialog_edit_shopcart_num
															.getText()
															.toString())
													- 1 + "");
								}
							}
						});
				btn_dialog_edit_shopcart_num_add
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Same cap as the row's plus area: the field goes up to 99 and
								// stops there. An emptied field is left as it is.
								if (!edt_dialog_edit_shopcart_num.getText().toString().equals("") && Integer.parseInt(edt_dialog_edit_shopcart_num
										.getText().toString()) <= 98) {
									edt_dialog_edit_shopcart_num
											.setText(Integer
													.parseInt(edt_dialog_edit_shopcart_num
															.getText()
															.toString())
													+ 1 + "");
								}
							}
						});
				btn_dialog_edit_shopcart_num_cancel
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mDialog.dismiss();
							}
						});
				btn_dialog_edit_shopcart_num_confirm
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The text is trimmed before the empty and zero checks, so a field
								// holding only spaces counts as empty.
								if (edt_dialog_edit_shopcart_num.getText()
										.toString().trim().equals("")) {
									Util.getInstance().showToastS(mContext,
											"请输入数量");
								} else {
									if (Integer.parseInt(edt_dialog_edit_shopcart_num
											.getText().toString().trim()) == 0) {
										Util.getInstance().showToastS(
												mContext, "商品数量不能为0");
									} else {
										changeNum(
												position,Integer
												.parseInt(edt_dialog_edit_shopcart_num
														.getText().toString()
														.trim()));
										mDialog.dismiss();
										// The stored number changes only once the reply is
										// accepted, so this total still uses the old number;
										// onNetValuesFinished recomputes it after the reply.
										setAllPrice();
									}
								}
							}
						});
				mDialog.show();
			}
		});
		return convertView;
	}

	public void setAllPrice() {
		// Sums num times unit price over checked rows only. The unit price is the float parsed
		// from the string FenAndYuan.fromFenToYuan returns for the stored price.
		float allPrice = 0;
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i).isCheck()) {
				float price = Float.parseFloat(FenAndYuan.fromFenToYuan(lists
						.get(i).getPrice()));
				allPrice += lists.get(i).getNum() * price;
			}
		}
		tv.setText("合计:￥" + Util.getInstance().getFloat(allPrice * 100));
		// This refresh is what redraws the rows after a check change or an accepted quantity.
		notifyDataSetChanged();
	}

	// 设置数量
	public void changeNum(int position,int num) {
		// Example: two quick taps on plus from 3 record code 10004 with 4 and code 10005 with 5.
		// Each reply then applies only the number recorded for its own code.
		editItems.put(++editCode, lists.get(position));
		editNums.put(editCode, num);
		setNum(lists.get(position).getProduct_id(), num);
	}

	// 修改数量
	private void setNum(String product_id, int num) {
		// The request carries only the product id and the new number; the row is found again from
		// the request code, not from the reply.
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", product_id);
		params.put("num", num + "");
		// The code recorded by changeNum lets onNetValuesFinished find this change's row.
		volleryUtils.postNetValues(mContext, Constants.SET_BUYER_SHOP_CART,
				params, editCode);
	}

	// 解析商品数量网络请求
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Replies count only when Util.getData accepts them. Codes not in editItems are ignored,
		// and a reply that is not accepted leaves its entries in both maps.
		if (Util.getInstance().getData(mContext, result, volleryUtils)) {
			if (editItems.containsKey(requstCode)) {
				// Each remove returns its recorded value, the item and its number, and removing
				// both keeps the two maps keyed alike.
				editItems.remove(requstCode).setNum(
						editNums.remove(requstCode));
				setAllPrice();
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void connectCode(int coonectCode) {
	}

	@Override
	public void onNetError(String errorCode) {
	}

}
