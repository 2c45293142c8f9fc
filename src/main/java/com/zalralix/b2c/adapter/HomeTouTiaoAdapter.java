/*
 * Supplies headline rows, each showing a news item's title, and reports row clicks through the
 * ItemClickListener given to SetOnItemClickListener.
 */
package com.zalralix.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.entity.HomeIndex;

import java.util.List;

public class HomeTouTiaoAdapter extends BaseAdapter {
	private Context mContext;
	private List<HomeIndex.messageIndex.newsIndexTop> mtoutiaoList;
	private ItemClickListener listener;

	public void SetOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public HomeTouTiaoAdapter(List<HomeIndex.messageIndex.newsIndexTop> toutiaoList, Context context) {

		mtoutiaoList = toutiaoList;
		mContext = context;
	}

	@Override
	public int getCount() {

		return mtoutiaoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mtoutiaoList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView;
		// A null convertView gets a freshly inflated row; otherwise the row stored in
		// convertView's tag is used, inflating and storing one when the tag is empty, and that
		// row, not convertView, is returned.
		if (convertView == null) {
			itemView = View.inflate(mContext, R.layout.item_home_gundongtiao, null);

		} else {
			itemView = (View) convertView.getTag();
			if (itemView == null) {
				itemView = View.inflate(mContext, R.layout.item_home_gundongtiao, null);
				convertView.setTag(itemView);
			}
		}

		// The listener is set again on each bind so it reports this call's position; clicks before
		// SetOnItemClickListener is called do nothing.
		itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.OnItemClick(position);
			}
		});

		TextView txt = (TextView) itemView.findViewById(R.id.txt);
		if (mtoutiaoList.size() != 0) {
			txt.setText(mtoutiaoList.get(position).getTitle());
		}

		return itemView;
	}

	/**
	 * Callback given the index of the clicked headline in the list.
	 */
	public interface ItemClickListener {
		public void OnItemClick(int position);
	}

}
