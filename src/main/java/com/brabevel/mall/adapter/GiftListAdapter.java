/*
 * Binds the gift lines of an order, each with a goods name and a count, into a FitHeightListView
 * using the item_order_apdapter_gift layout. The constructor attaches the adapter to the given
 * list view, so creating the adapter is enough to show the items.
 */
package com.brabevel.mall.adapter;

import android.content.Context;

import com.jk360.android.core.base.BaseNormalListViewAdapter;
import com.jk360.android.core.view.FitHeightListView;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.OrderPackagesEntity;
import com.brabevel.doctor.R;

import java.util.List;

public class GiftListAdapter extends BaseNormalListViewAdapter {
    public GiftListAdapter(Context mContext, FitHeightListView listView, List<OrderPackagesEntity.OrderDetailsBean> mItems) {
        super(mContext, mItems);
        listView.setAdapter(this);
    }
    /**
     * The new list replaces the old reference and is not copied, so later changes by the caller
     * show on the next notify.
     */
    public void updateItems(List<OrderPackagesEntity.OrderDetailsBean> items){
        mItems=items;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_order_apdapter_gift;
    }

    @Override
    protected void bind(VH holder, int position, Object o) {
        // The base adapter hands over each item as an Object, and each one is cast to the order
        // detail type here.
        bindGiftView(holder, position, (OrderPackagesEntity.OrderDetailsBean) o);
    }

    protected void bindGiftView(VH holder, int position, OrderPackagesEntity.OrderDetailsBean orderPackageBean) {
        holder.setText(R.id.item_gift_product_name,orderPackageBean.goodsName);
        // The count is shown with a leading x, so a productCount of 2 shows as x2.
        holder.setText(R.id.item_gift_product_count,"x"+orderPackageBean.productCount);
    }
}
