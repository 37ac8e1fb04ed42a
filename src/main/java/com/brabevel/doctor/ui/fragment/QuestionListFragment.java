/*
 * Shows a paged list of questions from the getQuestionList endpoint, filtered by tagId.
 * onViewCreated wires the optional scroll relay, creates questions and its adapter, then sends the
 * first request. Pull-down, pull-up and retry all send that same request for the base class's
 * currentPage. Responses for that URL are merged into questions, which the adapter shares, and
 * each entry is tagged with type id 2. A tapped row opens QuestionDetailActivity and logs an
 * "ask_list" event.
 */
package com.brabevel.doctor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo.sdk.report.QHStatAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.HealthReportAdapter;
import com.brabevel.doctor.bean.HealthReportBean;
import com.brabevel.doctor.ui.activity.QuestionDetailActivity;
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

public class QuestionListFragment extends BasePullToListViewWithProgressFragment
        implements AdapterView.OnItemClickListener{
    private Context context;
    private List<HealthReportBean.HealthReportEntity> questions;
    private HealthReportAdapter adapter;
    /**
     * Sent as tag_id with every request; while it is "0", an empty first page shows no toast.
     */
    private String tagId="0";
    private boolean userVisible=false;
    private ReadingFragment parentFragment;

private int startPage=1;
    /**
     * Holds the latest page's data list; entries already shown are removed from it before the rest
     * are appended.
     */
    private List<HealthReportBean.HealthReportEntity> newQuestions=new ArrayList<HealthReportBean.HealthReportEntity>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if(args!=null){
            // Only show_anim is read here; the category argument that NewsListFragment uses does
            // not exist for this list.
            showAnim = args.getBoolean("show_anim", false);
        }
        // The cast throws ClassCastException if the parent fragment is not a ReadingFragment.
        parentFragment = ((ReadingFragment)getParentFragment());
        int pad = getResources().getDimensionPixelOffset(R.dimen.dp16);
        pullToRefreshListView.setFooterPaddingBottom(pad);
        JazzyListView listView = (JazzyListView)getListView();
        if(showAnim){
            // The relay calls scrollCallback with no null check, so with showAnim set,
            // setScrollListener must be called before the list first scrolls.
            ListScrollHelper.attachSimple(getActivity(), listView, 20, new ListScrollHelper.ScrollToggleListener() {
                @Override
                public void onShow() {
                    scrollCallback.onShow();
                }

                @Override
                public void onHide() {
                    scrollCallback.onHide();
                }
            });
        }

        // initListView must run first, because the response is merged into questions, which it
        // creates.
        initListView();
        requestQuestions();
    }

    /**
     * The flag travels in the arguments bundle, so it survives the system recreating the fragment.
     */
    public static QuestionListFragment newInstance(boolean showAnim) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_anim", showAnim);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter wraps this exact list, so later edits to questions only appear after
     * notifyDataSetChanged.
     */
    private void initListView(){
        questions=new ArrayList<HealthReportBean.HealthReportEntity>();
        adapter= new HealthReportAdapter(context, questions);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(this);
    }

    /**
     * Field initializers run at construction, so the false default is in place before
     * onViewCreated reads the argument.
     */
    private boolean showAnim = false;
    private ListScrollHelper.ScrollToggleListener scrollCallback;
    public void setScrollListener(ListScrollHelper.ScrollToggleListener scrollToggleListener){
        this.scrollCallback = scrollToggleListener;
    }


    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response,url);
        if(url.equals("http://api.health.example/AppApi/api1_5/Question/getQuestionList")){
            if(StringUtils.isEmpty(response)){
            }

            HealthReportBean beans= JSONHelper.getObject(response, HealthReportBean.class);
            if(beans==null ){
                return;
            }
            if(beans.getCode()==200&& beans.getData().size()>0){
                // Page 1 replaces the list, so a refresh does not duplicate rows.
                if(currentPage==1){
                    questions.removeAll(questions);
                }
                newQuestions=beans.getData();
                // For pages up to 10, drops new questions whose id is already listed, at most one
                // per old entry. Example: shown ids 3 and 4 and page ids 4 and 9 leave only 9 to
                // append.
                if(currentPage<=10 && questions.size()>0){
                    for (HealthReportBean.HealthReportEntity oldEntity:questions){
                        for (HealthReportBean.HealthReportEntity newEntity:newQuestions){
                            if(newEntity.getId()==oldEntity.getId()){
                                newQuestions.remove(newEntity);
                                break;
                            }
                        }
                    }
                }
                for (HealthReportBean.HealthReportEntity newEntity:newQuestions){
                    newEntity.setHealth_report_type_id(2);
                    questions.add(newEntity);
                }
            }else if(beans.getCode()==200&& beans.getData().size()==0){
                // The tag-specific toast needs page 1, a tagId other than "0" and the page
                // visible; otherwise only a later empty page reports that all items are loaded.
                if(currentPage==1 && !tagId.equals("0") && userVisible){
                    ToastUtil.showToast(context,"暂时还没有该标签的咨询");
                }else{
                    if(currentPage>1){
                        ToastUtil.showToast(context,"已加载全部");
                    }
                }
            }else if(beans.getCode()!=200) {
                ToastUtil.showToast(context,"加载失败，"+beans.getMessage());

            }
            // Reached for every parsed response to that URL, whatever its code.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        if(currentPage!=1){
            ToastUtil.showToast(context,"获取数据失败，"+msg.toString());
        }
    }

    @Override
    protected synchronized void onPullDownToRefresh() {
        super.onPullDownToRefresh();
        requestQuestions();
    }

    @Override
    protected synchronized void onPullUpToRefresh() {
        super.onPullUpToRefresh();
        requestQuestions();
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
        if(realPosition<0 || questions==null || questions.size()<=realPosition){
            return;
        }
        HealthReportBean.HealthReportEntity entity= questions.get(realPosition);
        if(entity==null) return;
        // The detail screen is started before the "ask_list" event is logged, with the question id
        // and index.
        context.startActivity(QuestionDetailActivity.createIntent(context, entity.getId()));
        CollectParams.put("id", String.valueOf(entity.getId()));
        DataCollector.onEvent(context, "ask_list", CollectParams.build("position", String.valueOf(realPosition)));
    }
    @Override
    public void onRetryClick() {
        super.onRetryClick();
        requestQuestions();
    }
    @Override
    protected boolean shouldShowErrorPage() {
        // True only when no questions are shown.
        return questions.size()==0;
    }

    @Override
    public void onResume() {
        super.onResume();
        QHStatAgent.onPageStart(getActivity(), "QuestionListFragment");//在需要统计页面id的地方调用
    }

    @Override
    public void onPause() {
        super.onPause();
        QHStatAgent.onPageEnd(getActivity(), "QuestionListFragment");//在需要统计页面id的地方调用
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every caller sends the same parameters; only currentPage, kept by the base class, tells
     * pages apart.
     */
    private void requestQuestions(){
        Map<String,String> params=new HashMap<String,String>();
        params.put("page",""+currentPage);
        params.put("tag_id",tagId);
        params.put("token", AppUtil.buildSign());
        sendRequest(0,"http://api.health.example/AppApi/api1_5/Question/getQuestionList",params);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onRequestSucceeded reads this so the empty-tag toast appears only on the visible page.
        userVisible = isVisibleToUser;
    }

}
