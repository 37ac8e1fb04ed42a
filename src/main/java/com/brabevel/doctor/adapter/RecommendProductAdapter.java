/*
 * Shows recommended products as rows with an image, title, price, follower count and a promotion
 * tip, reusing a view holder stored in each row's tag. getView hides the whole main layout for an
 * entity with no name and a zero price, and shows the tip only when the promotion cut is non-zero.
 * Images load through ImageLoader2, with the same loading drawable passed for both drawable
 * arguments.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.RecommendProductByLabel;

import java.util.List;

public class RecommendProductAdapter extends BaseAdapter {
    private Context context;
    List<RecommendProductByLabel.DataEntity.ItemListEntity> items;

    public RecommendProductAdapter(Context context, List<RecommendProductByLabel.DataEntity.ItemListEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecommendProductByLabel.DataEntity.ItemListEntity entity = items.get(position);
        RecommendProductViewHolder holder;

        if (convertView == null) {

            holder = new RecommendProductViewHolder();
            // Inflated with a null parent, so the inflater does not apply the layout params of the
            // row's XML root.
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_product_item_layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_item_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.product_item_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.product_item_price);
            holder.focusView = (TextView) convertView.findViewById(R.id.num_person);
            holder.tipsView = (TextView) convertView.findViewById(R.id.product_item_tips_layout);
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.item_main_layout);
            convertView.setTag(holder);
        } else {
            holder = (RecommendProductViewHolder) convertView.getTag();
        }

        // Both conditions must hold to hide the content. An entity with a null name but a price,
        // or with a name and a price of 0, is still shown.
        if (entity.getProductName() == null && entity.getOriginalPrice() == 0) {
            holder.mainLayout.setVisibility(View.GONE);
        } else {
            holder.mainLayout.setVisibility(View.VISIBLE);
        }
        // Text is set even when the layout is hidden, so a recycled view does not keep the
        // previous product's values.
        holder.titleView.setText(entity.getProductName());
        holder.focusView.setText(entity.getFocus() + "人关注");
        // Example: a price of 30 is shown as ￥30, and a focus of 12 is shown as 12 followed by the
        // follower label.
        holder.priceView.setText("￥"+entity.getOriginalPrice());
        if (entity.getPromotionCut() == 0) {
            holder.tipsView.setVisibility(View.GONE);
        } else {
            holder.tipsView.setVisibility(View.VISIBLE);
        }
        ImageLoader2.loadImageWithCallbacks(context, entity.getMainimg2(), holder
                .imageView, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        return convertView;
    }

    private class RecommendProductViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView priceView;
        private TextView tipsView;
        private TextView focusView;
        private RelativeLayout mainLayout;
    }
}
