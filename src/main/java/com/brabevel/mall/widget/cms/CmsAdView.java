/*
 * Shows an advertising floor whose height comes from the screen width and a caller-supplied ratio.
 * Elements are shown as one image or, when there are several, as a looping pager. Taps go to the
 * shared element click listener in CmsFloorViewFactory. The base-class hooks are empty here, so
 * all binding happens in bindAds, which looks its views up again on each call.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.LooperViewPager;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsAdView extends CmsBaseLinearLayout {

    public CmsAdView(Context context) {
        super(context);
    }

    public CmsAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_ad_view;
    }

    /**
     * Sizes the root to the full screen width and to a height of width divided by ratio. For
     * example, on a 1080-pixel-wide screen ratio 3 gives 360 and ratio 0 falls back to 2, giving
     * 540.
     */
    public void bindAds(final List<CmsElement> list, int ratio, boolean showSpace) {

        // Without this fallback, a zero ratio would divide by zero in the height calculation
        // below.
        if(ratio <= 0){
            ratio = 2;
        }

        LinearLayout root = (LinearLayout) contentView.findViewById(R.id.ad_view_root);
        root.getLayoutParams().height = ScreenUtils.getScreenWidth(context) / ratio;
        root.getLayoutParams().width = ScreenUtils.getScreenWidth(context);

        ImageView imageView = (ImageView) contentView.findViewById(com.faceunity.R.id.image);
        LooperViewPager loopView = (LooperViewPager)contentView.findViewById(R.id.loop_vp);
        View space = contentView.findViewById(R.id.space);

        // A null or empty list still resizes the root, but leaves the image, the pager and the
        // spacer visibility as they were.
        if(list != null && list.size() > 0){
            space.setVisibility(showSpace ? VISIBLE : GONE );

            // One element needs no paging, so it is shown in the plain image view and the pager is
            // hidden.
            if(list.size() == 1){
                final CmsElement element = list.get(0);
                ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), imageView
                        , R.mipmap.icon_bg_loading_banner, R.mipmap.icon_bg_loading_banner);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CmsFloorViewFactory.elementClickListener.onClick(context,element,0,"","");
                    }
                });

                imageView.setVisibility(VISIBLE);
                loopView.setVisibility(GONE);
            }else{
                // URLs are collected in list order, so a pager position maps straight back to the
                // same index in list.
                List<String> urlsList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    urlsList.add(list.get(i).getImageUrl());
                }

                loopView.setImageUrls(urlsList, null, false, R.mipmap.icon_bg_loading_banner);
                loopView.setOnPagerClickLisenter(new LooperViewPager.OnPagerClickListener() {
                    @Override
                    public void onPagerClick(int pos) {
                        // Resolves against the captured list reference when the tap happens, so
                        // pager positions must stay aligned with the list's indices.
                        final CmsElement element = list.get(pos);
                        CmsFloorViewFactory.elementClickListener.onClick(context,element,0,"","");
                    }
                });

                imageView.setVisibility(GONE);
                loopView.setVisibility(VISIBLE);
            }

        }
    }
}
