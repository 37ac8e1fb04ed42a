/*
 * Lists recommended drugs for a disease, with a header block about the disease above a sort and
 * selection menu. onViewsReady reads the SickBean and the noTop flag from the intent. It then
 * either collapses the header or loads it through DiseaseDetailLoader, and builds the drug adapter
 * that createAdapter returns. onRequestSucceeded parses each response and pages it into the drugs
 * list, ending paging once a page holds fewer than 10 items. Subclasses change the data source by
 * overriding getRequestUrl, getHeadUrl and getTargetId, and those overrides also choose the
 * request key and whether the header shows.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.FindDrugBean;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.ui.base.menu.SelectionMenuGroup;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableHelper;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查找用药
 */
public class FindDrugActivity extends ConditionPageBaseActivity implements ScrollableHelper.OnSwipeStatusChangeListener {

    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_find_drug;
    }

    /**
     * The sick bean is read back with getParcelableExtra, so it travels as a Parcelable.
     */
    public static Intent createIntent(Context context, SickBean sickBean) {
        Intent i = new Intent(context, FindDrugActivity.class);
        i.putExtra("sick", sickBean);
        return i;
    }

    public static Intent createIntent(Context context, SickBean sickBean, boolean isExpert) {
        Intent i = new Intent(context, FindDrugActivity.class);
        i.putExtra("sick", sickBean);
        // A true noTop flag collapses the header block to zero height.
        i.putExtra("noTop", isExpert);
        return i;
    }
    private View topLayout;
    private ScrollableLayout scrollableLayout;
    /**
     * Measured header height, 0 until the first pre-draw; onMenuClick reads it again before
     * scrolling.
     */
    private int topLayoutHeight = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blank title; FindDrugBySymptomActivity sets its own title after this runs.
        setTitle("");
    }

    @Override
    protected boolean useHeadBar() {
        return true;
    }

    private SickBean sick;

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        boolean isNoTop = false;
        Intent intent = getIntent();
        if(intent != null) {
          sick = intent.getParcelableExtra("sick");
          isNoTop = intent.getBooleanExtra("noTop", false);
        }
        setMenuAnchorView(findViewById(R.id.menuAnchorView));
        topLayout = findViewById(R.id.top_layout);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        scrollableLayout.getHelper().setOnSwipeStatusChangeListener(this);
        // The symptom URL check means FindDrugBySymptomActivity always runs without a header;
        // header data is loaded only when the header stays visible.
        if (getRequestUrl().equals("http://api.example/AppApi/api1_5/Symptom/getRecommendDrugsList") || isNoTop) {
            topLayout.getLayoutParams().height = 0;
            topLayout.requestLayout();
        }else {
            new DiseaseDetailLoader(this,getTargetId(),getHeadUrl());
        }
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (topLayout != null) {
                    // Translation is held at 0, so the header scrolls along with the content with
                    // no parallax offset.
                    com.nineoldandroids.view.ViewHelper.setTranslationY(topLayout, 0);
                }
            }
        });
        topLayout.measure(0, 0);
        // The listener removes itself on the first pre-draw, so the height is read once, after
        // layout has sized the view.
        topLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
               topLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                topLayoutHeight = topLayout.getHeight();
                return true;
            }
        });
        drugs = new ArrayList<>();
        // The adapter also handles item clicks, so it must exist before it becomes the list's
        // click listener; createAdapter returns null if it is called before this line runs.
        drugAdapter = new DrugListAdapter(this, false, drugs, false);
        pullToRefreshListView.setOnItemClickListener(drugAdapter);
    }

    private List<DrugBean> drugs;
    private DrugListAdapter drugAdapter;

    @Override
    public BaseAdapter createAdapter() {
        return drugAdapter;
    }

    @Override
    public void onSelectionChanged(String menuType, HashMap<String, String> selectedItems) {
        super.onSelectionChanged(menuType, selectedItems);
    }

    @Override
    public String getRequestUrl() {
        return "http://api.example/AppApi/api1_5/Disease/getRecommendDrugsList";
    }

    @Override
    public String[] getMenuTypes() {
        return new String[]{"find_drug_sort_menu_type_normal", "find_drug_selection_menu_type_normal"};
    }

    @Override
    public HashMap<String, String> buildRequestParams(HashMap<String, String> selectedItems) {
        HashMap<String, String> params = new HashMap<>();
        // The disease URL sends disease_id; an overridden URL, such as the symptom one, sends
        // symptom_id instead. Selected menu items are not copied into this map.
        if(getRequestUrl().equals("http://api.example/AppApi/api1_5/Disease/getRecommendDrugsList")) {
            params.put("disease_id", getTargetId());
        }else {
            params.put("symptom_id", getTargetId());
        }
        return params;
    }

    @Override
    public void onMenuClick(View v, SelectionMenuGroup.OnMenuClickListener.Type type) {
        super.onMenuClick(v, type);
        // The height is read again at click time, so the scroll matches the header's current size
        // and hides the header above the menu.
        topLayoutHeight = topLayout.getHeight();
        scrollableLayout.scrollBy(0,topLayoutHeight);
    }

    @Override
    public View getListContainer() {
        return getListView();
    }

    @Override
    protected void onRequestSucceeded(String response, String method) {
        super.onRequestSucceeded(response, method);
        FindDrugBean drugBean = FindDrugBean.fromJson(response);
        if (drugBean != null && drugBean.getCode() == 200) {
            List<DrugBean> drugList = drugBean.getData() != null ? drugBean.getData() : new ArrayList<DrugBean>();
            // Page 1 replaces the list, and an empty first page shows the empty state.
            if (currentPage == 1) {
                drugs.clear();
                if (drugList.isEmpty()) {

                    progressView.showEmptyState(true,"暂无相关数据");
                }
            }
            drugs.addAll(drugList);


            // A page with fewer than 10 items ends paging: 7 items sets hasMore to false, so the
            // next pull-up sends no request.
            if (drugList != null && drugList.size() < 10) {
                setHasMore(false);
            }

            // An empty later page only shows a toast, and the rows already loaded stay.
            if (currentPage > 1 && drugList.isEmpty()) {
                showToast("没有更多数据了");
            }
            drugAdapter.notifyDataSetChanged();
        } else {
            // An unparsable or non-200 response shows a toast and the empty state, while drugs
            // keeps its rows.
            showToast("");
            progressView.showEmptyState(true, "");
        }
    }

    @Override
    protected void onRequestError(String msg, String method) {
        super.onRequestError(msg, method);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // With no more pages, the pull-up spinner is closed through onLoadDelayedComplete instead
        // of sending a request.
        if (!hasMore) {
            showToast("没有更多数据了");
            onLoadDelayedComplete();
        } else {
            requestData();
        }
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowErrorPage() {
        // The error page shows only when nothing has been loaded, so a failed later page keeps the
        // list on screen.
        return drugs.size() == 0;
    }
    public String getHeadUrl(){
        return "http://api.example/AppApi/api1_5/Disease/getDiseaseForHead";
    }
    public String getTargetId(){
        // Returns "-1" when no sick bean was passed in the intent.
        return sick!= null ?sick.id :"-1";

    }
}
