/*
 * Expert-advice tab of DetailActivity. It reads the contract "code" from the host intent and sends
 * it to "expert.advice", and bindDetail fills the profile, tags and advice text. The two thumbnail
 * grids are built by showFiles for advice PDFs and showPrescriptionFiles for prescription images,
 * five thumbnails per row. The root stays hidden until bindDetail finishes, and it also stays
 * hidden when the code is blank or the reply has no returnResult. PDF thumbnails and links get
 * user parameters appended by buildRequestUrl; prescription images are loaded from their plain
 * URL.
 */
package com.brabevel.mall.hcv.mycontractdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.cobra.InterrogationShowActivity;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.ui.activity.PdfViewerActivity;
import com.brabevel.mall.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExpertAdviceFragment extends BaseFragment {

    /**
     * Taken in onCreateView and used later for the tag views, grid sizing and image loading, so
     * those steps need onCreateView to have run.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        return inflater.inflate(R.layout.hcv_expert_advice_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View rootView = view.findViewById(com.netease.nim.R.id.root);
        // Hidden until bindDetail fills every section, so a partly filled page is never shown.
        rootView.setVisibility(View.GONE);

        String code = null;
        // Any exception while reading the intent is swallowed and code stays null, so no request
        // is sent.
        try {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    code = intent.getStringExtra("code");
                }
            }
        } catch (Exception e) {
        }

        // A code made only of spaces counts as missing, for example "  " trims to length 0 and is
        // skipped.
        if (code != null && code.trim().length() != 0) {
            Map<String, String> params = ApiHelper.getParams("expert.advice");
            params.put("contractCode", code);
            postParams(params, result -> {
                JSONObject resultObject = JsonUtils.parseObject(result);
                JSONObject jsonObject = JsonUtils.getObject(resultObject, "data");
                JSONObject returnResult = JsonUtils.getObject(jsonObject, "returnResult");
                // Unlike the contract tab, a missing returnResult shows no toast; the page simply
                // stays hidden.
                if (returnResult != null) {
                    bindDetail(rootView, returnResult);
                }
            });
        }
    }

    private void bindDetail(View view, JSONObject jsonObject) {
        // 基本信息
        ((TextView) view.findViewById(com.netease.nim.R.id.name)).setText(JsonUtils.getString(jsonObject, "name"));
        ((TextView) view.findViewById(R.id.age)).setText(JsonUtils.getString(jsonObject, "age"));
        ((TextView) view.findViewById(R.id.serviceTypeName)).setText(JsonUtils.getString(jsonObject, "serviceTypeName"));
        ((TextView) view.findViewById(R.id.weight)).setText(JsonUtils.getString(jsonObject, "weight"));
        ((TextView) view.findViewById(R.id.productName)).setText(JsonUtils.getString(jsonObject, "productName"));
        ((TextView) view.findViewById(R.id.takeTimeName)).setText(JsonUtils.getString(jsonObject, "takeTimeName"));
        ((TextView) view.findViewById(R.id.takeMedicineExplainName)).setText(JsonUtils.getString(jsonObject, "takeMedicineExplainName"));

        TextView isDrug = (TextView) view.findViewById(R.id.isDrug);
        // The isDrug label is shown only when the value is exactly 2; any other value, including
        // 1, hides it.
        if (JsonUtils.getInt(jsonObject, "isDrug") == 2) {
            isDrug.setVisibility(View.VISIBLE);
        } else {
            isDrug.setVisibility(View.GONE);
        }
        LinearLayout tagString = (LinearLayout) view.findViewById(R.id.tagString);
        // Cleared first so that binding again does not stack a second set of tags.
        tagString.removeAllViews();
        List<String> stringList = JsonUtils.getStringList(jsonObject, "tagString");
        if (stringList != null && !stringList.isEmpty()) {
            // Each tag becomes its own grey 13sp line with a 10dp top margin.
            for (String s : stringList) {
                TextView tagTextView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int dpToPx = CommonUtils.dpToPx(context, 10);
                layoutParams.setMargins(0, dpToPx, 0, 0);
                tagTextView.setLayoutParams(layoutParams);
                tagTextView.setText(s);
                tagTextView.setTextColor(Color.parseColor("#999999"));
                tagTextView.setTextSize(13f);
                tagString.addView(tagTextView);
            }
        }

        // 专家建议
        TextView recommendationsView = (TextView) view.findViewById(R.id.relevantRecommendations);
        recommendationsView.setText(JsonUtils.getString(jsonObject, "relevantRecommendations"));

        // 专家建议pdf
        LinearLayout file = (LinearLayout) view.findViewById(R.id.file);
        // Cleared here because showFiles does not clear its container, while showPrescriptionFiles
        // clears its own.
        file.removeAllViews();
        List<JSONObject> files = JsonUtils.getObjectList(jsonObject, "file");
        showFiles(files, file);

        // 处方单
        List<JSONObject> prescription_file = JsonUtils.getObjectList(jsonObject, "prescriptionFileList");
        showPrescriptionFiles((LinearLayout) view.findViewById(R.id.prescription_file), prescription_file);

        // Shown only after every section is filled.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Fills llGallery with rows of up to five square thumbnails, one per prescription file, loaded
     * from "cutUrl". Tapping one opens InterrogationShowActivity with the same URL. An empty or
     * null list leaves the gallery cleared and empty.
     */
    private void showPrescriptionFiles(LinearLayout llGallery, List<JSONObject> files) {
        llGallery.removeAllViews();
        if (files == null || files.isEmpty()) {
            return;
        }
        int size = files.size();
        // Rounds size / 5 upward: 5 files give 1 row, 6 or 7 give 2, and 1 gives 1.
        int rows = (size - 1) / 5 + 1;
        for (int i = 0; i < rows; i++) {
            View inflate = getLayoutInflater().inflate(R.layout.hcv_expert_advice_file, llGallery, false);
            ImageView[] imgs = new ImageView[]{
                    (ImageView) inflate.findViewById(R.id.img1),
                    (ImageView) inflate.findViewById(R.id.img2),
                    (ImageView) inflate.findViewById(R.id.img3),
                    (ImageView) inflate.findViewById(R.id.img4),
                    (ImageView) inflate.findViewById(R.id.img5),
            };

            // Screen width minus 60dp, split five ways; for example, a 1080px screen with 60dp =
            // 180px gives (1080 - 180) / 5 = 180px per side.
            int sideLength = (int)((CommonUtils.getContextScreenWidth(context) - CommonUtils.dpToPx(context, 60)) / 5f);
            for (int j = 0; j < 5; j++) {
                // Flat position of this slot; with 7 files, row 1 holds indexes 5 and 6, and j = 2
                // gives 7 and ends the row.
                int index = i * 5 + j;
                if (index >= size) {
                    break;
                }
                final JSONObject jsonObject = files.get(index);
                ImageView imageView = imgs[j];
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = sideLength;
                layoutParams.height = sideLength;
                imageView.setLayoutParams(layoutParams);
                // Prescription images are loaded from the plain "cutUrl", without the user
                // parameters buildRequestUrl adds.
                final String url = JsonUtils.getString(jsonObject, "cutUrl");
                ImageLoader2.loadImage(context, url, imageView);
                imageView.setOnClickListener(v -> {
                    Intent oldIntent = new Intent(context, InterrogationShowActivity.class);
                    oldIntent.putExtra("url", url);
                    startActivity(oldIntent);
                });
                // Only filled slots are made visible; slots after the last file keep the
                // visibility the layout gives them.
                imageView.setVisibility(View.VISIBLE);
            }
            llGallery.addView(inflate);
        }
    }

    /**
     * Same five-per-row grid as showPrescriptionFiles, but for advice PDFs. Thumbnails are loaded
     * from "cutUrl" with user parameters added and icon_hzsc passed as both fallback images. A tap
     * opens PdfViewerActivity on the file's "url" field, also with parameters. The caller must
     * clear llGallery first, because this method only appends rows.
     */
    private void showFiles(List<JSONObject> files, LinearLayout llGallery) {
        if (files == null || files.isEmpty()) {
            return;
        }
        int size = files.size();
        int rows = (size - 1) / 5 + 1;
        for (int i = 0; i < rows; i++) {
            View inflate = getLayoutInflater().inflate(R.layout.hcv_expert_advice_file, llGallery, false);
            ImageView[] imgs = new ImageView[]{
                    (ImageView) inflate.findViewById(R.id.img1),
                    (ImageView) inflate.findViewById(R.id.img2),
                    (ImageView) inflate.findViewById(R.id.img3),
                    (ImageView) inflate.findViewById(R.id.img4),
                    (ImageView) inflate.findViewById(R.id.img5),
            };

            // Same sizing as the prescription grid: (screen width - 60dp) / 5, truncated to whole
            // pixels.
            int sideLength = (int)((CommonUtils.getContextScreenWidth(context) - CommonUtils.dpToPx(context, 60f)) / 5f);
            for (int j = 0; j < 5; j++) {
                int index = i * 5 + j;
                if (index >= size) {
                    break;
                }
                final JSONObject jsonObject = files.get(index);
                ImageView imageView = imgs[j];
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = sideLength;
                layoutParams.height = sideLength;
                imageView.setLayoutParams(layoutParams);
                final String url = JsonUtils.getString(jsonObject, "cutUrl");
                String temp = buildRequestUrl(url);
                ImageLoader2.loadImageWithCallbacks(context, temp, imageView, R.mipmap.icon_hzsc, R.mipmap.icon_hzsc);
                imageView.setOnClickListener(v -> {
                    Intent oldIntent = new Intent(context, PdfViewerActivity.class);
                    // The viewer gets the full "url", not the "cutUrl" thumbnail, with the same
                    // user parameters added.
                    oldIntent.putExtra("zoomImageViewUrl", buildRequestUrl(JsonUtils.getString(jsonObject, "url")));
                    context.startActivity(oldIntent);
                });
                imageView.setVisibility(View.VISIBLE);
            }
            llGallery.addView(inflate);
        }
    }

    /**
     * Appends userId, userName and token as extra query parameters. Because the text starts with
     * "&", the URL must already contain a "?" query; for example, "a.pdf?id=3" becomes
     * "a.pdf?id=3&userId=…&userName=…&token=…". A null URL gives null.
     */
    private String buildRequestUrl(String url) {
        if (url == null) {
            return null;
        }
        String signature = "&userId=" + ApiHelper.getUserId() + "&userName=" + ApiHelper.getUserIdStr() + "&token=" + ApiHelper.getToken();
        return url + signature;
    }
}
