/*
 * Shows one product image per order item in a RecyclerView. onCreateViewHolder and
 * onBindViewHolder hand off to the public createPhotoViewHolder and bindViewHolder. The adapter is
 * declared with the raw ViewHolder type, so bind casts each holder back to PhotoViewHolder. Images
 * are loaded by ImageLoader2 from each item's goodsImg.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.OrderList;

import java.util.List;

/**
 * 商品图片列表适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderList.OrderItem> items;

    public PhotoAdapter(Context context, List<OrderList.OrderItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPhotoViewHolder is the only place this adapter creates
        // holders.
        bindViewHolder((PhotoViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The item count follows the list given to the constructor, so that list must be non-null.
        return items.size();
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder{
        private ImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // photo_img is looked up once here and reused on every rebind of this holder.
            photoView = (ImageView) itemView.findViewById(R.id.photo_img);
        }
    }

    @NonNull
    public PhotoViewHolder createPhotoViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindViewHolder(@NonNull PhotoViewHolder holder, int position){
        ImageLoader2.loadImage(context, items.get(position).goodsImg, holder.photoView);
    }
}
