/*
 * Rebuilds rootView's items on each bind. It removes the views added by the last bind, inflates
 * one view per element and sets each content column's width. It then binds the image, three text
 * fields and a click handler. Surplus views are discarded, not hidden. Null or empty data returns
 * before the removal step, so the previous items stay on screen.
 */
package com.brabevel.mall.widget.cms;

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
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsHcvGjhzzjView extends CmsBaseLinearLayout {

    private List<View> itemViews;
    private List<CmsElement> elements;
    private LinearLayout rootView;

    public CmsHcvGjhzzjView(Context context) {
        super(context);
    }

    public CmsHcvGjhzzjView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvGjhzzjView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected static int halve(int number) {
        return number / 2;
    }

    @Override
    public void bindData(Object data) {
        this.elements = (List<CmsElement>) data;
        if (elements == null || elements.size() == 0) {
            return;
        }

        // Only views tracked in itemViews are removed, so other children of rootView are left
        // alone.
        for (View old : itemViews) {
            rootView.removeView(old);
        }
        itemViews.clear();

        for (int i = 0; i < elements.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cms_hcv_gjhzzj_item, null);

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_content);

            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // The width is half of getW() less 72dp. For example, 1080 less 216 gives 864, and
            // half of that is 432.
            layoutParams.width = (getW() - dpToPx(72))/2;
            layout.setLayoutParams(layoutParams);


            this.itemViews.add(view);
            rootView.addView(view);
        }
        // Views added by earlier calls are removed above, so each item view matches one element.
        for (int i = 0; i < itemViews.size(); i++) {
            if (i < elements.size()) {
                if (elements.size() > 0) {

                    bindItem(itemViews.get(i), elements.get(i), i);
                }
            }
        }

    }

    @Override
    public void initViews() {
        rootView = (LinearLayout) findViewById(R.id.rootview);
        itemViews = new ArrayList<>();
    }

    @Override
    public void initData() {
        elements = new ArrayList<>();
    }


    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_gjhzzj;
    }

    private void bindItem(View view, final CmsElement element, final int index) {
        final ImageView image = ((ImageView) view.findViewById(com.faceunity.R.id.image));


        ImageLoader2.loadImageSkipCache(context, element.getImageUrl(), image, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trigger content is always passed as an empty string. When the block data is
                // incomplete, the click reports position index+1 under the key "hzzz".
                if (element!=null&&element.getBlockIndex() != null && element.getBlockId() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(
                            context, element, element.getBlockIndex(), element.getBlockId(),"");
                } else {
                    CmsFloorViewFactory.elementClickListener.onClick(
                            context, element, index + 1, "hzzz", "");
                }
            }
        });

        // The title, comment and other name fill t1, t2 and t3 in that order.
        TextView t1 = (TextView) view.findViewById(R.id.t1);
        t1.setText(element.getTitle());

        TextView t2 = (TextView) view.findViewById(R.id.t2);
        t2.setText(element.getComment());

        TextView t3 = (TextView) view.findViewById(R.id.t3);
        t3.setText(element.getOtherName());
    }


}
