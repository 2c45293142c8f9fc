/*
 * Lists message boxes with their name, unread count and latest message. initView sets up the
 * adapter and posts one request with no parameters. The reply under BOX_LIST replaces the list and
 * refreshes the view.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.BoxListMessage;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心：各消息盒子的名称、未读条数和最新一条消息。
 */
public class MessageCenterActivity extends BaseActivity {

	private static final int BOX_LIST = 1001;
	/**
	 * Starts empty, so the list shows nothing until the reply arrives; each reply replaces the
	 * whole list rather than appending to it.
	 */
	private List<BoxListMessage.BoxMessage> boxes = new ArrayList<BoxListMessage.BoxMessage>();
	private MyAdapter adapter;

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		return View.inflate(getCurrentActivity(), R.layout.activity_message, null);
	}

	@Override
	public void initView() {
		setTitle("消息中心");
		// The adapter reads the boxes field on every call, so swapping the list reference is
		// enough for notifyDataSetChanged to show the new data.
		adapter = new MyAdapter(getCurrentActivity()) {
			@Override
			public int getCount() {
				return boxes.size();
			}

			@Override
			public Object getItem(int position) {
				return boxes.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int itemLayoutRes() {
				return R.layout.item_message_box;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
				BoxListMessage.BoxMessage box = boxes.get(position);
				((TextView) holder.obtainView(convertView, R.id.tv_item_message_box_name)).setText(box.getBox_name());
				TextView num = holder.obtainView(convertView, R.id.tv_item_message_box_num);
				num.setText(box.getNot_read_num() + "");
				// The count badge is hidden when nothing is unread, e.g. when the count is 0.
				num.setVisibility(box.getNot_read_num() > 0 ? View.VISIBLE : View.GONE);
				((TextView) holder.obtainView(convertView, R.id.tv_item_message_box_content)).setText(box.getMsg_content());
				return convertView;
			}
		};
		((ListView) findViewById(R.id.lv_activity_message)).setAdapter(adapter);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.BOX_LIST_MESSAGE, new HashMap<String, String>(), BOX_LIST);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// A reply is used only if Util.getData accepts it and it carries the BOX_LIST code.
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils) && requstCode == BOX_LIST) {
			boxes = volleryUtils.getEntity(result, BoxListMessage.class).getResponse_data().getList();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNetError(String errorCode) {
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}
}
