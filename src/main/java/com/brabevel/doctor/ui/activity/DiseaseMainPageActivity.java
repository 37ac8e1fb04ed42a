/*
 * Shows the detail page for one disease. onCreate reads the id and name from the launching intent,
 * sets up the header, shortcut icons and scroll-to-top button, then loadDiseaseDetail sends a
 * request whose reply arrives in onRequestSucceeded. That callback fills the name, alias, symptom
 * chips and introduction, and inflates the drug and article lists only when data exists. It also
 * stores tagId, instructionsUrl, types and the server's disease name, which onViewClick reads
 * later to build intents for linked pages. On failure a retry control is shown, and clicking it
 * reloads through onRefreshClick.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.ArticleListAdapter;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.bean.ArticleBean;
import com.brabevel.doctor.bean.DiseaseMainPageBean;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.H5DiseaseBean;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.bean.SymptomBean;
import com.brabevel.doctor.bean.TagBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.CollectView;
import com.brabevel.doctor.ui.widget.DetailTogTagView;
import com.brabevel.doctor.ui.widget.DrugScrollView;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.StretchedListView;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CallbackContracts;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiseaseMainPageActivity extends BaseActivity implements Progressly.OnRefreshClickListener {

    private Progressly progressView;
    private String diseaseId;
    private FrameLayout animLayout;
    private DetailTogTagView tagView;
    /**
     * Stays -1 until a response gives a tag id that parses, and goes back to -1 when that id fails
     * to parse; it is passed to both article-list intents.
     */
    private int tagId = -1;
    private String diseaseName;
    private String instructionsUrl;
    /**
     * Category list from the last successful response. It is null until then and is copied into
     * each H5DiseaseBean that onViewClick builds.
     */
    private List<H5DiseaseBean.TypesEntity> types;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_disease_main);
        progressView = (Progressly) findViewById(R.id.progressly);
        progressView.setOnRefreshClickListener(this);
        // Must run before the parse below and before loadDiseaseDetail, because both read
        // diseaseId.
        readIntentParams();
        setTitle("疾病详情");
        animLayout = (FrameLayout) findViewById(R.id.anim_layout);
        tagView = (DetailTogTagView) findViewById(R.id.tag_view);
        int id;
        // A missing or non-numeric id falls back to 0 for the collect button; parseInt throws
        // NumberFormatException on null as well. The raw string is still what gets sent to the
        // server.
        try {
            id = Integer.parseInt(diseaseId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        getHeadBar().addRightView(new CollectView(this, id, 25, 0));
        setTagButtonIcons();
        initGoTopButton();
        loadDiseaseDetail();
    }

    /**
     * Called on each successful response, so the header plus button and the tag callback are set
     * again on every reload. Cancel and confirm do the same thing: both hide the tag panel inside
     * animLayout.
     */
    private void setupTagView(List<TagBean.TagBeanOne> tagBeans) {
        getHeadBar().setRightImage(R.drawable.gz_icn_red_plus, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tagView.onClick(v, animLayout);
            }
        });
        tagView.setTagsWithCallback(tagBeans, new CallbackContracts.ActionCallback() {
            @Override
            public void onCancel() {
                tagView.hide(animLayout);
            }

            @Override
            public void onConfirm() {
                tagView.hide(animLayout);
            }
        });
    }

    /**
     * Either value stays null if its extra is absent; getStartIntent writes these same keys.
     */
    private void readIntentParams() {
        try {
            diseaseId = getIntent().getStringExtra("disease_id");
            diseaseName = getIntent().getStringExtra("disease_name");
        } catch (Exception e) {
        }
    }

    /**
     * Handles the shortcut and "more" buttons, with the public View-argument signature that
     * android:onClick needs. Each call builds a fresh H5DiseaseBean from the current fields, so it
     * carries the latest response's values. An id with no case leaves intent null, and nothing
     * starts.
     */
    public void onViewClick(View v) {
        Intent intent = null;
        H5DiseaseBean itemBean = new H5DiseaseBean();
        itemBean.setDisease_id(diseaseId);
        itemBean.setDisease_name(diseaseName);
        itemBean.setTypes(types);

        switch (v.getId()) {
            case R.id.tv_disease_1:
            case R.id.btn_disease_all_drug://  查看更多（药物）
                // Drug search gets only the id and name, not the category bundle the other pages
                // receive.
                SickBean bean = new SickBean(diseaseId, diseaseName, "");
                intent = FindDrugActivity.createIntent(this, bean, true);
                break;
            case R.id.tv_disease_2:

                intent = GuaHaoHospitalActivity.createIntent(this);
                intent.putExtra("disease_item_h5", itemBean);
                break;
            case R.id.tv_disease_3: // 提问
                intent = new Intent(this, AskQuestionFirstStepActivity.class);
                intent.putExtra("disease_item_h5", itemBean);
                break;
            case R.id.tv_disease_4://搜索百科
            case R.id.btn_disease_all_baike://  查看更多（百科）
                // The article and question lists differ only in the fourth argument (27 here, 28
                // below). Before any response, tagId is still -1 here.
                intent = ArcitleListActivity.newIntent(this, tagId, diseaseName, 27,
                        1);
                break;
            case R.id.tv_disease_5:
                // instructionsUrl stays null until a response that includes disease data arrives.
                intent = WebViewActivity.createUrlIntent(DiseaseMainPageActivity.this,
                        instructionsUrl);
                break;
            case R.id.btn_disease_all_hospital:
            case R.id.ll_hospital:
                intent = new Intent(this, DiseaseHospitalActivity.class);
                intent.putExtra("disease_item_h5", itemBean);
                break;
            case R.id.btn_disease_alldoctor:
            case R.id.ll_doctor:
                intent = new Intent(this, DiseaseDoctorActivity.class);
                intent.putExtra("disease_item_h5", itemBean);
                break;
            case R.id.btn_disease_all_question: // 查看更多（提问）
                intent = ArcitleListActivity.newIntent(this, tagId, diseaseName, 28,
                        1);
                break;

            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void setTagButtonIcons() {
        setTagButtonIcon(R.id.tv_disease_1);
        setTagButtonIcon(R.id.tv_disease_2);
        setTagButtonIcon(R.id.tv_disease_3);
        setTagButtonIcon(R.id.tv_disease_4);
    }

    /**
     * Sets the icon above the button text, scaled to a square of the dp44 dimension; an id outside
     * the four cases keeps the loading placeholder. setBounds is needed because
     * setCompoundDrawables uses the drawable's bounds as they are, unlike the WithIntrinsicBounds
     * variant.
     */
    private void setTagButtonIcon(int viewResId) {
        Button tagButton = (Button) findViewById(viewResId);
        int iconResId = R.mipmap.icon_bg_loading;
        switch (viewResId) {
            case R.id.tv_disease_1:
                iconResId = R.drawable.icon_disease_drug;
                break;
            case R.id.tv_disease_2:
                iconResId = R.drawable.icon_disease_guahao;
                break;
            case R.id.tv_disease_3:
                iconResId = R.drawable.icon_disease_question;
                break;
            case R.id.tv_disease_4:
                iconResId = R.drawable.icon_disease_baike;
                break;
            default:
                break;
        }
        int iconSize = getResources().getDimensionPixelOffset(R.dimen.dp44);
        Drawable tagIcon = getResources().getDrawable(iconResId);
        tagIcon.setBounds(0, 0, iconSize, iconSize);
        tagButton.setCompoundDrawables(null, tagIcon, null, null);
    }

    private void initGoTopButton() {
        // 滚动超过阈值时显示返回顶部按钮
        final DrugScrollView drugScrollView = (DrugScrollView) findViewById(R.id.sv_rl_disease);
        final int touchSlop = ViewConfigurationCompat
                .getScaledPagingTouchSlop(ViewConfiguration.get(this));
        final ImageView gotoTopView = (ImageView) findViewById(R.id.gotop);
        int slopTimes = 10;
        // The button appears only after scrolling ten paging slops. For example, a slop of 16 px
        // gives a threshold of 160 px.
        final int threshold = touchSlop * slopTimes;
        drugScrollView.setOnDrugScrollListener(new DrugScrollView.OnDrugScrollListener() {

            @Override
            public void onScroll(int scrollY) {
                // The fade-in, from alpha 0 through 0.7 to 1 over 300 ms, starts only while the
                // button is GONE. The fade-out starts only while it is VISIBLE, so scrolling
                // further on the same side does not re-show it.
                if (scrollY > threshold && gotoTopView.getVisibility() == View.GONE) {
                    gotoTopView.setVisibility(View.VISIBLE);
                    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 0.7f,
                            1f);
                    ObjectAnimator.ofPropertyValuesHolder(gotoTopView, alphaHolder).setDuration(300L).start();

                } else if (scrollY <= threshold && gotoTopView.getVisibility() == View.VISIBLE) {
                    fadeOutView(gotoTopView);
                }
            }
        });
        gotoTopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps to the top and hides the button straight away.
                drugScrollView.fullScroll(View.FOCUS_UP);
                fadeOutView(gotoTopView);
            }
        });
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        DiseaseMainPageBean bean = DiseaseMainPageBean.fromJson(response);
        if (bean != null && bean.getCode() == 200) {
            DiseaseMainPageBean.DataEntity dataBean = bean.getData();
            if (dataBean == null) {
                showToast("加载失败，请稍候再试");
                progressView.showRetry(true, getResources().getString(R.string.gz_load_again));
                return;
            }
            // The progress overlay is dismissed only after data is known to exist.
            progressView.setProgress(false);
            final DiseaseMainPageBean.DataEntity.DiseaseDataEntity diseaseData = dataBean
                    .getDisease_data();
            final TextView nameView = (TextView) findViewById(R.id.tv_disease_name);
            final TextView aliasView = (TextView) findViewById(R.id.tv_disease_alias);
            final TextView introView = (TextView) findViewById(R.id.tv_disease_introduction);
            final WordWrapView flagsView = (WordWrapView) findViewById(R.id.ww_disease_flags);

            View diseaseAliasLayout = findViewById(R.id.ll_disease_alias);
            View diseaseFlagsLayout = findViewById(R.id.ll_disease_flags);
            View diseaseIntroductionLayout = findViewById(R.id.ll_disease_introduction);
            // 设置疾病的类目对象
            types = dataBean.getTypes();
            flagsView.setMaxLines(2);
            if (diseaseData != null) {
                try {
                    // A null or non-numeric tag id resets tagId to -1 instead of keeping an
                    // earlier value.
                    tagId = Integer.parseInt(diseaseData.getTag_id());
                } catch (NumberFormatException ne) {
                    tagId = -1;
                }
                instructionsUrl = diseaseData.getInstructions_url();
            }
            // This local shadows the field and is copied into it below. The server's name
            // therefore replaces the intent's name only when disease data is present, and a null
            // or empty name becomes an empty string.
            String diseaseName;
            if (diseaseData != null) {
                diseaseName = diseaseData.getName();
                if (TextUtils.isEmpty(diseaseName)) {
                    diseaseName = "";
                }
                this.diseaseName = diseaseName;
                // The tag panel gets exactly one entry, pairing tagId with the disease name.
                List<TagBean.TagBeanOne> tagBeans = new ArrayList<TagBean.TagBeanOne>();
                final TagBean.TagBeanOne tagBeanOne = new TagBean.TagBeanOne();
                tagBeanOne.id = tagId;
                tagBeanOne.tag_name = diseaseName;
                tagBeans.add(tagBeanOne);
                setupTagView(tagBeans); // 初始化TagView
                nameView.setText(diseaseName);
                String alias_name = diseaseData.getAliases_name();
                if (StringUtils.isNotEmpty(alias_name)) {
                    aliasView.setText(alias_name);
                } else {
                    aliasView.setVisibility(View.GONE);
                }
                List<SymptomBean> symptoms = diseaseData.getSymptoms();

                if (symptoms != null) {
                    // Clearing first stops a reload from adding a second set of chips.
                    flagsView.removeAllViews();
                    for (final SymptomBean symptom : symptoms) {
                        flagsView.addView(createSymptomButton(symptom));
                    }
                }
                String diseaseIntroduction = diseaseData.getIntroduction();

                if (TextUtils.isEmpty(diseaseIntroduction)) {
                    diseaseIntroduction = "";
                } else if (diseaseIntroduction.startsWith("　　")) {
                    diseaseIntroduction = diseaseIntroduction.substring("　　".length());
                }
                introView.setText(diseaseIntroduction);
                // The alias row is judged on the raw alias value, but the introduction row on the
                // trimmed text. So an introduction made only of the two spaces hides its row.
                diseaseAliasLayout.setVisibility(TextUtils.isEmpty(alias_name) ? View.GONE
                        : View.VISIBLE);
                diseaseIntroductionLayout.setVisibility(TextUtils.isEmpty(diseaseIntroduction)
                        ? View.GONE : View.VISIBLE);
                diseaseFlagsLayout.setVisibility(symptoms == null || symptoms.size() == 0
                        ? View.GONE : View.VISIBLE);
            } else {
                // Without disease data the header shows nothing, and tagId, instructionsUrl and
                // diseaseName keep their earlier values.
                diseaseAliasLayout.setVisibility(View.GONE);
                diseaseFlagsLayout.setVisibility(View.GONE);
                diseaseIntroductionLayout.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
            }
            // A stub is found only before its first inflate, because inflating replaces it in the
            // hierarchy. On a retry after an earlier success it is null and the list layout is
            // already there.
            ViewStub stubDrug = (ViewStub) findViewById(R.id.stub_gz_disease_main_wrap_drug);
            ViewStub stubBaike = (ViewStub) findViewById(R.id.stub_gz_disease_main_wrap_baike);
            List<DrugBean> drugBeans = dataBean.getDrug_data();
            if (drugBeans != null && drugBeans.size() > 0) {
                if (stubDrug != null) {
                    stubDrug.inflate();
                }
                StretchedListView lvDrug = (StretchedListView) findViewById(R.id.lv_disease_drug);
                // The adapter doubles as the item click listener, so row taps are handled by the
                // same object that binds the rows.
                DrugListAdapter drugAdapter = new DrugListAdapter(this, true, drugBeans, false);
                lvDrug.setAdapter(drugAdapter);
                lvDrug.setOnItemClickListener(drugAdapter);

            } else {
                // A null stub means an earlier response inflated the drug section, so its wrapper
                // must be hidden as well. With the stub still present nothing was inflated, so
                // only the shortcut button is hidden.
                if (stubDrug == null) {
                    findViewById(R.id.tv_disease_1).setVisibility(View.GONE);
                    findViewById(R.id.ll_disease_wrap_drug).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_disease_1).setVisibility(View.GONE);
                }
            }
            List<ArticleBean> baikeBeans = dataBean.getArticle_data();
            if (baikeBeans != null && baikeBeans.size() > 0) {
                if (stubBaike != null) {
                    stubBaike.inflate();
                }
                StretchedListView lvBaike = (StretchedListView) findViewById(R.id.lv_disease_baike);
                ArticleListAdapter baikeAdapter = new ArticleListAdapter(this, baikeBeans);
                lvBaike.setAdapter(baikeAdapter);
                lvBaike.setOnItemClickListener(baikeAdapter);

            } else {
                // Same rule as the drug section: hide the wrapper only if an earlier response
                // inflated it.
                if (stubBaike == null) {
                    findViewById(R.id.tv_disease_4).setVisibility(View.GONE);
                    findViewById(R.id.ll_disease_wrap_baike).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_disease_4).setVisibility(View.GONE);
                }
            }
        } else {
            showToast("加载失败，请稍候再试");
            progressView.showRetry(true, getResources().getString(R.string.gz_load_again));
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        progressView.showRetry(true, getResources().getString(R.string.gz_load_again));
    }

    @Override
    public void onRefreshClick() {
        progressView.showLoading();
        loadDiseaseDetail();
    }

    /**
     * Sends request code 0 with a token from AppUtil.buildSign, the disease id and the current
     * city id. The results come back through the overridden success and error callbacks.
     */
    private void loadDiseaseDetail() {

        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", AppUtil.buildSign());
        params.put("disease_id", diseaseId);
        final int cityId = LocationUtils.getCityId(this);
        params.put("city_id", String.valueOf(cityId));
        sendRequest(0, "http://api.doctor-app.example/AppApi/api1_5/Disease/getDiseaseDetail", params);
    }

    /**
     * 创建相关症状
     */
    private Button createSymptomButton(final SymptomBean symptomBean) {
        // Inflated with no parent, so the label's layout params are applied only when WordWrapView
        // adds it. A click opens the symptom page for this symptom's id, and a null name shows as
        // blank text.
        Button tagButton = (Button) getLayoutInflater().inflate(R.layout.gz_find_drug_label, null);
        String symptomName = symptomBean.getName();
        tagButton.setText(TextUtils.isEmpty(symptomName) ? "" : symptomName);
        tagButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(SymptomMainPageActivity.createIntent(DiseaseMainPageActivity.this,
                        symptomBean.getSymptom_id()));

            }
        });
        return tagButton;
    }

    /**
     * Fades alpha from 1 to 0 over 250 ms, then sets GONE when the animation ends or is cancelled.
     * GONE is the state the scroll listener checks before it fades the button back in.
     */
    private void fadeOutView(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        animator.setDuration(250L).start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * The extra keys must match the ones read in readIntentParams. Otherwise the page opens with a null
     * id.
     */
    public static final Intent getStartIntent(Context context, String diseaseId, String diseaseName) {
        Intent intent = new Intent(context, DiseaseMainPageActivity.class);
        intent.putExtra("disease_id", diseaseId);
        intent.putExtra("disease_name", diseaseName);
        return intent;
    }
}
