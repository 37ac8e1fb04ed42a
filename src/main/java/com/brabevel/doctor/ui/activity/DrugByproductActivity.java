/*
 * Lists a drug's side effects as tag buttons. onCreate takes the drug id and title from a
 * serialized drug bean when one was passed, and otherwise from the id and name extras that
 * createIntent sets, then sends one request. The response fills the tag layout, and each tag opens
 * a disease or symptom page depending on its type. Failures and empty data are shown through the
 * progress view, whose retry sends the request again.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter.DrugNameFormatter;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.DrugEffectsBean;
import com.brabevel.doctor.bean.DrugEffectsListBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.AppUtil;

import java.util.HashMap;
import java.util.List;

public class DrugByproductActivity extends BaseActivity implements Progressly.OnRefreshClickListener {
    private WordWrapView tagLayout;

    private Progressly progress;
    private int drugId;

    public static Intent createIntent(Context context, int drugId, String tryName) {
        Intent intent = new Intent(context, DrugByproductActivity.class);
        intent.putExtra("drug_id", drugId);
        intent.putExtra("drug_name", tryName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_drug_main_byproduct);
        tagLayout = (WordWrapView) findViewById(R.id.ww_drug_byproduct);
        progress = (Progressly) findViewById(R.id.progressly);
        // A local copy is filled first and stored in the field afterwards. If reading the extras
        // throws, the id stays 0 and no title is set.
        int drugId = 0;
        try {
            DrugBean drugBean = (DrugBean) getIntent().getSerializableExtra("drug_bean");
            if (drugBean != null) {
                drugId = drugBean.getId();
                setTitle(DrugNameFormatter.buildTitle(drugBean.getName(), drugBean.getBrand_name(), drugBean.getGeneric_name()));
            } else {
                drugId = getIntent().getIntExtra("drug_id", 0);
                String drugName = getIntent().getStringExtra("drug_name");
                // Without a name, the title falls back to a fixed default label.
                setTitle(TextUtils.isEmpty(drugName) ? "副作用" : drugName);
            }
        } catch (Exception e) {
        }
        progress.setOnRefreshClickListener(this);
        progress.setBackgroundColor(getResources().getColor(R.color.common_background_color));
        this.drugId = drugId;
        requestSideEffects();
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // The base class handles the error first, then the progress view offers a retry.
        progress.showError(true, getResources().getString(R.string.gz_load_again));
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        DrugEffectsListBean listBean = DrugEffectsListBean.fromJson(response);
        if (listBean != null && listBean.getCode() == 200) {
            progress.setProgress(false);
            List<DrugEffectsBean> byproductList = listBean.getData();
            if (byproductList != null) {
                // Old tags are removed first so a retry does not add duplicates; null entries are
                // skipped.
                tagLayout.removeAllViews();
                for (DrugEffectsBean effect : byproductList) {
                    if (effect == null) continue;
                    tagLayout.addView(createEffectButton(this, effect));
                }
                // The empty message appears only when the list has no entries at all. A list
                // holding only nulls shows neither tags nor this message.
                if (byproductList.size() == 0) {
                    progress.showEmpty("(副作用数据正在完善中...)", R.color.transparent);
                }
            } else {
                // A 200 response without data counts as a failure and gets a toast plus the retry
                // prompt.
                showToast("加载失败，请稍候再试");
                progress.showError(true, getResources().getString(R.string.gz_load_again));
            }
        } else {
            progress.showError(true, getResources().getString(R.string.gz_load_again));
        }

    }

    private void requestSideEffects() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppUtil.buildSign());
        params.put("drug_id", String.valueOf(drugId));
        sendRequest(0, "http://app.example/AppApi/api1_5/Drug/getDrugSideEffectsList", params);
    }

    /**
     * Builds one tag button from the label layout, and a missing name becomes a single space. Type
     * 0 gives a disabled button. Type 1 opens the disease page with the source id and name, and
     * type 2 opens the symptom page with the source id. Any other type gives a clickable button
     * that opens nothing.
     */
    public static Button createEffectButton(final Context context, final DrugEffectsBean effect) {
        String sideEffectsName = effect.getSide_effects_name();
        if (TextUtils.isEmpty(sideEffectsName)) {
            sideEffectsName = " ";
        }

        Button tagView = (Button) LayoutInflater.from(context).inflate(R.layout.gz_find_drug_label, null);
        tagView.setText(sideEffectsName);
        final int type = effect.getType();
        if (type == 0) {
            tagView.setEnabled(false);
        } else {
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (type == 1) {
                        intent = DiseaseMainPageActivity.getStartIntent(context, effect.getSource_id(), effect.getSide_effects_name());
                        context.startActivity(intent);
                    } else if (type == 2) {
                        intent = SymptomMainPageActivity.createIntent(context, effect.getSource_id());
                        context.startActivity(intent);
                    }
                }
            });
        }
        return tagView;
    }

    @Override
    public void onRetry() {
        // The loading state is shown again before the request goes out.
        progress.showLoading();
        requestSideEffects();
    }
}
