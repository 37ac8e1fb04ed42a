/*
 * Shows one paged list of health articles in ReadingFragment's pager. The category is the integer
 * given to newInstance and kept as listType. onViewCreated reads the arguments, builds the adapter
 * over entities and sends the first request. Pull-down, pull-up and retry each call loadData
 * again, which picks an endpoint and parameters from listType and the base class's currentPage.
 * onRequestSucceeded merges the parsed page into entities, which the adapter shares, and refreshes
 * the adapter. When showAnim is set, list scrolling is passed on to whatever listener
 * setScrollListener stored.
 */
package com.brabevel.doctor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo.sdk.report.QHStatAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.HealthReportAdapter;
import com.brabevel.doctor.bean.HealthReportBean;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressFragment;
import com.brabevel.doctor.ui.widget.jazzylistview.JazzyListView;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.ListScrollHelper;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListFragment extends BasePullToListViewWithProgressFragment
        implements AdapterView.OnItemClickListener{
    private Context context;
    /**
     * Rows on screen; this same list instance is handed to HealthReportAdapter, so it is changed
     * in place and each change is followed by notifyDataSetChanged.
     */
    private List<HealthReportBean.HealthReportEntity> entities;
    private HealthReportAdapter adapter;
    private String tag="0";
    private boolean userVisible=false;
    private ReadingFragment parentFragment;
    private int selectedIndex=0;
    private boolean refreshing;
    /**
     * Holds the latest page's data list; entries already shown are removed from it before the rest
     * are appended to entities.
     */
    private List<HealthReportBean.HealthReportEntity> newEntities=new ArrayList<HealthReportBean.HealthReportEntity>();

    /**
     * Category taken from the "data" argument; it selects the request in loadData and the page
     * title in getTypeName.
     */
    private int listType=1;
    private boolean showAnim = false;
    /**
     * May stay null; the relay in onViewCreated checks it on every event, so a listener set at any
     * time takes effect.
     */
    private ListScrollHelper.ScrollToggleListener scrollCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before initListView, because its first loadData call branches on
        // listType. A bundle lacking "data" gives 0, which matches no branch in loadData.
        Bundle args = getArguments();
        if(args!=null){
            listType = args.getInt("data");
            showAnim = args.getBoolean("show_anim", false);
        }
        // The cast throws ClassCastException if the parent fragment is anything other than a
        // ReadingFragment.
        parentFragment = ((ReadingFragment)getParentFragment());
        int pad = getResources().getDimensionPixelOffset(R.dimen.dp16);
        pullToRefreshListView.setFooterPaddingBottom(pad);
        JazzyListView listView = (JazzyListView)getListView();

        initListView();
        if(showAnim){
            // The relay looks up scrollCallback on each event rather than capturing it here.
            ListScrollHelper.attachSimple(getActivity(), listView, 20, new ListScrollHelper.ScrollToggleListener() {
                @Override
                public void onShow(){
                    if(scrollCallback!=null){
                        scrollCallback.onShow();
                    }
                }
                @Override
                public void onHide(){
                    if(scrollCallback!=null){
                        scrollCallback.onHide();
                    }
                }
            });
        }
    }

    public void setScrollListener(ListScrollHelper.ScrollToggleListener scrollToggleListener){
        this.scrollCallback = scrollToggleListener;
    }

    /**
     *
     * @param index 1--健康热点 2--导购导药 3--名医说 4--破谣言 5--最多人赞
     */
    public static NewsListFragment newInstance(int index, boolean showAnim) {
        // Both values are kept in the arguments bundle, so the system restores them when it
        // recreates the fragment.
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt("data", index);
        args.putBoolean("show_anim", showAnim);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs context from onAttach because the adapter is built with it; it ends by requesting the
     * current page.
     */
    private void initListView() {
        entities=new ArrayList<HealthReportBean.HealthReportEntity>();
        adapter= new HealthReportAdapter(context,entities);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnTouchListener(touchListener);
        loadData(2);
    }
    /**
     * Returning false leaves each touch unconsumed, so the list still scrolls and delivers item
     * clicks.
     */
    View.OnTouchListener touchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return false;
        }
    };


    private final int kindOne=1;
    private final int kindTwo=2;
    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response,url);
        if(StringUtils.isEmpty(response)){
        }

        HealthReportBean beans= JSONHelper.getObject(response, HealthReportBean.class);
        if(beans==null ){
            return;
        }
        if(beans.getCode()==200&& beans.getData().size()>0){
            // Page 1 replaces the whole list, so a pull-down refresh does not stack onto the old
            // rows.
            if(currentPage==1){
                entities.removeAll(entities);
            }
            newEntities=beans.getData();
            // Drops new entries whose health_report_id is already shown, for pages up to 10. Each
            // old entry removes at most one match, and the break ends that inner loop right after
            // its removal. Example: shown ids 5 and 7, page ids 7 and 8, so 7 is dropped and only
            // 8 is appended.
            if(currentPage<=10 && entities.size()>0){
                for (HealthReportBean.HealthReportEntity oldEntity:entities){
                    for (HealthReportBean.HealthReportEntity newEntity:newEntities){
                        if(newEntity.getHealth_report_id()==oldEntity.getHealth_report_id()){
                            newEntities.remove(newEntity);
                            break;
                        }
                    }
                }
            }
            // Each appended entry gets type id 1; QuestionListFragment tags its entries with 2
            // instead.
            for (HealthReportBean.HealthReportEntity newEntity:newEntities){
                newEntity.setHealth_report_type_id(1);
                entities.add(newEntity);
            }
        }else if(beans.getCode()==200&& beans.getData().size()==0){
            if(currentPage>1){
                ToastUtil.showToast(context,"已加载全部");
            }
        }else if(beans.getCode()!=200) {
            ToastUtil.showToast(context,"加载失败，"+beans.getMessage());

        }
        // Runs for every parsed response, including empty pages and non-200 codes.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestError(String msg, String url) {
        // Shows a toast only when rows are already on screen; with no rows, shouldShowErrorPage
        // reports true instead.
        super.onRequestError(msg, url);
        if(entities.size()>0) {
            ToastUtil.showToast(context, "数据加载失败");
        }
    }
    @Override
    protected synchronized void onPullDownToRefresh() {
        super.onPullDownToRefresh();
        refreshing = false;
        // Both pull directions call loadData and send currentPage as the base class has left it.
        loadData(2);
    }

    @Override
    protected synchronized void onPullUpToRefresh() {
        super.onPullUpToRefresh();
        loadData(1);
    }


    @Override
    protected boolean canPullFromEnd() {
        return true;
    }

    @Override
    protected boolean canPullFromStart() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int realPosition = position;
        if(showAnim){
            realPosition = position-2;
        }else{
            realPosition = position-1;
        }
        if(realPosition < 0 || realPosition >= entities.size()){
            return;
        }
        HealthReportBean.HealthReportEntity entity= entities.get(realPosition);
        if(entity==null) return;
        CollectParams.put("id", String.valueOf(entity.getHealth_report_id()));
        CollectParams.put("type_id", String.valueOf(listType));
        DataCollector.onEvent(context, "reading_list", CollectParams.build("position", String.valueOf(realPosition)));
        context.startActivity(WebViewActivity.createIntent(context,
                entity.getPage_url(), getTypeName(listType), 4,(int) entity.getHealth_report_id()));
    }

    /**
     *
     * @param type 1--健康热点 2--导购导药 3--名医说 4--破谣言 5--最多人赞
     */
    private String getTypeName(int type){
        String typeName = "阅读";
        switch (type){
            case 1:
                typeName = "健康热点";
                break;
            case 2:
                typeName = "评测导购";
                break;
            case 3:
                typeName = "名医说";
                break;
            case 4:
                typeName = "破谣言";
                break;
            case 5:
                typeName = "最多人赞";
                break;
        }
        return typeName;
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        loadData(2);
    }


    /**
     * Sends one request that carries the page and a fresh token. Types 2 and 5 go to homePageList,
     * filtered by a tag list or sorted by order_column. Types 1, 3 and 4 go to news360 with type
     * 1, 2 or 3.
     */
    private void loadData(int kind){
        Map<String,String> params=new HashMap<String,String>();
        params.put("page",""+currentPage);
        params.put("token", AppUtil.buildSign());
        if(listType==2){
            params.put("type_id", "1");
            params.put("tag_id_list", "18947,18946,18945");
            sendRequest(0,"http://api.health.example/AppApi/api1_5/HealthReport/homePageList",params);
        }else if(listType==5){
            params.put("type_id", "1");
            params.put("order_column", "1");
            sendRequest(0,"http://api.health.example/AppApi/api1_5/HealthReport/homePageList",params);
        }else if(listType==3){
            params.put("type", "2");
            sendRequest(0,"http://api.health.example/AppApi/api1_5/HealthReport/news360",params);
        }else if(listType==4){
            params.put("type", "3");
            sendRequest(0,"http://api.health.example/AppApi/api1_5/HealthReport/news360",params);
        }else if(listType==1){
            params.put("type", "1");
            sendRequest(0,"http://api.health.example/AppApi/api1_5/HealthReport/news360",params);
        }
    }
    @Override
    protected boolean shouldShowErrorPage() {
        return entities.size()==0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        QHStatAgent.onPageStart(getActivity(), "NewsListFragment");//在需要统计页面id的地方调用
    }

    @Override
    public void onPause() {
        super.onPause();
        QHStatAgent.onPageEnd(getActivity(), "NewsListFragment");//在需要统计页面id的地方调用
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }
}
