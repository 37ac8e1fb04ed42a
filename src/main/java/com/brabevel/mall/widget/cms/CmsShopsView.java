/*
 * Shows a shop floor: the first shop as a fixed image on the left and the rest in a horizontal
 * CmsRecycleView. bindShops splits the list by taking the first shop out of the caller's list into
 * firstShop, then binds the remaining list and adapter. Taps on the image or on the extend view
 * both open firstShop through the factory's shared element listener.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.faceunity.R;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.SpaceItemDecoration;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.List;

public class CmsShopsView extends CmsBaseLinearLayout {
    private LinearLayout parentLayout;
    private CmsRecycleView shopsRecyclerView;
    private List<CmsElement> shops;
    private ImageView startShopImage;
    private View extendClickView;
    private CmsElement firstShop;
    public static final int DEFAULT_HEIGHT = 140;

    public CmsShopsView(Context context) {
        super(context);
    }

    public CmsShopsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsShopsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void bindData(Object data) {

    }

    /**
     * 绑定店铺的列表
     */
    public void bindShops(Object data, RecyclerView.Adapter adapter, int height) {
        // The cast comes before the null check; the check on data still guards shops.size().
        shops = (List<CmsElement>) data;
        // Null or empty data returns early, leaving heights unset and firstShop unchanged.
        if (data == null || shops.size() == 0) {
            return;
        }
        firstShop = new CmsElement();
        parentLayout.getLayoutParams().height = ScreenUtils.dpToPx(context, height);
        // The image width is 50/272 of the pixel height with integer division, e.g. 136 px tall
        // gives 6800 / 272 = 25 px wide.
        startShopImage.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, height) * 50 / 272, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageLoader2.loadImage(context, shops.get(0).getImageUrl(), startShopImage);
        firstShop = shops.get(0);
        // Removing the first element changes the caller's list itself; afterwards it holds only
        // the shops after the first.
        shops.remove(0);
        shopsRecyclerView.bindData(data, adapter, height);
    }

    @Override
    public void initViews() {
        parentLayout = (LinearLayout) contentView.findViewById(R.id.parent);
        extendClickView = contentView.findViewById(com.brabevel.doctor.R.id.extend_click);
        shopsRecyclerView = (CmsRecycleView) contentView.findViewById(com.brabevel.doctor.R.id.shops_recycleview);
        // Adds 5 dp of spacing between shop items.
        shopsRecyclerView.getRecyclerView().addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(context, 5f)));
        shopsRecyclerView.getRecyclerView().setBackgroundResource(com.brabevel.doctor.R.color.common_background_color);
        startShopImage = (ImageView) contentView.findViewById(com.brabevel.doctor.R.id.start_shop);
        startShopImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopPage();
            }
        });
        extendClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopPage();
            }
        });
    }

    private void openShopPage() {
        // The check runs on the list after removal, so with exactly one shop the list is empty and
        // a tap does nothing.
        if (shops != null && shops.size() > 0) {
            CmsFloorViewFactory.elementClickListener.onClick(context, firstShop, 0, "", "");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return com.brabevel.doctor.R.layout.cms_shops_view;
    }

}
