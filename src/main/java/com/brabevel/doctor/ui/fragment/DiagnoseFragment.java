/*
 * Builds a home screen as a pull-to-refresh list whose single header holds a looping carousel,
 * three fixed ad tiles, five shortcut tabs, and a label area made of a tab strip, a collapsible
 * grid and a ViewPager of per-label child fragments. initViews inflates that header, wires every
 * listener and calls loadData, which sends the carousel, ads and tag requests; onRequestSucceeded
 * then tells the responses apart by exact URL and fills adsEntities, adsDataList and labelList.
 * labelList is one list instance shared by the grid adapter and the pager adapter, so the grid and
 * the pager always show the same labels. Page changes go out over EventBus as PagerSelectEvent,
 * and a true LABEL_CHANGED preference read in onResume forces a fresh pull refresh.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DepartmentAdapter;
import com.brabevel.doctor.bean.ADListBean;
import com.brabevel.doctor.bean.AdsBean;
import com.brabevel.doctor.bean.HomeLabelBean;
import com.brabevel.doctor.bean.TagBean;
import com.brabevel.doctor.ui.activity.AskQuestionFirstStepActivity;
import com.brabevel.doctor.ui.activity.GuaHaoHospitalActivity;
import com.brabevel.doctor.ui.activity.NearbyDoctorsActivity;
import com.brabevel.doctor.ui.activity.NearbyHospitalActivity;
import com.brabevel.doctor.ui.activity.OrderActivity;
import com.brabevel.doctor.ui.activity.QuestionDetailActivity;
import com.brabevel.doctor.ui.activity.ReadingActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressFragment;
import com.brabevel.doctor.ui.widget.LooperViewPager;
import com.brabevel.doctor.ui.widget.NoScrollGridView;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshListView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.SearchActivity;
import com.brabevel.mall.base.ActivityRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for pager page changes, header clicks, item clicks and carousel clicks,
 * so all of those callbacks below read and write the same fields.
 */
public class DiagnoseFragment extends BasePullToListViewWithProgressFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, LooperViewPager.OnPagerClickListener {

    /**
     * Set in onAttach and used for inflation, toasts, preferences and analytics everywhere below,
     * so none of that may run before the fragment is attached.
     */
    private Context context6;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private SimpleAdapter simpleAdapter;
    /**
     * The trailing braces create an anonymous ArrayList subclass, which behaves as a plain list;
     * it holds the one placeholder row added in initViews.
     */
    private List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>() {
    };
    /**
     * The one row given to the SimpleAdapter; the adapter is told to read key "" from it, not the
     * "123" key stored here.
     */
    private HashMap<String, String> dataMap = new HashMap<>();
    private NoScrollGridView labelGridView;
    private PagerSlidingTabStrip tabStrip;
    private DepartmentAdapter gridAdapter;
    private ViewPager labelViewPager;
    /**
     * The same instance is handed to both DepartmentAdapter and LabelPagerAdapter2, so it must be
     * changed in place (removeAll/addAll) and never reassigned, or the adapters would keep showing
     * the old list.
     */
    private List<HomeLabelBean.LableContent> labelList;
    //如果没有任何标签
    private TextView noLabelNotifiTv;//没有任何关注标签
    private TextView tabNearby, tabConsult, tabRegistration, tabDoctor, tabReading;
    private ImageView adsImg1, adsImg2, adsImg3;
    private TextView ads1Tv, ads2Tv, ads3Tv;
    /**
     * Carousel entries kept in the same order as the image URLs given to the looper, so a carousel
     * click position indexes straight into this list.
     */
    private List<ADListBean.AdsEntity> adsEntities = new ArrayList<>();

    private LocalBroadcastManager broadcastManager;
    /**
     * Bundle keys under which LabelPagerAdapter2 passes a label's id, its name and its page index
     * to each HomeListViewFragment.
     */
    public static String labelIdKey = "FRAGMENT_LABLE_ID";
    public static String labelNameKey = "FRAGMENT_LABLE_NAME";
    public static String pagerIndexKey = "FRAGMNET_PAGER_INDEX";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as context6 for the rest of the fragment; it stays null until the fragment is
        // attached.
        this.context6 = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view lookup and the first data load happen here, once the fragment's layout has
        // been inflated.
        initViews(view);
    }

    @Override
    public void onPagerClick(int position) {
        // Guards the index into adsEntities: with 3 entries, positions 0 to 2 pass and position 3
        // returns without doing anything, as does any click while the list is empty.
        if (adsEntities.size() == 0 || position > adsEntities.size() -1) {
            return;
        }
        // The type is joined to an empty string and parsed back, so it works whether getType
        // yields a number or a numeric string; a non-numeric value throws NumberFormatException
        // here.
        int jump_type = Integer.parseInt(adsEntities.get(position).getType() + "");
        ADListBean.AdsEntity entity = adsEntities.get(position);
        // Types 1, 19, 20, 21 and any unlisted type open the web view with an empty title, types 4
        // and 26 open it with a fixed title, type 2 opens a question by target id, and type 50
        // goes through ActivityRouter using the target id and image path instead of the link.
        switch (jump_type){
            case 1:
                startActivity(WebViewActivity.createIntent(getActivity(), entity.getLink(), "", jump_type, entity.getTarget_id()));
                break;
            case 2://问题详情
                startActivity(QuestionDetailActivity.createIntent(getActivity(), entity.getTarget_id()));
                break;
            case 4:
                startActivity(WebViewActivity.createIntent(getActivity(), entity.getLink(), "活动详情", jump_type, entity.getTarget_id()));
                break;
            case 19:
                startActivity(WebViewActivity.createIntent(getActivity(), entity.getLink(), "", jump_type, entity.getTarget_id()));
                break;
            case 20:
                startActivity(WebViewActivity.createIntent(getActivity(), entity.getLink(), "", jump_type, entity.getTarget_id()));
                break;
            case 21:
                startActivity(WebViewActivity.createIntent(getActivity(), entity.getLink(), "", jump_type, entity.getTarget_id()));
                break;
            case 26://症状详情
                startActivity(WebViewActivity.createIntent(getActivity(), entity.getLink(), "症状详情", jump_type, entity.getTarget_id()));
                break;
            case 50:
                ActivityRouter.openUrl(context6, entity.getTarget_id(), entity.getImage_path());
                break;
            default:
                startActivity(WebViewActivity.createIntent(getActivity(), entity.getLink(), "", jump_type, entity.getTarget_id()));
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gz_diagnose_layout;
    }

    /**
     * Sizes the label pager to one row more than asked; for example setPagerHeight(2) gives 3 ×
     * dip2px(87), which is 783 px at a density of 3.0.
     */
    public void setPagerHeight(int size) {
        size += 1;
        int item_height = ScreenUtils.dip2px(context6, 87.0f);
        int height = size * item_height;

        // These are LinearLayout params and they replace the pager's existing ones, so the pager's
        // parent must be a LinearLayout for the height to take effect.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        labelViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Data for the three fixed ad tiles; entries 0, 1 and 2 belong to tiles 1, 2 and 3, and
     * AdTouchListener reads them when a tile is released.
     */
    private List<AdsBean.DataEntity> adsDataList = new ArrayList<>();
    /**
     * Written by the handler from any non-negative message code.
     */
    private int tagSource = 0;

    /**
     * Shared by the more-labels toggle, grid item clicks and the subscribe response; each of them
     * replaces it before use.
     */
    private RotateAnimation rotateAnimation;

    private ImageView moreLabelBtn;
    /**
     * Gives the same press-to-90% feedback as AdTouchListener, but it returns false so the view's
     * own click handling still receives the events.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Reads the view's grandparent, so the view must be nested at least two levels deep or
            // this throws.
            ViewParent parent = v.getParent().getParent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();

                    // Shrinks the view to 90% around its centre over 200 ms; fillAfter keeps it
                    // shrunk until UP or CANCEL plays the reverse scale.
                    ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    v.startAnimation(animation);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Measures the distance moved from the down point in touchDownX and
                    // touchDownY, fields this listener shares with AdTouchListener.
                    float mx = Math.abs((event.getX() - touchDownX));
                    float my = Math.abs((event.getY() - touchDownY));
                    if (mx > my) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ScaleAnimation animation2 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation2.setFillAfter(true);
                    animation2.setDuration(200);
                    v.startAnimation(animation2);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    ScaleAnimation animation3 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation3.setFillAfter(true);
                    animation3.setDuration(200);
                    v.startAnimation(animation3);

                    break;
            }
            return false;
        }
    };

    /**
     * Keeps the raw body of the latest tag-list response, which is then parsed into HomeLabelBean.
     */
    private String tagJson;
    private RelativeLayout tabStripLayout;
    private TextView selectLabelBtn;//选择您所关心的标签(筛选没有关注任何标签时)
    private LabelPagerAdapter2 pagerAdapter;
    /**
     * loadData sends the tag-list request only while this is false; onResume and a successful tag
     * response both set it back to false.
     */
    private boolean tagLoaded;
    /**
     * One fifth of the screen width; for example a 1080 px screen gives 216.
     */
    private int itemWidth;
    private int screenWidth;

    private void initViews(View view) {
        ((LinearLayout) view.findViewById(R.id.search_main_layout)).setOnClickListener(this);

        screenWidth = screenWidth = ScreenUtils.getScreenWidth(context6);
        itemWidth = screenWidth / 5;

        // The header is inflated with no parent and later added as a non-selectable list header,
        // so the carousel, tabs, ads and label area all scroll with the list.
        View header = LayoutInflater.from(context6).inflate(R.layout.gz_diagnose_list_head_layout, null);
        noLabelNotifiTv = (TextView) header.findViewById(R.id.no_label_notifi_tv);
        tabStripLayout = (RelativeLayout) header.findViewById(R.id.tabstrip_layout);
        selectLabelBtn = (TextView) header.findViewById(R.id.select_label_btn);
        personalNotifiTv = (TextView) header.findViewById(R.id.personal_notifi_tv);
        exchangeTv = (TextView) header.findViewById(R.id.exchange_tv);
        settingBtn = (ImageView) header.findViewById(R.id.setting_btn);
        tabNearby = (TextView) header.findViewById(R.id.tab_nearby);
        tabConsult = (TextView) header.findViewById(R.id.tab_consult);
        tabRegistration = (TextView) header.findViewById(R.id.tab_registration);
        tabDoctor = (TextView) header.findViewById(R.id.tab_doctor);
        tabReading = (TextView) header.findViewById(R.id.tab_reading);

        selectLabelBtn.setOnClickListener(this);
        personalNotifiTv.setOnClickListener(this);
        exchangeTv.setOnClickListener(this);
        settingBtn.setOnClickListener(this);

        // The carousel; its click callback is registered at the end of this method, after the data
        // load has been started.
        looperViewPager = (LooperViewPager) header.findViewById(R.id.loop_vp);
        adsImg1 = (ImageView) header.findViewById(R.id.ads_img1);
        adsImg2 = (ImageView) header.findViewById(R.id.ads_img2);
        adsImg3 = (ImageView) header.findViewById(R.id.ads_img3);
        ads1Layout = (FrameLayout) header.findViewById(R.id.ads1_layout);
        ads2Layout = (FrameLayout) header.findViewById(R.id.ads2_layout);
        ads3Layout = (FrameLayout) header.findViewById(R.id.ads3_layout);

        ads1Tv = (TextView) header.findViewById(R.id.ads1_tv);
        ads2Tv = (TextView) header.findViewById(R.id.ads2_tv);
        ads3Tv = (TextView) header.findViewById(R.id.ads3_tv);

        tabNearby.setOnClickListener(this);
        tabConsult.setOnClickListener(this);
        tabRegistration.setOnClickListener(this);
        tabDoctor.setOnClickListener(this);
        tabReading.setOnClickListener(this);
        // Each tile gets its own listener holding a 1-based index, and that index picks which
        // adsDataList entry the tile opens.
        ads1Layout.setOnTouchListener(new AdTouchListener(1));
        ads2Layout.setOnTouchListener(new AdTouchListener(2));
        ads3Layout.setOnTouchListener(new AdTouchListener(3));
        moreLabelBtn = (ImageView) header.findViewById(R.id.more_lable_btn);
        moreLabelBtn.setOnClickListener(this);

        refreshListView = getPullToRefreshListView();
        labelGridView = (NoScrollGridView) header.findViewById(R.id.label_gv);
        tabStrip = (PagerSlidingTabStrip) header.findViewById(R.id.lable_tabstrip);
        labelViewPager = (ViewPager) header.findViewById(R.id.lable_viewpager);
        // Lets onPageSelected keep the grid selection, currentPage3 and the EventBus event in step
        // with swipes.
        labelViewPager.addOnPageChangeListener(this);

        listView = refreshListView.getRefreshableView();
        // Added before the adapter is set below; on older platform versions ListView refuses
        // headers added after an adapter. Passing false keeps the header from being selectable.
        listView.addHeaderView(header, null, false);
        refreshListView.setOnItemClickListener(this);

        //设置刷新模式
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //上拉下拉监听
        refreshListView.setOnRefreshListener(this);
        // Gives the list exactly one body row below the header, which makes it tall enough to
        // scroll and pull.
        dataMap.put("123", "1234523");

        dataList.add(dataMap);

        simpleAdapter = new SimpleAdapter(context6, dataList, R.layout.gz_home_item, new String[]{""}, new int[]{R.id.item_tv});
        labelList = new ArrayList<>();
        gridAdapter = new DepartmentAdapter(context6, labelList);
        // Uses the child fragment manager, so the per-label fragments live and die with this
        // fragment.
        pagerAdapter = new LabelPagerAdapter2(getChildFragmentManager(), labelList);
        labelViewPager.setAdapter(pagerAdapter);
        labelGridView.setAdapter(gridAdapter);
        labelGridView.setOnItemClickListener(this);
        refreshListView.setAdapter(simpleAdapter);

        // The flag defaults to true when it has never been stored. The header then starts in the
        // choose-your-labels state until the tag response sets the real state from tag_source.
        boolean needDelay = PreferenceUtils.getBoolean(context6, "is_first_open_app", true);
        if (needDelay) {
            noLabelNotifiTv.setVisibility(View.VISIBLE);
            personalNotifiTv.setText("选择你所关心的内容");
            settingBtn.setVisibility(View.GONE);
            selectLabelBtn.setVisibility(View.VISIBLE);
            exchangeTv.setVisibility(View.GONE);
            tabStripLayout.setVisibility(View.GONE);
        }
        // Starts all three requests; their results arrive in onRequestSucceeded or onRequestError.
        loadData();//初始化数据
        looperViewPager.setOnPagerClickLisenter(this);
        // Must come after the looper has been looked up above, since it is a method call on that
        // view.
        looperViewPager.setPointPosition(2);
    }

    @Override
    protected boolean canPullFromStart() {
        return true;
    }

    @Override
    protected boolean canPullFromEnd() {
        return false;
    }

    /**
     * Index of the last selected label page, written by onPageSelected and sent as text when the
     * exchange button is tapped.
     */
    public int currentPage3;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the settings button and the first-time select button open OrderActivity; only
            // the first-time one records an analytics event.
            case R.id.setting_btn://个人定制二次进入
                startActivity(new Intent(context6, OrderActivity.class));
                break;
            case R.id.select_label_btn://个人定制首次进入
                startActivity(new Intent(context6, OrderActivity.class));
                DataCollector.onEvent(context6, "choose_care");
                break;
            case R.id.exchange_tv:
                // Posts the page index as a String with a trailing space, for example page 2
                // becomes "2 ", so subscribers must parse that exact form.
                EventBus.getDefault().post(new String(currentPage3 + " "));
                DataCollector.onEvent(context6, "change");
                break;
            // Toggles the label grid; the arrow turns 0→180° when the grid opens and 180→360° when
            // it closes, and fillAfter holds the final angle.
            case R.id.more_lable_btn:
                if (labelGridView.isShown()) {
                    rotateAnimation = new RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    labelGridView.setVisibility(View.GONE);
                } else {
                    rotateAnimation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    labelGridView.setVisibility(View.VISIBLE);
                }
                rotateAnimation.setDuration(200);
                rotateAnimation.setFillAfter(true);
                moreLabelBtn.startAnimation(rotateAnimation);
                break;
            case R.id.search_et://搜索
            case R.id.search_main_layout://搜索
                startActivity(new Intent(getActivity(), SearchActivity.class));
                DataCollector.onEvent(context6, "index_search");
                break;
            case R.id.tab_nearby:
                startActivity(NearbyHospitalActivity.createIntent(context6));
                DataCollector.onEvent(context6, "index_nearby");
                break;
            case R.id.tab_consult:
                DataCollector.onEvent(context6, "index_ask");
                startActivity(new Intent(getActivity(), AskQuestionFirstStepActivity.class));
                break;
            case R.id.tab_registration:
                DataCollector.onEvent(context6, "index_register");
                startActivity(GuaHaoHospitalActivity.createIntent(getActivity()));
                break;
            case R.id.tab_doctor:
                DataCollector.onEvent(context6, "index_vip");
                startActivity(new Intent(getActivity(), NearbyDoctorsActivity.class));
                break;
            case R.id.tab_reading:
                startActivity(new Intent(getActivity(), ReadingActivity.class));
                break;
            // Joins all label ids with commas and no trailing comma; for example ids 3, 7, 9 give
            // "3,7,9", and an empty list gives "". The response is handled in the subscribe branch
            // of onRequestSucceeded.
            case R.id.sub_btn:
                Map<String, String> info1_1 = new HashMap<>();
                StringBuffer sb1 = new StringBuffer();
                for (int i = 0; i < labelList.size(); i++) {
                    if (i == labelList.size() - 1) {
                        sb1.append(labelList.get(i).getId() + "");
                    } else {
                        sb1.append(labelList.get(i).getId() + ",");
                    }
                }
                info1_1.put("user_id", getLoginUserId());
                info1_1.put("tag_id", sb1.toString());
                info1_1.put("imei", ScreenUtils.getImei(getActivity()));
                info1_1.put("is_reset", "1");
                sendRequest(1, "http://appu1.api.example/AppApi/api1_5/UCenter/subscribeTag", info1_1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Views without a tag under R.string.key_tag skip the cast, so untagged rows do not throw.
        Object item = view.getTag(R.string.key_tag);
        if (item != null) {
            int v_id = ((HomeLabelBean.LableContent) item).getId();
            String v_name = ((HomeLabelBean.LableContent) item).getTag_name();
        }
        labelViewPager.setCurrentItem(position);
        gridAdapter.selectPosition(position);
        gridAdapter.notifyDataSetChanged();
        labelGridView.setVisibility(View.GONE);
        rotateAnimation = new RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        moreLabelBtn.startAnimation(rotateAnimation);
    }

    @Override
    public void onResume() {
        // LABEL_CHANGED defaults to false. When it is true, the tags are fetched again because
        // tagLoaded is reset before the refresh.
        boolean labelChanged = PreferenceUtils.getBoolean(context6, labelChangedAction, false);
        if (labelChanged) {
            tagLoaded = false;
            listView.smoothScrollToPosition(0);
            // The refresh is posted 800 ms later rather than started at once, so the scroll back
            // to the top has time to play first.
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
    protected void onRequestSucceeded(String response, String url) {
        if (url.equals("http://appu1.api.example/AppApi/api1_5/Index/getCarouselList")) {
            ADListBean bean = JSONHelper.getObject(response, ADListBean.class);
            // The carousel is replaced only when the response has at least one entry; a null or
            // empty result leaves the previous images and entries in place.
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                // Calling removeAll with the list itself empties it, so old entries cannot pile up
                // across refreshes.
                adsEntities.removeAll(adsEntities);
                List<String> list = new ArrayList<String>();
                for (ADListBean.AdsEntity e : bean.getData()) {
                    list.add(e.getImage_path());
                    adsEntities.add(e);
                }
                // Images are passed in the order adsEntities was filled, which keeps click
                // positions matched to entries.
                looperViewPager.setImageUrls(list, null, false, R.mipmap.icon_bg_loading_ad);
            }
        } else if (url.equals("http://appu1.api.example/AppApi/api1_5/index/getAdsList")) {
            // Any exception here, including a null bean or null data, ends in the failure toast
            // and leaves the tiles as they were.
            try {
                AdsBean adsBean = JSONHelper.getObject(response, AdsBean.class);
                if (adsBean.getCode() == 200) {
                    PreferenceUtils.clearPreferences(context6, "INDEX_PAGE");
                    if (adsBean.getData().size() > 0) {
                        if (adsDataList.size() > 0) {
                            adsDataList.removeAll(adsDataList);
                        }
                        adsDataList.addAll(adsBean.getData());
                        // Only entries 0 to 2 are drawn, into tiles 1 to 3; extra entries stay in
                        // adsDataList, and a tile with no matching entry keeps its previous image
                        // and label.
                        for (int i = 0; i < adsBean.getData().size(); i++) {
                            if (i == 0) {
                                ImageLoader2.loadImageWithCallbacks(context6, adsBean.getData().get(i).getImage(), adsImg1, R.mipmap.icon_bg_loading_small, R.mipmap.icon_bg_loading_small);
                                // The tile's badge text is shown only when icon_text is non-empty
                                // and is hidden otherwise, so a stale badge from a previous load
                                // never stays visible.
                                if (StringUtils.isNotEmpty(adsBean.getData().get(i).getIcon_text())) {
                                    ads1Tv.setVisibility(View.VISIBLE);
                                    ads1Tv.setText(adsBean.getData().get(i).getIcon_text());
                                } else {
                                    ads1Tv.setVisibility(View.GONE);
                                }

                            }
                            if (i == 1) {
                                ImageLoader2.loadImageWithCallbacks(context6, adsBean.getData().get(i).getImage(), adsImg2, R.mipmap.bg_ads_3, R.mipmap.bg_ads_3);
                                if (StringUtils.isNotEmpty(adsBean.getData().get(i).getIcon_text())) {
                                    ads2Tv.setVisibility(View.VISIBLE);
                                    ads2Tv.setText(adsBean.getData().get(i).getIcon_text());
                                } else {
                                    ads2Tv.setVisibility(View.GONE);
                                }
                            }
                            if (i == 2) {
                                ImageLoader2.loadImageWithCallbacks(context6, adsBean.getData().get(i).getImage(), adsImg3, R.mipmap.bg_ads_3, R.mipmap.bg_ads_3);
                                if (StringUtils.isNotEmpty(adsBean.getData().get(i).getIcon_text())) {
                                    ads3Tv.setVisibility(View.VISIBLE);
                                    ads3Tv.setText(adsBean.getData().get(i).getIcon_text());
                                } else {
                                    ads3Tv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ToastUtil.showToast(context6, "加载广告失败");
            }
        } else if ("http://appu1.api.example/AppApi/api1_5/UCenter/subscribeTag".equals(url)) {
            // A null bean throws inside the try block below and ends in the same failure toast as
            // a non-200 code.
            TagBean bean = JSONHelper.getObject(response, TagBean.class);
            try {
                if (bean.getCode() == 200) {
                    ToastUtil.showToast(context6, "订阅标签成功");
                    // After a successful subscription, the list refreshes 800 ms later so the new
                    // labels are loaded.
                    refreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.setRefreshing();
                        }
                    }, 800);
                    //隐藏列表
                    rotateAnimation = new RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    labelGridView.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(context6, "订阅标签失败");
                }
            } catch (Exception e) {
                ToastUtil.showToast(context6, "订阅标签失败");
            }
        } else if ("http://appu1.api.example/AppApi/api1_5/index/getIndexTagList".equals(url)) {
            tagJson = response;
            try {
                HomeLabelBean labelBean;
                labelBean = JSONHelper.getObject(tagJson, HomeLabelBean.class);
                // A null bean or a non-200 code goes to the handler as -1, which shows the failure
                // toast; exceptions take the same path.
                if (labelBean != null && labelBean.getCode() == 200) {
                    tagLoaded = false;
                    Message msg = new Message();
                    msg.what = labelBean.getData().getTag_source();
                    if (labelBean.getData().getData() != null) {
                        if (labelBean.getData().getData().size() > 0) {
                            // Cached fragments are dropped together with the old labels, so each
                            // position builds a new fragment for its new label instead of reusing
                            // the old one.
                            if (labelList.size() > 0) {
                                labelList.removeAll(labelList);
                                pagerAdapter.clearFragments();
                            }
                            PreferenceUtils.clearPreferences(context6, "INDEX_PAGE");
                            labelList.addAll(labelBean.getData().getData());
                            // Because getItemPosition always returns POSITION_NONE, this rebuilds
                            // every page.
                            pagerAdapter.notifyDataSetChanged();
                        }
                        // Picks the header state: 0 shows the choose prompt, 1 shows suggested
                        // labels without settings, 2 shows the user's own labels with settings and
                        // exchange buttons, and any other value leaves the header unchanged.
                        int tagSource = labelBean.getData().getTag_source();
                        if (tagSource == 0) {
                            noLabelNotifiTv.setVisibility(View.VISIBLE);
                            personalNotifiTv.setText("选择你所关心的内容");
                            settingBtn.setVisibility(View.GONE);
                            selectLabelBtn.setVisibility(View.VISIBLE);
                            exchangeTv.setVisibility(View.GONE);
                            tabStripLayout.setVisibility(View.GONE);
                            // Returns early, so for tag_source 0 the pager is not bound, the grid
                            // is not notified, LABEL_CHANGED is not cleared and the super call at
                            // the end is skipped.
                            return;
                        } else if (tagSource == 1) {
                            noLabelNotifiTv.setVisibility(View.GONE);
                            personalNotifiTv.setText("你可能关心");
                            settingBtn.setVisibility(View.GONE);
                            selectLabelBtn.setVisibility(View.GONE);
                            tabStripLayout.setVisibility(View.VISIBLE);
                            exchangeTv.setVisibility(View.GONE);
                        } else if (tagSource == 2) {
                            noLabelNotifiTv.setVisibility(View.GONE);
                            personalNotifiTv.setText("你关心的");
                            settingBtn.setVisibility(View.VISIBLE);
                            selectLabelBtn.setVisibility(View.GONE);
                            exchangeTv.setVisibility(View.VISIBLE);
                            tabStripLayout.setVisibility(View.VISIBLE);
                        }
                        gridAdapter.notifyDataSetChanged();
                        // Binds the strip only after the labels are in place, so the tab titles
                        // come from getPageTitle with the new data.
                        tabStrip.setViewPager(labelViewPager);
                        //适配标签ViewPager高度
                        setPagerHeight(2);

                        // Keeps one page on each side of the current one alive.
                        labelViewPager.setOffscreenPageLimit(1);
                        labelViewPager.setCurrentItem(0);
                        // Posted with no delay through the handler, so the event fires after the
                        // current work, once page 0 has been set; this tells page 0's listeners
                        // that it is selected even when no swipe has happened.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PagerSelectEvent event = new PagerSelectEvent();
                                event.setPosition(0);
                                event.setFlag(true);
                                EventBus.getDefault().post(event);
                            }
                        }, 0l);
                        gridAdapter.selectPosition(0);
                        // Clears the flag read in onResume, so coming back to this screen does not
                        // refresh again until the flag is set once more.
                        PreferenceUtils.putBoolean(context6, "LABEL_CHANGED", false);
                    }
                } else {
                    handler.sendEmptyMessage(-1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(-1);
            }
        }
        super.onRequestSucceeded(response, url);
    }

    /**
     * Created in a field initializer without a Looper, so it uses the looper of the thread that
     * builds the fragment. -1 is reserved for failure, and every other code is stored as
     * tagSource.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                ToastUtil.showToast(context6, "获取个人定制标签失败");
            } else {
                tagSource = msg.what;
            }
        }
    };
    private FrameLayout ads1Layout;
    private FrameLayout ads2Layout;
    private FrameLayout ads3Layout;
    private LooperViewPager looperViewPager;
    private TextView personalNotifiTv;
    private TextView exchangeTv;
    private ImageView settingBtn;

    @Override
    public void onPageSelected(int position) {
        // currentPage3 is updated first because the posted runnable reads it when it runs; after
        // fast swipes, each event carries the latest page.
        currentPage3 = position;
        gridAdapter.selectPosition(position);
        gridAdapter.notifyDataSetChanged();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PagerSelectEvent event = new PagerSelectEvent();
                event.setPosition(currentPage3);
                event.setFlag(true);
                EventBus.getDefault().post(event);
            }
        }, 0l);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Consumes every touch (returns true), so the tile navigates only when the release animation
     * ends, and a CANCEL restores the size without navigating.
     */
    private class AdTouchListener implements View.OnTouchListener {
        private int adIndex;

        public AdTouchListener(int index) {
            this.adIndex = index;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The grandparent looked up here is the same view the shared touchListener uses, so
            // the same nesting depth is required.
            ViewParent parent = v.getParent().getParent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();

                    ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    v.startAnimation(animation);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float mx = Math.abs((event.getX() - touchDownX));
                    float my = Math.abs((event.getY() - touchDownY));
                    if (mx > my) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    ScaleAnimation animation2 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation2.setFillAfter(true);
                    animation2.setDuration(200);
                    animation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Each tile checks that adsDataList is long enough for its entry; tile
                            // 3, for example, needs at least three entries, so a tile with no data
                            // does nothing on release.
                            if (adsDataList.size() > 0 && adIndex == 1) {
                                DataCollector.onEvent(context6, "ad_left");
                                // Type 1 opens a question by target id. Any other type opens the
                                // web view with the ad title and type 18, but only when a link is
                                // present.
                                if (adsDataList.get(0).getType() == 1) {
                                    startActivity(QuestionDetailActivity.createIntent(context6, adsDataList.get(0).getTarget_id()));
                                } else {
                                    if (StringUtils.isNotEmpty(adsDataList.get(0).getLink()))
                                        startActivity(WebViewActivity.createIntent(getActivity(), adsDataList.get(0).getLink(), adsDataList.get(0).getTitle(), 18, adsDataList.get(0).getTarget_id()));
                                }
                            }
                            if (adsDataList.size() > 1 && adIndex == 2) {
                                DataCollector.onEvent(context6, "ad_right1");
                                if (adsDataList.get(1).getType() == 1) {
                                    startActivity(QuestionDetailActivity.createIntent(context6, adsDataList.get(1).getTarget_id()));
                                } else {
                                    if (StringUtils.isNotEmpty(adsDataList.get(1).getLink()))
                                        startActivity(WebViewActivity.createIntent(getActivity(), adsDataList.get(1).getLink(), adsDataList.get(1).getTitle(), 18, adsDataList.get(1).getTarget_id()));
                                }
                            }
                            if (adsDataList.size() > 2 && adIndex == 3) {
                                DataCollector.onEvent(context6, "ad_right2");
                                if (adsDataList.get(2).getType() == 1) {
                                    startActivity(QuestionDetailActivity.createIntent(context6, adsDataList.get(2).getTarget_id()));
                                } else {
                                    if (StringUtils.isNotEmpty(adsDataList.get(2).getLink()))
                                        startActivity(WebViewActivity.createIntent(getActivity(), adsDataList.get(2).getLink(), adsDataList.get(2).getTitle(), 18, adsDataList.get(2).getTarget_id()));
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    v.startAnimation(animation2);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    ScaleAnimation animation3 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation3.setFillAfter(true);
                    animation3.setDuration(200);
                    v.startAnimation(animation3);
                    break;
            }
            return true;
        }
    }

    /***
     * Pager Inner Adapter
     */
    private class LabelPagerAdapter2 extends FragmentStatePagerAdapter {
        /**
         * Backed by the shared labelList, so the page count and titles always follow whatever
         * onRequestSucceeded last put there.
         */
        private List<HomeLabelBean.LableContent> labels;
        /**
         * Maps each position to the fragment built for it. The map must be cleared whenever the
         * labels change, or a position would keep showing the fragment built for its old label.
         */
        private Map<Integer, Fragment> fragmentCache = new HashMap<>();

        public LabelPagerAdapter2(FragmentManager fm, List<HomeLabelBean.LableContent> labels) {
            super(fm);
            this.labels = labels;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as changed, so notifyDataSetChanged destroys and rebuilds
            // all pages.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            fragment = fragmentCache.get(position);
            if (fragment == null) {
                fragment = HomeListViewFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt(labelIdKey, labels.get(position).getId());
                bundle.putString(labelNameKey, labels.get(position).getTag_name());
                bundle.putInt(pagerIndexKey, position);
                fragment.setArguments(bundle);
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        public void clearFragments() {
            fragmentCache.clear();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Yields null instead of throwing when the position is out of range or the label's
            // name is null.
            String s = null;
            try {
                s = labels.get(position).getTag_name().toString();
            } catch (Exception e) {
            }
            return s;
        }

        @Override
        public int getCount() {
            // Yields 0 when the label list is null.
            int size = 0;
            try {
                size = labels.size();
            } catch (Exception e) {
            }
            return size;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }


    /**
     * The same preference key that onResume reads and the tag response clears.
     */
    public static final String labelChangedAction = "LABEL_CHANGED";

    /**
     * Down coordinates shared by touchListener and every AdTouchListener; each press overwrites
     * them.
     */
    float touchDownX;
    float touchDownY;

    @Override
    protected synchronized void onPullDownToRefresh() {
        // Every pull from the top reloads the carousel and the ads, and reloads the tags only
        // while tagLoaded is false.
        super.onPullDownToRefresh();
        loadData();
    }

    @Override
    protected boolean hasMessageDot() {
        return true;
    }

    /**
     * Posted on EventBus with the selected page and flag set to true; this fragment never sets
     * value.
     */
    public static class PagerSelectEvent {

        private int position;

        private int value;

        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Fires three requests in a row, and each response is dispatched by its URL in
     * onRequestSucceeded. The carousel and ads requests are signed without user data, while the
     * tag request uses a user-aware token.
     */
    private void loadData() {
        Map<String, String> info3 = new HashMap<>();
        info3.put("position", "1");
        info3.put("token", AppUtil.buildSign());
        sendRequest(0, "http://appu1.api.example/AppApi/api1_5/Index/getCarouselList", info3);

        Map<String, String> map = new HashMap<>();
        // Requests ads for three position ids, one id for each of the three tiles filled later.
        map.put("position_id", "40,41,42");
        map.put("token", AppUtil.buildSign());
        sendRequest(0, "http://appu1.api.example/AppApi/api1_5/index/getAdsList", map);

        Map<String, String> info = new HashMap<>();
        info.put("imei", ScreenUtils.getImei(getActivity()));
        // A logged-out user is sent as user_id "0", so the tag list can still be requested.
        if (isLoggedIn()) {
            info.put("user_id", getLoginUserId());
        } else {
            info.put("user_id", "0");
        }
        info.put("token", AppUtil.buildSignWithUser(context6));
        // The parameter map is always built, but the tag request is sent only while tagLoaded is
        // false.
        if (!tagLoaded) {
            sendRequest(0, "http://appu1.api.example/AppApi/api1_5/index/getIndexTagList", info);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the same INDEX_PAGE preferences that are also cleared when new ads or labels
        // arrive.
        PreferenceUtils.clearPreferences(context6, "INDEX_PAGE");
    }

    @Override
    protected void onRequestError(String result, String url) {
        super.onRequestError(result, url);
        // A result of exactly "-1" shows the network warning; any other result, or an empty one,
        // shows the generic failure toast.
        if (StringUtils.isNotEmpty(result)) {
            if (result.equals("-1")) {
                ToastUtil.showToast(context6, "网络异常，请检查你的网络");
            } else {
                ToastUtil.showToast(context6, "数据加载失败");
            }
        } else {
            ToastUtil.showToast(context6, "数据加载失败");
        }
    }
}
