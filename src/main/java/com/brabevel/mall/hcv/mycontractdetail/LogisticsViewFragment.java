/*
 * Shows one shipment's tracking history. The activity intent carries the contract code and the
 * shipment as a JSON string, and the shipment's id, status, carrier and tracking number fill the
 * header before the base list is set up. loadData posts the code and id to logistics.detail, and
 * parseResponse takes data.returnResult as the list of tracking entries. bindItem draws each entry
 * with its time, status and log text, and on the first page the first entry is flagged so it is
 * drawn selected.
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

public class LogisticsViewFragment extends BaseListFragment<JSONObject> {

    /**
     * Both are filled from the launching intent in onViewCreated; if the intent is missing or
     * parsing fails they stay null and 0, and loadData still sends them.
     */
    private String contractCode;
    private int logisticsId;

    @Override
    protected int getLayoutResId() {
        return R.layout.hcv_logistics_view_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any exception while reading the intent or parsing its JSON is swallowed, and the header
        // texts keep whatever the layout gives them.
        try {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    contractCode = intent.getStringExtra("code");
                    JSONObject logisticsJSON = JsonUtils.parseObject(intent.getStringExtra("data"));
                    if (logisticsJSON != null) {
                        logisticsId = JsonUtils.getInt(logisticsJSON, "id");
                        ((TextView) view.findViewById(R.id.expressStatus)).setText(JsonUtils.getString(logisticsJSON, "expressStatus"));
                        ((TextView) view.findViewById(R.id.expressCompany)).setText(JsonUtils.getString(logisticsJSON, "expressCompany"));
                        ((TextView) view.findViewById(R.id.expressCode)).setText(JsonUtils.getString(logisticsJSON, "expressCode"));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Runs after the fields are filled, so any loadData the base class triggers from here
        // already has the code and id.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public List<JSONObject> parseResponse(String response) {
        List<JSONObject> objectList = JsonUtils.getObjectList(JsonUtils.getObject(JsonUtils.parseObject(response), "data"), "returnResult");
        // Highlight the latest entry on the first page
        if (currentPage == 1 && !objectList.isEmpty()) {
            // The flag is written into the parsed entry itself, and bindItem reads it back; only a
            // value of exactly 1 counts as highlighted.
            JsonUtils.putInt(objectList.get(0), "light", 1);
        }
        return objectList;
    }

    @Override
    public void loadData() {
        Map<String, String> params = ApiHelper.getParams("logistics.detail");
        params.put("id", String.valueOf(logisticsId));
        params.put("contractCode", contractCode);
        postToApi(params);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.hcv_logistics_detail_item;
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
    public void bindItem(JSONObject item, View itemView) {
        ((TextView) itemView.findViewById(R.id.expressTimeStr)).setText(JsonUtils.getString(item, "expressTimeStr"));
        TextView expressStatusView = (TextView) itemView.findViewById(R.id.expressStatus);
        expressStatusView.setText(JsonUtils.getString(item, "expressStatus"));
        TextView expressLogView = (TextView) itemView.findViewById(R.id.expressLog);
        expressLogView.setText(JsonUtils.getString(item, "expressLog"));
        // The highlight is the selected state of the icon and both texts, so how a flagged entry
        // looks depends on how the item layout draws selected views.
        boolean light = JsonUtils.getInt(item, "light") == 1;
        itemView.findViewById(com.faceunity.R.id.icon).setSelected(light);
        expressStatusView.setSelected(light);
        expressLogView.setSelected(light);
    }

}
