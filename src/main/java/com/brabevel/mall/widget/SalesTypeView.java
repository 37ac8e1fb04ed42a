/*
 * A row that shows a sales type badge, its content text and an optional divider, configured from
 * XML attributes. The constructor reads the attributes, inflates the layout and applies them
 * before recycling the TypedArray. The setters can change each part afterwards. The only
 * constructor takes an AttributeSet.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.StringUtils;

public class SalesTypeView extends RelativeLayout {

    private TextView typeView,contentView;
    private View dividerView;
    private Drawable typeDrawable;
    private String typeText;
    private String salesContentText;
    private boolean showDivider = false;

    private Context context;

    public SalesTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * The indices are positions in R.styleable.SalesTypeView and must match its order. Absent
     * attributes give null text or drawable and false for the divider. The views are inflated
     * here, so the setters need this to have run first.
     */
    public void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SalesTypeView);
        typeText = array.getString(3);
        salesContentText = array.getString(0);
        typeDrawable = array.getDrawable(2);
        showDivider = array.getBoolean(1,false);

        initView();

        array.recycle();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sales_item, this);

        typeView = (TextView) findViewById(R.id.sales_type);
        contentView = (TextView) findViewById(R.id.sales_content);
        dividerView = findViewById(R.id.sales_divider);

        setTypeDrawable(typeDrawable);
        setSalesType(typeText);
        setSalesContent(salesContentText);
        setShowDivider(showDivider);

    }

    /**
     * A null drawable keeps the background from the layout.
     */
    public void setTypeDrawable(Drawable typeDrawable) {
        if (typeDrawable != null) {
            typeView.setBackgroundDrawable(typeDrawable);
        }
    }

    /**
     * Null or empty text is ignored, keeping whatever the layout or an earlier call set.
     */
    public void setSalesType(String type) {
        if (StringUtils.isNotEmpty(type)) {
            typeView.setText(type);
        }
    }

    public void setSalesContent(String content) {
        if (StringUtils.isNotEmpty(content)) {
            contentView.setText(content);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space.
     */
    public void setShowDivider(boolean showDivider) {
        if (showDivider) {
            dividerView.setVisibility(VISIBLE);
        }
        else {
            dividerView.setVisibility(GONE);
        }
    }
}
