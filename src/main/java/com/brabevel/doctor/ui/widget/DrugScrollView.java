/*
 * A ScrollView that reports each scroll change to one optional listener. onScrollChanged lets
 * ScrollView handle the change first, then passes on only the new vertical offset t. With no
 * listener set the change is ignored, and setting a new listener replaces the old one.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DrugScrollView extends ScrollView {

    private DrugScrollView.OnDrugScrollListener listener;

    public DrugScrollView(Context context) {
        super(context);
    }

    public DrugScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(listener != null) {
            listener.onScroll(t);
        }
    }

    public void setOnDrugScrollListener(DrugScrollView.OnDrugScrollListener listener) {
        this.listener = listener;
    }

    public interface OnDrugScrollListener {
        public void onScroll(int t);
    }
}
