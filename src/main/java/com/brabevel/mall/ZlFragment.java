/*
 * Shows a CMS-driven mall home page. onViewCreated wires the search entries, consult buttons,
 * back-to-top button and pull-to-refresh scroll view, then loadHome requests "zl.home" through
 * sendRequest. When the response for pageKey arrives, onRequestSucceeded stores carousels, buttons
 * and headlines in fields and renderFloors rebuilds floorContainer. appendFloor walks the floor
 * list through the shared floorIndex counter and picks a builder for each floor type. The first
 * load and pull-down refresh reset floorIndex to 0 beforehand, a failed load shows the Progressly
 * error state whose retry reloads, and onPause and onStop halt the static cmsView's player.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jk360.android.core.router.Router;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.GroupListActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.LooperViewPager;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshScrollView;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.bean.cms.CmsModel;
import com.brabevel.mall.bean.home.Headlines;
import com.brabevel.mall.bean.home.MallButtons;
import com.brabevel.mall.bean.home.MallCarousels;
import com.brabevel.mall.bean.home.MallHomePage;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.home.LinkRouter;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.HeadLineView;
import com.brabevel.mall.widget.MallLabelScrollView;
import com.brabevel.mall.widget.RemesuGridView;
import com.brabevel.mall.widget.cms.CmsZlfmView;
import com.brabevel.mall.widget.newhome.HomeGroupView;
import com.brabevel.mall.zl.ZlSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZlFragment extends BaseFragment implements LooperViewPager.OnPagerClickListener {
    private Context context;
    private View rootView;
    private PullToRefreshScrollView refreshLayout;
    private Progressly progressView;
    private ImageView toTopButton;
    private LinearLayout kefuTopView;
    private LinearLayout floorContainer;
    private View headLayout;
    private List<MallButtons> buttons;
    private Headlines headlines;
    /**
     * Key for the home API: it is passed to sendRequest and compared with the url in
     * onRequestSucceeded to pick out the home response.
     */
    private String pageKey = ApiHelper.getMethodUrl("zl.home");
    /**
     * Holds the last rendered floor list; appendFloor and createGroupView read from it at
     * floorIndex, the index of the next floor to build.
     */
    private List<CmsModel.CmsFloor> floors;
    private int floorIndex = 0;
    private List<MallCarousels> carousels;
    private HomeGroupView groupView;
    /**
     * Static, so it is shared across instances; this class only reads it, to stop its player on
     * pause and stop.
     */
    public static CmsZlfmView cmsView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach for inflating views, loading images and tracking calls made later.
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zl_fragment, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView.findViewById(R.id.title_main_layout);
        RelativeLayout searchLayout = rootView.findViewById(R.id.search_main_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackEvent(context, "event_shophomesearch");
                // Opens SearchActivity, while the keyword view wired below opens ZlSearchActivity
                // with a fixed keyword.
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        TextView searchText = rootView.findViewById(R.id.search_et);
        ImageView searchIcon = rootView.findViewById(R.id.search_icon);
        searchText.setTextColor(getResources().getColor(com.netease.nim.R.color.white));
        searchIcon.setImageResource(R.mipmap.search_icon_white);
        // An alpha of 150 out of 255 leaves the search bar background partly transparent.
        searchLayout.getBackground().setAlpha(150);
        TextView messageText = (TextView) rootView.findViewById(R.id.tv_message);
        ImageView messageIcon = (ImageView) rootView.findViewById(R.id.iv_tip);
        messageText.setTextColor(getResources().getColor(R.color.color_zl_message));
        messageIcon.setImageResource(R.drawable.gz_icon_xx_white);
        progressView = (Progressly) rootView.findViewById(R.id.progressly);
        progressView.setVisibility(View.VISIBLE);
        // Retry from the error view switches back to loading and repeats the home request.
        progressView.setOnRefreshClickListener(new Progressly.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                progressView.showLoading();
                loadHome();
            }
        });
        rootView.findViewById(R.id.type_keyword_search_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackClick(context, "event", "ss", "", "", "");
                Intent intent = new Intent(getContext(), ZlSearchActivity.class);
                // The "key" extra carries a fixed search keyword to ZlSearchActivity.
                intent.putExtra("key", "肿瘤");
                startActivity(intent);
            }
        });
        kefuTopView = (LinearLayout) rootView.findViewById(R.id.kefuTop);
        toTopButton = (ImageView) rootView.findViewById(R.id.gotop);
        toTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll to the top runs 200 ms later on a new Handler for the current looper,
                // and it also hides the floating bar that onScroll shows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.getRefreshableView().smoothScrollTo(0, 0);
                        kefuTopView.setVisibility(View.GONE);
                    }
                }, 200);
            }
        });
        rootView.findViewById(R.id.kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consult button and the floating button both open the same titled chat page,
                // and tracking and navigation happen only when an intent comes back; tracking
                // records onlineChatUrl while the intent uses onlineChatAltUrl.
                Intent intent = WebViewActivity.createUrlIntentWithTitle(getActivity(), UrlConfig.onlineChatAltUrl, "咨询专家");
                if (intent != null) {

                    PageTracker.trackClick(context, "event", "xf", "0", UrlConfig.onlineChatUrl, "");
                    PageTracker.trackEvent(getContext(), "event_bg_zx_bgzx");
                    startActivity(intent);
                }
            }
        });
        rootView.findViewById(R.id.floatview_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WebViewActivity.createUrlIntentWithTitle(getActivity(), UrlConfig.onlineChatAltUrl, "咨询专家");
                if (intent != null) {

                    PageTracker.trackClick(context, "event", "xf", "0", UrlConfig.onlineChatUrl, "");
                    PageTracker.trackEvent(getContext(), "event_bg_zx_bgzx");
                    startActivity(intent);
                }
            }
        });

        refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_to_refresh_scroll);
        // Only a pull down from the top refreshes; bottom drag and over-scroll are off, and the
        // content stays scrollable while the refresh header shows.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setPullToRefreshOverScrollEnabled(false);
        refreshLayout.setShowViewWhileRefreshing(true);
        refreshLayout.setScrollingWhileRefreshingEnabled(true);
        refreshLayout.setAllowDragBottom(false);
        // The header image is sized from the screen width, width/6 wide and width*79/576 tall, so
        // a 1080 px screen gives 180 by 148 px.
        refreshLayout.getHeaderLayout().getmHeaderImage().setLayoutParams(
                new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 6,
                        (ScreenUtils.getScreenWidth(context) * 79) / 576)
        );
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.RefreshListener<MallLabelScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MallLabelScrollView> refreshView) {
                // floorIndex must return to 0 before reloading, because renderFloors builds floors
                // by advancing it from its current value.
                floorIndex = 0;
                loadHome();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MallLabelScrollView> refreshView) {

            }
        });

        refreshLayout.setOnPullEventListener(new PullToRefreshBase.PullEventListener<MallLabelScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<MallLabelScrollView> refreshView,
                          PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                if ((state == PullToRefreshBase.State.RELEASE_TO_REFRESH && direction == PullToRefreshBase.Mode.PULL_FROM_START) ||
                        ((state == PullToRefreshBase.State.REFRESHING || state == PullToRefreshBase.State.RESET) && direction == PullToRefreshBase.Mode.PULL_FROM_START)) {
                }
            }
        });

        refreshLayout.getRefreshableView().setOnScrollListener(new MallLabelScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollTop) {
                // The floating bar appears once the scroll offset reaches one screen height and
                // hides again above that; the visibility checks skip redundant setVisibility
                // calls.
                if (scrollTop >= ScreenUtils.getScreenHeight(getActivity())) {
                    if (kefuTopView.getVisibility() == View.GONE) {
                        kefuTopView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (kefuTopView.getVisibility() == View.VISIBLE) {
                        kefuTopView.setVisibility(View.GONE);
                    }
                }
            }
        });

        headLayout = rootView.findViewById(R.id.head_layout);
        floorContainer = headLayout.findViewById(R.id.cms_parent);
        // Reset before the first load so appendFloor starts from the first floor.
        floorIndex = 0;
        loadHome();
    }

    private int dpToPx(float dp) {
        return ScreenUtils.dip2px(getContext(), dp);
    }

    private void loadHome() {
        // Parameters come from ApiHelper for the same "zl.home" method whose URL is pageKey.
        Map<String, String> params = ApiHelper.getParams("zl.home");
        // The response is matched back to this request by pageKey in onRequestSucceeded.
        sendRequest(0, pageKey, params);
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        // Responses for other URLs are handled only by the base class.
        if (url.equals(pageKey)) {
            // The refresh header is closed whether or not the response parses.
            refreshLayout.onRefreshComplete();
            MallHomePage mallPage = ApiHelper.parseJson(result, MallHomePage.class);
            if (mallPage != null && mallPage.getData() != null) {
                progressView.setVisibility(View.GONE);
                // These fields must be set before renderFloors, because the banner, button and
                // headline builders read them instead of taking arguments.
                carousels = mallPage.getData().getCarouselFigure().getCarousels();
                buttons = mallPage.getData().getCarouselFigure().getButtons();
                headlines = mallPage.getData().getHeadlines();
                renderFloors(mallPage.getData().getFloorList());
            } else {
                showRefreshError();
            }
        }
    }

    private View createBannerView() {
        // With no carousels, null is returned and appendFloor adds nothing for this floor.
        if (carousels == null || carousels.isEmpty()) {
            return null;
        }
        View bannerView = LayoutInflater.from(context).inflate(R.layout.hcv_home_banner, floorContainer, false);
        final LooperViewPager looperViewPager = (LooperViewPager) bannerView.findViewById(R.id.loop_vp);
        looperViewPager.setLooperViewPagerScale(3);
        List<String> imageUrls = new ArrayList<>();
        // Image URLs keep carousel order, so a page index from onPagerClick points to the same
        // entry in carousels.
        for (MallCarousels carousel : carousels) {
            imageUrls.add(carousel.getImageUrl());
        }
        looperViewPager.setImageUrls(imageUrls, null, false, R.mipmap.icon_bg_loading_banner);
        looperViewPager.setOnPagerClickLisenter(this);
        return bannerView;
    }

    private View createButtonsView(int columnNum) {
        if (buttons == null || buttons.isEmpty()) {
            return null;
        }
        View buttonsView = LayoutInflater.from(context).inflate(R.layout.hcv_home_buttons, floorContainer, false);
        RemesuGridView grid = (RemesuGridView) buttonsView.findViewById(R.id.button_grid);
        List<MallButtons> buttonList = new ArrayList<>();
        // A columnNum of 4 shows at most the first four buttons in four columns, and any other
        // value shows every button in three columns; the click handler indexes the full buttons
        // list, which matches because the four-button list is its prefix.
        if (columnNum == 4) {
            grid.setNumColumns(4);
            for (int i = 0; i < buttons.size() && i < 4; i++) {
                buttonList.add(buttons.get(i));
            }
        } else {
            grid.setNumColumns(3);
            buttonList.addAll(buttons);
        }
        // The grid height is half the screen width, for example 540 px on a 1080 px wide screen.
        grid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenWidth(getActivity()) * 2) / 4));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (buttons != null && position < buttons.size()) {
                    switch (position) {
                        default:
                            PageTracker.trackClick(context, "event", buttons.get(position).getBlockId(),
                                    buttons.get(position).getBlockIndex() + "", buttons.get(position).getContent(), "");

                            // One fixed sale-page URL goes to GroupListActivity with id "0"
                            // through Router; any other content goes through LinkRouter with a
                            // 0-based position for tracking.
                            if ("http://sale.mall.example/m/1624/".equals(buttons.get(position).getContent())) {
                                Router.newIntent((Activity) context)
                                        .putString("id", "0")
                                        .to(GroupListActivity.class)
                                        .launch();
                            } else {
                                LinkRouter.routeWithTracking(getActivity(),
                                        buttons.get(position).getTriggerType(),
                                        buttons.get(position).getContent(),
                                        buttons.get(position).getTitle(),
                                        "event_bg_icon", position + "", 0);
                            }
                            break;
                    }
                }

            }
        });
        ButtonAdapter adapter = new ButtonAdapter(buttonList, context);
        grid.setAdapter(adapter);

        return buttonsView;
    }

    @Override
    public void onPagerClick(int pagerIndex) {
        if (carousels == null || carousels.size() == 0) {
            return;
        }
        // pagerIndex is used directly as an index into carousels.
        MallCarousels model = carousels.get(pagerIndex);

        // A carousel with no block id is tracked under "lb" with a 1-based position, so the first
        // page is "1", while the routing call below gets the 0-based index.
        if (model.getBlockId() != null) {
            PageTracker.trackClick(getActivity(), "event", model.getBlockId(),
                    model.getBlockIndex() + "", model.getContent(), "");
        } else {
            PageTracker.trackClick(getActivity(), "event", "lb",
                    (pagerIndex + 1) + "", model.getContent(), "");
        }
        LinkRouter.routeWithTracking(getActivity(), model.getTriggerType(), model.getContent(), "", "event_bg_lunbo", pagerIndex + "", 0);
    }

    class ButtonAdapter extends BaseListAdapter<MallButtons> {

        ButtonAdapter(List<MallButtons> list, Context context) {
            super(list, context);
        }

        @Override
        public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
            ButtonViewHolder holder;
            // Recycled rows reuse the holder kept in their tag; only new rows are inflated and
            // sized.
            if (convertView == null) {
                convertView = LayoutInflater.from(getHostContext()).inflate(R.layout.hcv_buttons_item, null);
                holder = new ButtonViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.btnImageView);
                int imageSpace = 4;
                // Each icon is a quarter of the screen width after a 4 px total gap, with height
                // at 25/18 of the width; a 1080 px screen gives (1080-4)/4 = 269 wide and
                // 269*25/18 = 373 tall in integer math.
                int width = (ScreenUtils.getScreenWidth(getHostContext()) - imageSpace) / 4;
                int height = width * 25 / 18;
                holder.image.getLayoutParams().width = width;
                holder.image.getLayoutParams().height = height;
                convertView.setTag(holder);
            } else {
                holder = (ButtonViewHolder) convertView.getTag();
            }

            MallButtons model = getItem(position);
            ImageLoader2.loadImageWithCallbacks(ZlFragment.this.context, model.getImageUrl(), holder.image, R.mipmap.icon_bg_loading_btn, R.mipmap.icon_bg_loading_btn);
            return convertView;
        }

        class ButtonViewHolder {
            ImageView image;
        }

    }

    private View createHealthTitleView() {
        // With no headlines, null is returned and no headline floor is added.
        if (headlines == null) {
            return null;
        }
        View titleView = LayoutInflater.from(context).inflate(R.layout.hcv_home_health_title, floorContainer, false);
        HeadLineView headLineView = (HeadLineView) titleView.findViewById(R.id.healthTitleView);
        headLineView.setHeadlines(headlines);
        return titleView;
    }

    private void renderFloors(List<CmsModel.CmsFloor> floors) {
        // The list is kept so that appendFloor and createGroupView can read floors by floorIndex.
        this.floors = floors;

        if (floors == null || floors.size() == 0) {
            // A null or empty list hides the container without clearing the views it already
            // holds.
            floorContainer.setVisibility(View.GONE);
            return;
        }
        floorContainer.setVisibility(View.VISIBLE);
        // Old floor views are removed first, and appendFloor runs once per floor, so every floor
        // is built only when floorIndex starts at 0.
        floorContainer.removeAllViews();
        for (int i = 0; i < floors.size(); i++) {
            appendFloor();
        }

    }

    // 按 floorIndex 取下一个楼层，生成对应视图并追加到容器
    private void appendFloor() {
        // Chooses a builder by type code: 71 banner, 72 three-column buttons, 73 headline, 74
        // four-column buttons, 103 group icons, and any other type goes to CmsFloorViewFactory
        // with the floor's index. A builder that returns null adds no view, but floorIndex still
        // advances.
        if (floors == null || floorIndex < floors.size()) {
            CmsModel.CmsFloor floor = floors.get(floorIndex);
            View floorView = null;
            int floorType = floor.getType();
            if (floorType == 71) {
                floorView = createBannerView();
            } else if (floorType == 72) {
                floorView = createButtonsView(3);
            } else if (floorType == 73) {
                floorView = createHealthTitleView();
            } else if (floorType == 74) {
                floorView = createButtonsView(4);
            } else if (floorType == 103) {
                floorView = createGroupView();
            } else {
                floorView = CmsFloorViewFactory.createFloorView(floor, context, floorIndex, true);
            }

            if (floorView != null) {
                floorContainer.addView(floorView);
            }

            // Advanced only after the floor is built, so createGroupView reads the index of the
            // floor being built.
            floorIndex++;
        }
    }

    private View createGroupView() {
        if (floors != null) {
            // A new HomeGroupView is created for each group floor, with its icons from the current
            // floor.
            groupView = new HomeGroupView(getActivity());
            // Reads the floor at floorIndex, which appendFloor has not yet advanced.
            CmsModel.CmsFloor floor = floors.get(floorIndex);
            groupView.setIcons(HomeGroupView.GroupItem.fromCmsFloor(floor));
        }
        return groupView;
    }

    @Override
    protected void onRequestError(String error, String url) {
        // The error state is shown before the request is handed on.
        showRefreshError();
        // Passing the response back through onRequestSucceeded closes the pull-to-refresh header for a
        // failed home request as well.
        onRequestSucceeded(null, url);
    }

    private void showRefreshError() {
        // Made visible again before showing the error, since a successful load sets it to GONE.
        progressView.setVisibility(View.VISIBLE);
        progressView.showError();
    }

    @Override
    public void onPause() {
        super.onPause();
        // cmsView is static and may be null; its player is stopped at both pause and stop.
        if (cmsView != null) {
            cmsView.stopPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cmsView != null) {
            cmsView.stopPlayer();
        }
    }
}
