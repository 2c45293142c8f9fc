/*
 * Shows the user's shipping addresses, one row each, and lets a row be deleted, edited or made the
 * default. Delete and set-default post through one VolleryUtils whose listener is this adapter.
 * The clicked row's index is stored in a field before sending and read back when the reply
 * arrives. Request code 1003 marks a delete and 1005 a set-default. The list is changed only after
 * a reply that Util.getData accepts. Edit opens AddressEditActivity and never touches the list
 * here.
 */
package com.zalralix.b2c.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.AddressEditActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.GetAddress;
import com.zalralix.b2c.entity.GetAddress.addressItem;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShippingAddressAdapter extends MyAdapter implements INetValuesListen{

	/**
	 * Starts empty, so getCount is 0 until setLists runs; setLists keeps the caller's list itself,
	 * so removals made here show in the caller's list too.
	 */
	private List<addressItem> lists = new ArrayList<GetAddress.addressItem>();
	/**
	 * Holds only the index from the latest delete click; the 1003 reply removes whatever index is
	 * stored when it arrives.
	 */
	private int deletePosition;
	private int defaultPosition;
	private VolleryUtils volleryUtils = new VolleryUtils();
	
	public ShippingAddressAdapter(Context mContext) {
		super(mContext);
		// Every reply from volleryUtils now lands in onNetValuesFinished, whichever row's click
		// sent it.
		volleryUtils.setNetValuesListen(this);
	}
	
	public List<addressItem> getLists() {
		return lists;
	}

	public void setLists(List<addressItem> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	/**
	 * Rows are read from lists by position, so getItem and getItemId are not used for binding.
	 */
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
		return R.layout.item_shopping_address;
	}

	public Adapter getAdapter() {
		return ShippingAddressAdapter.this;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView tv_item_shipping_address_name = holder.obtainView(convertView, R.id.tv_item_shipping_address_name);
		TextView tv_item_shipping_address_phone = holder.obtainView(convertView, R.id.tv_item_shipping_address_phone);
		TextView tv_item_shipping_address_telephone = holder.obtainView(convertView, R.id.tv_item_shipping_address_telephone);
		TextView tv_item_shipping_address_detail = holder.obtainView(convertView, R.id.tv_item_shipping_address_detail);
		final RadioButton rbtn_item_shipping_address_default = holder.obtainView(convertView, R.id.rbtn_item_shipping_address_default);
		ImageView iv_item_shipping_address_delete = holder.obtainView(convertView, R.id.iv_item_shipping_address_delete);
		ImageView btn_item_shipping_address_edit = holder.obtainView(convertView, R.id.iv_item_shipping_address_edit);
		
		tv_item_shipping_address_name.setText(lists.get(position).getName());
		tv_item_shipping_address_phone.setText(lists.get(position).getMobile());
		tv_item_shipping_address_telephone.setText(lists.get(position).getPhone());
		// Area name and street address are joined with no separator, e.g. "Area" + "Road 1" shows
		// "AreaRoad 1".
		tv_item_shipping_address_detail.setText(lists.get(position).getArea_name()+lists.get(position).getAddress());
		// Both branches set the state because a reused row view may still show the previous row's
		// check.
		if(lists.get(position).getIs_default().equals("1")){
			rbtn_item_shipping_address_default.setChecked(true);
		}else{
			rbtn_item_shipping_address_default.setChecked(false);
		}
		
		rbtn_item_shipping_address_default.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a click that leaves the button checked sends a request; the list's default
				// flags change only when the 1005 reply succeeds.
				if(rbtn_item_shipping_address_default.isChecked()){
					defaultPosition = position;
					Map<String,String> params = new HashMap<String,String>();
					params.put("id", lists.get(position).getId());
					volleryUtils.postNetValues(mContext,Constants.SET_DEFAULT,params,1005);
				}
			}
		});
				
		btn_item_shipping_address_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("status", "1");
				// addressItem is Serializable, so the item goes into the Bundle as it is.
				bundle.putSerializable("value", lists.get(position));
				Intent mIntent = new Intent(mContext,AddressEditActivity.class);
				mIntent.putExtra("bundle", bundle);
				((Activity)mContext).startActivity(mIntent);
			}
		});
		
		iv_item_shipping_address_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deletePosition = position;
				Map<String,String> params = new HashMap<String,String>();
				params.put("id", lists.get(position).getId());
				volleryUtils.postNetValues(mContext,Constants.ADDRESS_DELETE,params,1003);
			}
		});
		
		return convertView;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// A reply the helper rejects leaves the list and the view unchanged.
		if(Util.getInstance().getData(mContext, result,volleryUtils)){
			
			if(requstCode == 1003){
				lists.remove(deletePosition);
				Util.getInstance().showToastS(mContext, "删除成功");
			}else if(requstCode == 1005){
				// Clearing every flag first leaves exactly one row marked "1" after the chosen row
				// is set.
				for(addressItem item : lists){
					item.setIs_default("0");
				}
				lists.get(defaultPosition).setIs_default("1");
			}
			
			notifyDataSetInvalidated();
		}
	}

	@Override
	public void onNetError(String errorCode) {
		
	}

	@Override
	public void connectCode(int coonectCode) {
		
	}

}
