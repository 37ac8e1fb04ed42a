/*
 * Shows up to two items of a home-page floor side by side, each with an image, a title, an
 * optional ext8 text with icon, an optional duration with icon and an optional ll_isrecommond
 * layout. initViews collects the left and right child views in that order. bindData binds item i
 * to view i through bindRecommendItem. Tapping an image parses the item's ext5 as an integer and,
 * when it is positive, opens LiveDetailActivity with it as the int extra "id". The click is
 * reported to PageTracker whether or not a screen opens.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.hcv.LiveDetailActivity;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyzbView extends CmsBaseLinearLayout {
    /**
     * Holds the left view at index 0 and the right view at index 1. Its size caps how many items
     * bindData shows.
     */
    private List<View> itemViews;
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> items;

    public MyzbView(Context context) {
        super(context);
    }

    public MyzbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyzbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_myzb;
    }

    @Override
    public void initViews() {
        View left = contentView.findViewById(R.id.myzb_left);
        View right = contentView.findViewById(R.id.myzb_right);
        itemViews = new ArrayList<>();
        itemViews.add(left);
        itemViews.add(right);
    }

    @Override
    public void initData() {
        items = new ArrayList<>();
    }

    @Override
    public void bindData(Object data) {
        NewHomeBean.DataBean.FloorListBean itemBean = (NewHomeBean.DataBean.FloorListBean) data;
        // The floor's own list replaces the empty one made in initData. With a null or empty list,
        // no view is rebound.
        items = itemBean.getHyHomeFloorDataList();
        if (items != null && items.size() != 0) {
            // Stops at the shorter of the two lists, so a single item fills only the left view and
            // a third item is never shown.
            for (int i = 0; i < itemViews.size() && i < items.size(); i++) {
                if (items.size() > 0) {
                    bindRecommendItem(itemViews.get(i), items.get(i), i);
                }
            }
        }
    }

    private void bindRecommendItem(final View view, final NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item, int index) {
        final ImageView image = view.findViewById(R.id.image);
        // Two equal images share the width from getW() less dpToPx(26), each twice as wide as it
        // is tall. If those give 1080 and 78, w = 1002 / 2 = 501 and h = 501 * 4 / 8 = 250.
        int w = (getW() - dpToPx(26.0F)) / 2;
        int h = (w * 4) / 8;
        ViewGroup.LayoutParams pr = image.getLayoutParams();
        pr.width = w;
        pr.height = h;
        image.setLayoutParams(pr);
        ImageLoader2.loadImageWithCallbacks(context, item.getImageUrl(), image, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int haikanId = 0;
                // ext5 carries the live id
                String str = item.getExt5();
                // Integer.parseInt throws NumberFormatException for null, empty or non-numeric
                // text and for values outside the int range. In each of those cases haikanId stays
                // 0, so no screen opens.
                try {
                    haikanId = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                // Tracking runs before the id check and does not depend on it, so a tap on an item
                // with an unusable id is still reported.
                if(!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                    PageTracker.trackClick(context, "event", item.getBlockId(), "" + item.getIndex(), item.getUrl(), "");
                }
                if (haikanId > 0) {
                    Intent i = new Intent(context, LiveDetailActivity.class);
                    i.putExtra("id", haikanId);
                    context.startActivity(i);
                }
            }
        });
        TextView title = view.findViewById(R.id.title);
        title.setText(item.getTitle());
        String viewStr = item.getExt8();
        View viewIcon = view.findViewById(R.id.icon);
        TextView viewText = view.findViewById(R.id.view);
        TextView time = view.findViewById(R.id.time);
        ImageView timeIcon = view.findViewById(R.id.icon_time);
        // Text made only of whitespace counts as absent and hides both the icon and the text.
        if (viewStr != null && viewStr.trim().length() > 0) {
            viewIcon.setVisibility(VISIBLE);
            viewText.setText(viewStr);
            viewText.setVisibility(VISIBLE);
        } else {
            viewIcon.setVisibility(GONE);
            viewText.setVisibility(GONE);
        }
        // ext3 is treated as seconds, and a null or non-positive value hides the time and its
        // icon. The value is turned into milliseconds before formatting, so 90.5 becomes 90500,
        // and the int cast drops any fraction of a millisecond.
        double sec = item.getExt3() == null ? 0 : item.getExt3();
        if (sec > 0) {
            time.setText(MiscUtil.formatDuration((int) (sec * 1000)));
            time.setVisibility(VISIBLE);
            timeIcon.setVisibility(VISIBLE);
        } else {
            time.setVisibility(GONE);
            timeIcon.setVisibility(GONE);
        }
        LinearLayout llIsRecommend = view.findViewById(R.id.ll_isrecommond);
        // The layout shows only when ext2 is non-null and positive.
        if (item.getExt2() == null || item.getExt2() <= 0) {
            llIsRecommend.setVisibility(GONE);
        } else {
            llIsRecommend.setVisibility(VISIBLE);
        }
    }
}
