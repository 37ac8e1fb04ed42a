/*
 * Contract tab of DetailActivity. The root stays hidden while the contract "id" is read from the
 * host intent and sent to "myContract.detail". On reply, bindDetail fills the basic, contract,
 * steward and receiver fields and only then shows the root. With no usable id, no request is sent
 * and the page stays hidden. A reply without data.returnResult produces a toast and the page stays
 * hidden.
 */
package com.brabevel.mall.hcv.mycontractdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ContractFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hcv_contract_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View rootView = view.findViewById(com.netease.nim.R.id.root);
        // Hidden so that an empty layout is never shown; only a successful bindDetail makes it
        // visible.
        rootView.setVisibility(View.GONE);

        // The default of 0 means no request; MyContractListFragment supplies the real id as an int
        // extra.
        int id = 0;
        // Any exception while reading the intent is swallowed and id stays 0, so the page stays
        // hidden.
        try {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    id = intent.getIntExtra("id", 0);
                }
            }
        } catch (Exception e) { }

        // 网络请求
        if (id > 0) {
            // The id is sent as a decimal string, for example id 42 is sent as "42".
            Map<String, String> params = ApiHelper.getParams("myContract.detail");
            params.put("id", String.valueOf(id));
            postParams(params, new BaseActivity.ResultCallback() {
                @Override
                public void onResult(String result) {
                    JSONObject resultObject = JsonUtils.parseObject(result);
                    JSONObject jsonObject = JsonUtils.getObject(resultObject, "data");
                    JSONObject returnResult = JsonUtils.getObject(jsonObject, "returnResult");
                    // A missing data.returnResult gives a toast instead of a blank page; the root
                    // stays hidden.
                    if (returnResult == null) {
                        showToast("接口异常");
                    } else {
                        bindDetail(rootView, returnResult);
                    }
                }
            });
        }
    }

    /**
     * Writes each field into the TextView with the same name. Only the first delivery entry
     * supplies the receiver fields.
     */
    private void bindDetail(View view, JSONObject jsonObject) {
        // 基本信息
        ((TextView) view.findViewById(com.netease.nim.R.id.name)).setText(JsonUtils.getString(jsonObject, "name"));
        ((TextView) view.findViewById(R.id.sex)).setText(JsonUtils.getString(jsonObject, "sex"));
        ((TextView) view.findViewById(R.id.age)).setText(JsonUtils.getString(jsonObject, "age"));
        // 合同信息
        ((TextView) view.findViewById(R.id.code)).setText(JsonUtils.getString(jsonObject, "code"));
        ((TextView) view.findViewById(R.id.partner)).setText(JsonUtils.getString(jsonObject, "partner"));
        ((TextView) view.findViewById(R.id.partnerIdCard)).setText(JsonUtils.getString(jsonObject, "partnerIdCard"));
        ((TextView) view.findViewById(R.id.partnerPhone)).setText(JsonUtils.getString(jsonObject, "partnerPhone"));
        ((TextView) view.findViewById(R.id.idCardNo)).setText(JsonUtils.getString(jsonObject, "idCardNo"));
        ((TextView) view.findViewById(R.id.partnerAddress)).setText(JsonUtils.getString(jsonObject, "partnerAddress"));
        // 管家信息
        ((TextView) view.findViewById(R.id.directorName)).setText(JsonUtils.getString(jsonObject, "directorName"));
        ((TextView) view.findViewById(R.id.directorPhone)).setText(JsonUtils.getString(jsonObject, "directorPhone"));
        // 收件人信息
        List<JSONObject> serviceDeliveryList = JsonUtils.getObjectList(jsonObject, "serviceDeliveryList");
        JSONObject firstServiceDelivery;
        // A missing or empty delivery list leaves firstServiceDelivery null, and that null is what
        // the three receiver lookups below receive.
        if (serviceDeliveryList == null || serviceDeliveryList.isEmpty()) {
            firstServiceDelivery = null;
        } else {
            firstServiceDelivery = serviceDeliveryList.get(0);
        }
        ((TextView) view.findViewById(R.id.receiverName)).setText(JsonUtils.getString(firstServiceDelivery, "receiverName"));
        ((TextView) view.findViewById(R.id.receiverPhone)).setText(JsonUtils.getString(firstServiceDelivery, "receiverPhone"));
        ((TextView) view.findViewById(R.id.receiverAddress)).setText(JsonUtils.getString(firstServiceDelivery, "receiverAddress"));
        // 根布局
        view.setVisibility(View.VISIBLE);
    }
}
