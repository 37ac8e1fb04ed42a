/*
 * Fills four fixed image slots from a list of CMS elements, sets each slot's height, and wires
 * each click to the shared CMS element handler. initViews collects the slots in layout order, and
 * bindData maps element i to slot i.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsGjylfwView extends CmsBaseLinearLayout {
    private List<CmsElement> elements;
    private List<ImageView> imageViews;

    public CmsGjylfwView(Context context) {
        super(context);
    }

    public CmsGjylfwView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsGjylfwView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(Object data) {
        this.elements = (List<CmsElement>) data;
        // Null or empty data returns early, so previously bound images stay.
        if (elements == null || elements.size() == 0) return;
        for (int i = 0; i < imageViews.size(); i++) {
            // Slots without an element are made INVISIBLE, which keeps their space in the layout.
            // Elements past the fourth are not shown.
            bindImage(imageViews.get(i), i < elements.size() ? elements.get(i) : null, i);
        }
    }

    private void bindImage(ImageView iv, final CmsElement element, final int index) {
        if (element == null) {
            iv.setVisibility(View.INVISIBLE);
            return;
        }

        // With getW() of 1080 and dpToPx(20) of 60, the height is (1080 - 4 - 60) / 3 = 338. Only
        // the height changes; the width stays as the layout sets it.
        int itemWidth = (getW() - 2 * 2 - dpToPx(20)) / 3;
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.height = itemWidth;
        iv.setLayoutParams(params);
        ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), iv, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an element has both a block id and a block index, those are reported.
                // Otherwise the 1-based slot number and the fixed gjyl key are sent.
                if (element.getBlockId() != null && element.getBlockIndex() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                } else {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element,
                            index + 1, "gjyl", element.getTriggerContent());
                }
            }
        });
    }

    @Override
    public void initViews() {
        imageViews = new ArrayList<ImageView>();
        imageViews.add((ImageView) findViewById(R.id.i1));
        imageViews.add((ImageView) findViewById(R.id.i2));
        imageViews.add((ImageView) findViewById(R.id.i3));
        imageViews.add((ImageView) findViewById(R.id.i4));
    }

    @Override
    public void initData() {
        elements = new ArrayList<CmsElement>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_gjylfw;
    }
}
