/*
 * Lists the diseases a drug treats, or in high-incidence mode the diseases for a tag id, as a
 * paged pull-to-refresh list. onCreate sets the title from the intent and calls requestDiseases,
 * which sends the inherited currentPage and pageSize. onRequestSucceeded replaces the shared
 * diseases list on page 1 and appends to it on later pages, then notifies treatsAdapter, which
 * renders that same list and handles item clicks. The paging state (currentPage, pageSize,
 * hasMore) and progressView come from the base class.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.adapter.DrugDiseaseAdapter;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.DrugDiseaseBean;
import com.brabevel.doctor.bean.DrugDiseaseListBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrugMainlyTreatsActivity extends BasePullToListViewWithProgressActivity {

    /**
     * Compile-time switch: when false, the isHighDisease extra is ignored and the list is always
     * queried by drug id.
     */
    public static final boolean ENABLE_HIGH_DISEASE = true;//是否开启高发病功能

    private DrugDiseaseAdapter treatsAdapter;
    private int drugId;
    /**
     * When true, drugId holds the tag id passed to createHighDiseaseIntent rather than a drug id.
     */
    private boolean highDisease = false;
    /**
     * treatsAdapter gets this same list instance, so the list must be changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<DrugDiseaseBean> diseases = new ArrayList<>();

    public static Intent createIntent(Context context, int drugId, String string) {
        Intent intent = new Intent(context, DrugMainlyTreatsActivity.class);
        intent.putExtra("drug_id", drugId);
        intent.putExtra("drug_name", string);
        return intent;
    }

    public static Intent createHighDiseaseIntent(Context context, int drugId, String string, boolean isHighDisease) {
        Intent intent = new Intent(context, DrugMainlyTreatsActivity.class);
        intent.putExtra("drug_id", drugId);
        intent.putExtra("drug_name", string);
        intent.putExtra("isHighDisease", isHighDisease);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter also serves as the list's item click listener.
        treatsAdapter = new DrugDiseaseAdapter(this, false, diseases);
        pullToRefreshListView.setAdapter(treatsAdapter);
        pullToRefreshListView.setOnItemClickListener(treatsAdapter);

        try {
            // A DrugBean extra takes precedence: its id and formatted name are used, and
            // highDisease stays false even if the flag was sent.
            DrugBean drug = (DrugBean) getIntent().getSerializableExtra("drug_bean");
            if (drug != null) {
                drugId = drug.getId();
                String title = DrugListAdapter.DrugNameFormatter.buildTitle(drug.getName(), drug.getBrand_name(), drug.getGeneric_name());
                setTitle(title);
            } else {
                drugId = getIntent().getIntExtra("drug_id", 0);
                String drugName = getIntent().getStringExtra("drug_name");
                if (ENABLE_HIGH_DISEASE) {
                    highDisease = getIntent().getBooleanExtra("isHighDisease", false);
                    if (highDisease) {
                        // A missing or empty name falls back to a fixed title for the current
                        // mode.
                        setTitle(TextUtils.isEmpty(drugName) ? "高发疾病" : drugName);
                    } else {
                        setTitle(TextUtils.isEmpty(drugName) ? "主治" : drugName);
                    }
                } else {
                    setTitle(TextUtils.isEmpty(drugName) ? "主治" : drugName);
                }
            }

        }catch (Exception e){

        }
        requestDiseases();
    }


    @Override
    protected boolean isPullDownEnabled() {
        return true;
    }

    @Override
    protected boolean isPullFromEndEnabled() {
        return true;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        requestDiseases();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // With no further pages the pull-up is ended at once and no request is sent.
        if(!hasMore){
            showToast("没有更多数据了");
            onLoadDelayedComplete();
        }else {
            requestDiseases();
        }
    }

    @Override
    protected void onRequestError(String msg, String requestTag) {
        super.onRequestError(msg, requestTag);
        // Only a toast is shown here; rows that were already loaded stay in the list.
        showToast("加载失败，请稍候再试");
    }

    @Override
    protected void onRequestSucceeded(String response, String requestTag) {
        super.onRequestSucceeded(response, requestTag);
        DrugDiseaseListBean list = DrugDiseaseListBean.fromJson(response);
        if(list != null && list.getCode() == 200){
            List<DrugDiseaseBean> data = list.getData();
            // Page 1 is a fresh load, so earlier items are dropped; if page 1 returns no items,
            // the list stays empty and the empty message is shown.
            if(currentPage == 1){
                diseases.clear();
                if(data == null || data.size() == 0){
                    progressView.showEmpty("(数据正在完善中...)", R.color.transparent);
                }
            }
            // For example, page 3 returning null or an empty list only shows a toast and keeps the
            // rows already shown; a non-empty page is appended.
            if(currentPage > 1 && (data == null || data.size() == 0)){
                showToast("没有更多数据了");
            }else if (data != null) {
                diseases.addAll(data);
            }
            treatsAdapter.notifyDataSetChanged();
        }else {
            showToast("加载失败，请稍候再试");
        }
    }

    // High-incidence mode queries by tag id, otherwise by drug id
    private void requestDiseases(){
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppUtil.buildSign());
        params.put("page", String.valueOf(currentPage));
        params.put("row", String.valueOf(pageSize));
        // Both modes send the same token, page and row parameters; only the id key and the
        // endpoint differ.
        if (highDisease) {
            params.put("tag_id", String.valueOf(drugId));
            sendRequest(0, "http://api.example/AppApi/api1_5/Disease/getGaofaList", params);
        } else {
            params.put("drug_id", String.valueOf(drugId));
            sendRequest(0, "http://api.example/AppApi/api1_5/Drug/getDrugDiseaseList", params);
        }
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Retry asks again for the current page in the current mode.
        requestDiseases();
    }

    @Override
    protected boolean shouldShowErrorPage() {
        // True only while no disease has been loaded; once rows exist this returns false even if a
        // later request fails.
        return diseases.size() == 0;
    }

}
