/*
 * Shows one tab of a label-based list inside a parent DiagnoseFragment pager. The label id, name
 * and tab index come from the arguments. Items come from a per-tab cache in preferences or from a
 * list endpoint, and a RecyclerView shows them as consult, drug, hospital or doctor rows. onResume
 * either replays the cached JSON through handleResponse or posts a delayed request, whose success
 * also reaches handleResponse; that method caches the JSON, reveals the shortcut buttons named in
 * the response, refills the shared list and, if this tab is selected, resizes the parent pager.
 * EventBus events keep currentTabPosition in step with the pager and trigger reloads by tab index,
 * so the registration in onCreateView is paired with the unregister in onDestroyView.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.HomeListBean;
import com.brabevel.doctor.bean.ImportantTypeEntity;
import com.brabevel.doctor.ui.activity.BaikeListActivity;
import com.brabevel.doctor.ui.activity.DiseaseDoctorActivity;
import com.brabevel.doctor.ui.activity.DiseaseHospitalActivity;
import com.brabevel.doctor.ui.activity.FamousDoctorDiseaseActivity;
import com.brabevel.doctor.ui.widget.HelpTextView;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for a single pager tab. It is the click listener for its shortcut buttons and the retry
 * listener of the progress widget, and it inherits request, onSuccess and onRequestError from
 * BaseListFragment.
 */
public class HomeRecyclerViewFragment extends BaseListFragment implements View.OnClickListener,Progressly.OnRefreshClickListener {
    /**
     * Context kept from onAttach and used for preferences, images, layout and analytics calls, so
     * any code that reads it must run after attach.
     */
    private Context attachedContext;
    /**
     * Single list instance shared with HomeListAdapter. handleResponse changes it in place and
     * then calls notifyDataSetChanged, so replacing the reference would leave the adapter showing
     * the old list.
     */
    private List<HomeListBean.DataEntity.DataContent> dataList;
    /**
     * Index of this fragment's page in the parent pager, read from the arguments. It is also the
     * preference key of this tab's cache and the value that reload events are matched against.
     */
    private int tabPosition;
    private LinearLayoutManager layoutManager;
    /**
     * Index that the parent pager reports as selected. It starts at 0, so before any
     * PagerSelectEvent the tab at index 0 counts as the current one for pager-height updates.
     */
    private int currentTabPosition;
    /**
     * Set to the layout manager's last visible index on each animateItemOnScroll call, and -1
     * until the first bind.
     */
    private int lastVisiblePosition = -1;
    private RecyclerView recyclerView;
    private HomeListAdapter adapter;
    /**
     * Raw JSON last read from the cache, or null when the preference is missing or empty.
     */
    private String cachedJson;
    /**
     * Label identity sent to the shortcut screens, to analytics as tab_id and to the API as
     * tag_id.
     */
    private int labelId;
    private String labelName;
    private LinearLayout tabLayout;
    private TextView baikeButton, hospitalButton, doctorButton, diagnosisButton, mallButton;
    private int screenWidth;
    private Progressly progressView;
    private TextView emptyView;
    /**
     * Width of each shortcut button, a quarter of the screen width; for example, a 1080 px screen
     * gives 270 px per button.
     */
    private int itemWidth;

    public static HomeRecyclerViewFragment newInstance() {
        return new HomeRecyclerViewFragment();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
        // getArguments() must be non-null here. When the label id key is absent, labelId,
        // labelName and tabPosition keep their defaults of 0, null and 0.
        if (getArguments().containsKey(DiagnoseFragment.labelIdKey)) {
            labelId = getArguments().getInt(DiagnoseFragment.labelIdKey);
            labelName = getArguments().getString(DiagnoseFragment.labelNameKey);
            tabPosition = getArguments().getInt(DiagnoseFragment.pagerIndexKey);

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check stops a recreated view from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.gz_home_recyclerview, container, false);
        layoutManager = new LinearLayoutManager(attachedContext);
        tabLayout = (LinearLayout) view.findViewById(R.id.tab_layout);
        emptyView = (TextView) view.findViewById(R.id.no_list_tv);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        baikeButton = (TextView) view.findViewById(R.id.baike_btn);
        hospitalButton = (TextView) view.findViewById(R.id.hospital_btn);
        doctorButton = (TextView) view.findViewById(R.id.doctor_btn);
        diagnosisButton = (TextView) view.findViewById(R.id.diagnosis_btn);
        mallButton = (TextView) view.findViewById(R.id.mall_btn);
        progressView = (Progressly) view.findViewById(R.id.progress);
        screenWidth = ScreenUtils.getScreenWidth(attachedContext);
        itemWidth = screenWidth / 4;
        // One LayoutParams instance is shared by four buttons, each getting itemWidth and
        // wrap-content height. diagnosisButton is not given these params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        baikeButton.setLayoutParams(layoutParams);
        hospitalButton.setLayoutParams(layoutParams);
        doctorButton.setLayoutParams(layoutParams);
        mallButton.setLayoutParams(layoutParams);
        baikeButton.setOnClickListener(this);
        hospitalButton.setOnClickListener(this);
        doctorButton.setOnClickListener(this);
        diagnosisButton.setOnClickListener(this);
        mallButton.setOnClickListener(this);
        // The list and adapter are created here, before onResume, which reads dataList.size() and
        // relies on both being present.
        dataList = new ArrayList<>();
        adapter = new HomeListAdapter(attachedContext, dataList);
        recyclerView.setAdapter(adapter);
        // Reads this tab's cache early; onResume reads it again before it decides whether to call
        // the network.
        cachedJson = loadCache(tabPosition);
        // Sends the error state's retry tap to onRetryClick.
        progressView.setOnRefreshClickListener(this);
        return view;
    }


    /**
     * Plays an entry animation on a row's content view, chosen by where the bound position lies
     * relative to the visible window. Positions past the last visible index slide in from the
     * bottom, positions before the first visible index slide in from the top, and positions inside
     * the window get no animation. For example, with items 3 to 7 visible, binding position 8 uses
     * item_bottom_in and binding position 2 uses item_top_in.
     */
    private void animateItemOnScroll(View holder, int position) {
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (position > lastVisiblePosition) {
            Animation animation = AnimationUtils.loadAnimation(holder.getContext(), R.anim.item_bottom_in);
            holder.startAnimation(animation);
        }
        if (position < layoutManager.findFirstVisibleItemPosition()) {
            Animation animation = AnimationUtils.loadAnimation(holder.getContext(), R.anim.item_top_in);
            holder.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {

        // Stays null for any id without a case, including mall_btn, so the guard below then starts
        // no activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.baike_btn:
                intent = new Intent(getActivity(), BaikeListActivity.class);
                // Only the encyclopedia screen receives the label id; the other three screens get
                // only the label name, under disease_name.
                intent.putExtra("LABEL_ID", labelId);
                intent.putExtra("LABEL_NAME", labelName);
                // Each branch logs a click event named after its shortcut, with the label id as a
                // string tab_id; for example, labelId 7 gives tab_id "7".
                DataCollector.onEvent(attachedContext, "label_encyclopedia", CollectParams.build("tab_id", "" + labelId));
                break;

            case R.id.hospital_btn:
                intent = new Intent(getActivity(), DiseaseHospitalActivity.class);
                intent.putExtra("disease_name", labelName);
                DataCollector.onEvent(attachedContext, "label_hospital", CollectParams.build("tab_id", "" + labelId));
                break;

            case R.id.doctor_btn:
                intent = new Intent(getActivity(), DiseaseDoctorActivity.class);
                intent.putExtra("disease_name", labelName);
                DataCollector.onEvent(attachedContext, "label_doctor", CollectParams.build("tab_id", "" + labelId));
                break;

            case R.id.diagnosis_btn:
                intent = new Intent(getActivity(), FamousDoctorDiseaseActivity.class);
                intent.putExtra("disease_name", labelName);
                DataCollector.onEvent(attachedContext, "label_vip", CollectParams.build("tab_id", "" + labelId));
                break;

        }
        // isAdded() guards getActivity(), which returns null once the fragment is detached.
        if (isAdded() && intent != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Builds the query parameters for the list endpoint. Token, signature, screen size and
     * province are copied from ApiHelper.getParams(""), while tag, user, app token, version and
     * device id are filled in here. A key missing from ApiHelper's map is stored as a null value.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> dataMap = ApiHelper.getParams("");
        Map<String, String> params = new HashMap<>();
        params.put("tag_id", labelId + "");
        params.put("token_s", dataMap.get("token"));
        params.put("user_id", getUserId());//用户id
        params.put("token", AppUtil.getToken(attachedContext));
        params.put("sign", dataMap.get("sign"));//数据签名
        params.put("source", "30");
        // The version code is sent with a space after it, so 25 is sent as "25 ".
        params.put("version_code", ScreenUtils.getVersionCode(attachedContext) + " ");
        params.put("uuid", ScreenUtils.getUuid(attachedContext));//用户设备号

        params.put("width", dataMap.get("width"));//设备屏幕宽
        params.put("height", dataMap.get("height"));//设备屏幕高
        params.put("province", dataMap.get("province"));//省份
        // The API version is fixed at the string "12", and source is likewise fixed at "30".
        params.put("version", String.valueOf(12));
        return params;
    }

    /*点击重试*/
    @Override
    public void onRetryClick() {
        // Puts the progress widget back into loading before requesting page 0 again with fresh
        // parameters. The result arrives in onSuccess or onRequestError.
        progressView.showProgress();
        request(0, "https://api.health.example/AppApi/api1_5/Index/getTagRelativeList", buildRequestParams());
    }

    @Override
    public void bindItem(Object item, View itemView) {

    }

    @Override
    public List parseResponse(String data) {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    /**
     * @return layout animation for list items
     */
    protected LayoutAnimationController createLayoutAnimation() {

        // Builds a staggered entry animation. Each child fades in from transparent while sliding
        // down from one of its own heights above its final place, both over 300 ms.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        // The 0.5 delay is a fraction of the 300 ms animation, so in normal order each child
        // starts 150 ms after the one before it.
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Stores the raw response under the tab index as a string key; for example, tab 2 uses key
     * "2". Null or empty JSON is not stored, so any earlier cache stays in place.
     */
    private void saveCache(String cacheJson, int cachekey) {
        if (StringUtils.isNotEmpty(cacheJson)) {
            PreferenceUtils.putString(attachedContext, cachekey + "", cacheJson);
        }
    }

    /**
     * Returns the JSON cached for a tab, or null when nothing or an empty string is stored, so
     * callers need only one emptiness check.
     */
    private String loadCache(int cacheKey) {
        String cache = "";
        cache = PreferenceUtils.getString(attachedContext, cacheKey + "");
        if (!StringUtils.isNotEmpty(cache)) {
            return null;
        }
        return cache;
    }

    @Override
    protected void onSuccess(String url, String jsonData) {
        // The base class handles the response first; then the body takes the same path as cached
        // data.
        super.onSuccess(url, jsonData);
        handleResponse(jsonData);

    }

    /**
     * Used for both network success and cache replay, so calling it again with the same JSON must
     * give the same screen. It clears the list before adding items, and showing a button twice
     * changes nothing.
     */
    private void handleResponse(String Json) {
        // Hides the loading state first, so it is cleared whether or not parsing succeeds.
        progressView.setProgressView(false);
        HomeListBean listBean = JSONHelper.getObject(Json, HomeListBean.class);
        StringBuffer sbOption = new StringBuffer();
        try {
            // Only a 200 code updates the cache and the screen. Any other code leaves the list as
            // it was and falls through to the empty or non-empty toggle below.
            if (listBean.getCode() == 200) {

                // The raw JSON is cached before the UI is updated, so the next onResume with an
                // empty list can replay it without a request.
                saveCache(Json, tabPosition);

                if (listBean != null && listBean.getCode() == 200) {

                    if (listBean.getData().getTab().size() > 0) {
                        // Joins the tab ids into one digit string; for example, [1, 3] becomes
                        // "13".
                        for (Integer tabId : listBean.getData().getTab()) {
                            sbOption.append("" + tabId);
                        }

                    }
                    // Each shortcut button is shown when its digit, 1 to 5, occurs in that string.
                    // With "13", the encyclopedia and doctor buttons appear.
                    String tabString = sbOption.toString();
                    /*判断是否显示 TextView */
                    if (tabString.contains("1")) {
                        baikeButton.setVisibility(View.VISIBLE);
                    }
                    if (tabString.contains("2")) {
                        hospitalButton.setVisibility(View.VISIBLE);
                    }
                    if (tabString.contains("3")) {
                        doctorButton.setVisibility(View.VISIBLE);
                    }
                    if (tabString.contains("4")) {
                        diagnosisButton.setVisibility(View.VISIBLE);
                    }
                    if (tabString.contains("5")) {
                        mallButton.setVisibility(View.VISIBLE);
                    }

                    // A non-empty item list replaces the current contents; an empty one keeps
                    // whatever was already shown.
                    if (listBean.getData().getData().size() > 0) {
                        if (dataList.size() > 0) {
                            dataList.removeAll(dataList);
                        }
                        // When this tab is the selected page, the parent pager is resized to fit
                        // dataList.size() rows.
                        dataList.addAll(listBean.getData().getData());
                        adapter.notifyDataSetChanged();
                        /*根据条目数量调整父页面高度*/
                        if (tabPosition == currentTabPosition) {
                            ((DiagnoseFragment) this.getParentFragment()).setPagerHeight(dataList.size());
                        }
                    } else {
                        // With no items, the selected tab asks the parent for a height of two
                        // rows, the same fallback the selection event uses.
                        if (tabPosition == currentTabPosition) {
                            ((DiagnoseFragment) this.getParentFragment()).setPagerHeight(2);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any exception while reading the bean or updating views ends the method here, so the
            // visibility toggle below is not reached.
            return;
        }
        // With nothing to show, the list and the shortcut bar are hidden behind the empty message;
        // otherwise the list and bar are shown and the message is hidden.
        if (dataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // After a failed request, the selected tab shrinks the pager to one row and the progress
        // widget shows the retry text. Tapping retry calls onRetryClick.
        if (tabPosition == currentTabPosition) {
            ((DiagnoseFragment) this.getParentFragment()).setPagerHeight(1);
        }
        progressView.showError(true, this.getResources().getString(R.string.gz_load_again));
    }

    /**
     * EventBus delivers PagerSelectEvent here because of the onEvent method name, on the posting
     * thread. Every tab instance records the new selection, but only the tab whose index matches
     * resizes the parent, to its item count or to 2 when empty.
     */
    public void onEvent(DiagnoseFragment.PagerSelectEvent event) {
        if (event != null) {
            currentTabPosition = event.getPosition();
            if (currentTabPosition == tabPosition) {
                if (dataList.size() != 0) {
                    ((DiagnoseFragment) this.getParentFragment()).setPagerHeight(dataList.size());
                } else {
                    ((DiagnoseFragment) this.getParentFragment()).setPagerHeight(2);
                }
            }
        }
    }

    /**
     * Any String posted on the bus arrives here and is read as a tab index; for example, " 2 "
     * reloads only the tab at index 2. After trimming, the string must parse as an int, or
     * parseInt throws NumberFormatException.
     */
    public void onEvent(String string) {
        if (Integer.parseInt(string.trim()) == tabPosition) {
            request(0, "https://api.health.example/AppApi/api1_5/Index/getTagRelativeList", buildRequestParams());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Loading starts only when the list is empty, so returning to a tab that already has items
        // neither re-reads the cache nor sends a request.
        if (dataList.size() <= 0) {
            cachedJson = loadCache(tabPosition);
            if (!StringUtils.isNotEmpty(cachedJson)) {
                // Without a cache, a fresh adapter over the same dataList is installed and the
                // request is posted 500 ms later on a Handler for the current thread. The response
                // then fills the list through onSuccess.
                adapter = new HomeListAdapter(attachedContext, dataList);
                recyclerView.setAdapter(adapter);
                Handler uiHandler = new Handler();
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        request(0, "https://api.health.example/AppApi/api1_5/Index/getTagRelativeList", buildRequestParams());
                    }
                }, 500);
            } else {
                // With a cache, the stored JSON is shown at once through handleResponse and no
                // request is made here.
                handleResponse(cachedJson);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; a recreated view registers again there.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter over the fragment's dataList that maps each item's server type to one of four row
     * layouts. As an inner class, its bind path calls the fragment's animateItemOnScroll.
     */
    public class HomeListAdapter extends RecyclerView.Adapter {
        private List<HomeListBean.DataEntity.DataContent> items;
        private int unusedViewType = 0;
        private Context context;
        private LayoutInflater inflater;
        private static final int TYPE_CONSULT = 0; //other types
        private static final int TYPE_DRUG = 1;    //type 50
        private static final int TYPE_HOSPITAL = 2; //type 21
        private static final int TYPE_DOCTOR = 3;    //type 20,19
        private static final int TYPE_SPARE = 4;     //unused
        /**
         * Scratch value overwritten by every getItemViewType call; that method never reads its
         * starting value.
         */
        private int currentViewType = 1;

        public HomeListAdapter(Context context2, List<HomeListBean.DataEntity.DataContent> list) {
            this.items = list;
            this.context = context2;
            this.inflater = LayoutInflater.from(context);

        }

        /**
         * Inflates the layout for the view type. getItemViewType returns only the codes 0 to 3,
         * and each has a branch here.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_CONSULT) {
                holder = new ConsultViewHolder(inflater.inflate(R.layout.gz_list_consult_item, parent, false));
            } else if (viewType == TYPE_DRUG) {
                holder = new DrugViewHolder(inflater.inflate(R.layout.gz_list_drug_item, parent, false));
            } else if (viewType == TYPE_HOSPITAL) {
                holder = new HospitalViewHolder(inflater.inflate(R.layout.gz_list_hospital_item, parent, false));
            } else if (viewType == TYPE_DOCTOR) {
                holder = new DoctorViewHolder(inflater.inflate(R.layout.gz_list_doctor_item, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A null item leaves the holder as it is.
            HomeListBean.DataEntity.DataContent content = items.get(position);
            if (content != null) {
                if (holder instanceof DrugViewHolder) {
                    DrugViewHolder vh = (DrugViewHolder) holder;
                    vh.titleText.setText("" + content.getTitle());
                    vh.priceText.setText("" + content.getPrice());
                    // Shows the sale count followed by the pharmacy suffix. If getOn_sale() is
                    // "0", the line is hidden; if it is empty, its visibility is left as it was.
                    vh.tipsText.setText(content.getOn_sale() + "家药店有售");
                    if (StringUtils.isNotEmpty(content.getOn_sale())) {
                        if (content.getOn_sale().equals("0")) {
                            vh.tipsText.setVisibility(View.GONE);
                        } else {
                            vh.tipsText.setVisibility(View.VISIBLE);
                        }
                    }
                    ImageLoader2.loadImage(context, content.getImage(), vh.drugImage);
                    /**设置文字*/
                    // Holders are recycled, so old badges are removed before this item's
                    // badges are added.
                    vh.tipsLayout.removeAllViews();
                    if (content.getService().size() > 0) {
                        String text = null;
                        for (int i = 0; i < content.getService().size(); i++) {
                            text = "" + content.getService().get(i);
                            // Each service badge is a 50 by 50 pixel square with 5 pixel side
                            // margins and white, centred 11sp text.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 50);
                            params.setMargins(5, 0, 5, 0);
                            TextView textView = new TextView(context);
                            textView.setText(content.getService().get(i));
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextColor(context.getResources().getColor(R.color.white));
                            textView.setTextSize(11.0f);
                            textView.setLayoutParams(params);
                            // "减" gets the green background and "返" the red one; any other text
                            // gets no background.
                            if (text.equals("减")) {
                                textView.setBackgroundResource(R.drawable.gz_tips_bg_green);
                            } else if (text.equals("返")) {
                                textView.setBackgroundResource(R.drawable.gz_tips_bg_red);
                            }
                            vh.tipsLayout.addView(textView);
                        }
                    }
                    animateItemOnScroll(vh.contentLayout, position);
                } else if (holder instanceof HospitalViewHolder) {
                    HospitalViewHolder vh = (HospitalViewHolder) holder;
                    ImageLoader2.loadImage(context, content.getImage(), vh.hospitalImage);
                    vh.nameText.setText(content.getTitle());
                    vh.youshiText.setText("优势科室：");
                    StringBuffer sbOption = new StringBuffer();
                    // Joins the type names with a space after each; for example, "A" and "B" give
                    // "A B ". The whole run is coloured state2_color and added after the fixed
                    // label.
                    for (ImportantTypeEntity statTime : content.getType_list()) {
                        sbOption = sbOption.append(statTime.getType_name()).append(" ");
                    }
                    SpannableString spannableString = new SpannableString(sbOption.toString());
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.state2_color)), 0, sbOption.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.youshiText.append(spannableString);
                    // The line is hidden when the hospital lists no types, even though its label
                    // text was set above.
                    if (content.getType_list().size() == 0) {
                        vh.youshiText.setVisibility(View.GONE);
                    } else {
                        vh.youshiText.setVisibility(View.VISIBLE);
                    }
                    animateItemOnScroll(vh.contentLayout, position);
                } else if (holder instanceof DoctorViewHolder) {
                    DoctorViewHolder vh = (DoctorViewHolder) holder;
                    ImageLoader2.loadDefaultDoctorImage(context, content.getImage(), vh.avatarImage);
                    // Type 19 rows show up to three honors instead of the hospital line. Other
                    // doctor rows, type 20, hide all honors and show the content text as the
                    // hospital line.
                    if (content.getType() == 19) {
                        vh.hospitalText.setVisibility(View.GONE);
                        if (content.getHonor().size() == 1) {
                            vh.honor1Text.setVisibility(View.VISIBLE);
                            vh.honor2Text.setVisibility(View.GONE);
                            vh.honor3Text.setVisibility(View.GONE);
                            vh.honor1Text.setText(content.getHonor().get(0).toString());
                        } else if (content.getHonor().size() == 2) {
                            vh.honor1Text.setVisibility(View.VISIBLE);
                            vh.honor2Text.setVisibility(View.VISIBLE);
                            vh.honor3Text.setVisibility(View.GONE);
                            vh.honor1Text.setText(content.getHonor().get(0).toString());
                            vh.honor2Text.setText(content.getHonor().get(1).toString());
                        } else if (content.getHonor().size() == 3) {
                            vh.honor1Text.setVisibility(View.VISIBLE);
                            vh.honor2Text.setVisibility(View.VISIBLE);
                            vh.honor3Text.setVisibility(View.VISIBLE);
                            vh.honor1Text.setText(content.getHonor().get(0).toString());
                            vh.honor2Text.setText(content.getHonor().get(1).toString());
                            vh.honor3Text.setText(content.getHonor().get(2).toString());
                        } else {
                            // Zero honors, or more than three, hide all three honor slots.
                            vh.honor1Text.setVisibility(View.GONE);
                            vh.honor2Text.setVisibility(View.GONE);
                            vh.honor3Text.setVisibility(View.GONE);
                        }
                    } else {
                        vh.honor1Text.setVisibility(View.GONE);
                        vh.honor2Text.setVisibility(View.GONE);
                        vh.honor3Text.setVisibility(View.GONE);
                        vh.hospitalText.setVisibility(View.VISIBLE);
                        vh.hospitalText.setText("" + content.getContent());
                    }
                    vh.nameText.setText(content.getTitle());
                    // The job title is added after the name and a space, in 14 dip text of the
                    // content-word colour; the true flag makes the size density-independent.
                    SpannableString spannableString = new SpannableString(content.getJob_title());
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gz_common_content_words_color)),
                            0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    vh.nameText.append(" ");
                    vh.nameText.append(spannableString);
                    // A null disease becomes an empty string, which then hides the good-at line
                    // below.
                    String goodAtString = content.getDisease() == null ? "" : content.getDisease();
                    vh.goodAtText.setText("擅长疾病：");
                    SpannableString spannableStringGood = new SpannableString(goodAtString);
                    spannableStringGood.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.state2_color)), 0, goodAtString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.goodAtText.append(spannableStringGood);
                    if (StringUtils.isNotEmpty(goodAtString)) {
                        vh.goodAtText.setVisibility(View.VISIBLE);
                    } else {
                        vh.goodAtText.setVisibility(View.GONE);
                    }
                    // As with drug badges, the old service badges are removed before this item's
                    // badges are added.
                    vh.serviceLayout.removeAllViews();
                    if (content.getService().size() > 0) {
                        String text = null;
                        for (int i = 0; i < content.getService().size(); i++) {
                            text = "" + content.getService().get(i);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 50);
                            params.setMargins(5, 0, 5, 0);
                            TextView textView = new TextView(context);
                            textView.setText(text + "");
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextColor(context.getResources().getColor(R.color.white));
                            textView.setTextSize(11.0f);
                            textView.setLayoutParams(params);
                            // Badge colours: "问" yellow, "挂" green, "特" pink; any other text gets
                            // no background.
                            if (text.equals("问")) {
                                textView.setBackgroundResource(R.drawable.gz_tips_bg_yellow);
                            } else if (text.equals("挂")) {
                                textView.setBackgroundResource(R.drawable.gz_tips_bg_green);
                            } else if (text.equals("特")) {
                                textView.setBackgroundResource(R.drawable.gz_tips_bg_pink);
                            }
                            vh.serviceLayout.addView(textView);
                        }
                    }
                    animateItemOnScroll(vh.contentLayout, position);

                } else {
                    ConsultViewHolder vh = (ConsultViewHolder) holder;
                    ImageLoader2.loadImage(context, content.getImage(), vh.consultImage);
                    vh.titleText.setText("" + content.getTitle());
                    // The help count is turned into a string and parsed, so it must hold integer
                    // text or parseInt throws NumberFormatException.
                    vh.helpTextView.setCount("" + content.getContent(), Integer.parseInt("" + content.getHelp_count()));
                    animateItemOnScroll(vh.contentLayout, position);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Maps the server type to a view type: 50 to drug, 21 to hospital, 19 or 20 to doctor,
            // and anything else to consult. For example, type 7 shows as a consult row.
            currentViewType = items.get(position).getType();
            if (currentViewType == 50) {
                currentViewType = TYPE_DRUG;
            } else if (currentViewType == 21) {
                currentViewType = TYPE_HOSPITAL;
            } else if (currentViewType == 20 || currentViewType == 19) {
                currentViewType = TYPE_DOCTOR;
            } else {
                currentViewType = TYPE_CONSULT;
            }
            return currentViewType;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }
    }

    /**
     * Holds the consult row's views; contentLayout is the view that gets the entry animation on
     * bind.
     */
    public class ConsultViewHolder extends RecyclerView.ViewHolder {
        private ImageView consultImage;
        private TextView titleText;
        private HelpTextView helpTextView;
        private RelativeLayout contentLayout;

        public ConsultViewHolder(View view) {
            super(view);
            consultImage = (ImageView) view.findViewById(R.id.consult_list_img);
            titleText = (TextView) view.findViewById(R.id.consult_list_title_tv);
            helpTextView = (HelpTextView) view.findViewById(R.id.help_cout_htv);
            contentLayout = (RelativeLayout) view.findViewById(R.id.content_ll);
        }
    }

    /**
     * Holds the drug row's views; tipsLayout receives the service badges built on each bind.
     */
    public class DrugViewHolder extends RecyclerView.ViewHolder {
        private ImageView drugImage;
        private TextView titleText;
        private TextView priceText;
        private TextView tipsText;
        private LinearLayout tipsLayout;
        private RelativeLayout contentLayout;

        public DrugViewHolder(View view) {
            super(view);
            drugImage = (ImageView) view.findViewById(R.id.drug_list_img);
            titleText = (TextView) view.findViewById(R.id.drug_list_title_tv);
            priceText = (TextView) view.findViewById(R.id.drug_list_price_tv);
            tipsText = (TextView) view.findViewById(R.id.drug_list_tips_tv);
            tipsLayout = (LinearLayout) view.findViewById(R.id.tips_img_group);
            contentLayout = (RelativeLayout) view.findViewById(R.id.content_ll);
        }
    }

    /**
     * Holds the hospital row's views; youshiText carries the department line that is built on each
     * bind.
     */
    public class HospitalViewHolder extends RecyclerView.ViewHolder {
        private ImageView hospitalImage;
        private TextView nameText;
        private TextView sanjiaText;
        private TextView yibaoText;
        private TextView gongliText;
        private TextView youshiText;
        private LinearLayout contentLayout;

        public HospitalViewHolder(View view) {
            super(view);
            hospitalImage = (ImageView) view.findViewById(R.id.hospital_list_img);
            nameText = (TextView) view.findViewById(R.id.hospital_name);
            sanjiaText = (TextView) view.findViewById(R.id.sanjia_image);
            gongliText = (TextView) view.findViewById(R.id.gongli_image);
            yibaoText = (TextView) view.findViewById(R.id.yibao_image);
            youshiText = (TextView) view.findViewById(R.id.youshi_tv);
            contentLayout = (LinearLayout) view.findViewById(R.id.content_ll);
        }
    }

    /**
     * Holds the doctor row's views: three fixed honor slots, plus serviceLayout, which is filled
     * with badges on each bind.
     */
    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private TextView nameText, hospitalText, goodAtText, honor1Text, honor2Text, honor3Text;
        private LinearLayout serviceLayout;
        private RelativeLayout contentLayout;

        public DoctorViewHolder(View view) {
            super(view);
            avatarImage = (ImageView) view.findViewById(R.id.doctor_list_img);
            nameText = (TextView) view.findViewById(R.id.doctor_list_name_tv);
            hospitalText = (TextView) view.findViewById(R.id.doctor_list_hospital_tv);
            goodAtText = (TextView) view.findViewById(R.id.doctor_list_good_at_tv);
            honor1Text = (TextView) view.findViewById(R.id.honor1_tv);
            honor2Text = (TextView) view.findViewById(R.id.honor2_tv);
            honor3Text = (TextView) view.findViewById(R.id.honor3_tv);
            serviceLayout = (LinearLayout) view.findViewById(R.id.service_layout);
            contentLayout = (RelativeLayout) view.findViewById(R.id.content_ll);
        }
    }




}
