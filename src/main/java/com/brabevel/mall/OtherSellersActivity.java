/*
 * Shows a dialog-style list of other sellers of one SKU, seeded from the Vender list in the launch
 * intent and re-sorted through the product.prouctVenderList API. newIntent puts the SKU id,
 * current vender id and list into the extras, and onCreate reads them before calling
 * super.onCreate, so listSize is set before the base class runs. allVenders keeps the list as
 * launched while displayedVenders backs the adapter: sorting by price replaces it with the server
 * response, and sorting by sales copies allVenders back without a request. Picking a row opens
 * that seller's product and closes the dialog.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.DialogBaseActivity;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.mall.adapter.VenderAdapter;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.product.vender.Vender;
import com.brabevel.mall.bean.product.vender.VenderData;
import com.brabevel.mall.bean.product.vender.VenderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 其他销售该商品的商家
 */
public class OtherSellersActivity extends DialogBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The vender list itself travels under EXTRA_LIST_SIZE; its size becomes listSize.
     */
    private static final String EXTRA_SKU_ID = "sku id";
    private static final String EXTRA_VENDER_ID = "vender id";
    private static final String EXTRA_LIST_SIZE = "list size";

    private String skuId;
    private String venderId;
    /**
     * The list as launched; replaced by the intent's list in onCreate and copied back into
     * displayedVenders whenever sales sorting is chosen.
     */
    private List<Vender> allVenders = new ArrayList<>();
    /**
     * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<Vender> displayedVenders = new ArrayList<>();
    private VenderAdapter adapter;
    private ListView listView;
    private RadioButton sortPriceButton;
    private int listSize = 0;
    /**
     * onClick sets 1 for price sorting; the value is sent as the type parameter.
     */
    private int sortType = 2; //默认按销量
    /**
     * onClick only assigns 0 or 1; sent as the flag parameter and shown by the up or down arrow
     * icon.
     */
    private int sortOrder = 0; //排序顺序
    private String venderListApi = ApiHelper.getMethodUrl("product.prouctVenderList");

    public static Intent newIntent(Context context, String skuId, String venderId, ArrayList<Vender> venders) {
        Intent intent = new Intent(context, OtherSellersActivity.class);
        intent.putExtra(EXTRA_SKU_ID, skuId);
        intent.putExtra(EXTRA_VENDER_ID, venderId);
        intent.putExtra(EXTRA_LIST_SIZE, venders);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            Intent intent = getIntent();
            skuId = intent.getStringExtra(EXTRA_SKU_ID);
            venderId = intent.getStringExtra(EXTRA_VENDER_ID);
            allVenders = intent.getParcelableArrayListExtra(EXTRA_LIST_SIZE);
            listSize = allVenders.size();

            super.onCreate(savedInstanceState);
            listView = (ListView) findViewById(R.id.vender_lv);


            sortPriceButton = (RadioButton) findViewById(R.id.price_btn);

            // Copies the entries so that allVenders stays untouched and can be restored by sales
            // sorting.
            displayedVenders.addAll(allVenders);
            adapter = new VenderAdapter(displayedVenders, this);
            listView.setAdapter(adapter);

            // With more than seven sellers the list height is fixed at 338dp converted to pixels;
            // seven or fewer keep the layout's own height.
            if(listSize>7){
                int height = DensityUtils.dpToPx(338.0F,this);
                LinearLayout.LayoutParams layoutParas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
                listView.setLayoutParams(layoutParas);
            }

            // Both sort buttons are handled by this activity's onClick.
            sortPriceButton.setOnClickListener(this);
            findViewById(R.id.sales_btn).setOnClickListener(this);

            listView.setOnItemClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected String getTitleText() {
        // For example, three sellers give 其他3个商家在售.
        return "其他" + listSize + "个商家在售";
    }

    /**
     * Sends the current sortType and sortOrder as type and flag with request code 0; the response
     * is handled in onRequestSuccess.
     */
    private void loadVenders() {
        Map<String, String> params = ApiHelper.getParams("product.prouctVenderList");
        params.put("method", "product.prouctVenderList");
        params.put("skuId", String.valueOf(skuId));
        params.put("productVenderId", venderId);
        params.put("type", String.valueOf(sortType));
        params.put("flag", String.valueOf(sortOrder));

        sendRequest(0, venderListApi, params);
    }

    @Override
    protected void onRequestSuccess(String result, String api) {
        VenderModel model = ApiHelper.parseJson(result, VenderModel.class);
        VenderData data = model == null ? null : model.getData();
        // A missing model or data leaves the current list unchanged.
        if (data == null) {
            return;
        }

        // The server list replaces only the displayed list, not allVenders, so switching back to
        // sales still restores the launched list.
        displayedVenders.clear();
        displayedVenders.addAll(data.getVenderList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestError(String error, String api) {
        super.onRequestError(error, api);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.product_vender_popup;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        Drawable drawable = null;

        // The first tap after sales keeps sortOrder and only shows its red arrow, and later taps
        // flip it. Example: sortType 2, sortOrder 0 gives a red up arrow and a request with type
        // 1, flag 0; the next tap sets sortOrder 1, a red down arrow and flag 1.
        if (v.getId() == R.id.price_btn) {
            if (sortType == 2) { //从销量排序切换到价格排序
                if (sortOrder == 0) {
                    drawable = getResources().getDrawable(R.mipmap.mall_arrow_up_red);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.mall_arrow_down_red);
                }
            } else {
                if (sortOrder == 0) {
                    sortOrder = 1;
                    drawable = getResources().getDrawable(R.mipmap.mall_arrow_down_red);
                } else {
                    sortOrder = 0;
                    drawable = getResources().getDrawable(R.mipmap.mall_arrow_up_red);
                }
            }

            if (drawable != null) {
                // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                // minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sortPriceButton.setCompoundDrawables(null, null, drawable, null);
            }

            sortType = 1;
            loadVenders();

        } else if (v.getId() == R.id.sales_btn) {
            if (sortType == 2) //已按销量排序
            {
                // Returns before any icon change or list restore.
                return;
            } else {
                sortType = 2;
                // Sales mode swaps in the plain arrow in the direction of the current sortOrder.
                if (sortOrder == 0) {
                    drawable = getResources().getDrawable(R.mipmap.mall_arrow_up);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.mall_arrow_down);
                }
            }

            //恢复传入的原始列表
            displayedVenders.clear();
            // Sales order is restored locally from the launched list; no request is sent.
            displayedVenders.addAll(allVenders);
            adapter.notifyDataSetChanged();
        }

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sortPriceButton.setCompoundDrawables(null, null, drawable, null);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from displayedVenders, so the position matches the order currently shown;
        // the dialog then closes.
        ActivityRouter.openProduct(this, displayedVenders.get(position).itemId,"");
        finish();
    }
}
