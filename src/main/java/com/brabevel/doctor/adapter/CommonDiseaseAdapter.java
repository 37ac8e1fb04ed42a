/*
 * Fills list rows for common diseases, each with a title, a line of counts and up to eight link
 * buttons. getView pairs each row's eight URLs by index with display names loaded from
 * R.array.disease_list, drops the pairs whose URL is empty, and shows one button per remaining
 * pair with the URL kept in the button's tag. The adapter is the click listener for every button,
 * so onClick reads that tag and opens the URL in WebViewActivity.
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
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CommonDiseaseBean;
import com.brabevel.doctor.ui.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonDiseaseAdapter extends BaseAdapter implements android.view.View.OnClickListener {
	
	private List<CommonDiseaseBean.CommonDiseaseListBean> items;
	private final LayoutInflater inflater;
	private Context context;
	
	/**
	 * Loaded once in the constructor and copied for each row in getView, so removals for one row
	 * never change the names seen by the next.
	 */
	private String[] diseaseNames;
	
	public CommonDiseaseAdapter(Context context, List<CommonDiseaseBean.CommonDiseaseListBean> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		
		this.diseaseNames = context.getResources().getStringArray(R.array.disease_list);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonDiseaseViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gz_search_disease_list_item, parent, false);
			
			holder = new CommonDiseaseViewHolder();
			holder.titleView =  (TextView) convertView.findViewById(R.id.tv_search_item_title);
			holder.countView =  (TextView) convertView.findViewById(R.id.tv_search_item_count);
			
			holder.button1 =  (Button) convertView.findViewById(R.id.btn_search_item_1);
			holder.button2 =  (Button) convertView.findViewById(R.id.btn_search_item_2);
			holder.button3 =  (Button) convertView.findViewById(R.id.btn_search_item_3);
			holder.button4 =  (Button) convertView.findViewById(R.id.btn_search_item_4);
			holder.button5 =  (Button) convertView.findViewById(R.id.btn_search_item_5);
			holder.button6 =  (Button) convertView.findViewById(R.id.btn_search_item_6);
			holder.button7 =  (Button) convertView.findViewById(R.id.btn_search_item_7);
			holder.button8 =  (Button) convertView.findViewById(R.id.btn_search_item_8);
			
			convertView.setTag(holder);
		} else {
			holder = (CommonDiseaseViewHolder) convertView.getTag();
		}
		
		holder.button1.setOnClickListener(this);
		holder.button2.setOnClickListener(this);
		holder.button3.setOnClickListener(this);
		holder.button4.setOnClickListener(this);
		holder.button5.setOnClickListener(this);
		holder.button6.setOnClickListener(this);
		holder.button7.setOnClickListener(this);
		holder.button8.setOnClickListener(this);
		
		CommonDiseaseBean.CommonDiseaseListBean item = items.get(position);
		
		String reason = item.getBingyin_url();
		String symptom = item.getZhengzhuang_url();
		String examine = item.getJiancha_url();
		String diagnose = item.getZhenduan_url();
		String treat = item.getZhiliao_url();
		String inspect = item.getBaojian_url();
		String prevent = item.getYufang_url();
		String nursing = item.getBingfazheng_url();
		
		// Names and URLs are paired only by index, so the order of these eight URLs must match the
		// order of entries in R.array.disease_list.
		List<String> urls = new ArrayList<String>();
		urls.add(reason);
		urls.add(symptom);
		urls.add(examine);
		urls.add(diagnose);
		urls.add(treat);
		urls.add(inspect);
		urls.add(prevent);
		urls.add(nursing);
		
		List<Button> buttons = new ArrayList<Button>();
		buttons.add(holder.button1);
		buttons.add(holder.button2);
		buttons.add(holder.button3);
		buttons.add(holder.button4);
		buttons.add(holder.button5);
		buttons.add(holder.button6);
		buttons.add(holder.button7);
		buttons.add(holder.button8);
		
		List<String> names = new ArrayList<String>(Arrays.asList(diseaseNames));
		// Walks backwards so that removing index i does not shift the indices still to be checked.
		// An empty URL is dropped only together with its name, so it stays if the array has no
		// name at i. Example: with eight names and URLs 2 and 5 empty, six pairs remain and the
		// old pair 3 is now at index 2.
		for (int i = urls.size() - 1; i >= 0; i--) {
			if (isEmptyText(urls.get(i))) {
				if (names.size() > i) {
					names.remove(i);
					urls.remove(i);
				}
			}
		}
		
		// Resets every button first. INVISIBLE keeps a button's space and GONE frees it. Example:
		// 3 URLs leave button 3 INVISIBLE and buttons 4-7 GONE before the next loop shows 0-2.
		// With 5 or more URLs all eight buttons keep their space, and with none all eight are
		// GONE.
		for (int i = 0; i < buttons.size(); i++) {
			Button button = buttons.get(i);
			button.setTag("");
			
			if (urls.size() > 0 && (i < 4 || urls.size() >= 5)) {
				button.setVisibility(View.INVISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}
		}
		
		// Shows one button per remaining URL, in order. There are at most eight URLs, so
		// buttons.get(i) stays in range. If no name exists at i, the button still links but has
		// empty text.
		for (int i = 0; i < urls.size(); i++) {
			Button button = buttons.get(i);
			button.setVisibility(View.VISIBLE);
			button.setText((names.size() > i) ? names.get(i) : "");
			button.setTag(urls.get(i));
		}
		
		String title = item.getName();
		title = (TextUtils.isEmpty(title)) ? "" : title;
		holder.titleView.setText(title);
		
		int treatCount = item.getDrug_count();
		int askCount = item.getQuestion_count();
		int baikeCount = item.getArticle_count();
		
		// A count is added only when it is positive, so a row with all three counts at zero gets
		// an empty line.
		StringBuffer containBuffer = new StringBuffer(40);
		if (treatCount > 0) {
			containBuffer.append("用药");
			containBuffer.append(treatCount);
			containBuffer.append("    ");
		}
		if (askCount > 0) {
			containBuffer.append("咨询");
			containBuffer.append(askCount);
			containBuffer.append("    ");
		}
		if (baikeCount > 0) {
			containBuffer.append("百科");
			containBuffer.append(baikeCount);
		}
		String countString = containBuffer.toString();
		holder.countView.setText(countString);
		
		// Stores the bean under key_tag next to the holder, so code that holds only the row view
		// can still read its item.
		convertView.setTag(R.string.key_tag, item);
		
		return convertView;
	}
	
	private static class CommonDiseaseViewHolder {
		private TextView titleView, countView;
		
		private Button button1;
		private Button button2;
		private Button button3;
		private Button button4;
		
		private Button button5;
		private Button button6;
		private Button button7;
		private Button button8;
	}
	
	public boolean isEmptyText(String text) {
		return TextUtils.isEmpty(text);
	}

	@Override
	public void onClick(View v) {
		// Only buttons shown by the last loop of getView carry a URL. Reset buttons hold an empty
		// string and are hidden.
		Object item = v.getTag();
		if (item != null) {
			String url = (String) item;
			Intent intent = WebViewActivity.createUrlIntent(context, url);
			context.startActivity(intent);
		}
	}
}
