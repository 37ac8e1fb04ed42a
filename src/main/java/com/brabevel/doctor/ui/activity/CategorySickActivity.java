/*
 * Shows a paged list of diseases, 20 per page, for one category or type id passed through the
 * intent. The "type" extra chooses the source. Type 1 lists diseases by category_id. Any other
 * value lists hot diseases by type_id, and type 0 also adds a suffix to the title and shows a
 * button that opens SubjectSickActivity with the same id and name. Only pull-up paging is enabled:
 * the page counter moves forward after a non-empty reply, and an empty later page sets noMoreData.
 * Tapping a disease opens FindDrugActivity for it.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SickAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.ui.base.ShadowBaseActivity;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategorySickActivity extends ShadowBaseActivity {

    private SickAdapter adapter;
    private int page = 1;
    private boolean noMoreData = false;

    /**
     * 0 when the extra is missing, which takes the type-based, hot-disease branch.
     */
    private int type;
    private String categoryId;
    private String categoryName;

    private List<SickBean> sicks = new ArrayList<SickBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView.setOnItemClickListener(this);
        // PULL_FROM_END allows only pull-up paging; there is no pull-down refresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        Intent it = getIntent();
        if(it != null) {
            type = it.getIntExtra("type", 0);
            categoryId = it.getStringExtra("categoryId");
            categoryName = it.getStringExtra("categoryName");
            subjectName.setText(categoryName);

            if(type == 0) {
                // Only type 0 gets the title suffix and the all-diseases button.
                subjectName.append("常见病");

                clearButton.setVisibility(View.VISIBLE);
                clearButton.setText("全部疾病");
            }

            // Without a category id no request is sent, and the progress view keeps its initial
            // state.
            if(StringUtils.isNotEmpty(categoryId)) {
                requestSicks();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear_btn:
                // Passes the same id and name to the subject screen, as subjectId and subjectName.
                Intent it = new Intent(this, SubjectSickActivity.class);
                it.putExtra("subjectId", categoryId);
                it.putExtra("subjectName", categoryName);
                startActivity(it);
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if(noMoreData) {
            showToast("当前已是最后一页");
            onLoadDelayedComplete();
            return;
        }
        requestSicks();
    }

    private void requestSicks() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        // A fixed page size of 20 rows.
        params.put("row", String.valueOf(20));
        params.put("token", AppUtil.buildSign());
        // Type 1 sends category_id; every other type sends type_id with is_hot=1 to a different
        // endpoint.
        if(type == 1) {
            // 按分类
            params.put("category_id", categoryId);
            sendRequest(0, "http://api.example/AppApi/api1_5/Disease/getCategoryDiseaseList", params);
        } else {
            // 按类型
            params.put("type_id", categoryId);
            params.put("is_hot", "1");
            sendRequest(0, "http://api.example/AppApi/api1_5/Disease/getTypeDisease", params);
        }
    }

    @Override
    protected void onRequestSucceeded(String json, String url) {
        super.onRequestSucceeded(json, url);
        BaseBean base = JSONHelper.getObject(json, BaseBean.class);
        // Only an empty list changes the paging state. A non-200 code, an empty data string or a
        // null list leaves page and noMoreData as they were.
        if(base.getCode() == 200) {
            String data = (String) JSONHelper.getField(json, "data", 0);
            if(StringUtils.isNotEmpty(data)) {
                List<SickBean> list = JSONHelper.getList(data, SickBean.class);
                if (list != null && !list.isEmpty()) {
                    sicks.addAll(list);
                    adapter.notifyDataSetChanged();
                    if(page == 1) {
                        progressView.setVisibility(View.GONE);
                    }
                    // The page counter moves only after rows arrive, so a failed request is
                    // retried with the same page.
                    page ++;
                } else if(list != null && list.isEmpty()){
                    if(page != 1) {
                        // 非首页时标记没有更多数据
                        noMoreData = true;
                    } else {
                        progressView.showMessage(true, "该分类下没有任何数据……");
                    }
                }
            }
        }
    }

    @Override
    protected void onRequestError(String content, String url) {
        super.onRequestError(content, url);
        if(page == 1) {
            progressView.showMessage(true, "加载失败，点此重试");
        } else {
            showToast("加载失败，稍后重试");
        }
    }

    @Override
    protected void onListInit() {
        // Binds the adapter to sicks, so rows appended in onRequestSucceeded appear after
        // notifyDataSetChanged.
        adapter = new SickAdapter(this, sicks);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions are one ahead of sicks: position 1 maps to sicks.get(0).
        SickBean dot = sicks.get(position - 1);
        if(dot != null) {
            startActivity(FindDrugActivity.createIntent(this, dot));
        }
    }

    @Override
    public void onRetryClick() {
        // Retry shows the loading view and restarts from page 1 with an empty list.
        progressView.showLoading();
        page = 1;
        noMoreData = false;
        sicks.clear();
        requestSicks();
    }

}
