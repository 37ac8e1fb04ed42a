/*
 * Shows a city list in which group header rows and city rows share one flat list. Each entry's
 * isGroup flag picks its row type. Declaring two view types makes the ListView hand back a
 * convertView inflated from the matching layout. A header view is therefore never reused for a
 * city row, or the other way round.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityBean;

import java.util.List;

public class CityAdatper extends BaseAdapter {

	private final LayoutInflater mLayoutInflater;
	private List<CityBean.DataEntity> mList;
	
	/**
	 * The type values 0 and 1 must stay below type_count (2), because the ListView uses them as
	 * indexes into its per-type recycler.
	 */
	private final static int type_group = 0;
	private final static int type_child = 1;
	private final static int type_count = 2;
	
	public CityAdatper(Context mContext, List<CityBean.DataEntity> list){
		mLayoutInflater = LayoutInflater.from(mContext);
		mList = list;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		if(convertView == null){
			if(type == type_child){
				convertView = mLayoutInflater.inflate(R.layout.city_selector_item_child, parent, false);
			}else{
				convertView = mLayoutInflater.inflate(R.layout.city_selector_item_group, parent, false);
			}
			holder = new ViewHolder();
			// The root of both layouts is cast directly to TextView, so each layout's root must be
			// a TextView.
			holder.textView = (TextView) convertView;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		CityBean.DataEntity data = mList.get(position);
		if(type == type_child){
			String local_name = data.getLocal_name();
			if(TextUtils.isEmpty(local_name)){
				// A blank city name is shown as a single space.
				local_name = " ";
			}
			holder.textView.setText(local_name);
		}else{
			// The group title is set as it stands, with no blank check.
			String title = data.getGroupTitle();
			holder.textView.setText(title);
		}
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		CityBean.DataEntity data = mList.get(position);
		return data.isGroup() ? type_group : type_child;
	}
	
	@Override
	public int getViewTypeCount() {
		return type_count;
	}
	
	private static class ViewHolder{
		public TextView textView;
	}

}
