/*
 * Configures the shared condition-page screen as a nearby-hospital list, with one list that also
 * backs the adapter. Replies arrive through onRequestSucceededWithParams, so the empty-result
 * message can depend on whether the request had a type_id filter. hasMore is derived from the
 * accumulated row count and the inherited page size. Pulling up calls requestData while hasMore
 * holds; otherwise it shows a "no more data" toast and ends the load.
 */
package com.brabevel.doctor.ui.activity;

import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.NearbyHospitalAdapter;
import com.brabevel.doctor.bean.NearbyHospitalBean;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseHospitalActivity extends ConditionPageBaseActivity {
    private List<NearbyHospitalBean.DataEntity> hospitals;
    private NearbyHospitalAdapter adapter;

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Unlike the doctor screen, the nearby option is turned on here.
        setNearbyEnabled(true);
        setTitle("附近医院");
        hospitals = new ArrayList<>();
        adapter = new NearbyHospitalAdapter(this, hospitals);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_nearby;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if (!hasMore) {
            showToast("没有更多数据了");
            onLoadDelayedComplete();
        } else {
            // 翻页
            requestData();
        }
    }

    @Override
    public String getRequestUrl() {
        return "http://api.example/AppApi/api1_5/Hospital/searchHospitalList";
    }


    @Override
    public BaseAdapter createAdapter() {
        return adapter;
    }

    @Override
    protected boolean shouldShowErrorPage() {
        return hospitals.size() == 0;
    }

    @Override
    public String[] getMenuTypes() {
        return new String[]{
                "type_Point",
                "type_Hospital",
                "NEARBY_MENU_TYPE_TEXT"
        };
    }

    @Override
    protected void onRequestSucceededWithParams(String json, String url, Map<String, String> params) {
        super.onRequestSucceededWithParams(json, url, params);
        NearbyHospitalBean bean = NearbyHospitalBean.fromJson(json);
        if (bean != null && bean.getCode() == 200) {
            // Only page 1 clears the list; later pages append to it.
            if (currentPage == 1) {
                hospitals.clear();
            }
            List<NearbyHospitalBean.DataEntity> data = bean.getData();
            if (data != null) {
                hospitals.addAll(data);
            }
            adapter.notifyDataSetChanged();
            int realItemCount = hospitals.size();
            // pageSize is a string parsed here, and a non-numeric value would throw
            // NumberFormatException. Example: with a page size of 20, 40 rows sets hasMore to true
            // and 35 rows sets it to false.
            setHasMore((realItemCount % Integer.parseInt(pageSize)) == 0);

            if (currentPage == 1 && realItemCount == 0) {
                // With no type_id, the message says the city has no phone registration service.
                // With a type_id, it says no hospital has that specialty.
                if (TextUtils.isEmpty(params.get("type_id"))) {
                    progressView.showMessage(true, "该城市暂未开通手机挂号服务");
                } else {
                    progressView.showMessage(true, "没有该优势科室的医院\n可去综合医院就诊");
                }
            }
            // On a later page, shows the "no more data" toast when the reply had no data list or
            // the whole list is empty.
            if (currentPage > 1 && (data == null || realItemCount == 0)) {
                showToast("没有更多数据了");
            }
        } else {
            showToast("加载失败，请稍候再试");
            progressView.showMessage(true, "加载失败，点此重试");
        }
    }

    @Override
    public void onHospitalClick(NearbyHospitalBean.DataEntity entity) {
        super.onHospitalClick(entity);
    }

    @Override
    public void onSelectionChanged(String accessType, HashMap<String, String> requestParams) {
        /**
         * 类型改变,需要清除原adapter的数据
         */
        hospitals.clear();
        // The list is cleared and redrawn before the base class handles the new selection.
        adapter.notifyDataSetChanged();
        super.onSelectionChanged(accessType, requestParams);
    }

    @Override
    public int getTotalCount() {
        // Returns -1 before onViewsReady has created the list.
        return hospitals == null ? -1 : hospitals.size();
    }

    public boolean isLocationRequired() {
        return false;
    }

}
