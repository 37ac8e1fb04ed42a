/*
 * Renders a list of PopupWindowItem strings through the base RecyclerView adapter and colours the
 * row whose position equals selector. The overridden bind casts each data object to
 * PopupWindowItem, so the list must hold only that type.
 */
package com.jk360.android.core.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.jk360.android.core.R;
import com.jk360.android.core.base.BaseNormalRecyclerViewAdapter;

import java.util.List;

/**
 <p/>
 本类绘制接口,数据为单条item:String
 *
 */
public class PopupWindowAdapter extends BaseNormalRecyclerViewAdapter {

    /**
     * Defaults to 0, so the first row is highlighted until setSelector is called. Setting it only
     * stores the value, and rows already bound keep their colour until they are rebound.
     */
    public int selector;

    public PopupWindowAdapter(Context context, List data) {
        super(context, data);
    }

    public void setSelector(int selector) {
        this.selector = selector;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_popup;
    }

    @Override
    protected void bind(VH vh, int position, Object data) {
        // Throws ClassCastException if the list holds anything other than a PopupWindowItem.
        bindItemView(vh, position, (PopupWindowItem) data);
    }

    protected void bindItemView(VH vh, int position, PopupWindowItem data) {

        // Both branches set a colour because row views are reused. Without the else branch, a
        // recycled row could keep the highlight colour.
        if (position == this.selector) {
            vh.setTextColor(R.id.item_popup_tv, ContextCompat.getColor(mContext, R.color.popup_selector));
        } else {
            vh.setTextColor(R.id.item_popup_tv, ContextCompat.getColor(mContext, R.color.tc1));
        }
        vh.setText(R.id.item_popup_tv, data.item);
    }

    public static class PopupWindowItem {
        public String item;

        public PopupWindowItem(String item) {
            this.item = item;
        }

        public PopupWindowItem() {
        }
    }
}
