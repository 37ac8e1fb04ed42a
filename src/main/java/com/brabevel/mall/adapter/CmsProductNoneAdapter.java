/*
 * Lists product cards with an image, a name and a price for each CmsElement, using the
 * cms_product_item_none layout. The caller's list is kept by reference, and there is no update
 * method, so the list contents change only through the caller. Taps go only to the shared
 * CmsFloorViewFactory.elementClickListener, with the element and its position.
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

import java.util.List;

public class CmsProductNoneAdapter extends RecyclerView.Adapter {
    private List<CmsElement> elements;
    private LayoutInflater inflater;
    public static final int DEFAULT_SIZE = 130;
    private Context context;

    public CmsProductNoneAdapter(Context context, List<CmsElement> elements) {
        inflater = LayoutInflater.from(context);
        this.elements = elements;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    } @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductViewHolder((ProductViewHolder) holder, position);
    }

    public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching it, which RecyclerView does
        // once the holder is returned.
        View productView = inflater.inflate(R.layout.cms_product_item_none, parent, false);
        ProductViewHolder holder = new ProductViewHolder(productView);
        holder.imageView = (ImageView) productView.findViewById(R.id.image);
        holder.nameView = (TextView) productView.findViewById(R.id.name);
        holder.priceView = (TextView) productView.findViewById(R.id.price);
        return holder;
    }

    public void bindProductViewHolder(ProductViewHolder holder, int position) {
        CmsElement element = elements.get(position);
        // The position is saved before the try block, so the click target stays correct even if a
        // later step throws.
        holder.position = position;
        // Any exception from loading or setting text is dropped. The row then keeps whatever the
        // recycled view showed for the steps that did not run.
        try {
            // The same loading drawable is passed for both drawable arguments.
            ImageLoader2.loadImageWithCallbacks(context,element.getImage(), holder.imageView, R.mipmap.icon_bg_loading_rect,R.mipmap.icon_bg_loading_rect);
            holder.nameView.setText(element.getName());
            holder.priceView.setText(element.getPrice());
        } catch (Exception ignored) {
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView, priceView;
        int position;

        public ProductViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored position is compared with the current size so that a holder bound
                    // before the list shrank does not call get out of range.
                    if (position < elements.size())
                        CmsFloorViewFactory.elementClickListener.onClick(context ,elements.get(position),position, "", "");//点击事件

                }
            });
        }
    }
}
