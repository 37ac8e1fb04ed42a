/*
 * Lists CMS elements as rows inside bgwd_parent, with an inflated divider between neighbouring
 * rows. bindData rebuilds the rows from the list, and createItemView builds one row, fills its
 * texts and image, and picks how its tap is reported to the factory's shared element listener.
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

public class CmsZlBgwd extends CmsBaseLinearLayout {
    private LinearLayout parentLayout;

    private List<CmsElement> elements;

    public CmsZlBgwd(Context context) {
        super(context);
    }

    public CmsZlBgwd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsZlBgwd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {
        // Rows from an earlier bind are removed first, so binding twice shows every item once.
        elements = (List<CmsElement>) data;
        // Null or empty data leaves the rows already shown.
        if (elements != null && (!elements.isEmpty())) {
            parentLayout.removeAllViews();
            View itemView;
            View line;
            for (int i = 0; i < elements.size(); i++) {
                // A divider goes before every row but the first, so 3 items give 2 dividers.
                if (i > 0) {
                    line = LayoutInflater.from(context).inflate(R.layout.cms_hcv_line, parentLayout, false);
                    parentLayout.addView(line);
                }
                itemView = createItemView(context, elements.get(i), i);
                parentLayout.addView(itemView);
            }
        }
    }

    @Override
    public void initViews() {
        parentLayout = (LinearLayout) contentView.findViewById(R.id.bgwd_parent);
    }

    @Override
    public void initData() {
        elements = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_bgwd;
    }


    public static View createItemView(final Context context, final CmsElement element, final int index) {
        // Inflated with no parent, so the layout_ attributes of the item root are not applied when
        // inflating.
        View itemView = LayoutInflater.from(context).inflate(R.layout.cms_zl_bgwd_item, null, false);
        ImageView touxiang = (ImageView) itemView.findViewById(R.id.iv_touxiang);
        TextView name = (TextView) itemView.findViewById(com.netease.nim.R.id.name);
        TextView title = (TextView) itemView.findViewById(com.faceunity.R.id.title);
        TextView content = (TextView) itemView.findViewById(R.id.content);
        TextView time = (TextView) itemView.findViewById(com.faceunity.R.id.time);
        TextView pl_num = (TextView) itemView.findViewById(R.id.pl_num);

        // The same placeholder image is used while loading and on failure.
        ImageLoader2.loadImageWithCallbacks(context, element.getCmsImageUrl(), touxiang, R.drawable.gz_icon_shs, R.drawable.gz_icon_shs);
        name.setText(element.getOtherName());
        title.setText(element.getTitle());
        content.setText(element.getComment());
        time.setText(element.getTabName());
        // Joining with "" makes a string, so setText never treats the number as a resource id.
        pl_num.setText("" + element.getAnswerNum());
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both block id and block index are set they are reported as they are;
                // otherwise the position is index + 2, e.g. the row at index 2 reports 4, with
                // blockId "wd2" if the trigger value contains "wd" and "zxl" if not.
                if (element.getBlockId() != null && element.getBlockIndex() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, element.getBlockIndex(), element.getBlockId(), element.getTriggerContent());
                } else if (element != null && element.getTriggerValue() != null && element.getTriggerValue().contains("wd")) {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, index + 2, "wd2", element.getTriggerValue());
                } else {
                    CmsFloorViewFactory.elementClickListener.onClick(context, element, index + 2, "zxl", element.getTriggerValue());
                }

            }
        });
        return itemView;
    }
}
