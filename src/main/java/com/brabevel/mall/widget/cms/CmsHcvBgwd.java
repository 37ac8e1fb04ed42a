/*
 * Lists CMS elements as rows showing an image, name, title, comment and date, with divider lines
 * between rows. bindData clears the container and rebuilds every row through createItemView. That
 * method is public and static and needs only a context and an element, so it can build a row
 * outside this widget.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsHcvBgwd extends CmsBaseLinearLayout {
    private List<CmsElement> elements;
    private LinearLayout container;

    public CmsHcvBgwd(Context context) {
        super(context);
    }

    public CmsHcvBgwd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvBgwd(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(Object data) {
        this.elements = (List<CmsElement>) data;
        // Null or empty data returns before the clear, so earlier rows remain.
        if (elements == null || elements.isEmpty())
            return;
        // Each bind replaces the items from an earlier bind in the container.
        container.removeAllViews();
        for (int i = 0; i < elements.size(); i++) {
            // divider between items
            if (i > 0) {
                View line = LayoutInflater.from(context).inflate(R.layout.cms_hcv_line, container, false);
                container.addView(line);
            }

            // Each row gets its zero-based position, which createItemView turns into the reported
            // index by adding 2.
            View itemView = createItemView(context, elements.get(i), i);
            container.addView(itemView);
        }
    }

    @Override
    public void initViews() {
        container = (LinearLayout) contentView.findViewById(R.id.bgwd_parent);
    }

    @Override
    public void initData() {
        elements = new ArrayList<CmsElement>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_bgwd;
    }

    /**
     * Inflates one row without a parent, so the caller must add it to a container. Each row's
     * click listener captures its own element and index.
     */
    public static View createItemView(final Context context, final CmsElement element, final int index) {
        View parent = LayoutInflater.from(context).inflate(R.layout.cms_hcv_bgwd_item, null, false);
        ImageView headerImage = (ImageView) parent.findViewById(R.id.image);
        TextView userName = (TextView) parent.findViewById(R.id.name);
        TextView title = (TextView) parent.findViewById(R.id.title);
        TextView content = (TextView) parent.findViewById(R.id.content);
        TextView date = (TextView) parent.findViewById(R.id.dataTime);
        ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), headerImage, R.drawable.gz_icon_shs, R.drawable.gz_icon_shs);
        // Concatenating with an empty string turns extra1 into text, whatever its type.
        userName.setText("" + element.getExtra1());
        // The date field shows the element's tab name.
        date.setText(element.getTabName());
        title.setText(element.getTitle());
        // The comment is prefixed with an ideographic space and two spaces, which indents its
        // first line.
        content.setText("\u3000  " + element.getComment());
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A block id and block index, when both are set, take precedence. Otherwise a
                // trigger value containing wd reports wd2 and anything else reports zxl, both with
                // index + 2, so the first row reports 2. Unlike the block branch, these two calls
                // pass the trigger value, not the trigger content.
                if (element.getBlockId() != null && element.getBlockIndex() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                } else if (element != null && element.getTriggerValue() != null && element.getTriggerValue().contains("wd")) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, index + 2, "wd2", element.getTriggerValue());
                } else {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element,
                            index + 2, "zxl", element.getTriggerValue());
                }
            }
        });
        return parent;
    }
}
