/*
 * Lists a shop's stocked goods and lets the user take each one on or off the shelf or open it for
 * editing. The constructor's status sets the mode: an odd status shows the unshelve text and icon
 * and hides edit, while an even one shows the shelve text with edit visible. A shelf tap stores
 * its row in mPosition and calls pushProduct, which posts the product id and records the product
 * in shelving under a new request code. onNetValuesFinished then looks up that code, shows a toast
 * and removes the product from the list.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.MyProductActivity;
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

/**
 * 我的进货(上架,占架)
 * 
 * @ClassName: PurchaseGoodsAdapter
 * 
 */
public class PurchaseGoodsAdapter extends MyAdapter implements INetValuesListen {
	private Context mContext;
	private List<ShopGoodsList.Goods> lists;
	/**
	 * These view fields hold the views of whichever row getView handled last.
	 */
	private TextView tv_item_product_to_product_inventory_on,
			tv_item_product_to_product_inventory_not_on,
			tv_item_product_to_product_sales, tv_item_product_to_price,
			tv_item_product_to_product_name;

	private ImageView img_item_product_to_product_icon;
	private VolleryUtils volleryUtils;
	/**
	 * Base of the shelf toggle posts' codes: each post takes the next code after it, and the success
	 * handler acts only on replies with a code still in shelving.
	 */
	private static int SHELF_CODE_BASE = 2002;
	private int position;
	/**
	 * The mode comes from the constructor. Its parity picks the button setup and the toast text,
	 * and pushProduct picks a URL only for the values 1 and 2.
	 */
	private int status;
	/**
	 * Row of the last tapped shelf button, read by pushProduct when the tap sends its post.
	 */
	private int mPosition;
	/** The product each shelf request in flight was sent for, by its request code (2003 on). */
	private Map<Integer, ShopGoodsList.Goods> shelving = new HashMap<Integer, ShopGoodsList.Goods>();
	/**
	 * Holds the last request code handed out. It is pre-incremented in pushProduct, so the first
	 * post uses 2003, the next 2004, and so on.
	 */
	private int shelfCode = SHELF_CODE_BASE;

	public PurchaseGoodsAdapter(Context context, List<ShopGoodsList.Goods> lists,
			int status) {
		super(context);
		this.mContext = context;
		this.lists = lists;
		this.status = status;
		this.volleryUtils = new VolleryUtils();
		this.volleryUtils.setNetValuesListen(this);

	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so callers cannot get a Goods through getItem.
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
				R.id.img_item_product_to_product_icon);// 商品图片

		tv_item_product_to_product_name = holder.obtainView(convertView,
				R.id.tv_item_product_to_product_name);// 商品名

		tv_item_product_to_product_inventory_on = holder.obtainView(
				convertView, R.id.tv_item_product_to_product_inventory_on);// 库存
		tv_item_product_to_product_inventory_not_on = holder.obtainView(
				convertView, R.id.tv_item_product_to_product_inventory_not_on);// 库存
		tv_item_product_to_price = holder.obtainView(convertView,
				R.id.tv_item_product_to_price);// 单价
		tv_item_product_to_product_sales = holder.obtainView(convertView,
				R.id.tv_item_product_to_product_sales);// 销售
		// 加载图片
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(img_item_product_to_product_icon, lists
				.get(position).getThumb());
		tv_item_product_to_product_name.setText(lists.get(position).getTitle());
		Button btn_item_product_to_edit = holder.obtainView(convertView,
				R.id.btn_item_product_to_edit);//编辑按钮
		Button btn_item_product_to_shelves = holder.obtainView(convertView,
				R.id.btn_item_product_to_shelves);// 上下架
		Resources res = mContext.getResources();
		tv_item_product_to_product_inventory_on.setVisibility(View.INVISIBLE);
		tv_item_product_to_product_inventory_not_on
				.setVisibility(View.INVISIBLE);

		tv_item_product_to_price.setText("单价:￥"
				+ FenAndYuan.fromFenToYuan(lists.get(position).getPrice()));
		tv_item_product_to_product_sales.setText("销售:"
				+ lists.get(position).getSale_num());

		Drawable d;
		// This is a parity test, so status 1 takes the first branch and status 2 the second.
		if (status%2==1) {
			d = res.getDrawable(R.drawable.unshelves);
			btn_item_product_to_shelves.setText(R.string.THE_SHELVES);
			btn_item_product_to_edit.setVisibility(View.INVISIBLE);
		} else {
			btn_item_product_to_shelves.setText(R.string.SHELVES);
			d = res.getDrawable(R.drawable.shelves);
			btn_item_product_to_edit.setVisibility(View.VISIBLE);
		}
		// setCompoundDrawables draws nothing for a drawable without bounds, so the icon is first
		// sized to its minimum width and height.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		btn_item_product_to_shelves.setCompoundDrawables(d, null, null, null);
		Drawable dd = res.getDrawable(R.drawable.edit);
		dd.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		btn_item_product_to_edit.setCompoundDrawables(dd, null, null, null);
		btn_item_product_to_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent=new Intent(mContext, MyProductActivity.class);
				Bundle bundle =new Bundle();
				// Edit opens MyProductActivity with the product id as a string and a fixed status
				// of 2, in a Bundle stored under "bundle".
				bundle.putString("productId", lists.get(position).getId() + "");
				bundle.putInt("status", 2);
				mIntent.putExtra("bundle", bundle);
				mContext.startActivity(mIntent);
				
			}
		});
		
		btn_item_product_to_shelves.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tapped row is saved in the field before the call because pushProduct takes
				// no argument.
				mPosition = position;
				pushProduct();
			}
		});

		return convertView;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Replies are acted on only when Util.getData returns true for the result.
		if (Util.getInstance().getData(mContext, result, volleryUtils)) {
			if (shelving.containsKey(requstCode)) {
				if (status%2==1) {
					Util.getInstance().showToastS(mContext, "下架成功");
				} else {
					Util.getInstance().showToastS(mContext, "上架成功");	
				}
				
				// shelving.remove hands back the product sent under this code and drops the entry.
				// lists.remove(Object) then deletes the first equal element, so the right product
				// goes even if earlier rows were removed after the tap.
				lists.remove(shelving.remove(requstCode));
				// Invalidating makes the list rebuild its rows from the shortened list.
				notifyDataSetInvalidated();

			}
		}

	}

	/**
	 * 上架,下架
	 */
	private void pushProduct() {
		// Any status other than 1 or 2 keeps this empty URL for the post.
		String url = "";

		// Status 1 posts to the offline URL and status 2 to the online URL. Each post takes its own
		// request code.
		switch (status) {
		case 1:
			url = Constants.PURCHASE_OFFLINE;
			break;

		case 2:
			url = Constants.PURCHASE_ONLINE;
			break;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", lists.get(mPosition).getId() + "");
		// The code is stored before posting so that the reply can find its product. With shelfCode
		// at 2002, the product is stored under 2003 and the post is sent with 2003.
		shelving.put(++shelfCode, lists.get(mPosition));
		volleryUtils.postNetValues(mContext, url, params, shelfCode);

	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void connectCode(int coonectCode) {

	}
}
