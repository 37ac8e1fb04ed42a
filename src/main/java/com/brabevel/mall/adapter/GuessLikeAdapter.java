/*
 * BaseQuickAdapter calls convert for each row in the recommended-products list. It fills in the
 * name, the formatted price, and a sales or pre-order count. It also sizes the product image as a
 * square from half the screen width less a 25 dp gap. A divider is shown on the left or the right
 * depending on the parity of the item's position, and a self-operated badge is drawn when the
 * item's flag is 1.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.home.GuessLikeItem;
import com.brabevel.mall.util.DirectionDrawable;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.sdk.utils.ValidationUtils;

import java.util.List;

/**
 * 首页猜你喜欢商品Adapter
 *
 */

public class GuessLikeAdapter extends BaseQuickAdapter<GuessLikeItem, BaseViewHolder> {
    private Context context;

    public GuessLikeAdapter(int layoutResId, @Nullable List<GuessLikeItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessLikeItem item) {
        // Null price and sale count are shown as 0 instead of failing when the value is unboxed.
        double price = item.getPrice() == null ? 0.0 : item.getPrice().doubleValue();
        long saleCount = item.getSaleCount() == null ? 0L : item.getSaleCount().longValue();
        String saleType;

        // A saleType of 2 selects the sales label, and any other value selects the pre-order
        // label. For example, saleType 1 with 15 shows 预定数:15.
        if (item.getSaleType() == 2) {
            saleType = "销量:";
        } else {
            saleType = "预定数:";
        }


        helper.setText(R.id.productName, item.getProductName())
                .setText(R.id.price, ValidationUtils.formatDecimal(price))
                .setText(R.id.saleNum, saleType + saleCount);

        // Without an image URL, the size is left as the recycled row had it and the placeholder is shown.
        if (!StringUtils.isEmpty(item.getImage()))
        {
            ImageView img = (ImageView) helper.getView(R.id.image);
            // Integer division sizes the square. If dpToPx(25) gives 75, a 1080-pixel screen
            // yields (1080 - 75) / 2 = 502 pixels.
            int w = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dpToPx(context,25))/2;

            ViewGroup.LayoutParams lp = img.getLayoutParams();
            lp.width = w;
            lp.height = w;
            img.setLayoutParams(lp);

            ImageLoader2.loadImageWithCallbacks(context, item.getImage(), img, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        } else {
            // A null URL also cancels a load still pending for the recycled row.
            ImageLoader2.loadImageWithCallbacks(context, null, (ImageView) helper.getView(R.id.image), R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        }

        // Even positions show the left divider and odd positions show the right one. Both are set
        // each time because the row view is recycled.
        if (item.getPosition() % 2 == 0) {
            helper.getView(R.id.line_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.line_right).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line_left).setVisibility(View.GONE);
            helper.getView(R.id.line_right).setVisibility(View.VISIBLE);
        }
        // Both branches call setCompoundDrawable, so a recycled row always has its badge state set
        // explicitly from this item's flag.
        if (item.selfMerchantFlag==1){//自营标签
            MiscUtil.setCompoundDrawable((TextView) helper.getView(R.id.productName), R.drawable.ziy_solid, DirectionDrawable.LEFT);
        }else {
            MiscUtil.setCompoundDrawable((TextView) helper.getView(R.id.productName), R.drawable.ziy_solid, DirectionDrawable.EMPTY);
        }
    }
}
