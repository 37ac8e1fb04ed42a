/*
 * Shows one full-width image taken from the first item of a floor. Tapping it opens that item's
 * URL in WebViewActivity with the page title shown, and then records the click through
 * PageTracker. initViews sizes the image to the screen before any data is bound.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

public class BigIvView extends CmsBaseLinearLayout {
    private ImageView imageView;

    public BigIvView(Context context) {
        super(context);
    }

    public BigIvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigIvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {

        // The data must be a FloorListBean or null; any other type throws ClassCastException here.
        NewHomeBean.DataBean.FloorListBean bean = (NewHomeBean.DataBean.FloorListBean)data;
        if (bean != null && bean.getHyHomeFloorDataList() != null && bean.getHyHomeFloorDataList().size() > 0) {
              // Only the first item is used; further items in the list are ignored.
              NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = bean.getHyHomeFloorDataList().get(0);
            // An empty image URL skips loading, so the view keeps whatever it showed before.
            if (!StringUtils.isEmpty(item.getImageUrl())) {
                ImageLoader2.loadImage(context, item.getImageUrl(), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing when the item has no URL. Tracking only happens after a
                    // page has been opened, and only when both a block id and an index are
                    // present.
                    if (!StringUtils.isEmpty(item.getUrl())) {
                        context.startActivity(WebViewActivity.createIntentShowWebTitle(context, true, bean.getHyHomeFloorDataList().get(0).getUrl()));
                        if (!StringUtils.isEmpty(item.getBlockId())) {
                            if (item.getIndex() != null) {
                                PageTracker.trackClick(context, "event", item.getBlockId(), item.getIndex() + "", item.getUrl(), "");
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        imageView = (ImageView)contentView.findViewById(R.id.new_home_iv);
        int width = ScreenUtils.getScreenWidth(context);
        // Height is 280/375 of the screen width, e.g. 1080 * 280 / 375 = 806 px with integer
        // division.
        int height = width * 280 / 375;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_bigiv;
    }
}
