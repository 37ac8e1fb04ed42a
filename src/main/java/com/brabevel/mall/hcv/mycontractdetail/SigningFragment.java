/*
 * Lists the material shipments of one contract. The contract code read from the activity intent is
 * posted to the API named by getApiName, and data.returnResult becomes the list. Each row shows
 * status, carrier and tracking number, and rows with a positive id get a visible indicator and
 * open LogisticsActivity when tapped. The code and the row's JSON go under the same code and data
 * keys that LogisticsViewFragment reads. Pulling is off at both ends, and an empty list shows the
 * custom message and icon.
 */
package com.brabevel.mall.hcv.mycontractdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SigningFragment extends BaseListFragment<JSONObject> {

    /**
     * Null until onViewCreated reads it; the same value is sent to the API and forwarded to the
     * detail screen.
     */
    private String contractCode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    contractCode = intent.getStringExtra("code");
                }
            }
        } catch (Exception ignored) {
        }
        // Called after contractCode is set, so any loadData the base class starts from here sends
        // it.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hcv_signing_fragment;
    }

    @Override
    public List<JSONObject> parseResponse(String response) {
        return JsonUtils.getObjectList(JsonUtils.getObject(JsonUtils.parseObject(response), "data"), "returnResult");
    }

    public String getApiName() {
        return "signing.materialLogistics";
    }

    @Override
    public void loadData() {
        Map<String, String> params = ApiHelper.getParams(getApiName());
        params.put("contractCode", contractCode);
        postToApi(params);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.hcv_logistics_item;
    }

    @Override
    protected boolean canPullFromStart() {
        return false;
    }

    @Override
    protected boolean canPullFromEnd() {
        return false;
    }

    @Override
    public void bindItem(final JSONObject item, View itemView) {
        ((TextView) itemView.findViewById(R.id.expressStatus)).setText(JsonUtils.getString(item, "expressStatus"));
        ((TextView) itemView.findViewById(R.id.expressCompany)).setText(JsonUtils.getString(item, "expressCompany"));
        ((TextView) itemView.findViewById(R.id.expressCode)).setText(JsonUtils.getString(item, "expressCode"));
        // Only rows with a positive id can be opened; other rows hide the indicator and get no
        // click listener.
        if (JsonUtils.getInt(item, "id") > 0) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), LogisticsActivity.class);
                    intent.putExtra("code", contractCode);
                    // The whole row goes as its JSON string, the form LogisticsViewFragment parses
                    // from its data extra to get id, expressStatus, expressCompany and
                    // expressCode.
                    intent.putExtra("data", String.valueOf(item));
                    startActivity(intent);
                }
            });
            itemView.findViewById(com.netease.nim.R.id.view).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(com.netease.nim.R.id.view).setVisibility(View.GONE);
        }
    }

    @Override
    public String getEmptyMessage2() {
        return "暂无物流结果，请稍后查询";
    }

    @Override
    public int getEmptyIconRes() {
        return R.mipmap.hcv_logistics_signing;
    }

}
