/*
 * Lists every disease of one department as wrapping label buttons, each opening that disease's
 * page. onCreate reads the id and name and calls loadDrugs. onRequestSucceeded fills the container
 * from the response, while errors and failed responses switch the progress view to a retry state.
 * Clicking retry runs onRefreshClick, which shows loading and calls loadDrugs again.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.KeshiBean;
import com.brabevel.doctor.bean.KeshiDrugBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class KeshiDrugActivity extends BaseActivity implements Progressly.OnRefreshClickListener {

    public static final String KESHI_ID = "keshi_id";
    public static final String KESHI_NAME = "keshi_name";

    private WordWrapView diseaseContainer;
    private Progressly progressView;

    private int keshiId;
    private String keshiName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_drug_main_byproduct);
        diseaseContainer = (WordWrapView) findViewById(R.id.ww_drug_byproduct);
        progressView = (Progressly) findViewById(R.id.progressly);
        try {
            // Exceptions are swallowed, and a missing id stays 0 but is still sent in the request.
            // The title is only set when a name arrived.
            keshiId = getIntent().getIntExtra(KESHI_ID, 0);
            keshiName = getIntent().getStringExtra(KESHI_NAME);
        } catch (Exception e) {
        }
        if (!StringUtils.isEmpty(keshiName)) {
            setTitle(keshiName);
        }

        progressView.setOnRefreshClickListener(this);
        progressView.setBackgroundColor(getResources().getColor(R.color.common_background_color));
        loadDrugs();
    }

    @Override
    protected void onRequestError(String err_msg, String actionUrl) {
        super.onRequestError(err_msg, actionUrl);
        progressView.showRetry(true, getResources().getString(R.string.gz_load_again));
    }

    @Override
    protected void onRequestSucceeded(String response, String actionUrl) {
        super.onRequestSucceeded(response, actionUrl);
        KeshiDrugBean drug = KeshiDrugBean.fromJson(response);
        // Success needs a parsed bean with code 200. The progress overlay is hidden before the
        // labels are added.
        if (drug != null && drug.getCode() == 200) {
            progressView.setProgress(false);
            List<KeshiBean.MainData.DiseaseBean> diseaseBeans = drug.getData();
            // The container is cleared first, so a retry replaces the labels rather than appending
            // to them. An empty list ends with a no-data message instead of a retry.
            if (diseaseBeans != null) {
                diseaseContainer.removeAllViews();
                for (KeshiBean.MainData.DiseaseBean diseaseBean : diseaseBeans) {
                    if (diseaseBean != null) {
                        diseaseContainer.addView(createDiseaseLabel(this, diseaseBean));
                    }
                }
                if (diseaseBeans.size() == 0) {
                    progressView.showMessage("(暂无数据...)", R.color.transparent);
                    return;
                }
                return;
            }
            showToast("加载失败，请稍候再试");
            progressView.showRetry(true, getResources().getString(R.string.gz_load_again));
            return;
        }
        showToast("加载失败，请稍候再试");
        progressView.showRetry(true, getResources().getString(R.string.gz_load_again));
    }

    private void loadDrugs() {
        HashMap<String, String> params = new HashMap();
        params.put("token", AppUtil.buildSign());
        // For example, keshiId 0, from a missing extra, is sent as "0".
        params.put("hospital_type_id", String.valueOf(keshiId));
        String url = "http://api.example/AppApi/api1_5/Hospital/keShiDiseaseList";
        sendRequest(0, url, params);
    }

    /**
     * A blank name becomes a single space. Labels whose disease id is 0 or below get no click
     * listener, so they do nothing when tapped.
     */
    public static Button createDiseaseLabel(final Context context, final KeshiBean.MainData.DiseaseBean diseaseBean) {
        final String originName = diseaseBean.getName();
        String name = TextUtils.isEmpty(originName) ? " " : originName;
        Button btn = (Button) LayoutInflater.from(context).inflate(R.layout.gz_find_drug_label, null);
        btn.setText(name);
        if (diseaseBean.getDisease_id() > 0) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(DiseaseMainPageActivity.getStartIntent(context, diseaseBean.getDisease_id() + "", diseaseBean.getName()));
                }
            });
        }
        return btn;
    }

    @Override
    public void onRefreshClick() {
        // Shows the loading state before the request goes out, replacing the retry view.
        progressView.showLoading();
        loadDrugs();
    }
}
