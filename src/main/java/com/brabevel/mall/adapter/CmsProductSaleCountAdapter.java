/*
 * Shows product cards with an image, a name, a price, and a count that is either sales or
 * pre-orders. It uses the cms_product_item_salecount layout. The constructor copies the given
 * elements into the adapter's own ArrayList, and updateElements refills that copy and notifies the
 * RecyclerView. Taps pass the element at the stored position to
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
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsProductSaleCountAdapter extends RecyclerView.Adapter {
    private List<CmsElement> elements;
    private LayoutInflater inflater;
    public static final int DEFAULT_SIZE = 140;
    private Context context;

    /**
     * This returns the adapter's internal copy. Changes made through it reach the rows only after
     * the next notify call.
     */
    public List<CmsElement> getElements() {
        return elements;
    }

    public CmsProductSaleCountAdapter(Context context, List<CmsElement> elements) {
        inflater = LayoutInflater.from(context);
        // Copying here separates the adapter's data from the caller's list. Passing null makes
        // addAll throw.
        this.elements = new ArrayList<>();
        this.elements.addAll(elements);
        this.context = context;
    }

    /**
     * Because this list is the adapter's own copy, clearing it never affects the list the caller
     * passes in.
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
        return createSaleCountViewHolder(parent, viewType);
    } @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSaleCountViewHolder((SaleCountViewHolder) holder, position);
    }

    public SaleCountViewHolder createSaleCountViewHolder(ViewGroup parent, int viewType) {
        View productView = inflater.inflate(R.layout.cms_product_item_salecount, parent, false);
        SaleCountViewHolder holder = new SaleCountViewHolder(productView);
        holder.imageView = (ImageView) productView.findViewById(R.id.mall_label_product_img);
        holder.nameView = (TextView) productView.findViewById(R.id.mall_label_product_name);
        holder.priceView = (TextView) productView.findViewById(R.id.mall_label_product_price);
        holder.salesView = (TextView) productView.findViewById(R.id.mall_label_product_sales);
        return holder;
    }

    public void bindSaleCountViewHolder(final SaleCountViewHolder holder, int position) {
        final CmsElement element = elements.get(position);
        // The position is saved for the holder's click listener, which is created once and reused
        // across recycling.
        holder.position = position;
            ImageLoader2.loadImageWithCallbacks(context,element.getImage(), holder.imageView, R.mipmap.icon_bg_loading_rect,R.mipmap.icon_bg_loading_rect);
            holder.nameView.setText(element.getName());
            holder.priceView.setText(element.getPrice());
        // An isPd of 1 selects the pre-order label, and any other value selects the sales label. A
        // null saleCount becomes 0, so isPd 1 with no count gives 预定数:0. The trailing empty string
        // does not change the text.
        holder.salesView.setText((element.getIsPd() == 1 ? "预定数" : "销量") + ":" + (element.getSaleCount() == null ? 0 : element.getSaleCount()) + "");

    }

    public class SaleCountViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView, priceView, salesView;
        public int position;

        public SaleCountViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored position is checked against the current size before get is
                    // called, so a stale holder after a shrink is ignored.
                    if (position < elements.size())
                        CmsFloorViewFactory.elementClickListener.onClick(context ,elements.get(position),position, "", "");//点击事件

                }
            });
        }
    }
}
