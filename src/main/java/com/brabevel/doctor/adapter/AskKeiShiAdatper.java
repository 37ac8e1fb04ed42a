/*
 * Lists department tags as single-choice checkboxes. Checked state lives in checkArgs, one flag
 * per list position, and not in the views. Because of this, each recycled row is set from the
 * array in getView. setChecked clears every flag before setting one, so at most one row is
 * checked.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.KeShiBean;

import java.util.List;

public class AskKeiShiAdatper extends BaseAdapter {

	private final LayoutInflater mLayoutInflater;
	private List<KeShiBean.DataEntity> mList;
	private boolean[] checkArgs;
	
	public AskKeiShiAdatper(Context mContext, List<KeShiBean.DataEntity> list){
		mLayoutInflater = LayoutInflater.from(mContext);
		mList = list;
		resetCheck();
	}
	
	/**
	 * 重写选中列表
	 */
	public void resetCheck() {
		// The array is sized to the current count, so resetCheck must run again after the list
		// size changes for every position to have a flag.
		checkArgs = new boolean[getCount()];
		for (int i = 0; i < getCount(); i++) {
			checkArgs[i] = false;
		}
	}
	
	public void setChecked(int position,boolean boo){
		// Example: with four items, setChecked(2, true) gives [false, false, true, false].
		// setChecked(n, false) leaves all rows unchecked.
		resetCheck();
		checkArgs[position] = boo;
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
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.ask_keshi_item, parent, false);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_ke_shi);
			holder.lineView = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		boolean checked = checkArgs[position];
		holder.checkBox.setChecked(checked);
		// The divider line is hidden under the checked row.
		holder.lineView.setVisibility(checked ?View.GONE:View.VISIBLE);
		
		KeShiBean.DataEntity data = mList.get(position);
		String tag_name = data.getTag_name();
		if(TextUtils.isEmpty(tag_name)){
			// A blank tag name is shown as a single space.
			tag_name = " ";
		}
		holder.checkBox.setText(tag_name);
		return convertView;
	}

	public static class ViewHolder{
		public CheckBox checkBox;
		public View lineView;
	}
}
