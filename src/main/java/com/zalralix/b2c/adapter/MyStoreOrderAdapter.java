/*
 * Builds rows for a merchant's order detail items, each showing an image from the thumb, the
 * title, a ￥ price, a source label chosen by product type and the quantity. A VolleryUtils is
 * created and bound to this adapter as its listener, but the three callbacks have empty bodies, so
 * any reply it delivers changes nothing here.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.StoreOrderDetail;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.FenAndYuan;

import java.util.List;

/**
 * 商家订单列表
 * 
 * @ClassName: MyStoreOrderAdapter
 * 
 */
public class MyStoreOrderAdapter extends MyAdapter implements INetValuesListen {
	private Context mContext;
	private List<StoreOrderDetail.OrderItem.OrderDetailItem> lists;
	private VolleryUtils volleryUtils;

	public MyStoreOrderAdapter(Context context,
			List<StoreOrderDetail.OrderItem.OrderDetailItem> lists) {
		super(context);
		this.mContext=context;
		this.lists = lists;
		// Registering this adapter sends the helper's replies to the three callbacks at the end of
		// the class.
		this.volleryUtils = new VolleryUtils();
		this.volleryUtils.setNetValuesListen(this);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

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
		return R.layout.item_my_store_order;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		ImageView img_item_my_store_order_product_icon = holder.obtainView(
				convertView, R.id.img_item_my_store_order_product_icon);
		TextView tv_item_my_store_order_product_name = holder.obtainView(convertView,
				R.id.tv_item_my_store_order_product_name);
		TextView tv_item_my_store_order_product_amount = holder.obtainView(convertView,
				R.id.tv_item_my_store_order_product_amount);
		TextView tv_item_order_my_store_product_source = holder.obtainView(convertView,
				R.id.tv_item_order_my_store_product_source);
		TextView tv_item_my_store_order_product_num = holder.obtainView(convertView,
				R.id.tv_item_my_store_order_product_num);
		
		//加载图片
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		// A new BitmapUtils is made on every getView call, and display loads the thumb into the
		// row's image view.
		bitmapUtils.display(img_item_my_store_order_product_icon, lists.get(position).getThumb());
		tv_item_my_store_order_product_name.setText(lists.get(position).getTitle());
		tv_item_my_store_order_product_amount.setText("￥"+
				FenAndYuan.fromFenToYuan(lists.get(position).getPrice()));
		// product_type is a string parsed to an int. Values 1, 2 and 3 each pick a fixed source
		// label, and any other number sets no text on that label. A non-numeric value makes
		// parseInt throw NumberFormatException out of getView.
		switch (Integer.parseInt(lists.get(position).getProduct_type())) {

		case 1://进货商品
			tv_item_order_my_store_product_source.setText("进货商品");
			break;
		case 2:// 平移商品
			tv_item_order_my_store_product_source.setText("平移商品");
			break;

		case 3:// 自传商品
			tv_item_order_my_store_product_source.setText("自传商品");
			break;
		}
		// The quantity is shown as "x " followed by num, so num 3 gives "x 3".
		tv_item_my_store_order_product_num.setText("x "+lists.get(position).getNum());
		return convertView;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void connectCode(int coonectCode) {

	}
}
