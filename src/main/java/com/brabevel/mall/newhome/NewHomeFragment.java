/*
 * Builds a mall home screen as a two-column RecyclerView of "guess like" products, with the home
 * page floors added above them as adapter header views, plus a search bar, a cart badge, a
 * new-message indicator and pull-to-refresh with load-more. refreshData sends the floors,
 * guess-like and cart-count requests through sendRequest and the ad request through HomeApi.
 * Responses to the first three come back through onRequestSucceeded or onRequestError and are told
 * apart by URL. Floor responses go through addFloor, whose add methods create each header view
 * once and rebind it afterwards. The scroll listener uses the shared scrollY to style the search
 * bar and show the go-top button, and a static handler ticks the wsyd floor once a second until
 * the handler's messages are removed on view or fragment destruction.
 */
package com.brabevel.mall.newhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jk360.android.core.util.InstanceFactory;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.brabevel.cobra.IMMessageListActivity;
import com.brabevel.common.bean.ADEntity;
import com.brabevel.common.logic.HomeApi;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.CartActivity;
import com.brabevel.mall.SearchActivity;
import com.brabevel.mall.adapter.GuessLikeAdapter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.bean.cart.ShoppingCartCountModel;
import com.brabevel.mall.bean.home.GuessLike;
import com.brabevel.mall.bean.home.GuessLikeItem;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.ui.dialog.HomeADDialog;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.widget.com.example.qr_codescan.MipcaActivityCapture;
import com.brabevel.mall.widget.newhome.BannerView;
import com.brabevel.mall.widget.newhome.BigIvView;
import com.brabevel.mall.widget.newhome.FourIvView;
import com.brabevel.mall.widget.newhome.HomeGroupView;
import com.brabevel.mall.widget.newhome.JksqView;
import com.brabevel.mall.widget.newhome.JkzxView;
import com.brabevel.mall.widget.newhome.KhsdView;
import com.brabevel.mall.widget.newhome.MyzbView;
import com.brabevel.mall.widget.newhome.NormalIvView;
import com.brabevel.mall.widget.newhome.RefreshBottomView;
import com.brabevel.mall.widget.newhome.RefreshHeaderView;
import com.brabevel.mall.widget.newhome.SmallIvView;
import com.brabevel.mall.widget.newhome.ThreeIvView;
import com.brabevel.mall.widget.newhome.TitleView;
import com.brabevel.mall.widget.newhome.Type105View;
import com.brabevel.mall.widget.newhome.Type106View;
import com.brabevel.mall.widget.newhome.WsydView;
import com.brabevel.mall.widget.newhome.ZjwzView;
import com.brabevel.sdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新版首页
 */
public class NewHomeFragment extends BaseFragment {


    /**
     * One-based page number for guess-like requests. It is reset to 1 on pull-to-refresh, raised
     * on load-more and lowered again when a later page fails. Page 1 replaces the grid's items and
     * later pages append to them.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with guess-like requests and also the threshold for further paging: a page
     * with fewer items, for example 3 when this is 4, turns load-more off.
     */
    private int pageSize = 4;

    private View rootView;
    private RecyclerView recyclerView;
    private List<GuessLikeItem> guessLikeItems;
    private GuessLikeAdapter adapter;

    private TwinklingRefreshLayout refreshLayout;


    /**
     * Each URL is both the request target and the key that onRequestSucceeded and onRequestError
     * compare against to decide which branch handles a response, so the three must stay distinct.
     */
    private String guessLikeUrl = ApiHelper.getMethodUrl("guess.like");
    private String homeUrl = ApiHelper.getMethodUrl("hy.home");
    private String cartCountUrl = ApiHelper.getMethodUrl("shoppingcart.shoppingCartCount");


    private BannerView bannerView; //轮播
    private BigIvView bigIvView;
    private SmallIvView smallIvView;
    private NormalIvView normalIvView;
    private FourIvView fourIvView;
    private ThreeIvView threeIvView;
    private Type105View type105View;
    private Type106View type106View;
    private KhsdView khsdView;

    private View searchButton;
    private RelativeLayout searchLayout;
    private TextView searchText;
    private ImageView newMsgImage;
    private RelativeLayout messageLayout;
    private ImageView searchIcon;
    private ImageView goTopButton;
    private Progressly progressView;

    private TitleView homeGroupTitleView;
    private HomeGroupView homeGroupView;

    private TitleView myzbTitleView;
    private MyzbView myzbView;

    private TitleView jkzxTitleView;
    private JkzxView jkzxView;

    private TitleView jksqTitleView;
    private JksqView jksqView;

    // 楼层标题
    private TitleView floorTitleView;


    private TitleView zjwzTitleView;
    private ZjwzView zjwzView;

    private TitleView wsydTitleView;
    private WsydView wsydView;

    /**
     * Holds the dialog for ads that are not show-once. Once it is set, later ad responses to this
     * fragment instance show nothing.
     */
    private HomeADDialog homeAdDialog;

    private RelativeLayout cartLayout;
    private TextView cartCountText;
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> floorList;

    // 新消息提醒
    private Observer<List<IMMessage>> messageObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_new_home, container, false);

        // Created before initViews, which hands this list to the adapter. onRequestSucceeded later fills
        // it in place.
        guessLikeItems = new ArrayList<>();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run before initListeners, which attaches to the adapter, recyclerView,
        // cartLayout and refreshLayout fields set there. loadData runs last, once every view it
        // touches exists.
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        initListeners();

        loadData();

    }

    private void initListeners() {
        // The click position indexes guessLikeItems. Any exception, such as an index outside the
        // list or a null itemId failing to unbox, is caught and printed, so the click does nothing
        // instead of crashing.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            try {
                Long itemId = guessLikeItems.get(position).getItemId();
                ActivityRouter.openProduct(getContext(), itemId.intValue(), guessLikeItems.get(position).getImage());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // scrollY is a running total of dy, not a queried offset, and is clamped so it
                // never goes below 0. Refresh and the go-top button reset it to 0.
                super.onScrolled(recyclerView, dx, dy);

                scrollY += dy;
                if (scrollY <= 0) {
                    scrollY = 0;
                }

                // Up to 255 px of scroll the bar keeps its translucent look: layout alpha 150,
                // gradient search button and white text and icon. Past that the button becomes
                // solid red, and its alpha ramps with scrollY minus 255, capped at 255. For
                // example, scrollY 300 gives button alpha 45 and layout alpha 255, and scrollY 600
                // gives button alpha 255.
                int alpha = 0;
                if (scrollY <= 255) {
                    alpha = 150;
                    searchButton.setBackgroundResource(R.drawable.mall_gradient);
                    searchText.setTextColor(getResources().getColor(com.netease.nim.R.color.white));
                    searchIcon.setImageResource(R.mipmap.search_icon_white);
                } else if (scrollY > 255) {
                    alpha = 255;
                    searchText.setTextColor(getResources().getColor(R.color.time_color));
                    searchButton.setBackgroundResource(R.color.gz_common_red);
                    searchIcon.setImageResource(R.mipmap.search_icon);

                    if (scrollY - 255 > 255) {
                        searchButton.getBackground().setAlpha(255);
                    } else {
                        searchButton.getBackground().setAlpha(scrollY - 255);
                    }
                }
                searchLayout.getBackground().setAlpha(alpha);

                // The go-top button appears once the accumulated scroll reaches one screen height
                // and hides below it. The visibility checks only avoid setting a state the button
                // is already in.
                if (scrollY >= ScreenUtils.getScreenHeight(getActivity())) {
                    if (goTopButton.getVisibility() == View.INVISIBLE) {
                        goTopButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (goTopButton.getVisibility() == View.VISIBLE) {
                        goTopButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        cartLayout.setOnClickListener(view -> getActivity().startActivity(new Intent(getActivity(), CartActivity.class)));

        // Returning false leaves every touch to the RecyclerView's own handling.
        recyclerView.setOnTouchListener((view, event) -> false);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh starts again from page 1 and a zero scroll estimate before
                // reissuing all four requests.
                pageIndex = 1;
                scrollY = 0;
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more asks only for the next guess-like page. If that request fails,
                // onRequestError lowers pageIndex again so the same page is retried.
                pageIndex++;
                loadGuessLike();
            }
        });
    }

    /**
     * Accumulated vertical scroll in pixels. It is shared by the scroll listener, the go-top
     * action and the refresh listener.
     */
    private int scrollY;

    private void initViews(View view) {

        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // The adapter is given the same list object that onRequestSucceeded clears and appends to,
        // so notifyDataSetChanged is enough to show new items.
        adapter = new GuessLikeAdapter(R.layout.new_home_guess_item, guessLikeItems, getActivity());
        recyclerView.setAdapter(adapter);
        // The adapter's own load-more is turned off; paging is driven only by refreshLayout's
        // onLoadMore callback.
        adapter.setEnableLoadMore(false);

        refreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        refreshLayout.setMaxHeadHeight(180);
        refreshLayout.setBottomView(new RefreshBottomView(getActivity()));

        goTopButton = (ImageView) view.findViewById(R.id.gotop);
        // After a 200 ms delay the go-top action puts the search bar back in its top-of-list look
        // (layout alpha 50, button alpha 0), scrolls to the first position, hides the button and
        // zeroes scrollY. Any scroll events produced by the smooth scroll only push scrollY below
        // 0, where it is clamped back to 0.
        goTopButton.setOnClickListener(v -> new Handler().postDelayed(new Runnable() {
            public void run() {
                searchLayout.getBackground().setAlpha(50);
                searchButton.getBackground().setAlpha(0);
                recyclerView.smoothScrollToPosition(0);
                goTopButton.setVisibility(View.INVISIBLE);
                scrollY = 0;
            }
        }, 200));

        progressView = (Progressly) view.findViewById(R.id.progressly);
        progressView.setVisibility(View.VISIBLE);
        // The retry action on the progress view switches it back to its loading state and reissues
        // all four requests.
        progressView.setOnRefreshClickListener(() -> {
            progressView.showLoading();
            refreshData();
        });

        // initSearchBar reads rootView, which onCreateView sets. It assigns searchLayout,
        // searchButton, searchText and searchIcon, which the scroll listener later uses without
        // null checks.
        initSearchBar();

        cartCountText = (TextView) view.findViewById(R.id.tv_num);

        cartLayout =  (RelativeLayout) view.findViewById(R.id.rl_chart);

    }

    private void loadData() {
        refreshData();
    }

    /**
     * Only the first refreshData forces the progress view visible. Later refreshes rely on the
     * pull-down header, and errors bring the view back through showLoading.
     */
    boolean firstLoad = true;
    /**
     * Fires all four requests at once. Their responses come back through onRequestSucceeded or onRequestError
     * in any order and are told apart by URL.
     */
    private void refreshData() {
        if (firstLoad) {
            progressView.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        loadHomeFloors();
        loadGuessLike();
        loadCartCount();
        loadAd();
    }

    private void loadAd() {
        // The ad request uses HomeApi with its own callback, so its result never passes through
        // the URL dispatch in onRequestSucceeded.
        InstanceFactory.getInstance(HomeApi.class)
                .loadHomeAlert(new ResponseCallback<ADEntity>(activity) {
                    @Override
                    public void onSuccess(ADEntity adEntity) {
                        super.onSuccess(adEntity);
                        if (adEntity != null) {
                            if (adEntity.hyHomeAlert != null && adEntity.hyHomeAlert.alert) {
                                // With showType 1 the dialog depends on a stored preference flag,
                                // which is written as false after showing. Any other show type
                                // uses the homeAdDialog field, so only the first successful ad
                                // response in this fragment instance opens a dialog.
                                if (adEntity.hyHomeAlert.showType == 1) { // 只显示一次
                                    boolean isFirstShow = PreferenceUtils.getBoolean(NewHomeFragment.this.activity, "is_first_show_ad", false);
                                    if (isFirstShow) {
                                        new HomeADDialog().showWithAd(NewHomeFragment.this.getActivity(), adEntity);
                                        PreferenceUtils.putBoolean(NewHomeFragment.this.activity, "is_first_show_ad", false);
                                    }
                                } else {
                                    if (homeAdDialog == null) {
                                        homeAdDialog = new HomeADDialog();
                                        homeAdDialog.showWithAd(NewHomeFragment.this.getActivity(), adEntity);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void loadCartCount() {
        Map<String, String> commonParams = ApiHelper.getParams("shoppingcart.shoppingCartCount");
        // The cart id is read from local storage through ScreenUtils on every call, so a changed
        // cart is picked up on the next refresh.
        commonParams.put("cartId", ScreenUtils.getCartId(getActivity()));
        sendRequest(1, cartCountUrl, commonParams);
    }

    private void loadHomeFloors() {
        Map<String, String> commonParams = ApiHelper.getParams("hy.home");
        sendRequest(0, homeUrl, commonParams);
    }

    private void loadGuessLike() {
        Map<String, String> commonParams = ApiHelper.getParams("guess.like");
        // pageIndex is read when the request is built, so onRefresh and onLoadMore must update it
        // before calling this.
        commonParams.put("pageIndex", String.valueOf(pageIndex));
        commonParams.put("pageSize", pageSize + "");
        commonParams.put("uuid", DeviceUtils.getUuid(JKApplication.getInstance()));
        sendRequest(0, guessLikeUrl, commonParams);
    }

    /**
     * Handles every request of this fragment. The three URLs differ, so at most one branch below
     * runs for a given response. result may be null when called from onRequestError.
     */
    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        // Every response, including errors forwarded with a null result, hides the progress view
        // and ends the pull-to-refresh animation before the URL branches run.
        progressView.setVisibility(View.INVISIBLE);
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }

        if (homeUrl.equals(url)) {
            NewHomeBean newHomeBean = ApiHelper.parseJson(result, NewHomeBean.class);
            // Each link of the chain is checked for null, so a missing or unparsable body adds and
            // rebinds nothing.
            if (newHomeBean != null && newHomeBean.getData() != null && newHomeBean.getData().getFloorList() != null) {
                if (newHomeBean.getData().getFloorList().size() > 0) {
                    List<NewHomeBean.DataBean.FloorListBean> beanList = newHomeBean.getData().getFloorList();
                    // 首页楼层
                    for (int i = 0; i < beanList.size(); i++) {
                        NewHomeBean.DataBean.FloorListBean bean = beanList.get(i);
                        addFloor(bean);
                    }
                }
            }
        }

        if (guessLikeUrl.equals(url)) {
            GuessLike guessLikeModel = ApiHelper.parseJson(result, GuessLike.class);
            if (guessLikeModel != null && guessLikeModel.getData() != null) {
                List<GuessLikeItem> list = guessLikeModel.getData().getEnjoyItemList();
                // An empty or short page turns load-more off before the item checks below. For
                // example, with pageSize 4, a page of 2 items adds them and stops further paging.
                if (list != null && list.size() < pageSize) {
                    refreshLayout.setEnableLoadmore(false);
                }
                if (list != null && !list.isEmpty()) {
                    // A first page clears the old items and enables load-more only when the page
                    // is full. A later page only ends the load-more animation, and its items are
                    // appended.
                    if (pageIndex == 1) {
                        guessLikeItems.clear();
                        refreshLayout.setEnableLoadmore(list.size() >= pageSize);
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadmore();
                        }
                    }

                    for (int i = 0; i < list.size(); i++) {
                        GuessLikeItem item = list.get(i);
                        // The position stored is the index within this page, not within the whole
                        // list. Items of page 2 are numbered 0 to 3 again.
                        item.setPosition(i);
                        guessLikeItems.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (cartCountUrl.equals(url)) {
            ShoppingCartCountModel shoppingCartCountModel = ApiHelper.parseJson(result, ShoppingCartCountModel.class);
            if (shoppingCartCountModel != null) {
                // The badge shows the sum of the two cart counts, capped in text at "99+". For
                // example, 60 plus 45 shows "99+", 7 plus 0 shows "7", and a total of 0 or less
                // hides the badge.
                int haiCartCount = shoppingCartCountModel.getShoppingCartCount();
                int xiaCartCount = shoppingCartCountModel.getShoppingCartCountRX();
                int count = haiCartCount + xiaCartCount;
                if (count > 0) {
                    String totalCount = count > 99 ? "99+" : String.valueOf(count);
                    cartCountText.setText(totalCount);
                    cartCountText.setVisibility(View.VISIBLE);
                } else {
                    cartCountText.setVisibility(View.GONE);
                }
            }
        }

    }

    private void addFloor(NewHomeBean.DataBean.FloorListBean bean) {
        if (bean == null) return;
        // Types of 0 or below are dropped early, and types outside 90 to 106 reach the empty
        // default, so unknown floors are ignored.
        if (bean.getType() <= 0) return;
        switch (bean.getType()) {
            case 90:
                addBanner(bean);
                break;
            case 91:
                addBannerVariant(bean);
                break;
            //-------------------------------------- wsyd
            case 92:
                addWsydSection(bean);
                break;
            // -------------------------------------- zjwz
            case 93:
                addZjwzSection(bean);
                break;
            // -------------------------------------- myzb
            case 94:
                addMyzbSection(bean);
                break;
            // -------------------------------------- jksq
            case 95:
                addJksqSection(bean);
                break;
            // -------------------------------------- jkzx
            case 96:
                addJkzxSection(bean);
                break;
            case 97:
                // Type 97 adds only a title header with no content view beneath it.
                if (floorTitleView == null) {
                    floorTitleView = new TitleView(getActivity());
                    adapter.addHeaderView(floorTitleView);
                }
                floorTitleView.bindData(bean);
                break;
            case 98:
                addBigIvView(bean);
                break;
            case 99:
                addSmallIvView(bean);
                break;
            case 100:
                addNormalIvView(bean);
                break;
            case 101:
                addFourIvView(bean);
                break;
            case 102:
                addKhsdView(bean);
                break;
            case 103:
                addHomeGroup(bean);
                break;
            case 104:
                addThreeIvView(bean);
                break;
            case 105:
                addType105View(bean);
                break;
            case 106:
                addType106View(bean);
                break;
            default:
                break;
        }
    }

    /**
     * Each floor view is created once per fragment view and kept in its field. Later home responses only rebind
     * data, so the on-screen order of floors is fixed by the order of the first response.
     */
    private void addHomeGroup(NewHomeBean.DataBean.FloorListBean bean) {
        // title
        if (homeGroupTitleView == null) {
            homeGroupTitleView = new TitleView(getActivity());
            adapter.addHeaderView(homeGroupTitleView);
        }
        homeGroupTitleView.bindData(bean);

        if (homeGroupView == null) {
            homeGroupView = new HomeGroupView(getActivity());
            adapter.addHeaderView(homeGroupView);
        }
        // The grid items are rebuilt from the floor's data list on every bind, whether or not the
        // views were just created.
        homeGroupView.setIcons(HomeGroupView.GroupItem.fromFloorList(bean.getHyHomeFloorDataList()));
    }

    private void addKhsdView(NewHomeBean.DataBean.FloorListBean bean) {
        if (khsdView == null) {
            khsdView = new KhsdView(getActivity());
            adapter.addHeaderView(khsdView);
        }
        khsdView.bindData(bean);
    }

    private void addFourIvView(NewHomeBean.DataBean.FloorListBean bean) {
        if (fourIvView == null) {
            fourIvView = new FourIvView(getActivity());
            adapter.addHeaderView(fourIvView);
        }
        fourIvView.bindData(bean);
    }

    private void addType105View(NewHomeBean.DataBean.FloorListBean bean) {
        if (type105View == null) {
            type105View = new Type105View(getActivity());
            adapter.addHeaderView(type105View);
        }
        type105View.bindData(bean);
    }

    private void addType106View(NewHomeBean.DataBean.FloorListBean bean) {
        if (type106View == null) {
            type106View = new Type106View(getActivity());
            adapter.addHeaderView(type106View);
        }
        type106View.bindData(bean);
    }

    private void addThreeIvView(NewHomeBean.DataBean.FloorListBean bean) {
        if (threeIvView == null) {
            threeIvView = new ThreeIvView(getActivity());
            adapter.addHeaderView(threeIvView);
        }
        threeIvView.bindData(bean);
    }

    private void addNormalIvView(NewHomeBean.DataBean.FloorListBean bean) {
        if (normalIvView == null) {
            normalIvView  = new NormalIvView(getActivity());
            adapter.addHeaderView(normalIvView);
        }
        normalIvView.bindData(bean);
    }

    private void addSmallIvView(NewHomeBean.DataBean.FloorListBean bean) {
        if (smallIvView == null) {
            smallIvView = new SmallIvView(getActivity());
            adapter.addHeaderView(smallIvView);
        }
        smallIvView.bindData(bean);
    }

    private void addBigIvView(NewHomeBean.DataBean.FloorListBean bean) {
        if (bigIvView == null) {
            bigIvView = new BigIvView(getActivity());
            adapter.addHeaderView(bigIvView);
        }
        bigIvView.bindData(bean);
    }

    private void addBanner(NewHomeBean.DataBean.FloorListBean bean) {
        if (bannerView == null) {
            bannerView = new BannerView(getActivity());
            adapter.addHeaderView(bannerView);
        }
        bannerView.bindFloor(bean);
    }

    private void addBannerVariant(NewHomeBean.DataBean.FloorListBean bean) {
        // Types 90 and 91 share one BannerView. Whichever arrives first creates and adds it, type
        // 90 binds it as a floor and type 91 binds icons into it.
        if (bannerView == null) {
            bannerView = new BannerView(getActivity());
            adapter.addHeaderView(bannerView);
        }
        bannerView.bindIcons(bean);
    }

    private void addJkzxSection(NewHomeBean.DataBean.FloorListBean bean) {
        // title
        if (jkzxTitleView == null) {
            jkzxTitleView = new TitleView(getActivity());
            adapter.addHeaderView(jkzxTitleView);
        }
        jkzxTitleView.bindData(bean);
        if (jkzxView == null) {
            jkzxView = new JkzxView(getActivity());
            adapter.addHeaderView(jkzxView);
        }
        jkzxView.bindData(bean);
    }

    private void addJksqSection(NewHomeBean.DataBean.FloorListBean bean) {
        // title
        if (jksqTitleView == null) {
            jksqTitleView = new TitleView(getActivity());
            adapter.addHeaderView(jksqTitleView);
        }
        jksqTitleView.bindData(bean);
        if (jksqView == null) {
            jksqView = new JksqView(getActivity());
            adapter.addHeaderView(jksqView);
        }
        jksqView.bindData(bean);
    }

    private void addMyzbSection(NewHomeBean.DataBean.FloorListBean bean) {
        // title
        if (myzbTitleView == null) {
            myzbTitleView = new TitleView(getActivity());
            adapter.addHeaderView(myzbTitleView);
        }
        myzbTitleView.bindData(bean);
        if (myzbView == null) {
            myzbView = new MyzbView(getActivity());
            adapter.addHeaderView(myzbView);
        }
        myzbView.bindData(bean);
    }

    private void addZjwzSection(NewHomeBean.DataBean.FloorListBean bean) {
        // title
        if (zjwzTitleView == null) {
            zjwzTitleView = new TitleView(getActivity());
            adapter.addHeaderView(zjwzTitleView);
        }
        zjwzTitleView.bindData(bean);
        if (zjwzView == null) {
            zjwzView = new ZjwzView(getActivity());
            adapter.addHeaderView(zjwzView);
        }
        zjwzView.bindData(bean);
    }

    private void addWsydSection(NewHomeBean.DataBean.FloorListBean bean) {
        // title
        if (wsydTitleView == null) {
            wsydTitleView = new TitleView(getActivity());
            adapter.addHeaderView(wsydTitleView);
        }
        wsydTitleView.bindData(bean);
        // Creating the wsyd view also starts the one-second tick loop by queueing the first what=1
        // message. Rebinds take the else branch, so only one loop runs per view. After
        // onDestroyView clears the field and the queue, the next wsyd floor starts a new loop.
        if (wsydView == null) {
            wsydView = new WsydView(getActivity());
            wsydView.bindData(bean);
            Message message = Message.obtain();
            message.what = 1;
            message.obj = NewHomeFragment.this;
            handler.sendMessageDelayed(message, 1000);
            adapter.addHeaderView(wsydView);
        } else {
            // 更新
            wsydView.bindData(bean);
        }
    }

    /**
     * Does nothing unless the hosting activity is a MainActivity.
     */
    private void switchTab(int index) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).tabHost.setCurrentTab(index);
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // A failed guess-like request is not shown as an error screen. If it was a load-more,
        // pageIndex steps back and the load-more animation ends. For example, a failed page 3
        // leaves pageIndex at 2, so the next load-more asks for page 3 again. The existing items
        // stay in the grid.
        if (guessLikeUrl.equals(url)) {
            if (pageIndex > 1) {
                pageIndex--;
                refreshLayout.finishLoadmore();
            }
            onRequestSucceeded(null, url);
            return;
        }

        // Other failures reuse onRequestSucceeded with a null result to hide the progress view and
        // stop the refresh animation, then showLoading replaces it with the error state and its
        // retry action.
        onRequestSucceeded(null, url);
        showLoading();
    }

    /**
     * Despite its name, this puts the progress view into its error state, and only while
     * progressEnabled is true.
     */
    private void showLoading() {
        if (progressEnabled) {
            progressView.setVisibility(View.VISIBLE);
            progressView.showError();
        }
    }

    private boolean progressEnabled = true;

    private void initSearchBar() {

        searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_main_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        searchButton = rootView.findViewById(R.id.search_btn);
        searchButton.setBackgroundResource(R.drawable.mall_gradient);
        // Alpha 150 matches what the scroll listener applies while scrollY is 255 or less, so the
        // bar looks the same before and after the first scroll.
        searchLayout.getBackground().setAlpha(150);

        rootView.findViewById(R.id.scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
            }
        });

        searchText = (TextView) rootView.findViewById(R.id.search_et);
        newMsgImage = (ImageView) rootView.findViewById(R.id.newMsgImg);
        searchIcon = (ImageView) rootView.findViewById(R.id.search_icon);
        TextView newMessageTip = (TextView) rootView.findViewById(R.id.tv_message);
        newMessageTip.setTextColor(getResources().getColor(com.netease.nim.R.color.white));
        ImageView tipImage = (ImageView) rootView.findViewById(R.id.iv_tip);
        tipImage.setImageResource(R.mipmap.message_white);

        messageLayout = (RelativeLayout) rootView.findViewById(R.id.messageRl);
        MiscUtil.animateTranslationX(newMsgImage, 119, 10);

        newMsgImage.setOnClickListener(v -> {
            //消息图标已显示时才滑动
            if (newMsgImage.getVisibility() != View.GONE) {
                // If the indicator is showing, it is collapsed and the message layout restored.
                // The message list is then opened with source_id 7 whether or not the indicator
                // was visible.
                messageLayout.setVisibility(View.VISIBLE);
                MiscUtil.startSlideAnimation(searchLayout, 84, 0, 0);
                newMsgImage.setVisibility(View.GONE);
                MiscUtil.animateTranslationX(newMsgImage, 119, 0);
            }
            Intent intent = new Intent(getActivity(), IMMessageListActivity.class);
            intent.putExtra("source_id", 7);
            getActivity().startActivity(intent);
        });

        // Any observer left from an earlier call is unregistered before a new one replaces it, so
        // recreating the view does not leave two observers registered.
        if (messageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        }
        // On incoming messages, the observer slides the search bar aside and reveals the indicator
        // only if it is not already visible. The null checks cover messages that arrive before
        // these views are looked up.
        messageObserver = messages -> {
            if (newMsgImage != null && messageLayout != null) {
                if (newMsgImage.getVisibility() != View.VISIBLE) {
                    messageLayout.setVisibility(View.INVISIBLE);
                    MiscUtil.startSlideAnimation(searchLayout, -84, 0, 500);
                    newMsgImage.setVisibility(View.VISIBLE);
                    MiscUtil.animateTranslationX(newMsgImage, 0, 500);
                }
            }
        };
        // The observer stays registered until onDestroy unregisters it, not just until the view is
        // destroyed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    /**
     * One step of the once-a-second loop: tick the wsyd floor, then queue the next step. The loop
     * only stops when onDestroyView or onDestroy removes every pending message.
     */
    private void refreshWsyd() {
        if (wsydView != null) {
            wsydView.tick();
        }
        Message message = Message.obtain();
        message.what = 1;
        message.obj = NewHomeFragment.this;
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * The handler is static and takes the fragment from each message's obj field rather than
     * holding it as a field. It is created without a Looper argument, so it runs on the Looper of
     * the thread that constructs the fragment.
     */
    public static class NewHomeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            super.handleMessage(msg);
            // Only what 1 is handled, and each such message runs one refreshWsyd step, which
            // queues the next one.
            switch (msg.what) {
                case 1:
                    NewHomeFragment newHomeFragment = (NewHomeFragment) msg.obj;
                    newHomeFragment.refreshWsyd();
                    break;
            }
        }
    }

    /**
     * A single handler per fragment instance, shared by addWsydSection, refreshWsyd and both
     * destroy callbacks.
     */
    private NewHomeHandler handler = new NewHomeHandler();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner's pager when the view goes away. The floor view fields are cleared
        // so a recreated view builds them again.
        if (bannerView != null && bannerView.viewPager != null) {
            // The pager's release call is made before the field is cleared, while bannerView still
            // points at the view being torn down.
            bannerView.viewPager.release();
        }
        // Removing every pending message ends the wsyd tick loop. Without this, the loop would
        // keep ticking a view that is no longer shown.
        handler.removeCallbacksAndMessages(null);
        bannerView = null;
        bigIvView = null;
        smallIvView = null;
        normalIvView = null;
        fourIvView = null;
        threeIvView = null;
        type105View = null;
        type106View = null;
        khsdView = null;
        homeGroupTitleView = null;
        homeGroupView = null;
        myzbTitleView = null;
        myzbView = null;
        jkzxTitleView = null;
        jkzxView = null;
        jksqTitleView = null;
        jksqView = null;
        floorTitleView = null;
        zjwzTitleView = null;
        zjwzView = null;
        wsydTitleView = null;
        wsydView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the queue again in case a message was queued after onDestroyView, so the handler
        // holds no reference to this fragment past destruction.
        handler.removeCallbacksAndMessages(null);

        // Pairs with the registration in initSearchBar, so the messaging service stops calling
        // into this fragment once it is destroyed.
        if (messageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        }
    }
}
