/*
 * Shows a paged list of the user's inquiry patients so one can be picked and handed back to the
 * calling activity. loadData asks the "inquiring.list" API for a page, and parseResponse pulls the
 * rows out of data.returnResult. bindItem draws each row and marks the row whose id matches the
 * "inquiringId" extra. Tapping a complete row puts a JSON summary in the activity result and
 * finishes. Tapping an incomplete row, or its edit button, opens InquiringrAddActivity, and the
 * next onResume reloads the list from the first page.
 */
package com.brabevel.cobra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InquiringrSelectListFragment extends BaseListFragment<JSONObject> {
    /**
     * Id of the patient to mark as chosen, read from the host intent. It stays 0 when the extra is
     * missing, so then only a row whose id is 0 is marked.
     */
    private int selectedId;
    /**
     * Lets onResume skip its first call and reload only on later returns to this screen.
     */
    private boolean firstLoad = true;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                // Read before super.onViewCreated, so selectedId is set before the base setup
                // runs.
                selectedId = intent.getIntExtra("inquiringId", 0);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public List<JSONObject> parseResponse(String str) {
        List<JSONObject> objectList = null;
        JSONObject json = JsonUtils.parseObject(str);
        if (json != null) {
            JSONObject jsonData = JsonUtils.getObject(json, "data");
            if (jsonData != null) {
                objectList = JsonUtils.getObjectList(jsonData, "returnResult");
            }
        }
        // An empty list and a missing list both come back as null, so the caller has one value to
        // check.
        return objectList == null || objectList.size() == 0 ? null : objectList;
    }

    public String getApiName() {
        return "inquiring.list";
    }

    @Override
    public void loadData() {
        Map<String, String> params = ApiHelper.getParams(getApiName());
        // pageNo is zero-based: getRequestOffset turns currentPage 1 into "0".
        params.put("pageNo", String.valueOf(getRequestOffset()));
        params.put("pageSize", this.pageSize);
        sendRequest(1, ApiHelper.getApiControlUrl(), params);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.cobra_item_select_inquiring;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
        } else {
            // Returning from InquiringrAddActivity can change a patient's data, so every resume
            // after the first reloads from page one.
            resetToFirstPage();
        }
    }

    @Override
    public void bindItem(final JSONObject json, View convertView) {

        final int id = JsonUtils.getInt(json, "id");
        View radioView = convertView.findViewById(R.id.mradio);
        // Rows are reused views, so both branches set the radio's selected state and visibility;
        // otherwise a reused row could keep an earlier mark.
        if (selectedId == id) {
            radioView.setSelected(true);
            radioView.setVisibility(View.VISIBLE);
        } else {
            radioView.setSelected(false);
            radioView.setVisibility(View.GONE);
        }

        String url = JsonUtils.getString(json, "imageUrl");
        int isComplete = JsonUtils.getInt(json, "isComplete");//判断信息是否完善，2 为没有完善
        if (url != null && url.trim().length() > 0) {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            ImageLoader2.loadImageSkipCache(getContext(), url, imageView, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        }

        final String name = JsonUtils.getString(json, "name");
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        nameView.setText(name);

        final int sex = JsonUtils.getInt(json, "sex");
        TextView sexView = (TextView) convertView.findViewById(R.id.sex);
        sexView.setText(InterrogationActivity.getSexName(sex));

        final int age = JsonUtils.getInt(json, "age");
        // The age number gets the "岁" (years) suffix, so age 30 shows as "30岁".
        String ageText = age + "岁";
        TextView ageView = (TextView) convertView.findViewById(R.id.age);
        ageView.setText(ageText);

        TextView defaultView = (TextView) convertView.findViewById(R.id.istrue);
        int isDefault = JsonUtils.getInt(json, "isDefault");
        // Only isDefault == 1 shows the "[默认]" (default) label.
        if (isDefault == 1) {
            defaultView.setText("[默认]");
            defaultView.setVisibility(View.VISIBLE);
        } else {
            defaultView.setVisibility(View.GONE);
        }

        // The phone row shows only when patientMobile is neither null nor empty.
        if (JsonUtils.getString(json, "patientMobile") != null && !"".equals(JsonUtils.getString(json, "patientMobile"))) {
            TextView phoneView = (TextView) convertView.findViewById(R.id.phone);
            phoneView.setText(JsonUtils.getString(json, "patientMobile"));
            convertView.findViewById(R.id.phone).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.phone).setVisibility(View.GONE);
        }

        // isComplete == 2 marks a patient whose data is incomplete. Such a row hides its radio
        // even when it is the chosen one, shows the tips view, and opens the edit screen on tap
        // instead of returning a choice.
        if (isComplete == 2) {
            ((TextView) convertView.findViewById(R.id.editInfo)).setText("补充信息");
            radioView.setVisibility(View.GONE);
            convertView.findViewById(R.id.tips).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.editInfo)).setTextColor(Color.parseColor("#FF9600"));
            convertView.findViewById(R.id.editInfo).setBackgroundResource(R.drawable.btn_bor_orange);
            convertView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), InquiringrAddActivity.class);
                intent.putExtra("inquiringId", id);
                startActivity(intent);
            });

        } else {
            ((TextView) convertView.findViewById(R.id.editInfo)).setText("修改信息");
            convertView.findViewById(R.id.tips).setVisibility(View.GONE);

            ((TextView) convertView.findViewById(R.id.editInfo)).setTextColor(Color.parseColor("#666666"));
            convertView.findViewById(R.id.editInfo).setBackgroundResource(R.drawable.btn_bor_gray);
            convertView.setOnClickListener(v -> {
                // The radio is marked before finishing so the tap shows at once.
                radioView.setSelected(true);
                radioView.setVisibility(View.VISIBLE);
                Activity activity = getActivity();
                if (activity != null) {
                    // InterrogationActivity reads this JSON from the "data" extra and reads the
                    // patient through its "id" key. The name, sex, age and the two history fields
                    // go with it, so the caller has no need to fetch them again.
                    JSONObject result = new JSONObject();
                    JsonUtils.putInt(result, "id", id);
                    JsonUtils.putString(result, "name", name);
                    JsonUtils.putInt(result, "sex", sex);
                    JsonUtils.putInt(result, "age", age);
                    JsonUtils.putString(result, "historyDrugAllergy", JsonUtils.getString(json, "historyDrugAllergy"));
                    JsonUtils.putString(result, "pastMedicalHistory", JsonUtils.getString(json, "pastMedicalHistory"));
                    Intent intent = new Intent();
                    intent.putExtra("data", String.valueOf(result));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
        // The edit button opens InquiringrAddActivity for both complete and incomplete rows, so
        // editing stays possible whichever row action applies.
        convertView.findViewById(R.id.editInfo).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), InquiringrAddActivity.class);
            intent.putExtra("inquiringId", id);
            startActivity(intent);
        });

    }

    @Override
    public int getEmptyIconRes() {
        return R.mipmap.icon_nowzr;
    }

    @Override
    public String getEmptyMessage2() {
        return "暂无问诊人";
    }

    @Override
    protected int getRequestOffset() {
        // Converts the base class's one-based currentPage into the zero-based pageNo the API is
        // sent.
        return currentPage - 1;
    }
}
