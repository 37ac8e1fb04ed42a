/*
 * Shows a vertical list of article rows built from a List<CmsElement>, with a divider row between
 * neighbours. bindData fills parentLayout, which initViews must have found first, by calling the
 * static createItemView for each element. createItemView fills the row's image, texts and type
 * badge. It also attaches a click handler that reports the element to
 * CmsFloorViewFactory.elementClickListener. The block id and index come from the element when it
 * has them, otherwise from the row position.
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

public class CmsZlZxView extends CmsBaseLinearLayout {

    private LinearLayout parentLayout;

    private List<CmsElement> elements;

    public CmsZlZxView(Context context) {
        super(context);
    }

    public CmsZlZxView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CmsZlZxView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_zl_zlzx;
    }

    @Override
    public void bindData(Object obj) {
        // Unchecked cast, so obj must be a List<CmsElement> or null. Null or empty adds nothing.
        // Rows from an earlier bind are removed first, so binding again does not add a second set.
        elements = ((List<CmsElement>) obj);
        if (elements != null && !elements.isEmpty()) {
            parentLayout.removeAllViews();
            for (int i = 0; i < elements.size(); i++) {
                // Divider line between items
                if (i > 0) {
                    View v= LayoutInflater.from(context).inflate(R.layout.cms_hcv_line, parentLayout, false);
                    parentLayout.addView(v);
                }
                CmsElement element = elements.get(i);
                View view = createItemView(context, element, i);
                parentLayout.addView(view);
            }
        }
    }

    @Override
    public void initViews() {
        parentLayout = (LinearLayout) contentView.findViewById(R.id.zlzx_parent);
    }

    @Override
    public void initData() {
        elements = new ArrayList<>();
    }

    public static View createItemView(Context context, final CmsElement element, final int position) {
        // The row is inflated without a parent; bindData adds it to parentLayout itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.cms_zlzx_item, null, false);
        ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_zlzx);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        TextView numLook = (TextView) itemView.findViewById(R.id.num_look);
        TextView name = (TextView) itemView.findViewById(com.netease.nim.R.id.name);
        TextView dataTime = (TextView) itemView.findViewById(R.id.dataTime);
        TextView type = (TextView) itemView.findViewById(R.id.type);
        ImageLoader2.loadImageWithCallbacks(context,
                element.getImageUrl(),
                ivIcon,
                R.drawable.gz_icon_shs,
                R.drawable.gz_icon_shs);

        // Each optional text is set only when non-null, so a missing value leaves the layout's own
        // text. The tab id is written into the date field.
        if (element.getArticleSourcePlatform() != null) {
            name.setText(element.getArticleSourcePlatform());
        }

        if (element.getTabId() != null) {
            dataTime.setText(element.getTabId());
        }
        if (element.getTitle() != null) {
            tvTitle.setText(element.getTitle());
        }
        // The count is always written, turned into its decimal text by string concatenation.
        numLook.setText(element.getExtra1() + "");

        if (element.getComment() != null) {
            tvContent.setText(element.getComment());
        }
        // The type badge is shown only when alt is set. Otherwise it is set to GONE, so it takes
        // no space.
        if (element.getAlt() != null) {
            itemView.findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
            type.setText(element.getAlt());
        } else {
            itemView.findViewById(R.id.ll_type).setVisibility(View.GONE);
        }

        itemView.setOnClickListener((v) -> {
            // The "wd" test only picks the fallback tag. When the element has both a block id and
            // a block index, both branches make the same call with the trigger content.
            if (element != null && element.getTriggerValue() != null && element.getTriggerValue().contains("wd")) {
                if (element.getBlockId() != null && element.getBlockIndex() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                } else {
                    // Without block data the index is position + 2, so the first row reports 2.
                    // The trigger value is passed instead of the trigger content.
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, position + 2, "wd2", element.getTriggerValue());
                }
            } else {
                if (element.getBlockId() != null && element.getBlockIndex() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                } else {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, position + 2, "zxl", element.getTriggerValue());
                }
            }
        });
        return itemView;
    }
}
