/*
 * Shows six images as 2-by-2 cells in a grid 6 units wide and 4 high, its height set to half the
 * screen width. initViews builds the cells and the click listener once; bindData later loads
 * element images into those cells by index. A tap sends the element at the tapped position to the
 * factory's shared element listener.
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

public class CmsSixView extends CmsBaseLinearLayout {
    private List<CmsElement> elements;
    private FreeSizeDraggableLayout gridLayout;

    public CmsSixView(Context context) {
        super(context);
    }

    public CmsSixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsSixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {
        // Null or empty data leaves whatever images the cells already show.
        elements = (List<CmsElement>) data;
        if (elements != null && elements.size() != 0) {
            for (int i = 0; i < gridLayout.getListViews().size(); i++) {//这里要做个限制.否则下标越界.
                // Elements beyond the six cells are ignored, and with 4 elements cells 4 and 5 are
                // not loaded.
                if (i < elements.size()) {
                    ImageLoader2.loadImageWithCallbacks(context, elements.get(i).getImageUrl(), ((ImageView) gridLayout.getListViews().get(i).getView()),
                            R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
                }
            }
        }
    }

    @Override
    public void initViews() {
        gridLayout = (FreeSizeDraggableLayout) contentView.findViewById(R.id.fsd_layout);
//        计算高度
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context) / 2);
        // For example, a 1080 px wide screen gives a 540 px tall grid.
        gridLayout.setLayoutParams(params);
        gridLayout.setUnitWidthNum(6);
        gridLayout.setUnitHeightNum(4);
        // Group changes are disabled, so the fixed cell arrangement is kept.
        gridLayout.setsubViewPadding(1);
        gridLayout.setGroupChangeEnable(false);
        List<DraggableGridItem> list = new ArrayList<>();
        // The cells sit at x 0, 2, 4 and y 0, 2, each 2 units square, filling the 6 by 4 grid.
        list.add(new DraggableGridItem(new Point(0, 0), 2, 2, CmsFloorViewFactory.createFitImageView(context, 1)));
        list.add(new DraggableGridItem(new Point(0, 2), 2, 2, CmsFloorViewFactory.createFitImageView(context, 2)));

        list.add(new DraggableGridItem(new Point(2, 0), 2, 2, CmsFloorViewFactory.createFitImageView(context, 3)));
        list.add(new DraggableGridItem(new Point(2, 2), 2, 2, CmsFloorViewFactory.createFitImageView(context, 4)));

        list.add(new DraggableGridItem(new Point(4, 0), 2, 2, CmsFloorViewFactory.createFitImageView(context, 5)));
        list.add(new DraggableGridItem(new Point(4, 2), 2, 2, CmsFloorViewFactory.createFitImageView(context, 6)));

        gridLayout.setCmsGridItemLister(new FreeSizeDraggableLayout.OnGridItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tap on a cell with no matching element is ignored.
                if (elements != null && position < elements.size()) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, elements.get(position), position, "", "");
                }
            }
        });

        // The listener is set before setList supplies the cells.
        gridLayout.setList(list);
    }

    @Override
    public void initData() {
        // Starts with an empty list so a tap before bindData finds no element and does nothing.
        elements = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_grid_base;
    }

}
