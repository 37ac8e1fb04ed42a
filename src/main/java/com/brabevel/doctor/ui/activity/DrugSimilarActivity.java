/*
 * Shows drugs related to one drug in two sections: a header list of same-ingredient drugs, fetched
 * once as a fixed first page of five, and a paged list of same-effect drugs in the main
 * pull-to-refresh list. onCreate resolves the drug id and title and requests the congruent type.
 * That response, whether it succeeds or fails, chains into the same-effect request, and pulling
 * from the end fetches further same-effect pages. Responses share one request code and are told
 * apart by the "type" parameter passed back with them. A floating title bar, updated on every
 * scroll, labels the section at the top.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.DrugSimilarBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.ui.widget.StretchedListView;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同类药品
 */
public class DrugSimilarActivity extends BasePullToListViewWithProgressActivity {
    /**
     * Sent as the "type" request parameter and compared against it again when a response arrives,
     * to route the result.
     */
    public static final int TYPE_CONGRUENT  = 1;
    public static final int TYPE_SAME_EFFECT= 2;
    
    private View congruentHeaderView;
    private View titleHeaderView;
    private View titleLayout;
    /**
     * Stays 0 when neither a drug bean nor a "drug_id" extra is present.
     */
    private int drugId;
    private StretchedListView congruentListView;
    private DrugListAdapter adapter;
    private TextView titleText;
    private TextView titleTipsText;
    /**
     * Backing list of the main adapter; after an empty first page it holds a single null entry as
     * a marker.
     */
    private List<DrugBean> effectDrugs   = new ArrayList<DrugBean>();
    private List<DrugBean> congruentDrugs= new ArrayList<DrugBean>();
    
    /**
     * Only supplies id and name; onCreate gives priority to a serialized "drug_bean" extra when
     * one is present.
     */
    public static Intent createIntent(Context context, int drugId, String name) {
        Intent intent = new Intent(context, DrugSimilarActivity.class);
        intent.putExtra("drug_id", drugId);
        intent.putExtra("drug_name", name);
        return intent;
    }
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_durg_main_similar;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            DrugBean drug = (DrugBean)getIntent().getSerializableExtra("drug_bean");
            if(drug != null) {
                drugId= drug.getId();
                setTitle(DrugListAdapter.DrugNameFormatter.buildTitle(drug.getName(), drug.getBrand_name(), drug.getGeneric_name()));
            } else {
                int id = getIntent().getIntExtra("drug_id", 0);
                String name = getIntent().getStringExtra("drug_name");
                drugId= id;
                setTitle(TextUtils.isEmpty(name) ? "同类药" : name);
            }
            
            // The adapter holds effectDrugs itself, so later edits to that list appear after
            // notifyDataSetChanged.
            adapter= new DrugListAdapter(this, false, effectDrugs, false);
            
            pullToRefreshListView.setAdapter(adapter);
            pullToRefreshListView.setOnItemClickListener(adapter);
            
            progressView.showLoading();
            
            // Both headers are inflated without a parent and only attached to the list once there
            // is data for them.
            congruentHeaderView = getLayoutInflater().inflate(R.layout.gz_durg_main_similar_head_congruently, null);
            congruentListView   = (StretchedListView) congruentHeaderView.findViewById(R.id.lv_drug_similar_congruently);
            
            titleHeaderView= getLayoutInflater().inflate(R.layout.gz_drug_main_similar_head_title, null);
            // These are looked up in the activity's own layout, not inside titleHeaderView, so
            // they form a bar separate from the list header.
            titleText      = (TextView) findViewById(R.id.tv_drug_main_similar_title);
            titleTipsText  = (TextView) findViewById(R.id.tv_drug_main_similar_title_tips);
            titleLayout    = findViewById(R.id.ll_drug_main_similar_title);
            
        } catch (Exception e) {}
        
        // Sits after the try block, so the first request is sent even when the setup above throws.
        requestDrugs(TYPE_CONGRUENT);
    }
    
    /**
     * Congruent requests are always page 1 with 5 rows, while same-effect requests use the base
     * class's currentPage and pageSize. Every type shares request code 0, so callers rely on the
     * "type" parameter to route the response.
     */
    private void requestDrugs(int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppUtil.buildSign());
        params.put("drug_id", String.valueOf(drugId));
        params.put("type", String.valueOf(type));
        
        if(type == TYPE_CONGRUENT) {
            params.put("page", "1");
            params.put("row", "5");
        } else {
            params.put("page", String.valueOf(currentPage));
            params.put("row", String.valueOf(pageSize));
        }
        
        sendRequest(0, "http://app.example/AppApi/api1_5/Drug/getRelatedDrugList", params);
    }
    
    @Override
    protected void onRequestErrorWithParams(String errorResponse, String tag, Map<String, String> params) {
        super.onRequestError(errorResponse, tag);
        
        if(params.get("type").equals(String.valueOf(TYPE_CONGRUENT))) {
            progressView.showLoading();
            requestDrugs(TYPE_SAME_EFFECT);
        } else {
            showToast("加载失败，请稍候再试");
        }
    }
    
    @Override
    protected void onRequestSucceededWithParams(String response, String tag, Map<String, String> params) {
        super.onRequestSucceeded(response, tag);
        
        DrugSimilarBean result = DrugSimilarBean.fromJson(response);
        if(result != null && result.getCode() == 200) {
            List<DrugBean> drugs = result.getData();
            
            if(params.get("type").equals(String.valueOf(TYPE_SAME_EFFECT))) {
                progressView.setProgress(false);
                
                // The first page replaces the list. Example: page 1 returns [] so effectDrugs
                // becomes [null], which has size 1 but is not treated as real data below.
                if(currentPage == 1) {
                    effectDrugs.clear();
                    if(drugs == null || drugs.size() == 0) {
                        // will check if effectDrugs'length > 0 && effectDrugs.get(0) == null
                        effectDrugs.add(null);
                    }
                }
                
                // An empty later page leaves the list unchanged and only tells the user nothing
                // more exists.
                if(currentPage > 1 && (drugs == null || drugs.size() == 0)) {
                    showToast("没有更多数据了");
                } else if(drugs != null) {
                    effectDrugs.addAll(drugs);
                }
                adapter.notifyDataSetChanged();
                
                // Removing before adding keeps the header from being attached twice across pages;
                // it comes back only when the first entry is a real drug.
                getListView().removeHeaderView(titleHeaderView);
                if(effectDrugs.size() > 0 && effectDrugs.get(0) != null) {
                    getListView().addHeaderView(titleHeaderView);
                }
                
            } else {
                // A successful congruent response starts the same-effect request first, then fills
                // the congruent header.
                progressView.showLoading();
                requestDrugs(TYPE_SAME_EFFECT);
                
                showCongruentDrugs(drugs);
            }

        } else {
            
            // A non-200 or unparsable result follows the same route as a network error.
            if(params.get("type").equals(String.valueOf(TYPE_CONGRUENT))) {
                progressView.showLoading();
                requestDrugs(TYPE_SAME_EFFECT);
            } else {
                showToast("加载失败，请稍候再试");
            }
            
        }
    }
    
    @Override
    protected boolean isPullDownEnabled() {
        return false;
    }
    
    @Override
    protected boolean isPullFromEndEnabled() {
        return true;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        requestDrugs(TYPE_SAME_EFFECT);
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // hasMore comes from the base class; when it is false no request is sent and the loading
        // state is closed.
        if(!hasMore) {
            showToast("没有更多数据了");
            onLoadDelayedComplete();
        } else {
            requestDrugs(TYPE_SAME_EFFECT);
        }
    }
    
    @Override
    public void onRetryClick() {
        // Both types are requested directly, and the congruent response, successful or not, also
        // requests the same-effect type again.
        super.onRetryClick();
        requestDrugs(TYPE_CONGRUENT);
        requestDrugs(TYPE_SAME_EFFECT);
    }
    
    /**
     * Copies the result into congruentDrugs for the scroll and error-page checks, while the header
     * list gets its own adapter over the passed list. The main adapter is notified at the end
     * because attaching or removing the header changes the rows it shows.
     */
    private void showCongruentDrugs(List<DrugBean> drugs) {
        congruentDrugs.clear();
        if(drugs != null) {
            congruentDrugs.addAll(drugs);
        }
        if(drugs != null && drugs.size() > 0) {
            
            // Removed first, so repeated results never attach a second copy of the header.
            getListView().removeHeaderView(congruentHeaderView);
            getListView().addHeaderView(congruentHeaderView);
            
            DrugListAdapter adapter = new DrugListAdapter(this, false, drugs, false);
            congruentListView.setAdapter(adapter);
            congruentListView.setOnItemClickListener(adapter);
            
            // Asks the stretched list to measure again so it sizes to the new rows.
            congruentListView.requestLayout();
            
        } else {
            getListView().removeHeaderView(congruentHeaderView);
        }
        this.adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
        
        if (firstVisibleItem == 0) {
            titleLayout.setVisibility(View.INVISIBLE);
        }
        
        if (congruentDrugs.size() > 0) {
            if (firstVisibleItem == 1) {
                titleTipsText.setText(getResources().getString(R.string.gz_drug_similar_congruently));
                titleText.setText("同成分药品");
                titleLayout.setVisibility(View.VISIBLE);
            } else if (firstVisibleItem > 1 && (effectDrugs.size() > 0)) {
                titleTipsText.setText(getResources().getString(R.string.gz_drug_similar_same_effect));
                titleText.setText("同作用药品");
                titleLayout.setVisibility(View.VISIBLE);
            }
        } else if (effectDrugs.size() > 0) {
            titleTipsText.setText(getResources().getString(R.string.gz_drug_similar_same_effect));
            titleText.setText("同作用药品");
            titleLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected boolean shouldShowErrorPage() {
        return congruentDrugs.size() == 0 && effectDrugs.size() == 0;
    }
    
}
