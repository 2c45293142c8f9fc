/*
 * Lists a shop's own products in one shelf state and lets the user send each one to the server to
 * change that state, removing the product from this list once the response is accepted. The
 * constructor's status picks the mode: an odd value shows THE_SHELVES and hides edit, while an
 * even value shows SHELVES, shows edit and asks for a quantity before sending. pushProduct posts
 * each request under a fresh request code, stored in shelving together with its product.
 * onNetValuesFinished, this adapter's own network callback, uses that code to find which product
 * to drop. The list is the caller's and is changed in place.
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
import com.zalralix.b2c.activity.AutobiographyGoodsEditActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.ShopGoodsList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("hiding")
public class AutobiographyGoodsAdapter extends MyAdapter implements INetValuesListen{

	private List<ShopGoodsList.Goods> lists;
	private Context mContext;
	/**
	 * Created for each adapter with this adapter registered as its listener, so every response it
	 * delivers comes back to onNetValuesFinished.
	 */
	private VolleryUtils volleryUtils;
	/**
	 * Base of the shelf requests' codes: each request takes the next code after it, to match its
	 * response in onNetValuesFinished.
	 */
	private static int SHELF_CODE_BASE = 2002;
	/**
	 * Its parity picks the row mode and the request body, while pushProduct also needs the exact
	 * value 1 or 2 to choose a URL.
	 */
	private int status;
	/** The product each shelf request in flight was sent for, by its request code (2003 on). */
	private Map<Integer, ShopGoodsList.Goods> shelving = new HashMap<Integer, ShopGoodsList.Goods>();
	/**
	 * Holds the last code handed out. pushProduct increments it before use, so the first request
	 * gets 2003, the next 2004, and so on for the adapter's life.
	 */
	private int shelfCode = SHELF_CODE_BASE;
	private int position;
	
	public AutobiographyGoodsAdapter(Context context,List<ShopGoodsList.Goods> lists,int status) {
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

	/**
	 * These fields are reassigned on every getView call, so they only hold the views of the row
	 * bound last.
	 */
	private ImageView img_item_product_to_product_icon;
	private TextView tv_item_product_to_product_name;
	private TextView tv_item_product_to_product_inventory_on;
	private TextView tv_item_product_to_product_inventory_not_on;
	private TextView tv_item_product_to_price;
	private TextView tv_item_product_to_product_sales;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			final ViewHolder holder) {
		img_item_product_to_product_icon = holder.obtainView(convertView, R.id.img_item_product_to_product_icon);
		tv_item_product_to_product_name = holder.obtainView(convertView, R.id.tv_item_product_to_product_name);
		tv_item_product_to_product_inventory_on = holder.obtainView(convertView, R.id.tv_item_product_to_product_inventory_on);
		tv_item_product_to_product_inventory_not_on = holder.obtainView(convertView, R.id.tv_item_product_to_product_inventory_not_on);
		tv_item_product_to_price = holder.obtainView(convertView, R.id.tv_item_product_to_price);
		tv_item_product_to_product_sales = holder.obtainView(convertView, R.id.tv_item_product_to_product_sales);
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(img_item_product_to_product_icon, lists.get(position).getThumb());
		tv_item_product_to_product_name.setText(lists.get(position).getTitle());
		Button btn_item_product_to_edit = holder.obtainView(convertView, R.id.btn_item_product_to_edit);
		Button btn_item_product_to_shelves = holder.obtainView(convertView, R.id.btn_item_product_to_shelves);
		
		Resources res = mContext.getResources();
		// Both inventory labels are hidden for every row.
		tv_item_product_to_product_inventory_on.setVisibility(View.INVISIBLE);
		tv_item_product_to_product_inventory_not_on.setVisibility(View.INVISIBLE);
		tv_item_product_to_price.setText("单价:￥"+FenAndYuan.fromFenToYuan(lists.get(position).getPrice()));
		tv_item_product_to_product_sales.setText("销售:"+lists.get(position).getSale_num());
		Drawable d;
		// For example, status 1 shows THE_SHELVES with the unshelves icon and hides edit, while
		// status 2 shows SHELVES with the shelves icon and shows edit.
		if(status%2==1){
			d = res.getDrawable(R.drawable.unshelves);
			btn_item_product_to_shelves.setText(R.string.THE_SHELVES);
			btn_item_product_to_edit.setVisibility(View.INVISIBLE);
		}else{
			btn_item_product_to_shelves.setText(R.string.SHELVES);
			d = res.getDrawable(R.drawable.shelves);
			btn_item_product_to_edit.setVisibility(View.VISIBLE);
		}
		// setCompoundDrawables uses the bounds already set on each drawable, so each icon is sized
		// before it is attached.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		btn_item_product_to_shelves.setCompoundDrawables(d, null, null, null);
		Drawable dd = res.getDrawable(R.drawable.edit);
		// The edit icon is sized from the shelf icon d rather than from its own size, so the icons
		// on both buttons come out the same size.
		dd.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		btn_item_product_to_edit.setCompoundDrawables(dd, null, null, null);
		btn_item_product_to_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The editor receives the product id as a string and a fixed status of 1, both
				// inside a bundle stored under "bundle".
				Intent mIntent = new Intent(mContext, AutobiographyGoodsEditActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("productId", lists.get(position).getId()+"");
				bundle.putInt("status", 1);
				mIntent.putExtra("bundle", bundle);
				mContext.startActivity(mIntent);
			}
		});
		btn_item_product_to_shelves.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For an odd status the request goes out at once with "0", which leaves on_num
				// out. For an even status a quantity is asked for first.
				if(status%2 == 1){
					pushProduct("0", lists.get(position));
				}else{
					showDialog(lists.get(position));
				}
			}
		});
		return convertView;
	}

	@Override
	public void onNetError(String errorCode) {
		
	}

	@Override
	public void connectCode(int coonectCode) {}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Acts only when getData accepts the result. Each shelf request removes the row it was sent for,
		// and it invalidates the whole list.
		if(Util.getInstance().getData(mContext, result, volleryUtils)){
			// A code that is not in shelving, such as one from some other request, is ignored.
			if(shelving.containsKey(requstCode)){
				if(status%2==1){
					Util.getInstance().showToastR(mContext, R.string.THE_SHELVES);
				}else{
					Util.getInstance().showToastR(mContext, R.string.SHELVES);
				}
				// shelving.remove returns the Goods, so List.remove(Object) runs and drops the
				// product by equality, not by index. Rows that shifted since the tap therefore do
				// not matter.
				lists.remove(shelving.remove(requstCode));
				notifyDataSetInvalidated();
			}
		}
	}
	
	private void pushProduct(String num, ShopGoodsList.Goods goods){
		// Any status other than 1 or 2 leaves the URL empty.
		String url = "";
		switch (status) {
		case 1:
			url = Constants.MY_OFFLINE;
			break;
		case 2:
			url = Constants.MY_ONLINE;
			break;
		default:
			break;
		}
		Map<String, String> params = new HashMap<String, String>();
		// on_num is sent only for an even status with a quantity other than "0". For example,
		// status 2 with "5" sends on_num=5 and product_id, while status 1 sends product_id alone.
		if(status%2 == 1 || num.equals("0")){
			
		}else{
			params.put("on_num", num);
		}
		params.put("product_id", goods.getId()+"");
		// The product is recorded under its code before the post, so the entry is already there
		// when the response for that code arrives.
		shelving.put(++shelfCode, goods);
		volleryUtils.postNetValues(mContext, url, params, shelfCode);
	}
	
	private void showDialog(final ShopGoodsList.Goods goods){
		final Dialog mDialog  = new Dialog(mContext, R.style.style_dialog);
		mDialog.setContentView(R.layout.dialog_online_num);
		final EditText edt_dialog_online_num = (EditText)mDialog.findViewById(R.id.edt_dialog_online_num);
		Button btn_dialog_online_shelves = (Button)mDialog.findViewById(R.id.btn_dialog_online_shelves);
		btn_dialog_online_shelves.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty or zero quantity is refused with a toast and the dialog stays open; any
				// other number is sent and the dialog closes.
				if(edt_dialog_online_num.getText().toString().trim().equals("")){
					Util.getInstance().showToastS(mContext, "数量不能为空");
				}else if(Integer.parseInt(edt_dialog_online_num.getText().toString().trim())==0){
					Util.getInstance().showToastS(mContext, "数量不能为0");
				}else{
					pushProduct(edt_dialog_online_num.getText().toString(), goods);
					mDialog.dismiss();
				}
			}
		});
		mDialog.show();
	}
}
