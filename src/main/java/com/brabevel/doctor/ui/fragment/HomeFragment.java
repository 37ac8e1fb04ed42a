/*
 * Builds a home screen: a pull-to-refresh list of recommended products under a header that holds
 * menu tabs, six ad images and a daily-deal view. Loading starts in initListView and runs through
 * loadData, which sends up to four kinds of request (tag list, products by tag, ads, daily deal)
 * through the inherited sendRequest. Every response comes back to onRequestSucceeded, which tells
 * them apart only by comparing the request URL. The tag id in userLabel picks the path: while it
 * is empty the tag list is fetched first, and that request's success then asks for products.
 * Header clicks and list-row clicks share one 800 ms debounce timestamp, and onResume clears
 * userLabel when the LABEL_CHANGED preference has been set.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.RecommendProductAdapter;
import com.brabevel.doctor.bean.AdsBean;
import com.brabevel.doctor.bean.HomeLabelBean;
import com.brabevel.doctor.bean.RecommendProductByLabel;
import com.brabevel.doctor.bean.RecommendProductByLabel.DataEntity.ItemListEntity;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.AskQuestionFirstStepActivity;
import com.brabevel.doctor.ui.activity.DiagnoseActivity;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.OrderActivity;
import com.brabevel.doctor.ui.activity.QuestionDetailActivity;
import com.brabevel.doctor.ui.activity.SearchMedicineActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressFragment;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshListView;
import com.brabevel.doctor.ui.widget.listview.internal.LoadingLayout;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.LabelStore;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.CategoryActivity;
import com.brabevel.mall.SearchActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.home.MallHomePage;
import com.brabevel.mall.bean.home.MallOneDay;
import com.brabevel.mall.widget.OneDayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeFragment extends BasePullToListViewWithProgressFragment implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key, set to true only when the search screen is opened from the side-effect
     * tab.
     */
    public static final String SEARCH_SIDEEFFECT_KEY = "SEARCH_SIDEEFFECT";
    /**
     * Built once, when the class loads, from UrlConfig.twoDomainUrl; opened in a WebView by the
     * matching header tab.
     */
    public static String sale1057Url = "http://sale" + UrlConfig.twoDomainUrl + "/1057/";// 药品查病症
    public static String sale1243Url = "http://sale" + UrlConfig.twoDomainUrl + "/1243/";// 药品查人群
    public static String sale67Url = "http://sale" + UrlConfig.twoDomainUrl + "/67/";// 完美说明书
    private TextView tabMallText;// 商城
    private TextView tabFindDrugByDiseaseText;// 药品查病症
    private TextView tabFindDrugByPersonText;// 药品查人群
    private TextView tabLidocaineHclText;// 完美说明书
    private TextView tabFindNiceDrugText;// 优药查价
    private TextView tabSearchSideeffectText;// 搜索副作用
    private TextView tabNiceDrugListText;// 聪明用药
    private TextView tabDiagnoseText;// 智能诊断
    private LinearLayout searchMainLayout;
    private TextView settingButtonText;
    /**
     * Passed as the "category_type" extra when the 聪明用药 tab opens AskQuestionFirstStepActivity.
     */
    private static final int ASK_FIRST_STEP = 1;// 聪明用药
    /**
     * Hidden while the list scrolls and shown only once the last visible row is past position 10;
     * tapping it jumps back to row 0.
     */
    private Button toTopButton;// 回到顶部的按钮
    private OneDayView oneDayView;
    /**
     * Comes from the USER_LABEL preference; empty or null means the tag list still has to be
     * requested before any products can be loaded. Sent as "tagIds" in the product request.
     */
    private String userLabel;// 用戶標籤id

    /**
     * Holds the latest tag list from the server. It is replaced as a whole on each successful
     * response and then handed to LabelStore.saveLabels.
     */
    private List<HomeLabelBean.LableContent> labelList;
    /**
     * Backs productAdapter. It starts with one empty ItemListEntity so the list has a row to show
     * before data arrives; a first-page success with products clears it.
     */
    private List<RecommendProductByLabel.DataEntity.ItemListEntity> productList;
    private RecommendProductAdapter productAdapter;
    private PullToRefreshListView refreshListView;
    private int screenWidth;
    private int screenHeight;
    ListView listView;
    /**
     * Kept from onAttach so request, toast and preference calls have a Context; everything that
     * uses it runs after attach.
     */
    private Context context;// onAttach时得到的context
    /**
     * The first two are sized as wide banners and the other four as small tiles; each shows the ad
     * at the same index in adList.
     */
    private ImageView adImage1View, adImage2View, adImage3View, adImage4View, adImage5View, adImage6View;
    /**
     * Ads from the last successful ad response, in response order; the click handler for ad image
     * N reads entry N-1 and does nothing while the list is shorter than N.
     */
    private List<AdsBean.DataEntity> adList = new ArrayList<>();
    // 防止2次点击事件
    private long lastClickTime;

    /**
     * Worked out once per instance; onRequestSucceeded compares the response URL with this same
     * string to find the daily-deal reply.
     */
    private String dayQgUrl = ApiHelper.getMethodUrl("homepage.dayqg");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved before onViewCreated runs, so initViews and the loaders can already use it.
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All header views, listeners and the first load are set up here, each time the view is
        // created.
        initViews(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_page_layout;
    }



    private void initViews(View view) {

        // Assumes the host activity is MainActivity; another host would make this cast throw. Its
        // screen size drives every header size below and is sent with product requests.
        screenWidth = ((MainActivity) getActivity()).screenWidth;
        screenHeight = ((MainActivity) getActivity()).screenHeight;
        // Read before any request goes out so loadData can choose between the tag request and the
        // product request.
        userLabel = PreferenceUtils.getStringOrNull(context, "USER_LABEL");

        refreshListView = getPullToRefreshListView();
        searchMainLayout = (LinearLayout) view.findViewById(R.id.search_main_layout);
        // Clicks from the search bar, the top button, the tabs and the ad images all go to this
        // fragment's onClick.
        searchMainLayout.setOnClickListener(this);
        toTopButton = (Button) view.findViewById(R.id.btn_to_top);
        toTopButton.setOnClickListener(this);

        // Inflated with no parent, so the sizes set below come from the LayoutParams given here,
        // not from the header layout's root.
        View headView = LayoutInflater.from(context).inflate(R.layout.home_listview_head, null);
        oneDayView = (OneDayView) headView.findViewById(R.id.one_day_view);
        tabMallText = (TextView) headView.findViewById(R.id.tab_mall);
        tabFindDrugByDiseaseText = (TextView) headView.findViewById(R.id.tab_find_drug_by_disease);
        tabFindDrugByPersonText = (TextView) headView.findViewById(R.id.tab_find_drug_by_person);
        tabLidocaineHclText = (TextView) headView.findViewById(R.id.tab_lidocaine_hcl);
        tabFindNiceDrugText = (TextView) headView.findViewById(R.id.tab_find_nice_drug);
        tabSearchSideeffectText = (TextView) headView.findViewById(R.id.tab_search_sideeffect);
        tabNiceDrugListText = (TextView) headView.findViewById(R.id.tab_nice_drug_list);
        tabDiagnoseText = (TextView) headView.findViewById(R.id.tab_diagnose);

        settingButtonText = (TextView) headView.findViewById(R.id.setting_btn);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One shared params object gives every tab a quarter of the screen width; with a 1080 px
        // screen each tab is 270 px wide.
        layoutParams2.width = screenWidth / 4;
        tabMallText.setLayoutParams(layoutParams2);
        tabFindDrugByDiseaseText.setLayoutParams(layoutParams2);
        tabFindDrugByPersonText.setLayoutParams(layoutParams2);
        tabLidocaineHclText.setLayoutParams(layoutParams2);
        tabSearchSideeffectText.setLayoutParams(layoutParams2);
        tabNiceDrugListText.setLayoutParams(layoutParams2);
        tabDiagnoseText.setLayoutParams(layoutParams2);
        tabFindNiceDrugText.setLayoutParams(layoutParams2);
        settingButtonText.setOnClickListener(this);

        tabMallText.setOnClickListener(this);
        tabFindDrugByDiseaseText.setOnClickListener(this);
        tabFindDrugByPersonText.setOnClickListener(this);
        tabLidocaineHclText.setOnClickListener(this);
        tabFindNiceDrugText.setOnClickListener(this);
        tabSearchSideeffectText.setOnClickListener(this);
        tabNiceDrugListText.setOnClickListener(this);
        tabDiagnoseText.setOnClickListener(this);

        adImage1View = (ImageView) headView.findViewById(R.id.ad_img_1);
        adImage2View = (ImageView) headView.findViewById(R.id.ad_img_2);
        adImage3View = (ImageView) headView.findViewById(R.id.ad_img_3);
        adImage4View = (ImageView) headView.findViewById(R.id.ad_img_4);
        adImage5View = (ImageView) headView.findViewById(R.id.ad_img_5);
        adImage6View = (ImageView) headView.findViewById(R.id.ad_img_6);

        // Half-width banners at a 2:1 ratio: on a 1080 px screen each is 540 x 270 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 2, screenWidth / 4);
        adImage1View.setLayoutParams(params);
        adImage2View.setLayoutParams(params);

        // Quarter-width tiles that are 1.2 times as tall as wide: on a 1080 px screen 270 px wide
        // and (int)(270 * 1.2) = 324 px tall.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenWidth / 4, (int)((screenWidth / 4) * 1.2));
        adImage3View.setLayoutParams(params2);
        adImage4View.setLayoutParams(params2);
        adImage5View.setLayoutParams(params2);
        adImage6View.setLayoutParams(params2);
        adImage1View.setOnClickListener(this);
        adImage2View.setOnClickListener(this);
        adImage3View.setOnClickListener(this);
        adImage4View.setOnClickListener(this);
        adImage5View.setOnClickListener(this);
        adImage6View.setOnClickListener(this);

        listView = refreshListView.getRefreshableView();
        // Added with isSelectable false, so the header itself sends no item clicks. It is added
        // before initListView sets the adapter, an order that older Android versions require for
        // header views.
        listView.addHeaderView(headView, null, false);

        // onScroll hides the top button on every scroll frame, and onScrollStateChanged decides
        // again whenever the scroll state changes, so the button can only appear after a state
        // change with row 11 or later on screen.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (listView.getLastVisiblePosition() > 10) {
                    toTopButton.setVisibility(View.VISIBLE);
                } else {
                    toTopButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                toTopButton.setVisibility(View.GONE);
            }
        });

        // Clears any refreshing state on the inherited pull-to-refresh widget before the list is
        // set up and the first load starts.
        pullToRefreshListView.onRefreshComplete();
        initListView();
        // Gives the pull-down and pull-up loading views the common background colour; null entries
        // are skipped.
        for (LoadingLayout layout : pullToRefreshListView.getLoadingLayoutProxy(true, true).getLoadingLayouts()) {
            if (layout != null) {
                layout.setBackgroundResource(R.color.common_background_color);
            }
        }
        // The empty view can be absent, hence the null check before colouring it.
        View empty = refreshListView.getEmptyView();
        if (empty != null) {
            empty.setBackgroundResource(R.color.common_background_color);
        }
    }

    private void initListView() {
        // Fetched again from the base class, so this method does not depend on initViews having
        // set the field.
        refreshListView = getPullToRefreshListView();
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(this);
        labelList = new ArrayList<>();
        productList = new ArrayList<>();
        // Placeholder row so the adapter is never empty before the first response; loadData
        // follows right away.
        productList.add(new ItemListEntity());
        productAdapter = new RecommendProductAdapter(context, productList);
        refreshListView.setAdapter(productAdapter);
        // First load of the screen; pull-down refresh and retry call the same method.
        loadData();
    }

    @Override
    protected boolean isPullDownEnabled() {
        return true;
    }

    @Override
    protected boolean isPullUpEnabled() {
        return true;
    }

    /**
     * 推荐商品的item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentClickTime = System.currentTimeMillis();
        // Rejects a second tap within 800 ms. lastClickTime is shared with onClick, so a header
        // tap right after a row tap is dropped as well.
        if (currentClickTime - lastClickTime < 800) {
            return;
        }
        lastClickTime = currentClickTime;
        // 从首页的条目点击，减去2个header的position，productList为条目集合
        int index = position - 2;
        // Rows with an empty product number open nothing, but the tap is still logged below. A
        // non-empty number must parse as an int for the router call.
        if (StringUtils.isNotEmpty(productList.get(index).getProductNo())) {
            ActivityRouter.openProduct(context, Integer.parseInt(productList.get(index).getProductNo()),
                    productList.get(index).getMainimg3());
        }
        DataCollector.onEvent(getActivity(), "home_list", CollectParams.of("index", index + ""));
    }

    /**
     * 下拉刷新
     */
    @Override
    protected synchronized void onPullDownToRefresh() {
        // The base class runs its own refresh step first; then every request is sent again.
        super.onPullDownToRefresh();
        loadData();
    }

    private void loadData() {
        // Products need a tag id. When none is stored, loadLabels asks for tags and its success
        // callback goes on to the product request.
        if (StringUtils.isNotEmpty(userLabel)) {
            loadRecommendProducts();// 标签已经获取到了，直接获取商品信息
        } else {
            loadLabels();// 标签未获取到，请求标签信息
        }

        // Ads and the daily deal do not depend on the tag, so they are requested on every load
        // alongside either branch.
        loadAds();
        loadDayQgData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    protected synchronized void onPullUpToRefresh() {
        super.onPullUpToRefresh();
        // Loading more only makes sense once a tag id exists; without one a pull-up sends no
        // request.
        if (StringUtils.isNotEmpty(userLabel)) {
            loadRecommendProducts();
        }

    }

    private void loadDayQgData() {
        Map<String, String> params = ApiHelper.getParams("homepage.dayqg");
        // The first argument is 0 for every request here; replies are matched later by URL alone.
        sendRequest(0, dayQgUrl, params);
    }
    /**
     * 根据标签id获取相应的商品信息
     */
    private void loadRecommendProducts() {
        // Built from an empty method name, then filled with screen size, tag ids, paging and
        // device details. The page number comes from the inherited currentPage.
        Map<String, String> params = ApiHelper.getParams("");
        params.put("width", screenWidth + "");
        params.put("height", screenHeight + "");
        params.put("tagIds", userLabel);
        params.put("pageNo", currentPage + "");
        // Page size of 10; a reply with fewer items is treated as the last page.
        params.put("pageSize", "10");
        params.put("uuid", ScreenUtils.getDeviceId(context));
        params.put("timestamp", ApiHelper.getTimestamp());
        params.put("versionName", ScreenUtils.getVersionName(context));
        sendRequest(0, ApiHelper.getMethodUrl("recommend.recommendProductByTag"), params);
    }

    /**
     * 请求标签信息
     */
    private void loadLabels() {
        Map<String, String> params = new HashMap<>();
        params.put("imei", ScreenUtils.getDeviceId(getActivity()));
        // Signed-out users are sent as user_id "0"; the token is built with the current user
        // included.
        if (isLoggedIn()) {
            params.put("user_id", getLoginUserId()); // 用戶id
        } else {
            params.put("user_id", "0");
        }
        params.put("token", AppUtil.buildSignWithUser(context));
        sendRequest(0, "http://api.example/AppApi/api1_5/index/getIndexTagList", params);
    }

    private void loadAds() {
        Map<String, String> params = new HashMap<>();
        // Asks for six ad positions in one call, one per ad image in the header.
        params.put("position_id", "47,48,49,50,51,52");
        params.put("token", AppUtil.buildSign());
        sendRequest(0, "http://api.example/AppApi/api1_5/index/getAdsList", params);
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        // Tag reply: only code 200 with a non-empty tag list is handled; any other reply leaves
        // userLabel and the list as they were.
        if (url.equals("http://api.example/AppApi/api1_5/index/getIndexTagList")) {// 获取标签结果
            HomeLabelBean labels = JSONHelper.getObject(response, HomeLabelBean.class);
            if ((labels != null) && (200 == labels.getCode())) {
                if ((labels.getData().getData() != null) && (labels.getData().getData().size() > 0)) {
                    if (labelList.size() > 0) {
                        // Drops all old tags before adding the new ones, so labelList holds
                        // exactly the latest server list.
                        labelList.removeAll(labelList);
                    }
                    labelList.addAll(labels.getData().getData());
                    LabelStore.saveLabels(context, labelList);
                    // Read back from preferences after the tags are stored, rather than taken from
                    // the reply; if it is still empty no product request is sent and a toast shows
                    // instead.
                    userLabel = PreferenceUtils.getStringOrNull(context, "USER_LABEL");
                    if (StringUtils.isNotEmpty(userLabel)) {
                        loadRecommendProducts();
                    } else {
                        ToastUtil.showToast(context, "获取标签失败");
                    }
                }
            }
        } else if (url.equals(ApiHelper.getMethodUrl("recommend.recommendProductByTag"))) {// 根据标签获取商品信息
            RecommendProductByLabel productBean = JSONHelper.getObject(response, RecommendProductByLabel.class);
            if ((productBean != null) && productBean.issuccessful()) {
                List<ItemListEntity> products = productBean.getData().getItemList();
                // Empty page: the existing rows stay. Only when nothing is shown on page 1 is a
                // placeholder row added so the list is not blank.
                if ((products == null) || (products.size() == 0)) {
                    ToastUtil.showToast(context, "没有更多内容了");
                    if ((currentPage == 1) && (productList.size() == 0)) {
                        productList.add(new ItemListEntity());// 给界面一个缺省页
                        ToastUtil.showToast(context, "暂时没有这些标签下的内容");
                    }
                } else {
                    // Page 1 replaces everything, including the placeholder row; later pages are
                    // appended to what is already shown.
                    if (currentPage == 1) {
                        productList.removeAll(productList);
                    }
                    for (ItemListEntity productItemEntity : products) {
                        productList.add(productItemEntity);
                    }
                    productAdapter.notifyDataSetChanged();
                    // Example: a reply of 7 items is under the page size of 10, so the user is
                    // told there is no more.
                    if (products.size() < 10) {
                        ToastUtil.showToast(context, "没有更多内容了");
                    }
                }
            } else { // 失败 如果是第一页手动添加一个显示界面
                // Unparsable or unsuccessful reply: the rows shown stay, and an empty first page
                // gets the placeholder row.
                if ((currentPage == 1) && (productList.size() == 0)) {
                    productList.add(new ItemListEntity());// 给界面一个缺省页
                }
            }
        } else if (url.equals("http://api.example/AppApi/api1_5/index/getAdsList")) { // 获取广告位
            // Any exception while handling the ad reply, such as a null result from parsing, ends
            // in a single toast.
            try {
                AdsBean apiResult = JSONHelper.getObject(response, AdsBean.class);
                if (200 == apiResult.getCode()) {
                    // On code 200 the INDEX_PAGE preferences are cleared, even when the reply
                    // holds no ads.
                    PreferenceUtils.clearPreferences(context, "INDEX_PAGE");
                    // An empty ad list keeps the previous adList and images, so the old ads stay
                    // on screen and clickable.
                    if (apiResult.getData().size() > 0) {
                        if (adList.size() > 0) {
                            adList.removeAll(adList);
                        }
                        adList.addAll(apiResult.getData());
                        // Entry i goes to the (i+1)th ad image; entries past the sixth are kept in
                        // adList but never drawn.
                        for (int i = 0; i < apiResult.getData().size(); i++) {
                            if (i == 0) {
                                ImageLoader2.loadImageWithCallbacks(context, apiResult.getData().get(i).getImage(),
                                        adImage1View, R.color.big_pic_loading, R.color.big_pic_loading);
                            } else if (i == 1) {
                                ImageLoader2.loadImageWithCallbacks(context, apiResult.getData().get(i).getImage(),
                                        adImage2View, R.color.big_pic_loading, R.color.big_pic_loading);
                            } else if (i == 2) {
                                ImageLoader2.loadImageWithCallbacks(context, apiResult.getData().get(i).getImage(),
                                        adImage3View, R.color.big_pic_loading, R.color.big_pic_loading);
                            } else if (i == 3) {
                                ImageLoader2.loadImageWithCallbacks(context, apiResult.getData().get(i).getImage(),
                                        adImage4View, R.color.big_pic_loading, R.color.big_pic_loading);
                            } else if (i == 4) {
                                ImageLoader2.loadImageWithCallbacks(context, apiResult.getData().get(i).getImage(),
                                        adImage5View, R.color.big_pic_loading, R.color.big_pic_loading);
                            } else if (i == 5) {
                                ImageLoader2.loadImageWithCallbacks(context, apiResult.getData().get(i).getImage(),
                                        adImage6View, R.color.big_pic_loading, R.color.big_pic_loading);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ToastUtil.showToast(context, "加载广告失败");
            }
        } else if (url.equals(dayQgUrl)) {
            // Daily-deal reply: a null deal is still passed on, so oneDayView.setData receives
            // either the deal or null.
            MallHomePage mallOneDay = ApiHelper.parseJson(response, MallHomePage.class);
            MallOneDay data = null;
            if (mallOneDay.getData().getDayQG() == null) {
            } else {
                data = mallOneDay.getData().getDayQG();
            }
            oneDayView.setData(data);
        }
        // The base class gets each reply last, after this fragment has handled it.
        super.onRequestSucceeded(response, url);
    }

    @Override
    protected void onRequestError(String msg, String url) {
        // After the base class handles the error, an empty first page gets the placeholder row;
        // pages already shown are left as they are.
        super.onRequestError(msg, url);
        if ((currentPage == 1) && (productList.size() == 0)) {
            productList.add(new ItemListEntity());// 给界面一个缺省页
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click, including ones the 800 ms debounce below then
        // drops.
        super.onClick(v);
        long currentClickTime = System.currentTimeMillis();
        // Same 800 ms window and timestamp as onItemClick, so it spans both header and list taps.
        if (currentClickTime - lastClickTime < 800) {
            return;
        }
        lastClickTime = currentClickTime;
        switch (v.getId()) {
            case R.id.search_main_layout:
            case R.id.search_et:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                DataCollector.onEvent(context, "index_search");
                break;
             case R.id.setting_btn:
                 startActivity(new Intent(context, OrderActivity.class));
                 break;
            case R.id.tab_mall:// 商城
                Intent mintent = new Intent(context, CategoryActivity.class);
                // category_type 9 is passed to CategoryActivity as given.
                mintent.putExtra("category_type", 9);
                startActivity(mintent);
                DataCollector.onEvent(getActivity(), "home_menu", CollectParams.of("index", "0"));
                break;
            case R.id.tab_find_drug_by_disease:// 药品查病症
                startActivity(WebViewActivity.createUrlIntent(context, sale1057Url));
                DataCollector.onEvent(getActivity(), "home_menu", CollectParams.of("index", "1"));
                break;
            case R.id.tab_find_drug_by_person:// 药品查人群
                startActivity(WebViewActivity.createUrlIntent(context, sale1243Url));
                DataCollector.onEvent(getActivity(), "home_menu", CollectParams.of("index", "2"));
                break;
            case R.id.tab_lidocaine_hcl:// 完美说明书
                startActivity(WebViewActivity.createUrlIntent(context, sale67Url));
                DataCollector.onEvent(getActivity(), "home_menu", CollectParams.of("index", "3"));
                break;
            case R.id.tab_find_nice_drug:// 优药查价
                startActivity(new Intent(context, SearchMedicineActivity.class));
                DataCollector.onEvent(getActivity(), "home_menu", CollectParams.of("index", "4"));
                break;
            case R.id.tab_search_sideeffect:// 搜副作用
                Intent mintent2 = new Intent(getActivity(), SearchActivity.class);
                // The same SearchActivity as the search bar, told by this extra to search side
                // effects.
                mintent2.putExtra(SEARCH_SIDEEFFECT_KEY, true);
                startActivity(mintent2);
                DataCollector.onEvent(getActivity(), "home_menu", CollectParams.of("index", "5"));
                break;
            case R.id.tab_nice_drug_list:// 聪明用药
                Intent intent = new Intent(getActivity(), AskQuestionFirstStepActivity.class);
                intent.putExtra("category_type", ASK_FIRST_STEP);
                startActivity(intent);
                DataCollector.onEvent(getActivity(), "home_menu", CollectParams.of("index", "5"));
                break;
            case R.id.tab_diagnose:// 智能诊断
                startActivity(new Intent(getActivity(), DiagnoseActivity.class));
                break;
            case R.id.btn_to_top:// ListView 回到最上面
                DataCollector.onEvent(getActivity(), "home_to_top");
                // Jumps straight to the first row (the header), with no scroll animation.
                listView.setSelection(0);
                break;

            case R.id.ad_img_1:// ImageView点击
                // Each ad image has a size check, so a tap before the ads load, or with fewer ads
                // than images, does nothing and logs nothing.
                if (adList.size() >= 1) {
                    // Type 1 opens a question detail screen by target id; any other type opens the
                    // link in a WebView, but only when the link is non-empty.
                    if (adList.get(0).getType() == 1) {
                        startActivity(QuestionDetailActivity.createIntent(context, adList.get(0).getTarget_id()));
                    } else {
                        if (StringUtils.isNotEmpty(adList.get(0).getLink())) {
                            startActivity(WebViewActivity.createIntent(getActivity(), adList.get(0).getLink(),
                                    adList.get(0).getTitle(), 18, adList.get(0).getTarget_id()));
                        }
                    }
                    // Logged whenever the ad exists, even when no screen was opened because its
                    // link was empty.
                    DataCollector.onEvent(getActivity(), "home_today", CollectParams.of("index", "0"));
                }

                break;
            case R.id.ad_img_2:
                // Same rules as the first ad image, for adList entry 1.
                if (adList.size() >= 2) {
                    if (adList.get(1).getType() == 1) {
                        startActivity(QuestionDetailActivity.createIntent(context, adList.get(1).getTarget_id()));
                    } else {
                        if (StringUtils.isNotEmpty(adList.get(1).getLink())) {
                            startActivity(WebViewActivity.createIntent(getActivity(), adList.get(1).getLink(),
                                    adList.get(1).getTitle(), 18, adList.get(1).getTarget_id()));
                        }
                    }
                    DataCollector.onEvent(getActivity(), "home_today", CollectParams.of("index", "1"));
                }

                break;
            case R.id.ad_img_3:
                // Same rules as the first ad image, for adList entry 2.
                if (adList.size() >= 3) {
                    if (adList.get(2).getType() == 1) {
                        startActivity(QuestionDetailActivity.createIntent(context, adList.get(2).getTarget_id()));
                    } else {
                        if (StringUtils.isNotEmpty(adList.get(2).getLink())) {
                            startActivity(WebViewActivity.createIntent(getActivity(), adList.get(2).getLink(),
                                    adList.get(2).getTitle(), 18, adList.get(2).getTarget_id()));
                        }
                    }
                    DataCollector.onEvent(getActivity(), "home_today", CollectParams.of("index", "2"));
                }

                break;
            case R.id.ad_img_4:
                // Same rules as the first ad image, for adList entry 3.
                if (adList.size() >= 4) {
                    if (adList.get(3).getType() == 1) {
                        startActivity(QuestionDetailActivity.createIntent(context, adList.get(3).getTarget_id()));
                    } else {
                        if (StringUtils.isNotEmpty(adList.get(3).getLink())) {
                            startActivity(WebViewActivity.createIntent(getActivity(), adList.get(3).getLink(),
                                    adList.get(3).getTitle(), 18, adList.get(3).getTarget_id()));
                        }
                    }
                    DataCollector.onEvent(getActivity(), "home_today", CollectParams.of("index", "3"));
                }

                break;
            case R.id.ad_img_5:
                // Same rules as the first ad image, for adList entry 4.
                if (adList.size() >= 5) {
                    if (adList.get(4).getType() == 1) {
                        startActivity(QuestionDetailActivity.createIntent(context, adList.get(4).getTarget_id()));
                    } else {
                        if (StringUtils.isNotEmpty(adList.get(4).getLink())) {
                            startActivity(WebViewActivity.createIntent(getActivity(), adList.get(4).getLink(),
                                    adList.get(4).getTitle(), 18, adList.get(4).getTarget_id()));
                        }
                    }
                    DataCollector.onEvent(getActivity(), "home_today", CollectParams.of("index", "4"));
                }

                break;
            case R.id.ad_img_6:
                // Same rules as the first ad image, for adList entry 5.
                if (adList.size() >= 6) {
                    if (adList.get(5).getType() == 1) {
                        startActivity(QuestionDetailActivity.createIntent(context, adList.get(5).getTarget_id()));
                    } else {
                        if (StringUtils.isNotEmpty(adList.get(5).getLink())) {
                            startActivity(WebViewActivity.createIntent(getActivity(), adList.get(5).getLink(),
                                    adList.get(5).getTitle(), 18, adList.get(5).getTarget_id()));
                        }
                    }
                    DataCollector.onEvent(getActivity(), "home_today", CollectParams.of("index", "5"));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // 标签改变了
        boolean labelChanged = PreferenceUtils.getBoolean(context, "LABEL_CHANGED", false);
        // The flag is cleared before the reload so it fires only once. Clearing userLabel makes
        // the next loadData request the tag list again instead of using the old tag id.
        if (labelChanged) {
            userLabel = null;
            PreferenceUtils.putBoolean(context, "LABEL_CHANGED", false);
            // Waits 800 ms before setting the list to refreshing; when that refresh reaches
            // onPullDownToRefresh, loadData takes the tag-list path because userLabel is now null.
            refreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListView.setRefreshing();
                }
            }, 800);
        }
        super.onResume();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Retry sends the whole load again, ads and daily deal included, not just the request that
        // failed.
        loadData();
    }

}
