/*
 * Shows a CMS block of six equal image cells, two columns of three rows, on a
 * FreeSizeDraggableLayout and passes taps on a cell to the shared element click listener.
 * initViews lays out the grid and cells once, bindData stores the element list and loads images by
 * index, and the tap handler reads the stored list, so it follows the latest bind.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 区块：左三右三
 *
 */
public class CmsLeftThreeRightThreeView extends CmsBaseLinearLayout {
    private List<CmsElement> elements;
    private FreeSizeDraggableLayout freeSizeLayout;

    public CmsLeftThreeRightThreeView(Context context) {
        super(context);
    }

    public CmsLeftThreeRightThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsLeftThreeRightThreeView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_grid_base;
    }

    @Override
    public void bindData(Object data) {
        // A null or empty list ends binding early; the cells keep their earlier images, and the
        // stored null or empty list makes later taps do nothing.
        elements = (List<CmsElement>) data;
        if (elements == null || elements.size() == 0) {
            return;
        }

        //原生view绑定图片
        for (int i = 0; i < elements.size() && i < freeSizeLayout.getListViews().size(); i++) {
            // Cells are looked up by element index, so elements beyond the six cells created in
            // initViews are not bound.
            ImageLoader2.loadImageWithCallbacks(context, elements.get(i).getImageUrl(), (ImageView) freeSizeLayout.getListViews().get(i).getImageView(),
                    R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        }
    }

    @Override
    public void initViews() {
        freeSizeLayout = (FreeSizeDraggableLayout) contentView.findViewById(R.id.fsd_layout);
        // Three quarters of the screen height, multiplied before the integer division, so 1920 px
        // gives 1440 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(context) * 3 / 4);
        freeSizeLayout.setLayoutParams(params);
        //初始化界面的格子数字
        freeSizeLayout.setUnitWidthNum(2);
        freeSizeLayout.setUnitHeightNum(3);
        //设置子项上下左右的间距．（可选，不设置就没有间距，根据实际需求来）
        freeSizeLayout.setsubViewPadding(1);
        //设置子项是否因为旁边位置空间足够而发生拖动过程中的自动交换
        freeSizeLayout.setGroupChangeEnable(false);
        List<DraggableGridItem> items = new ArrayList<>();
        // Cells are added column by column: rows 0 to 2 of the left column, then rows 0 to 2 of
        // the right column; bindData pairs element i with the i-th entry of getListViews().
        items.add(new DraggableGridItem(new Point(0, 0), 1, 1, CmsFloorViewFactory.createFitImageView(context, 1)));
        items.add(new DraggableGridItem(new Point(0, 1), 1, 1, CmsFloorViewFactory.createFitImageView(context, 2)));
        items.add(new DraggableGridItem(new Point(0, 2), 1, 1, CmsFloorViewFactory.createFitImageView(context, 3)));
        items.add(new DraggableGridItem(new Point(1, 0), 1, 1, CmsFloorViewFactory.createFitImageView(context, 4)));
        items.add(new DraggableGridItem(new Point(1, 1), 1, 1, CmsFloorViewFactory.createFitImageView(context, 5)));
        items.add(new DraggableGridItem(new Point(1, 2), 1, 1, CmsFloorViewFactory.createFitImageView(context, 6)));
        freeSizeLayout.setCmsGridItemLister(new FreeSizeDraggableLayout.OnGridItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Any Exception raised while handling the tap, including from the shared listener,
                // is caught and ignored, so a failed tap shows nothing.
                try {
                    // Taps before any data, after a null bind, or on a cell past the end of the
                    // list return without acting.
                    if (elements == null || position >= elements.size()) {
                        return;
                    }
                    if (position >= elements.size()) {
                        return;
                    }
                    CmsFloorViewFactory.elementClickListener.onClick(context, elements.get(position), position, "", "");
                } catch (Exception e) {
                }
            }
        });
        freeSizeLayout.setList(items);
    }

    @Override
    public void initData() {
        // An empty starting list makes every tap fail the size check until data is bound.
        elements = new ArrayList<>();
    }
}
