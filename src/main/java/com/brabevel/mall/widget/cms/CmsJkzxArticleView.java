/*
 * Lists CMS articles vertically in a container, placing a separator line before each item, with
 * each item showing an image, a title and comment text. bindData rebuilds the container from the
 * element list, using createArticleItem to inflate and fill each item. A click on an item sends
 * its element to the shared CmsFloorViewFactory listener. An empty or null list returns early and
 * leaves the previous items in place.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsJkzxArticleView extends CmsBaseLinearLayout {
	private List<CmsElement> elements;
	private LinearLayout container;

	public CmsJkzxArticleView(Context context) {
		super(context);
	}

	public CmsJkzxArticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CmsJkzxArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void bindData(Object data) {
		elements = (List<CmsElement>) data;
		if(elements==null||elements.isEmpty()){
			return;
		}

		// Each bind replaces the lines and items from an earlier bind in the container.
		container.removeAllViews();
		// For n elements the container ends with 2n children in the order line, item, line, item,
		// so a separator also sits above the first item.
		for(int i=0;i<elements.size();i++){
			View line = LayoutInflater.from(context).inflate(R.layout.cms_hcv_line, container,false);
			container.addView(line);
			View item = createArticleItem(context, elements.get(i), i);
			container.addView(item);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.cms_hcv_bgwd;
	}

	@Override
	public void initViews() {
		container = (LinearLayout)contentView.findViewById(R.id.bgwd_parent);
	}

	@Override
	public void initData() {
		elements = new ArrayList<CmsElement>();
	}

	public View createArticleItem(final Context context, final CmsElement element,final int index) {
		// Inflating against the container without attaching gives the item the container's layout
		// params and leaves adding it to the caller.
		View view = LayoutInflater.from(context).inflate(R.layout.cms_jkzx_article_item, container,false);

		ImageView image = (ImageView) view.findViewById(com.faceunity.R.id.image);
		TextView title = (TextView) view.findViewById(com.faceunity.R.id.title);
		TextView content = (TextView) view.findViewById(R.id.content);

		ImageLoader2.loadImage(context, element.getImageUrl(), image);
		title.setText(element.getTitle());
		content.setText(element.getComment());

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the element has both a block id and a block index, those values are reported.
				// Otherwise it reports the 1-based position and the fixed code "jkzx"; for
				// example, the third item reports 3.
				if (element.getBlockId() != null && element.getBlockIndex() != null){
					CmsFloorViewFactory.elementClickListener.onClick(context, element,element.getBlockIndex()
							,element.getBlockId(),element.getTriggerContent());
				}else{
					CmsFloorViewFactory.elementClickListener.onClick(context, element,index + 1,"jkzx",element.getTriggerContent());
				}

			}
		});
		return view;
	}
}
