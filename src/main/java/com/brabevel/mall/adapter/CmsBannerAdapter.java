/*
 * Shows a strip of image items, one per CmsElement, each a plain ImageView built in code instead
 * of inflated from a layout. The adapter keeps the caller's list object, so updateElements clears
 * and refills that same list, and the caller's list changes with it. Tapping an item marks only
 * that element as selected and clears all others, then redraws every row. The tap is then reported
 * first to the shared CmsFloorViewFactory listener and then to any listener set through
 * setOnItemClickListener.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.widget.cms.CmsRecycleView;

import java.util.List;

public class CmsBannerAdapter extends RecyclerView.Adapter {
    private List<CmsElement> elements;
    private LayoutInflater inflater;
    private CmsRecycleView.OnCmsElementClickListener clickListener;
    public static final int DEFAULT_SIZE = 32;
    private Context context;

    public List<CmsElement> getElements() {
        return elements;
    }

    public CmsBannerAdapter(Context context, List<CmsElement> elements) {
        inflater = LayoutInflater.from(context);
        this.elements = elements;
        this.context = context;
    }

    /**
     * The list is cleared before it is refilled. Passing the list returned by getElements, which
     * is the same object, therefore empties it and leaves the adapter with no items.
     */
    public void updateElements(List<CmsElement> elements) {
        this.elements.clear();
        this.elements.addAll(elements);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CmsRecycleView.OnCmsElementClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    } @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImageViewHolder((ImageViewHolder) holder, position);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // The width is twice what ScreenUtils.dpToPx returns for 140 dp, and the height follows
        // the parent. FIT_XY stretches the image to fill both sizes and does not keep its aspect
        // ratio.
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPx(context, 140)*2, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageViewHolder holder = new ImageViewHolder(view);
        // The holder's imageView is the item view itself, so binding loads straight into the row.
        holder.imageView = view;
        return holder;
    }
    public void bindImageViewHolder(ImageViewHolder holder, int position) {
        final CmsElement element = elements.get(position);
        // The click listener is created once per holder, so the position bound here tells it which
        // element a recycled view shows now.
        holder.position=position;
        ImageLoader2.loadImage(context,element.getImageUrl(),holder.imageView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: for example, tapping index 2 of four elements leaves the
                    // flags as false, false, true, false.
                    for (int i=0;i<elements.size();i++){
                        if (i==position){
                            elements.get(i).setSelect(true);
                        }else {
                            elements.get(i).setSelect(false);
                        }
                    }
                    // Every row is rebound after a tap, because any number of flags may have
                    // changed.
                    notifyDataSetChanged();
                    // Every tap reaches the factory-wide listener before the adapter's own
                    // listener, with two empty strings as the trailing arguments.
                    CmsFloorViewFactory.elementClickListener.onClick(context ,elements.get(position),position, "", "");//点击事件
                    // The local listener is optional. The size check keeps a stale position from a
                    // list that has since shrunk from reaching get.
                    if ( clickListener != null && position < elements.size())
                        clickListener.onClick(context ,elements.get(position),position, "", "");//点击事件

                }
            });
        }
    }
}
