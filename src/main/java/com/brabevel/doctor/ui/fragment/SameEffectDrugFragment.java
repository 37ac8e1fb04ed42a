/*
 * Shows the drug that a keyword search matched, with two lists of related drugs, or a centered
 * message when no result can be shown. The keyword comes from the fragment arguments in onAttach.
 * Once the view exists and the keyword is non-empty, requestData sends it to the search endpoint,
 * and the base class answers through onRequestSucceeded or onRequestError. A code-200 answer goes
 * to bindData, which fills a header view placed above the outer list and a second list nested
 * inside that header.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.SearchSideEffectBean;
import com.brabevel.doctor.ui.activity.DrugMainPageActivity;
import com.brabevel.doctor.ui.activity.SearchSideEffectsActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.NoScrollListView;
import com.brabevel.doctor.ui.widget.StretchedListView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 同效药
 */
public class SameEffectDrugFragment extends BaseFragment {

    /**
     * Host context saved in onAttach. initViews and bindData use it for resources, inflation,
     * image loading and starting activities, so they only work after the fragment is attached.
     */
    private Context context;
    /**
     * Search keyword from the "KEY_WORDS" argument; when it is null or empty no request is made.
     */
    private String keyWords;

    /**
     * Serves both as the explanatory note and as the full-screen message slot used by
     * showResultMessage.
     */
    private TextView notifyTextView;
    /**
     * Holds the result content. It is shown, and the note hidden, while results load or are bound,
     * and hidden again when a message replaces them.
     */
    private LinearLayout actionLayout;

    /**
     * List inside the header view that shows the first related-drug list.
     */
    private StretchedListView similarDrugListView;
    /**
     * Outer list whose header is the matched drug and whose rows are the second related-drug list.
     */
    private NoScrollListView resultListView;
    private RelativeLayout firstItemLayout;
    private LinearLayout title1Layout, title2Layout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        keyWords = getArguments().getString("KEY_WORDS");
    }

    private ImageView drugIcon;
    private TextView drugNameView;
    private TextView drugPriceView;
    private TextView mobileCheaperView;
    private TextView promotionCutView;
    private TextView promotionSendView;
    private TextView rebateView;
    private TextView relatedCountView;
    private TextView focusView;
    /**
     * Inflated without a parent in initViews and added to resultListView only in bindData, so it
     * stays off-screen until data arrives.
     */
    View headerView;


    /**
     * Backing lists for the two adapters built in bindData. They are created empty in initViews
     * and are only appended to.
     */
    private List<DrugBean> relatedDrugList1;
    private List<DrugBean> relatedDrugList2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, the inflater does not apply the layout root's own layout
        // parameters.
        return inflater.inflate(R.layout.page_same_effect_drug_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // With no keyword, the note stays as it is and no request is sent.
        if (StringUtils.isNotEmpty(keyWords)) {
            notifyTextView.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            requestData();
        }
    }

    private void initViews(View view) {
        notifyTextView = (TextView) view.findViewById(R.id.notifi_tv);
        // The span covers characters 0 to 2, the two-character label, so the colon and the
        // appended explanation keep the default color.
        SpannableString spannableString = new SpannableString("说明:");
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.center_font)), 0, 2,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notifyTextView.setText(spannableString);
        notifyTextView.append("\n");
        notifyTextView.append("同类药是指治疗同一种疾病的药品。");

        actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);

        resultListView = (NoScrollListView) view.findViewById(R.id.gz_pull_to_listview);
        // The header widgets below are all looked up from this detached view, not from the
        // fragment layout.
        headerView = LayoutInflater.from(context).inflate(R.layout.search_similar_drug_head, null);
        drugIcon = (ImageView) headerView.findViewById(R.id.iv_drug_icon);
        drugNameView = (TextView) headerView.findViewById(R.id.tv_drug_name);
        drugPriceView = (TextView) headerView.findViewById(R.id.tv_drug_price);
        mobileCheaperView = (TextView) headerView.findViewById(R.id.tv_drug_shouji);
        promotionCutView = (TextView) headerView.findViewById(R.id.tv_drug_jian);
        promotionSendView = (TextView) headerView.findViewById(R.id.tv_drug_zeng);
        rebateView = (TextView) headerView.findViewById(R.id.tv_drug_fanxian);
        relatedCountView = (TextView) headerView.findViewById(R.id.tv_drug_instead);
        focusView = (TextView) headerView.findViewById(R.id.tv_drug_focus);

        similarDrugListView = (StretchedListView) headerView.findViewById(R.id.similar_drug_lv);

        firstItemLayout = (RelativeLayout) headerView.findViewById(R.id.first_item_layout);
        title1Layout = (LinearLayout) headerView.findViewById(R.id.title_1);
        title2Layout = (LinearLayout) headerView.findViewById(R.id.title_2);

        // New lists are made on every view creation, so rows from an earlier view are not carried
        // over.
        relatedDrugList1 = new ArrayList<>();
        relatedDrugList2 = new ArrayList<>();
    }

    /**
     * Sends a signed token from AppUtil, the keyword and type "2". Request code 0 is the only one
     * this fragment uses, so the callbacks do not check it.
     */
    private void requestData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", AppUtil.buildSign());
        params.put("keyword", keyWords);
        params.put("type", "2");

        sendRequest(0, "http://app.example/AppApi/api1_5/Search/sideEffectsAndRelatedDrugSearch", params);
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // A fragment that a new search has removed reports nothing to the search screen.
        if (!isAdded()) {
            return;
        }

        // Otherwise every outcome posts a SearchResultEvent with source 1. The result code is -1 on
        // a network failure, 0 when nothing usable came back, and 1 after the data is bound.
        SearchSideEffectsActivity.SearchResultEvent event = new SearchSideEffectsActivity.SearchResultEvent();
        event.setSource(1);
        // Result code -1 marks the network-failure case.
        event.setResultCode(-1);
        EventBus.getDefault().post(event);

        // Replaces the results with a message asking the user to check the network.
        showResultMessage("没有搜索失败，请检查您的网络");
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        // A fragment that a new search has removed reports nothing to the search screen.
        if (!isAdded()) {
            return;
        }

        SearchSideEffectBean resultX = null;

        // A parse failure is treated like an empty search.
        try {
            resultX = JSONHelper.getObject(result, SearchSideEffectBean.class);

        } catch (Exception e) {
            SearchSideEffectsActivity.SearchResultEvent event = new SearchSideEffectsActivity.SearchResultEvent();
            event.setSource(1);
            event.setResultCode(0);
            EventBus.getDefault().post(event);

            showResultMessage("没有搜索到相关内容");
        }

        // A null result and a code other than 200 both count as nothing usable; only code 200
        // reaches bindData.
        if (resultX == null) {
            SearchSideEffectsActivity.SearchResultEvent event = new SearchSideEffectsActivity.SearchResultEvent();
            event.setSource(1);
            event.setResultCode(0);
            EventBus.getDefault().post(event);

            showResultMessage("没有搜索到相关内容");
        } else if (resultX.getCode() != 200) {
            SearchSideEffectsActivity.SearchResultEvent event = new SearchSideEffectsActivity.SearchResultEvent();
            event.setSource(1);
            event.setResultCode(0);
            EventBus.getDefault().post(event);

            showResultMessage("没有搜索到相关内容");
        } else {
            bindData(resultX);

            SearchSideEffectsActivity.SearchResultEvent event = new SearchSideEffectsActivity.SearchResultEvent();
            event.setSource(1);
            event.setResultCode(1);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Turns the note into a centered message that fills its parent and hides the result layout.
     * The new layout params stay on the view, so the note keeps that size if it is shown again.
     */
    private void showResultMessage(String text) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        notifyTextView.setLayoutParams(params);
        notifyTextView.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.GONE);
        notifyTextView.setGravity(Gravity.CENTER);
        notifyTextView.setText(text);
    }


    /**
     * Adapter for the second related-drug list in resultListView; the first list's adapter exists
     * only as a local in bindData.
     */
    DrugListAdapter mAdapter;
    /**
     * Fills the header and both lists from a code-200 response. getData() and both related lists
     * must be non-null, because their sizes are read directly. Each call appends to both backing
     * lists and adds the header again, so it must run only once per created view.
     */
    private void bindData(SearchSideEffectBean drugInfo) {
        notifyTextView.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);

        ImageLoader2.loadImage(context, drugInfo.getData().getDrug_image(), drugIcon);

        String title = DrugListAdapter.DrugNameFormatter.buildTitle(drugInfo.getData().getName(),
                drugInfo.getData().getBrand_name(), drugInfo.getData().getGeneric_name());

        drugNameView.setText(title);
        drugPriceView.setText(drugInfo.getData().getSale_price());
        // The badge views are shown only for positive values; zero or a negative value hides them.
        mobileCheaperView.setVisibility(drugInfo.getData().getMobile_cheaper() > 0 ? View.VISIBLE : View.GONE);

        promotionCutView.setVisibility(drugInfo.getData().getPromotionCut() > 0 ? View.VISIBLE : View.GONE);
        promotionSendView.setVisibility(drugInfo.getData().getPromotionSend() > 0 ? View.VISIBLE : View.GONE);
        String rebateStr = drugInfo.getData().getRebatePercent();
        int rebate = 0;
        try {
            rebate = Integer.parseInt(rebateStr);
        } catch (NumberFormatException e) {
        }
        // The view shows when the text parses to a positive integer. Otherwise it is hidden only
        // for empty text or the literal zeros "0", "0.0" and "0.00". For example, "5.5" fails to
        // parse and leaves rebate at 0, but it is not one of those zeros, so the view shows;
        // "0.00" hides it.
        rebateView.setVisibility(rebate > 0 ? View.VISIBLE : TextUtils.isEmpty(rebateStr) || rebateStr.equals("0") || rebateStr.equals("0.0") || rebateStr.equals("0.00") ? View.GONE : View.VISIBLE);

        relatedCountView.setText("同类药：" + drugInfo.getData().getRelated_drug_count());
        // The count line shows only for a positive related-drug count; the focus line below
        // follows the same rule.
        relatedCountView.setVisibility(drugInfo.getData().getRelated_drug_count() > 0 ? View.VISIBLE : View.GONE);

        focusView.setText("关注：" + drugInfo.getData().getFocus());
        focusView.setVisibility(drugInfo.getData().getFocus() > 0 ? View.VISIBLE : View.GONE);


        // An empty first list hides its section title. A non-empty list is appended and the inner
        // list re-measured.
        if (drugInfo.getData().getRelated_drug_list_1().size() != 0) {
            relatedDrugList1.addAll(drugInfo.getData().getRelated_drug_list_1());
            similarDrugListView.requestLayout();
        } else {
            title1Layout.setVisibility(View.GONE);
        }

        // An empty second list only hides its title; the outer list still gets its adapter below.
        if (drugInfo.getData().getRelated_drug_list_2().size() != 0) {
            relatedDrugList2.addAll(drugInfo.getData().getRelated_drug_list_2());
        } else {
            title2Layout.setVisibility(View.GONE);
        }

        // The adapter also serves as the row click listener, so row taps are handled inside
        // DrugListAdapter.
        DrugListAdapter adapter = new DrugListAdapter(context, false, relatedDrugList1, false);
        similarDrugListView.setAdapter(adapter);
        similarDrugListView.setOnItemClickListener(adapter);
        similarDrugListView.requestLayout();


        // On older platform versions, ListView accepts headers only before setAdapter is called,
        // so the header is added before the adapter below.
        resultListView.addHeaderView(headerView);

        // Tapping the matched drug's own row opens its detail page with its id, product number and
        // name.
        firstItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent drugDetailIntent = DrugMainPageActivity.createIntent(context, drugInfo.getData().getId(),
                        drugInfo.getData().getProduct_no(), drugInfo.getData().getName());
                context.startActivity(drugDetailIntent);
            }
        });


        mAdapter = new DrugListAdapter(context, false, relatedDrugList2,false);
        resultListView.setAdapter(mAdapter);
        resultListView.setOnItemClickListener(mAdapter);
    }
}
