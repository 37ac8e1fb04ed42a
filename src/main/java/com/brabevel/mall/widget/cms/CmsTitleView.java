/*
 * Shows a single title banner image whose height follows the view width, and dispatches taps. A
 * tap picks an event name from the element's title and hands it to the factory's shared element
 * listener; trigger type 16 also starts LiveActivity.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.hcv.LiveActivity;
import com.brabevel.mall.home.CmsFloorViewFactory;

public class CmsTitleView extends CmsBaseLinearLayout {
    private ImageView titleImage;

    public CmsTitleView(Context context) {
        super(context);
    }

    public CmsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {
        if (data != null) {
            final CmsElement element = (CmsElement) data;
            // Height is one tenth of getW() minus 20 dp in pixels, e.g. 1080 and 60 give 102.
            int lastHeight = (getW() - dpToPx(20f)) / 10;
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    lastHeight);
            // FIT_XY stretches the image to fill the full width and the computed height.
            titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
            titleImage.setLayoutParams(relParams);
            ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), titleImage,
                    R.mipmap.icon_bg_loading_banner, R.mipmap.icon_bg_loading_banner);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String eventName = "myzb";
                    // Two known titles select their event names; any other title keeps the default
                    // "myzb".
                    switch (element.getTitle()) {
                        case "名医直播":
                            eventName = "myzb";
                            break;
                        case "健康资讯":
                            eventName = "jkzx";
                            break;
                        default:
                            break;
                    }
                    // LiveActivity is started in addition to, not instead of, the listener call
                    // below.
                    if (element != null && Integer.parseInt(element.getTriggerType()) == 16) {
                        context.startActivity(new Intent(context, LiveActivity.class));
                    }
                    // The event name is passed in the blockId position of the callback.
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, 0, eventName, "");
                }
            });
        }
    }

    @Override
    public void initViews() {
        // Looked up on this view itself rather than on contentView.
        titleImage = (ImageView) findViewById(R.id.cms_image);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_title_view;
    }


}
