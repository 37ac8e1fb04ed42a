/*
 * Runs a paged keyword search for diseases and symptoms and lists the hits in a pull-to-refresh
 * list that can only load more from the bottom. The keyword comes from the arguments in onAttach,
 * or later from search(). Each request sends it with the base class's currentPage and a page size
 * of 20, and the response appends rows, replacing them on page 1. On page 1 it posts a plain
 * String on the EventBus: "11" when rows arrived, "10" when none did and "12" on a network error.
 * The progress overlay is used only when isDiseaseResult is set.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugDiseaseAdapter;
import com.brabevel.doctor.bean.DrugDiseaseBean;
import com.brabevel.doctor.bean.DrugDiseaseListBean;
import com.brabevel.doctor.ui.activity.DiseaseMainPageActivity;
import com.brabevel.doctor.ui.activity.SymptomMainPageActivity;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressFragment;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDiseaseFragment extends BasePullToListViewWithProgressFragment implements AdapterView.OnItemClickListener {

    public static final String DISEASE_RESULT_KEY = "key_is_disease_result";
    public static final String SEARCH_TYPE_KEY = "SEARCH_TYPE";

    private Context context11;
    /**
     * Argument flag that turns on the progress overlay, its empty message and the error toasts;
     * when it is false, all of these are skipped.
     */
    private boolean isDiseaseResult;
    private String keyWords;
    private int touchSlop;

    private DrugDiseaseAdapter diseaseAdapter;
    /**
     * Backing list shared with diseaseAdapter; rows are changed here and the adapter is then
     * notified.
     */
    private List<DrugDiseaseBean> diseaseList;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        context11 = activity;
        Bundle bundle = getArguments();
        keyWords = bundle.getString("KEY_WORDS");
        isDiseaseResult = bundle.getBoolean(DISEASE_RESULT_KEY);
    }

    /**
     * Restarts the search with a new keyword. It resets the overlay to loading and goes through
     * onPullDownToRefresh, which calls the base class before sending the request.
     */
    public void search(String keyword) {
        keyWords = keyword;
        hideProgress();
        onPullDownToRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_result_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        touchSlop = ViewConfiguration.get(context11).getScaledTouchSlop();

        if (isDiseaseResult) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setBackgroundColor(getResources().getColor(R.color.common_background_color));
        }
        // The overlay is put into its loading state before initListView sends the first request.
        hideProgress();
        initListView();
    }

    private void initListView() {
        diseaseList = new ArrayList<DrugDiseaseBean>();
        diseaseAdapter = new DrugDiseaseAdapter(context11, false, diseaseList);
        pullToRefreshListView.setAdapter(diseaseAdapter);
        pullToRefreshListView.setOnItemClickListener(this);
        requestDiseases();
    }

    @Override
    protected boolean canPullFromStart() {
        return false;
    }

    @Override
    protected boolean canPullFromEnd() {
        return true;
    }

    @Override
    protected synchronized void onPullDownToRefresh() {
        super.onPullDownToRefresh();
        requestDiseases();
    }

    private void requestDiseases() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", AppUtil.buildSign());
        params.put("keyword", keyWords);
        params.put("page", currentPage + "");
        params.put("row", "20");
        sendRequest(0, "http://app.example/AppApi/api1_5/Search/index", params);
    }

    @Override
    protected synchronized void onPullUpToRefresh() {
        super.onPullUpToRefresh();
        requestDiseases();
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        // Turns the overlay's progress off before the response is inspected; like every overlay
        // call, this does nothing unless isDiseaseResult is set.
        updateProgress(false);
        // The response must parse to a bean; a code of 200 marks success.
        DrugDiseaseListBean drugDiseaseListBean = JSONHelper.getObject(result, DrugDiseaseListBean.class);
        if (drugDiseaseListBean.getCode() == 200) {
            // Page 1 replaces the list and shows it again; later pages only append.
            if (currentPage == 1) {
                diseaseList.removeAll(diseaseList);
                pullToRefreshListView.setVisibility(View.VISIBLE);
            }
            if (drugDiseaseListBean.getData().size() > 0) {
                diseaseList.addAll(drugDiseaseListBean.getData());
                if (currentPage == 1)
                    EventBus.getDefault().post(new String("11"));
                diseaseAdapter.notifyDataSetChanged();
            } else {
                if (currentPage == 1){
                    EventBus.getDefault().post(new String("10"));
                    pullToRefreshListView.setVisibility(View.GONE);
                }
            }

            // The empty message appears only when the first page left the list empty.
            if (currentPage == 1 && diseaseList.size() == 0 && isDiseaseResult) {
                progressView.showEmpty(true, "没有搜索到相关内容");
            }
        } else {
            // A non-200 code shows an error toast only in disease-result mode and keeps the
            // current rows.
            if (isDiseaseResult) {
                ToastUtil.showToast(context11, getResources().getString(R.string.gz_load_error));
            }
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        // A page-1 failure hides the list and posts "12" before the base class handles the error;
        // a failure on a later page keeps the rows already shown.
        if (currentPage == 1) {
            EventBus.getDefault().post(new String("12"));
            pullToRefreshListView.setVisibility(View.GONE);
        }
        super.onRequestError(msg, url);
        updateProgress(false);
        if (isDiseaseResult) {
            ToastUtil.showToast(context11, getResources().getString(R.string.gz_load_error));
            if (currentPage == 1) {
                progressView.showEmpty(true, "没有搜索到相关内容");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter's id for row i is used as the index into diseaseList, so those ids must
        // equal positions in the list.
        int position = (int) adapterView.getItemIdAtPosition(i);
        // Type 1 opens the disease page with id and name; any other type opens the symptom page
        // with the id only.
        if (diseaseList.get(position).getType() == 1) {
            startActivity(DiseaseMainPageActivity.getStartIntent(getActivity(), diseaseList.get(position).getId() + "", diseaseList.get(position).getName()));
        } else {
            startActivity(SymptomMainPageActivity.createIntent(getActivity(), diseaseList.get(position).getId() + ""));
        }
    }

    private void hideProgress() {
        setPullMode(false, true);
    }

    private void updateProgress(boolean isShow) {
        setPullMode(isShow, false);
    }

    /**
     * isClear resets the overlay to its loading state; otherwise isShow turns the progress
     * indicator on or off.
     */
    private void setPullMode(boolean isShow, boolean isClear) {
        if (isDiseaseResult) {
            if (isClear) {
                progressView.showLoading();
            } else {
                progressView.setProgress(isShow);
            }
        }
    }
}
