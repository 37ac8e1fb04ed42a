/*
 * Shows the first item of a home-page floor as one short banner image sized from the screen width,
 * and opens that item's URL in WebViewActivity on tap. initViews sets the image size once.
 * bindData loads the image and sets the click listener.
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

public class SmallIvView extends CmsBaseLinearLayout {
    private ImageView imageView;

    public SmallIvView(Context context) {
        super(context);
    }

    public SmallIvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallIvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_smalliv;
    }

    @Override
    public void initViews() {
        imageView = contentView.findViewById(R.id.new_home_iv);
        int w = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20.0F);
        // The banner spans the screen width less dip2px(20), at a 355:94 ratio. If those give 1080
        // and 60, w = 1020 and h = 1020 * 94 / 355 = 270, with the fraction dropped.
        int h = w * 94 / 355;
        ViewGroup.LayoutParams pr = imageView.getLayoutParams();
        pr.width = w;
        pr.height = h;
        imageView.setLayoutParams(pr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData(Object data) {
        final NewHomeBean.DataBean.FloorListBean itemBean = (NewHomeBean.DataBean.FloorListBean) data;
        // Returns early for a null floor or a null or empty list, leaving any earlier image and
        // listener untouched.
        if (itemBean == null || itemBean.getHyHomeFloorDataList() == null || itemBean.getHyHomeFloorDataList().size() <= 0) {
            return;
        }
        // Only the first item is shown; later items are ignored.
        final NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = itemBean.getHyHomeFloorDataList().get(0);
        if (!StringUtils.isEmpty(item.getImageUrl())) {
            ImageLoader2.loadImage(context, item.getImageUrl(), imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracking is nested inside the URL check, so a tap on an item with no URL does
                // nothing at all.
                if (!StringUtils.isEmpty(item.getUrl())) {
                    context.startActivity(WebViewActivity.createUrlIntent(context, itemBean.getHyHomeFloorDataList().get(0).getUrl()));
                    if(!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                        PageTracker.trackClick(context, "event", item.getBlockId(), "" + item.getIndex(), item.getUrl(), "");
                    }
                }
            }
        });
    }
}
