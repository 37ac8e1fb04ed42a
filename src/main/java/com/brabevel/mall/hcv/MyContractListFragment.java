/*
 * Shows the user's contracts as a paged list and opens DetailActivity with the contract's "id" and
 * "code" when a row is tapped. loadData requests the page from "myContract.list", and
 * parseResponse turns the reply into the row list that bindItem draws. parseResponse flags the
 * first row of page 1 so that bindItem can give it extra top padding. The empty-page notice needs
 * parentView, which onViewCreated sets, so it only appears once the view exists.
 */
package com.brabevel.mall.hcv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jk360.android.core.util.UiUtils;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.hcv.mycontractdetail.DetailActivity;
import com.brabevel.mall.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyContractListFragment extends BaseListFragment<JSONObject> {

    /**
     * Container for the empty-page notice, set in onViewCreated; while it is null, parseResponse
     * shows no notice.
     */
    private ViewGroup parentView;

    @Override
    public List<JSONObject> parseResponse(String response) {
        JSONObject responseJson = JsonUtils.parseObject(response);
        JSONObject data = JsonUtils.getObject(responseJson, "data");
        List<JSONObject> list = JsonUtils.getObjectList(data, "returnResult");
        // Clears any earlier notice first, so an old empty-page notice does not stay over newly
        // loaded rows.
        UiUtils.clearNotices(pullToRefreshListView);
        // Only the first row of the first page gets "isFirst" = 1. For example, page 1 with 3 rows
        // marks row 0, and bindItem pads it 10dp on all sides while the rest get no top padding.
        if (currentPage == 1 && !list.isEmpty()) {
            JSONObject jsonObject = list.get(0);
            JsonUtils.putInt(jsonObject, "isFirst", 1);
        }
        // 数据为空时显示空页面提示
        if (list.isEmpty() && parentView != null) {
            // Tapping the notice closes the host activity; getActivity() is checked because the
            // fragment may already be detached when the tap arrives.
            UiUtils.showNoticeWithIcon(parentView, "暂无服务", R.mipmap.cobra_nodata_mydoctor, view -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }
        return list;
    }

    @Override
    public void loadData() {
        Map<String, String> params = ApiHelper.getParams("myContract.list");
        // The page index sent to the server is the base class's request offset, not a value kept
        // here.
        params.put("pageIndex", String.valueOf(getRequestOffset()));
        params.put("pageSize", pageSize);
        postToApi(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            parentView = (ViewGroup) view.findViewById(R.id.refresh_list_view_parent);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.hcv_my_contract_item;
    }


    @Override
    public void bindItem(JSONObject jsonObject, View view) {
        // A 10dp spacing converted to pixels, used for every side except the top of rows not
        // flagged "isFirst".
        int dpToPx = CommonUtils.dpToPx(getContext(), 10);
        if (JsonUtils.getInt(jsonObject, "isFirst") == 1) {
            view.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        } else {
            view.setPadding(dpToPx, 0, dpToPx, dpToPx);
        }
        ((TextView) view.findViewById(R.id.code)).setText(JsonUtils.getString(jsonObject, "code"));
        ((TextView) view.findViewById(R.id.createTimeStr)).setText(JsonUtils.getString(jsonObject, "createTimeStr"));
        ((TextView) view.findViewById(R.id.directorName)).setText(JsonUtils.getString(jsonObject, "directorName"));
        ((TextView) view.findViewById(com.netease.nim.R.id.name)).setText(JsonUtils.getString(jsonObject, "name"));
        ((TextView) view.findViewById(R.id.sex)).setText(JsonUtils.getString(jsonObject, "sex"));
        ((TextView) view.findViewById(R.id.age)).setText(JsonUtils.getString(jsonObject, "age"));
        // DetailActivity's tabs read these extras from its intent: ContractFragment reads "id" as
        // an int, and ExpertAdviceFragment reads "code" as a string.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            intent.putExtra("id", JsonUtils.getInt(jsonObject, "id"));
            intent.putExtra("code", JsonUtils.getString(jsonObject, "code"));
            startActivity(intent);
        });
    }

    /**
     * Returns an empty string.
     */
    @Override
    public String getEmptyMessage2() {
        return "";
    }

}
