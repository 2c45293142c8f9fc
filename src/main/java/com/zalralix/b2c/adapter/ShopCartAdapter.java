/*
 * Shows the shopping cart rows: a check box, image, title, unit price and quantity. Checking rows
 * updates the outside total text and the outside select-all box, through setAllPrice and a scan of
 * every row. The minus and plus buttons and the quantity dialog call changeNum. changeNum sends
 * the new quantity under its own request code. onNetValuesFinished applies the change to the row
 * only when that reply succeeds. The list passed in is kept as given and shared with the caller.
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
import com.zalralix.b2c.entity.ShopCartEntity;
import com.zalralix.b2c.entity.ShopCartEntity.shopCartItem;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartAdapter extends MyAdapter implements INetValuesListen {

	private Context mContext;
	private List<shopCartItem> lists;
	/**
	 * mDialog is the most recently opened quantity dialog; cb is the select-all box and tv the
	 * total label, both outside the list.
	 */
	Dialog mDialog;
	CheckBox cb;
	TextView tv;
	/**
	 * The row and quantity of each pending change, by the request code it was sent with (10004 on).
	 * Each is applied to its own row only when its request succeeds.
	 */
	private Map<Integer, shopCartItem> editItems = new HashMap<Integer, shopCartItem>();
	private Map<Integer, Integer> editNums = new HashMap<Integer, Integer>();
	/**
	 * Pre-incremented in changeNum, so the first code is 10004 and each change gets its own code,
	 * letting replies that arrive out of order still update the right row.
	 */
	private int editCode = 10003;
	protected VolleryUtils volleryUtils = new VolleryUtils();

	/**
	 * Bounds 1 and 99 used by the dialog's text watcher; the plus and minus buttons use their own
	 * literal limits with the same effect.
	 */
	private int MIN_MARK = 1;
	private int MAX_MARK = 99;

	public ShopCartAdapter(Context mContext, List<shopCartItem> lists,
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

	@Override
	public Object getItem(int position) {
		// getItem hands back the position itself rather than a cart item.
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
		CheckBox cb_item_shopcart_lv = holder.obtainView(convertView,
				R.id.cb_item_shopcart_lv);
		final ImageView img_item_shopcart_lv = holder.obtainView(convertView,
				R.id.img_item_shopcart_lv);
		TextView tv_item_shopcart_lv_product_name = holder.obtainView(
				convertView, R.id.tv_item_shopcart_lv_product_name);
		TextView tv_item_shopcart_lv_product_unit_price = holder.obtainView(
				convertView, R.id.tv_item_shopcart_lv_product_unit_price);
		final LinearLayout ll_item_shopcart_lv_reduction = holder.obtainView(
				convertView, R.id.ll_item_shopcart_lv_reduction);
		final LinearLayout ll_item_shopcart_lv_add = holder.obtainView(
				convertView, R.id.ll_item_shopcart_lv_add);
		final TextView tv_item_shopcart_lv_num = holder.obtainView(convertView,
				R.id.tv_item_shopcart_lv_num);

		tv_item_shopcart_lv_product_name.setText(lists.get(position).getTitle());
		LogUtil.i("positio",String.valueOf(position));
		LogUtil.i("status",String.valueOf(lists.get(position).isChecked_state()));
		
		// The listener is attached before setChecked below, so on a reused row that call runs this
		// row's listener, writing the same state back and refreshing the total.
		cb_item_shopcart_lv
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						lists.get(position).setChecked_state(isChecked);
						setAllPrice();
						// state ends true only when the loop passes every row without finding one
						// unchecked; an empty list leaves it false, and [checked, unchecked] gives
						// false.
						boolean state = false;
						for (ShopCartEntity.shopCartItem cartItem : lists) {
							if (!cartItem.isChecked_state()) {
								state = false;
								break;
							}
							state = true;
						}

						cb.setChecked(state);
					}
				});
		if(lists.get(position).isChecked_state()){
			cb_item_shopcart_lv.setChecked(true);
		}else{
			cb_item_shopcart_lv.setChecked(false);
		}
		
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(img_item_shopcart_lv, lists.get(position).getThumb());
		tv_item_shopcart_lv_product_unit_price.setText("￥" + Util.getFloat(lists.get(position)
				.getPrice()));
		// Appending "" turns the count into a String, since setText with an int would be read as a
		// resource id.
		tv_item_shopcart_lv_num.setText(lists.get(position).getNum()+"");

		ll_item_shopcart_lv_reduction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decrements only above 1, so the smallest quantity sent from here is 1.
				if (lists.get(position).getNum() > 1) {
					changeNum(position, lists.get(position).getNum() - 1);
				}
			}
		});

		ll_item_shopcart_lv_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Increments only at 98 or less, so the largest quantity sent from here is 99.
				if (lists.get(position).getNum() <= 98) {
					changeNum(position, lists.get(position).getNum() + 1);
				}
			}
		});

		tv_item_shopcart_lv_num.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new dialog is built on each tap; its buttons dismiss through mDialog, the one
				// just made.
				mDialog = new Dialog(mContext, R.style.style_dialog);
				mDialog.setContentView(R.layout.dialog_edit_shopcart_num);
				final Button btn_dialog_edit_shopcart_num_reduction = (Button) mDialog
						.findViewById(R.id.btn_dialog_edit_shopcart_num_reduction);
				final EditText edt_dialog_edit_shopcart_num = (EditText) mDialog
						.findViewById(R.id.edt_dialog_edit_shopcart_num);
				Button btn_dialog_edit_shopcart_num_add = (Button) mDialog
						.findViewById(R.id.btn_dialog_edit_shopcart_num_add);
				Button btn_dialog_edit_shopcart_num_cancel = (Button) mDialog
						.findViewById(R.id.btn_dialog_edit_shopcart_num_cancel);
				Button btn_dialog_edit_shopcart_num_confirm = (Button) mDialog
						.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm);
				edt_dialog_edit_shopcart_num.setText(lists.get(position).getNum()+"");

				edt_dialog_edit_shopcart_num.addTextChangedListener(
						new TextWatcher() {
							
							@Override
							public void onTextChanged(CharSequence s, int start, int before,
									int count) {
								// Clamps only when the edit starts past the second character;
								// typing a third digit to make "120" starts at 2, and 120 > 99
								// resets the text to "99". Setting the text starts at 0, so it
								// does not clamp again.
								if (start > 1) {
									int edt_num = Integer.parseInt(s.toString());
									if(edt_num > MAX_MARK){
                                       edt_dialog_edit_shopcart_num.setText(String.valueOf(MAX_MARK));
									}else if(edt_num < MIN_MARK){
                                       edt_dialog_edit_shopcart_num.setText(String.valueOf(MIN_MARK));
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
				
				btn_dialog_edit_shopcart_num_reduction
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// An emptied field is left as it is.
								if (!edt_dialog_edit_shopcart_num.getText().toString().equals("") && Integer.parseInt(edt_dialog_edit_shopcart_num.getText().toString()) >= 1) {
									edt_dialog_edit_shopcart_num
											.setText(Integer.parseInt(edt_dialog_edit_shopcart_num
													.getText().toString()) - 1+"");
								}
							}
						});

				btn_dialog_edit_shopcart_num_add
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Runs at 98 or less, so the field tops out at 99.
								if (!edt_dialog_edit_shopcart_num.getText().toString().equals("") && Integer.parseInt(edt_dialog_edit_shopcart_num.getText().toString()) <= 98) {
									edt_dialog_edit_shopcart_num
											.setText(Integer.parseInt(edt_dialog_edit_shopcart_num
													.getText().toString()) + 1+"");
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
								// Empty text and 0 only show a toast and keep the dialog open; any
								// other value goes to changeNum and closes it.
								if (edt_dialog_edit_shopcart_num.getText()
										.toString().trim().equals("")) {
									Util.getInstance().showToastS(mContext,
											"请输入数量");
								} else if (Integer
										.parseInt(edt_dialog_edit_shopcart_num
												.getText().toString().trim()) == 0) {
									Util.getInstance().showToastS(mContext,
											"商品数量不能为0");
								} else {
									changeNum(position,
											Integer.parseInt(edt_dialog_edit_shopcart_num
													.getText().toString().trim()));
									mDialog.dismiss();
									// The row's quantity changes only when the reply arrives, so
									// this total still uses the old count; the reply handler
									// recomputes it.
									setAllPrice();
								}

							}
						});
				mDialog.show();
			}
		});
		return convertView;
	}

	public void setAllPrice() {
		// Sums quantity times unit price over checked rows only, e.g. 2 × 3.5 and 1 × 10 both
		// checked give 17.0.
		float allPrice = 0;
		for (int i = 0; i < lists.size(); i++) {
			if(lists.get(i).isChecked_state()){
			float price = lists.get(i).getPrice() ;
				allPrice += lists.get(i).getNum()
						* price;
			}
		}
		tv.setText("合计:￥" + Util.getFloat(allPrice));
		
	}
	
	  /**
	   * Does not change the list. It records the pending row and quantity under a new request code
	   * and sends the request; that request's reply applies it.
	   */
	  public void changeNum(int position,int num){
    	  editItems.put(++editCode, lists.get(position));
    	  editNums.put(editCode, num);
    	  setNum(lists.get(position).getId(),num);
      }
   /**
    * 设置购物车数量
    * @param productId
    * @param num
    */
   private void setNum(String productId,int num){
  	 // Both values go in as JSON strings and the object is sent as one form field, e.g.
  	 // product_info={"id":"5","num":"3"}.
  	 JsonObject obj = new JsonObject();
  	 obj.addProperty("id", productId);
  	 obj.addProperty("num", String.valueOf(num));
  	 Map<String,String> params = new HashMap<String,String>();
     params.put("product_info",obj.toString());
  	 // Uses editCode as incremented in changeNum just before, so the code here matches the entry
  	 // stored for this change.
  	 volleryUtils.postNetValues(mContext, Constants.SET_SHOP_CART, params, editCode);
   }
   
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if(Util.getInstance().getData(mContext, result,volleryUtils)){
			// Codes with no stored entry are ignored; removing from both maps applies each change
			// once and keeps the maps from growing.
			if(editItems.containsKey(requstCode)){
				editItems.remove(requstCode).setNum(editNums.remove(requstCode));
				setAllPrice();
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onNetError(String errorCode) {
		
	}

	@Override
	public void connectCode(int coonectCode) {
		
	}

}
