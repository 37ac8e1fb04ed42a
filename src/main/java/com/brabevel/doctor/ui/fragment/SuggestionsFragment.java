/*
 * Lists the user's feedback entries page by page in a pull-to-refresh list and opens a detail
 * screen for a tapped entry. getSugguestionList requests page curPage with 10 rows. readSuccess
 * appends the results and advances curPage only when a page is non-empty, and sets isEnd when a
 * later page comes back empty. Pull-down and the retry click reset paging and the list before
 * loading page 1 again; pull-up loads the next page unless isEnd is set.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SuggestionAdapter;
import com.brabevel.doctor.bean.SuggestionBean;
import com.brabevel.doctor.ui.activity.SuggestionDetailActivity;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressFragment;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsFragment extends BasePullToListViewWithProgressFragment implements AdapterView.OnItemClickListener{

    private ListView listView;
    private List<SuggestionBean> list;
    private SuggestionAdapter adapter;
    private Context context;
    /**
     * Next page to request, starting at 1; readSuccess and readError also use it to tell a
     * first-load failure from a later one.
     */
    private int curPage = 1;
    /**
     * Set after an empty page beyond the first; cleared only by pull-down or the retry click.
     */
    private boolean isEnd = false;



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        listView = getListView();
        list = new ArrayList<>();
        adapter = new SuggestionAdapter(list, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // BOTH enables pull-down refresh and pull-up loading of further pages.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setBackgroundColor(Color.WHITE);
        getSugguestionList();
    }

    public void getSugguestionList(){
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", getUserId());
        params.addQueryStringParameter("token", CommonUtil.getUserToken(context));
        params.addQueryStringParameter("page", String.valueOf(curPage));
        params.addQueryStringParameter("row", "10");
        sendHttpRequest(HttpRequest.HttpMethod.GET, "http://api.health-app.example/AppApi/api/UCenter/feedbackList", params, "");
    }

    @Override
    protected void readSuccess(String result, String msg) {
        super.readSuccess(result, msg);
        SuggestionBean bean = JSONHelper.getObject(result, SuggestionBean.class);
        if(bean != null && bean.getCode() == 200){
            // Example: 10 items on page 1 move curPage to 2, 3 items on page 2 move it to 3, and
            // an empty page 3 sets isEnd; an empty page 1 leaves the list empty without setting
            // isEnd.
            if(!bean.data.isEmpty()){
                list.addAll(bean.data);
                adapter.notifyDataSetChanged();
                curPage++;
            }else{
                if(curPage != 1){
                    isEnd = true;
                    showToast("当前已是最后一页");
                }
            }
        }else{
            // A first-page failure shows a retry prompt in the progress view, whose click leads to
            // onRefreshClick; later failures only show a toast.
            if(curPage == 1){
                progressView.setProgress(true, "获取数据失败，点击重试");
            }else{
                showToastRes(R.string.load_error);
            }
        }
    }

    @Override
    protected void readError(String result, String msg) {
        super.readError(result, msg);
        if(curPage == 1){
            progressView.setProgress(true, "获取数据失败，点击重试");
        }else{
            showToastRes(R.string.load_error);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Paging is reset and the list cleared before the request, so page 1 results are not
        // appended after old entries.
        curPage = 1;
        isEnd = false;
        list.clear();
        adapter.notifyDataSetChanged();
        getSugguestionList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if(isEnd){
            ToastUtils.show(context, "当前已是最后一页");
            // No request is sent here; resetLoadingFlagsDelayed is called instead of waiting for a
            // reply.
            resetLoadingFlagsDelayed();
        }else{
            getSugguestionList();
        }
    }

    @Override
    public void onRefreshClick() {
        progressView.reset();
        curPage = 1;
        isEnd = false;
        list.clear();
        adapter.notifyDataSetChanged();
        getSugguestionList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by one, so position 1 opens list.get(0); the entry's id is
        // passed under the extra key "suggestion id".
        SuggestionBean bean = list.get(position - 1);
        Intent intent = new Intent(context, SuggestionDetailActivity.class);
        intent.putExtra("suggestion id", bean.id);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SuggestionsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SuggestionsFragment");
    }
}
