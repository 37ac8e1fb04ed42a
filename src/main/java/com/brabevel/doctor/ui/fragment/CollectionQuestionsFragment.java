/*
 * Lists the user's saved questions (type "2") ten at a time, with pull-down reload and pull-up
 * paging. It follows the same state flow as the saved-articles list. curPage is the next page to
 * fetch, and isEnd blocks further pull-ups once a later page is empty. Refreshing resets both and
 * clears the list before page 1 is requested. readSuccess appends rows and advances the page.
 * Failures on page 1 switch to a tap-to-retry view, and failures on later pages show a toast. A
 * tapped row opens that question's detail screen.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.CollectionQuestionsAdapter;
import com.brabevel.doctor.bean.CollectionBean;
import com.brabevel.doctor.ui.activity.QuestionDetailActivity;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressFragment;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的问题
 *
 */
public class CollectionQuestionsFragment extends BasePullToListViewWithProgressFragment
        implements AdapterView.OnItemClickListener{
    private ListView listView;
    private List<CollectionBean> list;
    private CollectionQuestionsAdapter adapter;
    private Context context;
    /**
     * Only a non-empty reply moves this forward, so a failed or empty fetch repeats the same page
     * on the next pull-up.
     */
    private int curPage=1;//当前所在页
    /**
     * Becomes true only when a page after the first returns no rows.
     */
    private boolean isEnd=false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context=getActivity();
        listView=getListView();

        list=new ArrayList<>();
        adapter=new CollectionQuestionsAdapter(list,context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // BOTH turns on both gestures: pull-down maps to onPullDownToRefresh and pull-up to
        // onPullUpToRefresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads from page 1, discarding any further pages fetched before a detail
        // screen was opened.
        onRefreshClick();
    }

    public void getCollectionList(){
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("token", CommonUtil.getUserToken(context));
        params.addQueryStringParameter("user_id", getUserId());
        params.addQueryStringParameter("page", String.valueOf(curPage));
        params.addQueryStringParameter("row", "10");//每页条数
        params.addQueryStringParameter("type", "2");//加载的类型为问答
        String url= "http://api.clinic.example/AppApi/api/UCenter/collectList";
        sendHttpRequest(HttpRequest.HttpMethod.GET, url, params, "");
    }

    @Override
    protected void readSuccess(String result, String url) {
        super.readSuccess(result, url);
        CollectionBean bean=JSONHelper.getObject(result, CollectionBean.class);
        if (bean!=null&&bean.getCode()==200){
            if (bean!=null){
                if (!bean.data.isEmpty()){
                    list.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                    // For example, with curPage at 2, a reply of ten rows grows the list to twenty
                    // and sets curPage to 3.
                    curPage++;
                }else{
                    if (curPage==1){//第一页就没有数据，隐藏列表，显示progressly，并提示无数据
                        progressView.showNoData("您还没有任何收藏咨询",R.drawable.icon_wsh);
                    }else {
                        isEnd = true;
                        showToast("当前已是最后一页");
                    }
                }
            }

        }else{
            // The same handling as readError: page 1 has nothing to show, so the retry view is
            // used; later pages keep their rows and only toast.
            if (curPage==1)//加载数据失败
                progressView.setProgress(true,"获取数据失败，点击重试");
            else
                showToastRes(R.string.load_error);
        }
    }

    @Override
    protected void readError(String result, String url) {
        super.readError(result, url);
        if (curPage==1)//加载数据失败
            progressView.setProgress(true,"获取数据失败，点击重试");
        else
            showToastRes(R.string.load_error);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        curPage=1;
        isEnd=false;
        list.clear();
        adapter.notifyDataSetChanged();
        // The list is cleared and the adapter notified before the request, so old rows are not
        // shown with new ones.
        getCollectionList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if (isEnd) {
            ToastUtils.show(context, "当前已是最后一页");
            // Since getCollectionList is skipped, resetLoadingFlagsDelayed is called here to end
            // the pull-up state.
            resetLoadingFlagsDelayed();
        } else {
            getCollectionList();
        }
    }

    @Override
    public void onRefreshClick() {
        // Resets the progress view from its no-data or retry display, then restarts paging at page
        // 1.
        progressView.reset();
        curPage=1;
        isEnd=false;
        list.clear();
        adapter.notifyDataSetChanged();
        getCollectionList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 maps to index 0, so a tap at position 4 reads the fourth collected question.
        CollectionBean bean=list.get(position - 1);//下标从1开始,减一
        if (bean!=null){
            // Only the parsed target_id is passed on; a target_id that is not an integer string
            // makes parseInt throw.
            startActivity(QuestionDetailActivity.actionToView(context, Integer.parseInt(bean.target_id)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd in onPause bracket the visible time of this page for
        // analytics.
        MobclickAgent.onPageStart("CollectionQuestionsFragment"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectionQuestionsFragment");
    }
}
