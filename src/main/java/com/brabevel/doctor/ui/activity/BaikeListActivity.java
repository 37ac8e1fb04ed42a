/*
 * Shows a paged list of health-report entries for one tag, opened through createIntent with the
 * tag's id and name and, optionally, a flag to look the tag up by name instead. initViews reads
 * those extras, binds the adapter to the shared items list, and puts the list into refreshing
 * state after a delay to start the first load. Refresh and load-more send the same request: the
 * page number, either tag_id or tag_name, and a signed token. onRequestSucceeded replaces items on
 * page 1, appends them on later pages, and shows a toast for empty or failed replies. Tapping a
 * row opens either a question detail screen or a web page, depending on the entry's type id.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.HealthReportAdapter;
import com.brabevel.doctor.bean.HealthReportBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaikeListActivity extends BasePullToListViewWithProgressActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_LABEL_NAME = "LABEL_NAME";
    public static final String EXTRA_LABEL_ID = "LABEL_ID";
    public static final String EXTRA_IS_TAG = "IS_TAG";
    public static final String EXTRA_DRUG_BEAN = "DRUG_BEAN";
    private Bundle bundle;
    /*
    下面为适配器数据需要的变量
 */
    private List<HealthReportBean.HealthReportEntity> items = new ArrayList<HealthReportBean.HealthReportEntity>();

    private View emptyView;
    private HealthReportAdapter adapter;

    /**
     * Used as the title prefix and, when isTag is true, sent as tag_name.
     */
    private String labelName = "";
    /**
     * Falls back to 1 when the intent carries no id extra (see initViews).
     */
    private int labelId;
    private Context context;
    /**
     * Picks the lookup key for the request: false sends tag_id, true sends tag_name.
     */
    public boolean isTag = false;

    /*
        分页
     */
    private List<HealthReportBean.HealthReportEntity> pageData = new ArrayList<HealthReportBean.HealthReportEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // context must be assigned before initViews, because the adapter is built with it there.
        initViews();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_label_article_layout;
    }

    /**
     * @param context
     * @param id      用于网络请求的id
     * @param name    用于标题的显示
     */
    public static final Intent createIntent(Context context, int id, String name) {
        // Without the isTag extra, initViews reads false, so the list is fetched by id.
        Intent it = new Intent(context, BaikeListActivity.class);
        it.putExtra(EXTRA_LABEL_NAME, name);
        it.putExtra(EXTRA_LABEL_ID, id);
        return it;
    }

    /**
     * When isTag is true, the request sends the name as tag_name and ignores the id.
     */
    public static final Intent createIntent(Context context, int id, String name, boolean isTag) {
        Intent it = new Intent(context, BaikeListActivity.class);
        it.putExtra(EXTRA_LABEL_NAME, name);
        it.putExtra(EXTRA_LABEL_ID, id);

        it.putExtra(EXTRA_IS_TAG, isTag);
        return it;
    }

    @Override
    protected void initViews() {
        try {
            //title的赋值
            labelName = getIntent().getStringExtra(EXTRA_LABEL_NAME);
            labelId = getIntent().getIntExtra(EXTRA_LABEL_ID, 1);
            isTag = getIntent().getBooleanExtra(EXTRA_IS_TAG, false);
            // The adapter shares the items list, so changes to items appear only after
            // notifyDataSetChanged.
            adapter = new HealthReportAdapter(context, items);
            pullToRefreshListView.setAdapter(adapter);
            //触发刷新
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The first load is not requested directly. It begins when the list enters
                    // refreshing state, 800 ms after setup.
                    pullToRefreshListView.setRefreshing();
                }
            }, 800);
            pullToRefreshListView.setOnItemClickListener(this);

            setTitle(labelName + "百科");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        if (StringUtils.isEmpty(response)) {
        }
        // Reply handling has three outcomes. Code 200 with rows appends them. Code 200 with no
        // rows shows "no content" on page 1 or "all loaded" on later pages. Any other code shows
        // the server message.
        HealthReportBean articleBaseBean = JSONHelper.getObject(response, HealthReportBean.class);
        if (articleBaseBean.getCode() == 200 && articleBaseBean.getData().size() > 0) {
            if (currentPage == 1) {
                // Page 1 replaces the old contents, so a pull-down refresh does not show duplicate
                // rows.
                items.removeAll(items);
            }
            // pageData holds only the most recently received page, not the accumulated list.
            pageData = articleBaseBean.getData();

            for (HealthReportBean.HealthReportEntity entity : pageData) {
                items.add(entity);
            }
        } else if (articleBaseBean.getCode() == 200 && articleBaseBean.getData().size() == 0) {
            if (currentPage == 1) {
                ToastUtil.showToast(context, "没有该内容");
            } else {
                ToastUtil.showToast(context, "已加载全部");
            }
        } else if (articleBaseBean.getCode() != 200) {
            ToastUtil.showToast(context, "加载失败，" + articleBaseBean.getMessage());
        }
        // Runs in every branch, so a cleared or appended list is always redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestError(String content, String url) {
        super.onRequestError(content, url);
        // Only later-page failures show a toast here; a first-page failure shows nothing from this
        // method.
        if (currentPage != 1) {
            ToastUtil.showToast(context, "获取数据失败，" + content.toString());
        }
    }


    @Override
    protected synchronized void onRefreshStart() {
        super.onRefreshStart();
        // The request differs from onLoadMoreStart only in currentPage, which this class reads but
        // does not change.
        Map<String, String> params = new HashMap<>();
        params.put("page", currentPage + "");
        if (!isTag) {
            //通过id
            params.put("tag_id", labelId + "");
        } else {
            //通过标签名字
            params.put("tag_name", labelName);
        }
        params.put("token", AppUtil.buildSign());
        // Request id 0; the reply comes back through onRequestSucceeded or onRequestError.
        sendRequest(0, "http://api.example/AppApi/api1_5/HealthReport/getBaikeListByTagId", params);
    }

    @Override
    protected synchronized void onLoadMoreStart() {
        super.onLoadMoreStart();
        Map<String, String> params = new HashMap<>();
        params.put("page", currentPage + "");
        if (!isTag) {
            //通过id
            params.put("tag_id", labelId + "");
        } else {
            //通过标签名字
            params.put("tag_name", labelName);
        }
        params.put("token", AppUtil.buildSign());
        sendRequest(0, "http://api.example/AppApi/api1_5/HealthReport/getBaikeListByTagId", params);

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
        // Click positions are one ahead of items: position 1 maps to items.get(0).
        HealthReportBean.HealthReportEntity entity = items.get(position - 1);
        if (null != entity) {
            // Type 2 opens a question by target_id, type 1 opens page_url in a web view, and any
            // other type does nothing.
            if (entity.getHealth_report_type_id() == 2) {
                context.startActivity(QuestionDetailActivity.createIntent(context, entity.getTarget_id()));
            } else if (entity.getHealth_report_type_id() == 1) {
                context.startActivity(WebViewActivity.createUrlIntent(context, entity.getPage_url()));
            }
        }
    }
}
