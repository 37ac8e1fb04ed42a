/*
 * Renders a vertical column of banner images, one per CMS element, inside the container that
 * initViews finds in the inflated layout. Each call to bindData empties that container and builds
 * it again. It puts a 6dp white spacer between images and sizes each image from the view width.
 * Taps go to the shared click listener in CmsFloorViewFactory. bindData needs cgalLayout, so
 * initViews must have set it first.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.R;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsHcvCgal extends CmsBaseLinearLayout {

    private LinearLayout cgalLayout;
    private List<CmsElement> elements;

    public CmsHcvCgal(Context context) {
        super(context);
    }

    public CmsHcvCgal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvCgal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(Object data) {
        // The container is emptied before the empty check, so null or empty data leaves the block
        // blank instead of showing the previous images.
        this.elements = (List<CmsElement>) data;
        cgalLayout.removeAllViews();
        if (elements == null || elements.isEmpty()) {
            return;
        }

        for (int i = 0; i < elements.size(); i++) {
            // Spacers go only between images, so n elements produce n-1 spacers.
            if (i > 0) {
                //中间加间隔
                View view = new View(context);
                ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(6));
                view.setLayoutParams(vlp);
                view.setBackgroundColor(getResources().getColor(R.color.white));
                cgalLayout.addView(view);
            }
            final ImageView image = new ImageView(context);
            // Height is 23/78 of the width less 20dp, using integer division. For example, getW()
            // 1080 less 60px gives 1020, and 1020*23/78 = 300.
            int width = getW() - dpToPx(20);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, width * 23 / 78);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(lp);
            final CmsElement element = elements.get(i);
            ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), image, com.brabevel.doctor.R.mipmap.icon_bg_loading_banner, com.brabevel.doctor.R.mipmap.icon_bg_loading_banner);
            // The fallback position is offset by two, so the first image reports 2. It is used
            // only when the element lacks a block id or block index.
            final int clickIndex = i + 2;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (element.getBlockId() != null && element.getBlockIndex() != null) {
                        CmsFloorViewFactory.elementClickListener.onClick(
                                context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                    } else {
                        CmsFloorViewFactory.elementClickListener.onClick(
                                context, element, clickIndex, "cgal2", element.getTriggerContent());
                    }
                }
            });
            cgalLayout.addView(image);

        }
    }

    @Override
    public void initViews() {
        cgalLayout = (LinearLayout) contentView.findViewById(com.brabevel.doctor.R.id.cgal_parent);
    }

    @Override
    public void initData() {
        elements = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return com.brabevel.doctor.R.layout.cms_hcv_cgal;
    }
}
