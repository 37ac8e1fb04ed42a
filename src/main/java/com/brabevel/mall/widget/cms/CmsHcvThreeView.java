/*
 * Shows three images in a grid that initViews builds once on a FreeSizeDraggableLayout, sized
 * width by width/2. bindData only loads image URLs into the grid's existing views, by position.
 * Taps arrive through the grid's item listener, which reads the elements field at tap time. That
 * means it always uses the list stored by the latest bind.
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
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.widget.freesizedraggablelayout.DraggableGridItem;
import com.brabevel.mall.widget.freesizedraggablelayout.FreeSizeDraggableLayout;

import java.util.ArrayList;
import java.util.List;

public class CmsHcvThreeView extends CmsBaseLinearLayout {

    private FreeSizeDraggableLayout gridLayout;
    private List<CmsElement> elements;



    public CmsHcvThreeView(Context context) {
        super(context);
    }

    public CmsHcvThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvThreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(Object data) {
        this.elements = (List<CmsElement>) data;
        if (elements == null || elements.size() == 0) {
            return;
        }
        // Grid views past the element count keep their earlier image, and elements past the three
        // views are ignored.
        for (int i = 0; i < gridLayout.getListViews().size(); i++) {
            if (i < elements.size()) {
                ImageLoader2.loadImageWithCallbacks(context, elements.get(i).getImageUrl(), (ImageView) gridLayout.getListViews().get(i).getView(), R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
            }
        }
    }

    @Override
    public void initViews() {
        // For example, getW() 1080 less 42px gives 1038, so the grid is 1038 by 519.
        int width = getW() - dpToPx(14);
        gridLayout = ((FreeSizeDraggableLayout) contentView.findViewById(R.id.fsd_layout));
        LinearLayout.LayoutParams thisLayoutParams = new LinearLayout.LayoutParams(
                width, width / 2);
        gridLayout.setLayoutParams(thisLayoutParams);

        // The grid is 4 by 4 units. The first item spans 2 and 4 units from (0,0), and the other
        // two span 2 by 2 at (2,0) and (2,2).
        gridLayout.setUnitWidthNum(4);
        gridLayout.setUnitHeightNum(4);
        gridLayout.setsubViewPadding(dpToPx(3));
        gridLayout.setGroupChangeEnable(false);

        List<DraggableGridItem> list = new ArrayList<>();
        DraggableGridItem item;

        item = new DraggableGridItem(new Point(0, 0), 2, 4, CmsFloorViewFactory.createFitImageView(context, 1));
        list.add(item);
        item = new DraggableGridItem(new Point(2, 0), 2, 2, CmsFloorViewFactory.createFitImageView(context, 2));
        list.add(item);
        item = new DraggableGridItem(new Point(2, 2), 2, 2, CmsFloorViewFactory.createFitImageView(context, 3));
        list.add(item);

        gridLayout.setCmsGridItemLister(new FreeSizeDraggableLayout.OnGridItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // bindData stores null data before its early return, so this null check and the
                // bounds check guard taps made after such a bind.
                if (elements != null && position < elements.size()) {
                    CmsElement element = elements.get(position);
                    if (element.getBlockId() != null && element.getBlockIndex() != null) {
                        CmsFloorViewFactory.elementClickListener.onClick(
                                context, elements.get(position), element.getBlockIndex(), element.getBlockId(),"");
                    } else {
                        // Without block data, the click reports position+1 under the key "tc",
                        // with empty trigger content.
                        CmsFloorViewFactory.elementClickListener.onClick(
                                context, elements.get(position), position + 1, "tc","");
                    }
                }
            }
        });
        gridLayout.setList(list);
    }

    @Override
    public void initData() {
        elements = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_three;
    }
}
