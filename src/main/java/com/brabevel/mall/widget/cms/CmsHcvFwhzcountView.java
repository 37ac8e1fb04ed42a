/*
 * Shows one piece of text. bindData writes the comment of the first element into the count view
 * and ignores the rest. Null or empty data returns early, so the previous text stays.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;

import java.util.List;

public class CmsHcvFwhzcountView extends CmsBaseLinearLayout {
    private TextView countView;
    private List<CmsElement> elements;

    public CmsHcvFwhzcountView(Context context) {
        super(context);
    }

    public CmsHcvFwhzcountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvFwhzcountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(Object data) {
        this.elements = (List<CmsElement>) data;
        if (elements == null || elements.size() == 0) {
            return;
        }
        CmsElement element = elements.get(0);
        countView.setText(element.getComment());
    }

    @Override
    public void initViews() {
        // bindData writes into this view, so it must be found here before any bind.
        countView = (TextView) findViewById(R.id.count);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_fwhzcount;
    }


}
