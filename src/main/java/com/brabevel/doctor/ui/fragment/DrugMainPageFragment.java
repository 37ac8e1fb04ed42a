/*
 * Shows one drug's detail page. On view creation it reads the drug id, product number and name
 * from the fragment arguments, then either parses a JSON payload passed in under "product_drug" or
 * fetches the same JSON from the server. onRequestSucceeded parses the response, keeps a DrugBean
 * built by DrugInfoView for later navigation, and fills each section (suitable people, side
 * effects, similar drugs, treated diseases, usage, tips, encyclopedia tab, buy button). It
 * inflates each section's ViewStub when there is data and hides the section otherwise. onViewClick
 * sends the tab and "view all" buttons to the matching activity with the stored bean, failures
 * show a retry message that leads back to onRefresh, and a scroll listener fades a back-to-top
 * button in and out.
 */
package com.brabevel.doctor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.adapter.DrugDiseaseAdapter;
import com.brabevel.doctor.adapter.PeopleAdapter;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.DrugDiseaseBean;
import com.brabevel.doctor.bean.DrugEffectsBean;
import com.brabevel.doctor.bean.DrugMainPageBean;
import com.brabevel.doctor.ui.activity.ArcitleListActivity;
import com.brabevel.doctor.ui.activity.DrugByproductActivity;
import com.brabevel.doctor.ui.activity.DrugInstructionsActivity;
import com.brabevel.doctor.ui.activity.DrugMainlyTreatsActivity;
import com.brabevel.doctor.ui.activity.DrugSimilarActivity;
import com.brabevel.doctor.ui.activity.DrugInfoView;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.DrugScrollView;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.StretchedListView;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.base.ActivityRouter;

import java.util.HashMap;
import java.util.List;

/**
 * 药品详情页
 */
public class DrugMainPageFragment extends BaseFragment implements Progressly.OnRefreshClickListener {
    public static final String TAG = "DrugMainPageFragment";

    /**
     * Both ids default to 0 when the arguments lack them, and requestDrugDetail sends them as
     * strings.
     */
    private int drugId = 0;
    private int productId = 0;
    /**
     * May arrive empty; onViewClick then builds it from the loaded bean and keeps it here for
     * later clicks.
     */
    private String drugName;
    private View rootView;
    private Context context;

    /**
     * Null until a response with code 200 and data has been parsed.
     */
    private DrugBean drugBean;
    private DrugInfoView presenter;
    private Progressly progressView;

    /**
     * Receives the buy button label; it also gates whether the buy button is shown at all.
     */
    private DrugNameListener drugNameListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        // rootView is set in onCreateView, which runs before this callback, so lookups on it are
        // valid here.
        progressView = (Progressly) rootView.findViewById(R.id.progressly);
        progressView.setOnRefreshClickListener(this);
        // Created before the possible synchronous onRequestSucceeded call below, which needs
        // presenter.toDrugBean.
        presenter = new DrugInfoView(this);

        // Assumes arguments were supplied; the keys below are read from them without a null check
        // on the bundle.
        Bundle bundle = getArguments();
        drugId = bundle.getInt("drug_id", 0);
        productId = bundle.getInt("product_id", 0);
        drugName = bundle.getString("drug_name");

        String product_drug = bundle.getString("product_drug");
        if (!TextUtils.isEmpty(product_drug)) {
            // A preloaded payload is parsed exactly like a network response, with an empty base
            // URL, and no request is sent.
            onRequestSucceeded(product_drug, "");
        } else {
            requestDrugDetail();
        }
        // Tab icons and the scroll button are set up whatever the data outcome, after the content
        // has been handled.
        loadTabIcons();
        setupScrollButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gz_drug_main, null);
        return rootView;
    }

    public void onViewClick(View view) {
        // drug_bean is whatever onRequestSucceeded last produced. Before a successful load it is null.
        Intent intent = new Intent();
        intent.putExtra("drug_bean", drugBean);
        // Each top tab tv_drug_N and its section's "view all" button open the same screen.
        switch (view.getId()) {
            case R.id.tv_drug_1:
            case R.id.btn_drug_all_byproduct:
                intent.setClass(context, DrugByproductActivity.class);
                break;
            case R.id.tv_drug_2:
            case R.id.btn_drug_all_similar:
                intent.setClass(context, DrugSimilarActivity.class);
                break;
            case R.id.tv_drug_3:
            case R.id.btn_drug_all_mainly_treat:
                intent.setClass(context, DrugMainlyTreatsActivity.class);
                break;
            case R.id.tv_drug_4:
            case R.id.btn_drug_all_tv_drug_4:
                intent.setClass(context, DrugInstructionsActivity.class);
                break;
            case R.id.tv_drug_5:
            case R.id.btn_drug_all_baike:
                // Built once from name, brand name and generic name, then cached in the field so
                // later clicks reuse it.
                if (StringUtils.isEmpty(drugName)) {
                    drugName = DrugListAdapter.DrugNameFormatter.buildTitle(drugBean.getName(), drugBean.getBrand_name(), drugBean.getGeneric_name());
                }
                // Replaces the intent built above, so the "drug_bean" extra is not carried to the
                // article list; only the tag id and name are passed.
                intent = ArcitleListActivity.newIntent(context, drugBean.getTag_id(), drugName, 27, 5);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onRequestSucceeded(String result, String baseUrl) {
        super.onRequestSucceeded(result, baseUrl);
        DrugMainPageBean bean = DrugMainPageBean.fromJson(result);
        // A null parse result or any code other than 200 falls to the retry message at the end.
        if (bean != null && bean.getCode() == 200) {
            DrugMainPageBean.DataEntity dataEntity = bean.getData();
            // no_data equal to 1 is treated like an empty payload and shows the "no medication
            // info" message.
            if (dataEntity != null && dataEntity.getNo_data() != 1) {
                progressView.setProgress(false);
                drugBean = presenter.toDrugBean(bean);
                DrugMainPageBean.DataEntity.DrugDataEntity drugDataEntity = dataEntity.getDrug_data();

                // Once a ViewStub is inflated it is removed from the hierarchy, so findViewById
                // returns null for it. A null stub therefore means this section was already
                // inflated by an earlier successful load, for example after a retry.
                ViewStub peopleStub = (ViewStub) rootView.findViewById(R.id.stub_gz_drug_main_wrap_people);
                ViewStub baikeStub = (ViewStub) rootView.findViewById(R.id.stub_gz_drug_main_wrap_baike);

                ViewStub byproductStub = (ViewStub) rootView.findViewById(R.id.stub_gz_drug_main_wrap_byproduct);
                ViewStub eatStub = (ViewStub) rootView.findViewById(R.id.stub_gz_drug_main_wrap_eat);
                ViewStub mainlyTreatsStub = (ViewStub) rootView.findViewById(R.id.stub_gz_drug_main_wrap_mainly_treats);
                ViewStub similarStub = (ViewStub) rootView.findViewById(R.id.stub_gz_drug_main_wrap_similar);
                ViewStub tipsStub = (ViewStub) rootView.findViewById(R.id.stub_gz_drug_main_wrap_tips);

                // 适宜人群
                List<String> crowdTips = null;
                if (drugDataEntity != null) {
                    crowdTips = drugDataEntity.getCrowd_tips();
                }
                // The section is inflated only for a non-empty list. A still-present stub stays
                // invisible on its own, so only an already inflated section needs hiding.
                if (crowdTips != null && crowdTips.size() > 0) {
                    if (peopleStub != null) {
                        peopleStub.inflate();
                    }
                    GridView gvPeople = (GridView) rootView.findViewById(R.id.gv_drug_people);
                    PeopleAdapter peopleAdapter = new PeopleAdapter(context, crowdTips);
                    gvPeople.setAdapter(peopleAdapter);
                } else {
                    // Stub gone means the section was inflated earlier, so its inflated wrapper
                    // must be hidden explicitly.
                    if (peopleStub == null) {
                        View llPeople = rootView.findViewById(R.id.ll_drug_wrap_people);
                        llPeople.setVisibility(View.GONE);
                    }
                }

                // 副作用
                List<DrugEffectsBean> byproductList = null;
                if (drugDataEntity != null) {
                    byproductList = drugDataEntity.getSide_effects_data();
                }
                if (byproductList != null && byproductList.size() > 0) {
                    if (byproductStub != null) {
                        byproductStub.inflate();
                    }
                    WordWrapView wordWrapView = (WordWrapView) rootView.findViewById(R.id.ww_drug_byproduct);
                    // Cleared first so a second load does not append buttons twice; null entries
                    // in the list are skipped.
                    wordWrapView.removeAllViews();
                    for (DrugEffectsBean effects : byproductList) {
                        if (effects != null) {
                            wordWrapView.addView(DrugByproductActivity.createEffectButton(context, effects));
                        }
                    }
                } else {
                    // The side-effects tab is hidden in both cases; the wrapper exists, and needs
                    // hiding, only when the stub was already inflated.
                    if (byproductStub == null) {
                        View tvByproduct = rootView.findViewById(R.id.tv_drug_1);
                        tvByproduct.setVisibility(View.GONE);
                        View llByproduct = rootView.findViewById(R.id.ll_drug_wrap_byproduct);
                        llByproduct.setVisibility(View.GONE);
                    } else {
                        View tvByproduct = rootView.findViewById(R.id.tv_drug_1);
                        tvByproduct.setVisibility(View.GONE);
                    }
                }


                // 相似药品
                List<DrugBean> similarList = dataEntity.getRelated_drug_list();
                if (similarList != null && similarList.size() > 0) {
                    if (similarStub != null) {
                        similarStub.inflate();
                    }
                    StretchedListView lvSimilar = (StretchedListView) rootView.findViewById(R.id.lv_drug_similar);
                    // The adapter also serves as the item click listener for its own rows.
                    DrugListAdapter adapter = new DrugListAdapter(context, true, similarList, false);
                    lvSimilar.setAdapter(adapter);
                    lvSimilar.setOnItemClickListener(adapter);
                } else {
                    if (similarStub == null) {
                        View llSimilar = rootView.findViewById(R.id.ll_drug_wrap_similar);
                        llSimilar.setVisibility(View.GONE);
                    }
                }

                // 主治疾病
                List<DrugDiseaseBean> diseaseList = dataEntity.getDisease_list();
                if (diseaseList != null && diseaseList.size() > 0) {
                    if (mainlyTreatsStub != null) {
                        mainlyTreatsStub.inflate();
                    }
                    StretchedListView lvDisease = (StretchedListView) rootView.findViewById(R.id.lv_drug_mainly_treats);
                    DrugDiseaseAdapter adapter = new DrugDiseaseAdapter(context, true, diseaseList);
                    lvDisease.setAdapter(adapter);
                    lvDisease.setOnItemClickListener(adapter);
                    // With fewer than three diseases the "view all" button is hidden; for example,
                    // 2 diseases hides it and 3 keeps it.
                    if (diseaseList.size() < 3) {
                        View btnAllDisease = rootView.findViewById(R.id.btn_drug_all_mainly_treat);
                        btnAllDisease.setVisibility(View.GONE);
                    }
                } else {
                    if (mainlyTreatsStub == null) {
                        View tvMainlyTreats = rootView.findViewById(R.id.tv_drug_3);
                        tvMainlyTreats.setVisibility(View.GONE);
                        View llMainlyTreats = rootView.findViewById(R.id.ll_drug_wrap_mainly_treats);
                        llMainlyTreats.setVisibility(View.GONE);
                    } else {
                        View tvMainlyTreats = rootView.findViewById(R.id.tv_drug_3);
                        tvMainlyTreats.setVisibility(View.GONE);
                    }
                }

                // 服用方法
                String eatText = drugDataEntity != null ? drugDataEntity.getHow_to_use() : null;
                // 注意事项
                String tipsText = drugDataEntity != null ? drugDataEntity.getUsing_tips() : null;
                // Usage and tips come from the same drug data block, and each is shown only when
                // its text is non-empty.
                if (!TextUtils.isEmpty(eatText)) {
                    if (eatStub != null) {
                        eatStub.inflate();
                    }
                    TextView tvEat = (TextView) rootView.findViewById(R.id.tv_drug_eat);
                    tvEat.setText(eatText);
                } else {
                    if (eatStub == null) {
                        View llEat = rootView.findViewById(R.id.ll_drug_wrap_eat);
                        llEat.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(tipsText)) {
                    if (tipsStub != null) {
                        tipsStub.inflate();
                    }
                    TextView tvTips = (TextView) rootView.findViewById(R.id.tv_drug_tips);
                    tvTips.setText(tipsText);
                } else {
                    if (tipsStub == null) {
                        View llTips = rootView.findViewById(R.id.ll_drug_wrap_tips);
                        llTips.setVisibility(View.GONE);
                    }
                }

                // 药品百科
                View tvDrugBaike = rootView.findViewById(R.id.tv_drug_5);
                // Hidden when drug data is missing or its tag_id is 0; the encyclopedia click
                // passes drugBean's tag id to the article list.
                tvDrugBaike.setVisibility(drugDataEntity == null || drugDataEntity.getTag_id() == 0 ? View.GONE : View.VISIBLE);

                {
                    // Read from the presenter-built bean rather than from dataEntity.
                    int isPrescription = drugBean.getIs_prescription();

                    final int productNo = drugBean.getProduct_no();
                    // The button is shown only when product_no > 0 and a listener is attached.
                    // When "product_drug" is given, onRequestSucceeded runs synchronously inside
                    // onViewCreated, so the listener must be set before then.
                    if (productNo > 0 && drugNameListener != null) {
                        // is_prescription equal to 1 gives the "reserve now" label; any other
                        // value gives "buy now".
                        String btnText = isPrescription == 1 ? "立即预定" : "立即购买";
                        Button btnBuy = (Button) rootView.findViewById(R.id.btn_buy);

                        btnBuy.setText(btnText);
                        btnBuy.setVisibility(View.VISIBLE);
                        btnBuy.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // productNo is captured as a final local for the click. The click
                                // opens the product page and records the "immediately_buy" event.
                                ActivityRouter.openProduct(context, productNo, "");
                                DataCollector.onEvent(context, "immediately_buy");

                            }
                        });
                        // Passes the same label to the host, for example so it can show a matching
                        // buy control.
                        drugNameListener.onBuyTextChanged(btnText);
                    }
                }
            } else {
                // The true flag shows the message view. The refresh listener registered in
                // onViewCreated handles retries through onRefresh.
                progressView.showMessage(true, "暂无用药信息");
            }
        } else {
            progressView.showMessage(true, getResources().getString(R.string.gz_load_again));
        }
    }

    @Override
    protected void onRequestError(String result, String baseUrl) {
        super.onRequestError(result, baseUrl);
        // A failed request shows the same retry text as a non-200 response.
        progressView.showMessage(true, getResources().getString(R.string.gz_load_again));
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and repeats the request with the ids read from the arguments.
        progressView.showLoading();
        requestDrugDetail();
    }

    private void requestDrugDetail() {
        String url = "http://api.example/AppApi/api1_5/Drug/getDrugDetail";
        HashMap<String, String> params = new HashMap<>();
        // Each request carries a token freshly built by AppUtil.buildSign.
        params.put("token", AppUtil.buildSign());
        params.put("drug_id", String.valueOf(drugId));
        params.put("product_no", String.valueOf(productId));
        // The response is delivered to the onRequestSucceeded or onRequestError overrides above.
        sendRequest(0, url, params);
    }

    public void release() {
    }

    private void loadTabIcons() {
        loadTabIcon(R.id.tv_drug_1);
        loadTabIcon(R.id.tv_drug_2);
        loadTabIcon(R.id.tv_drug_3);
        loadTabIcon(R.id.tv_drug_4);
        loadTabIcon(R.id.tv_drug_5);
    }

    /**
     * Any id outside the five tabs keeps the loading placeholder image.
     */
    private void loadTabIcon(final int id) {
        final Button button = (Button) rootView.findViewById(id);
        int resId = R.mipmap.icon_bg_loading;
        switch (id) {
            case R.id.tv_drug_1:
                resId = R.drawable.icon_drug_byproduct;
                break;
            case R.id.tv_drug_2:
                resId = R.drawable.icon_drug_similar;
                break;
            case R.id.tv_drug_3:
                resId = R.drawable.icon_drug_mainly_treats;
                break;
            case R.id.tv_drug_4:
                resId = R.drawable.icon_drug_instructions;
                break;
            case R.id.tv_drug_5:
                resId = R.drawable.icon_drug_baike;
                break;
        }
        int size = getResources().getDimensionPixelOffset(R.dimen.dp44);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // the 44dp square first or the icon would not be sized.
        Drawable d = getResources().getDrawable(resId);
        d.setBounds(0, 0, size, size);
        button.setCompoundDrawables(null, d, null, null);
    }

    private void setupScrollButton() {
        final DrugScrollView scrollView = (DrugScrollView) rootView.findViewById(R.id.sv_drug);
        final ImageView goTopButton = (ImageView) rootView.findViewById(R.id.gotop);
        // 滚动超过十倍翻页触摸阈值时显示回到顶部按钮
        final int scrollThreshold = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context)) * 10;
        scrollView.setOnDrugScrollListener(new DrugScrollView.OnDrugScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The visibility checks make each fade run once per threshold crossing instead of
                // on every scroll event.
                if (scrollY > scrollThreshold && goTopButton.getVisibility() == View.GONE) {
                    goTopButton.setVisibility(View.VISIBLE);
                    // Fades alpha from 0 through 0.7 to 1 over 300 ms after the view is made
                    // visible.
                    PropertyValuesHolder scaleAnimY = PropertyValuesHolder.ofFloat("alpha", 0.0F, 0.7F, 1.0F);
                    ObjectAnimator.ofPropertyValuesHolder(goTopButton, scaleAnimY).setDuration(300L).start();
                } else if (scrollY <= scrollThreshold && goTopButton.getVisibility() == View.VISIBLE) {
                    hideButton(goTopButton);
                }
            }
        });
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top and hides the button directly rather than waiting for the
                // scroll callback.
                scrollView.fullScroll(View.FOCUS_UP);
                hideButton(goTopButton);
            }
        });
    }

    /**
     * Fades alpha from 1 to 0 over 250 ms, then sets the view GONE on end or cancel. The
     * visibility checks in the scroll listener depend on that GONE state.
     */
    private void hideButton(final View view) {
        PropertyValuesHolder animAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, animAlpha);
        anim.setDuration(250L).start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
    }

    public void setDrugNameListener(DrugNameListener drugNameListener) {
        this.drugNameListener = drugNameListener;
    }

    /**
     * Implemented by the host to receive the buy button text whenever onRequestSucceeded shows the
     * button.
     */
    public interface DrugNameListener {
        public void onBuyTextChanged(String buyText);
    }
}
