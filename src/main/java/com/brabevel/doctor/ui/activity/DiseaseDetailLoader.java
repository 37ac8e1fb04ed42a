/*
 * Fetches one disease or symptom detail record as soon as it is constructed. It fills the given
 * activity's views with the record's name, alias and a row of symptom buttons. The constructor
 * looks up the views, then fetchDetail sends a GET; a valid response is stored in detail and drawn
 * by showDetail. Tapping the link text or a symptom button opens the matching page.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.SickDetailBean;
import com.brabevel.doctor.bean.SymptomBean;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

public class DiseaseDetailLoader {


    private TextView nameText;

    private Activity activity;


    private WordWrapView tagsView;

    private String baseUrl;

    private TextView aliasText;

    private TextView urlText;

    private SickDetailBean detail;

    /**
     * The id is sent as disease_id or as symptom_id, depending on baseUrl. The views must already
     * exist in the activity's layout.
     */
    public DiseaseDetailLoader(Activity activity, String symptomId,String baseUrl) {

        this.activity = activity;
        this.baseUrl = baseUrl;

        tagsView = (WordWrapView)activity.findViewById(R.id.ww_drug_tags);

        aliasText = (TextView) activity.findViewById(R.id.tv_drug_alias);
        nameText = (TextView) activity.findViewById(R.id.tv_drug_name);

        urlText = (TextView) activity.findViewById(R.id.tv_drug_url);


        fetchDetail(symptomId);
    }

    /**
     * Runs only after detail has been parsed; the link's click handler reads detail when it is
     * tapped. Buttons are appended to whatever tagsView already holds.
     */
    private void showDetail(){

        urlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(DiseaseMainPageActivity.getStartIntent(activity,detail.id,detail.name));
            }
        });

        nameText.setText(detail.name);

        for (SymptomBean symptom : detail.data) {
            tagsView.addView(createSymptomButton(symptom));
        }

        String aliasName = detail.aliases_name;

        // The alias shows as the "别名: " label in the view's own colour, followed by the alias in
        // color_find_black. With no alias, the whole line is hidden.
        if (StringUtils.isNotEmpty(aliasName)) {

            SpannableString spannableString = new SpannableString(aliasName);

            ForegroundColorSpan foregroundColorSpan =  new ForegroundColorSpan(activity.getResources().getColor(R.color.color_find_black));
            spannableString.setSpan(foregroundColorSpan,0,aliasName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            aliasText.setText("别名: ");
            aliasText.append(spannableString);

        }else {
            aliasText.setVisibility(View.GONE);
        }
    }


    private Button createSymptomButton(final SymptomBean symptom) {

        Button button = (Button) activity.getLayoutInflater().inflate(R.layout.gz_find_drug_label, null);
        String label = symptom.getName();
        button.setText(TextUtils.isEmpty(label) ? "" : label);
        // Keeps the layout's vertical padding and replaces the horizontal padding with dp5 on both
        // sides.
        int paddingTop = button.getPaddingTop();
        int paddingBottom = button.getPaddingBottom();
        int paddingLeft = activity.getResources().getDimensionPixelOffset(R.dimen.dp5);

        button.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                activity.startActivity(SymptomMainPageActivity.createIntent(activity, symptom.getSymptom_id()));

            }
        });

        return button;
    }

    private void fetchDetail(final String id) {

        StringBuilder sb = new StringBuilder();

        String url = baseUrl;

        // An exact string comparison picks the query key: only this URL gets disease_id, and any
        // other base URL gets symptom_id.
        if (url.equals("http://api.example/AppApi/api1_5/Disease/getDiseaseForHead")) {
            sb.append(url).append("?").append("disease_id=").append(id).append("&token=").append(AppUtil.buildSign());
        }else {
            sb.append(url).append("?").append("symptom_id=").append(id).append("&token=").append(AppUtil.buildSign());
        }

        StringRequest request = new StringRequest(sb.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // Nothing is shown unless every check passes: a non-empty body, a BaseBean with
                // code 200, and a non-empty data field that parses into SickDetailBean. The error
                // listener is null, so a failed request leaves the views unchanged.
                if (StringUtils.isNotEmpty(json)) {

                    BaseBean baseBean = JSONHelper.getObject(json, BaseBean.class);

                    if (baseBean != null) {
                        if (baseBean.getCode() == 200) {
                            // The data field is read out as a string and then parsed separately
                            // into SickDetailBean.
                            String body = (String) JSONHelper.getField(json, "data", 0);

                            if (StringUtils.isNotEmpty(body)) {
                                detail = JSONHelper.getObject(body, SickDetailBean.class);

                                if (detail != null) {
                                    showDetail();
                                }
                            }
                        }
                    }
                }

            }
        }, null);
        JKApplication.getFileRequestQueue().add(request);
    }
}
