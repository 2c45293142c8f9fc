/*
 * Lists messages, each row showing its push time, title and content. The list starts empty, and
 * setList replaces it without notifying, so the caller must refresh the view after setting new
 * messages. getItem and getItemId both return the position, so a message has to be read from
 * getList by that position.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.MessageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListAdapter extends MyAdapter {
	/**
	 * Starts empty, so no rows show until setList supplies data.
	 */
	private List<MessageListBean.MessageListInfo> list = new ArrayList<MessageListBean.MessageListInfo>();

	public MessageListAdapter(Context mContext) {
		super(mContext);
	}

	public List<MessageListBean.MessageListInfo> getList() {
		return list;
	}

	public void setList(List<MessageListBean.MessageListInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		return R.layout.item_lv_activtiy_list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView tv_item_lv_activity_list_time = holder.obtainView(convertView,
				R.id.tv_item_lv_activity_list_time);
		TextView tv_item_lv_activity_list_title = holder
				.obtainView(convertView,R.id.tv_item_lv_activity_list_title);
		TextView tv_item_lv_activity_list_content = holder.obtainView(
				convertView, R.id.tv_item_lv_activity_list_content);
		tv_item_lv_activity_list_time.setText(list.get(position).getPush_time());
		tv_item_lv_activity_list_title.setText(list.get(position).getTitle());
		tv_item_lv_activity_list_content.setText(list.get(position).getContent());
		return convertView;
	}
}
