/*
 * Shows product cards with an image, a name, a price, a sales or pre-order count, and an optional
 * rebate line. The constructor copies the incoming elements into the adapter's own ArrayList.
 * Later changes to the caller's list therefore do not show until updateElements replaces the copy
 * and calls notifyDataSetChanged. Taps forward the element and its position to
 * CmsFloorViewFactory.elementClickListener.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsProductRebateAdapter extends RecyclerView.Adapter {
    private List<CmsElement> elements;
    private LayoutInflater inflater;
    private Context context;


    public CmsProductRebateAdapter(Context context, List<CmsElement> elements) {
        inflater = LayoutInflater.from(context);
        // Copying here means the caller's list and the adapter's list are separate objects. A null
        // argument makes addAll throw.
        this.elements = new ArrayList<>();
        this.elements.addAll(elements);
        this.context = context;
    }

    /**
     * Because the adapter owns its own list, any list can be passed here, including the caller's
     * original list, without losing items.
     */
    public void updateElements(List<CmsElement> elements) {
        this.elements.clear();
        this.elements.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRebateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRebateViewHolder((RebateViewHolder) holder, position);
    }

    public RebateViewHolder createRebateViewHolder(ViewGroup parent, int viewType) {
        // The layout is the one used for sale-count cards, with an extra rebate TextView looked up
        // by its own id.
        View productView = inflater.inflate(R.layout.cms_product_item_salecount, parent, false);
        RebateViewHolder holder = new RebateViewHolder(productView);
        holder.imageView = (ImageView) productView.findViewById(R.id.mall_label_product_img);
        holder.nameView = (TextView) productView.findViewById(R.id.mall_label_product_name);
        holder.priceView = (TextView) productView.findViewById(R.id.mall_label_product_price);
        holder.salesView = (TextView) productView.findViewById(R.id.mall_label_product_sales);
        holder.rebateView = (TextView) productView.findViewById(R.id.fanli);
        return holder;
    }

    public void bindRebateViewHolder(RebateViewHolder holder, int position) {
        // Every binding step is inside the try block, so an exception leaves the row partly bound
        // with recycled content and does not crash the list.
        try {
            CmsElement element = elements.get(position);
            holder.position = position;
            ImageLoader2.loadImageWithCallbacks(context, element.getImage(), holder.imageView, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
            holder.nameView.setText(element.getName());
            holder.priceView.setText(element.getPrice());
            // An isPd of 1 selects the pre-order label, and any other value selects the sales
            // label. A null count prints as 0, so isPd 0 with a count of 37 gives 销量:37.
            holder.salesView.setText((element.getIsPd() == 1 ? "预定数" : "销量") + ":" + (element.getSaleCount() == null ? 0 : element.getSaleCount()));
            // The line is hidden when StringUtils.isEmpty reports the rebate price as empty. The
            // text below is still set in that case.
            holder.rebateView.setVisibility(StringUtils.isEmpty(element.getRebatePrice()) ? View.GONE : View.VISIBLE);
            // The rebate text wraps the price: for example, a rebatePrice of 5.20 gives 约返5.20元.
            holder.rebateView.setText("约返" + element.getRebatePrice() + "元");

        } catch (Exception e) {
        }
    }

    public class RebateViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView, priceView, salesView, rebateView;
        public int position;

        public RebateViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check protects against a position bound before updateElements
                    // made the list shorter.
                    if (position < elements.size())
                        CmsFloorViewFactory.elementClickListener.onClick(context, elements.get(position), position, "", "");//点击事件

                }
            });
        }
    }
}
