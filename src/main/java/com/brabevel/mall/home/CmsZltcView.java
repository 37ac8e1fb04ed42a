/*
 * Turns a list of CMS elements into one inflated row each, appended to a container in list order;
 * each row shows the element's title, comment and an image sized from the view's width. Taps on a
 * row go to the shared element click listener in CmsFloorViewFactory, with the element's own block
 * id and index when present and a fallback id and position otherwise. initViews must find the
 * container before bindData adds rows.
 */
package com.brabevel.mall.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CmsZltcView extends CmsBaseLinearLayout {

    private LinearLayout container;

    private List<View> itemViews;

    private List<CmsElement> elements;


    public CmsZltcView(Context context) {
        super(context);
    }


    public CmsZltcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsZltcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void bindData(Object data) {
        elements = (List<CmsElement>) data;
        if (elements == null || elements.isEmpty()) {
            return;
        }
        // Rows are added after whatever the container already holds; nothing here removes earlier
        // rows.
        for (int i = 0; i < elements.size(); i++) {
            View itemView = createItemView(context, elements.get(i), i);
            container.addView(itemView);
        }
    }


    @Override
    public void initViews() {
        container = contentView.findViewById(R.id.zltc);
    }


    @Override
    public void initData() {
        elements = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_zltc;
    }


    /**
     * 创建单个条目的view
     */
    public View createItemView(Context context, final CmsElement element, final int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.cms_zl_tc, null, false);
        ImageView pic = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.nameT);
        TextView nameInfo = view.findViewById(R.id.nameInfo);
        name.setText(element.getTitle());
        nameInfo.setText(element.getComment());
        // The image spans getW() minus 20dp with a 3:1 width-to-height ratio: if getW() is 1080px
        // and 20dp converts to 60px, the image is 1020 by 340.
        int marginWidth = dpToPx(20.0F);
        int width = getW() - marginWidth;
        ViewGroup.LayoutParams params = pic.getLayoutParams();
        params.width = width;
        params.height = width / 3;
        pic.setLayoutParams(params);
        ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), pic, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a null check here, so an empty block id still counts as present.
                if (null != element.getBlockId() && element.getBlockIndex() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                } else {
                    // The fallback uses a 1-based position and the block id "tc": the third row
                    // (index 2) reports 3.
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, index + 1, "tc", element.getTriggerContent());
                }
            }
        });
        return view;
    }


}
