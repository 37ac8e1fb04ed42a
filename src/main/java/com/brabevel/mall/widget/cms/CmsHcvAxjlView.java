/*
 * Adds one image per CMS element to a container; each image is sized from getW() and wired to the
 * shared CMS element click handler. bindData clears the container first, so each bind replaces the
 * previous images rather than adding to them.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.List;

public class CmsHcvAxjlView extends CmsBaseLinearLayout {
    private List<CmsElement> elements;
    private LinearLayout imageContainer;

    public CmsHcvAxjlView(Context context) {
        super(context);
    }

    public CmsHcvAxjlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvAxjlView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(Object data) {
        this.elements = (List<CmsElement>) data;
        // Null or empty data returns before the clear, so earlier images remain.
        if (elements == null || elements.size() == 0) return;
        imageContainer.removeAllViews();
        for (int i = 0; i < elements.size(); i++) {
            addImage(elements.get(i), i, i == elements.size() - 1);
        }
    }

    private void addImage(final CmsElement element, final int index, boolean isLast) {
        // A null element adds no view, but the elements after it keep their original indexes.
        if (element == null) return;

        ImageView iv = new ImageView(context);
        // With getW() of 1080 and dpToPx(26) of 78, the width is (1080 - 78) / 2 = 501 and the
        // height is 501 * 2 / 3 = 334.
        int itemWidth = (getW() - dpToPx(26)) / 2;
        int itemHeight = identity(itemWidth) * 2 / 3;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // Every image except the last gets a dpToPx(6) right margin, which forms the gap between
        // images.
        if (!isLast) {
            params.setMargins(0, 0, dpToPx(6), 0);
        }
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), iv, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an element has both a block id and a block index, those are reported.
                // Otherwise the 1-based position and the axjl key are sent.
                if (element.getBlockId() != null && element.getBlockIndex() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                } else {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element,
                            index + 1, "axjl", element.getTriggerContent());
                }
            }
        });
        imageContainer.addView(iv);
    }

    /**
     * Returns its argument unchanged, so the image height is simply width * 2 / 3.
     */
    protected static int identity(int value) {
        return value;
    }

    @Override
    public void initViews() {
        imageContainer = (LinearLayout) findViewById(R.id.imgs);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_axjl;
    }
}
