/*
 * Shows doctor.doctorList data as a paged list in a different row layout, where each row has an
 * action button that either resumes an IM chat or opens the doctor's detail page. The only filters
 * are the host DoctorListActivity's department and type, read on every loadData call. There is no
 * keyword, loading indicator or event subscription. BaseListFragment drives the flow: it sends the
 * request built in loadData, passes the reply to parseResponse and hands each item to bindItem.
 */
package com.brabevel.cobra;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk360.android.core.router.Router;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DoctorListFragment0809 extends BaseListFragment<JSONObject> {

    @Override
    protected int getLayoutResId() {
        return R.layout.cobra_fragment_doctor_list;
    }

    @Override
    public List<JSONObject> parseResponse(String response) {
        List<JSONObject> list = null;
        JSONObject resObj = JsonUtils.parseObject(response);
        if (resObj != null) {
            JSONObject obj = JsonUtils.getObject(resObj, "data");
            if (obj != null) {
                list = JsonUtils.getObjectList(obj, "list");
            }
        }
        // As in the other list fragment, a missing or empty list is returned as null.
        return list == null || list.size() == 0 ? null : list;
    }

    public String getApiName() {
        return "doctor.doctorList";
    }

    @Override
    public void loadData() {
        // Department and expertType are sent only when positive; pageIndex and pageSize are always
        // sent.
        Map<String, String> params = ApiHelper.getParams(getApiName());
        int departmentId = getDepartmentId();
        int expertType = getExpertType();
        if (departmentId > 0) {
            params.put("departmentId", String.valueOf(departmentId));
        }
        if (expertType > 0) {
            params.put("expertType", String.valueOf(expertType));
        }
        params.put("pageIndex", String.valueOf(getRequestOffset()));
        params.put("pageSize", pageSize);
        sendRequest(1, ApiHelper.getApiControlUrl(), params);
    }



    private int getDepartmentId() {
        int departmentId = 0;
        FragmentActivity activity = getActivity();
        if (activity instanceof DoctorListActivity) {
            departmentId = ((DoctorListActivity) activity).getDepartmentId();
        }
        return departmentId;
    }

    /**
     * Codes: "hcv" gives 1, "zl" gives 2 and any other non-null text gives 3. A null type or a
     * host that is not a DoctorListActivity gives 0, which loadData does not send.
     */
    private int getExpertType() {
        int expertType = 0;
        FragmentActivity activity = getActivity();
        if (activity instanceof DoctorListActivity) {
            String type = ((DoctorListActivity) activity).getType();
            if (type != null) {
                switch (type) {
                    case "hcv":
                        expertType = 1;
                        break;
                    case "zl":
                        expertType = 2;
                        break;
                    default:
                        expertType = 3;
                        break;
                }
            }
        }
        return expertType;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.cobra_item_doctor_0809;
    }

    @Override
    public void bindItem(JSONObject itemData, View convertView) {

        final String img = JsonUtils.getString(itemData, "imageUrl");
        final ImageView imageIm = convertView.findViewById(R.id.image);
        ImageView textImg = convertView.findViewById(R.id.textImg);
        ImageView videoImg = convertView.findViewById(R.id.videoImg);
        LinearLayout infoLayout = convertView.findViewById(R.id.l_info);

        if (img != null && img.trim().length() > 0) {
            ImageLoader2.loadImageSkipCache(getContext(), img, imageIm, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        } else {
            imageIm.setImageResource(R.mipmap.icon_bg_loading_rect);
        }

        final TextView name = (TextView) convertView.findViewById(com.netease.nim.R.id.name);
        name.setText(JsonUtils.getString(itemData, "name"));

        //职称
        final TextView titleName = (TextView) convertView.findViewById(R.id.titleName);
        final String title = JsonUtils.getString(itemData, "titleName");
        final String departmentName = JsonUtils.getString(itemData, "departmentName");
        // The title line joins department and title with a bar; for example, department "A" and
        // title "B" give "A|B". The line is hidden whenever the title is null or blank, whatever
        // the department holds.
        if (title == null || title.trim().length() == 0) {
            titleName.setVisibility(View.GONE);
        } else {
            titleName.setVisibility(View.VISIBLE);
            titleName.setText(departmentName + "|" +title);
        }
        //不为空则显示
        TextView hospitalLevel = (TextView) convertView.findViewById(R.id.hospitalLevel);
        setTextOrHide(JsonUtils.getString(itemData, "hospitalGradeName"), hospitalLevel);

        TextView hospitalName = (TextView) convertView.findViewById(R.id.hospitalName);
        setTextOrHide(JsonUtils.getString(itemData, "hospitalName"), hospitalName);

        // Final so the click listener below can capture the choice made for this row.
        final boolean isConsulting;
        int status = JsonUtils.getInt(itemData, "status");

        TextView doctor_action = convertView.findViewById(R.id.doctor_action);
        // Statuses 1, 2 and 5 count as an ongoing consultation and give the continue-consulting
        // label on orange. Any other status gives the ask-for-consultation label on blue.
        if (status == 1 || status == 2 || status == 5) {
            isConsulting = true;
            doctor_action.setText("继续咨询");
            doctor_action.setBackgroundResource(R.drawable.btn_orange_no_padding);
        } else {
            isConsulting = false;
            doctor_action.setText("我要问诊");
            doctor_action.setBackgroundResource(R.drawable.btn_blue_none_padding);
        }

        // During an ongoing consultation the button opens a one-to-one IM session with the
        // doctor's imAccount. Otherwise it opens DoctorDetailActivity, as the info area does. Both
        // values are read from itemData when the click happens.
        doctor_action.setOnClickListener(v -> {
            if (isConsulting) {
                CobraImHelper.startP2PSession(getActivity(), JsonUtils.getString(itemData, "imAccount"));
            } else {
                Router.newIntent(getActivity())
                        .putInt("id",JsonUtils.getInt(itemData, "crmId"))
                        .to(DoctorDetailActivity.class)
                        .launch();
            }
        });

        // Tapping the info block always opens the detail page, with crmId under the "id" extra.
        infoLayout.setOnClickListener(v -> Router.newIntent(getActivity())
                .putInt("id",JsonUtils.getInt(itemData, "crmId"))
                .to(DoctorDetailActivity.class)
                .launch());

        // The srys badge is shown only when isPrivate is 1.
        int isPrivate = JsonUtils.getInt(itemData, "isPrivate");
        if (isPrivate == 1) {
            convertView.findViewById(R.id.srys).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.srys).setVisibility(View.GONE);
        }
        final int crmId = JsonUtils.getInt(itemData, "crmId");
    }

    @Override
    public int getEmptyIconRes() {
        return R.mipmap.cobra_nodata_doctor;
    }

    @Override
    public String getEmptyMessage2() {
        return "暂无该科室专家";
    }

    /**
     * Text is set in both branches, so a hidden view holds the blank value rather than its earlier
     * text.
     */
    private void setTextOrHide(String value, TextView textView){
        if(value==null||value.trim().length()==0){
            textView.setVisibility(View.GONE);
            textView.setText(value);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }
}
