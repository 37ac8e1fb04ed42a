/*
 * Shows a paged list of entries for one label taken from the launching Intent, with a head-bar
 * button that slides a one-tag panel in and out. initViews reads the extras, builds the header,
 * adapter and panel, then starts the first refresh after a delay. The refresh and load-more hooks
 * send the same request for currentPage, and onRequestSucceeded merges each reply into the shared
 * articles list, dropping repeats on the first ten pages. labelType decides the title suffix,
 * which ID field counts as a repeat, and what a tapped row opens.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.HealthReportAdapter;
import com.brabevel.doctor.bean.HealthReportBean;
import com.brabevel.doctor.bean.TagBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.ui.widget.DetailTogTagView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CallbackContracts;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelArticleListActivity extends BasePullToListViewWithProgressActivity implements AdapterView.OnItemClickListener {
    private Context context;
    private ListView listView;
    private Button labelButton;
    private HealthReportAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only changed in place, so notifyDataSetChanged is
     * enough for the list to pick up changes.
     */
    private List<HealthReportBean.HealthReportEntity> articles = new ArrayList<HealthReportBean.HealthReportEntity>();
    public static final String EXTRA_LABEL_ID = "LABEL_ID";
    private int labelId;
    public static final String EXTRA_LABEL_NAME = "LABEL_NAME";
    private String labelName = "";
    public static final String EXTRA_LABEL_TYPE = "LABEL_TYPE";
    /**
     * Only 1 and 2 change behaviour: 1 matches entries by health_report_id and opens a web page, 2
     * matches by target_id and opens a question detail.
     */
    private int labelType =1;
    private FrameLayout animLayout;
    private DetailTogTagView tagView;
    /**
     * Replaced by each successful response's data list, then filtered and appended to articles.
     */
    private List<HealthReportBean.HealthReportEntity> pendingArticles = new ArrayList<HealthReportBean.HealthReportEntity>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_label_article_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initViews();
    }
    @Override
    protected void initViews() {
        listView = getListView();
        // If reading an extra throws, the exception is swallowed and the field defaults above stay
        // in effect.
        try{
            labelName = getIntent().getStringExtra(EXTRA_LABEL_NAME);
            labelId = getIntent().getIntExtra(EXTRA_LABEL_ID, 0);
            labelType=getIntent().getIntExtra(EXTRA_LABEL_TYPE,1);
        }catch (Exception e){

        }
        if (labelType == 1){
            getHeadBar().setTitle(labelName+"资讯");
        }else {
            getHeadBar().setTitle(labelName+"咨询");
        }
        animLayout = (FrameLayout) findViewById(R.id.anim_layout);
        tagView = (DetailTogTagView) findViewById(R.id.tag_view);
        // The tag panel gets a single tag built from this screen's label name and ID.
        List<TagBean.TagBeanOne> temp = new ArrayList<>();
        TagBean.TagBeanOne b = new TagBean.TagBeanOne();
        b.tag_name=labelName;
        b.id=labelId;
        temp.add(b);
        tagView.setTagsWithCallback(temp, new TagPanelCallback());

        // Head-bar clicks go to onClick, where right_image toggles the tag panel and shadow_layout
        // hides it.
        getHeadBar().setButton(R.drawable.gz_icn_red_plus,this);
        View view = LayoutInflater.from(context).inflate(R.layout.gz_label_lv_head, null);
        labelButton = (Button) view.findViewById(R.id.label_btn);
        if (StringUtils.isNotEmpty(labelName))labelButton.setText(labelName);
        // Added as a non-selectable header, so it shifts item positions; onItemClick compensates
        // for this.
        listView.addHeaderView(view, null, false);

        adapter = new HealthReportAdapter(context, articles);
        pullToRefreshListView.setAdapter(adapter);
        // The first load is started 800 ms after setup rather than directly from here.
        pullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.setRefreshing();
            }
        }, 800);
        pullToRefreshListView.setOnItemClickListener(this);

    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        // Only this endpoint's replies are handled; any other URL goes only to the base class.
        if (url.equals("http://api.example/AppApi/api1_5/HealthReport/homePageList")) {
            if (StringUtils.isEmpty(result)){
                return;
            }
            HealthReportBean response = JSONHelper.getObject(result, HealthReportBean.class);
            if (response == null) return;
            // A page 1 reply replaces the list, while a later page is appended after filtering.
            if (response.getCode() == 200 && response.getData().size() > 0) {
                if(currentPage==1)articles.removeAll(articles);
                pendingArticles = response.getData();
                // Repeats are filtered only for pages 1 to 10 and only when entries already exist.
                // For each existing entry, the first pending entry with the same ID is removed and
                // the inner loop stops at once, since continuing to iterate a list just modified
                // would throw ConcurrentModificationException. Example: existing IDs [5, 7] and
                // pending [7, 8] leave [8] to append. With any labelType other than 1 or 2,
                // nothing is filtered.
                if(currentPage <= 10){// 前十页内对新数据去重
                if (articles.size() > 0){
                if (labelType == 1){
                    for (HealthReportBean.HealthReportEntity item : articles){
                        for (HealthReportBean.HealthReportEntity pendingItem : pendingArticles){
                            if (pendingItem.getHealth_report_id() == item.getHealth_report_id()){
                                pendingArticles.remove(pendingItem);
                                break;
                            }
                        }
                    }
                }else if (labelType == 2){
                    for (HealthReportBean.HealthReportEntity item : articles){
                        for (HealthReportBean.HealthReportEntity pendingItem : pendingArticles){
                            if (pendingItem.getTarget_id() == item.getTarget_id()){
                                pendingArticles.remove(pendingItem);
                                break;
                            }
                        }
                    }
                }}}


                // Surviving entries are appended in server order.
                for (HealthReportBean.HealthReportEntity item : pendingArticles){
                    articles.add(item);
                }
            } else if (response.getCode() == 200 && response.getData().size() == 0) {
                // An empty page 1 means the label has no content, while an empty later page means
                // everything is loaded.
                if (currentPage == 1) {

                    ToastUtil.showToast(context, "没有该标签的内容");

                } else {
                    ToastUtil.showToast(context, "已加载全部");
                }
            } else if (response.getCode() != 200) {
                ToastUtil.showToast(context, "加载失败，" + response.getMessage());
            }
            // Runs after each of the three code branches; the early returns for an empty result or
            // an unparsable reply skip it.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_image:
                toggleTagPanel();
                break;
            case R.id.shadow_layout:
                hideTagPanel();
                break;
        }
    }

    /**
     * Refresh and load-more send identical parameters; only currentPage, which this class reads
     * but never sets, tells the server which page to return.
     */
    @Override
    protected synchronized void onRefreshStart() {
        super.onRefreshStart();
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", currentPage + "");
        params.put("is_index", "0");
        params.put("tag_id", labelId + "");
        params.put("type_id",labelType+"");
        // A fresh sign token is built for every request.
        params.put("token", AppUtil.buildSign());
        sendRequest(0, "http://api.example/AppApi/api1_5/HealthReport/homePageList", params);
    }

    @Override
    protected synchronized void onLoadMoreStart() {
        super.onLoadMoreStart();
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", currentPage + "");
        params.put("is_index", "0");
        params.put("tag_id", labelId + "");
        params.put("type_id",labelType+"");
        params.put("token", AppUtil.buildSign());
        sendRequest(0, "http://api.example/AppApi/api1_5/HealthReport/homePageList", params);
    }

    @Override
    protected boolean isPullFromEndEnabled() {
        return true;
    }

    @Override
    protected boolean isPullDownEnabled() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts 2 for the rows ahead of the first entry, one of them the header added in
        // initViews. For example, tapping position 2 reads articles.get(0).
        HealthReportBean.HealthReportEntity healthReportEntity = articles.get(position - 2);
        if (healthReportEntity != null) {
            if (labelType == 2){
                // Type 2 opens a question by target_id. Type 1 opens the entry's page_url with
                // source 1 and the report ID narrowed to int. Any other type does nothing.
                context.startActivity(QuestionDetailActivity.createIntent(context, healthReportEntity.getTarget_id()));
            }else if (labelType == 1){
                context.startActivity(WebViewActivity.createIntentWithSource(
                        context,
                        healthReportEntity.getPage_url(),
                        1,
                        (int) healthReportEntity.getHealth_report_id()
                ));
                }
        }
    }
    /**
     * Opening fades the shadow layout in over 500 ms and slides the tag view down from one parent
     * height above over 300 ms. Each view is made visible right after its animation is started.
     */
    private void toggleTagPanel() {
        if (!animLayout.isShown()) {
            Animation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(500);
            animLayout.startAnimation(animation);
            animLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animation1 = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, -1,
                    Animation.RELATIVE_TO_PARENT, 0
            );
            animation1.setDuration(300);
            tagView.startAnimation(animation1);
            tagView.setVisibility(View.VISIBLE);
        } else {
            hideTagPanel();
        }
    }

    /**
     * Does nothing unless the panel is showing, so repeated calls are harmless. It reverses the
     * opening: the tag view slides up out of view and the shadow layout fades out, and then both
     * are set to GONE.
     */
    private void hideTagPanel() {
        if (animLayout.isShown()) {
            TranslateAnimation animation1 = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, -1
            );
            animation1.setDuration(300);
            tagView.startAnimation(animation1);
            tagView.setVisibility(View.GONE);

            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            animLayout.startAnimation(animation);
            animLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm and cancel both just close the panel; neither reloads the list.
     */
    private class TagPanelCallback implements CallbackContracts.ActionCallback {
        @Override
        public void onCancel() {
            hideTagPanel();
        }

        @Override
        public void onConfirm() {
            hideTagPanel();
        }
    }
}
