/*
 * Shows one image-and-title item per CMS element inside rootView. bindData inflates new item views
 * only when the list is longer than the number of views it already has, and it never removes
 * views. Views beyond the current list are hidden with GONE. Each visible item is half the width
 * less 26dp, with a height of three quarters of that. It loads its image and sends taps to the
 * factory click listener.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsHcvGjhzyyView extends CmsBaseLinearLayout {

    private List<View> itemViews;
    private List<CmsElement> elements;
    private LinearLayout rootView;

    public CmsHcvGjhzyyView(Context context) {
        super(context);
    }

    public CmsHcvGjhzyyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvGjhzyyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //       0.75f  w*3/4
    protected static int scaleToThreeQuarters(int w) {
        return w * 3 / 4;
    }

    @Override
    public void bindData(Object data) {
        this.elements = (List<CmsElement>) data;
        if (elements == null || elements.size() == 0) {
            return;
        }
        // Starting at the current view count reuses the views from earlier binds. For example, 3
        // existing views and 5 elements inflate only 2 more.
        for (int i = itemViews.size(); i < elements.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cms_hcv_gjhzyy_item, null);
            this.itemViews.add(view);
            rootView.addView(view);
        }
        // The loop runs over every view, not every element, so surplus views receive null and are
        // hidden below.
        for (int i = 0; i < itemViews.size(); i++) {
            CmsElement element = null;
            if (i < elements.size()) {
                element = elements.get(i);
            }
            bindItem(itemViews.get(i), element, i);
        }
    }

    @Override
    public void initViews() {
        rootView = (LinearLayout) findViewById(R.id.rootview);
        itemViews = new ArrayList<>();
    }

    @Override
    public void initData() {
        elements = new ArrayList<>();
    }


    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_gjhzyy;
    }

    private void bindItem(View view, final CmsElement element, final int index) {
        final ImageView image = ((ImageView) view.findViewById(com.faceunity.R.id.image));
        // 两张图 总宽度的一半
        int w = (getW() - dpToPx(26)) / 2;
        // 4:3   , 宽:高。
        final int h = scaleToThreeQuarters(w);
        // The image is resized even when the item is about to be hidden.
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = w;
        lp.height = h;
        image.setLayoutParams(lp);

        if (element == null) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            // The whole item gets the same w by h as its image.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            view.setLayoutParams(layoutParams);
            ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), image, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the block id or index is missing, the click reports position index+1
                    // under the key "hzyy".
                    if (element.getBlockId() != null && element.getBlockIndex() != null) {
                        CmsFloorViewFactory.elementClickListener.onClick(
                                context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                    } else {
                        CmsFloorViewFactory.elementClickListener.onClick(
                                context, element, index + 1, "hzyy", element.getTriggerContent());
                    }
                }
            });
            TextView titleView = (TextView) view.findViewById(com.faceunity.R.id.title);
            titleView.setText(element.getTitle());
        }
    }

}
