/*
 * Shows a CMS block of two image cells side by side on a FreeSizeDraggableLayout and hands taps to
 * the shared element click listener. initViews builds the grid and its cells once, bindData stores
 * the element list and loads element i's image into the i-th entry of getListViews(), and the tap
 * callback reads that same stored list, so a tap acts on whatever was bound last.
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
 * 区块：左一右一
 *
 */
public class CmsLeftOneRightOneView extends CmsBaseLinearLayout {
    private List<CmsElement> elements;
    private FreeSizeDraggableLayout freeSizeLayout;

    public CmsLeftOneRightOneView(Context context) {
        super(context);
    }

    public CmsLeftOneRightOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsLeftOneRightOneView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_grid_base;
    }

    @Override
    public void bindData(Object data) {
        // The cast trusts the caller to pass a List of CmsElement; a null or empty list returns
        // before any cell is touched, so images from an earlier bind stay on screen while taps
        // stop resolving to an element.
        elements = (List<CmsElement>) data;
        if (elements == null || elements.size() == 0) {
            return;
        }

        // The loop is bounded by both lists: with three elements only the first two load, and with
        // one element the second cell keeps its previous image.
        for (int i = 0; i < freeSizeLayout.getListViews().size(); i++) {
            if (i < elements.size()) {
                ImageLoader2.loadImageWithCallbacks(context, elements.get(i).getImageUrl(), (ImageView) freeSizeLayout.getListViews().get(i).getImageView(),
                        R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
            }
        }
    }

    @Override
    public void initViews() {
        freeSizeLayout = (FreeSizeDraggableLayout) contentView.findViewById(R.id.fsd_layout);
        // Height is half the screen in integer pixels, e.g. 1920 gives 960; width fills the
        // parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(context) / 2);
        freeSizeLayout.setLayoutParams(params);
        //初始化界面的格子数字（根号数字的平方）
        freeSizeLayout.setUnitWidthNum(4);
        freeSizeLayout.setUnitHeightNum(4);
        //设置子项上下左右的间距．（可选，不设置就没有间距，根据实际需求来）
        freeSizeLayout.setsubViewPadding(1);
        //设置子项是否因为旁边位置空间足够而发生拖动过程中的自动交换
        freeSizeLayout.setGroupChangeEnable(false);
        List<DraggableGridItem> items = new ArrayList<>();
        // On the 4 by 4 unit grid the cells start at (0,0) and (2,0) and each spans 2 by 4 units,
        // giving a left and a right half.
        items.add(new DraggableGridItem(new Point(0, 0), 2, 4, CmsFloorViewFactory.createFitImageView(context, 1)));
        items.add(new DraggableGridItem(new Point(2, 0), 2, 4, CmsFloorViewFactory.createFitImageView(context, 2)));

        freeSizeLayout.setCmsGridItemLister(new FreeSizeDraggableLayout.OnGridItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Taps while the list is null or past its end are dropped instead of indexing out
                // of range.
                if (elements == null || position >= elements.size()) {
                    return;
                }
                CmsFloorViewFactory.elementClickListener.onClick(context, elements.get(position), position, "", "");
            }
        });
        freeSizeLayout.setList(items);
    }

    @Override
    public void initData() {
        elements = new ArrayList<>();
    }
}
