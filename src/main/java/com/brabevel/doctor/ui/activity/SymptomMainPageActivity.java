/*
 * Shows one symptom's detail page and links out to related diseases, drugs and articles.
 * createIntent puts the symptom id in the intent, and onCreate reads it back, adds the favourite
 * view and the go-to-top button, then calls requestSymptom. The single request ends in
 * onRequestSucceeded or onRequestError. Success fills the name, the introduction, a one-item tag
 * bar and three optional sections, each inflated from its ViewStub only when its list has items.
 * Failure puts the Progressly widget into a retry state, and its retry click sends the same
 * request again; symptomData, tagId and symptomName, set on success, are later read by
 * onViewClick.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.SymptomBean;
import com.brabevel.doctor.bean.SymptomMainBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 症状主页面
 */
public class SymptomMainPageActivity extends BaseActivity implements Progressly.OnRefreshClickListener {
    /**
     * Raw id from the intent extra; null when the extra is absent, and converted to an int with a
     * 0 fallback wherever a number is needed.
     */
    private String symptomId;
    private Progressly progressly;
    private FrameLayout animLayout;     //动画容器
    private DetailTogTagView tagView;
    private int tagId;
    private String symptomName;
    private SymptomMainBean.SymptomDataEntity symptomData;

    /**
     * The "symptom_id" key must match the key onCreate reads, or the page requests a null id.
     */
    public static final Intent createIntent(Context context, String symptomId) {
        Intent intent = new Intent(context, SymptomMainPageActivity.class);
        intent.putExtra("symptom_id", symptomId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_symptom_main);
        animLayout = (FrameLayout) findViewById(R.id.anim_layout);
        tagView = (DetailTogTagView) findViewById(R.id.tag_view);
        progressly = (Progressly) findViewById(R.id.progressly);
        progressly.setOnRefreshClickListener(this);

        try {
            symptomId = getIntent().getStringExtra("symptom_id");
        } catch (Exception e) {
        }
        //设置收藏按钮

        int id = 0;
        // Integer.parseInt throws NumberFormatException for both null and non-numeric text, so a
        // missing id or "abc" leaves id at 0 instead of crashing.
        try {
            id = Integer.parseInt(symptomId);
        } catch (NumberFormatException e) {
        }
        getHeadBar().addRightView(new CollectView(this, id, 26, 0));
        setTitle("症状详情");
        // The scroll listener is set up before the request so it is already in place when the
        // content arrives.
        initGoTopButton();
        requestSymptom();
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // Any transport failure offers the retry prompt; tapping it reaches onRetryClick.
        progressly.showRetry(true, getResources().getString(R.string.gz_load_again));
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        SymptomMainBean symptomMainBean = SymptomMainBean.fromJson(result);
        // Only a parsed bean with code 200 counts as success; unparsable JSON or any other code
        // goes to the same toast and retry state as a network error.
        boolean b = symptomMainBean != null && symptomMainBean.getCode() == 200;
        if (!b) {
            showToast("加载失败，请稍候再试");
            this.progressly.showRetry(true, getResources().getString(R.string.gz_load_again));
            return;
        }
        symptomData = symptomMainBean.getData();
        if (symptomData == null) {
            showToast("加载失败，请稍候再试");
            this.progressly.showRetry(true, getResources().getString(R.string.gz_load_again));
            return;
        }
        // Progress is cleared only after the data has passed both checks, so the retry state above
        // stays visible on bad data.
        this.progressly.setProgress(false);
        TextView symptomNameTv = (TextView) findViewById(R.id.tv_symptom_name);
        TextView tvSymptomIntroduce = (TextView) findViewById(R.id.tv_symptom_introduction);
        tagId = symptomData.getTag_id();
        symptomName = symptomData.getName();

        String symptomIntroduce = symptomData.getIntroduction();
        // The tag bar gets exactly one tag built from this symptom's tag id and name; the name is
        // still unnormalised here and may be null.
        List<TagBean.TagBeanOne> tabBeanOneList = new ArrayList<>();
        TagBean.TagBeanOne tagBeanOne = new TagBean.TagBeanOne();
        tagBeanOne.id = tagId;
        tagBeanOne.tag_name = symptomName;

        tabBeanOneList.add(tagBeanOne);
        setupTagBar(tabBeanOneList);
        // Empty or null text becomes "" so setText, the visibility test and the later intents
        // never receive null.
        symptomName = TextUtils.isEmpty(symptomName) ? "" : symptomName;
        symptomIntroduce = TextUtils.isEmpty(symptomIntroduce) ? "" : symptomIntroduce;
        symptomNameTv.setText(symptomName);
        tvSymptomIntroduce.setText(symptomIntroduce);
        tvSymptomIntroduce.setVisibility(TextUtils.isEmpty(symptomIntroduce) ? View.GONE : View.VISIBLE);
        // findViewById finds a ViewStub only until it is inflated, because inflation replaces the
        // stub in the hierarchy; a null stub on a later success (after retry) means the section
        // already exists.
        ViewStub stubDisease = (ViewStub) findViewById(R.id.stub_gz_symptom_main_disease);
        ViewStub stubDrug = (ViewStub) findViewById(R.id.stub_gz_symptom_main_drug);
        ViewStub stubInfo = (ViewStub) findViewById(R.id.stub_gz_symptom_main_info);

        //相关疾病
        List<SymptomBean> diseases = symptomData.getDiseases();

        if (diseases != null && diseases.size() > 0) {
            if (stubDisease != null) {
                stubDisease.inflate();
            }
            WordWrapView wordWrapView = (WordWrapView) findViewById(R.id.ww_symptom_disease);
            // Clearing first keeps a repeated success from appending a second set of disease
            // buttons.
            wordWrapView.removeAllViews();
            wordWrapView.setMaxLines(2);
            for (SymptomBean symptomBean : diseases) {
                if (symptomBean != null) {
                    String diseaseName = symptomBean.getDisease_name();
                    final String diseaseId = symptomBean.getDisease_id();
                    diseaseName = TextUtils.isEmpty(diseaseName) ? "" : diseaseName;
                    // Inflated with no parent so each label is a standalone Button that
                    // wordWrapView then adopts through addView.
                    Button btnDisease = (Button) LayoutInflater.from(this).inflate(R.layout.gz_find_drug_label, null);
                    btnDisease.setText(diseaseName);
                    // The name is copied into a final local so the click listener captures the
                    // normalised text, not the possibly null original.
                    final String name = diseaseName;
                    btnDisease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(DiseaseMainPageActivity.getStartIntent(SymptomMainPageActivity.this, diseaseId, name));
                        }
                    });
                    wordWrapView.addView(btnDisease);
                }
            }
        } else {
            //布局已展开过但没有数据时隐藏
            if (stubDisease == null) {
                // When the stub is still present there is nothing to hide, since an uninflated
                // ViewStub draws nothing.
                findViewById(R.id.ll_symptom_wrap_disease).setVisibility(View.GONE);
            }
        }
        //常用药
        List<DrugBean> drug_data = symptomData.getDrug_data();
        if (drug_data != null && drug_data.size() > 0) {
            if (stubDrug != null) {
                stubDrug.inflate();
            }

            StretchedListView lvSymptomDrug = (StretchedListView) findViewById(R.id.lv_symptom_drug);
            // The same adapter instance also serves as the list's item click listener.
            DrugListAdapter drugListAdapter = new DrugListAdapter(this, true, drug_data, false);
            lvSymptomDrug.setAdapter(drugListAdapter);
            lvSymptomDrug.setOnItemClickListener(drugListAdapter);
            // The "all drugs" button appears only with at least 3 drugs: 2 drugs hide it, 3 keep
            // it.
            if (drug_data.size() < 3) {
                findViewById(R.id.btn_symptom_all_drug).setVisibility(View.GONE);
            }
        } else {
            //布局已展开过但没有数据时隐藏
            if (stubDrug == null) {
                findViewById(R.id.ll_symptom_wrap_drug).setVisibility(View.GONE);
            }
        }
        //百科
        List<ArticleBean> wk_data = symptomData.getWk_data();
        if (wk_data != null && wk_data.size() > 0) {
            if (stubInfo != null) {
                stubInfo.inflate();
            }
            StretchedListView lvSymptomInfo = (StretchedListView) findViewById(R.id.lv_symptom_info);
            ArticleListAdapter articleListAdapter = new ArticleListAdapter(this, wk_data);
            lvSymptomInfo.setAdapter(articleListAdapter);
            lvSymptomInfo.setOnItemClickListener(articleListAdapter);
            // Same rule as for drugs with a limit of 5: 4 articles hide the "all" button, 5 keep
            // it.
            if (wk_data.size() < 5) {
                findViewById(R.id.btn_symptom_all_info).setVisibility(View.GONE);
            }
        } else {
            if (stubInfo == null) {
                findViewById(R.id.ll_disease_wrap_baike).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Request id 0 with the signed token and symptom id; the reply comes back through BaseActivity
     * into onRequestSucceeded or onRequestError.
     */
    private void requestSymptom() {
        Map<String, String> map = new HashMap<>();
        map.put("token", AppUtil.buildSign());
        map.put("symptom_id", symptomId);
        sendRequest(0, "http://api.example/AppApi/api1_5/Symptom/getSymptomById", map);
    }

    @Override
    public void onRetryClick() {
        // Loading is shown again before resending so the retry prompt does not stay up during the
        // new request.
        progressly.showLoading();
        requestSymptom();
    }


    /**
     * Each branch opens a follow-up screen; before the first success symptomData is null, tagId is
     * 0 and symptomName is null.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_symptom_more:
                // Without loaded data the "more" click does nothing rather than open an empty
                // introduction page.
                if(symptomData != null) {
                    Intent intent = new Intent(this, SymptomIntroductionActivity.class);
                    intent.putExtra("symptom_etiology", symptomData.getEtiology());
                    intent.putExtra("symptom_name", symptomData.getName());
                    intent.putExtra("symptom_diagnose", symptomData.getDiagnose());
                    intent.putExtra("symptom_treat", symptomData.getTreat());
                    intent.putExtra("symptom_prevention", symptomData.getPrevention());
                    startActivity(intent);
                }
                break;
            case R.id.btn_symptom_all_drug:
                // Same fallback as in onCreate: a missing or non-numeric id is sent as 0.
                int id = 0;
                try {
                    id = Integer.parseInt(symptomId);
                } catch (NumberFormatException e) {
                }
                startActivity(FindDrugBySymptomActivity.createSymptomIntent(this, id, symptomName));
                break;
            case R.id.btn_symptom_all_info: {
                startActivity(ArcitleListActivity.newIntent(this, tagId, symptomName, 27, 2));
                break;
            }
        }
    }

    private void initGoTopButton() {
        final DrugScrollView scrollView = (DrugScrollView) findViewById(R.id.sv_rl_symptom);
        final ImageView gotop = (ImageView) findViewById(R.id.gotop);
        // Ten times the device's scaled paging touch slop; with a 16 px slop the button appears
        // once the page scrolls past 160 px.
        final int threshold = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(this)) * 10;
        scrollView.setOnDrugScrollListener(new DrugScrollView.OnDrugScrollListener() {
            @Override
            public void onScroll(int scrollY) {

                // Checking visibility makes the fade-in run only when the threshold is crossed,
                // not on every scroll event above it.
                if (scrollY > threshold && gotop.getVisibility() == View.GONE) {
                    gotop.setVisibility(View.VISIBLE);
                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 0.7f, 1f);
                    ObjectAnimator.ofPropertyValuesHolder(gotop, alpha).setDuration(300).start();
                } else if (scrollY <= threshold && gotop.getVisibility() == View.VISIBLE) {
                    hideViewAnimated(gotop);
                }
            }
        });
        gotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top and hides the button directly, without waiting for a scroll
                // event below the threshold.
                scrollView.fullScroll(View.FOCUS_UP);
                hideViewAnimated(gotop);
            }
        });
    }

    /**
     * 属性渐变动画处理
     *
     * @param view
     */
    private void hideViewAnimated(final View view) {
        // Fades alpha from 1 to 0 over 250 ms; the view stays VISIBLE until the listener sets
        // GONE, so the onScroll checks see it as shown during the fade.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alpha);
        animator.setDuration(250).start();
        // Added after start() but still in time, because the animation ends on a later frame, not
        // inside start().
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE at the end is what lets the next threshold crossing in onScroll show the
                // button again.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled fade also ends GONE; otherwise the button would stay VISIBLE at
                // partial alpha and the show branch would never run.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    //设置右上角标签位置
    private void setupTagBar(List<TagBean.TagBeanOne> list) {
        //设置select标签按钮
        getHeadBar().setRightImage(R.drawable.gz_icn_red_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus icon lets tagView open or close its tag panel inside animLayout.
                tagView.onClick(v, animLayout);

            }
        });

        //回调接口
        tagView.setTagsWithCallback(list, new CallbackContracts.ActionCallback() {
            @Override
            public void onCancel() {
                // Cancel and confirm both only close the panel in the same container; neither acts
                // on the tags here.
                tagView.hide(animLayout);
            }

            @Override
            public void onConfirm() {
                tagView.hide(animLayout);
            }
        });
    }
}
