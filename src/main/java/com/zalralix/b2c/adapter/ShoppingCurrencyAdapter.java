/*
 * Lists shopping-currency records as rows with type, date, time and amount views. getView fills
 * only the type label, picking a branch by the type passed at construction.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.ShoppingCurrency;

import java.util.List;

public class ShoppingCurrencyAdapter extends MyAdapter {

	private Context mContext;
	private List<ShoppingCurrency> lists;
	/**
	 * Set once at construction and used for every row alike.
	 */
	private int type;
	
	public ShoppingCurrencyAdapter(Context mContext,
			List<ShoppingCurrency> lists,int type) {
		super(mContext);
		this.mContext = mContext;
		this.lists = lists;
		this.type = type;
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
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_shopping_currency;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			final ViewHolder holder) {
		TextView tv_type = holder.obtainView(convertView, R.id.tv_item_shopping_currency_type);
		TextView tv_date = holder.obtainView(convertView, R.id.tv_item_shopping_currency_date);
		TextView tv_time = holder.obtainView(convertView, R.id.tv_item_shopping_currency_time);
		TextView tv_amount = holder.obtainView(convertView, R.id.tv_item_shopping_currency_amount);
		
		// A type outside 0–3 leaves the label unchanged, including text left on a reused row view.
		if(type == 0){
			tv_type.setText("");
		}else if(type == 1){
			tv_type.setText("");			
		}else if(type == 2){
			tv_type.setText("");
		}else if(type == 3){
			tv_type.setText("");
		}
		
		return convertView;
	}

}
