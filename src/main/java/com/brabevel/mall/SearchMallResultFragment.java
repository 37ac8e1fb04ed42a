/*
 * Shows mall product search results in a pull-to-refresh list, with sort tabs, a list/grid toggle
 * and, when a search returns nothing, hot-search tags and hot products instead. Arguments read in
 * onAttach set the keyword, barcode, category, coupon and store scope. loadData turns these, the
 * sort state and any filter conditions into either a barcode lookup or a paged search.itemList
 * request. onRequestSucceeded routes responses by URL and passes unknown URLs to the base class;
 * parseResponse updates the header and title on page 1 and packs products into rows with fillRows,
 * which bindItem renders one or two products at a time. A barcode response rewrites the keyword
 * and calls loadData again, so the real search follows the lookup.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.doctor.utils.ListScrollHelper;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.BaseListWithCartFragment;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.bean.hotproduct.HotProduct;
import com.brabevel.mall.bean.hotproduct.HotProductData;
import com.brabevel.mall.bean.hotproduct.HotProductModel;
import com.brabevel.mall.bean.search.CacheKeys;
import com.brabevel.mall.bean.search.FilterConditions;
import com.brabevel.mall.bean.search.ProductInfoByBarCodeModel;
import com.brabevel.mall.bean.search.SearchOptionsInfo;
import com.brabevel.mall.bean.search.SearchProduct;
import com.brabevel.mall.bean.search.SearchProductData;
import com.brabevel.mall.bean.search.SearchProductModel;
import com.brabevel.mall.bean.search.SearchResult;
import com.brabevel.mall.search.HotSearchParser;
import com.brabevel.mall.search.HotSearchVO;
import com.brabevel.mall.search.ReturnTemple;
import com.brabevel.mall.util.DirectionDrawable;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.span.ActionSpan;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each list item is an array holding one row: a single product in list style, or two slots in grid
 * style, where the second slot may be null.
 */
public class SearchMallResultFragment extends BaseListWithCartFragment<SearchProduct[]> {
    private static final String SHOW_TYPE_KEY = "SEARCH_SHOW_TYPE";

    /**
     * Replaced from every parsed search response that carries data, and null until the first one
     * arrives; getCacheKeys hands out the latest value.
     */
    private CacheKeys cacheKeys = null;

    private String keyWords;
    private String barCode;
    private int categoryId;
    private String fromSource;
    private String couponCode;
    private String couponInfo;
    /**
     * Read from the arguments and copied into the intent when a recommended term opens a new
     * search screen.
     */
    public int searchType = 0;
    /**
     * screenWidth sets the width of the sort tabs; imageHeight is the fixed image height used in
     * grid style.
     */
    private int screenWidth, imageHeight;
    /**
     * True only when the coupon code has at least one non-whitespace character; it switches the
     * title, empty-result handling and keyword sending.
     */
    private boolean hasCoupon = false;


    private FilterConditions filterConditions = null;

    /**
     * Static, so it can be compared with the request URL in onRequestSucceeded to pick out barcode
     * lookup responses.
     */
    private static final String productInfoByBarCodeMethod = ApiHelper.getMethodUrl("product.productInfoByBarCode");
    private static final int PAGE_SIZE = 20;
    /**
     * A positive value limits the search to that store, hides the filter tab and splits the tab
     * bar into three instead of four.
     */
    private int storeId;   //从门店进入传入

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        screenWidth = ScreenUtils.getScreenWidth(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWords = bundle.getString("KEY_WORDS");
            barCode = bundle.getString("BAR_CODE");
            categoryId = bundle.getInt("CATEGORY", 0);
            // Defaults to an empty string, so the "from_search" check in loadData fails unless the
            // caller passed that value.
            fromSource = bundle.getString("FROM_SERACH", "");
            searchType = bundle.getInt("SEARCH_TYPE", 0);
            searchPara = bundle.getString("SEARCH_PARA");
            couponCode = bundle.getString("COUPON_CODE");
            couponInfo = bundle.getString("COUPON_INFO");
            storeId = bundle.getInt("STOREID", 0);
        }
        // Half the screen width left after 40.5 dp of spacing, e.g. on a 1080 px screen at density
        // 3 the spacing is about 121 px, giving (1080 - 121) / 2 = 479 px per grid image.
        imageHeight= (ScreenUtils.getScreenWidth(activity)-ScreenUtils.dpToPx(activity,40.5f))/2;
        hasCoupon = couponCode != null && couponCode.trim().length() > 0;
    }

    private String searchPara;

    @Override
    protected int getLayoutResId() {
        return R.layout.mall_search_fragment;
    }

    private TextView defaultSortView;
    private TextView salesSortView;
    private TextView priceSortView;
    private ImageView titleListIcon;
    private ImageView titleBigIcon;

    private View gradeLayoutParent;
    private TextView filterTextView;
    private LayoutInflater inflater;
    private ListScrollHelper.ScrollToggleListener resultListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.inflater = inflater;

        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        defaultSortView = (TextView) view.findViewById(R.id.title_default);

        salesSortView = (TextView) view.findViewById(R.id.title_sales);
        priceSortView = (TextView) view.findViewById(R.id.title_price);
        titleListIcon = (ImageView) view.findViewById(R.id.title_list);
        titleBigIcon = (ImageView) view.findViewById(R.id.title_big);
        filterTextView = (TextView) view.findViewById(R.id.filter_tv);
        // Four equal tabs by default; a store search drops the filter tab, so on a 1080 px screen
        // each tab is 270 px, or 360 px with three.
        int num = 4;
        boolean isDoctorStr = true;
        if (storeId>0){     //当时门店进来时，是商店里面的搜索
            num =3 ;
            isDoctorStr = false;
        }

        gradeLayout = (LinearLayout) view.findViewById(R.id.grade_layout);
        gradeLayoutParent = view.findViewById(R.id.grade_layout_parent);
        // A single params object is shared by the three sort tabs and the filter tab, so all get
        // the same width; the two style icons keep their own sizing.
        LinearLayout.LayoutParams sortTabParams = new LinearLayout.LayoutParams(screenWidth / num, ViewGroup.LayoutParams.MATCH_PARENT);
        defaultSortView.setLayoutParams(sortTabParams);
        salesSortView.setLayoutParams(sortTabParams);
        priceSortView.setLayoutParams(sortTabParams);

        filterTextView.setLayoutParams(sortTabParams);

        // The coupon banner uses couponInfo when given and falls back to a fixed hint when it is
        // null.
        if (hasCoupon) {
            TextView mj_con = (TextView)view.findViewById(R.id.mj_con);
            if (couponInfo == null) {
                mj_con.setText("以下商品可使用该优惠券");
            } else {
                mj_con.setText(couponInfo);
            }
            mj_con.setGravity(Gravity.CENTER);
            view.findViewById(R.id.mj_ll).setVisibility(View.VISIBLE);
        }
        defaultSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already active default tab is ignored, so it does not reload the
                // list.
                if (sortType != 0) {
                    sortType = 0;
                    updateSortViews();
                    resetToFirstPage();
                }
            }
        });

        salesSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sales sort always sends sortDesc 0; a repeat tap on the active tab is
                // ignored.
                if (sortType != 4) {
                    sortType = 4;
                    sortDesc = 0;
                    updateSortViews();
                    resetToFirstPage();
                    PageTracker.trackEvent(getActivity(), "event_searchsortsales");
                }
            }
        });

        priceSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tap on price selects it with sortDesc 1; every later tap flips 1 to 0 and
                // back, and unlike the other tabs each tap reloads from page 1.
                if (sortType != 2) {
                    sortType = 2;
                    sortDesc = 1;
                } else {
                    sortDesc = 1 - sortDesc;
                }
                updateSortViews();
                resetToFirstPage();
                PageTracker.trackEvent(getActivity(), "event_searchsortprice");
            }
        });

        titleListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grid style: both style icons apply the same 6 dp side margins, and rebuildRows
                // re-packs the loaded products into pairs without a new request.
                showStyle = 1;
                final int padding = DensityUtils.dpToPx(6,getActivity());
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pullToRefreshListView.getLayoutParams();
                params.setMargins(padding,0,padding,0);
                pullToRefreshListView.setLayoutParams(params);
                updateSortViews();
                rebuildRows();
            }
        });

        titleBigIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // List style: one product per row, built from the products already loaded.
                showStyle = 0;
                final int padding = DensityUtils.dpToPx(6,getActivity());
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pullToRefreshListView.getLayoutParams();
                params.setMargins(padding,0,padding,0);
                pullToRefreshListView.setLayoutParams(params);
                updateSortViews();
                rebuildRows();

                PageTracker.trackEvent(getActivity(),"event_searchstylebig");
            }
        });

        filterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the filter tab and opens the popup, but sends no request; the search
                // runs when setFilterConditions later receives non-null conditions, and sortType 3
                // is then sent as the sort.
                sortType = 3;

                if (getActivity() instanceof SearchResultActivity) {
                    ((SearchResultActivity) getActivity()).showFilterPopup();
                }
                updateSortViews();
            }
        });
        // Inside a store the filter tab is removed, matching the three-tab width computed above.
        if (!isDoctorStr){
            filterTextView.setVisibility(View.GONE);
        }
        updateSortViews();
        return view;
    }

    public void setResultListener(ListScrollHelper.ScrollToggleListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        getPullToRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);

        // The isRegistered guard stops a second registration when the view is created again while
        // the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Hidden at first; it is shown again only for an empty first page of a coupon search.
        progressView.setVisibility(View.GONE);
        headerView = inflater.inflate(R.layout.mall_search_fragment_header, null, false);
        multiTermsLayout = headerView.findViewById(R.id.multi_terms_ll);
        multiTermsText = (TextView) headerView.findViewById(R.id.multi_terms_tv);
        findMedicineText = (TextView) headerView.findViewById(R.id.find_medicine);
        hotSearchBody = headerView.findViewById(R.id.hot_search_body);
        hotProductBody = headerView.findViewById(R.id.hot_product_body);
        // The header holds the multi-term tip, the hot-search grid and the hot-product label, and
        // stays above the product rows.
        getListView().addHeaderView(headerView);
        hotWordLayout = (WordWrapView) headerView.findViewById(R.id.hot_layout);

        hotMaskView = view.findViewById(R.id.hcv_mask);
        hotGoView = view.findViewById(R.id.hcv_go);

        hotGoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.openTab2(getContext());
            }
        });

        // Tapping the mask simply hides it; parseResponse can also hide it for keywords the
        // application already knows.
        hotMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotMaskView.setVisibility(View.GONE);
            }
        });
    }

    // sort types: 0 default, 4 sales, 2 price, 3 filter
    private void updateSortViews() {
        // Only the tab whose code equals sortType gets the active color; every other tab gets the
        // light color.
        int activeColor = getResources().getColor(R.color.mall_color_red);
        int disableColor = getResources().getColor(R.color.mall_color_light);
        defaultSortView.setTextColor(sortType == 0 ? activeColor : disableColor);
        salesSortView.setTextColor(sortType == 4 ? activeColor : disableColor);
        priceSortView.setTextColor(sortType == 2 ? activeColor : disableColor);
        filterTextView.setTextColor(sortType == 3 ? activeColor : disableColor);
        setDrawableRight(filterTextView, (sortType == 3 ? R.mipmap.icon_filter_p : R.mipmap.icon_filter));
        // The arrow direction follows sortDesc only while price is active: 0 shows the down icon,
        // 1 the up icon; otherwise the neutral icon is shown.
        setDrawableRight(priceSortView,
                sortType == 2 ? (sortDesc == 0 ? R.mipmap.price_down : R.mipmap.price_up)
                        : (sortDesc == 0 ? R.mipmap.price_default : R.mipmap.price_default));
    }

    /**
     * Both values are sent as strings in loadData; starting with sortDesc 1 means the first price
     * tap asks for sortDesc 1.
     */
    protected int sortType = 0;
    protected int sortDesc = 1;


    //region rows data
    @Override
    public List<SearchProduct[]> parseResponse(String response) {
        // Stays null when the response cannot be parsed or carries no products, so that page adds
        // no rows.
        List<SearchProduct[]> rows = null;

        // Hides the mask when the current keyword is one the application lists as a keyword.
        if (JKApplication.getInstance().isInKeywords(keyWords)) {
            hotMaskView.setVisibility(View.GONE);
        }

        SearchProductModel baseResp = ApiHelper.parseJson(response, SearchProductModel.class);

        if (baseResp != null) {
            SearchProductData searchProductData = baseResp.getData();
            if (searchProductData != null) {
                cacheKeys = searchProductData.getCacheKeys();
                SearchResult searchProductInfo = searchProductData.getSearchResult();
                if (searchProductInfo != null) {
                    int count = searchProductInfo.getRecordCount();
                    List<SearchProduct> productList = searchProductInfo.getProductList();

                    // Title and header work happens only for the first page; later pages just
                    // append their rows.
                    if (currentPage == 1) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof SearchResultActivity) {
                            // A coupon search shows the result count in the search box; otherwise
                            // the title uses the trimmed category name when present, else the
                            // keyword.
                            if (hasCoupon) {
                                ((SearchResultActivity) activity).showResultSearchBox(count);
                            } else {
                                String categoryName = (String) searchProductInfo.getCategoryName();
                                if (categoryName != null && categoryName.trim().length() > 0) {
                                    ((SearchResultActivity) activity).updateSearchTitle(categoryName.trim(), count);
                                } else {
                                    ((SearchResultActivity) activity).updateSearchTitle(keyWords, count);
                                }
                            }
                        }

                        // Both hot sections are hidden on every first page so that leftovers from
                        // an earlier empty search go away; each is shown again only by its own
                        // loaded response.
                        hotSearchBody.setVisibility(View.GONE);
                        hotProductBody.setVisibility(View.GONE);

                        if (productList == null || productList.size() == 0) {
                            if (!hasCoupon) {
                                // hasResult feeds canPullFromStart and canPullFromEnd, so an empty
                                // result turns off both refresh and load-more once updatePullMode
                                // applies it.
                                hasResult = false;
                                updatePullMode();

                                gradeLayoutParent.setVisibility(View.GONE);
                                multiTermsText.setText("很报歉！找不到您要的结果");
                                multiTermsText.setVisibility(View.VISIBLE);
                                multiTermsLayout.setVisibility(View.VISIBLE);

                                // Builds a fresh hot-search grid and requests its terms, then
                                // requests hot products, whose rows replace the list items when
                                // they arrive.
                                initHotSearch();
                                requestHotProducts();
                            } else {
                                progressView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            multiTermsText.setVisibility(View.GONE);
                            // A non-empty first page turns both pull directions back on after an
                            // earlier empty result turned them off.
                            hasResult = true;
                            updatePullMode();

                            // Cleared each time so tags from a previous first page do not pile up.
                            hotWordLayout.removeAllViews();
                            gradeLayoutParent.setVisibility(View.VISIBLE);
                            List<String> listTermsName = searchProductInfo.getMultiTerms();
                            // The first term is named in the tip text and the rest become tappable
                            // labels, e.g. terms [A, B, C] give a tip naming A and labels for B
                            // and C; it needs the base class activity field to be set.
                            if (listTermsName != null && listTermsName.size() > 0 && this.activity != null) {
                                TextView tip = new TextView(this.activity);
                                tip.setTextColor(getResources().getColor(R.color.time_title_color));
                                tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.time_title_size));
                                tip.setText("没有找到您要的结果，已推荐“" + listTermsName.get(0) + "”，您还可以选择");
                                hotWordLayout.addView(tip);
                                for (int i = 1; i < listTermsName.size(); i++) {
                                    View itemView = LayoutInflater.from(this.activity).inflate(R.layout.search_result_recommend_label, null);
                                    final String term = listTermsName.get(i);
                                    ((TextView) (itemView.findViewById(com.netease.nim.R.id.name))).setText(term);
                                    itemView.findViewById(com.netease.nim.R.id.name).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Starts a new search screen for the tapped term with
                                            // the same search type and closes the current screen.
                                            Intent intent = new Intent(SearchMallResultFragment.this.activity, SearchResultActivity.class);
                                            intent.putExtra("SEARCH_TYPE", SearchMallResultFragment.this.searchType);
                                            intent.putExtra("KEY_WORDS_TITLE", term);
                                            intent.putExtra("KEY_WORDS", term);
                                            intent.putExtra("FROM_SERACH", "from_search");
                                            startActivity(intent);
                                            SearchMallResultFragment.this.getActivity().finish();
                                        }
                                    });
                                    hotWordLayout.addView(itemView);
                                }
                                multiTermsLayout.setVisibility(View.VISIBLE);
                            } else {
                                multiTermsLayout.setVisibility(View.GONE);
                            }
                        }

                        // The listener is set again on every first page; it reads keyWords when
                        // tapped, so it passes whatever keyword is current at that moment.
                        findMedicineText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SearchMallResultFragment.this.activity, FindMedicineActivity.class);
                                intent.putExtra("MEDICINE_NAME", keyWords);
                                startActivity(intent);
                            }
                        });

                    }

                    // Rows are built for any page that has products, not just the first.
                    if (productList != null && productList.size() != 0) {

                        rows = new ArrayList<>();
                        fillRows(productList, rows);
                    }
                }
            }
        }
        return rows;
    }

    public CacheKeys getCacheKeys() {
        return cacheKeys;
    }

    /**
     * Starts true so both pull directions work before the first response comes back.
     */
    private boolean hasResult = true;

    /**
     * Created once, lazily, and shared by every grid image; its height is the imageHeight fixed in
     * onAttach.
     */
    private RelativeLayout.LayoutParams itemLayoutParams = null;

    /**
     * Flattens the current rows back into a product list, dropping null slots left by an odd
     * count, then re-packs them for the current style. If any row itself is null it returns
     * without changing the list.
     */
    private void rebuildRows() {
        List<SearchProduct> products = new ArrayList<>();
        for (SearchProduct[] items : this.getItems()) {
            if (items == null) {
                return;
            }
            for (SearchProduct item : items) {
                if (item != null) {
                    products.add(item);
                }
            }
        }

        List<SearchProduct[]> items = new ArrayList<>();
        fillRows(products, items);

        this.replaceItems(items);
    }

    /**
     * Appends to target without clearing it. Grid style makes (n + 1) / 2 rows, e.g. 5 products
     * give [0,1], [2,3], [4,null], and bindItem hides the null slot; list style makes one row per
     * product.
     */
    public void fillRows(List<SearchProduct> source, List<SearchProduct[]> target) {
        if (showStyle == 1) {
            for (int i = 0; i < (source.size() + 1) / 2; i += 1) {
                SearchProduct[] row = new SearchProduct[2];
                row[0] = source.get(i * 2);
                if (i * 2 + 1 < source.size()) {
                    row[1] = source.get(i * 2 + 1);
                }
                target.add(row);
            }
        } else {
            for (SearchProduct p : source) {
                target.add(new SearchProduct[]{p});
            }
        }
    }
    //endregion

    @Override
    public void loadData() {
        // A non-blank barcode sends only the lookup; its success handler clears the barcode and
        // calls back into this method so the search goes down the other branch.
        if (barCode != null && barCode.trim().length() > 0) {
            Map<String, String> params = ApiHelper.getParams("product.productInfoByBarCode");
            params.put("barcode", barCode);
            sendRequest(1, productInfoByBarCodeMethod, params);
        } else {
            String url = ApiHelper.getMethodUrl("search.itemList");
            Map<String, String> params = ApiHelper.getParams("search.itemList");
            params.put("method", "search.itemList");
            SearchOptionsInfo searchOptionsInfo = new SearchOptionsInfo();
            // Each flag is sent as "1" or "0", and every filter value falls back to "0" when no
            // conditions are set.
            searchOptionsInfo.setExemptPostage(filterConditions == null ? "0" : (filterConditions.isFree_shipping() ? "1" : "0"));
            searchOptionsInfo.setSelfMerchantFlag(filterConditions == null ? "0" : (filterConditions.isZiy_shopping() ? "1" : "0"));
            // The two bounds are ordered so the end is never below the start, e.g. start 50 and
            // end 20 send priceStart 20 and priceEnd 50; intValue drops any fractional part.
            searchOptionsInfo.setPriceEnd(filterConditions == null ? "0" : ("" + Math.max(filterConditions.getEndPrice().intValue(), filterConditions.getStartPrice().intValue())));
            searchOptionsInfo.setPriceStart(filterConditions == null ? "0" : ("" + Math.min(filterConditions.getEndPrice().intValue(), filterConditions.getStartPrice().intValue())));

            // Ids are joined with a trailing comma, e.g. ["3", "7"] becomes "3,7,"; with no ids
            // the value is an empty string.
            String brandIds = "";
            if (filterConditions != null && filterConditions.getBrandFilterStrings() != null && filterConditions.getBrandFilterStrings().size() > 0) {
                for (String s : filterConditions.getBrandFilterStrings()) {
                    brandIds += (s + ",");
                }
            }

            String filterIds = "";
            if (filterConditions != null && filterConditions.getFilterFilterStrings() != null && filterConditions.getFilterFilterStrings().size() > 0) {
                for (String s : filterConditions.getFilterFilterStrings()) {
                    filterIds += (s + ",");
                }
            }

            String addFilterIds = "";
            if (filterConditions != null && filterConditions.getCategoryFilterStrings() != null && filterConditions.getCategoryFilterStrings().size() > 0) {
                for (String s : filterConditions.getCategoryFilterStrings()) {
                    addFilterIds += (s + ",");
                }
            }

            searchOptionsInfo.setBrandIds(brandIds);
            searchOptionsInfo.setFilters(filterIds);
            searchOptionsInfo.setCategoryIds(addFilterIds);

            searchOptionsInfo.setIsSelfSeller("0");
            searchOptionsInfo.setCategoryId(categoryId);
            if (filterConditions != null) {
                searchOptionsInfo.setDeliveryPlaceIds(filterConditions.getDeliveryPlaceIds());
            }

            // With from_search and a keyword, the keyword is sent and the category keeps the value
            // set just above, 0 included. In every other case a category of 0 or below becomes
            // null, e.g. 0 sends null while 12 sends 12.
            if ("from_search".equals(fromSource)) {
                if (!StringUtils.isBlank(keyWords)) {
                    searchOptionsInfo.setKeyWord(keyWords);  //过滤二次筛选
                } else {
                    searchOptionsInfo.setCategoryId(categoryId > 0 ? categoryId : null);
                }
            } else {
                searchOptionsInfo.setCategoryId(categoryId > 0 ? categoryId : null);  //过滤二次筛选
            }

            // The coupon keyword is sent whatever the source, so it can add a keyword to a
            // category search.
            if (hasCoupon && !StringUtils.isBlank(keyWords)) {
                searchOptionsInfo.setKeyWord(keyWords);   //优惠券过来的传一个keyword
            }

            // currentPage comes from the base class and is 1 right after resetToFirstPage; the
            // page size is fixed at 20.
            searchOptionsInfo.setSort("" + sortType);
            searchOptionsInfo.setIsDesc("" + sortDesc);
            searchOptionsInfo.setPageNo("" + currentPage);
            searchOptionsInfo.setPageSize("" + PAGE_SIZE);
            searchOptionsInfo.setActivityid(this.getActivityId());
            searchOptionsInfo.setCouponCode(couponCode);

            // A store search sends the store id and also the keyword whenever one is set, whatever
            // the source.
            if (storeId > 0) {
                searchOptionsInfo.setStoreId(storeId);
                if (!StringUtils.isBlank(keyWords)) {
                    searchOptionsInfo.setKeyWord(keyWords);
                }
            }
            // All options travel as one JSON string parameter.
            params.put("searchOptionsInfo", ApiHelper.toJson(searchOptionsInfo));
            sendRequest(1, url, params);
        }
    }

    /**
     * Storing null keeps the last request untouched, and the next pull or load then sends every
     * filter value as "0".
     */
    public void setFilterConditions(FilterConditions filterConditions) {
        // Null conditions are stored but trigger no request. Non-null ones restart from page 1,
        // and the next pull-up asks for page 2.
        this.filterConditions = filterConditions;

        if (this.filterConditions != null) {
            resetToFirstPage();
        }
    }

    /**
     * Returns null in this class; it is public, so a subclass can override it to send an activity
     * id with each search.
     */
    public Integer getActivityId() {
        return null;
    }

    /**
     * getItemLayoutId and fillRows both read this value, so any change must be followed by
     * rebuildRows to keep the rows and the item layout in step.
     */
    protected int showStyle = 0;// rows显示样式，1->左右各一个，0->一排一个

    @Override
    public int getItemLayoutId() {
        return showStyle == 1 ? R.layout.mall_search_item_big_image : R.layout.mall_search_item_list;
    }

    /**
     * Without the tag the title is set as plain text. With it a padded label is put in front and
     * covered by a span in the highlight colors; the span's click does nothing.
     */
    private void setProductTitle(boolean showTag, String title, TextView textView) {

        if (!showTag) {
            textView.setText(title);
            return;
        }

        String tagHW = " 海外购 ";
        //设置边框和背景颜色
        final String admin_bg = tagHW;

        String info = admin_bg + title;
        SpannableString spannableString = new SpannableString(info);

        // A one-element list built through an anonymous subclass, so the loop below runs once. The
        // label starts the text, so the span covers positions 0 to 5, the label's length.
        ArrayList<String> list = new ArrayList<String>() {
            {
                add(admin_bg);
            }
        };

        for (String chars : list) {
            final int end = info.indexOf(chars) + chars.length();
            final ActionSpan actionSpan = new ActionSpan(getResources().getColor(R.color.mall_color_haitao), getResources().getColor(com.netease.nim.R.color.white), 5) {
                @Override
                public void onClick(View widget) {

                }
            };
            spannableString.setSpan(actionSpan, info.indexOf(chars), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);

    }

    @Override
    public void bindItem(final SearchProduct[] product, View convertView) {
        View[] itemViews = showStyle == 1 ? new View[]{
                convertView.findViewById(R.id.search_left),
                convertView.findViewById(R.id.search_right)
        } : new View[]{
                convertView
        };

        for (int i = 0; i < product.length && i < itemViews.length; ++i) {
            final View itemView = itemViews[i];
            final SearchProduct p = product[i];
            if (p == null) {
                itemView.setVisibility(View.INVISIBLE);
                continue;
            }

            final ImageView productImage = (ImageView) itemView.findViewById(R.id.product_image);
            // The same placeholder is used while loading and when loading fails.
            ImageLoader2.loadImageWithCallbacks(getContext(), p.getImg(), productImage, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
            if (showStyle == 1) {
                // Grid images all share one params object, so each gets the same fixed height.
                if (itemLayoutParams == null) {
                    itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
                }
                productImage.setLayoutParams(itemLayoutParams);
            }

            // Only a global-buy value of 1 adds the title tag.
            boolean showTag = p.getGlobalBuy() == 1;

            TextView productTitle = (TextView) itemView.findViewById(R.id.product_title);
            setProductTitle(showTag, p.getName(), productTitle);

            ((TextView) itemView.findViewById(R.id.product_price)).setText(p.getPrice());


            // A prescription value of 16 switches the count label and is passed to addToCart; show
            // type 3 shows the advisory count instead of sales.
            final boolean prescriptionFlag = p.getPrescription() == 16;
            boolean advisoryFlag = p.getShowType() == 3;

            TextView productFreeShipping = ((TextView) itemView.findViewById(R.id.phone_freeshipping));
            // Views are null-checked here and below, so an item layout that lacks them is
            // tolerated.
            if (productFreeShipping != null)
                productFreeShipping.setVisibility(p.getFreePost() == 0 ? View.GONE : View.VISIBLE);

            TextView saleNumView = (TextView) itemView.findViewById(R.id.product_sale_sum);
            if (saleNumView != null) {
                if (advisoryFlag) {
                    saleNumView.setText("咨询数 " + p.getAdvisoryCount());
                } else {
                    saleNumView.setText((prescriptionFlag ? "预定数 " : "销量 ") + p.getSalesCount());
                }

                // In grid style the self-merchant icon goes on the sales count; in list style it
                // goes on the seller line instead.
                if (showStyle == 1) {
                    if (p.selfMerchantFlag == 1) {
                        MiscUtil.setCompoundDrawable(saleNumView, R.drawable.ziy_solid, DirectionDrawable.LEFT);
                    } else {
                        MiscUtil.setCompoundDrawable(saleNumView, R.drawable.ziy_solid, DirectionDrawable.EMPTY);
                    }
                } else {
                    MiscUtil.setCompoundDrawable(saleNumView, R.drawable.ziy_solid, DirectionDrawable.EMPTY);
                }
            }

            TextView productSaleInfo = (TextView) itemView.findViewById(R.id.product_sale_info);
            if (productSaleInfo != null) {

                // One seller or none shows just the vendor name; more show the vendor and the
                // count, e.g. a vendor and 3 gives "<vendor>等3家在售".
                if (p.getSellerCount() <= 1) {
                    productSaleInfo.setText(p.getVenderName());
                } else {
                    productSaleInfo.setText(p.getVenderName() + "等" + p.getSellerCount() + "家在售");
                }

                if (p.selfMerchantFlag == 1) {
                    MiscUtil.setCompoundDrawable(productSaleInfo, R.drawable.ziy_solid, DirectionDrawable.LEFT);
                } else {
                    MiscUtil.setCompoundDrawable(productSaleInfo, R.drawable.ziy_solid, DirectionDrawable.EMPTY);
                }
            }

            TextView chajiaView = (TextView) itemView.findViewById(R.id.product_chajia);
            String limitPrice = p.getPriceSpare();
            View phoneOnlyView = itemView.findViewById(R.id.phone_only);
            // The phone-only marker and the price-gap view are shown only when priceSpare has
            // non-whitespace text.
            if (phoneOnlyView != null)
                phoneOnlyView.setVisibility(limitPrice == null || limitPrice.trim().length() == 0 ? View.GONE : View.VISIBLE);

            if (chajiaView != null) {

                String slogan = p.getPriceSpareSlogan();
                if (limitPrice == null || limitPrice.trim().length() == 0) {
                    chajiaView.setVisibility(View.GONE);
                } else {
                    chajiaView.setText("");
                    chajiaView.setVisibility(View.VISIBLE);
                }
            }

            TextView productFavourable = (TextView) itemView.findViewById(R.id.product_favourable);
            if (productFavourable != null)
                productFavourable.setText(p.getSubTitle());

            // Each promotion badge is shown only when its value is above zero.
            itemView.findViewById(R.id.product_jian).setVisibility(p.getPromotionCut() > 0 ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.product_zeng).setVisibility(p.getPromotionSend() > 0 ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.product_back).setVisibility(p.getRebatePercent() > 0 ? View.VISIBLE : View.GONE);

            // A stock of zero or below shows the sold-out marker and dims the item to half
            // opacity.
            itemView.findViewById(R.id.sell_no_count).setVisibility(p.getStock() > 0 ? View.GONE : View.VISIBLE);
            itemView.findViewById(R.id.full_lay).setAlpha(p.getStock() > 0 ? 1f : 0.5f);

            // Opens the product page with its id and image.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityRouter.openProduct(getActivity(), p.getId(), p.getImg());
                }
            });

            final View addCartView = itemView.findViewById(R.id.add_cart);

            // The add-cart button appears only when the product allows it and the application is
            // not in prescription mode.
            if (p.getCartFlag() == 1 && !JKApplication.getInstance().isPrescription()) {
                addCartView.setVisibility(View.VISIBLE);
                addCartView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(prescriptionFlag, Integer.parseInt(p.getSkuId()), p.getLimit(), p.getVenderId(), p.getImg(), productImage);
                    }
                });

            } else {
                addCartView.setVisibility(View.GONE);
            }

            // Reused views may have been hidden for a null slot earlier, so every filled slot is
            // shown again.
            itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {

        if (url.equals(hotSearchMethod)) {

            HotSearchParser hotSearchParser = new HotSearchParser();
            hotSearchParser.parse(response);
            // The parser itself serves as the result holder, so its parsed data is read through
            // the ReturnTemple type.
            ReturnTemple<List<HotSearchVO>> temple = hotSearchParser;
            onHotSearchLoaded(temple);
        } else if (url.equals(recommendMethod)) {

            HotProductModel baseResp = ApiHelper.parseJson(response, HotProductModel.class);
            if (baseResp != null) {
                HotProductData data = baseResp.getData();
                if (data != null) {
                    List<HotProduct> people = data.getItemList();
                    // Hot products are converted and replace the whole list, shown in the current
                    // row style; a null entry stops the loop, so nothing is replaced and the label
                    // stays hidden.
                    if (people != null && people.size() > 0) {

                        List<SearchProduct> products = new ArrayList<SearchProduct>();
                        for (HotProduct p : people) {
                            if (p == null) {
                                return;
                            }
                            products.add(toSearchProduct(p));
                        }

                        List<SearchProduct[]> items = new ArrayList<>();
                        fillRows(products, items);
                        replaceItems(items);

                        hotProductBody.setVisibility(View.VISIBLE);

                    }
                }
            }
        } else if (url.equals(productInfoByBarCodeMethod)) {
            // The barcode itself is the fallback keyword when the lookup gives no product name.
            keyWords = barCode;
            ProductInfoByBarCodeModel productInfoByBarCodeModel = ApiHelper.parseJson(response, ProductInfoByBarCodeModel.class);
            if (productInfoByBarCodeModel != null) {
                String productName = productInfoByBarCodeModel.getProductName();
                if (productName != null && productName.trim().length() > 0) {
                    keyWords = productName;
                }
            }
            // Clearing the barcode before calling loadData again sends the second call down the
            // search.itemList branch. If it stayed set, every success here would issue the barcode
            // lookup again.
            barCode = null;
            // Marking the source as from_search makes loadData send the new keyword instead of
            // falling back to the category id.
            fromSource = "from_search";
            loadData();
        } else {
            super.onRequestSucceeded(response, url);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears the view down, pairing with the registration in
        // onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The event data's string form decides the style: "true" in any letter case gives grid,
     * anything else gives list. The rows are rebuilt, but the list margins and tab colors are left
     * as they are, and only the switch to grid is tracked.
     */
    public void onEventMainThread(EventBusBean eventBusBean) {
        if ("BRABEVEL.ChangeSearchResultShowStyle".equals(eventBusBean.getINDENTIFY())) {
            showStyle = Boolean.parseBoolean(eventBusBean.getData().toString()) ? 1 : 0;
            rebuildRows();
            if (showStyle == 1) {
                PageTracker.trackEvent(getActivity(), "event_searchstylebig");
            }
        }
    }

    /**
     * setCompoundDrawables draws with the bounds already set, so the drawable gets its minimum
     * size first; without bounds it would not be drawn.
     */
    private void setDrawableRight(TextView tv, int res) {

        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public String getEmptyMessage2() {
        return "很报歉，找不到您要的结果";
    }

    @Override
    public int getEmptyIconRes() {
        return R.mipmap.mall_search_icon;
    }

    private float downX, downY;
    private int touchSlop;
    private boolean hasPendingLoad;
    private GridView hotSearchGrid;
    private ArrayList<HotSearchVO> hotSearchList;
    private HotSearchTagAdapter hotSearchAdapter;
    private View hotSearchBody;
    private WordWrapView hotWordLayout;
    private View hotMaskView;
    private View hotProductBody;
    private View hotGoView;
    protected LinearLayout gradeLayout;
    private View multiTermsLayout;
    private TextView multiTermsText;
    private TextView findMedicineText;
    private View headerView;

    //region hot search & hot products

    private String hotSearchMethod = ApiHelper.getMethodUrl("search.hotSearch");
    /**
     * Built once per instance and matched with equals in onRequestSucceeded to route hot-product
     * responses.
     */
    private String recommendMethod = ApiHelper.getMethodUrl("recommend.recommendHotProduct");

    /**
     * Leaves categoryId, barCode and fromSource unchanged, so loadData still picks the keyword or
     * the category according to fromSource.
     */
    public void setKeyWords(String keyWords) {
        // A new keyword is requested from its first page, and the next pull-up asks for its second.
        this.keyWords = keyWords;
        resetToFirstPage();
    }


    /**
     * Each call makes a new list and adapter and requests fresh hot terms. A tapped term of type 1
     * searches by category only, type 2 by keyword only, and any other type by both; loadData is
     * then called directly without resetting the page.
     */
    private void initHotSearch() {
        hotSearchList = new ArrayList<>();
        hotSearchGrid = ((GridView) (hotSearchBody.findViewById(R.id.gridview_hot_search)));
        hotSearchAdapter = new HotSearchTagAdapter(getContext(), hotSearchList);
        hotSearchAdapter.setListener(new HotSearchAdapter.OnHotSearchClickListener() {
            @Override
            public void onHotSearchClick(HotSearchVO hotSearchVO) {
                int itemCategoryId = 0;
                try {
                    String param = hotSearchVO.param;
                    // The category id is the text after the first '=', e.g. "id=25" gives 25; a
                    // param without '=' or with a non-numeric value is caught and leaves 0.
                    String temp = param.split("=")[1];
                    itemCategoryId = Integer.parseInt(temp);
                } catch (Exception e) {

                }


                if (hotSearchVO.type == 1) {
                    keyWords = null;
                    categoryId = itemCategoryId;
                } else if (hotSearchVO.type == 2) {
                    keyWords = hotSearchVO.key;
                    categoryId = 0;
                } else {
                    keyWords = hotSearchVO.key;
                    categoryId = itemCategoryId;
                }

                loadData();
            }
        });
        hotSearchGrid.setAdapter(hotSearchAdapter);

        requestHotSearch();
    }

    /**
     * Sends a fixed key so the server returns its hot-search terms; the response comes back
     * through onRequestSucceeded.
     */
    private void requestHotSearch() {
        Map<String, String> params = ApiHelper.getParams("search.hotSearch");
        params.put("method", "search.hotSearch");
        params.put("key", "hotsearchkey");
        sendRequest(0, hotSearchMethod, params);
    }

    /**
     * Only a non-empty list replaces the terms and shows the hot-search section; an empty or
     * missing list leaves it hidden.
     */
    private void onHotSearchLoaded(ReturnTemple<List<HotSearchVO>> temple) {
        if (temple != null) {

            List<HotSearchVO> vos = temple.data;
            if (vos != null && vos.size() > 0) {
                hotSearchList.clear();
                hotSearchList.addAll(vos);
                hotSearchBody.setVisibility(View.VISIBLE);
                hotSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches recommended products whose response replaces the list rows in onRequestSucceeded.
     */
    private void requestHotProducts() {
        Map<String, String> params = ApiHelper.getParams("recommend.recommendHotProduct");
        sendRequest(0, recommendMethod, params);
    }

    /**
     * Copies the fields bindItem reads. Free post is forced to 0, which hides the free-shipping
     * marker, and drug type 3 maps to 16, 2 to 14 and anything else to 1, so type 3 gets the same
     * prescription handling as search results.
     */
    private SearchProduct toSearchProduct(HotProduct p) {
        SearchProduct searchProduct = new SearchProduct();

        searchProduct.setProductName(p.getProductName());
        searchProduct.setStock(p.getStockCount());
        searchProduct.setVenderName(p.getMerchantName());
        searchProduct.setFreePost(0);
        searchProduct.setPrice(p.getPrice());
        searchProduct.setRebatePercent(p.getRebatePercent());
        searchProduct.setImg(p.getImage());
        searchProduct.setPromotionSend(p.getPromotionSend());
        searchProduct.setPromotionCut(p.getPromotionCut());
        int presicriptionType = 1;
        if (p.getDrugType() == 3) {
            presicriptionType = 16;
        } else if (p.getDrugType() == 2) {
            presicriptionType = 14;
        }
        searchProduct.setPrescription(presicriptionType);
        searchProduct.setId(p.getId());
        searchProduct.setSellerCount(p.getSellerCount());
        searchProduct.setPriceSpare(p.getPriceSpare());
        searchProduct.setSubTitle(p.getSubTitle());
        searchProduct.setPcSalePrice(p.getPcSalePrice());
        searchProduct.setSalesCount(p.getSaleCount());
        // bindItem reads the title from the name field, so the product name is also written here.
        searchProduct.setName(p.getProductName());
        searchProduct.setMainimg3(p.getMainimg3());
        return searchProduct;
    }

    @Override
    protected boolean canPullFromEnd() {
        return hasResult;
    }

    @Override
    protected boolean canPullFromStart() {
        return hasResult;
    }

    //endregion
}
