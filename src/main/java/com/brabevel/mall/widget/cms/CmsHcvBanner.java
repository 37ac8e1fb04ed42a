/*
 * Shows the first CMS element of a list as a banner image with a title; elements after the first
 * are ignored. initViews fixes the banner size to getW() less dpToPx(20), with a height from
 * getBannerHeight. A click sends the element to the shared CMS element handler with a tracking key
 * chosen by block data, the current tab of MainActivity, the trigger value and the floor position.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsHcvBanner extends CmsBaseLinearLayout {
    private ImageView bannerImage;
    private TextView titleText;
    private List<CmsElement> elements;

    public CmsHcvBanner(Context context) {
        super(context);
    }

    public CmsHcvBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvBanner(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(Object data) {
        this.elements = (List<CmsElement>) data;
        // Null or empty data leaves the banner and its click listener as they were.
        if (elements != null && elements.size() > 0) {
            final CmsElement element = elements.get(0);
            ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), bannerImage, R.mipmap.icon_bg_loading_banner, R.mipmap.icon_bg_loading_banner);
            titleText.setText(element.getTitle());
            // The listener is set on the whole content view, so the title area is clickable too.
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context is cast to MainActivity, so this banner must be shown inside
                    // that activity.
                    int index = ((MainActivity) context).getCurrentTab();
                    // A block id and block index, when both are set, take precedence over every
                    // other rule.
                    if (element.getBlockId() != null && element.getBlockIndex() != null) {
                        CmsFloorViewFactory.elementClickListener.onClick(context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                    } else if (index == 2) {
                        if (element.getTriggerValue() != null && element.getTriggerValue().contains("live")) {
                            CmsFloorViewFactory.elementClickListener.onClick(context, element, 1, "myzb", element.getTriggerContent());
                        } else if (element.getFloorPosition() >= 10) {
                            CmsFloorViewFactory.elementClickListener.onClick(context, element, 1, "cgal2", element.getTriggerContent());
                        } else {
                            CmsFloorViewFactory.elementClickListener.onClick(context, element, 1, "zxl", element.getTriggerContent());
                        }
                    } else {
                        if (element.getTriggerValue() != null && element.getTriggerValue().contains("live")) {
                            CmsFloorViewFactory.elementClickListener.onClick(context, element, 1, "myzb", element.getTriggerContent());
                        } else {
                            CmsFloorViewFactory.elementClickListener.onClick(context, element, 1, "wd2", element.getTriggerContent());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        // The size is set once here: getW() of 1080 and dpToPx(20) of 60 give a width of 1020 and
        // a height of 340.
        int width = getW() - dpToPx(20);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.image_parent);
        layout.getLayoutParams().height = getBannerHeight(width);
        layout.getLayoutParams().width = width;

        bannerImage = (ImageView) contentView.findViewById(R.id.image);
        titleText = (TextView) contentView.findViewById(R.id.title);
    }

    @Override
    public void initData() {
        elements = new ArrayList<CmsElement>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_banner;
    }

    /**
     * Subclasses can override this for another height ratio. Integer division drops any remainder,
     * so a width of 1000 gives 333.
     */
    protected int getBannerHeight(int width) {
        return width * 1 / 3;
    }
}
