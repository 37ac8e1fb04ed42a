/*
 * Feeds a grid with brand icons from a list it shares with the caller. getCount sets the number of
 * cells. getView inflates a cell or reuses one through its holder, sizes the icon from the screen
 * width read once in the constructor, and passes the brand's icon address to the image loader.
 * While the list is empty, the placeholder cells are only sized.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BrandBean;
import com.brabevel.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of brand icons: eight empty cells until the brands arrive, then at most eight brands.
 */
public class BrandAdapter extends BaseAdapter {

    private Context context;
    private List<BrandBean> brands = new ArrayList<>();
    private int screenWidth;

    /**
     * Stores the caller's list itself, not a copy, so brands added to it later show once the grid
     * redraws. The list must be non-null, since getCount and getView call isEmpty on it.
     */
    public BrandAdapter(Context context, List<BrandBean> brands) {
        this.context = context;
        this.brands = brands;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // No cell past the end of a loaded list, so a tap on a cell always has its brand.
        return brands.isEmpty() ? 8 : Math.min(8, brands.size());
    }

    @Override
    public Object getItem(int position) {
        // Placeholder positions past the end of the list give null instead of throwing.
        return position < brands.size() ? brands.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BrandAdapter.BrandViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.brand_item, viewGroup, false);
            holder = new BrandAdapter.BrandViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.brand_image);
            view.setTag(holder);
        } else {
            holder = (BrandAdapter.BrandViewHolder) view.getTag();
        }

        /**
         * 设置一下icon的宽高
         */
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 4, screenWidth * 5 / 36);
        // New params are built on each bind: a quarter of the screen wide and five thirty-sixths
        // of it tall, using integer division. On a 1080-pixel screen that is 270 by 150.
        holder.icon.setLayoutParams(layoutParams);
        if (!brands.isEmpty()) {
            // Runs only once brands exist, and then position is below min(8, size), so
            // get(position) stays in range.
            ImageLoader2.loadImage(context, brands.get(position).brand_icon, holder.icon);
        }
        return view;
    }

    class BrandViewHolder {
        ImageView icon;
    }
}
