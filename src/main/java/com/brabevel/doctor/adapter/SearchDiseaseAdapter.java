/*
 * Feeds a FancyCoverFlow carousel that scrolls without end: getCount reports Integer.MAX_VALUE,
 * and each position maps onto the disease list with position % size. The caller passes the
 * carousel to attachTo, which starts it near the middle and, on the first draw, sizes each item to
 * a fifth of the carousel's width. attachTo also forwards selections, reduced to list indices, to
 * the listener set with setItemSelectedListener. The optional view passed to attachTo gets the
 * same width and takes the selected disease's color as its background.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SearchDiseaseBean;
import com.brabevel.doctor.ui.widget.fancycoverflow.FancyCoverFlow;
import com.brabevel.doctor.ui.widget.fancycoverflow.FancyCoverFlowAdapter;

import java.util.List;

public class SearchDiseaseAdapter extends FancyCoverFlowAdapter {
	
	private List<SearchDiseaseBean> diseases;
	private Context context;
	int iconVisibility;
	int selectedWidth;
	AdapterView.OnItemSelectedListener itemSelectedListener;
	
	public SearchDiseaseAdapter(Context context, List<SearchDiseaseBean> diseases, int iconVisibility) {
		this.context = context;
		this.diseases = diseases;
		this.iconVisibility = iconVisibility;
	}
	
	/**
	 * getCoverFlowItem applies this width to each item, and notifyDataSetChanged makes the
	 * carousel rebind so existing items pick it up.
	 */
	public void setSelectedWidth(int width) {
		this.selectedWidth = width;
		notifyDataSetChanged();
	}

	@Override
	public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gz_search_disease_item, parent, false);
		}
		
		TextView searchText = (TextView) convertView.findViewById(R.id.tv_search_text);
		ImageView searchIcon = (ImageView) convertView.findViewById(R.id.tv_search_disease_icon);
		// With an empty list the view is returned with no disease bound, which avoids position %
		// 0.
		if (diseases.size() != 0) {
			int currentIndex = position % diseases.size();
			final SearchDiseaseBean disease = diseases.get(currentIndex); 
			
			String name = disease.name;
			searchText.setText((TextUtils.isEmpty(name)) ? "" : name);
			// A zero colorRes leaves the text color unchanged.
			if (disease.colorRes != 0) {
				searchText.setTextColor(context.getResources().getColor(disease.colorRes));
			}
			searchIcon.setVisibility(iconVisibility);
			
			ImageLoader2.loadImageSkipCache(context, disease.icon, 
					searchIcon, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
			
			convertView.setTag(R.string.key_tag, disease);
		}
		
		
		// Zero means the width is not yet known, so the layout's own width stays until the
		// pre-draw callback in attachTo sets one.
		if (selectedWidth > 0) { // 初始化参数
			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			params.width = selectedWidth;
			
			convertView.requestLayout();
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		if (diseases == null || diseases.size() == 0) { // 没有数据
			return null;
		}
		return diseases.get(position % diseases.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void attachTo(final FancyCoverFlow cover, final View view) {
		
		// start near the middle so the endless list can scroll both ways
		cover.setSelection(Integer.MAX_VALUE / 2 - 1);
		
		cover.measure(0, 0);
		cover.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				
				// Removes itself first so the sizing runs only once, on the first draw, when the
				// carousel's width is known. Example: a 1000-pixel carousel gives each item and
				// the view 200 pixels.
				cover.getViewTreeObserver().removeOnPreDrawListener(this);
				
				int min = cover.getWidth() / 5;

				setSelectedWidth(cover.getWidth() / 5);
				
				if (view != null) {
					ViewGroup.LayoutParams params = view.getLayoutParams();
					params.width = min;
					
					view.requestLayout();
				}
				
				return true;
			}
		});

		cover.setCallbackDuringFling(false);
		
		cover.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {

				if (diseases.size() == 0) { // 没有数据
					return;
				}

				// Example: the start position 1073741822 with 5 diseases maps to index 2, which
				// the external listener receives as its position; id is passed through unchanged.
				int currentIndex = position % diseases.size();
				if (itemSelectedListener != null) {
					itemSelectedListener.onItemSelected(parent, itemView, position % diseases.size(), id);
				}
				if (diseases.size() <= currentIndex) {
					return;
				}
				SearchDiseaseBean bean = diseases.get(currentIndex);
				
				if (view != null) {
					// Only a positive color other than common_gray recolors the view; otherwise it
					// keeps its previous background.
					if (bean != null && bean.colorRes > 0 && 
							bean.colorRes != R.color.common_gray) {
						view.setBackgroundResource(bean.colorRes);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (itemSelectedListener != null) {
					itemSelectedListener.onNothingSelected(parent);
				}
				
			}
		});
	}
	
	public void setItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}
}
