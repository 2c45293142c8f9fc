/*
 * Shows a checkable list of buyer products, each row with a thumbnail, a type label, a unit price
 * and an editable quantity, and writes every choice straight into the BuyerItem objects of the
 * list passed to the constructor. The base adapter supplies the row view and holder, and getView
 * binds one row and attaches listeners that close over that row's position. The check box, the -/+
 * controls and the quantity dialog each update the item and then call notity, so getView runs
 * again and redraws the count from the item. The -/+ controls keep a count between 0 and 99, and
 * the dialog caps it at 99.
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

import com.zalralix.b2c.R;
import com.zalralix.b2c.application.MyApplication;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.BCCProductList;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;

import java.util.List;

@SuppressWarnings("hiding")
public class AddGoodsListAdapter extends MyAdapter {

	/**
	 * The constructor stores the caller's list itself, and items are edited in place, so the
	 * caller sees the chosen flags and counts without any copy back.
	 */
	private List<BCCProductList.BuyerItem> lists;
	private Context mContext;
	/**
	 * Holds the most recent quantity dialog; each tap on a count replaces it, and the cancel and
	 * confirm handlers dismiss whichever dialog it holds when they run.
	 */
	Dialog mDialog;
	
	public AddGoodsListAdapter(Context context,List<BCCProductList.BuyerItem> lists) {
		super(context);
		this.mContext = context;
		this.lists = lists;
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
		return R.layout.item_add_goods_list;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent, ViewHolder holder) {
		CheckBox cb_item_add_goods_list = holder.obtainView(convertView, R.id.cb_item_add_goods_list);
		ImageView img_item_add_goods_list = holder.obtainView(convertView, R.id.img_item_add_goods_list);
		TextView tv_item_add_goods = holder.obtainView(convertView, R.id.tv_item_add_goods);
		TextView tv_item_add_goods_list_product_name = holder.obtainView(convertView, R.id.tv_item_add_goods_list_product_name);
		TextView tv_item_add_goods_list_product_unit_price = holder.obtainView(convertView, R.id.tv_item_add_goods_list_product_unit_price);
		LinearLayout ll_item_add_goods_list_reduction = holder.obtainView(convertView, R.id.ll_item_add_goods_list_reduction);
		LinearLayout ll_item_add_goods_list_add = holder.obtainView(convertView, R.id.ll_item_add_goods_list_add);
		TextView tv_item_add_goods_list_num = holder.obtainView(convertView, R.id.tv_item_add_goods_list_num);
		
		// The listener is attached before setChecked below, so when a recycled box changes state
		// the call reaches this row's item and writes back that item's own flag. Checking an item
		// whose count is 0 also sets the count to 1, so a freshly chosen product starts with a
		// quantity.
		cb_item_add_goods_list.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				 lists.get(position).setCheck(isChecked);
				if(isChecked && lists.get(position).getNum() == 0){
					lists.get(position).setNum(1);
					notity();
				}
			}
		});
		if(lists.get(position).getCheck()){
			cb_item_add_goods_list.setChecked(true);
		}else{
			cb_item_add_goods_list.setChecked(false);
		}
		MyApplication.getBitmapUtils().display(img_item_add_goods_list, lists.get(position).getThumb());
		tv_item_add_goods_list_product_name.setText(lists.get(position).getTitle());
		String product_type = lists.get(position).getProduct_type();
		// A type other than "1", "2" or "3" sets no label, so the text view keeps whatever it held
		// before.
		if(product_type.equals("1")){
			tv_item_add_goods.setText("进货商品");
		}else if(product_type.equals("2")){
			tv_item_add_goods.setText("平移商品");
		}else if(product_type.equals("3")){
			tv_item_add_goods.setText("自传商品");
		}
		tv_item_add_goods_list_product_unit_price.setText("单价:"+FenAndYuan.fromFenToYuan(lists.get(position).getPrice()));
		ll_item_add_goods_list_reduction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lowers the count only from 1 upward, so it stops at 0: for example, 1 becomes 0
				// and a further tap changes nothing. The check box is not cleared at 0.
				if(lists.get(position).getNum() >= 1){
					lists.get(position).setNum(lists.get(position).getNum()-1);
					notity();
				}
			}
		});
		ll_item_add_goods_list_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Raises the count only while it is 98 or less, so 98 becomes 99 and the count
				// never passes 99 through this control.
				if(lists.get(position).getNum() <=98){
					lists.get(position).setNum(lists.get(position).getNum()+1);
					notity();
				}
			}
		});
		// Because every change calls notity, this is where a new count becomes visible.
		tv_item_add_goods_list_num.setText(lists.get(position).getNum()+"");
		// The dialog starts from the item's current count. Its -/+ buttons change only the text
		// field, and the item is written only on confirm.
		tv_item_add_goods_list_num.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog = new Dialog(mContext, R.style.style_dialog);
				mDialog.setContentView(R.layout.dialog_edit_shopcart_num);
				Button btn_dialog_edit_shopcart_num_reduction = (Button) mDialog.findViewById(R.id.btn_dialog_edit_shopcart_num_reduction);
				final EditText edt_dialog_edit_shopcart_num = (EditText) mDialog.findViewById(R.id.edt_dialog_edit_shopcart_num);
				Button btn_dialog_edit_shopcart_num_add = (Button) mDialog.findViewById(R.id.btn_dialog_edit_shopcart_num_add);
				Button btn_dialog_edit_shopcart_num_cancel = (Button) mDialog.findViewById(R.id.btn_dialog_edit_shopcart_num_cancel);
				Button btn_dialog_edit_shopcart_num_confirm = (Button) mDialog.findViewById(R.id.btn_dialog_edit_shopcart_num_confirm);
				edt_dialog_edit_shopcart_num.setText(lists.get(position).getNum()+"");
				btn_dialog_edit_shopcart_num_reduction.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The field takes digits only; an emptied field is left as it is.
						if(!edt_dialog_edit_shopcart_num.getText().toString().equals("") && Integer.parseInt(edt_dialog_edit_shopcart_num.getText().toString())>=1){
							edt_dialog_edit_shopcart_num.setText((Integer.parseInt(edt_dialog_edit_shopcart_num.getText().toString()) - 1)+"");
						}
					}
				});
				btn_dialog_edit_shopcart_num_add.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// This uses the same bound as the row's + control: 98 becomes 99, and 99
						// or more stays as typed. An empty field is left alone.
						if(!edt_dialog_edit_shopcart_num.getText().toString().equals("") && Integer.parseInt(edt_dialog_edit_shopcart_num.getText().toString())<=98){
							edt_dialog_edit_shopcart_num.setText((Integer.parseInt(edt_dialog_edit_shopcart_num.getText().toString()) + 1)+"");
						}
					}
				});
				btn_dialog_edit_shopcart_num_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Cancel discards the edited text, and the item keeps its previous count.
						mDialog.dismiss();
					}
				});
				btn_dialog_edit_shopcart_num_confirm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Blank input is refused as in the cart; a number above 99 is held at the
						// 99 that the +/- buttons stop at.
						if(edt_dialog_edit_shopcart_num.getText().toString().trim().equals("")){
							Util.getInstance().showToastS(mContext, "请输入数量");
							return;
						}
						lists.get(position).setNum(Math.min(99, Integer.parseInt(edt_dialog_edit_shopcart_num.getText().toString().trim())));
						// The refresh runs before the dialog closes, so the row shows the saved
						// count.
						notity();
						mDialog.dismiss();
					}
				});
				mDialog.show();
			}
		});
		return convertView;
	}
	/**
	 * Refreshes the list so every visible row rebinds from its item. All the row and dialog
	 * listeners above call it after a change.
	 */
	public void notity(){
		notifyDataSetChanged();
	}
}
