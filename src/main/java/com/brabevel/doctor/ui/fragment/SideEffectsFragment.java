/*
 * Shows the side-effect search result for one drug keyword taken from the fragment arguments.
 * onAttach stores the context and keyword, and onCreateView binds the views. If the keyword is
 * non-empty, onCreateView swaps the explanation notice for the result layout and sends one
 * request. The response handlers either fill the drug card and side-effect labels through
 * bindDrugInfo or show a notice instead. In every case they post a
 * SearchSideEffectsActivity.SearchResultEvent with source 0 on the default EventBus. bindViews
 * reads colors through the stored context, so onAttach must run before onCreateView.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.adapter.LabelAdapter;
import com.brabevel.doctor.bean.DrugEffectsBean;
import com.brabevel.doctor.bean.SearchSideEffectBean;
import com.brabevel.doctor.ui.activity.DrugByproductActivity;
import com.brabevel.doctor.ui.activity.DrugMainPageActivity;
import com.brabevel.doctor.ui.activity.SearchSideEffectsActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.AppUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 副作用fragment
 */
public class SideEffectsFragment extends BaseFragment {

    private TextView noticeText;
    private LinearLayout actionLayout;
    private RelativeLayout drugMsgLayout;
    private Context context;
    private String keyword;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A missing "KEY_WORDS" entry leaves keyword null, which onCreateView treats as no search;
        // the arguments bundle itself must have been set.
        keyword = getArguments().getString("KEY_WORDS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_side_effect_fragment, container, false);
        bindViews(view);

        // With no keyword, no request is sent and the notice keeps the explanation text that
        // bindViews wrote.
        if (StringUtils.isNotEmpty(keyword)) {
            noticeText.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            requestSideEffects();
        }
        return view;
    }

    /**
     * 加载效应
     */
    private void requestSideEffects() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", AppUtil.buildSign());
        params.put("keyword", keyword);
        // Request id 0; the outcome arrives in onRequestSucceeded or onRequestError below.
        sendRequest(0, "http://app.example/AppApi/api1_5/Search/sideEffectsAndRelatedDrugSearch", params);
    }

    /**
     * Called only for a parsed response with code 200, so bean.getData() is read without a null
     * check.
     */
    private void bindDrugInfo(final SearchSideEffectBean bean) {
        ImageLoader2.loadImage(context, bean.getData().getDrug_image(), iconView);
        String title = DrugListAdapter.DrugNameFormatter.buildTitle(bean.getData().getName(), bean.getData().getBrand_name(), bean.getData().getGeneric_name());
        nameText.setText(title);
        priceText.setText(bean.getData().getSale_price());

        mobileCheaperText.setVisibility(bean.getData().getMobile_cheaper() > 0 ? View.VISIBLE : View.GONE);
        promotionCutText.setVisibility(bean.getData().getPromotionCut() > 0 ? View.VISIBLE : View.GONE);
        promotionSendText.setVisibility(bean.getData().getPromotionSend() > 0 ? View.VISIBLE : View.GONE);
        // A sale price of exactly "0" swaps the price row for the indications line; "12.5" shows
        // the price and hides the indications.
        priceLayout.setVisibility(bean.getData().getSale_price().equals("0") ? View.GONE : View.VISIBLE);

        suitText.setVisibility(bean.getData().getSale_price().equals("0") ? View.VISIBLE : View.GONE);

        // The gray span covers only the "主治：" label; the appended indications fall outside it and
        // keep the view's default color.
        ForegroundColorSpan noSaleSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray));
        String noSaleTip = "主治：";
        SpannableString noSaleString = new SpannableString(noSaleTip);
        noSaleString.setSpan(noSaleSpan, 0, noSaleTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        suitText.setText(noSaleString);
        suitText.append(bean.getData().getIndications());

        // The rebate label is shown when the text parses to a positive int, or else when it is
        // non-empty and not one of the three zero spellings. For example, "2.5" fails parsing but
        // is shown, "0.00" is hidden, and "-3" parses to -3 but is still shown.
        String rebateProportion = bean.getData().getRebatePercent();
        int rebate = 0;
        try {
            rebate = Integer.parseInt(rebateProportion);
        } catch (NumberFormatException e) {
        }
        if (!(rebate > 0)) {
            if (TextUtils.isEmpty(rebateProportion) || rebateProportion.equals("0") || rebateProportion.equals("0.0") || rebateProportion.equals("0.00")) {
                rebateText.setVisibility(View.GONE);
            } else {
                rebateText.setVisibility(View.VISIBLE);
            }
        } else {
            rebateText.setVisibility(View.VISIBLE);
        }

        relatedDrugText.setText("同类药：" + bean.getData().getRelated_drug_count());
        relatedDrugText.setVisibility(bean.getData().getRelated_drug_count() > 0 ? View.VISIBLE : View.GONE);

        focusText.setText("关注：" + bean.getData().getFocus());
        focusText.setVisibility(bean.getData().getFocus() > 0 ? View.VISIBLE : View.GONE);

        sideEffects = new ArrayList<DrugEffectsBean>();
        // fillLabels and the emptiness check below read this field, so it must be assigned before
        // both.
        sideEffects = bean.getData().getSide_effects_data();
        fillLabels();
        // An empty adverse-reaction text leaves the view's layout text untouched.
        if (StringUtils.isNotEmpty(bean.getData().getAdverse_reactions())) {
            adverseReactionText.setText(bean.getData().getAdverse_reactions());
        }

        // The side-effect section is replaced by the "no side effect" view only when both the
        // adverse-reaction text and the label list are empty.
        if (StringUtils.isEmpty(bean.getData().getAdverse_reactions()) && sideEffects.size() == 0) {
            sideEffectLayout.setVisibility(View.GONE);
            noSideEffectText.setVisibility(View.VISIBLE);
        }

        drugMsgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the drug page for the bean captured at bind time, using its id, product
                // number and name.
                Intent intent = DrugMainPageActivity.createIntent(context, bean.getData().getId(), bean.getData().getProduct_no(), bean.getData().getName());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 标签列表
     */
    private void fillLabels() {
        // Clearing first keeps repeated calls from stacking duplicate buttons; null entries in the
        // list are skipped.
        labelView.removeAllViews();
        if (sideEffects.size() != 0) {
            for (DrugEffectsBean data : sideEffects) {
                if (data != null)
                    labelView.addView(DrugByproductActivity.createEffectButton(context, data));
            }
        }
    }

    /**
     * Side-effect entries of the last bound response, rendered as buttons in labelView.
     */
    private List<DrugEffectsBean> sideEffects;// 副作用
    private LabelAdapter adapter;

    private TextView nameText, suitText;// 主治
    private TextView priceText;// 售价
    private TextView mobileCheaperText, promotionCutText, promotionSendText, rebateText;
    private TextView relatedDrugText, focusText;
    private TextView adverseReactionText;
    private ImageView iconView;
    private RelativeLayout priceLayout;
    private LinearLayout sideEffectLayout;
    private TextView noSideEffectText;
    private WordWrapView labelView;

    /**
     * Every outcome of a fragment still added posts a SearchResultEvent with source 0. The result
     * code is 1 only when the response parses and has code 200; parse errors, null and other codes
     * post 0 and show the empty-result notice.
     */
    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        // A fragment that a new search has removed reports nothing to the search screen.
        if (!isAdded()) {
            return;
        }
        // Starts as null because parsing can throw, and the catch branch reports failure and
        // returns before the bean is used.
        SearchSideEffectBean sideEffectBean = null;
        try {
            sideEffectBean = JSONHelper.getObject(response, SearchSideEffectBean.class);
        } catch (Exception e) {
            SearchSideEffectsActivity.SearchResultEvent event;
            event = new SearchSideEffectsActivity.SearchResultEvent();
            event.setSource(0);
            event.setResultCode(0);
            EventBus.getDefault().post(event);
            showNoticeText("没有搜索到相关内容");
            return;
        }
        if (sideEffectBean == null) {
            SearchSideEffectsActivity.SearchResultEvent event = new SearchSideEffectsActivity.SearchResultEvent();
            event.setSource(0);
            event.setResultCode(0);
            EventBus.getDefault().post(event);
            showNoticeText("没有搜索到相关内容");
        } else if (sideEffectBean.getCode() != 200) {
            SearchSideEffectsActivity.SearchResultEvent event = new SearchSideEffectsActivity.SearchResultEvent();
            event.setSource(0);
            event.setResultCode(0);
            EventBus.getDefault().post(event);
            showNoticeText("没有搜索到相关内容");
        } else {
            // actionLayout is already visible from onCreateView, so success only fills the card
            // before reporting result code 1.
            bindDrugInfo(sideEffectBean);
            SearchSideEffectsActivity.SearchResultEvent event = new SearchSideEffectsActivity.SearchResultEvent();
            event.setSource(0);
            event.setResultCode(1);
            EventBus.getDefault().post(event);
        }

    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // A fragment that a new search has removed reports nothing to the search screen.
        if (!isAdded()) {
            return;
        }
        // A network failure reports result code 0 in the same way as a bad response. Its notice
        // text differs from the parse-failure text.
        SearchSideEffectsActivity.SearchResultEvent event = new SearchSideEffectsActivity.SearchResultEvent();
        event.setSource(0);
        event.setResultCode(0);
        EventBus.getDefault().post(event);
        showNoticeText("没有搜索失败，请检查您的网络");
    }

    /**
     * Replaces the explanation text with the message, centers it and hides the result layout; the
     * explanation is not restored afterwards.
     */
    private void showNoticeText(String msg) {
        noticeText.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.GONE);
        noticeText.setGravity(Gravity.CENTER);
        noticeText.setText(msg);
    }

    /**
     * Uses the context stored in onAttach to resolve colors, so it cannot run before attachment.
     */
    private void bindViews(View view) {
        noticeText = (TextView) view.findViewById(R.id.notifi_tv);
        actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
        drugMsgLayout = (RelativeLayout)view.findViewById(R.id.drug_msg_layout);

        // The span covers indices 0–2, which colors the two characters before the colon and leaves
        // the colon in the default color.
        SpannableString stringSpan = new SpannableString("说明:");
        stringSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.center_font)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeText.setText(stringSpan);
        noticeText.append("\n");
        noticeText.append("副作用即药物不良反应，指某种药物导致的躯体及心理副反应、毒性反应、变态反应等非治疗所需的反应。");

        iconView = (ImageView) view.findViewById(R.id.iv_drug_icon);
        nameText = (TextView) view.findViewById(R.id.tv_drug_name);
        priceText = (TextView) view.findViewById(R.id.tv_drug_price);
        mobileCheaperText = (TextView) view.findViewById(R.id.tv_drug_shouji);
        promotionCutText = (TextView) view.findViewById(R.id.tv_drug_jian);
        promotionSendText = (TextView) view.findViewById(R.id.tv_drug_zeng);
        rebateText = (TextView) view.findViewById(R.id.tv_drug_fanxian);

        relatedDrugText = (TextView) view.findViewById(R.id.tv_drug_instead);
        focusText = (TextView) view.findViewById(R.id.tv_drug_focus);

        labelView = (WordWrapView) view.findViewById(R.id.label_view);

        adverseReactionText = (TextView) view.findViewById(R.id.side_effect_msg);
        sideEffectLayout = (LinearLayout) view.findViewById(R.id.side_effect_layout);
        noSideEffectText = (TextView) view.findViewById(R.id.no_side_effect_tv);
        suitText = (TextView) view.findViewById(R.id.tv_drug_suit);

        priceLayout = (RelativeLayout) view.findViewById(R.id.rl_drug_price);
    }
}
