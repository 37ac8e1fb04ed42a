/*
 * Fills three fixed slots, i1, i2 and i3, from the first three CMS elements and hides any slot
 * that has no element. For each element, bindLiveItem picks one of two layouts from its trigger
 * value. A value containing "doctorId" gets a taller image with the title hidden, and any other
 * value gets a wider image with the title shown. In both layouts an image click is routed to the
 * shared CmsFloorViewFactory listener.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CmsJkzxLiveView extends CmsBaseLinearLayout {
	private List<CmsElement> elements;
	/**
	 * Holds the three slot views in layout order. Their count, not the element count, bounds the
	 * bind loop.
	 */
	private List<View> liveViews;

	public CmsJkzxLiveView(Context context) {
		super(context);
	}

	public CmsJkzxLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CmsJkzxLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutId() {
		return R.layout.cms_jkzx_live;
	}

	@Override
	public void initViews() {
		liveViews = new ArrayList<View>();
		liveViews.add(findViewById(R.id.i1));
		liveViews.add(findViewById(R.id.i2));
		liveViews.add(findViewById(R.id.i3));
	}

	@Override
	public void bindData(Object data) {
		elements = (List<CmsElement>) data;
		if (elements == null || elements.size() == 0) {
			return;
		}
		// Elements beyond the third are ignored, and each slot without an element gets null and is
		// hidden. An empty or null list returns first and leaves all slots as they were.
		for (int i = 0; i < liveViews.size(); i++) {
			View liveView = liveViews.get(i);
			CmsElement element = i < elements.size() ? elements.get(i) : null;
			bindLiveItem(liveView, element,i);
		}
	}

	@Override
	public void initData() {
		elements = new ArrayList<CmsElement>();
	}

	/**
	 * A null element sets the slot to GONE; any other element makes it VISIBLE. A blank trigger
	 * value leaves the slot as laid out, with no click handler.
	 */
	private void bindLiveItem(View view, final CmsElement element,final int index) {
		if (element == null) {
			view.setVisibility(GONE);
			return;
		}
		view.setVisibility(VISIBLE);
		String triggerValue = element.getTriggerValue();
		if (StringUtils.isEmpty(triggerValue)) {
			return;
		}
		if (triggerValue.contains("doctorId")) {
			ImageView imageView = (ImageView) view.findViewById(com.faceunity.R.id.image);

			// The portrait image is a third of the view width after 30 dp is taken off, and its
			// height is 6/5 of that width. For example, getW() of 1080 with dpToPx(30) returning
			// 90 gives 330 wide by 396 tall.
			int width = (getW() - dpToPx(30)) / 3;
			int height = width * 6 / 5;
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			imageView.setLayoutParams(layoutParams);

			ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), imageView, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);

			TextView textView = (TextView) view.findViewById(com.faceunity.R.id.title);
			textView.setVisibility(GONE);

			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the element has both a block id and a block index, those values are
					// reported. Otherwise it reports the 1-based slot position with the fixed code
					// "myzb".
					if (element.getBlockId() != null && element.getBlockIndex() != null){
						CmsFloorViewFactory.elementClickListener.onClick(context,element,element.getBlockIndex()
								,element.getBlockId(),element.getTriggerContent());
					}else {
						CmsFloorViewFactory.elementClickListener.onClick(context,element,index + 1,"myzb",element.getTriggerContent());
					}

				}
			});
		} else {
			ImageView imageView = (ImageView) view.findViewById(com.faceunity.R.id.image);

			// The landscape image is a third of the view width after 20 dp is taken off, and its
			// height is 5/8 of that width. For example, 1080 with dpToPx(20) returning 60 gives a
			// width of 340 and a height of 1700 / 8 = 212 after integer division.
			int width = (getW() - dpToPx(20)) / 3;
			int height = width * 5 / 8;
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			imageView.setLayoutParams(layoutParams);

			ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), imageView, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);

			TextView textView = (TextView) view.findViewById(com.faceunity.R.id.title);
			textView.setText(element.getTitle());

			// Only the image is clickable, and it reports the same values as the portrait branch.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (element.getBlockId() != null && element.getBlockIndex() != null){
						CmsFloorViewFactory.elementClickListener.onClick(context,element,element.getBlockIndex()
								,element.getBlockId(),element.getTriggerContent());
					}else {
						CmsFloorViewFactory.elementClickListener.onClick(context,element,index + 1,"myzb",element.getTriggerContent());
					}

				}
			});
		}
	}
}
