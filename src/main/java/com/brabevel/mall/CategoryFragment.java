/*
 * Shows the same category browser as a fragment, with a search bar and divider placed above the
 * lists and a 49dp spacer added to the footer. onViewCreated builds the search bar, then the
 * lists, then sends the top-level request. It uses the same route-keyed responses, childCache and
 * selectedIndex scan as the activity version. Tapping a row redraws the list first and asks for
 * children 200 ms later. The checked row is marked by text colour instead of a check icon.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.bean.product.Tabulation;
import com.brabevel.mall.bean.product.TabulationChild;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.TagContains;
import com.brabevel.mall.widget.com.example.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends BaseFragment {
    private Progressly progressView;
    private ListView categoryListView;
    private TagContains tagView;
    private List<Tabulation.Category> categories;
    private List<TabulationChild.DataSe> childCategories;
    private Map<Integer, TabulationChild> childCache;
    private FragmentCategoryAdapter categoryAdapter;
    public static final String EXTRA_CATEGORY_TYPE = "category_type";
    public static final int TYPE_MEDICINE = 1;
    /**
     * Never reassigned here, so addRows always receives 0 from this fragment.
     */
    private int categoryType = 0;
    private int selectedIndex = 0;
    private View rootView;
    private LinearLayout contentLayout;
    /**
     * Set in onAttach. It is used by the search bar, the spacer views, the adapter and tracking,
     * all of which run after attach.
     */
    private Context context;

    /**
     * Always returns true.
     */
    public boolean isSearchVisible() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initSearchBar has to run first because initListViews inserts searchBar into the layout.
        initSearchBar();
        initListViews();
        requestCategories();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that initListViews can look up views after onCreateView has returned.
        rootView = inflater.inflate(R.layout.mall_category_activity, container, false);
        return rootView;
    }

    private View searchBar;

    private void initSearchBar() {
        // Inflated with no parent; initListViews attaches it later.
        searchBar = LayoutInflater.from(context).inflate(R.layout.search_layout, null);
        ((RelativeLayout) searchBar.findViewById(R.id.search_main_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackEvent(context, "event_shophomesearch");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        searchBar.findViewById(R.id.scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackEvent(context, "event_shophomescan");
                Intent intent = new Intent(context, MipcaActivityCapture.class);
                startActivity(intent);
            }
        });

    }

    private void initListViews() {
        // Both views are inserted at index 0, so the one added last ends up on top: search bar,
        // then the 1-pixel divider, then the existing content.
        contentLayout = (LinearLayout) rootView.findViewById(com.faceunity.R.id.parent);
        View ingoreRootView = new View(context);
        ingoreRootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        ingoreRootView.setBackgroundColor(getResources().getColor(R.color.horizontal_line));
        contentLayout.addView(ingoreRootView, 0);
        contentLayout.addView(searchBar, 0);

        View view = new View(this.context);
        // A 49dp transparent spacer, converted to pixels and appended to the end of foot_parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 49.f));
        view.setLayoutParams(lp);
        view.setBackgroundResource(com.netease.nim.R.color.transparent);
        ((LinearLayout) rootView.findViewById(R.id.foot_parent)).addView(view);

        progressView = (Progressly) rootView.findViewById(R.id.progressly);
        categoryListView = (ListView) rootView.findViewById(R.id.tabulation_list);
        tagView = (TagContains) rootView.findViewById(R.id.tabulation_tag);
        categories = new ArrayList<>();
        childCategories = new ArrayList<>();
        childCache = new HashMap<>();
        categoryAdapter = new FragmentCategoryAdapter(categories, context);
        categoryListView.setAdapter(categoryAdapter);
    }

    private void requestCategories() {
        String methodUrl = ApiHelper.getMethodUrl("category.categoryList");
        Map<String, String> params = ApiHelper.getParams("category.categoryList");
        params.put("method", "category.categoryList");
        params.put("area", "0");
        params.put("categoryversion", "2");
        params.put("searchtype", "1");
        params.put("fatherId", "-1");
        params.put("categoryType", "1");
        // Same parameters as the activity version, including categoryType fixed at 1; only the
        // first argument differs, 0 here.
        sendRequest(0, methodUrl, params);
    }

    /**
     * Sends the child request for the checked category, or redraws from childCache when that id is
     * already loaded. The request's route carries the category id, which the response handler reads
     * back. An empty categories list makes the get at selectedIndex throw.
     */
    private void requestChildCategories() {
        String childMethodUrl = ApiHelper.getMethodUrl("category.childCategoryList");
        Map<String, String> params = ApiHelper.getParams("category.childCategoryList");
        params.put("method", "category.childCategoryList");
        // The first checked row sets selectedIndex and fatherId. If no row is checked, the
        // previous index is used and params lack fatherId.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isCheck()) {
                selectedIndex = i;
                params.put("fatherId", "" + categories.get(i).getId());
                break;
            }
        }

        // Example: with ids 7 and 9 and row 0 checked, a route ending "&fatherId=7" is sent. Once
        // that reply is cached, reselecting row 0 calls showCachedChild.
        if (!childCache.keySet().contains(categories.get(selectedIndex).getId())) {
            sendRequest(0, childMethodUrl + "&fatherId=" + categories.get(selectedIndex).getId(), params);
        } else {
            showCachedChild();
        }
    }

    @Override
    protected void onRequestSucceeded(String json, String methodUrl) {
        super.onRequestSucceeded(json, methodUrl);
        //一级分关请求
        if (methodUrl.equals(ApiHelper.getMethodUrl("category.categoryList"))) {
            Tabulation tabu = ApiHelper.parseJson(json, Tabulation.class);
            if (tabu != null && tabu.getData() != null) {
                // Replaces the adapter's initial empty list. The list only reaches the adapter
                // through setItems below.
                categories = tabu.getData().getCategoryList();
                if (categories != null && categories.size() > 0) {
                    progressView.setVisibility(View.GONE);
                    // Checking row 0 before the child request lets the scan pick index 0.
                    categories.get(0).setCheck(true);
                    requestChildCategories();
                    categoryAdapter.setItems(categories);
                } else {
                    progressView.showMessage("没有数据", R.mipmap.gz_ico_nshare);
                }
            } else {
                progressView.showMessage("没有数据", R.mipmap.gz_ico_nshare);
            }
        } else if (methodUrl.startsWith(ApiHelper.getMethodUrl("category.childCategoryList") + "&fatherId=")) {
            // Parses the id after the last '='. A route ending "&fatherId=9" yields 9; a
            // non-numeric tail would throw NumberFormatException.
            int fatherId = Integer.parseInt(methodUrl.substring(methodUrl.lastIndexOf('=') + 1));
            TabulationChild tabuChild = ApiHelper.parseJson(json, TabulationChild.class);
            if (tabuChild != null && tabuChild.getData() != null) {
                childCategories = tabuChild.getData().getCategoryList();
                List<String> tabuChilds = new ArrayList<>();
                // The two lists are built in the same order, so a name and its bean share an index
                // for addRows.
                for (TabulationChild.DataSe one : childCategories) {
                    tabuChilds.add(one.getName());
                }
                List<TabulationChild.DataSe> categoryTagBeans = new ArrayList<>();
                for (TabulationChild.DataSe one : childCategories) {
                    categoryTagBeans.add(one);
                }
                // The rows are filed under the category the request was sent for, and shown only
                // while that category is still the selected one.
                if (fatherId == categories.get(selectedIndex).getId()) {
                    tagView.setTriggerType(categories.get(selectedIndex).getTriggerType());
                    tagView.setTrigeerValue(categories.get(selectedIndex).getTriggerContent());
                    tagView.addRows(categories.get(selectedIndex).getIcon(), tabuChilds, categoryTagBeans, categoryType);
                }
                // Cached whether or not it was shown, keyed by the id the request was sent for.
                childCache.put(fatherId, tabuChild);
            }
        }
    }

    /**
     * 显示已缓存的子分类数据
     */
    private void showCachedChild() {
        // Looks up by the selected category's id, which requestChildCategories already found in
        // the cache.
        TabulationChild tabuChild = childCache.get(categories.get(selectedIndex).getId());
        // Missing data sends control back to requestChildCategories.
        if (tabuChild != null && tabuChild.getData() != null) {
            childCategories = tabuChild.getData().getCategoryList();
            List<String> tabuChilds = new ArrayList<>();
            for (TabulationChild.DataSe one : childCategories) {
                tabuChilds.add(one.getName());
            }
            List<TabulationChild.DataSe> categoryTagBeans = new ArrayList<>();
            for (TabulationChild.DataSe one : childCategories) {
                categoryTagBeans.add(one);
            }
            tagView.setTriggerType(categories.get(selectedIndex).getTriggerType());
            tagView.setTrigeerValue(categories.get(selectedIndex).getTriggerContent());
            tagView.addRows(categories.get(selectedIndex).getIcon(), tabuChilds, categoryTagBeans, categoryType);
            childCache.put(categories.get(selectedIndex).getId(), tabuChild);
        } else {
            requestChildCategories();
        }
    }

    @Override
    protected void onRequestError(String msg, String methodUrl) {
        super.onRequestError(msg, methodUrl);
        //一级分关请求
        if (methodUrl.equals(ApiHelper.getMethodUrl("category.categoryList"))) {
            progressView.showMessage("没有数据", R.mipmap.gz_ico_nshare);
        }
    }

    /**
     * Inflates the child-tag layout and sets each child's name; convertView is reused when
     * present.
     */
    class FragmentChildTagAdapter extends BaseListAdapter<TabulationChild.ChildCategory> {

        public FragmentChildTagAdapter(List<TabulationChild.ChildCategory> items, Context context) {
            super(items, context);
        }

        @Override
        public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.getHostContext()).inflate(R.layout.mall_tabulation_child_tag, null);
            }
            TextView tagText = (TextView) convertView.findViewById(R.id.tag_text);
            TabulationChild.ChildCategory child = getItem(position);
            tagText.setText(child.getName());
            return convertView;
        }
    }

    /**
     * Casts recycled views to FragmentCategoryItemView, so the list must hold only those rows.
     */
    class FragmentCategoryAdapter extends BaseListAdapter<Tabulation.Category> {
        public FragmentCategoryAdapter(List<Tabulation.Category> items, Context context) {
            super(items, context);
        }

        @Override
        public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
            FragmentCategoryItemView categoryItemView;
            if (convertView == null) {
                categoryItemView = new FragmentCategoryItemView(getHostContext());
            } else {
                categoryItemView = (FragmentCategoryItemView) convertView;
            }
            categoryItemView.bind(getItem(position), position);
            return categoryItemView;
        }
    }

    class FragmentCategoryItemView extends LinearLayout {
        private Tabulation.Category category;
        private int position;
        private TextView titleText;
        private ImageView checkIcon;
        private View itemView;
        private LinearLayout fullLayout;

        public FragmentCategoryItemView(Context context) {
            super(context);
            itemView = LayoutInflater.from(context).inflate(R.layout.tabulation_item, this);
            titleText = (TextView) itemView.findViewById(R.id.cmsTitleText);
            checkIcon = (ImageView) itemView.findViewById(R.id.cmsImage);
            fullLayout = (LinearLayout) itemView.findViewById(R.id.full_lay);
            fullLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap on the already checked row returns early: no tracking, redraw or
                    // request.
                    if (category.isCheck()) {
                        return;
                    }
                    PageTracker.trackEvent(CategoryFragment.this.context, "event_categorylay1");
                    category.setCheck(!category.isCheck());
                    // Greys the tapped row immediately, before the adapter redraw.
                    FragmentCategoryItemView.this.fullLayout.setBackgroundColor(getResources().getColor(R.color.mall_catgray_background));
                    checkIcon.setVisibility(View.INVISIBLE);
                    // Leaves only the tapped position checked, which the delayed scan depends on.
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).setCheck(i == position ? true : false);
                    }
                    // The list is redrawn before the child request here, the reverse of the
                    // activity's order.
                    categoryAdapter.setItems(categories);
                    // Posts requestChildCategories 200 ms later. Each run scans for whichever row
                    // is checked at that moment, so quick successive taps all act on the last
                    // selection.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestChildCategories();
                        }
                    }, 200);
                }
            });
        }

        public void bind(Tabulation.Category category, int position) {
            this.category = category;
            this.position = position;
            fullLayout.setBackgroundColor(category.isCheck() ? getResources().getColor(R.color.mall_catgray_background) : getResources().getColor(com.netease.nim.R.color.white));
            // Checked rows get red text on grey; others get the center-font colour on white. bind
            // never changes checkIcon.
            titleText.setTextColor(category.isCheck() ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.center_font));
            titleText.setText(category.getName());
        }
    }


}
