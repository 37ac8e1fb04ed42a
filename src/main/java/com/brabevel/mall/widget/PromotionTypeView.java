/*
 * A small label that pairs a promotion type badge with its text. setType picks one of two labels
 * and backgrounds, and setSalesContent fills the text; only a Context constructor exists, so it is
 * built in code, not from XML.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.StringUtils;

public class PromotionTypeView extends LinearLayout {

    /**
     * setType tests only for TYPE_FULL_AMOUNT, so any other value, not just TYPE_FULL_COUNT, gets
     * the full-count label and background.
     */
    public static int TYPE_FULL_AMOUNT = 0,TYPE_FULL_COUNT = 1;
    private TextView typeView,contentView;
    private Context context;

    public PromotionTypeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.promotion_item, this);

        typeView = (TextView) findViewById(R.id.sales_type);
        contentView = (TextView) findViewById(R.id.sales_content);
    }

    public void setType(int type) {
        if (type == TYPE_FULL_AMOUNT) {
            typeView.setText("满额减");
            typeView.setBackgroundResource(R.drawable.mej_shape);
        }
        else {
            typeView.setText("满件减");
            typeView.setBackgroundResource(R.drawable.mjj_shape);
        }
    }

    /**
     * Empty content is ignored, so any earlier text stays.
     */
    public void setSalesContent(String content) {
        if (StringUtils.isNotEmpty(content)) {
            contentView.setText(content);
        }
    }
}
