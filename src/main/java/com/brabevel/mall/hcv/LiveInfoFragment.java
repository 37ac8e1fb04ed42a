/*
 * Fills the intro tab by re-parsing the first detail response held by its LiveDetailActivity host.
 * Title, start time and summary come from liveInfo, and the doctor section comes from doctorInfo.
 * The host must be a LiveDetailActivity, since onViewCreated casts to it.
 */
package com.brabevel.mall.hcv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.MiscUtil;

import org.json.JSONObject;

public class LiveInfoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hcv_live_info_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupTabs, which creates this fragment, runs only after responseBody has been stored.
        JSONObject jo = JsonUtils.parseObject(((LiveDetailActivity) getActivity()).getResponseBody());
        // If the body cannot be parsed, the message view is shown in place of the details.
        if (jo == null) {
            view.findViewById(R.id.message).setVisibility(View.VISIBLE);
            view.findViewById(R.id.live_info).setVisibility(View.GONE);
        }
        else {
            bindLiveInfo(view, jo);
            view.findViewById(R.id.message).setVisibility(View.GONE);
            view.findViewById(R.id.live_info).setVisibility(View.VISIBLE);
        }
    }

    private void bindLiveInfo(View view, JSONObject jo) {
        JSONObject liveInfo = JsonUtils.getObject(jo, "liveInfo");
        ((TextView) view.findViewById(R.id.title)).setText(JsonUtils.getString(liveInfo, "title"));
        ((TextView) view.findViewById(R.id.startTime)).setText(
                MiscUtil.formatDateTime(JsonUtils.getLong(liveInfo, "startTime")));
        ((TextView) view.findViewById(R.id.summary)).setText(JsonUtils.getString(liveInfo, "summary"));
        JSONObject doctorInfo = JsonUtils.getObject(jo, "doctorInfo");
        // With no doctorInfo, the whole doctor block is hidden.
        if (doctorInfo == null) {
            view.findViewById(R.id.doctor_info).setVisibility(View.GONE);
        }
        else {
            String doctorPic = LiveActivity.toHttpUrl(JsonUtils.getString(doctorInfo, "doctorPic"));
            ImageLoader2.loadImageWithCallbacks(getContext(), doctorPic,
                    (ImageView) view.findViewById(R.id.doctorPic), 0, R.drawable.gz_icon_shs);
            ((TextView) view.findViewById(R.id.name)).setText(JsonUtils.getString(doctorInfo, "name"));
            ((TextView) view.findViewById(R.id.hospitalName)).setText(JsonUtils.getString(doctorInfo, "hospitalName"));
            ((TextView) view.findViewById(R.id.departmentName)).setText(JsonUtils.getString(doctorInfo, "departmentName"));
            ((TextView) view.findViewById(R.id.doctorTitle)).setText(JsonUtils.getString(doctorInfo, "doctorTitle"));
            ((TextView) view.findViewById(R.id.introduce)).setText(JsonUtils.getString(doctorInfo, "introduce"));
            view.findViewById(R.id.doctor_info).setVisibility(View.VISIBLE);
        }
    }
}
