/*
 * Shows up to four CMS images in a single row of equal cells on a FreeSizeDraggableLayout grid.
 * initViews sizes the grid, sets a 4-by-1 unit layout, installs four one-unit image cells and
 * registers a click listener. bindData then loads element images into the cells by position. A
 * click passes the element at the cell's index to the shared CmsFloorViewFactory listener, with an
 * empty block id and empty content.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.R;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.widget.freesizedraggablelayout.DraggableGridItem;
import com.brabevel.mall.widget.freesizedraggablelayout.FreeSizeDraggableLayout;

import java.util.ArrayList;
import java.util.List;

public class CmsHorizontalFourView extends CmsBaseLinearLayout {
	/**
	 * Read by both bindData and the cell click listener, so a click always resolves against the
	 * most recently bound list.
	 */
	private List<CmsElement> elements;
	private FreeSizeDraggableLayout gridLayout;


	public CmsHorizontalFourView(Context context) {
		super(context);
	}

	public CmsHorizontalFourView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CmsHorizontalFourView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs,defStyleAttr);
	}

	@Override
	public void bindData(Object data) {
		elements = (List<CmsElement>) data;
		if(elements==null||elements.size()==0){
			return;
		}
		// Fills min(elements, cells) cells. Six elements fill the four cells and drop two; two
		// elements leave cells 2 and 3 without a loaded image.
		for(int i=0;i<Math.min(elements.size(),gridLayout.getListViews().size());i++){
			ImageView imageView = (ImageView)gridLayout.getListViews().get(i).getView();
			// The white background is set before the image loads, so it shows behind the
			// placeholder and any transparent parts of the image.
			imageView.setBackgroundResource(R.color.white);
			ImageLoader2.loadImageWithCallbacks(context,elements.get(i).getImageUrl(),imageView,com.brabevel.doctor.R.mipmap.icon_bg_loading_rect,com.brabevel.doctor.R.mipmap.icon_bg_loading_rect);
		}
	}

	@Override
	public int getLayoutId() {
		return com.brabevel.doctor.R.layout.cms_grid_base;
	}

	@Override
	public void initViews() {
		gridLayout = (FreeSizeDraggableLayout)contentView.findViewById(com.brabevel.doctor.R.id.fsd_layout);
		// The row is a quarter of the screen width tall, for example 270 px on a 1080 px wide
		// screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtils.getScreenWidth(context) / 4);
		gridLayout.setLayoutParams(layoutParams);
		gridLayout.setUnitWidthNum(4);
		gridLayout.setUnitHeightNum(1);
		gridLayout.setsubViewPadding(1);
		gridLayout.setGroupChangeEnable(false);
		List<DraggableGridItem> list = new ArrayList<>();
		// Read as column and row origin plus width and height in units, these four 1-by-1 cells
		// fill the 4-by-1 grid from left to right.
		list.add(new DraggableGridItem(new Point(0, 0), 1, 1, CmsFloorViewFactory.createFitImageView(context,1)));
		list.add(new DraggableGridItem(new Point(1, 0), 1, 1, CmsFloorViewFactory.createFitImageView(context,2)));
		list.add(new DraggableGridItem(new Point(2, 0), 1, 1, CmsFloorViewFactory.createFitImageView(context,3)));
		list.add(new DraggableGridItem(new Point(3, 0), 1, 1, CmsFloorViewFactory.createFitImageView(context,4)));
		gridLayout.setCmsGridItemLister(new FreeSizeDraggableLayout.OnGridItemClickListener() {
			@Override
			public void onClick(View view, int index) {
				try{
					// Clicks on cells beyond the bound elements do nothing. Any exception raised
					// while dispatching the click is caught and dropped.
					if(elements!=null&&index<elements.size()&&index<elements.size()){
						CmsFloorViewFactory.elementClickListener.onClick(context, elements.get(index), index,"","");
					}
				}catch (Exception e){

				}
			}
		});
		
		// The item list is handed over only after the click listener is registered.
		gridLayout.setList(list);
	}

	@Override
	public void initData() {
		// Starts with an empty list, so a click before the first bind finds no element and is
		// ignored.
		elements = new ArrayList<CmsElement>();
	}
}
