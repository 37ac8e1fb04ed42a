/*
 * Shows a paged, pull-to-refresh list of articles for one label, loaded from one of two endpoints
 * chosen by the list type in the launching intent. initViews reads the intent extras, binds the
 * adapter to the shared articles list and starts a delayed refresh. Refresh and retry clear the
 * list before requesting, while load-more appends to it. Each request sends the base class's
 * currentPage, and the response and error handlers choose between a full-screen tip and a toast
 * depending on whether that page is 1. Tapping a row opens its URL in WebViewActivity.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.ArticleAdapter;
import com.brabevel.doctor.bean.ArticleBean;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.ui.base.BasePullToListViewActivity;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArcitleListActivity extends BasePullToListViewWithProgressActivity implements
        AdapterView.OnItemClickListener {

    public static final String labelNameKey = "LABEL_NAME";
    public static final String labelIdKey = "LABEL_ID";
    /**
     * Despite its name, newIntent stores the list type (27 or 28) under this key, and initViews
     * reads it back into listType.
     */
    public static final String drugBeanKey = "DRUG_BEAN";
    public static final String fromTypeKey = "FROM_TYPE";

    private ArticleAdapter adapter;

    /**
     * The adapter wraps this same list, so clear or addAll followed by notifyDataSetChanged
     * updates the rows; onItemClick also indexes into it.
     */
    private List<ArticleBean> articles = new ArrayList<ArticleBean>();

    private Context context;

    private String labelName = "";

    private int labelId;

    /**
     * 27 selects the encyclopedia endpoint and a "百科" title; 28 selects the question endpoint, a
     * "咨询" title and the ask button; any other value sets neither.
     */
    private int listType;

    private int fromType;

    private DrugBean drugBean;

    private LinearLayout bottomLayout;

    private Button askButton;

    private String listUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Exceptions thrown by the base setup or by initViews are caught here and not rethrown.
        try {
            super.onCreate(savedInstanceState);
            context = this;

            initViews();
        } catch (Exception e) {
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_article_list_activity;
    }

    public static final Intent newIntent(Context context, int labelId, String labelName,
            int listType, int fromType) {
        final Intent intent = new Intent(context, ArcitleListActivity.class);
        intent.putExtra(labelNameKey, labelName);
        intent.putExtra(labelIdKey, labelId);
        intent.putExtra(drugBeanKey, listType);
        intent.putExtra(fromTypeKey, fromType);
        return intent;
    }

    /**
     * Only the DrugBean is stored, so initViews falls back to its defaults: list type 27, label id
     * 1 and from type 1.
     */
    public static final Intent newDrugIntent(Context context, DrugBean drugBean2) {
        final Intent intent = new Intent(context, ArcitleListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("drug_bean", drugBean2);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initViews() {
        drugBean = (DrugBean) getIntent().getSerializableExtra("drug_bean");
        labelName = getIntent().getStringExtra(labelNameKey);
        labelId = getIntent().getIntExtra(labelIdKey, 1);
        listType = getIntent().getIntExtra(drugBeanKey, 27);
        fromType = getIntent().getIntExtra(fromTypeKey, 1);

        bottomLayout = (LinearLayout) findViewById(R.id.buttom_layout);
        askButton = (Button) findViewById(R.id.ask_btn);

        adapter = new ArticleAdapter(context, articles, listType);
        pullToRefreshListView
                .setAdapter(adapter);
        // initViews sends no request itself; this refresh, started 800 ms after setup, is what
        // leads to the first page load.
        pullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                pullToRefreshListView
                        .setRefreshing();
            }
        }, 800);
        pullToRefreshListView
                .setOnItemClickListener(this);
        if (listType == 27) {
            listUrl = "http://api.example/AppApi/api1_5/WKArticle/articleList";
            setTitle(labelName + "百科");
        } else if (listType == 28) {
            listUrl = "http://api.example/AppApi/api1_5/WKQuestion/articleList";
            setTitle(labelName + "咨询");

            // 显示屏幕下方的button
            bottomLayout.setVisibility(View.VISIBLE);
            // The ask screen is started without a doctor id, so it reads its default of -1.
            askButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ArcitleListActivity.this,
                            AskQuestionFirstStepActivity.class);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onRequestSucceeded(String result, String action) {
        super.onRequestSucceeded(result, action);
        // The reply is parsed into an ArticleBean whose data field holds the page's items. An
        // empty list on page 1 shows "暂无数据", while on a later page it toasts that this is the last
        // page.
        ArticleBean articleBean = JSONHelper.getObject(result, ArticleBean.class);
        super.onRequestSucceeded(result, action);
        if (articleBean != null && articleBean.getCode() == 200) {
            if (!articleBean.data.isEmpty()) {
                articles.addAll(articleBean.data);
                adapter.notifyDataSetChanged();
            } else {
                if (currentPage != 1) {
                    showToast("当前已是最后一页");
                } else {
                    progressView.showTip(true, "暂无数据");
                }
            }
        } else {
            // A parse failure or a non-200 code shows the reload tip only on page 1; later pages
            // keep their rows and show a toast.
            if (currentPage == 1) {
                progressView.showTip(true, context.getResources().getString(R.string.gz_load_again));
            } else {
                showToastRes(R.string.gz_load_error);
            }
        }
    }

    @Override
    protected void onRequestError(String result, String action) {
        super.onRequestError(result, action);

        if (currentPage == 1) {
            progressView.showTip(true, context.getResources().getString(R.string.gz_load_again));
        } else {
            ToastUtil.showToast(context, "获取数据失败，" + result.toString());
        }
    }

    @Override
    protected synchronized void onRefreshStart() {
        super.onRefreshStart();

        // Clearing before the request means the success handler's addAll rebuilds the list instead
        // of appending to stale rows.
        articles.clear();
        adapter.notifyDataSetChanged();
        requestArticles();
    }

    @Override
    protected boolean isPullFromEndEnabled() {
        return true;
    }

    @Override
    protected synchronized void onLoadMoreStart() {
        super.onLoadMoreStart();
        // Nothing is cleared here, so each further page accumulates below the rows already shown.
        requestArticles();
    }

    @Override
    public void onRetryClick() {
        // Same clearing and reload as a refresh, but without calling the base onRefreshStart.
        articles.clear();
        adapter.notifyDataSetChanged();
        requestArticles();
    }

    /**
     * For example, currentPage 2, labelId 5 and fromType 1 send page=2, tag_id=5 and type=1 with a
     * signed token, under request id 0.
     */
    private void requestArticles() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", currentPage + "");
        map.put("tag_id", labelId + "");
        map.put("type", fromType + "");
        map.put("token", AppUtil.buildSign());

        sendRequest(0, listUrl, map);
    }

    @Override
    protected boolean isPullDownEnabled() {
        return true;
    }

    protected boolean isPullFromStartEnabled() {
        return true;
    }

    private BasePullToListViewActivity.ListScrollListener scrollListener = new BasePullToListViewActivity.ListScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {

            if (firstVisibleItem > 1) {
                getHeadBar().setTitle("症状");
            } else {
                getHeadBar().setTitle("固定标题");
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position runs one ahead of the list index, so position 1 opens articles[0].
        ArticleBean articleBean = articles.get(position - 1);
        if (articleBean != null) {
            context.startActivity(WebViewActivity.createUrlIntent(context, articleBean.getUrl()));
        }
    }
}
