/*
 * Shows ProductBean recommendations in a RecyclerView, one card per product with an image, a name
 * and the formatted original price. Tapping a card opens that product through ActivityRouter and
 * records a recommendation click event that carries the card's 1-based position.
 */
package com.brabevel.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.bean.product.ProductBean;
import com.brabevel.mall.util.PageTracker;

import java.util.List;

/**
 * 推荐列表适配器
 */
class ProductRecommendAdapter extends RecyclerView.Adapter {

    private List<ProductBean> products;
    private Context context;

    public ProductRecommendAdapter(Context context, List<ProductBean> products){
        this.products = products;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_product_null_bfd_item, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        ProductBean product = products.get(position);
        // The same loading image serves as both the placeholder and the error image.
        ImageLoader2.loadImageWithCallbacks(context, product.getMainimg3(), viewHolder.image,
                R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        viewHolder.nameText.setText(product.getProductName());
        // The original price is turned into a Double and formatted by CommonUtils as yuan with two
        // decimals.
        viewHolder.priceText.setText(CommonUtils.formatYuanTwoDecimals(Double.valueOf(product.getOriginalPrice())));
        // The bean is stored as the view's tag so the listener reads the product bound to the view
        // when it is clicked; the tracked position is the one captured at bind time, so position 0
        // is reported as "1".
        viewHolder.itemLayout.setTag(product);
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductBean bean = (ProductBean) v.getTag();
                if (bean != null) {
                    int id = bean.getItemId();
                    ActivityRouter.openProduct(context, id, bean.getMainimg3());
                    PageTracker.trackEventWithId(context, "event_searchrecomment", String.valueOf(position+1));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the list passed to the constructor on each call, so that list
        // must not be null, and changes to it show only after the adapter is notified.
        return products.size();
    }

    /**
     * Looks up the four views once per inflated card so that binding does not repeat findViewById.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;
        private TextView priceText;
        private TextView nameText;
        private View itemLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bfd_recommend_pic0);
            priceText = itemView.findViewById(R.id.bfd_recommend_price0);
            nameText = itemView.findViewById(R.id.bfd_recommend_name0);
            itemLayout = itemView.findViewById(R.id.bfd_recommenditem_layout0);
        }
    }
}
