/*
 * Binds order detail lines into a FitHeightListView and attaches itself to that list in its
 * constructor. BaseNormalListViewAdapter takes the row layout from getLayoutRes and calls bind for
 * each row. bind fills name, price, count and image, and toggles a gray overlay on items not on
 * sale. setItems swaps the whole list and refreshes the rows.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jk360.android.core.base.BaseNormalListViewAdapter;
import com.jk360.android.core.view.FitHeightListView;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.OrderPackagesEntity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;

import java.util.List;

/**
 * 订单项适配器
 *
 */
public class ProductDetailAdapter extends BaseNormalListViewAdapter<OrderPackagesEntity.OrderDetailsBean> {
    public ProductDetailAdapter(Context context, FitHeightListView fLvOrderItem
            , List<OrderPackagesEntity.OrderDetailsBean> orderItems) {
        super(context, orderItems);
        // Constructing the adapter is enough to wire it to the list, so callers do not call
        // setAdapter themselves.
        fLvOrderItem.setAdapter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_order_product_detail;
    }

    @Override
    protected void bind(VH holder, int position, OrderPackagesEntity.OrderDetailsBean data) {
        bindItem(holder, position, data);
    }

    public void setItems(List<OrderPackagesEntity.OrderDetailsBean> items) {
        // Replaces the base class's list reference with the given list; notifyDataSetChanged then
        // redraws the rows from it.
        this.mItems=items;
        notifyDataSetChanged();
    }

    /**
     * The disable overlay shows only when stockStatus is present and not "Y"; a null status hides
     * it, the same as "Y".
     */
    protected void bindItem(VH holder, int position,
                            OrderPackagesEntity.OrderDetailsBean item) {
        holder.setText(R.id.product_name, item.goodsName);
        // The price is the RMB string resource followed by productPrice exactly as given, with no
        // number formatting.
        holder.setText(R.id.product_price,mContext.getString(R.string.RMB) + item.productPrice);
        holder.setText(R.id.product_count, "x" + item.productCount);
        ImageView view = (ImageView) holder.getView(R.id.product_image);
        ImageLoader2.loadImage(mContext, item.mainimg6, view);

        //未售卖 灰色蒙层
        if ((item.stockStatus != null) && (!"Y".equals(item.stockStatus)))
            holder.setVisible(R.id.product_image_disable, true);
        else
            holder.setVisible(R.id.product_image_disable, false);
    }

}
