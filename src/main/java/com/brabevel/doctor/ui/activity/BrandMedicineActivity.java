/*
 * Lists the drugs of one brand, taken from the Parcelable "brand" extra, below a header showing
 * the brand's icon and name. onCreate builds the views and sends the first request only when an
 * intent is present. requestDrugs sends the brand id with this class's own page counter. The
 * counter moves forward only after a page that contains rows. An empty later page sets noMoreData,
 * and an empty first page shows a message instead. Pull-down and retry both reset the counter and
 * the list. Scrolling hides the head bar while the header is near the top and drugs are loaded.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.BrandBean;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.ui.widget.CircleImageView;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandMedicineActivity extends BasePullToListViewWithProgressActivity {

    private View headerView;
    private ListView listView;
    private CircleImageView brandImage;
    private TextView brandNameView;

    private BrandBean brand;
    private DrugListAdapter adapter;

    /**
     * Next page to request, starting at 1; it advances only after a page with rows.
     */
    private int page = 1;
    /**
     * Set when a later page comes back empty; pull-up then stops sending requests.
     */
    private boolean noMoreData = false;

    private List<DrugBean> drugs = new ArrayList<DrugBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        if(it != null) {
            brand = (BrandBean) it.getParcelableExtra("brand");
            // 只有在传递过来品牌后才需要加载数据
            onViewsReady();
        }
    }

    @Override
    protected void onViewsReady() {
        // brand must already be set when this runs, because its name, icon and id are read below
        // and in requestDrugs.
        headerView = LayoutInflater.from(this).inflate(R.layout.brand_header_layout, null);
        brandImage = (CircleImageView) headerView.findViewById(R.id.brand_image);
        brandNameView = (TextView) headerView.findViewById(R.id.brand_name);

        listView = getListView();
        adapter = new DrugListAdapter(this, false, drugs,false);

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // The adapter itself handles row clicks.
        listView.setOnItemClickListener(adapter);
        // BOTH turns on pull-down refresh and pull-up paging.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // onClick calls finish for every view it receives, so this header button acts as back.
        headerView.findViewById(R.id.brand_back).setOnClickListener(this);

        progressView.setVisibility(View.VISIBLE);

        headBar.setTitle(brand.brand_name);

        brandNameView.setText(brand.brand_name);
        ImageLoader2.loadImageWithCallbacks(this, brand.brand_icon, brandImage,
                R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);

        requestDrugs();
    }

    private void requestDrugs() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("token", AppUtil.buildSign());
        params.put("brand_id", brand.id);
        sendRequest(0, "http://api.example/AppApi/api1_5/Drug/getBrandDrugList", params);
    }

    @Override
    protected void onRequestSucceeded(String json, String url) {
        super.onRequestSucceeded(json, url);
        BaseBean base = JSONHelper.getObject(json, BaseBean.class);
        if(base.getCode() == 200) {
            // The data field is taken out as a JSON string and then parsed into DrugBean objects.
            String data = (String) JSONHelper.getField(json, "data", 0);
            if(StringUtils.isNotEmpty(data)) {
                List<DrugBean> list = JSONHelper.getList(data, DrugBean.class);
                if (list != null && !list.isEmpty()) {
                    drugs.addAll(list);
                    adapter.notifyDataSetChanged();
                    if(page == 1) {
                        // After the first non-empty page, the head bar and progress view are
                        // hidden so the header shows the brand.
                        headBar.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                    // A failed or empty reply leaves page unchanged, so the next pull-up asks for
                    // the same page again.
                    page ++;
                    return;
                }
            }
        }

        // Reached for a non-200 code, an empty data field, or an empty list.
        if(page != 1) {
            // 非首页时标记没有更多数据
            noMoreData = true;
        } else {
            progressView.showMessage(true, "该品牌下没有任何数据……");
            headBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRequestError(String content, String url) {
        super.onRequestError(content, url);
        if(page == 1) {
            progressView.showMessage(true, "加载失败，点此重试");
        } else {
            showToast("加载失败，稍后重试");
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Resets paging before clearing, so the request below asks for page 1.
        page = 1;
        noMoreData = false;
        drugs.clear();
        adapter.notifyDataSetChanged();
        requestDrugs();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if(noMoreData) {
            showToast("当前已是最后一页");
            onLoadDelayedComplete();
            return;
        }
        requestDrugs();
    }

    @Override
    public void onRetryClick() {
        // Retry resets the same state as pull-down, but shows the loading view first.
        progressView.showLoading();
        page = 1;
        noMoreData = false;
        drugs.clear();
        requestDrugs();
    }

    @Override
    public void onListScrolled(AbsListView view, int startTopFirstVisible, int startVisible, int totalItem) {
        super.onListScrolled(view, startTopFirstVisible, startVisible, totalItem);
        // The head bar stays hidden while the first visible index is 0 or 1 and drugs are loaded.
        if(startTopFirstVisible < 2 && !drugs.isEmpty()) {
            headBar.setVisibility(View.GONE);
        } else {
            headBar.setVisibility(View.VISIBLE);
        }
    }

}
