/*
 * Fills up to four equally sized image views from a floor's items, matching them by position. Each
 * filled view opens its item's URL in WebViewActivity when tapped and records the click through
 * PageTracker. initViews sizes the four views and builds the list that bindData indexes into, so
 * it must run first.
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

import java.util.ArrayList;
import java.util.List;

public class FourIvView extends CmsBaseLinearLayout {
    private List<ImageView> imageViews;
    public FourIvView(Context context) {
        super(context);
    }

    public FourIvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FourIvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {
        // The data must be a FloorListBean or null; any other type throws ClassCastException.
        NewHomeBean.DataBean.FloorListBean bean = (NewHomeBean.DataBean.FloorListBean)data;
        if (bean == null) {
            return;
        }
        List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> items = bean.getHyHomeFloorDataList();
        if (items != null && items.size() > 0) {
            // Runs for the smaller of four and the item count. With three items, the fourth view
            // keeps its previous image and listener.
            for (int i = 0; i < imageViews.size() && i <= items.size() - 1; i++) {
                NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = items.get(i);
                if (!StringUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader2.loadImage(context, item.getImageUrl(), imageViews.get(i));
                }
                // The lambda captures this iteration's item, so each view opens its own URL.
                imageViews.get(i).setOnClickListener(v -> {
                    if (!StringUtils.isEmpty(item.getUrl())) {
                        context.startActivity(WebViewActivity.createIntentShowWebTitle(context, true, item.getUrl()));
                    }

                    // Tracking here does not depend on the URL. A click is still recorded for an
                    // item without a link, as long as it has both a block id and an index.
                    if (!StringUtils.isEmpty(item.getBlockId())) {
                        if (item.getIndex() != null) {
                            PageTracker.trackClick(context, "event", item.getBlockId(), item.getIndex() + "", item.getUrl(), "");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initViews() {
        View iv1 = contentView.findViewById(R.id.iv1);
        View iv2 = contentView.findViewById(R.id.iv2);
        View iv3 = contentView.findViewById(R.id.iv3);
        View iv4 = contentView.findViewById(R.id.iv4);
        // Two views share a row's width minus 20 dip. On a 1080 px screen, where dip2px returns
        // 60, each is (1080 - 60) / 2 = 510 px wide.
        int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20.0F)) / 2;
        // Height keeps a 305:350 ratio, e.g. 510 * 305 / 350 = 444 px after integer division.
        int height = width * 305 / 350;
        ViewGroup.LayoutParams params = iv1.getLayoutParams();
        params.width = width;
        params.height = height;
        iv1.setLayoutParams(params);
        params = iv2.getLayoutParams();
        params.width = width;
        params.height = height;
        iv2.setLayoutParams(params);
        params = iv3.getLayoutParams();
        params.width = width;
        params.height = height;
        iv3.setLayoutParams(params);
        params = iv4.getLayoutParams();
        params.width = width;
        params.height = height;
        iv4.setLayoutParams(params);
        // The list order here is the order bindData assigns items to views.
        imageViews = new ArrayList<>();
        imageViews.add((ImageView)iv1);
        imageViews.add((ImageView)iv2);
        imageViews.add((ImageView)iv3);
        imageViews.add((ImageView)iv4);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_fouriv;
    }
}
