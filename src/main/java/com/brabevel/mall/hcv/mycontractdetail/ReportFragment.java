/*
 * Loads a contract's report images and lays them out in eight sections, each fed by its own list
 * key in the response. onCreateView keeps the context that image sizing, loading and zooming use
 * later. onViewCreated hides the root, looks up each section's placeholder text and, when the
 * intent carries a positive id, posts that id to myContract.report. The callback hands
 * data.returnResult to showReport, which fills each section through addImages or shows its
 * placeholder, then reveals the root. Each image loads a thumbnail from cutUrl and opens the full
 * url in a zoom view when tapped, both with the user's credentials appended.
 */
package com.brabevel.mall.hcv.mycontractdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.widget.ZoomImageViewActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReportFragment extends BaseFragment {

    /**
     * Set in onCreateView and used by addImages and its click handlers for screen width, dp
     * conversion, image loading and starting the zoom view.
     */
    private Context context;
    /**
     * Placeholder texts, one per report section, made visible by showReport when that section's
     * list is empty.
     */
    private TextView bdlNoView;
    private TextView xcgNoView;
    private TextView ggnNoView;
    private TextView sgnNoView;
    private TextView yxbgNoView;
    private TextView nxNoView;
    private TextView ygwxNoView;
    private TextView othersNoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        return inflater.inflate(R.layout.hcv_report_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View root = view.findViewById(com.netease.nim.R.id.root);
        // The root stays hidden until a result object arrives; with no positive id, or no parsed
        // result, the page is never shown.
        root.setVisibility(View.GONE);
        bdlNoView = (TextView) view.findViewById(R.id.reportBdlNo);
        xcgNoView = (TextView) view.findViewById(R.id.reportXcgNo);
        ggnNoView = (TextView) view.findViewById(R.id.reportGgnNo);
        sgnNoView = (TextView) view.findViewById(R.id.reportSgnNo);
        yxbgNoView = (TextView) view.findViewById(R.id.reportYxbgNo);
        nxNoView = (TextView) view.findViewById(R.id.reportNxNo);
        ygwxNoView = (TextView) view.findViewById(R.id.reportYgwxNo);
        othersNoView = (TextView) view.findViewById(R.id.reportOthersNo);
        // Defaults to 0, so a missing extra or an exception while reading the intent skips the
        // request entirely.
        int id = 0;
        try {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    id = intent.getIntExtra("id", 0);
                }
            }
        } catch (Exception ignored) {
        }
        if (id > 0) {
            Map<String, String> params = ApiHelper.getParams("myContract.report");
            params.put("id", String.valueOf(id));
            postParams(params, new BaseActivity.ResultCallback() {
                @Override
                public void onResult(String response) {
                    JSONObject resultJSON = JsonUtils.getObject(JsonUtils.getObject(JsonUtils.parseObject(response), "data"), "returnResult");
                    // Only a non-null result object reaches showReport, so a response without one
                    // leaves the page hidden.
                    if (resultJSON != null) {
                        showReport(root, resultJSON);
                    }
                }
            });
        }
    }

    private void showReport(View root, JSONObject resultJSON) {
        List<JSONObject> bdl = JsonUtils.getObjectList(resultJSON, "reportBdl");
        List<JSONObject> xcg = JsonUtils.getObjectList(resultJSON, "reportXcg");
        List<JSONObject> ggn = JsonUtils.getObjectList(resultJSON, "reportGgn");
        List<JSONObject> sgn = JsonUtils.getObjectList(resultJSON, "reportSgn");
        List<JSONObject> yxbg = JsonUtils.getObjectList(resultJSON, "reportYxbg");
        List<JSONObject> ny = JsonUtils.getObjectList(resultJSON, "reportNx");
        List<JSONObject> ygwx = JsonUtils.getObjectList(resultJSON, "reportYgwx");
        List<JSONObject> others = JsonUtils.getObjectList(resultJSON, "reportOthers");
        // All eight sections follow the same pattern. An empty list hides the container and shows
        // the placeholder; otherwise the container is shown and rebuilt from the list.
        // Placeholders are only made visible here and never hidden again.
        if (bdl.isEmpty()) {
            bdlNoView.setVisibility(View.VISIBLE);
            root.findViewById(R.id.reportBdl).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.reportBdl).setVisibility(View.VISIBLE);
            addImages((LinearLayout) root.findViewById(R.id.reportBdl), JsonUtils.getObjectList(resultJSON, "reportBdl"));
        }
        if (xcg.isEmpty()) {
            root.findViewById(R.id.reportXcg).setVisibility(View.GONE);
            xcgNoView.setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.reportXcg).setVisibility(View.VISIBLE);
            addImages((LinearLayout) root.findViewById(R.id.reportXcg), JsonUtils.getObjectList(resultJSON, "reportXcg"));
        }
        if (ggn.isEmpty()) {
            root.findViewById(R.id.reportGgn).setVisibility(View.GONE);
            ggnNoView.setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.reportGgn).setVisibility(View.VISIBLE);
            addImages((LinearLayout) root.findViewById(R.id.reportGgn), JsonUtils.getObjectList(resultJSON, "reportGgn"));
        }
        if (sgn.isEmpty()) {
            root.findViewById(R.id.reportSgn).setVisibility(View.GONE);
            sgnNoView.setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.reportSgn).setVisibility(View.VISIBLE);
            addImages((LinearLayout) root.findViewById(R.id.reportSgn), JsonUtils.getObjectList(resultJSON, "reportSgn"));
        }
        if (yxbg.isEmpty()) {
            root.findViewById(R.id.reportYxbg).setVisibility(View.GONE);
            yxbgNoView.setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.reportYxbg).setVisibility(View.VISIBLE);
            addImages((LinearLayout) root.findViewById(R.id.reportYxbg), JsonUtils.getObjectList(resultJSON, "reportYxbg"));
        }
        if (ny.isEmpty()) {
            root.findViewById(R.id.reportNx).setVisibility(View.GONE);
            nxNoView.setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.reportNx).setVisibility(View.VISIBLE);
            addImages((LinearLayout) root.findViewById(R.id.reportNx), JsonUtils.getObjectList(resultJSON, "reportNx"));
        }
        if (ygwx.isEmpty()) {
            root.findViewById(R.id.reportYgwx).setVisibility(View.GONE);
            ygwxNoView.setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.reportYgwx).setVisibility(View.VISIBLE);
            addImages((LinearLayout) root.findViewById(R.id.reportYgwx), JsonUtils.getObjectList(resultJSON, "reportYgwx"));
        }
        if (others.isEmpty()) {
            root.findViewById(R.id.reportOthers).setVisibility(View.GONE);
            othersNoView.setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.reportOthers).setVisibility(View.VISIBLE);
            addImages((LinearLayout) root.findViewById(R.id.reportOthers), JsonUtils.getObjectList(resultJSON, "reportOthers"));
        }
        // Revealed only after all eight sections have been set.
        root.setVisibility(View.VISIBLE);
    }

    private void addImages(LinearLayout container, List<JSONObject> images) {
        // Clearing first lets the method run again on the same container without stacking old
        // rows.
        container.removeAllViews();
        if (images != null && !images.isEmpty()) {
            int imageCount = images.size();
            // Five images per row
            int count = (imageCount - 1) / 5 + 1;
            for (int i = 0; i < count; i++) {
                View line = getLayoutInflater().inflate(R.layout.hcv_expert_advice_file, container, false);
                ImageView[] child = {(ImageView) line.findViewById(R.id.img1), (ImageView) line.findViewById(R.id.img2), (ImageView) line.findViewById(R.id.img3),
                        (ImageView) line.findViewById(R.id.img4), (ImageView) line.findViewById(R.id.img5)};
                // Each thumbnail is a square one fifth of the screen width less 60dp. On a 1080px
                // screen at density 3 that is (1080 - 180) / 5 = 180px. The value is the same for
                // every row but is recomputed per row.
                final int width = (int) ((CommonUtils.getContextScreenWidth(context) - CommonUtils.dpToPx(context, 60f)) / 5f);
                for (int j = 0; j < 5; j++) {
                    int index = i * 5 + j;
                    // On the last row the loop stops at the first slot past the list, so with 7
                    // images row 2 fills img1 and img2 only. Unused slots keep the visibility the
                    // row layout gives them.
                    if (index >= imageCount) {
                        break;
                    }
                    // Captured as final so each listener opens the full-size url of its own item
                    // rather than the thumbnail's cutUrl.
                    final JSONObject item = images.get(index);
                    final ImageView imageView = child[j];
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = width;
                    params.height = width;
                    imageView.setLayoutParams(params);
                    ImageLoader2.loadImage(context, appendAuthParams(JsonUtils.getString(item, "cutUrl")), imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZoomImageViewActivity.start(context, appendAuthParams(JsonUtils.getString(item, "url")));
                        }
                    });
                    imageView.setVisibility(View.VISIBLE);
                }
                container.addView(line);
            }
        }
    }

    // Appends the user's credentials to the image URL, using http instead of https
    private String appendAuthParams(String url) {
        // A null url comes back as null without the suffix, so an item lacking cutUrl or url
        // passes null to the image loader or the zoom view.
        if (url == null) return null;
        String result = "&userId=" + ApiHelper.getUserId() + "&userName=" + ApiHelper.getUserIdStr() + "&token=" + ApiHelper.getToken();
        if (url.startsWith("https")) {
            url = "http" + url.substring(5);
            return url + result;
        }
        return url + result;
    }

}
