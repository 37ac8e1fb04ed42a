/*
 * Shows five CMS images as one large left cell beside a 2-by-2 block of small cells on a
 * FreeSizeDraggableLayout grid. initViews sizes the grid, sets a 4-by-4 unit layout, places the
 * five cells and registers a click listener. bindData loads element images into the cells in
 * getListViews order. A click passes the element at the cell's index to the shared
 * CmsFloorViewFactory listener, with an empty block id and empty content.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.widget.freesizedraggablelayout.DraggableGridItem;
import com.brabevel.mall.widget.freesizedraggablelayout.FreeSizeDraggableLayout;

import java.util.ArrayList;
import java.util.List;

public class CmsLeftOneRightFourView extends CmsBaseLinearLayout {
	private List<CmsElement> elements;
	private FreeSizeDraggableLayout gridLayout;


	public CmsLeftOneRightFourView(Context context) {
		super(context);
	}

	public CmsLeftOneRightFourView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CmsLeftOneRightFourView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs,defStyleAttr);
	}

	@Override
	public void bindData(Object data) {
		elements = (List<CmsElement>) data;
		if(elements==null||elements.size()==0){
			return;
		}
		// Fills min(elements, cells) cells. For example, three elements load the first three cells
		// and leave the last two untouched.
		for(int i=0;i<Math.min(elements.size(),gridLayout.getListViews().size());i++){
			ImageView imageView = (ImageView)gridLayout.getListViews().get(i).getView();
			ImageLoader2.loadImageWithCallbacks(context,elements.get(i).getImageUrl(),imageView,R.mipmap.icon_bg_loading_rect,R.mipmap.icon_bg_loading_rect);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.cms_grid_base;
	}

	@Override
	public void initViews() {
		gridLayout = (FreeSizeDraggableLayout)contentView.findViewById(R.id.fsd_layout);
		// The grid is half the screen width tall, for example 540 px on a 1080 px wide screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ScreenUtils.getScreenWidth(context) / 2);
		gridLayout.setLayoutParams(layoutParams);
		gridLayout.setUnitWidthNum(4);
		gridLayout.setUnitHeightNum(4);
		gridLayout.setsubViewPadding(1);
		gridLayout.setGroupChangeEnable(false);
		List<DraggableGridItem> list = new ArrayList<>();
		// Read as column and row origin plus width and height in units, the first cell spans
		// columns 0 and 1 across all four rows. The other four cells are 1-by-2 and fill columns 2
		// and 3, top and bottom, so together the five cells tile the 4-by-4 grid exactly.
		list.add(new DraggableGridItem(new Point(0, 0), 2, 4, CmsFloorViewFactory.createFitImageView(context,1)));
		list.add(new DraggableGridItem(new Point(2, 0), 1, 2, CmsFloorViewFactory.createFitImageView(context,2)));
		list.add(new DraggableGridItem(new Point(2, 2), 1, 2, CmsFloorViewFactory.createFitImageView(context,3)));
		list.add(new DraggableGridItem(new Point(3, 0), 1, 2, CmsFloorViewFactory.createFitImageView(context,4)));
		list.add(new DraggableGridItem(new Point(3, 2), 1, 2, CmsFloorViewFactory.createFitImageView(context,5)));

		gridLayout.setCmsGridItemLister(new FreeSizeDraggableLayout.OnGridItemClickListener() {
			@Override
			public void onClick(View view, int index) {
				try{
					// Clicks on cells beyond the bound elements do nothing. Any exception raised
					// while dispatching the click is caught and dropped.
					if(elements!=null&&index<elements.size()&&index<elements.size()){
						CmsFloorViewFactory.elementClickListener.onClick(context, elements.get(index),index,"","");
					}
				}catch (Exception e){

				}
			}
		});
		gridLayout.setList(list);
	}

	@Override
	public void initData() {
		// Starts with an empty list, so a click before the first bind is ignored.
		elements = new ArrayList<CmsElement>();
	}
}
