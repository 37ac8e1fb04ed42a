/*
 * Lists SickBean entries as one button each, labelled with the disease name. Tapping a button
 * starts DiseaseMainPageActivity with that bean's id and name.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.ui.activity.DiseaseMainPageActivity;

import java.util.List;

public class SickListAdapter extends BaseAdapter {
	
	private List<SickBean> sicks;
	private final LayoutInflater inflater;
	private Context context;
	
	public SickListAdapter(Context context, List<SickBean> items) {
		this.inflater = LayoutInflater.from(context);
		this.sicks = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.sicks.size();
	}

	@Override
	public Object getItem(int position) {
		return this.sicks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SickViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gz_search_disease_page_child_item, parent, false);
			holder = new SickViewHolder();
			
			holder.button = (Button)convertView.findViewById(R.id.text_button);
			
			convertView.setTag(holder);
		} else {
			holder = (SickViewHolder) convertView.getTag();
		}
		
		final SickBean sick = this.sicks.get(position);
		String name = sick.name;
		name = TextUtils.isEmpty(name) ? "" : name;
		holder.button.setText(name);
		// A new listener is made on each bind and captures the final bean, so a recycled button
		// opens the disease it now shows. It passes the raw name, not the empty-string fallback
		// used for the label.
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = DiseaseMainPageActivity.getStartIntent(context, sick.id, sick.name);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	private static class SickViewHolder {
		public Button button;
	}
	
}
