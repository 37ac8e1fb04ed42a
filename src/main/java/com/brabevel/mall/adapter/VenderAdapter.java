/*
 * Lists the sellers of a product in a ListView, one other_saller_item row per Vender, with the
 * row's views cached in a VenderViewHolder kept as the row tag. Each bind sets the name, the
 * formatted original price and the delivery place. It then derives three states: sold out when
 * stockCount is not positive, free shipping when freightOrShippInfo parses to zero or fails to
 * parse, and a promotion badge from the promotion flag.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.product.vender.Vender;

import java.util.ArrayList;
import java.util.List;

public class VenderAdapter extends BaseAdapter {

	private List<Vender> venders = new ArrayList<>();
	private Context context;

	public VenderAdapter(List<Vender> venders, Context context) {
		this.venders = venders;
		this.context = context;
	}

	@Override
	public int getCount() {
		return venders.size();
	}

	@Override
	public Object getItem(int position) {
		return venders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VenderViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.other_saller_item, parent, false);
			viewHolder = new VenderViewHolder();

			viewHolder.nameView = (TextView) convertView.findViewById(R.id.vender_name);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.vender_price);
			viewHolder.cityView = (TextView) convertView.findViewById(R.id.vender_city);
			viewHolder.promotionView = (TextView) convertView.findViewById(R.id.vender_promotion);
			viewHolder.freeView = (TextView) convertView.findViewById(R.id.vender_free);
			viewHolder.soldOutView = (ImageView) convertView.findViewById(R.id.sell_out);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VenderViewHolder) convertView.getTag();
		}
		Vender vender = venders.get(position);
		viewHolder.nameView.setText(vender.shopName);
		// originalPrice goes through Double.valueOf, so a non-numeric value throws here instead of
		// being given a default.
		viewHolder.priceView.setText(CommonUtils.formatYuanTwoDecimals(Double.valueOf(vender.originalPrice)));
		viewHolder.cityView.setText(vender.deliveryPlace);

		// Both branches set visibility and alpha, because a recycled row may still carry the
		// previous seller's sold-out look. For example, a stockCount of 0 shows the sell_out image
		// and dims the whole row to half opacity.
		if (vender.stockCount > 0) {
			viewHolder.soldOutView.setVisibility(View.GONE);
			convertView.setAlpha(1.0f);
		} else {
			viewHolder.soldOutView.setVisibility(View.VISIBLE);
			convertView.setAlpha(0.5f);
		}

		// price stays 0 when parsing fails, so null or non-numeric shipping text also shows the
		// free badge, while "8.5" hides it.
		double price = 0d;
		try {
			price = Double.parseDouble(vender.freightOrShippInfo);
		} catch (Exception e) {
		}
		viewHolder.freeView.setVisibility(price == 0 ? View.VISIBLE : View.GONE);

		viewHolder.promotionView.setVisibility(vender.promotion ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class VenderViewHolder {
		TextView nameView;
		TextView priceView;
		TextView cityView;
		TextView promotionView;
		TextView freeView;
		ImageView soldOutView;
	}
}
