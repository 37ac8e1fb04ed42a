/*
 * Lists the shops the user follows, with paged loading by BaseListFragment, JSON parsing into
 * FavVender rows, and a reload on every resume except the first. Each row shows the shop logo,
 * name, follower count and item count, plus three score rows drawn by
 * ProductDescFragment.setScoreView. Tapping a row opens the shop URL in WebViewActivity. A delete
 * button, after a confirmation dialog, posts to the attention endpoint. onRequestSucceeded tells
 * that response apart from list pages by URL and reloads after success.
 */
package com.brabevel.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.favvender.FavVender;
import com.brabevel.mall.bean.favvender.FavVenderData;
import com.brabevel.mall.bean.favvender.FavVenderModel;
import com.brabevel.mall.util.PageTracker;

import java.util.List;
import java.util.Map;

public class MallVenderFavoritesFragment extends BaseListFragment<FavVender> {
    /**
     * These URLs are compared against the action in onRequestSucceeded. The delete uses the
     * attention endpoint with a flag parameter.
     */
    private String deleteMethod = ApiHelper.getMethodUrl("vender.venderAttention");
    private String listMethod = ApiHelper.getMethodUrl("vender.venderAttentionList");
    @Override
    public List<FavVender> parseResponse(String resp){
        FavVenderModel model = ApiHelper.parseJson(resp, FavVenderModel.class);
        FavVenderData data = model == null ? null : model.getData();
        return data == null ? null : data.getVenderAttentionList();
    }

    @Override
    public void loadData(){
        // Unlike the product list, the page key here is pageNumber, the page size is 15, and no
        // explicit "method" entry is added.
        Map<String, String> params = ApiHelper.getParams("vender.venderAttentionList");
        params.put("pageNumber",String.valueOf(currentPage));
        params.put("pageSize","15");
        sendRequest(1, listMethod, params);
    }
    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because the base class loads the first page. Every later
        // resume reloads, for example after returning from a shop page.
        if(isFirstResume){
            isFirstResume = false;
        }else{
            loadData();
        }
    }

    @Override
    public int getItemLayoutId(){
        return R.layout.mall_seller_item_swipe;
    }

    @Override
    public void bindItem(final FavVender item, View child){
        ImageView logoView = (ImageView) child.findViewById(R.id.product_seller_logo);
        // An empty logo URL hides the image view instead of loading a placeholder.
        if(StringUtils.isNotEmpty(item.getShopLogo())){
            ImageLoader2.loadImageWithCallbacks(getContext(), item.getShopLogo(), logoView, 0, 0);
        }else {
            logoView.setVisibility(View.GONE);
        }
        ((TextView)child.findViewById(R.id.product_seller_name)).setText(item.getVenderName());
        ((TextView)child.findViewById(R.id.attention_count)).setText(String.valueOf(item.getVenderAttentionTotal()));
        ((TextView)child.findViewById(R.id.item_count)).setText(String.valueOf(item.getItemCount()));

        child.findViewById(R.id.product_seller_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackEvent(getContext(), "event_productshop");
                startActivity(WebViewActivity.createIntentShowTitle(getContext(), item.getShopUrl(), false));
            }
        });
        LinearLayout descScore = (LinearLayout) child.findViewById(R.id.product_desc_score);
        // For each of the description, service and delivery ratings, passes isAdded(), the item's
        // LowOrTop indicator and its score, together with the matching row layout.
        ProductDescFragment.setScoreView(isAdded(), getContext(), item.getShopDescLowOrTop(), descScore, item.getShopDescScore());

        LinearLayout serviceScore = (LinearLayout) child.findViewById(R.id.product_service_score);
        ProductDescFragment.setScoreView(isAdded(), getContext(), item.getShopConsultLowOrTop(), serviceScore, item.getShopConsultScore());

        LinearLayout deliverScore = (LinearLayout) child.findViewById(R.id.product_deliver_score);
        ProductDescFragment.setScoreView(isAdded(), getContext(), item.getShopSpeedLowOrTop(), deliverScore, item.getShopSpeedScore());

        child.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("是否删除该店铺？");
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete is keyed by the attention record id, not by a vendor id.
                        deleteAttention(item.getVenderAttentionId());
                    }
                });
                dialog.create().show();
            }
        });
    }
    @Override
    public String getEmptyMessage2(){
        return "您还没有收藏店铺";
    }

    @Override
    public int getEmptyIconRes(){
        return R.mipmap.gz_ico_nsc;
    }

    private void deleteAttention(int id){
        Map<String, String> params = ApiHelper.getParams("vender.venderAttention");
        // flag is sent as "0" along with the attention record id. As with product deletion,
        // request code 0 is used.
        params.put("flag","0");
        params.put("venderAttentionId",String.valueOf(id));
        sendRequest(0, deleteMethod, params);
    }
    @Override
    protected void onRequestSucceeded(String resp, String action) {
        // A delete response is recognised by its URL, and list pages go to the base class. A
        // result of 1 reloads the current page. Otherwise the toast shows the server's
        // description, or a default failure text when that description is null or blank.
        if(action.equals(deleteMethod)){
            DefaultResult result = ApiHelper.parseJson(resp, DefaultResult.class);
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
