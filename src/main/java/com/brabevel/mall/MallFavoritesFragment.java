/*
 * Lists the user's favorite products in a paged list run by BaseListFragment, and lets each one be
 * opened or removed. loadData requests the current page, parseResponse extracts the favorites list
 * from the JSON, and bindItem fills one row per product. Each row opens the product on tap and has
 * a delete button that asks for confirmation first. A confirmed delete posts to a separate URL.
 * onRequestSucceeded tells the two responses apart by URL and reloads the list after a successful
 * delete. The list is also reloaded on every resume except the first.
 */
package com.brabevel.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.search.SearchProduct;
import com.brabevel.mall.bean.search.SearchProductData;
import com.brabevel.mall.bean.search.SearchProductModel;
import com.brabevel.mall.util.PageTracker;

import java.util.List;
import java.util.Map;

public class MallFavoritesFragment extends BaseListFragment<SearchProduct> {
    /**
     * Full URLs are kept in fields so that onRequestSucceeded can compare the action string
     * against deleteMethod.
     */
    private String deleteMethod = ApiHelper.getMethodUrl("favorites.favoritesDelete");
    private String listMethod = ApiHelper.getMethodUrl("favorites.favoritesList");
    @Override
    public List<SearchProduct> parseResponse(String resp){
        SearchProductModel model = ApiHelper.parseJson(resp, SearchProductModel.class);
        SearchProductData data = model == null ? null : model.getData();
        return data == null ? null : data.getFavoritesList();
    }

    @Override
    public void loadData(){
        Map<String, String> params = ApiHelper.getParams("favorites.favoritesList");
        params.put("method","favorites.favoritesList");
        // currentPage comes from the base class, and each page holds 20 items.
        params.put("pageNo",String.valueOf(currentPage));
        params.put("pageSize","20");
        sendRequest(1, listMethod, params);
    }

    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped. Every later one reloads, for example on returning from a
        // product opened from this list.
        if(isFirstResume){
            isFirstResume = false;
        }else{
            loadData();
        }
    }

    @Override
    public int getItemLayoutId(){
        return R.layout.mall_favorites_item;
    }

    @Override
    public void bindItem(final SearchProduct item, View child){
        ImageView productImage = (ImageView) child.findViewById(R.id.product_image);
        // The same resource serves as both the loading image and the error image.
        ImageLoader2.loadImageWithCallbacks(getContext(), item.getMainimg3(), productImage, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        ((TextView)child.findViewById(R.id.product_title)).setText(item.getProductName());
        ((TextView)child.findViewById(R.id.product_price)).setText(StringUtils.isNotEmpty(item.getPrice()) ? item.getPrice().replace("\u00a5", "") : "");
        ((TextView)child.findViewById(R.id.phone_freeshipping)).setVisibility(View.GONE);
        TextView sumView = (TextView) child.findViewById(R.id.product_sale_sum);
        // The sales and seller views are null-checked, so the row layout may leave them out.
        if(sumView != null)
            sumView.setText("销量 " + item.getSalesCount());
        TextView infoView = (TextView) child.findViewById(R.id.product_sale_info);
        if(infoView != null){
            // A seller count of 1 or less shows only the vendor name. A count of 3 shows the name,
            // then 等, then 3, then 家在售.
            if(item.getSellerCount() <= 1){
                infoView.setText(item.getVenderName());
            }else {
                infoView.setText(item.getVenderName() + "等" + item.getSellerCount() + "家在售");
            }
        }
        TextView chajiaView = (TextView) child.findViewById(R.id.product_chajia);
        View phoneIcon = child.findViewById(R.id.phone_only);
        if(phoneIcon != null){
            phoneIcon.setVisibility(StringUtils.isEmpty(item.getPriceSpare())? View.GONE : View.VISIBLE);
        }
        // The phone-only icon shows for any non-empty spare price. The savings label hides for "0"
        // as well as for empty. So "5" shows both, while "0" shows only the icon.
        if(chajiaView != null){
            String sparePrice = StringUtils.isEmpty(item.getPriceSpare()) || item.getPriceSpare().equals("") ? "0" : item.getPriceSpare();
            if(sparePrice.equals("0")){
                chajiaView.setVisibility(View.GONE);
            }else {
                chajiaView.setVisibility(View.VISIBLE);
                chajiaView.setText("省"+item.getPriceSpare()+"元");
            }
        }

        // Promotion badges show only for values above zero. Zero or negative values hide them.
        child.findViewById(R.id.product_jian).setVisibility(item.getPromotionCut() > 0  ? View.VISIBLE : View.GONE);
        child.findViewById(R.id.product_zeng).setVisibility(item.getPromotionSend() > 0 ? View.VISIBLE : View.GONE);
        child.findViewById(R.id.product_back).setVisibility(item.getRebatePercent() > 0 ? View.VISIBLE : View.GONE);
        // The id is captured as final for the click listeners, and item is final for the image URL
        // passed on open.
        final int id = item.getId();
        child.findViewById(R.id.all_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackEvent(getActivity(), "event_favoriteproduct");
                ActivityRouter.openProduct(getActivity(), id, item.getMainimg3());
            }
        });
        child.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("是否删除该商品？");
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Only the positive button acts. The negative one just closes the dialog.
                dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFavorite(id);
                    }
                });
                dialog.create().show();
            }
        });
    }
    @Override
    public String getEmptyMessage2(){
        return "您还没有收藏商品";
    }

    @Override
    public int getEmptyIconRes(){
        return R.mipmap.gz_ico_nsc;
    }

    private void deleteFavorite(int productId){
        Map<String, String> params = ApiHelper.getParams("favorites.favoritesDelete");
        params.put("method","favorites.favoritesDelete");
        // The single product id is sent as "ids" with request code 0. Its response is routed in
        // onRequestSucceeded by URL.
        params.put("ids",String.valueOf(productId));
        sendRequest(0, deleteMethod, params);
    }
    @Override
    protected void onRequestSucceeded(String resp, String action) {
        // A delete response is recognised by its URL. Anything else, including list pages, goes to
        // the base class. A result of 1 reloads the current page. Otherwise the toast shows the
        // server's description, or a default failure text when that description is null or blank.
        if(action.equals(deleteMethod)){
            DefaultResult result = ApiHelper.parseJson(resp,DefaultResult.class);
            if(result != null && result.getResult() == 1){
                showToast("取消收藏成功");
                loadData();
            }else {
                String msg = result == null ? null : result.getResultDescription();
                showToast(msg == null || msg.trim().length() == 0 ? "取消收藏失败" : msg);
            }
        }else {
            super.onRequestSucceeded(resp,action);
        }
    }
}
