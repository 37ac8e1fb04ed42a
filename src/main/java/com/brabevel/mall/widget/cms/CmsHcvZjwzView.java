/*
 * Builds one inflated card per CMS element inside rootLayout and binds each card to its element:
 * an image, an optional other-name badge, four text lines and a click that opens
 * DoctorDetailActivity. bindData depends on rootLayout and itemViews from initViews. It clears
 * both and rebuilds every card on each call, so the card count follows the latest list.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.cobra.DoctorDetailActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CmsHcvZjwzView extends CmsBaseLinearLayout {
	/**
	 * Holds the latest bound list. initData sets it to an empty list and bindData replaces it with
	 * the caller's list, even when that list is null or empty.
	 */
	private List<CmsElement> elements;
	/**
	 * Holds the cards in the same order as elements, so card i is bound to element i.
	 */
	private List<View> itemViews;

	private LinearLayout rootLayout;

	public CmsHcvZjwzView(Context context) {
		super(context);
	}

	public CmsHcvZjwzView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CmsHcvZjwzView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutId() {
		return R.layout.cms_hcv_zjwz;
	}

	@Override
	public void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.rootview);
		itemViews = new ArrayList<View>();
	}


	@Override
	public void bindData(Object data) {
		elements = (List<CmsElement>) data;
		if (elements == null || elements.size() == 0) {
			return;
		}
		// Item views from an earlier call are removed, so each item view matches one element.
		rootLayout.removeAllViews();
		itemViews.clear();
		//创建item
		for (int i = 0; i < elements.size(); i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.cms_hcv_zjwz_item, null);

			LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

			ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
			// Each card's content is half of the view width after 72 dp is taken off. For example,
			// with getW() at 1080 and dpToPx(72) returning 216, each card is (1080 - 216) / 2 =
			// 432 px wide.
			layoutParams.width = (getW() - dpToPx(72)) / 2;
			ll_content.setLayoutParams(layoutParams);

			itemViews.add(view);
			rootLayout.addView(view);
		}

		//给item绑定数据
		for (int i = 0; i < itemViews.size() && i < elements.size(); i++) {
			if (elements.size() > 0) {
				bindItem(itemViews.get(i), elements.get(i), i);
			}
		}
	}

	private void bindItem(View v, final CmsElement element, int index) {
		ImageView image = (ImageView) v.findViewById(com.faceunity.R.id.image);
		ImageLoader2.loadImageSkipCache(context, element.getImageUrl(), image, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);

		TextView tv_touxian = (TextView) v.findViewById(R.id.tv_touxian);
		// The badge shows only for a non-empty other name. Otherwise it is set GONE so it takes no
		// space in the card.
		if (!StringUtils.isEmpty(element.getOtherName())) {
			tv_touxian.setText(element.getOtherName());
			tv_touxian.setVisibility(VISIBLE);
		} else {
			tv_touxian.setVisibility(GONE);
		}
		((TextView) v.findViewById(R.id.t1)).setText(element.getTitle());
		((TextView) v.findViewById(R.id.t2)).setText(element.getComment());
		((TextView) v.findViewById(R.id.t3)).setText(element.getTabName());
		((TextView) v.findViewById(R.id.t4)).setText(element.getAlt());

		v.findViewById(R.id.ll_content).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A card whose element has no doctor CRM id ignores clicks. Tracking needs both a
				// block id and a block index, but the detail screen opens either way.
				if(element.getDoctorCrmId()!=null){
					if (element.getBlockId() != null && element.getBlockIndex() != null){
						PageTracker.trackClick(context,"event",element.getBlockId()
								,element.getBlockIndex()+"",element.getTriggerContent(),"");
					}
					Intent intent = new Intent(context, DoctorDetailActivity.class);
					intent.putExtra("id", element.getDoctorCrmId());
					context.startActivity(intent);
				}
			}
		});
	}

	@Override
	public void initData() {
		elements = new ArrayList<CmsElement>();
	}

	protected static int halve(int num) {
		return num/2;
	}
}
