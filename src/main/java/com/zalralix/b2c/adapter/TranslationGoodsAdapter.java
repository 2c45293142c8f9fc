/*
 * Lists a store's products and lets each one be taken off or put on the shelf through network
 * requests whose replies come back to this same adapter. The status passed to the constructor sets
 * the whole screen. Status 1 shows on-shelf and off-shelf counts with a take-down button. Status 2
 * shows one stock figure, an edit button, and a put-on button that first asks for a quantity in a
 * dialog. pushProduct posts each request under a fresh code and records the product in shelving.
 * onNetValuesFinished looks up that code, removes the product from the list and redraws.
 */
package com.zalralix.b2c.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.MyProductActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.TranslationList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslationGoodsAdapter extends MyAdapter implements
		INetValuesListen {

	private List<TranslationList.TranslationGoods> lists;
	private Context mContext;
	private int position;
	private int status;
	/**
	 * Built in the constructor with this adapter as its listener, so replies to postNetValues
	 * arrive in onNetValuesFinished.
	 */
	private VolleryUtils volleryUtils;
	/**
	 * Base of the shelf requests' codes: each request takes the next code after it, so
	 * onNetValuesFinished can tell which one a reply belongs to.
	 */
	private static int SHELF_CODE_BASE = 2002;
	/**
	 * These row views are reassigned on every getView call and hold only the row bound most
	 * recently.
	 */
	private ImageView img_item_product_to_product_icon;
	private TextView tv_item_product_to_product_name;
	private TextView tv_item_product_to_product_inventory_on;
	private TextView tv_item_product_to_product_inventory_not_on;
	private TextView tv_item_product_to_price;
	private TextView tv_item_product_to_product_sales;
	/** The product each shelf request in flight was sent for, by its request code (2003 on). */
	private Map<Integer, TranslationList.TranslationGoods> shelving = new HashMap<Integer, TranslationList.TranslationGoods>();
	/**
	 * Incremented before use, so the first request gets 2003 and the next 2004, and no code
	 * repeats within one adapter.
	 */
	private int shelfCode = SHELF_CODE_BASE;

	public TranslationGoodsAdapter(Context context,
			List<TranslationList.TranslationGoods> lists, int status) {
		super(context);
		this.mContext = context;
		this.lists = lists;
		this.status = status;
		volleryUtils = new VolleryUtils();
		volleryUtils.setNetValuesListen(this);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_product_to_stay_on;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		img_item_product_to_product_icon = holder.obtainView(convertView,
				R.id.img_item_product_to_product_icon);
		tv_item_product_to_product_name = holder.obtainView(convertView,
				R.id.tv_item_product_to_product_name);
		tv_item_product_to_product_inventory_on = holder.obtainView(
				convertView, R.id.tv_item_product_to_product_inventory_on);
		tv_item_product_to_product_inventory_not_on = holder.obtainView(
				convertView, R.id.tv_item_product_to_product_inventory_not_on);
		tv_item_product_to_price = holder.obtainView(convertView,
				R.id.tv_item_product_to_price);
		tv_item_product_to_product_sales = holder.obtainView(convertView,
				R.id.tv_item_product_to_product_sales);

		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(img_item_product_to_product_icon, lists
				.get(position).getThumb());
		tv_item_product_to_product_name.setText(lists.get(position).getTitle());
		final Button btn_item_product_to_edit = holder.obtainView(convertView,
				R.id.btn_item_product_to_edit);
		final Button btn_item_product_to_shelves = holder.obtainView(
				convertView, R.id.btn_item_product_to_shelves);
		Resources res = mContext.getResources();

		// Status is only set in the constructor, so every row hides the same views and a reused
		// row never needs them shown again.
		if (status == 1) {
			tv_item_product_to_product_inventory_on.setText("已上架:"
					+ lists.get(position).getOn_num());
			tv_item_product_to_product_inventory_not_on.setText("未上架:"
					+ lists.get(position).getStock_num());
		} else if (status == 2) {
			// The parentheses combine stock_num and on_num before the label is appended, so this
			// branch shows a single stock figure.
			tv_item_product_to_product_inventory_on.setText("库存:"
					+ (lists.get(position).getStock_num() + lists.get(position)
							.getOn_num()));
			tv_item_product_to_product_inventory_not_on.setVisibility(View.INVISIBLE);
		} else {
			tv_item_product_to_product_inventory_on.setVisibility(View.INVISIBLE);
			tv_item_product_to_product_inventory_not_on.setVisibility(View.INVISIBLE);
		}

		// The price is shown after conversion by FenAndYuan.fromFenToYuan, behind a fixed label
		// and currency sign.
		tv_item_product_to_price.setText("单价:￥"
				+ FenAndYuan.fromFenToYuan(lists.get(position).getPrice()));
		tv_item_product_to_product_sales.setText("销量:"
				+ lists.get(position).getSale_num());

		Drawable d = null;
		// Odd status (1) gets the unshelves icon, the THE_SHELVES text and a hidden edit button.
		// Even status (2) gets the shelves icon, the SHELVES text and a visible edit button.
		if (status % 2 == 1) {
			d = res.getDrawable(R.drawable.unshelves);
			btn_item_product_to_shelves.setText(R.string.THE_SHELVES);
			btn_item_product_to_edit.setVisibility(View.INVISIBLE);
		} else {
			btn_item_product_to_shelves.setText(R.string.SHELVES);
			d = res.getDrawable(R.drawable.shelves);
			btn_item_product_to_edit.setVisibility(View.VISIBLE);
		}
		// setCompoundDrawables draws with the bounds as they already are, so the bounds are set to
		// the drawable's minimum size first.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		btn_item_product_to_shelves.setCompoundDrawables(d, null, null, null);

		Drawable dd = res.getDrawable(R.drawable.edit);
		dd.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		btn_item_product_to_edit.setCompoundDrawables(dd, null, null, null);

		btn_item_product_to_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, MyProductActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("productId", String.valueOf(
						lists.get(position).getId()));
				// The edit screen receives the product id as a string, with status fixed at 1,
				// inside the "bundle" extra.
				bundle.putInt("status", 1);
				mIntent.putExtra("bundle", bundle);
				mContext.startActivity(mIntent);
			}
		});

		btn_item_product_to_shelves
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Odd status takes the product down at once, and the "0" passed in is
						// never sent. Even status asks for a quantity first, for the product
						// tapped, wherever its row is when the quantity is confirmed.
						if (status % 2 == 1) {
							pushProduct("0", lists.get(position));
						} else {
							showDialog(lists.get(position));
						}
					}
				});

		return convertView;
	}

	/**
	 * On a successful shelf reply, this shows a toast, drops the row that request was sent for and refreshes
	 * the list.
	 */
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(mContext, result, volleryUtils)) {
			// Replies whose code is not in shelving are ignored, so only requests sent by
			// pushProduct change the list.
			if (shelving.containsKey(requstCode)) {
				if (status % 2 == 1) {
					Util.getInstance().showToastR(mContext, R.string.THE_SHELVES);
				} else {
					Util.getInstance().showToastR(mContext, R.string.SHELVES);
				}
				// shelving.remove clears the pending entry and returns its product, which
				// lists.remove then drops by object. The right row therefore goes even if rows
				// above it were removed meanwhile. For example, with 2003 sent for A and 2004 for
				// B, a reply to 2004 removes B wherever it now sits.
				lists.remove(shelving.remove(requstCode));
				notifyDataSetInvalidated();
			}
		}
	}

	@Override
	public void onNetError(String errorCode) {
		
	}

	@Override
	public void connectCode(int coonectCode) {
		
	}

	private void pushProduct(String num, TranslationList.TranslationGoods goods) {
		String url = "";

		// Status 1 posts to the offline endpoint and status 2 to the online one.
		switch (status) {
		case 1:
			url = Constants.STORE_PRODUCT_DOWN_OFFLINE;
			break;
		case 2:
			url = Constants.STORE_PRODUCT_UP_ONLINE;
			break;

		default:
			break;
		}

		Map<String, String> params = new HashMap<String, String>();
		// Taking a product down sends only product_id; putting it up also sends on_num.
		if (status % 2 == 1) {
			params.put("product_id", String.valueOf(goods
					.getId()));
		} else {
			// The dialog already rejects empty and zero input, so this check catches negative
			// quantities. For example, "-2" shows a toast and returns before a code is taken or a
			// request is sent.
			if (Integer.parseInt(num) <= 0) {
				Util.getInstance().showToastS(mContext, "上架数量非法");
				return;
			}
			params.put("on_num", num);
			params.put("product_id", String.valueOf(goods
					.getId()));
		}
		// The product is stored under its code before the post, so the reply handler can find it.
		shelving.put(++shelfCode, goods);
		volleryUtils.postNetValues(mContext, url, params, shelfCode);
	}

	private void showDialog(final TranslationList.TranslationGoods goods) {
		final Dialog mDialog = new Dialog(mContext, R.style.style_dialog);
		mDialog.setContentView(R.layout.dialog_online_num);
		final EditText edt_dialog_online_num = (EditText) mDialog
				.findViewById(R.id.edt_dialog_online_num);
		Button btn_dialog_online_shelves = (Button) mDialog
				.findViewById(R.id.btn_dialog_online_shelves);
		btn_dialog_online_shelves.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The input is trimmed before each check and before it is passed on.
				if (edt_dialog_online_num.getText().toString().trim()
						.equals("")) {
					Util.getInstance().showToastS(mContext, "数量不能为空");
				} else if (Integer.parseInt(edt_dialog_online_num.getText()
						.toString().trim()) == 0) {
					Util.getInstance().showToastS(mContext, "数量不能为0");
				} else {
					pushProduct(edt_dialog_online_num.getText().toString()
							.trim(), goods);
					// Runs after pushProduct returns, so the dialog also closes when pushProduct
					// rejected the quantity.
					mDialog.dismiss();
				}
			}
		});
		mDialog.show();
	}
}
