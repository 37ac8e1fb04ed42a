/*
 * Lists the diseases of one department page by page and opens the drug list for a tapped disease.
 * The department id and name arrive as intent extras and must be read before onViewsReady sends
 * the first request. page, noMoreData and sickList are shared by the request, refresh and retry
 * paths. A non-empty reply appends to sickList and advances page, while an empty one marks the end
 * or shows a tip on page 1. Pull-down and retry reset all three before reloading.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DiseaseDrugAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.ui.widget.city.SideBar;
import com.brabevel.doctor.ui.widget.city.pinyin.PinyinUtils;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室-》疾病查询-》 疾病列表-》点击某一疾病 -》该疾病下的药物列表
 */
public class SubjectSickActivity extends BasePullToListViewWithProgressActivity implements AdapterView.OnItemClickListener {
    private SideBar sideBar;
    private DiseaseDrugAdapter adapter;
    private ListView listView;
    private int page = 1;
    /**
     * Set only when a page after the first comes back with nothing; pull-up then shows a toast
     * instead of sending a request.
     */
    private boolean noMoreData = false;

    //科室的ID
    private String subjectId;
    private String subjectName;
    private List<SickBean> sickList = new ArrayList<>();
    /**
     * Sidebar index letters. '#' is added first, and because its code 0x23 sorts below 'A' at
     * 0x41, it stays at the head after Collections.sort.
     */
    private ArrayList<String> indexLetters = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            subjectId = intent.getStringExtra("subjectId");
            subjectName = intent.getStringExtra("subjectName");
            setTitle(subjectName);
        }
        // Called here so that subjectId is already set when loadSickList puts it in type_id.
        onViewsReady();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.subject_sick;
    }

    @Override
    protected void onViewsReady() {
        listView = getListView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new DiseaseDrugAdapter(this, sickList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadSickList();

        sideBar = (SideBar) findViewById(R.id.sb_city);
        indexLetters.add("#");
        sideBar.setVisibility(View.GONE);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // '#' jumps to the top. Other letters map to an adapter position that is one less
                // than the list row, so adapter position 4 selects row 5. A position of -1 means
                // no item has that letter, and the list does not move.
                if (letter.equals("#")) {
                    listView.setSelection(0);
                } else {
                    int position = adapter.getPositionForLetter(letter.charAt(0));
                    if (position != -1)
                        listView.setSelection(position + 1);
                }
            }
        });
    }

    /**
     * 获取疾病列表
     */
    private void loadSickList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("token", AppUtil.buildSign());
        params.put("type_id", subjectId);
        sendRequest(0, "http://api.example/AppApi/api1_5/Disease/getTypeDisease", params);
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);

        BaseBean bean = JSONHelper.getObject(response, BaseBean.class);
        // A reply that fails to parse gets code 0 and falls through to the no-data handling below.
        int code = bean != null ? bean.getCode() : 0;
        if (code == 200) {
            String data = (String) JSONHelper.getField(response, "data", 0);
            if (StringUtils.hasText(data)) {
                List<SickBean> list = JSONHelper.getList(data, SickBean.class);
                if (list != null && !list.isEmpty()) {
                    sickList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Only the first page hides the progress view. page then advances, so after
                    // page 2 loads the next pull-up asks for page 3.
                    if (page == 1) {
                        progressView.setVisibility(View.GONE);
                    }
                    page++;
                    return;
                }
            }
        }
        // Reached on a non-200 code, empty data or an empty list. On page 1 it shows an empty tip;
        // on later pages it only marks the end and leaves page unchanged.
        if (page != 1) {
            noMoreData = true;
        } else {
            progressView.showTip(true, "该分类下没有任何数据……");
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // A first-page failure shows a retry tip in the progress view; later failures keep the
        // loaded rows and only show a toast.
        if (page == 1) {
            progressView.showTip(true, "加载失败，点此重试");
        } else {
            showToast("加载失败，稍后重试");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Resets paging and empties the list before reloading, so page 1 replaces the existing
        // rows instead of being added to them.
        page = 1;
        noMoreData = false;
        sickList.clear();
        adapter.notifyDataSetChanged();
        loadSickList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if (noMoreData) {
            showToast("当前已是最后一页");
            // The pull-up gesture still has to be completed even though no request is sent.
            onLoadDelayedComplete();
        } else {
            loadSickList();
        }
    }

    @Override
    public void onRetryClick() {
        // Same reset as pull-down, but it shows the loading state in the progress view instead of
        // notifying the adapter.
        progressView.showLoading();
        page = 1;
        noMoreData = false;
        sickList.clear();
        loadSickList();
    }

    /**
     * Each name is converted to pinyin. A name whose pinyin starts with A–Z gets that letter as
     * sortLetters and adds it once to indexLetters; names whose pinyin is empty are skipped. The
     * sorted letters then feed the sidebar, and on page 1 the sidebar replaces the progress view.
     */
    private void appendSickList(List<SickBean> dataList) {
        sickList.addAll(dataList);
        String letter;
        for (SickBean data : dataList) {
            letter = PinyinUtils.toPinyin(data.name);
            if (!TextUtils.isEmpty(letter)) {
                // 获取大写首字母
                letter = letter.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (letter.matches("[A-Z]")) {
                    data.sortLetters = letter.toUpperCase();
                    if (!indexLetters.contains(letter)) {
                        indexLetters.add(letter);
                    }
                }
                sickList.add(data);
            }
        }
        Collections.sort(indexLetters);
        sideBar.setIndexText(indexLetters);
        adapter.notifyDataSetChanged();
        // 第一次加载成功之后隐藏进度条
        if (page == 1) {
            progressView.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
        }
        page++;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of sickList indexes, so position 1 opens the first disease.
        startActivity(FindDrugActivity.createIntent(this, sickList.get(position - 1)));
    }

}
