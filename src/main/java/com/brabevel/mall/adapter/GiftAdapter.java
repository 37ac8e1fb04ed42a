/*
 * Feeds a ListView with gift rows. getView inflates sales_detail_item for each new row, caches its
 * two TextViews in a GiftViewHolder stored as the view tag, and fills them from the GiftBean at
 * that position. The list passed to the constructor is held as the adapter's list, so count and
 * item lookups read it directly.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.bean.product.promotion.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

	private List<GiftBean> gifts = new ArrayList<>();
	private Context context;

	public GiftAdapter(Context context, List<GiftBean> gifts) {
		this.context = context;
		this.gifts = gifts;
	}

	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GiftViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sales_detail_item, parent, false);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.sales_content);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.sales_count);
			// Tagging the holder lets a recycled convertView skip the findViewById lookups on
			// later calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GiftViewHolder) convertView.getTag();
		}
		GiftBean giftBean = gifts.get(position);
		viewHolder.contentView.setText(giftBean.giftName);
		// The count is shown with an "x " prefix, so a presentCount of 3 renders as "x 3".
		viewHolder.countView.setText("x " + giftBean.presentCount);
		return convertView;
	}

	class GiftViewHolder {
		TextView contentView;
		TextView countView;
	}
}
