/*
 * Shows second-level categories inside a popup, each row a title over a grid of its third-level
 * children bound with CategoryThreeAdapter. Tapping a grid cell stores that child's id in the
 * static ListsActivity.category_sub_id, sends a message with what set to 1 to the handler given at
 * construction, and dismisses the popup. The id is stored before the message is sent, so the
 * handler can read it when it handles the message.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.ListsActivity;
import com.zalralix.b2c.entity.CategorySecondList;
import com.zalralix.b2c.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ClassfyListRightAdapter extends BaseAdapter {
	private ListViewHolder viewHolder;
	/**
	 * Starts empty, so getCount is 0 until setmSecondSub is called.
	 */
	public List<CategorySecondList.CategorySecondSub> mSecondSub = new ArrayList<CategorySecondList.CategorySecondSub>();
	private Context mContext;
	private PopupWindow pop;
	private CategoryThreeAdapter mAdapter;
	private Handler mHandler;

	public ClassfyListRightAdapter(Context context, PopupWindow pop,
			Handler mHandler) {
		this.mContext = context;
		this.pop = pop;
		this.mHandler = mHandler;
	}

	public List<CategorySecondList.CategorySecondSub> getmSecondSub() {
		return mSecondSub;
	}

	public void setmSecondSub(
			List<CategorySecondList.CategorySecondSub> mSecondSub) {
		// Only replaces the reference; this does not call notifyDataSetChanged.
		this.mSecondSub = mSecondSub;
	}

	@Override
	public int getCount() {
		return mSecondSub.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated once, and after that it gets its holder back from the view tag.
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.item_classifyinner_listview,
							null);
			viewHolder = new ListViewHolder();
			viewHolder.mgv_classify = (MyGridView) convertView
					.findViewById(R.id.mgv_classify);
			viewHolder.tv_item_classifyinner = (TextView) convertView
					.findViewById(R.id.tv_item_classifyinner);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		viewHolder.tv_item_classifyinner.setText(mSecondSub.get(position)
				.getName());
		// The grid gets a new adapter only when this row has children; a recycled row without
		// children drops the grid it showed before.
		if (mSecondSub.get(position).getSub()!=null) {
			mAdapter = new CategoryThreeAdapter(mContext,
					mSecondSub.get(position).getSub());
			viewHolder.mgv_classify.setAdapter(mAdapter);
		} else {
			viewHolder.mgv_classify.setAdapter(null);
		}
		// The listener captures the outer row's position, so mposition indexes that row's
		// children. It is set even when the row has no children and the grid has no adapter.
		viewHolder.mgv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int mposition, long id) {
				// 分类id
				ListsActivity.category_sub_id = mSecondSub.get(position)
						.getSub().get(mposition).getId();
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
				pop.dismiss();
			}
		});
		return convertView;
	}

	/**
	 * Keeps a row's title and child grid, so a recycled row skips findViewById.
	 */
	static class ListViewHolder {
		TextView tv_item_classifyinner;
		MyGridView mgv_classify;
	}

}
