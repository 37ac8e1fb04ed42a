/*
 * Fills the two item views r1 and r2 from a CMS element list. Each item shows an image, a title,
 * an optional comment, an optional duration and a flag section. Element i goes to item view i for
 * the first min(2, size) entries, and extra elements are ignored. An item with no matching element
 * keeps its earlier content. initViews must collect the item views before any bind.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.R;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class CmsHcvFourView extends CmsBaseLinearLayout {

    private List<View> itemViews;
    private List<CmsElement> elements;

    public CmsHcvFourView(Context context) {
        super(context);
    }

    public CmsHcvFourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvFourView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void bindData(Object data) {
        bindElements(data, false);
    }


    /**
     * Null or empty data returns before any item is touched, so both items keep whatever was bound
     * before.
     */
    public void bindElements(Object data, boolean isvideoslider) {


        this.elements = (List<CmsElement>) data;
        if (elements == null || elements.size() == 0) {
            return;
        }
        // The loop is bounded by the two item views, and the inner check skips positions that have
        // no element.
        for (int i = 0; i < itemViews.size(); i++) {
            if (i < elements.size()) {
                if (elements.size() > 0) {
                    bindItem(itemViews.get(i), elements.get(i), i, isvideoslider);
                }
            }
        }
    }

    @Override
    public void initViews() {
        itemViews = new ArrayList<>();

        View r1 = this.findViewById(R.id.r1);
        View r2 = this.findViewById(R.id.r2);

        itemViews.add(r1);
        itemViews.add(r2);
    }

    @Override
    public void initData() {
        elements = new ArrayList<>();
    }


    @Override
    public int getLayoutId() {
        return com.brabevel.doctor.R.layout.cms_hcv_four;
    }

    private void bindItem(View view, CmsElement element, int index, boolean isvideoslider) {
        final ImageView image = ((ImageView) view.findViewById(com.faceunity.R.id.image));
        // Each image takes half the width less 26dp, and its height is half of that. For example,
        // w = 500 gives h = 250.
        int w = (getW() - dpToPx(26)) / 2;
        final int h = w * 4 / 8;   //宽高比18:9 同 16:8
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = w;
        lp.height = h;
        image.setLayoutParams(lp);

        ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), image, com.brabevel.doctor.R.mipmap.icon_bg_loading_rect, com.brabevel.doctor.R.mipmap.icon_bg_loading_rect);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The element's own block index and id are used when both are set. Otherwise the
                // click reports position index+2 under the key "myzb".
                if (element != null && element.getBlockId() != null && element.getBlockIndex() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(
                            context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                } else {
                    CmsFloorViewFactory.elementClickListener.onClick(
                            context, element, index + 2, "myzb", element.getTriggerContent());
                }
            }
        });




        TextView titleView = (TextView) view.findViewById(com.faceunity.R.id.title);
        titleView.setText(element.getTitle());

        String content = element.getComment();
        View iconView = view.findViewById(com.faceunity.R.id.icon);
        TextView viewCount = (TextView) view.findViewById(R.id.view);
        TextView time = (TextView) view.findViewById(com.faceunity.R.id.time);
        ImageView timeIcon = (ImageView) view.findViewById(com.brabevel.doctor.R.id.icon_time);
        // Whitespace-only comments count as empty. The icon is shown or hidden together with the
        // comment text.
        if (content != null && content.trim().length() > 0) {
            iconView.setVisibility(View.VISIBLE);
            viewCount.setText(content);
            viewCount.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
            viewCount.setVisibility(View.GONE);
        }

        // A null recordDuration counts as zero. A positive value is multiplied by 1000 and
        // truncated to int before formatting, so 90.5 becomes 90500.
        double duration = 0;
        if (element.getRecordDuration() == null) {
            duration = 0;
        } else {
            duration = element.getRecordDuration();
        }
        if (duration > 0) {
            time.setText(MiscUtil.formatDuration((int) (duration * 1000)));
            time.setVisibility(View.VISIBLE);
            timeIcon.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
            timeIcon.setVisibility(View.GONE);
        }
        LinearLayout llIsrecommond = (LinearLayout) view.findViewById(com.brabevel.doctor.R.id.ll_isrecommond);
        // Only a positive extra value shows the ll_isrecommond section. Zero or negative hides it.
        int robNum = element.getExtra();
        if (robNum > 0) {
            llIsrecommond.setVisibility(View.VISIBLE);
        } else {
            llIsrecommond.setVisibility(View.GONE);
        }
    }

}
