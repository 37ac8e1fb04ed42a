/*
 * Shows a paged, pull-to-refresh list of recommended medicines for one disease tag and opens a web
 * page for a tapped item. createIntent packs the tag id and name as extras, and initViews reads
 * them, binds the adapter to the shared medicines list and starts a refresh. Refresh, load-more
 * and retry all go through loadRecommendDrugs. onRequestSucceeded appends each returned page to
 * the list. Failures show a retry view on page 1 and a toast on later pages.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.MedicineBoxAdapter;
import com.brabevel.doctor.bean.MedicineBoxBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicineOnListActivity extends
        BasePullToListViewWithProgressActivity implements
        AdapterView.OnItemClickListener {

    public static final String TAG_NAME = "tag_name";
    public static final String TAG_ID = "tag_id";
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.initViews();
    }

    public static final Intent createIntent(Context context, int id,String name) {
        Intent intent = new Intent(context, MedicineOnListActivity.class);
        intent.putExtra(TAG_ID, id);
        intent.putExtra(TAG_NAME,name);
        return intent;
    }

    @Override
    protected void initViews() {
        try {
            // A missing id extra leaves tagId at 0, which later makes the request search by name
            // instead of by id.
            tagId = getIntent().getIntExtra(TAG_ID, 0);
            tagName = getIntent().getStringExtra(TAG_NAME);
        } catch (Exception e) {
        }

        this.adapter = new MedicineBoxAdapter(this.context, this.medicines);
        this.pullToRefreshListView.setAdapter(adapter);

        // Starts the first load 800 ms after setup by triggering the refresh gesture, which runs
        // onRefreshStart.
        pullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                pullToRefreshListView.setRefreshing();
            }

        }, 800);
        pullToRefreshListView.setOnItemClickListener(this);
        this.setTitle(tagName+"榜单");
    }

    @Override
    protected boolean isPullFromEndEnabled() {
        return true;
    }

    @Override
    protected boolean isPullDownEnabled() {
        return true;
    }

    private List<MedicineBoxBean> medicines = new ArrayList<MedicineBoxBean>();
    private MedicineBoxAdapter adapter;
    private int tagId;
    private String tagName;

    @Override
    protected void onRequestSucceeded(String content, String url) {
        super.onRequestSucceeded(content, url);

        // Results are appended, never replacing the list; refresh and retry clear it before
        // fetching page 1. An empty page after the first only triggers an end-of-list toast.
        MedicineBoxBean result = JSONHelper.getObject(content, MedicineBoxBean.class);
        if (result != null && result.getCode() == 200) {
            if(result.data != null && !result.data.isEmpty()) {
                medicines.addAll(result.data);
                adapter.notifyDataSetChanged();
            }
            else if(currentPage != 1){
                showToast("当前已是最后一页");
            }
        } else {
            // A failed first page has nothing to show, so the full retry view replaces the list;
            // later pages keep the loaded rows and only toast.
            if(currentPage == 1){
                progressView.showError(true, getResources().getString(R.string.gz_load_again));
            } else {
                showToastRes(R.string.gz_load_error);
            }
        }

    }

    @Override
    protected void onRequestError(String content, String url) {
        super.onRequestError(content, url);
        if (currentPage == 1) {
            progressView.showError(true, getResources().getString(R.string.gz_load_again));
        } else {
            ToastUtil.showToast(context, "获取数据失败，" + content.toString());
        }
    }

    @Override
    synchronized protected void onRefreshStart() {
        super.onRefreshStart();
        medicines.clear();
        adapter.notifyDataSetChanged();
        loadRecommendDrugs();
    }

    @Override
    synchronized protected void onLoadMoreStart() {
        super.onLoadMoreStart();
        loadRecommendDrugs();
    }

    private void loadRecommendDrugs() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + currentPage);
        // The id wins when set: tagId 5 sends disease_id=5 with no name, while tagId 0 sends
        // disease_name.
        if (tagId != 0) {
            params.put("disease_id", "" + tagId);
        } else {
            params.put("disease_name", tagName);
        }
        params.put("token", AppUtil.buildSign());
        sendRequest(0, "http://api.health.example/AppApi/api1_5/Disease/getRecommendDrugsList", params);
    }

    @Override
    public void onRetryClick() {
        progressView.showLoading();
        // Resets paging so the request and the error handling both treat this as the first page.
        currentPage = 1;
        medicines.clear();
        adapter.notifyDataSetChanged();
        loadRecommendDrugs();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position is one ahead of the list index, so row position 1 reads
        // medicines.get(0).
        MedicineBoxBean bean = this.medicines.get(i-1);
        if(bean!=null) {
            this.context.startActivity(WebViewActivity.createUrlIntent(this.context, "" + bean.getId()));
        }
    }
}
