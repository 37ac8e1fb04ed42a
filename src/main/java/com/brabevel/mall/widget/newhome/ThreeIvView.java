/*
 * Shows up to three items of a home-page floor as one full-width image followed by two half-width
 * images, all the same height. initViews sizes the three views and lists them in order. bindData
 * pairs items with views by position and sets a click listener on each. A tap opens
 * AskDoctorFreeListActivity for one specific URL value and WebViewActivity for any other non-empty
 * URL. The click is then reported to PageTracker.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevel.cobra.AskDoctorFreeListActivity;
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

public class ThreeIvView extends CmsBaseLinearLayout {
    private List<ImageView> imageViews;

    public ThreeIvView(Context context) {
        super(context);
    }

    public ThreeIvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeIvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_threeiv;
    }

    @Override
    public void initViews() {
        ImageView iv1 = contentView.findViewById(R.id.iv1);
        ImageView iv2 = contentView.findViewById(R.id.iv2);
        ImageView iv3 = contentView.findViewById(R.id.iv3);
        // iv1 spans the screen width less dip2px(20), while iv2 and iv3 each take half of that
        // same width, and all three share iv1's 355:98 height. With 1080 and 60: w1 = 1020, h =
        // 1020 * 98 / 355 = 281, and w = 510.
        int w1 = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20.0F);
        int h = (w1 * 98) / 355;
        int w = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20.0F)) / 2;
        ViewGroup.LayoutParams pr = iv1.getLayoutParams();
        pr.width = w1;
        pr.height = h;
        iv1.setLayoutParams(pr);
        pr = iv2.getLayoutParams();
        pr.width = w;
        pr.height = h;
        iv2.setLayoutParams(pr);
        pr = iv3.getLayoutParams();
        pr.width = w;
        pr.height = h;
        iv3.setLayoutParams(pr);
        // The order of the list decides the pairing: item 0 goes to the wide image, and items 1
        // and 2 go to the half-width ones.
        imageViews = new ArrayList<>();
        imageViews.add(iv1);
        imageViews.add(iv2);
        imageViews.add(iv3);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData(Object data) {
        NewHomeBean.DataBean.FloorListBean itemBean = (NewHomeBean.DataBean.FloorListBean) data;
        if (itemBean == null) {
            return;
        }
        List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> fll = itemBean.getHyHomeFloorDataList();
        // Nothing is rebound for a null floor or for a null or empty list.
        if (fll == null || fll.size() <= 0) {
            return;
        }
        // Stops at three views or at the end of the list, whichever comes first, so extra items
        // are ignored.
        for (int i = 0; i < imageViews.size() && i <= fll.size() - 1; i++) {
            final NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = fll.get(i);
            if (!StringUtils.isEmpty(item.getImageUrl())) {
                ImageLoader2.loadImage(context, item.getImageUrl(), imageViews.get(i));
            }
            imageViews.get(i).setOnClickListener(view -> {
                if (!StringUtils.isEmpty(item.getUrl())) {
                    // this tracker value opens the native free-consultation list instead of a web page
                    if (TextUtils.equals(item.getUrl(), "tracker_u=kymz")) {
                        Intent intent = new Intent(context, AskDoctorFreeListActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Every other non-empty URL opens in WebViewActivity through
                        // createIntentShowWebTitle, with its boolean argument set to true.
                        context.startActivity(WebViewActivity.createIntentShowWebTitle(context, true, item.getUrl()));
                    }
                }
                // Tracking sits outside the URL check, so a tap is reported even when the item has
                // no URL and nothing opens.
                if (!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                    PageTracker.trackClick(context, "event", item.getBlockId(), "" + item.getIndex(), item.getUrl(), "");
                }
            });
        }
    }
}
