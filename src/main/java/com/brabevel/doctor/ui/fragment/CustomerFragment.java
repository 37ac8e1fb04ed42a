/*
 * Renders the account and shopping center screen of the app and routes every tap on it to a login
 * screen, a native activity or a web page. onCreateView builds the views and registers listeners,
 * while onResume fires the user-centre request, repaints the name and avatar from SessionState,
 * installs NIM callbacks and, for a logged-in user, fetches the profile and signs in to the NIM
 * chat account. Server replies arrive in onRequestSucceeded or in inline ResultCallbacks, which
 * save the user and then call onReject to repaint the header. The header fades in as the page
 * scrolls. The city label follows a local broadcast that is registered in onCreateView and
 * unregistered in onDestroyView.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jk360.android.core.router.Router;
import com.netease.nim.NimUtil;
import com.brabevel.cobra.ElectronicPrescribingListActivity;
import com.brabevel.cobra.InquiringrListActivity;
import com.brabevel.cobra.MyDoctorListActivity;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.ShoppingBean;
import com.brabevel.doctor.ui.activity.CitySelectionActivity;
import com.brabevel.doctor.ui.activity.CollectionActivity;
import com.brabevel.doctor.ui.activity.FamilyActivity;
import com.brabevel.doctor.ui.activity.InquiryListActivity;
import com.brabevel.doctor.ui.activity.MedicineBoxActivity;
import com.brabevel.doctor.ui.activity.MyGroupActivity;
import com.brabevel.doctor.ui.activity.OrderActivity;
import com.brabevel.doctor.ui.activity.QuestionActivity;
import com.brabevel.doctor.ui.activity.RegistrationActivity;
import com.brabevel.doctor.ui.activity.SettingsActivity;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.doctor.ui.activity.UserInfoActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.ImageCountTextView;
import com.brabevel.doctor.ui.widget.ImageTextView;
import com.brabevel.doctor.ui.widget.MessageDotView;
import com.brabevel.doctor.ui.widget.ObservableScrollView;
import com.brabevel.doctor.ui.widget.SettingItemView;
import com.brabevel.doctor.ui.widget.CollectCallbackHolder;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.map.LocationUtils;
import com.brabevel.mall.ContactDialog;
import com.brabevel.mall.QualificationActivity;
import com.brabevel.mall.RecommendAppActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.hcv.MyContractListActivity;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.sdk.bean.GzUser;

import java.util.Map;

import org.json.JSONObject;

public class CustomerFragment extends BaseFragment implements View.OnClickListener, ObservableScrollView.ScrollListener, CollectCallbackHolder.CollectCallback {
    /**
     * Static reference to the most recently created view of this fragment, set in onCreateView and
     * never cleared here, so other classes can reach it, for example to call refreshImSession.
     */
    public static CustomerFragment instance;
    private ImageView userImage;
    private ImageView newImage;
    private TextView userName;
    private TextView balanceText;
    private TextView cityTv;
    private View dividerLine;
    private MessageDotView messageDot2;
    private ImageTextView questionButton;
    private RelativeLayout headerLayout;
    private ObservableScrollView scrollLayout;
    private ImageView settingButton;
    private ImageCountTextView payCountView;
    private ImageCountTextView waitDeliveryCountView;
    private ImageCountTextView receiveCountView;
    private ImageCountTextView gradeCountView;
    private TextView discountText;
    private TextView returnBalanceText;
    private View suggestionView;
    /**
     * Questionnaire flag copied from the user-centre response alongside questionnaireUrl.
     */
    private int questionnaireFlag;
    private SettingItemView qualificationItem;
    private SettingItemView interrogationItem;
    private SettingItemView myDoctorItem;
    private SettingItemView inquiringItem;
    private SettingItemView teamItem;
    private View teamParentView;
    private SettingItemView recommendedDosageItem;
    /**
     * Host activity captured in onCreateView; most intents, tracking calls and the NIM unread
     * callbacks use it, so it is only valid while the fragment is attached.
     */
    private Context hostContext;
    private String userImageUrl;
    /**
     * Feedback page address taken from the last successful user-centre response; it stays null
     * until that reply arrives, and the suggestion row opens whatever value it holds at click
     * time.
     */
    private String questionnaireUrl;
    /**
     * Child fragment declared in the layout under R.id.fragment; NIM reloads its recent-contacts
     * list after login and after each user-centre refresh.
     */
    private Fragment childFragment;
    private LinearLayout freeLayout;

    /**
     * Inflates the layout, wires the views, registers this fragment as the CollectCallbackHolder
     * listener (which may later call onAccept or onReject) and shows the "new" dot when the stored
     * preference says so.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before anything else so the static handle points at this fragment even while the
        // view is still being built.
        instance = this;
        View view = inflater.inflate(R.layout.gz_user_center,container,false);
        // Must come before initViews, because the city setup and the click handlers read
        // hostContext.
        hostContext = getActivity();


        initViews(view);
        CollectCallbackHolder.setListener(this);

        // The flag defaults to false, so the dot stays in its layout visibility unless a true
        // value was stored under "has new".
        boolean isNewUser = PreferenceUtils.getBoolean(hostContext, "has new", false);
        if (isNewUser) {
            newImage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Looks up every view by id and makes this fragment the click listener for all of them except
     * the city label, which gets its own listener in initCityView. It also attaches the scroll
     * listener and finds the embedded child fragment.
     */
    private void initViews(View view) {
        userImage = (ImageView) view.findViewById(R.id.user_image);
        newImage = (ImageView) view.findViewById(R.id.new_image);
        userName = (TextView) view.findViewById(R.id.user_name);
        balanceText = (TextView) view.findViewById(R.id.goods_yue_btn);
        cityTv = (TextView) view.findViewById(R.id.city_tv);
        dividerLine = view.findViewById(R.id.divider_line);
        messageDot2 = (MessageDotView)view. findViewById(R.id.dot_message);
        messageDot2.showWhiteTip();
        questionButton = (ImageTextView) view.findViewById(R.id.question_btn);
        headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
        scrollLayout = (ObservableScrollView) view.findViewById(R.id.scroll_layout);
        settingButton = (ImageView) view.findViewById(R.id.setting_btn);
        payCountView = (ImageCountTextView) view.findViewById(R.id.goods_pay_btn);
        waitDeliveryCountView = (ImageCountTextView) view.findViewById(R.id.goods_wait_delivery);
        receiveCountView = (ImageCountTextView) view.findViewById(R.id.goods_receive_btn);
        gradeCountView = (ImageCountTextView) view.findViewById(R.id.goods_grade_btn);
        discountText = (TextView) view.findViewById(R.id.discount_text);
        returnBalanceText = (TextView) view.findViewById(R.id.return_yue_text);
        suggestionView = view.findViewById(R.id.suggestion_view);
        qualificationItem = (SettingItemView) view.findViewById(R.id.qualification);
        qualificationItem.setOnClickListener(this);
        interrogationItem = (SettingItemView) view.findViewById(R.id.interrogation);
        interrogationItem.setOnClickListener(this);
        myDoctorItem = (SettingItemView) view.findViewById(R.id.mydoctor);
        myDoctorItem.setOnClickListener(this);
        inquiringItem = (SettingItemView) view.findViewById(R.id.inquiring);
        inquiringItem.setOnClickListener(this);
        teamItem = (SettingItemView) view.findViewById(R.id.team);
        teamItem.setOnClickListener(this);
        teamParentView = view.findViewById(R.id.teamParent);

        freeLayout = (LinearLayout) view.findViewById(R.id.free_btn);

        view.findViewById(R.id.drug_btn).setOnClickListener(this);//用药提醒
        view.findViewById(R.id.collection_btn).setOnClickListener(this);//我的收藏
        view.findViewById(R.id.order_btn).setOnClickListener(this);//我的订单
        // The order entry still has its listener, but it is hidden right after, so the order_btn
        // case in onClick cannot be reached from this screen.
        view.findViewById(R.id.order_btn).setVisibility(View.GONE);
        view.findViewById(R.id.family_btn).setOnClickListener(this);//我的家庭
        view.findViewById(R.id.call_service).setOnClickListener(this);//联系客服
        view.findViewById(R.id.guahao_btn).setOnClickListener(this);
        view.findViewById(R.id.grade_item).setOnClickListener(this);//给个好评
        view.findViewById(R.id.item_hcv_view).setOnClickListener(this);
        view.findViewById(R.id.share_item).setOnClickListener(this);//分享
        view.findViewById(R.id.register_protocol).setOnClickListener(this);//注册协议
        view.findViewById(R.id.setting_btn).setOnClickListener(this);
        view.findViewById(R.id.my_electronic_prescribing).setOnClickListener(this);
        view.findViewById(R.id.order_list_btn).setOnClickListener(this);
        view.findViewById(R.id.free_btn).setOnClickListener(this);
        view.findViewById(R.id.tuan_btn).setOnClickListener(this);
        suggestionView.setOnClickListener(this);
        view.findViewById(R.id.recommend_app).setOnClickListener(this);
        // The group-buy entry only appears when a group-buy URL is configured; when it is empty
        // the button is GONE, so the tuan_btn case never opens a blank address.
        view.findViewById(R.id.tuan_btn).setVisibility(StringUtils.isEmpty(UrlConfig.fightGroupsUrl) ? View.GONE : View.VISIBLE);

        view.findViewById(R.id.count_btn).setOnClickListener(this);
        view.findViewById(R.id.goods_car_btn).setOnClickListener(this);
        view.findViewById(R.id.goods_address_btn).setOnClickListener(this);
        view.findViewById(R.id.goods_orders_btn).setOnClickListener(this);
        receiveCountView.setOnClickListener(this);
        gradeCountView.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        scrollLayout.setScrollListener(this);
        userName.setOnClickListener(this);
        userImage.setOnClickListener(this);
        payCountView.setOnClickListener(this);
        waitDeliveryCountView.setOnClickListener(this);
        // initCityView looks up cityTv again and registers the broadcast receiver. Calling it from
        // here means every view creation registers once, which matches the single unregister in
        // onDestroyView.
        initCityView(view);
        // Found through the child fragment manager because the fragment is declared in this
        // fragment's own layout, which is inflated by the time initViews runs.
        childFragment = getChildFragmentManager().findFragmentById(R.id.fragment);

        // The recommended-dosage row is wired last and, unlike most rows, opens its list without a
        // login check.
        recommendedDosageItem  = (SettingItemView) view.findViewById(R.id.recommendedDosageView);
        recommendedDosageItem.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Most rows first check AppUtil.isLogin or isLoggedIn and send a
     * logged-out user to LoginActivity instead. Mall rows record a DataCollector event and open a
     * web page through ActivityRouter. Ids with no case are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommendedDosageView: {
                // Both prescription entries open the same activity and differ only in the
                // "list_type" extra, "recommended_list" here and "prescrition_list" below.
                Router.newIntent(getActivity())
                        .putString("list_type", "recommended_list")
                        .to(ElectronicPrescribingListActivity.class)
                        .launch();
                break;
            }
            case R.id.my_electronic_prescribing: {
                if(!AppUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Router.newIntent(getActivity())
                            .putString("list_type", "prescrition_list")
                            .to(ElectronicPrescribingListActivity.class)
                            .launch();
                }
                break;
            }
            case R.id.mydoctor: {
                if(!AppUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(hostContext, MyDoctorListActivity.class));
                }
                break;
            }
            case R.id.inquiring:
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(hostContext, InquiringrListActivity.class));
                }
                break;
            case R.id.interrogation:
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(hostContext, InquiryListActivity.class));
                }
                break;
            case R.id.qualification:
                 // 资质认证
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(hostContext, QualificationActivity.class));
                }
                break;
            case R.id.team:
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(hostContext, MyGroupActivity.class));
                }
                break;
            case R.id.tuan_btn:
                DataCollector.collect(hostContext, "user_tuan");
                // The title passed here is the page caption shown for the group-buy web page.
                ActivityRouter.openUrlWithTitle(hostContext, UrlConfig.fightGroupsUrl, "拼团订单");
                break;
            case R.id.register_protocol:
                startActivity(WebViewActivity.newIntent(getContext(), UrlConfig.registerUrl, "注册协议"));
                break;
            case R.id.drug_btn:
                DataCollector.collect(hostContext, "user_drug");
                // Tracking is recorded before the login check, so a logged-out tap is still
                // counted before the user is sent to log in.
                launchIfLoggedIn(MedicineBoxActivity.class, R.string.host_medicine_box);
                break;
            case R.id.collection_btn:
                DataCollector.collect(hostContext, "user_collection");
                launchIfLoggedIn(CollectionActivity.class, R.string.host_collection);
                break;
            case R.id.question_btn:
                DataCollector.collect(hostContext, "user_question");
                launchIfLoggedIn(QuestionActivity.class, R.string.host_question);
                break;
            case R.id.suggestion_view:
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    DataCollector.collect(hostContext, "suggestion");
                    // The event is only recorded after the login check passes, unlike the rows
                    // that use launchIfLoggedIn.
                    startActivity(WebViewActivity.newIntent(hostContext, questionnaireUrl, "意见反馈"));
                }
                break;
            case R.id.family_btn:
                DataCollector.collect(hostContext, "user_family");
                launchIfLoggedIn(FamilyActivity.class, R.string.host_family);
                break;
            case R.id.guahao_btn:
                DataCollector.collect(hostContext, "registered");

                // Registration is handled inline rather than through launchIfLoggedIn because both
                // branches must carry guahaoType 0, and the login intent also carries USER_ACTION
                // so the flow can continue after login.
                if (isLoggedIn()) {
                    Intent intent = new Intent(hostContext, RegistrationActivity.class);
                    intent.putExtra("guahaoType", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(hostContext, LoginActivity.class);
                    intent.putExtra("USER_ACTION", R.string.host_guahao);
                    intent.putExtra("guahaoType", 0);
                    startActivity(intent);
                }
                break;
            case R.id.setting_btn:
                DataCollector.collect(hostContext, "user_set");
                startActivity(new Intent(hostContext, SettingsActivity.class));
                break;
            case R.id.share_item:
                DataCollector.collect(hostContext, "to_share");
                startActivity(ShareActivity.buildIntent(hostContext, 0, 0, "", "", ""));

                break;
            case R.id.grade_item:
                DataCollector.collect(hostContext, "give_praise");
                AppUtil.openMarket(hostContext);
                break;
            case R.id.item_hcv_view:
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(hostContext, MyContractListActivity.class));
                }
                break;
            case R.id.order_list_btn:
                DataCollector.collect(hostContext, "user_goods_prescription");
                // The prescription, coupon and user-info entries open addresses held by
                // ActivityRouter, while the other mall entries read theirs from UrlConfig.
                ActivityRouter.openUrl(hostContext, ActivityRouter.fakePrescriptionUrl);
                break;
            case R.id.free_btn:
                DataCollector.collect(hostContext, "user_goods_coupons");
                ActivityRouter.openUrl(hostContext, ActivityRouter.fakeCouponUrlUnused);
                break;
            case R.id.goods_address_btn:
                DataCollector.collect(hostContext, "user_goods_address");
                ActivityRouter.openUrl(hostContext, UrlConfig.addressUrl);
                break;
            case R.id.goods_car_btn:
                DataCollector.collect(hostContext, "user_goods_car");
                ActivityRouter.openUrl(hostContext, UrlConfig.cartGoodsAltUrl);
                break;
            case R.id.goods_orders_btn:
                DataCollector.collect(hostContext, "user_goods_orders");
                ActivityRouter.openUrl(hostContext, UrlConfig.ordersUrl);
                break;
            case R.id.count_btn:
                DataCollector.collect(hostContext, "user_pic");
                ActivityRouter.openUrl(hostContext, ActivityRouter.fakeUserInfoUrl);
                break;
            case R.id.goods_pay_btn:
                DataCollector.collect(hostContext, "user_pay_layout");
                ActivityRouter.openUrl(hostContext, UrlConfig.ordersPendingPayUrl);
                break;
            //待发货
            case R.id.goods_wait_delivery:
                DataCollector.collect(hostContext, "goods_wait_delivery");
                ActivityRouter.openUrl(hostContext, UrlConfig.ordersStatus2Url);
                break;
            //待收货
            case R.id.goods_receive_btn:
                DataCollector.collect(hostContext, "user_goods_receive");
                ActivityRouter.openUrl(hostContext, UrlConfig.ordersStatus3Url);
                break;

            //待评价
            case R.id.goods_grade_btn:
                DataCollector.collect(hostContext, "user_goods_grade");
                ActivityRouter.openUrl(hostContext, UrlConfig.ordersStatus4Url);
                break;
            case R.id.order_btn:
                DataCollector.collect(hostContext, "user_order");
                startActivity(new Intent(hostContext, OrderActivity.class));
                break;
            // Tapping the avatar or the name opens the profile when logged in and login otherwise;
            // both record the same "user_pic" event as count_btn, logged after navigation starts.
            case R.id.user_image:
            case R.id.user_name:
                if (isLoggedIn()) {
                    startActivity(new Intent(hostContext, UserInfoActivity.class));
                } else {
                    startActivity(new Intent(hostContext, LoginActivity.class));

                }

                DataCollector.collect(hostContext, "user_pic");
                break;
            case R.id.recommend_app:
                startActivity(new Intent(hostContext, RecommendAppActivity.class));
                break;
            case R.id.call_service: // 联系客服
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The contact dialog is only shown to logged-in users.
                    new ContactDialog().show(getActivity());
                }
                break;
        }
    }

    /**
     * Opens target for a logged-in user; otherwise opens LoginActivity and, when param is
     * non-zero, passes it as USER_ACTION. For example, the collection row passes
     * R.string.host_collection.
     */
    private void launchIfLoggedIn(Class target, int param) {
        if (isLoggedIn()) {
            startActivity(new Intent(hostContext, target));
        } else {
            Intent intent = new Intent(hostContext, LoginActivity.class);
            // A zero param means "no follow-up action", so the extra is left out entirely and not
            // sent as 0.
            if (param != 0) {
                intent.putExtra("USER_ACTION", param);
            }
            startActivity(intent);
        }
    }

    /**
     * Puts the header and mall counters back to logged-out placeholders: "请登录" as the name, zero
     * balances, zero coupons, zero counts on all four order badges, the default avatar and no
     * question badge.
     */
    @Override
    public void onAccept() {
        userName.setText("请登录");
        questionButton.setWarmVisible(false);
        balanceText.setText("¥0.0");
        returnBalanceText.setText("¥0.0");
        discountText.setText("0张");
        payCountView.setCountText(0);
        waitDeliveryCountView.setCountText(0);
        receiveCountView.setCountText(0);
        gradeCountView.setCountText(0);
        userImage.setImageResource(R.drawable.unlogin_user_head);
    }

    /**
     * Repaints the name and avatar from SessionState.currentUser when logged in; it changes
     * nothing for a logged-out user. The response handlers call it after AppUtil.saveUser, so it
     * is the common path that turns a saved user into visible header content.
     */
    @Override
    public void onReject() {
        if (isLoggedIn()) {
            // A null session user is replaced by an empty GzUser and nothing is drawn on that
            // pass. Only a later call, for example after a profile reply, fills in the name and
            // image.
            if (SessionState.currentUser == null) {
                SessionState.currentUser = new GzUser();
            } else {
                userName.setText(SessionState.currentUser.getNick_name());
                userImageUrl = SessionState.currentUser.getUser_image();

                // The default head drawable is passed twice, once as the placeholder while loading
                // and once as the fallback when loading fails.
                ImageLoader2.loadImageWithCallbacks(hostContext, userImageUrl, userImage, R.drawable.unlogin_user_head, R.drawable.unlogin_user_head);
            }

        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Reads data.userInfo.nickName and data.userInfo.imageUrl from the "user.userInfoYc"
        // reply. The reply updates the saved user only when at least one of them is non-blank.
        BaseActivity.ResultCallback onResultCallback = new BaseActivity.ResultCallback() {
            @Override
            public void onResult(String obj) {
                JSONObject jsonObject = JsonUtils.parseObject(obj);
                JSONObject data = JsonUtils.getObject(jsonObject, "data");
                JSONObject userInfo = JsonUtils.getObject(data, "userInfo");
                String name = JsonUtils.getString(userInfo, "nickName");
                String image = JsonUtils.getString(userInfo, "imageUrl");

                // Blank means null or only whitespace, so a name of "  " counts as empty.
                boolean isEmptyName = name == null || name.trim().length() <= 0;
                boolean isEmptyImage = image == null || image.trim().length() <= 0;

                // A reply with an image but a blank name still creates a user whose name is stored
                // as received; only when both fields are blank is the saved user left untouched.
                if (!isEmptyName || !isEmptyImage) {
                    GzUser user = new GzUser();
                    user.setNick_name(name);
                    user.setUser_image(image);
                    AppUtil.saveUser(user);
                    onReject();
                }


            }
        };

        // The callback above runs when postParams delivers the reply; parsing goes through
        // JsonUtils with nested lookups on "data" and then "userInfo".
        Map<String, String> params = ApiHelper.getParams("user.userInfoYc");

        postParams(params, onResultCallback);
    }

    /**
     * Builds the user-centre request parameters, with "method" set explicitly, and sends them to
     * the API control URL. The reply reaches onRequestSucceeded and takes the shopping-data branch
     * there.
     */
    private void requestUserCentreInfo() {
        Map<String, String> params = ApiHelper.getParams("usercentre.userCentreInfo");
        params.put("method", "usercentre.userCentreInfo");
        sendRequest(0, ApiHelper.getApiControlUrl(), params);
    }

    /**
     * Handles two kinds of reply. A flag equal to the profile URL is read as a BaseBean envelope
     * wrapping a GzUser. Any other flag is read as a "statuscode" and "data" pair holding the
     * shopping counters.
     */
    @Override
    protected void onRequestSucceeded(String result, String flag) {
        super.onRequestSucceeded(result, flag);
        if (flag.equals("http://appu.example/AppApi/api1_5/UCenter/profile")) {
            BaseBean baseBean = JSONHelper.getObject(result, BaseBean.class);
            // A missing envelope or any code other than 200 ends handling here. A logged-in user
            // still gets the header repainted from the cached session user.
            if (baseBean == null || baseBean.getCode() != 200) {
                if (isLoggedIn()) {
                    onReject();
                }
                return;
            }

            // result now holds only the "data" part; badges are updated before the user is saved,
            // and onReject runs last so it sees the newly saved user.
            result = (String) JSONHelper.getField(result, "data", 0);
            if (StringUtils.isNotEmpty(result)) {
                GzUser user = JSONHelper.getObject(result, GzUser.class);
                if (user != null) {
                    updateBadges(user);
                    AppUtil.saveUser(user);
                    onReject();
                }

            }

            return;
        }
        // An empty body is ignored, so all counters keep their previous values.
        if (StringUtils.isNotEmpty(result)) {
            String statusCode = (String) JSONHelper.getField(result, "statuscode", 0);

            // The status code is read before result is overwritten with its "data" field; reading
            // it after would look for "statuscode" inside the data object.
            result = (String) JSONHelper.getField(result, "data", 0);
            if (statusCode != null && statusCode.equals("200")) {
                if (StringUtils.isNotEmpty(result)) {
                    ShoppingBean shoppingBean = JSONHelper.getObject(result, ShoppingBean.class);
                    // Balances are shown with a leading "¥" and coupons with a trailing "张". For
                    // example, userAccount 12.5 and couponCount 3 display as "¥12.5" and "3张".
                    balanceText.setText("¥" + shoppingBean.userAccount);
                    payCountView.setCountText(shoppingBean.unPayOrderCount);
                    waitDeliveryCountView.setCountText(shoppingBean.unSendoutOrderCount);//待发货
                    receiveCountView.setCountText(shoppingBean.unConfirmOrderCount);
                    gradeCountView.setCountText(shoppingBean.unCommentOrderCount);
                    discountText.setText(shoppingBean.couponCount + "张");
                    returnBalanceText.setText("¥" + shoppingBean.rebackCount);
                    questionnaireUrl = shoppingBean.qnaireUrl;
                    questionnaireFlag = shoppingBean.qnaireFlag;
                    // Each successful counter refresh also reloads the recent-contacts list in the
                    // embedded child fragment.
                    NimUtil.getInstance().reloadRecentContactsFragment(childFragment);
                }
            }
        }
    }

    @Override
    protected void onRequestError(String errorMsg, String flag) {

    }

    /**
     * Shows the red mark on the question button when the user has unread question replies and
     * hides it when the count is zero. It also may broadcast a new-message signal for
     * MessageDotView.
     */
    private void updateBadges(GzUser user) {

        if (user.getQuestion_unread_count() == 0) {
            questionButton.setWarmVisible(false);
        } else {
            questionButton.setWarmVisible(true);
        }

        if (user.getMessage_unread_count() == 1) {
            MessageDotView.sendNewMessageBroadcast(hostContext, true);
        }
    }


    /**
     * Runs on every return to the screen. It first fires the user-centre request, then repaints
     * the header from the cached user so the screen is filled before any reply. It re-registers
     * both NIM callbacks and, when logged in, reloads the profile and the chat session.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestUserCentreInfo();

        onReject();

        // The team row shows its red mark while NIM reports more than zero unread messages; the
        // null check covers a callback arriving when no view has been built.
        NimUtil.setOnUnreadCountChange(true, new NimUtil.OnUnreadCountChange() {
            @Override
            public void handle(int unreadNum) {
                if (teamItem != null) {
                    teamItem.setWarmVisible(unreadNum > 0);
                }
            }
        });

        // Shows the team section only when NIM reports that the user belongs to a team; otherwise
        // it is GONE.
        NimUtil.setOnTeamChange(isHasTeam -> {
            teamParentView.setVisibility(isHasTeam ? View.VISIBLE : View.GONE);//是否显示团队分割线
        });

        if (isLoggedIn()) {
            loadUserInfo();
            refreshImSession();
        }
    }


    /**
     * Requests chat credentials with "login.im" and reads data.userSig.imAccount and
     * data.userSig.imToken. It logs in to NIM only when both are non-blank, and reloads the recent
     * contacts once that login succeeds. A reply missing either value leaves the NIM state as it
     * was.
     */
    private void loginNimAccount() {
        BaseActivity.ResultCallback onResultCallback2 = new BaseActivity.ResultCallback() {

            @Override
            public void onResult(String obj) {
                JSONObject jsonObject = JsonUtils.parseObject(obj);
                JSONObject data = JsonUtils.getObject(jsonObject, "data");
                JSONObject userSigInfo = JsonUtils.getObject(data, "userSig");
                String imAccount = JsonUtils.getString(userSigInfo, "imAccount");
                String imPword = JsonUtils.getString(userSigInfo, "imToken");

                if (imAccount == null || imAccount.trim().length() == 0 ||
                        imPword == null || imPword.trim().length() == 0) {

                } else {
                    NimUtil.getInstance().login(getContext(), imAccount, imPword, new NimUtil.LoginCallback() {
                        @Override
                        public void handle(boolean isSuccess) {
                            if (isSuccess) {
                                NimUtil.getInstance().reloadRecentContactsFragment(childFragment);
                            }
                        }
                    });
                }
            }
        };

        Map<String,String> params = ApiHelper.getParams("login.im");
        postParams(params, onResultCallback2);
    }

    /**
     * Does nothing for a logged-out user. If NIM is already signed in, it only reloads the
     * contacts list; otherwise it starts loginNimAccount, which reloads the list after a
     * successful login.
     */
    public void refreshImSession() {
        if (isLoggedIn()) {
            if (NimUtil.isLogin) {
                NimUtil.getInstance().reloadRecentContactsFragment(childFragment);
            } else {
                loginNimAccount();
            }
        }
    }

    /**
     * Turns the vertical scroll offset t into a ratio t / 400 that drives the header. For example,
     * t = 0 gives a transparent header with white icons, and t = 200 gives alpha 0.5. Near t = 360
     * the ratio reaches 0.9 and the icons and city text switch from white to dark variants.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The same ratio fades the divider line together with the header, so both reach full
        // opacity at t = 400.
        headerLayout.setAlpha(t / 400.0f);
        dividerLine.setAlpha(t / 400.0f);
        messageDot2.setWhite(t / 400.0f < 0.9f);
        settingButton.setImageResource(t / 400.0f >= 0.9 ? R.drawable.settings : R.drawable.gz_settings);
        newImage.setImageResource(t / 400.0f >= 0.9 ? R.drawable.dot_selected : R.drawable.dot_selected_white);
        // setCompoundDrawables draws each drawable within its own bounds rather than its intrinsic
        // size, which is why bounds are set from the minimum size before the arrow is attached.
        Drawable rightDrawable = null;
        if(t / 400.0f < 0.9f) {
            rightDrawable = getResources().getDrawable(R.mipmap.gz_city_arrow_white);
        } else {
            rightDrawable = getResources().getDrawable(R.mipmap.gz_city_arrow_grad);
        }
        /// 这一步必须要做,否则不会显示.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        // The text colour uses the same 0.9 cut as the arrow, so the city name and its arrow turn
        // white or grey together.
        int textColor = t / 400.0f < 0.9f ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray);
        //使用setCompoundDrawables这个方法,设置右侧的 位图.
        cityTv.setCompoundDrawables(null, null, rightDrawable, null);
        cityTv.setTextColor(textColor);
    }


    /**
     * Gives the city label its own click handler that opens city selection, and registers the
     * local "action_city_change" receiver. It then shows the cached city, if one exists, in its
     * shortened form.
     */
    private void initCityView(View view) {
        // Looks the label up again so the method also works on a view passed in alone; the result
        // is the same view initViews already found.
        cityTv = (TextView) view.findViewById(R.id.city_tv);

        // 设置城市点击监听
        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PageTracker.trackEvent(getActivity(), "event_shophomecity");    // 打点

                // 启动到一个选择城市的界面
                startActivity(new Intent(getActivity(), CitySelectionActivity.class));

            }
        });

        // 注册城市切换广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter("action_city_change");
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // through LocalBroadcastManager reach the receiver; onDestroyView removes it.
        localBroadcastManager.registerReceiver(cityChangeReceiver, intentFilter);

        // 初始化

        CityListEntity cachedCityEntity = LocationUtils.getCachedCity(getActivity());
        // With no cached city, the label keeps whatever text the layout gives it.
        if (cachedCityEntity != null) {
            String city = cachedCityEntity.getCityName();

            // 显示城市名，去掉末尾的“市”
            cityTv.setText(formatCityName(city));
        }

    }

    // 城市切换的广播接收
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the chosen city as a serializable CityListEntity under
            // "city_selected_entity"; a broadcast without it is ignored and the label is
            // unchanged.
            CityListEntity cityListEntity = (CityListEntity) intent.getSerializableExtra("city_selected_entity");
            if (cityListEntity == null) {
                return;
            }

            // 获得选中的城市
            String cityName = cityListEntity.getCityName();
            cityTv.setText(formatCityName(cityName));
        }
    };

    /**
     * Turns a raw city name into label text: null or blank becomes "城市". Otherwise the name is
     * trimmed and one trailing "市" is removed, then it is trimmed again. For example, " 上海市 "
     * becomes "上海".
     */
    private String formatCityName(String cityName) {
        if (cityName == null || cityName.trim().length() == 0) {
            cityName = "城市";
        } else {
            cityName = cityName.trim();
            if (cityName.endsWith("市")) {
                cityName = cityName.substring(0, cityName.length() - 1).trim();
            }
        }

        return cityName;
    }

    /**
     * Unregisters the city receiver before the view goes away, which balances the registration
     * made in initCityView on each onCreateView.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cityChangeReceiver);
        super.onDestroyView();
    }

}
