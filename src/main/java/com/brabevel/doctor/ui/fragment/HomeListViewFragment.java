/*
 * Shows one pager page of label-related content inside a parent DiagnoseFragment. The label id,
 * label name and page index come from the fragment arguments. The list is filled from that page's
 * cached JSON or, if none, from a network request; both paths end in parseResponse. parseResponse
 * saves good responses, refills the list, reveals shortcut buttons and, when this page is the
 * selected one, tells the parent how tall the pager should be. EventBus string events reload the
 * matching page, and pager-select events record which page is current. The fragment registers on
 * EventBus when its view is built and unregisters in onDestroy.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.HomeListAdapter;
import com.brabevel.doctor.bean.HomeListBean;
import com.brabevel.doctor.ui.activity.BaikeListActivity;
import com.brabevel.doctor.ui.activity.DiseaseDoctorActivity;
import com.brabevel.doctor.ui.activity.DiseaseHospitalActivity;
import com.brabevel.doctor.ui.activity.FamousDoctorDiseaseActivity;
import com.brabevel.doctor.ui.activity.QuestionDetailActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.map.LocationUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListViewFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, Progressly.OnRefreshClickListener {

    private ListView listView;
    private Context context;
    private HomeListAdapter adapter;
    private List<HomeListBean.DataEntity.DataContent> items;
    /**
     * Label id sent as tag_id in requests, passed to the encyclopedia screen and logged as tab_id
     * in click events.
     */
    private int tagId;
    private String diseaseName;
    private TextView baikeButton;
    private TextView hospitalButton;
    private TextView doctorButton;
    private TextView diagnosisButton;
    private TextView mallButton;
    /**
     * This page's index in the parent pager; it is also the preferences key for this page's cached
     * response.
     */
    private int tabId;
    private Progressly progressView;
    private String cachedJson;
    private LinearLayout tabLayout;
    private int lastLoadedTab;
    /**
     * Index of the page last reported by a PagerSelectEvent. It starts at 0, so page 0 counts as
     * selected before any event arrives.
     */
    private int currentTabId;
    private TextView emptyText;
    /**
     * A quarter of the screen width, used as the fixed width of four shortcut buttons.
     */
    private int itemWidth;
    private int screenWidth;

    public static HomeListViewFragment newInstance() {
        return new HomeListViewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Values are read only when the label id key is present; otherwise tagId and tabId stay 0
        // and the page uses cache key "0".
        if (getArguments() != null) {
            if (getArguments().containsKey(DiagnoseFragment.labelIdKey)) {
                tagId = getArguments().getInt(DiagnoseFragment.labelIdKey);
                diseaseName = getArguments().getString(DiagnoseFragment.labelNameKey);
                tabId = getArguments().getInt(DiagnoseFragment.pagerIndexKey);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The guard keeps a recreated view from registering the same fragment twice, since
        // unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.gz_home_listview, container, false);

        tabLayout = (LinearLayout) view.findViewById(R.id.tab_layout);
        emptyText = (TextView) view.findViewById(R.id.no_list_tv);

        listView = (ListView) view.findViewById(R.id.listview);
        baikeButton = (TextView) view.findViewById(R.id.baike_btn);
        hospitalButton = (TextView) view.findViewById(R.id.hospital_btn);
        doctorButton = (TextView) view.findViewById(R.id.doctor_btn);
        diagnosisButton = (TextView) view.findViewById(R.id.diagnosis_btn);
        mallButton = (TextView) view.findViewById(R.id.mall_btn);
        progressView = (Progressly) view.findViewById(R.id.progress);

        screenWidth = ScreenUtils.getScreenWidth(context);
        // Integer division, for example a 1080 px screen gives 270 px per button.
        itemWidth = screenWidth / 4;

        // One params object is shared by four buttons; the diagnosis button keeps its layout
        // width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        baikeButton.setLayoutParams(params);
        hospitalButton.setLayoutParams(params);
        doctorButton.setLayoutParams(params);
        mallButton.setLayoutParams(params);

        listView.setOnItemClickListener(this);

        baikeButton.setOnClickListener(this);
        hospitalButton.setOnClickListener(this);
        doctorButton.setOnClickListener(this);
        diagnosisButton.setOnClickListener(this);
        mallButton.setOnClickListener(this);

        items = new ArrayList<HomeListBean.DataEntity.DataContent>();
        adapter = new HomeListAdapter(context, items);
        listView.setAdapter(adapter);
        // onResume reads the cache again before using it, so this value is replaced there when the
        // list is empty.
        cachedJson = loadCache(tabId);
        progressView.setOnRefreshClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (items == null) {
            items = new ArrayList<HomeListBean.DataEntity.DataContent>();
        }
        // Loading happens only while the list is empty, so returning to a page that already shows
        // items triggers no reload.
        if (items.size() <= 0) {
            cachedJson = loadCache(tabId);
            // With no cache, a fresh adapter is bound and the request is posted 500 ms later on a
            // new Handler.
            if (!StringUtils.isNotEmpty(cachedJson)) {
                adapter = new HomeListAdapter(context, items);
                listView.setAdapter(adapter);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String url = "https://appapi.example/AppApi/api1_5/Index/getTagRelativeList";
                        sendRequest(0, url, buildRequestParams());
                    }
                }, 500);
            } else {
                // A cached response is shown without a network request; a fresh load then only
                // comes from onEvent or onRefresh.
                parseResponse(cachedJson);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The string is trimmed and parsed as a page index; a non-numeric string throws
     * NumberFormatException. Only the page whose tabId equals that index reloads.
     */
    public void onEvent(String pos) {
        int position = Integer.parseInt(pos.trim());
        if (position == tabId) {
            String url = "https://appapi.example/AppApi/api1_5/Index/getTagRelativeList";
            sendRequest(0, url, buildRequestParams());
        }
    }

    /**
     * Records the selected page and, if it is this one, sizes the pager by item count, or 2 when
     * empty. For example, position 2 on tabId 2 with 5 items gives setPagerHeight(5). The parent
     * must be a DiagnoseFragment for the cast to succeed.
     */
    public void onEvent(DiagnoseFragment.PagerSelectEvent pos) {
        if (pos != null) {
            currentTabId = pos.getPosition();
            if (currentTabId == tabId) {
                if (items.size() != 0) {
                    DiagnoseFragment parentFragment = (DiagnoseFragment) getParentFragment();
                    parentFragment.setPagerHeight(items.size());
                } else {
                    DiagnoseFragment parentFragment1 = (DiagnoseFragment) getParentFragment();
                    parentFragment1.setPagerHeight(2);
                }
            }
        }
    }

    @Override
    protected void onRequestSucceeded(String responseBody, String url) {
        super.onRequestSucceeded(responseBody, url);
        parseResponse(responseBody);
    }

    private void parseResponse(String responseBody) {
        // The progress view is hidden before parsing, so it is gone even when parsing fails.
        progressView.setProgressView(false);
        HomeListBean bean = JSONHelper.getObject(responseBody, HomeListBean.class);
        StringBuffer tabs = new StringBuffer();
        try {
            // A body that does not parse, or lacks data or tab lists, throws inside this block and
            // the method returns through the catch without updating visibility.
            if (bean.getCode() == 200) {
                // Only code 200 responses are cached, so the stored value is the last successful
                // response for this page index.
                saveCache(responseBody, tabId);
                if (bean != null && bean.getCode() == 200) {
                    if (bean.getData().getTab().size() > 0) {
                        // Tab numbers are joined into one string and then tested by substring; for
                        // example tabs [1, 3, 5] give "135", which shows the encyclopedia, doctor
                        // and mall buttons. Buttons are only ever made visible here, never hidden.
                        for (int i : bean.getData().getTab()) {
                            tabs.append(i + "");
                        }
                    }
                    // Each tab number in the response turns on its shortcut button
                    String tab = tabs.toString();
                    if (tab.contains("1")) {
                        baikeButton.setVisibility(View.VISIBLE);
                    }
                    if (tab.contains("2")) {
                        hospitalButton.setVisibility(View.VISIBLE);
                    }
                    if (tab.contains("3")) {
                        doctorButton.setVisibility(View.VISIBLE);
                    }
                    if (tab.contains("4")) {
                        diagnosisButton.setVisibility(View.VISIBLE);
                    }
                    if (tab.contains("5")) {
                        mallButton.setVisibility(View.VISIBLE);
                    }
                    // Items are replaced only when the new data list is non-empty; an empty list
                    // leaves any earlier items on screen.
                    if (bean.getData().getData().size() > 0) {
                        if (items.size() > 0) {
                            items.removeAll(items);
                        }
                        items.addAll(bean.getData().getData());
                        adapter.notifyDataSetChanged();
                        // The parent pager is resized only for the selected page, so background
                        // pages do not change its height.
                        if (tabId == currentTabId) {
                            DiagnoseFragment parentFragment = (DiagnoseFragment) getParentFragment();
                            parentFragment.setPagerHeight(items.size());
                        }
                    } else {
                        if (tabId == currentTabId) {
                            DiagnoseFragment parentFragment = (DiagnoseFragment) getParentFragment();
                            parentFragment.setPagerHeight(2);
                        }
                    }
                }
            }

        } catch (Exception e) {
            return;
        }
        // With no items, the list, shortcut row and progress view are hidden and the empty text is
        // shown.
        if (items.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onRequestError(String errorMessage, String url) {
        super.onRequestError(errorMessage, url);
        // A failed load sets the pager height to 1 while this page is selected and attached.
        if (tabId == currentTabId && isAdded()) {
            DiagnoseFragment parentFragment = (DiagnoseFragment) getParentFragment();
            parentFragment.setPagerHeight(1);
        }
        if (isAdded()) {
            // The refresh view is shown only while attached; clicks on it reach onRefresh because
            // this fragment is the progress view's refresh listener.
            progressView.showRefreshView(true, "");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, which holds because no header views are added to
        // the list here.
        HomeListBean.DataEntity.DataContent data = items.get(position);
        Intent intent;
        int type = data.getType();
        // Types 1, 19, 20 and 21 open a web page with the item's URL, type and target id; type 2
        // opens a question; type 50 opens a product through the router; any other type does
        // nothing.
        switch (type) {
            case 1:
            case 19:
            case 20:
            case 21:
                intent = WebViewActivity.createIntent(getActivity(), data.getPage_url(), "", type,
                        data.getTarget_id());
                startActivity(intent);
                break;
            case 2:
                startActivity(QuestionDetailActivity.createIntent(getActivity(), data.getTarget_id()));
                break;
            case 50:
                ActivityRouter.openProduct(context, data.getTarget_id(), data.getImage());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The mall button has no case, so its intent stays null and the check below starts nothing
        // for it.
        Intent intent = null;
        switch (v.getId()) {
            // Each case logs a collect event with tab_id set to the label id, not the pager index.
            case R.id.baike_btn:
                intent = new Intent(getActivity(), BaikeListActivity.class);
                // The encyclopedia screen gets the label id and name; the other screens get only
                // the disease name.
                intent.putExtra("LABEL_ID", tagId);
                intent.putExtra("LABEL_NAME", diseaseName);
                DataCollector.collect(context, "label_encyclopedia",
                        CollectParams.of("tab_id", "" + tagId));
                break;
            case R.id.hospital_btn:
                intent = new Intent(getActivity(), DiseaseHospitalActivity.class);
                intent.putExtra("disease_name", diseaseName);
                DataCollector.collect(context, "label_hospital", CollectParams.of("tab_id", "" + tagId));
                break;
            case R.id.diagnosis_btn:
                intent = new Intent(getActivity(), FamousDoctorDiseaseActivity.class);
                intent.putExtra("disease_name", diseaseName);
                DataCollector.collect(context, "label_vip", CollectParams.of("tab_id", "" + tagId));
                break;

            case R.id.doctor_btn:
                intent = new Intent(getActivity(), DiseaseDoctorActivity.class);
                intent.putExtra("disease_name", diseaseName);
                DataCollector.collect(context, "label_doctor", CollectParams.of("tab_id", "" + tagId));
                break;
        }
        // Starting is skipped when the fragment is detached, since getActivity would then be null.
        if (isAdded() && intent != null) {
            getActivity().startActivity(intent);
        }
    }

    private void saveCache(String strJson, int tabId) {
        // Empty strings are not stored, so an earlier cached value is kept.
        if (StringUtils.isNotEmpty(strJson)) {
            PreferenceUtils.putIndexPageString(context, tabId + "", strJson);
        }
    }

    // Returns null when nothing is cached for this tab
    private String loadCache(int tabId) {
        String cache = PreferenceUtils.getIndexPageString(context, tabId + "");
        // An empty stored string is normalised to null, which onResume treats as no cache.
        return !StringUtils.isNotEmpty(cache) ? null : cache;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so no events reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        adapter = null;
        if (items != null) {
            // removeAll on the list itself empties it, releasing the item references.
            items.removeAll(items);
        }
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds a list entrance where each row fades in over 300 ms while sliding down from one row
     * height above its place.
     */
    protected LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        // A delay of 0.5 starts each next row halfway through the previous row's 300 ms animation,
        // that is 150 ms apart, in list order.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Combines values from the shared API parameter map (its token as token_s, plus sign, width,
     * height and province) with a separately built token, the login user id, device data and this
     * page's label id.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> p = ApiHelper.getParams("");
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag_id", tagId + "");
        params.put("token_s", p.get("token"));
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(context));
        params.put("sign", p.get("sign"));
        params.put("source", "30");
        params.put("version_code", ScreenUtils.getVersionCode(context) + " ");
        params.put("uuid", ScreenUtils.getUuid(context));
        params.put("width", p.get("width"));
        params.put("height", p.get("height"));
        params.put("province", p.get("province"));
        params.put("city_id", LocationUtils.getCityId(context) + "");
        // Source "30" and version 12 are fixed values sent with every request.
        params.put("version", String.valueOf(12));
        return params;
    }

    @Override
    public void onRefresh() {
        progressView.showLoading();
        sendRequest(0, "https://appapi.example/AppApi/api1_5/Index/getTagRelativeList",
                buildRequestParams());
    }

}
