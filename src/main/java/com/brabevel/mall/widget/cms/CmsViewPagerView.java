/*
 * Shows a banner pager with one image view per element, each loaded from the element's image URL
 * and handed to UnLooperViewPager through setPages. Each bind builds a fresh set of views; null
 * data keeps the current pages.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.UnLooperViewPager;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于banner展示的 view.
 */
public class CmsViewPagerView extends CmsBaseLinearLayout {
    UnLooperViewPager viewPager;
    private List<CmsElement> elements;
    private View spaceView;

    public CmsViewPagerView(Context context) {
        super(context);
    }

    public CmsViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsViewPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {
        if (data != null) {
            elements = (List<CmsElement>) data;
            if (elements != null) {
                List<View> imageViews = new ArrayList<>();
                ImageView view;
                for (int i = 0; i < elements.size(); i++) {
                    // The loop index is passed to createFitImageView for each page.
                    view = CmsFloorViewFactory.createFitImageView(context, i);
                    imageViews.add(view);
                    ImageLoader2.loadImage(context, elements.get(i).getImageUrl(), view);
                }
                // An empty list passes an empty page list to setPages.
                viewPager.setPages(imageViews);
            }
        }
    }

    @Override
    public void initViews() {
        viewPager = (UnLooperViewPager) contentView.findViewById(R.id.loop_vp);
        spaceView = contentView.findViewById(R.id.space);

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_viewpager;
    }
}
