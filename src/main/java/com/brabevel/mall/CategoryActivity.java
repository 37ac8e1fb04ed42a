/*
 * Shows a two-pane category browser: a list of top-level categories on one side and a tag panel
 * with the children of the checked category on the other. onCreate builds the views, sets the head
 * bar from the intent extra, and sends the top-level request. Its success handler checks the first
 * category, asks for that category's children, then gives the list to the adapter. Tapping a row
 * moves the check flag and calls loadChildCategories, which either sends a child request whose
 * route ends in the category id or redraws from childCache. Responses are told apart only by their
 * route string.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.bean.product.Tabulation;
import com.brabevel.mall.bean.product.TabulationChild;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.TagContains;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类页面
 */
public class CategoryActivity extends BaseActivity {
    /**
     * Stays visible until a non-empty top-level list arrives, and shows the no-data message on an
     * empty list, an unparsable reply or a failed top-level request.
     */
    private Progressly progressView;
    private ListView categoryListView;
    private TagContains tagView;
    /**
     * Starts as the empty list handed to the adapter, then is replaced by the parsed list; the
     * adapter only sees the new list through setItems.
     */
    private List<Tabulation.Category> categories;
    private List<TabulationChild.DataSe> childCategories;
    /**
     * Parsed child responses keyed by parent category id. Each successful child response is stored
     * here, and nothing in this class removes entries.
     */
    private Map<Integer, TabulationChild> childCache;
    private CategoryAdapter categoryAdapter;
    public static final String EXTRA_CATEGORY_TYPE = "category_type";
    /**
     * Read from EXTRA_CATEGORY_TYPE in initHeadBar. It is 0 when the extra is missing, and
     * it is passed to every tag row through addRows.
     */
    private int categoryType = 0;
    public static final int CATEGORY_TYPE_MEDICINE = 1;
    /**
     * Index into categories of the checked row. loadChildCategories sets it, and the child
     * handlers read it for trigger type, trigger content, icon and id. If no row is checked it
     * keeps its last value.
     */
    private int selectedIndex = 0;

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initHeadBar and the request because it calls setContentView and creates the
        // lists and adapter that the response handlers write into.
        initCategoryViews();
        initHeadBar();
        requestCategories();
    }

    private void initHeadBar() {
        // Any exception while reading the extra or setting up the head bar is caught and ignored,
        // so the page still goes on to request categories.
        try {
            categoryType = getIntent().getIntExtra(EXTRA_CATEGORY_TYPE, 0);
            // Only the medicine type gets its own title and no button. Any other value, including
            // the default 0, gets the general title plus a button that opens SearchActivity.
            if (categoryType == CATEGORY_TYPE_MEDICINE) {
                getHeadBar().setTitle("药品类别");
            } else {
                getHeadBar().setTitle("分类");
                getHeadBar().setButton(R.drawable.gz_btn_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CategoryActivity.this, SearchActivity.class);
                        startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void initCategoryViews() {
        setContentView(R.layout.mall_category_activity);
        progressView = (Progressly) findViewById(R.id.progressly);
        categoryListView = (ListView) findViewById(R.id.tabulation_list);
        tagView = (TagContains) findViewById(R.id.tabulation_tag);
        categories = new ArrayList<>();
        childCategories = new ArrayList<>();
        childCache = new HashMap<>();
        categoryAdapter = new CategoryAdapter(categories, this);
        categoryListView.setAdapter(categoryAdapter);
    }

    private void requestCategories() {
        // This route string is also what onRequestSucceeded and onRequestError compare with equals
        // to recognise the top-level reply.
        String methodUrl = ApiHelper.getMethodUrl("category.categoryList");
        Map<String, String> params = ApiHelper.getParams("category.categoryList");
        params.put("method", "category.categoryList");
        params.put("area", "0");
        params.put("categoryversion", "2");
        params.put("searchtype", "1");
        params.put("fatherId", "-1");
        // categoryType is always sent as 1 here, whatever the categoryType field holds.
        params.put("categoryType", "1");
        sendRequest(1, methodUrl, params);
    }

    /**
     * Sends the child request for the checked category, or redraws from childCache when that id is
     * already loaded. The request's route carries the category id, which the response handler reads
     * back. It expects categories to be non-empty, because the get at selectedIndex throws on an
     * empty list.
     */
    private void loadChildCategories() {
        String childMethodUrl = ApiHelper.getMethodUrl("category.childCategoryList");
        Map<String, String> params = ApiHelper.getParams("category.childCategoryList");
        params.put("method", "category.childCategoryList");
        // Only the first checked row counts. If none is checked, selectedIndex keeps its previous
        // value and no fatherId is put in params.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isCheck()) {
                selectedIndex = i;
                params.put("fatherId", "" + categories.get(i).getId());
                break;
            }
        }

        // Example: with category ids 12 and 15 and row 1 checked, the first visit sends a route
        // ending "&fatherId=15". Returning to row 1 after that reply arrives finds 15 in
        // childCache and redraws without a request.
        if (!childCache.keySet().contains(categories.get(selectedIndex).getId())) {
            sendRequest(1, childMethodUrl + "&fatherId=" + categories.get(selectedIndex).getId(), params);
        } else {
            showCachedChild();
        }
    }

    @Override
    protected void onRequestSucceeded(String json, String methodUrl) {
        super.onRequestSucceeded(json, methodUrl);
        //一级分关请求
        if (methodUrl.equals(ApiHelper.getMethodUrl("category.categoryList"))) {
            // A null parse result or missing data falls through to the no-data message.
            Tabulation tabu = ApiHelper.parseJson(json, Tabulation.class);
            if (tabu != null && tabu.getData() != null) {
                categories = tabu.getData().getCategoryList();
                if (categories != null && categories.size() > 0) {
                    progressView.setVisibility(View.GONE);
                    // The first row is checked before loadChildCategories, so that method's scan
                    // finds index 0 and loads its children right away.
                    categories.get(0).setCheck(true);
                    loadChildCategories();
                    // Passing the new list to the adapter redraws the rows, so the first row
                    // appears selected.
                    categoryAdapter.setItems(categories);
                } else {
                    progressView.showMessage("没有数据", R.mipmap.gz_ico_nshare);
                }
            } else {
                progressView.showMessage("没有数据", R.mipmap.gz_ico_nshare);
            }
        } else if (methodUrl.startsWith(ApiHelper.getMethodUrl("category.childCategoryList") + "&fatherId=")) {
            // Takes the text after the last '='. For a route ending "&fatherId=15" this gives 15,
            // which works only while the id is the last part of the route.
            int fatherId = Integer.parseInt(methodUrl.substring(methodUrl.lastIndexOf('=') + 1));
            TabulationChild tabuChild = ApiHelper.parseJson(json, TabulationChild.class);
            if (tabuChild != null && tabuChild.getData() != null) {
                childCategories = tabuChild.getData().getCategoryList();
                // Names and beans are copied in the same order, so index i in both lists refers to
                // the same child when addRows receives them.
                List<String> tabuChilds = new ArrayList<>();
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
                // Stored even when the reply is not shown, so selecting that category later
                // redraws from the cache instead of requesting again.
                childCache.put(fatherId, tabuChild);
            }
        }
    }

    /**
     * 显示已缓存的子分类数据
     */
    private void showCachedChild() {
        TabulationChild tabuChild = childCache.get(categories.get(selectedIndex).getId());
        // When the cached entry has no data, control goes back to loadChildCategories instead of
        // drawing.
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
            // Writes the same entry back under the same id, so the cache contents do not change.
            childCache.put(categories.get(selectedIndex).getId(), tabuChild);
        } else {
            loadChildCategories();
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
     * Reuses recycled rows by casting convertView, which assumes this list only ever holds
     * CategoryItemView rows.
     */
    class CategoryAdapter extends BaseListAdapter<Tabulation.Category> {
        public CategoryAdapter(List<Tabulation.Category> items, Context context) {
            super(items, context);
        }

        @Override
        public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
            CategoryItemView categoryItemView;
            if (convertView == null) {
                categoryItemView = new CategoryItemView(getHostContext());
            } else {
                categoryItemView = (CategoryItemView) convertView;
            }
            categoryItemView.bind(getItem(position), position);
            return categoryItemView;
        }
    }

    /**
     * One row of the top-level list. bind stores the category and position that the click handler
     * reads later, so a recycled row always acts on its latest binding.
     */
    class CategoryItemView extends LinearLayout {
        private Tabulation.Category category;
        private int position;
        private TextView titleText;
        private ImageView checkIcon;
        private View itemView;
        private LinearLayout fullLayout;

        public CategoryItemView(Context context) {
            super(context);
            itemView = LayoutInflater.from(context).inflate(R.layout.tabulation_item, this);
            titleText = (TextView) itemView.findViewById(R.id.cmsTitleText);
            checkIcon = (ImageView) itemView.findViewById(R.id.cmsImage);
            fullLayout = (LinearLayout) itemView.findViewById(R.id.full_lay);
            fullLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the row that is already checked does nothing, so it records no
                    // tracking event and sends no request.
                    if (category.isCheck()) {
                        return;
                    }
                    PageTracker.trackEvent(CategoryActivity.this, "event_categorylay1");
                    // The row was unchecked, so this sets it to true. The loop below also sets it
                    // to true.
                    category.setCheck(!category.isCheck());
                    // Highlights the tapped row at once; the other rows only update when setItems
                    // redraws the list.
                    CategoryItemView.this.fullLayout.setBackgroundColor(getResources().getColor(R.color.mall_color_background));
                    checkIcon.setVisibility(View.INVISIBLE);
                    // Leaves exactly the tapped position checked, which is what
                    // loadChildCategories' scan relies on to set selectedIndex.
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).setCheck(i == position ? true : false);
                    }
                    loadChildCategories();
                    categoryAdapter.setItems(categories);
                }
            });
        }

        public void bind(Tabulation.Category category, int position) {
            this.category = category;
            this.position = position;
            // Checked rows get the mall background and a visible check icon; others get white with
            // the icon hidden. A recycled row is fully restyled on every bind.
            fullLayout.setBackgroundColor(category.isCheck() ? getResources().getColor(R.color.mall_color_background) : getResources().getColor(com.netease.nim.R.color.white));
            checkIcon.setVisibility(category.isCheck() ? View.VISIBLE : View.INVISIBLE);
            titleText.setText(category.getName());
        }
    }

    /**
     * Inflates the child-tag layout and shows each child's name; it reuses convertView when one is
     * given.
     */
    class ChildTagAdapter extends BaseListAdapter<TabulationChild.ChildCategory> {

        public ChildTagAdapter(List<TabulationChild.ChildCategory> items, Context context) {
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
}
