/*
 * Shows one mall product in a swipeable set of pages and runs the bottom action bar, the top popup
 * menu, favorites, sharing and a rotating promo banner around it. Startup reads the product id and
 * code from the launching intent, finds the views, builds the menu and asks for banner entries,
 * then asks the server whether the seller is a drug merchant. That reply, or its failure, picks
 * the first fragment and builds the pager. Later, bindProduct configures the bottom bar from the
 * loaded product and starts a cart or prescription-list count request. Replies are handled in
 * onRequestSucceeded and onRequestError, routed by comparing the reply url with the API fields,
 * and actions that need a signed-in user open login with a request code so onActivityResult can
 * repeat them.
 */
package com.brabevel.mall;

import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.UiUtils;
import com.brabevel.cobra.AskDoctorFreeActivity;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.MessageBoxActivity;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.JsonWrapper;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.cart.CartMergeAndCountModel;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.bean.favorites.FavoritesInfo;
import com.brabevel.mall.bean.prescription.PrescriptionMergeAndCountData;
import com.brabevel.mall.bean.prescription.PrescriptionMergeAndCountModel;
import com.brabevel.mall.bean.product.InquiryDistributiveInfo;
import com.brabevel.mall.bean.product.Product;
import com.brabevel.mall.bean.product.ProductItemInfo;
import com.brabevel.mall.bean.product.RspDescribeJump;
import com.brabevel.mall.bean.product.RspDrugMerchantFlag;
import com.brabevel.mall.bean.product.Seller;
import com.brabevel.mall.bean.product.barrage.BarrageData;
import com.brabevel.mall.bean.product.barrage.BarrageInfo;
import com.brabevel.mall.bean.product.barrage.BarrageModel;
import com.brabevel.mall.bean.product.barrage.BarrageResponse;
import com.brabevel.mall.bean.product.describe.DescribeData;
import com.brabevel.mall.bean.product.describe.DescribeModel;
import com.brabevel.mall.home.LinkRouter;
import com.brabevel.mall.util.PageTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductActivity extends BaseActivity {
    /**
     * Each request code tags which action opened the login screen, so onActivityResult can resume
     * it; the cart, stock-notice and doctor codes are matched there, while the favorite code is
     * not and falls through to the superclass.
     */
    private static final int loginRequestCode = 9820;
    private static final int stockLoginRequestCode = 9821;
    private static final int doctorLoginRequestCode = 9822;
    private static final int favoriteLoginRequestCode = 40231;
    /**
     * Static, so this text is shared by every instance; checkStockLimit overwrites it with a
     * purchase-limit or remaining-stock message, which the add buttons then show as a toast when
     * the check fails.
     */
    private static String stockTip = "商品已抢光！";
    /**
     * Picks the pharmaceutical-company fragment in setupPager; set first from getBooleanValue in
     * onCreate, then replaced by the drug-merchant flag reply or forced to false when that request
     * fails.
     */
    private boolean isDrugMerchant;
    private LinearLayout bottomBar;
    private View serviceView;
    public int productId;
    /**
     * Item held while the login screen is open, so that a successful login (loginRequestCode) can
     * pass it back to addPrescriptionToCart.
     */
    private LocalShoppingCartItem pendingCartItem;
    private String csParam;
    private View menuView;
    /**
     * Stays invisible after initMenu until setShareInfo receives a non-null share image url.
     */
    private View moreButton;
    private TextView collectButton;

    /**
     * Flipped only after a favorite add or delete reply reports success; updateCollectIcon reads
     * it to pick the icon and the follow state.
     */
    public boolean isFavorite;
    private View titleLayout;
    private PopupWindow menuPopup;
    /**
     * Computed once, when showMenu first builds the popup, and reused for every later showing.
     */
    private int popupOffsetX;
    private ImageView unreadDot;
    private LocalBroadcastManager broadcastManager;
    private String shareImageUrl;
    private String previewImage;
    private String specLabel;
    private String productIdText;
    private TextView cartCountView;
                                // 请求相关的 URL
    private String drugMerchantFlagApi = ApiHelper.getMethodUrl("product.drugMerchantFlag");
    /**
     * Each API url is built once per instance; onRequestSucceeded and onRequestError compare the
     * incoming url with these fields by equals to decide how to handle a reply.
     */
    private String cartCountApi = ApiHelper.getMethodUrl("shoppingcart.shoppingCartMergeAndCount");
    private String cartAddApi = ApiHelper.getMethodUrl("shoppingcart.shoppingCartAdd");
    private String describeApi = ApiHelper.getMethodUrl("product.productNewDescribe");
    private String prescriptionCountApi = ApiHelper.getMethodUrl("prescriptioncart.prescriptionCartCount");
    private String prescriptionAddApi = ApiHelper.getMethodUrl("prescriptioncart.prescriptionCartAdd");
    private String favoritesAddApi = ApiHelper.getMethodUrl("favorites.favoritesAdd");
    private String favoritesDeleteApi = ApiHelper.getMethodUrl("favorites.favoritesDelete");
    private String barrageApi = ApiHelper.getMethodUrl("product.productBarrageInfo");
    private String stockRemindApi = ApiHelper.getMethodUrl("product.inStockRemindMe");
    private String giveMeUrlApi = ApiHelper.getMethodUrl("change.giveMeUrl");
    private String doctorApi = ApiHelper.getMethodUrl("distributive.doctor");


    private ProductDescFragment descFragment;
    private ProductDetailFragment detailFragment;
    /**
     * The same list object is handed to the pager adapter in setupPager, so appending here
     * (addCommentPage) changes what the pager shows after notifyDataSetChanged.
     */
    List<Fragment> fragments = new ArrayList<>();
    private PagerSlidingTabStrip tabStrip; //tab条
    private ViewPager viewPager; // viewpager
    private LabelPagerAdapter pagerAdapter; // adapter
    private String areaItemId;
    private ImageView animImage;
    /**
     * The "%@" marker is replaced by the product id in buildItemUrl; onCreate assigns the same
     * format again.
     */
    private String itemUrlFormat = "http://www" + UrlConfig.twoDomainUrl + "/item/%@.html";
    /**
     * Wraps a spec label in parentheses for the share text, e.g. "500ml" becomes "(500ml)".
     */
    private String specFormat = "(%@)";
    private DescribeData describeData;
    /**
     * When true, setBottomBarVisible leaves the bottom bar alone so it stays hidden.
     */
    private boolean csOnlyMode = false; //客服模式
    /**
     * Set in bindProduct only on the non customer-service path; until then initViews3 requests no
     * badge count, and once set prescriptionMode decides which count it asks for.
     */
    private boolean isProductLoaded = false;
    private boolean prescriptionMode = false;
    private boolean productFlag = false;
    /**
     * When false, the next successful cart add shows a centered toast instead of the fly-to-cart
     * animation, and the flag is set back to true, so a false value covers one addition.
     */
    public Boolean cartAnimFlag = true;
    /**
     * Filled from the "ViewDataIndentify" extra; Bundle.getString returns null when the key is
     * absent, which getViewIdentity turns into "".
     */
    private String viewIdentity = "";
    public String itemCode = "";
    /**
     * Counts successful cart additions made from this page; checkStockLimit compares it with the
     * allowed quantity.
     */
    private int addedCount = 0;

    @Override
    protected boolean useHeadBar() {
        return false;
    }

    @Override
    public boolean usePageTracker() {
        return true;
    }

    /**
     * Returns "" rather than null when the launching intent carried no identity extra.
     */
    public String getViewIdentity() {
        return viewIdentity == null ? "" : viewIdentity;
    }

    /**
     * The bottom bar and customer-service view start hidden here; bindProduct later decides which
     * one to show once product data exists.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.mall_product_activity);
        EventBus.getDefault().register(this);
        bottomBar = (LinearLayout) findViewById(R.id.product_bar);
        bottomBar.setVisibility(View.GONE);

        serviceView = findViewById(R.id.display_cs);
        serviceView.setVisibility(View.GONE);
        cartCountView = (TextView) findViewById(R.id.product_cart_num);

        // Only an initial value: the pager is not built until requestDrugMerchantFlag answers, and
        // that reply or its error replaces this value before setupPager runs.
        isDrugMerchant = getBooleanValue();
        itemUrlFormat = "http://www" + UrlConfig.twoDomainUrl + "/item/%@.html";
        // The same "ViewDataIndentify" extra fills both viewIdentity and itemCode; with no extras
        // productId stays 0 and itemCode stays "".
        if (getIntent() != null && getIntent().getExtras() != null) {
            viewIdentity = getIntent().getExtras().getString("ViewDataIndentify");
            productId = getIntent().getExtras().getInt("PRODUCT_ID", 0);
            itemCode = getIntent().getStringExtra("ViewDataIndentify");
        }
        // Must run before requestDrugMerchantFlag, because setupPager, called from that request's
        // reply or error, uses the viewPager and tabStrip found here, and productFlag read here is
        // sent with the request.
        initViews3();
        // 获取检测商品信息
        requestDrugMerchantFlag();
    }

    /**
     * broadcastManager is assigned in initMenu during onCreate; the receiver registered there is
     * removed here together with the EventBus subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        broadcastManager.unregisterReceiver(cartBadgeReceiver);
    }


    /**
     * On the first call viewPager is still null, so it finds the pager, tab strip and bars, builds
     * the menu and requests banner data; on any call after bindProduct has marked the product
     * loaded, it also asks for the current badge count. Any exception is caught and dropped.
     */
    private void initViews3() {
        try {
        	if (viewPager == null) {
        		// Read here because requestDrugMerchantFlag, called right after initViews3 in
        		// onCreate, sends it as the flag parameter and uses it to choose between itemCode
        		// and productId.
        		productFlag = getIntent().getBooleanExtra("PRODUCT_FLAG", false);
	            viewPager = (ViewPager) findViewById(R.id.vPager);
	            tabStrip = (PagerSlidingTabStrip) findViewById(R.id.reading_tabs);
	            bottomBar = (LinearLayout) findViewById(R.id.product_bar);

	            serviceView = findViewById(R.id.display_cs);
	            initMenu();
	            requestBarrage();
        	}
            // False during onCreate, so the first badge request comes from bindProduct rather than
            // from here.
            if (isProductLoaded) {
                if (prescriptionMode) {
                    requestPrescriptionCount();
                } else {
                    requestCartCount();
                }
            }
        } catch(Exception e) {

        }
    }

    public void onEventMainThread(EventBusBean eventBusBean) {
        // Closes this page when a pay-result event with this identifier is posted on the EventBus.
        if ("BRABEVEL.PayResult".equals(eventBusBean.getINDENTIFY())) {
            finish();
        }

    }

    /**
     * Called once the drug-merchant decision is known, from the flag reply in onRequestSucceeded
     * or from onRequestError; it creates the first two fragments, the adapter and the page-change
     * listener.
     */
    private void setupPager() {
        findViewById(R.id.back_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String[] labels = new String[]{"商品", "详情"};
        // A drug merchant gets the PharmaceuticalCompanyProductFragment subclass; descFragment
        // keeps the base type so the rest of the activity can call it either way.
        if (isDrugMerchant) {
            descFragment = new PharmaceuticalCompanyProductFragment();
        } else {
            descFragment = new ProductDescFragment();
        }
        // fragments is handed to the adapter, so addCommentPage appends to the same list the
        // pager shows.
        fragments.add(descFragment);
        detailFragment = new ProductDetailFragment();
        fragments.add(detailFragment);
        pagerAdapter = new LabelPagerAdapter(getSupportFragmentManager(), fragments, labels);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps every one of the at most three pages alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The menu popup is dropped on any page change so it does not stay over a
                // different page.
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                }
                try {
                    // Only fragments implementing Refreshable are told to refresh when their page
                    // becomes current; an out-of-range position or refresh failure is printed and
                    // ignored.
                    Fragment fragment = fragments.get(position);
                    if (fragment instanceof Refreshable) {
                        ((Refreshable) fragment).refresh();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Position 2 exists only after addCommentPage has added the third page.
                if (position == 0) {
                    PageTracker.trackEvent(ProductActivity.this, "event_productdetail");
                } else if (position == 1) {
                    PageTracker.trackEvent(ProductActivity.this, "event_productreview");

                }else if (position == 2) {
                    PageTracker.trackEvent(ProductActivity.this, "event_producttomedication");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabStrip.setViewPager(viewPager);
    }

    public void addCommentPage() {
        // Titles and fragment list grow together so the adapter's labels match its page count;
        // each call appends one more fragment, then both the adapter and the tab strip are told to
        // redraw.
        pagerAdapter.setTitles(new String[] { "商品", "详情", "评价" });
        fragments.add(new ProductCommentFragment());
        pagerAdapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();

    }

    public void loadDetail() {
        // detailFragment is created in setupPager, so this and showDetail work only after the
        // drug-merchant reply has built the pager.
        detailFragment.addDrugTab(getProductId());

    }

    public void showDetail(String detailUrl, String ossDetailUrl, String feiDrugsUrl) {
        detailFragment.addCertTab(detailUrl, ossDetailUrl, feiDrugsUrl);
    }

    public int getProductId() {
        return productId;
    }

    public String getAreaItemId() {
        return areaItemId;
    }

    /**
     * Converts the boolean flag into the 1 or 0 sent by requestDrugMerchantFlag.
     */
    public int getProductFlag() {
        return productFlag ? 1 : 0;
    }

    public void switchToDetail() {
        selectPage(1);
        // The detail page is selected first, then the detail fragment switches to its drug tab.
        detailFragment.selectDrugTab();

    }

    private void selectPage(int index) {
        viewPager.setCurrentItem(index);

    }

    public void switchToMedicationTab() {
        // Valid only after the third page has been added by addCommentPage.
        selectPage(2);
    }

    // 请求合并相同的商品购物车数量
    private void requestCartCount() {
        // The cart is identified by the id from ScreenUtils.getCartId; the same id is sent by
        // every cart and prescription request in this class.
        Map<String, String> params = ApiHelper.getParams("shoppingcart.shoppingCartMergeAndCount");
        params.put("method", "shoppingcart.shoppingCartMergeAndCount");
        params.put("cartId", ScreenUtils.getCartId(this));

        // The reply arrives in onRequestSucceeded under cartCountApi and updates the cart badge.
        sendRequest(0, cartCountApi, params);
    }

    // 请求电子处方单的数量
    private void requestPrescriptionCount() {
        // Failures of this request show nothing, because onRequestError skips the superclass
        // handling for prescriptionCountApi.
        Map<String, String> params = ApiHelper.getParams("prescriptioncart.prescriptionCartCount");
        params.put("method", "prescriptioncart.prescriptionCartCount");
        params.put("cartId", ScreenUtils.getCartId(this));

        sendRequest(0, prescriptionCountApi, params);
    }

    // 添加购物车
    public void addToCart(LocalShoppingCartItem item) {
        // The dialog is dismissed in onRequestSucceeded under cartAddApi.
        showProgressDialog("请稍候...");

        Map<String, String> params = ApiHelper.getParams("shoppingcart.shoppingCartAdd");
        params.put("method", "shoppingcart.shoppingCartAdd");
        params.put("cartId", ScreenUtils.getCartId(this));
        // The whole cart item is serialized to JSON and sent as one parameter.
        params.put("shoppingCartItem", ApiHelper.toJson(item));

        sendRequest(0, cartAddApi, params);

        PageTracker.trackEvent(this, "event_shopaddprescriptioncart");
    }

    // 添加电子处方单
    public void addPrescriptionToCart(LocalShoppingCartItem item) {
        // Without a login, the item is kept in pendingCartItem and login opens with
        // loginRequestCode; on RESULT_OK onActivityResult calls this method again with that item.
        if (!AppUtil.isLogin()) {
            pendingCartItem = item;
            startActivityForResult(new Intent(this, LoginActivity.class), loginRequestCode);
        } else {

            showProgressDialog("请稍候...");
            Map<String, String> params = ApiHelper.getParams("prescriptioncart.prescriptionCartAdd");
            params.put("method", "prescriptioncart.prescriptionCartAdd");
            params.put("cartId", ScreenUtils.getCartId(this));
            params.put("prescriptionInfo", ApiHelper.toJson(item));
            // The channel name comes from the manifest meta-data entry DC_CHANNEL.
            params.put("channelName", AppUtil.getMetaData(this, "DC_CHANNEL"));

            sendRequest(0, prescriptionAddApi, params);

            PageTracker.trackEvent(this, "event_shopaddprescriptioncart");
        }
    }

    /**
     * The reply stores describeData and tells descFragment to load its detail web page, after
     * which getDescUrl and getSpecificationParams return values.
     */
    private void requestDescribe(String itemCode) {
        Map<String, String> params = ApiHelper.getParams("product.productNewDescribe");
        params.put("itemCode", itemCode);
        sendRequest(1, describeApi, params);
    }

    /**
     * A failed drug-merchant request still builds the pager, with the ordinary product fragment,
     * so the page is usable without that answer; prescription-count failures skip the superclass
     * handling entirely.
     */
    @Override
    protected void onRequestError(String msg, String url) {
        if (url.equals(drugMerchantFlagApi)) {
            isDrugMerchant = false;
            setupPager();
        }
        if(!url.equals(prescriptionCountApi)) {
            super.onRequestError(msg, url);
            if (!url.equals("http://appu1.mall.example/AppApi/api1_5/Drug/getDrugDetail")) {

            }
        }
    }

    /**
     * The superclass sees every reply first; then the url picks exactly one branch below.
     */
    @Override
    protected void onRequestSucceeded(String json, String url) {
        super.onRequestSucceeded(json, url);
        // If parsing returns null, setupPager is not called from this branch.
        if(url.equals(drugMerchantFlagApi)) {
            RspDrugMerchantFlag data = ApiHelper.parseJson(json, RspDrugMerchantFlag.class);
            // If the reply parses but data is null, the pager is built with the ordinary product fragment.
            if (data != null) {
                if (data.data != null) {
                    isDrugMerchant = data.data.drugMerchantFlag;
                } else {
                    isDrugMerchant = false;
                }
                setupPager();
            }
        } else if (url.equals(giveMeUrlApi)) {
            // The reply's trigger type and value are passed to LinkRouter, which opens the
            // matching screen.
            RspDescribeJump data = ApiHelper.parseJson(json, RspDescribeJump.class);
            if (data != null && data.getData() != null) {
                LinkRouter.route(ProductActivity.this, data.getData().getTriggerType(), data.getData().getTriggerValue(), "");
            }
        } else if (url.equals(cartCountApi)) {
            // Ordinary carts read the count straight from the model, while prescription replies
            // nest it under getData.
            CartMergeAndCountModel result = ApiHelper.parseJson(json, CartMergeAndCountModel.class);
            if (result != null) {
                updateCartBadge(result.getShoppingCartCount());
            }
        } else if (url.equals(prescriptionCountApi)) {
            PrescriptionMergeAndCountModel model = ApiHelper.parseJson(json, PrescriptionMergeAndCountModel.class);
            PrescriptionMergeAndCountData result = model != null ? model.getData() : null;
            if (result != null) {
                updateCartBadge(result.getCount());
            }
        } else if (url.equals(cartAddApi)) {
            // The progress dialog opened in addToCart is closed before parsing, so it closes on
            // success and failure alike.
            dismissProgressDialog();
            DefaultResult result = ApiHelper.parseJson(json, DefaultResult.class);
            // A result of 1 counts as success; a null parse or any other result shows the failure
            // toast and leaves addedCount unchanged.
            if (result != null && result.getResult() == 1) {
                requestCartCount();
                // Both branches count the addition; only the feedback differs, and the toast
                // branch restores cartAnimFlag so the next addition animates again.
                if (cartAnimFlag) {
                    playCartAnimation();
                    addedCount++;
                } else {
                    addedCount++;
                    showToastAt("加入购物车成功", Gravity.CENTER);
                    cartAnimFlag = true;
                }


            } else {
                showToast("加入购物车失败，请稍候重试");
            }
        } else if (url.equals(prescriptionAddApi)) {
            dismissProgressDialog();
            DefaultResult result = ApiHelper.parseJson(json, DefaultResult.class);
            // Results 422 and 423 clear the stored user info and open login; 1 refreshes the
            // prescription count and plays the animation; anything else toasts a failure.
            if (result != null && (result.getResult() == 422 || result.getResult() == 423)) {
                JKApplication.getInstance().clearUserInfo();
                startActivity(new Intent(this, LoginActivity.class));
            } else if (result != null && result.getResult() == 1) {
                requestPrescriptionCount();
                playCartAnimation();
            } else {
                showToast("加入预定清单失败，请稍候重试");
            }
        } else {
            // Not part of the else-if chain: a describe reply is checked here and then still falls
            // through the favorite and banner checks below, which do not match it.
            if (url.equals(describeApi)) {
                DescribeModel result = ApiHelper.parseJson(json, DescribeModel.class);
                if (result != null) {
                    describeData = result.getData();
                    descFragment.loadDetailWeb();
                }
            }

            // 收藏
            if (url.equals(favoritesAddApi)) {
                DefaultResult result = ApiHelper.parseJson(json, DefaultResult.class);
                // The server's own description is shown on failure unless it is null or blank,
                // e.g. "  " falls back to the fixed failure text.
                if (result != null && result.getResult() == 1) {
                    isFavorite = true;
                    showToast("收藏成功");
                    updateCollectIcon();
                } else {
                    showToast(result == null || result.getResultDescription() == null || result.getResultDescription().trim().length() == 0 ? "收藏失败" : result.getResultDescription());
                }
            } else if (url.equals(favoritesDeleteApi)) {
                DefaultResult result = ApiHelper.parseJson(json, DefaultResult.class);
                if (result != null && result.getResult() == 1) {
                    isFavorite = false;
                    showToast("取消成功");
                    updateCollectIcon();
                } else {
                    showToast(result == null || result.getResultDescription() == null || result.getResultDescription().trim().length() == 0 ? "取消失败" : result.getResultDescription());
                }
            } else if (url.equals(barrageApi)) {
                // Each level of the banner reply is null-checked, and the banner runs only when
                // showFlag is 1.
                BarrageModel model = ApiHelper.parseJson(json, BarrageModel.class);
                BarrageData data = model != null ? model.getData() : null;
                if (data != null) {
                    BarrageResponse response = data.getProductBarrageResponse();
                    if (response != null) {
                        if (response.getShowFlag() == 1) {
                            showBarrages(response.getBarrageList());
                        }
                    }
                }
            } else {
                if (url.equals(stockRemindApi)) {
                    // Success opens a closable dialog and failure a toast; each passes a fixed
                    // text along with the description lookup.
                    JsonWrapper data = new JsonWrapper(json).getData();
                    if (data.isSuccess()) {
                        showDialogWithClose("提交成功", data.getResultDescription("近期到货，会通过消息盒子通知您。"));
                    } else {
                        showToast(data.getResultDescription("系统异常"));
                    }
                }
                if (url.equals(doctorApi)) {
                    // 分配医生
                    dismissProgressDialog();
                    // A parse failure shows the load-error toast; otherwise a present charges
                    // entry opens a chat with that doctor's IM account, and an absent one opens
                    // the free-consultation screen with the whole reply as a parcelable extra.
                    InquiryDistributiveInfo info = ApiHelper.parseJson(json, InquiryDistributiveInfo.class);
                    if (info == null) {
                        UiUtils.showShortToastRes(JKApplication.getInstance(), R.string.gz_load_error);
                    } else {
                        InquiryDistributiveInfo.ChargesListEntity chargesListEntity = info.data.chargesList;
                        if (chargesListEntity != null) {
                            CobraImHelper.startP2PSession(this, chargesListEntity.doctorImAccount);
                        } else {
                            Router.newIntent(this)
                                    .putParcelable("common_extra_key", info)
                                    .to(AskDoctorFreeActivity.class)
                                    .launch();
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts above 0 are shown, e.g. 5 shows "5"; above 99 the text also shrinks to size 8, e.g.
     * 120 shows "120" small; 0 or a negative count hides the badge and resets its text to "0".
     */
    private void updateCartBadge(int count) {
        if (count > 0) {
            cartCountView.setText(String.valueOf(count));
            cartCountView.setVisibility(View.VISIBLE);
            if (count > 99) {
                cartCountView.setTextSize(8);
            }
        } else {
            cartCountView.setText("0");
            cartCountView.setVisibility(View.GONE);
        }
    }

    public void openCustomerService() {
        PageTracker.trackEvent(this, "event_productcs");

        // productIdText and csParam are both set in bindProduct, so before that call they are
        // null.
        MainActivity.startCustomerChat(this, productIdText, csParam);
    }

    /**
     * Configures the bottom area from the loaded product: it requests the description, stores ids
     * for later calls, then either switches to customer-service-only mode or wires shop, cart, add
     * and buy buttons according to item status, stock, prescription type and showAddToCart.
     */
    public void bindProduct(Seller seller, final ProductItemInfo info, final LocalShoppingCartItem cartItem, final Product product, final boolean isPrescriptionItem, boolean showAddToCart, String csParam) {
        if (info != null) {
            requestDescribe(info.getItemid());
            areaItemId = info.getAreaitemid();
        }

        //获取商品ID
        productIdText = "" + product.getItem_info().getId();
        // Kept for openCustomerService, which sends it with the product id.
        this.csParam = csParam;

        // Show type 3 keeps the bar hidden and shows only the customer-service view; csOnlyMode
        // then stops setBottomBarVisible from bringing the bar back, and no badge count is
        // requested on this path.
        if (info.getShowType() == 3) {
            // 只显示客服模式
            bottomBar.setVisibility(View.GONE);
            serviceView.setVisibility(View.VISIBLE);
            csOnlyMode = true;
            serviceView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCustomerService();
                }
            });
        } else {
            findViewById(R.id.btn_cs).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCustomerService();
                }
            });
            View shopBtn = findViewById(R.id.btn_shop);
            // INVISIBLE rather than GONE, so the shop button still takes its place in the bar
            // layout.
            if (seller == null) {
                shopBtn.setVisibility(View.INVISIBLE);
            } else {
                shopBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageTracker.trackEvent(ProductActivity.this, "event_productshop2");
                        startActivity(WebViewActivity.createIntentShowTitle(ProductActivity.this, seller.getShopUrl(), false));
                    }
                });
            }
            // Recorded so initViews3 can repeat the matching count request later.
            isProductLoaded = true;
            prescriptionMode = isPrescriptionItem;
            if (isPrescriptionItem) {
                requestPrescriptionCount();
            } else {
                requestCartCount();
            }

            //电话处方单UI
            if(isPrescriptionItem){
                ((TextView)findViewById(R.id.cart_text)).setText("预定清单");
                // When the app is in prescription mode the cart label is hidden while the
                // prescription icon is still set.
                if(JKApplication.getInstance().isPrescription()) {
                    ((TextView)findViewById(R.id.cart_text)).setVisibility(View.GONE);
                }
                ((ImageView)findViewById(R.id.cart_ico)).setImageResource(R.mipmap.mall_icon_pres);
            }

            // Prescription items open the prescription-list url; all others open the cart.
            findViewById(R.id.btn_cart).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageTracker.trackEvent(ProductActivity.this, "event_producttocart");

                    if (isPrescriptionItem) {
                        ActivityRouter.openUrl(ProductActivity.this, ActivityRouter.fakePrescriptionUrl);
                    }else {
                        ActivityRouter.openCart(ProductActivity.this);
                    }
                }
            });
            TextView addButton = (TextView) findViewById(R.id.btn_add);
            int itemStatus = info.getStatus();

            //不同的商品状态做不同处理
            TextView stockRemindMeBtn = (TextView)findViewById(R.id.instant_buy);
            int stock = info.getStockCount();
            // Any status other than 8 gets the grey not-for-sale label with no click listener and
            // hides the instant-buy button; later branches run only for status 8.
            if (itemStatus != 8) {
                addButton.setText("暂不销售");
                addButton.setBackgroundColor(getResources().getColor(R.color.mall_color_grey));
                stockRemindMeBtn.setVisibility(View.GONE);
            } else if (stock < 1 && !product.is_series()) {
                addButton.setText("到货通知");
                addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // areaItemId is refreshed from info before the request, since
                        // requestStockRemind sends it as the skuId.
                        areaItemId = info.getAreaitemid();
                        requestStockRemind();
                    }
                });
                stockRemindMeBtn.setVisibility(View.GONE);
                findViewById(R.id.stock_remind_me).setVisibility(View.VISIBLE);
            } else if (isPrescriptionItem) {

                // In prescription-mode apps the cart and add buttons disappear and the instant-buy
                // button becomes the doctor-inquiry action.
                if(JKApplication.getInstance().isPrescription()){
                    findViewById(R.id.cart_parent_view).setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);
                    stockRemindMeBtn.setText("门诊开药");
                    stockRemindMeBtn.setOnClickListener(view -> requestDoctorInquiry());
                } else {
                    addButton.setText("加入清单");
                    addButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing false for the first argument means the remaining-stock count
                            // always caps additions here.
                            if (checkStockLimit(false, info.getStockCount(), info.getLimitcount())) {
                                if (product.is_series()) {
                                    descFragment.openSeriesPage();
                                } else if (product.is_combo()){
                                    descFragment.openComboPage(1);
                                } else if (AppUtil.isLogin()) {
                                    addPrescriptionToCart(cartItem);
                                } else {
                                    pendingCartItem = cartItem;
                                    startActivityForResult(new Intent(ProductActivity.this, LoginActivity.class), loginRequestCode);
                                }
                            } else {
                                showToast(stockTip);
                            }
                        }
                    });
                    stockRemindMeBtn.setText("立即预定");
                    stockRemindMeBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.brabevel.mall.util.PageTracker.trackEvent(ProductActivity.this, "event_productinstant");
                            if (product.is_series()) {
                                descFragment.openSeriesPageForBuy(true);
                            } else {
                                // The current stock count is copied into the cart item before the
                                // order page receives it.
                                cartItem.setStockCount(info.getStockCount());
                                ActivityRouter.openOrder(ProductActivity.this, cartItem, cartItem.getVenderId(), false);
                            }
                        }
                    });
                }
            } else if (showAddToCart) {
                addButton.setText("加入购物车");
                addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Series and combo products open selection pages in descFragment; only a
                        // plain product is added directly.
                        if (checkStockLimit(false, info.getStockCount(), info.getLimitcount())) {
                            if (product.is_series()) {
                                descFragment.openSeriesPage();
                            } else if (product.is_combo()){
                                descFragment.openComboPage(1);
                            } else {
                                addToCart(cartItem);
                            }
                        } else {
                            showToast(stockTip);
                        }
                    }
                });
                stockRemindMeBtn.setText("立即购买");
                stockRemindMeBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cartItem.setStockCount(info.getStockCount());
                        if (product.is_series()) {
                            descFragment.openSeriesPageForBuy(true);
                        } else if (product.is_combo()){
                            descFragment.openComboPage(2);
                        } else {
                            ActivityRouter.openBuyNow(ProductActivity.this, cartItem, info.isGlobalFlag());
                        }
                    }
                });
            } else {
                addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Passing product.is_series() as the first argument lets a series product
                        // through even when its stock is below the purchase limit.
                        if (checkStockLimit(product.is_series(), info.getStockCount(), info.getLimitcount())) {
                            if (product.is_series()) {
                                descFragment.openSeriesPage();
                            } else if (product.is_combo()){
                                descFragment.openComboPage(1);
                            } else {
                                addToCart(cartItem);
                            }

                        } else {
                            showToast(stockTip);
                        }
                    }
                });
                stockRemindMeBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        com.brabevel.mall.util.PageTracker.trackEvent(ProductActivity.this, "event_productinstant");
                        if (product.is_series()) {
                            descFragment.openSeriesPageForBuy(true);
                        } else if (product.is_combo()){
                            descFragment.openComboPage(2);
                        } else {
                            cartItem.setStockCount(info.getStockCount());
                            ActivityRouter.openBuyNow(ProductActivity.this, cartItem, info.isGlobalFlag());
                        }
                    }
                });
            }
            // The bar is shown at the end of the non customer-service path, replacing the GONE
            // state set in onCreate.
            bottomBar.setVisibility(View.VISIBLE);
            serviceView.setVisibility(View.GONE);
        }
    }

    /**
     * Both getters return null until the describe reply has stored describeData.
     */
    public String getDescUrl() {
        return describeData != null ? describeData.getDescUrl() : null;
    }

    public String getSpecificationParams() {
        return describeData != null ? describeData.getSpecificationParams() : null;
    }

    public void setShareInfo(String specLabel, String shareImageUrl) {
        // A null image url leaves the share fields unchanged and the more button invisible.
        if (shareImageUrl != null) {
            this.shareImageUrl = shareImageUrl;
            this.specLabel = specLabel;
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    // 到货提醒
    private void requestStockRemind() {
        // Without a login, the login screen opens with stockLoginRequestCode and onActivityResult
        // calls this method again on RESULT_OK.
        if (AppUtil.isLogin()) {
            Map<String, String> params = ApiHelper.getParams("product.inStockRemindMe");
            params.put("skuId", areaItemId);
            sendRequest(0, stockRemindApi, params);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), stockLoginRequestCode);
        }
    }

    /** The product's main image as last shown (null until the pictures load). */
    public String getPreviewImage() {
        return previewImage;
    }

    /** A page of the detail web view failed to load. */
    public void onWebLoadError() {
        showToastRes(R.string.gz_load_error);
    }

    /**
     * Stores the url for getPreviewImage and loads the picture into the same view
     * playCartAnimation flies to the cart; the loading resource is passed for both drawable
     * arguments.
     */
    public void loadAnimImage(String imageUrl) {
        previewImage = imageUrl;
        if (animImage == null) {
            animImage = (ImageView) findViewById(R.id.anim_iv);
        }
        ImageLoader2.loadImageWithCallbacks(this, imageUrl, animImage, com.brabevel.sdk.R.mipmap.icon_bg_loading, com.brabevel.sdk.R.mipmap.icon_bg_loading);

    }

    /**
     * Needs descFragment, created in setupPager, and getPopupLocation returning at least four ints
     * read as x, y, width and height of the start area.
     */
    public void playCartAnimation() {
        //购物车按钮 mainImage
        View cartBtn = findViewById(R.id.btn_cart);
        if (animImage == null) {
            animImage = (ImageView) findViewById(R.id.anim_iv);
        }

        // The view is shown only for the animation; the listener below hides it again when it
        // ends.
        animImage.setVisibility(View.VISIBLE);

        //1.生成整体动画
        AnimationSet animationSet = new AnimationSet(true);// true表示使用的是Animation自己的插值器
        //1.1缩小动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.2f, 1, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //1.2渐变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        //1.3位移动画动画
        //购物车按钮
        int[] mainImageLoc = new int[2];
        // main image loc
        cartBtn.getLocationInWindow(mainImageLoc);
        // Button size is used to centre the shrinking picture on the cart button at the end of the
        // move.
        int btnWidth = cartBtn.getWidth();
        int btnHeight = cartBtn.getHeight();

        //位移动画从字样开始
        int[] descInfo = descFragment.getPopupLocation();
        // Start position and size come from descFragment, so the picture starts over the product
        // area.
        int[] animFromLoc = new int[2];
        animFromLoc[0] = descInfo[0];
        animFromLoc[1] = descInfo[1];
        int descWith = descInfo[2];
        int descHeight = descInfo[3];
        //新得到图片尺寸
        ViewGroup.LayoutParams lp = animImage.getLayoutParams();
        // The image view takes the start area's size, so the scale from 1 to 0.2 starts at that
        // footprint.
        lp.width = descWith;
        lp.height = descHeight;
        animImage.setLayoutParams(lp);

        // Example with windowLoc left at {0,0}: start (40, 300) size 300x300, cart at (20, 1800)
        // size 100x100; abs((300-100)/2) = 100, so the move ends at x 20-100 = -80 and y 1800-100
        // = 1700.
        int[] windowLoc = new int[2];
        //移动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(animFromLoc[0] - windowLoc[0], mainImageLoc[0] - windowLoc[0] - Math.abs((descWith  - btnWidth) / 2), animFromLoc[1] - windowLoc[1], mainImageLoc[1] - windowLoc[1] - Math.abs((descHeight - btnHeight) / 2));

        //2.添加到一个animationset中
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        // One duration covers scale, fade and move, since the set shares its settings with its
        // children.
        animationSet.setDuration(500);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding on end keeps the leftover picture from staying on screen.
                animImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animImage.startAnimation(animationSet);
    }

    public void initMenu() {
        // The more button stays invisible until setShareInfo; the activity itself is the click
        // listener for it and every menu entry, dispatched in onClick.
        moreButton = findViewById(R.id.more_btn);
        moreButton.setVisibility(View.INVISIBLE);
        titleLayout = findViewById(R.id.title_layout);
        moreButton.setOnClickListener(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.product_popup, null);
        menuView.findViewById(R.id.btn_message).setOnClickListener(this);
        menuView.findViewById(R.id.btn_collect).setOnClickListener(this);
        collectButton = (TextView) menuView.findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(this);
        menuView.findViewById(R.id.btn_share).setOnClickListener(this);

        menuView.findViewById(R.id.btn_home).setOnClickListener(this);
        unreadDot = (ImageView) menuView.findViewById(R.id.unread_message);

        // The manager is taken from the application context, and the action is the one the message
        // button also sends, so the unread dot follows those broadcasts.
        broadcastManager = LocalBroadcastManager.getInstance(JKApplication.getInstance());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_RECEIVE_MESSAGE");
        broadcastManager.registerReceiver(cartBadgeReceiver, intentFilter);
    }

    private void showMenu() {
        // The popup is built once, on first open, and the collect icon is set then if the user is
        // logged in; focusable, outside-touchable and a background drawable together let a tap
        // outside close it.
        if (menuPopup == null) {
            if (isUserLoggedIn()) {
                updateCollectIcon();
            }
            menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuPopup.setFocusable(true);
            menuPopup.setOutsideTouchable(true);
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            // Example: a 1080 px wide screen with 100 dp equal to 300 px gives an x offset of 780.
            popupOffsetX = ScreenUtils.getScreenWidth(this) - DensityUtils.dpToPx(100, this);
        }
        menuPopup.showAsDropDown(titleLayout, popupOffsetX, -DensityUtils.dpToPx(5, this));
    }

    @Override
    public void onClick(View v) {
        // Handles the more button and all popup entries registered in initMenu.
        switch (v.getId()) {
            case R.id.more_btn:
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                } else {
                    showMenu();
                }
                break;

            case R.id.btn_home:
                // Tab 0 is chosen before launching, and FLAG_ACTIVITY_CLEAR_TOP brings an existing
                // MainActivity forward and clears activities above it.
                MainActivity.selectTab(0);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                menuPopup.dismiss();
                finish();
                break;

            case R.id.btn_message:
                if (AppUtil.isLogin()) {
                    if (broadcastManager != null) {
                        unreadDot.setVisibility(View.GONE);
                        // The broadcast carries no "new_message" extra, so receivers read false;
                        // this page's own receiver then sets the dot INVISIBLE as well.
                        broadcastManager.sendBroadcast(new Intent("ACTION_RECEIVE_MESSAGE"));
                    }
                    startActivity(new Intent(this, MessageBoxActivity.class));
                } else {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    intent2.putExtra("USER_ACTION", R.string.host_message_box);
                    startActivity(intent2);
                }
                menuPopup.dismiss();
                break;

            case R.id.btn_collect:
                // Adding uses descFragment.productItem fields, while removing uses the productId
                // field taken from the intent.
                if (isUserLoggedIn()) {
                    PageTracker.trackEvent(ProductActivity.this, "event_productfavorit");
                    if (isFavorite) {
                        removeFavorite(productId);
                    } else {
                        addFavorite(descFragment.productItem.getMainimg3(), descFragment.productItem.getId(), descFragment.productItem.getVenderid(), descFragment.productItem.getOriginalprice());
                    }
                } else {
                    // Logged-out users get a dialog; its login result code is not handled in
                    // onActivityResult, so no automatic retry follows.
                    Builder builder = new Builder(this);
                    builder.setMessage("您还没有登录");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivityForResult(new Intent(ProductActivity.this, LoginActivity.class), favoriteLoginRequestCode);
                        }
                    });
                    builder.create().show();
                }
                break;

            case R.id.btn_share:
                share();
                menuPopup.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Called after favorite replies and on first menu open; it also pushes the state to a
     * pharmaceutical-company fragment.
     */
    public void updateCollectIcon() {
        Drawable drawable;
        if (isFavorite) {
            drawable = getResources().getDrawable(R.mipmap.mall_product_detail_collection_red_icon);
        } else {
            drawable = getResources().getDrawable(R.drawable.p_collect);
        }
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collectButton.setCompoundDrawables(drawable, null, null, null);
        if (descFragment != null) {
            if (descFragment instanceof PharmaceuticalCompanyProductFragment) {
                ((PharmaceuticalCompanyProductFragment) descFragment).updateFollowState(isFavorite);
            }
        }
    }

    // 添加收藏
    public void addFavorite(String picPath, int productId, String venderId, double price) {
        Map<String, String> params = ApiHelper.getParams("favorites.favoritesAdd");
        params.put("method", "favorites.favoritesAdd");
        FavoritesInfo info = new FavoritesInfo();
        info.setProductImgUrl(picPath);
        info.setItemId(String.valueOf(productId));
        try {
            // A vender id that does not parse as an int leaves it unset, and the request is still
            // sent.
            info.setVenderId(Integer.parseInt(venderId));
        } catch (Exception e) {
        }
        // The price is truncated to an int, e.g. 19.9 is sent as 19.
        info.setPrice((int) price);
        info.setUserId(ApiHelper.getUserIdStr());
        params.put("favoritesInfo", ApiHelper.toJson(info));
        sendRequest(0, favoritesAddApi, params);
    }

    // 删除收藏
    public void removeFavorite(int productId) {
        // Only one id is sent, as the ids parameter.
        Map<String, String> params = ApiHelper.getParams("favorites.favoritesDelete");
        params.put("method", "favorites.favoritesDelete");
        params.put("ids", String.valueOf(productId));
        sendRequest(0, favoritesDeleteApi, params);
    }

    /**
     * The banner reply is handled in onRequestSucceeded, which starts showBarrages when the show
     * flag is 1.
     */
    private void requestBarrage() {
        Map<String, String> params = ApiHelper.getParams("product.productBarrageInfo");
        sendRequest(1, barrageApi, params);
    }

    /**
     * Without a login, login opens with doctorLoginRequestCode and onActivityResult calls this
     * method again on RESULT_OK.
     */
    public void requestDoctorInquiry() {
        if (AppUtil.isLogin()) {
            showProgressDialog("请稍候...");
            Map<String, String> params = ApiHelper.getParams("distributive.doctor");
            sendRequest(1, doctorApi, params);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), doctorLoginRequestCode);
        }
    }

    /**
     * Example: productId 123 and spec "500ml" give the item url for 123, and the text "(500ml)"
     * followed by the same url.
     */
    public void share() {
        PageTracker.trackEvent(ProductActivity.this, "event_productshare");
        startActivity(ShareActivity.buildIntent(this, 50, 0,
                                                buildItemUrl(productId), shareImageUrl, formatSpec(specLabel) + buildItemUrl(productId)));
    }

    /**
     * String.replace swaps every "%@" in the format, not only the first.
     */
    private String buildItemUrl(int productId) {
        return itemUrlFormat.replace("%@", productId + "");
    }

    /**
     * A null or empty label gives "", so the share text is then the url alone.
     */
    private String formatSpec(String labelNames) {
        return !TextUtils.isEmpty(labelNames) ? specFormat.replace("%@", labelNames) : "";
    }

    /**
     * Only toggles the menu's unread dot from the "new_message" extra, defaulting to false;
     * broadcasts before initMenu assigns unreadDot are ignored.
     */
    private BroadcastReceiver cartBadgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && unreadDot != null) {
                boolean hasNewMessage = intent.getBooleanExtra("new_message", false);
                unreadDot.setVisibility(hasNewMessage ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    /**
     * In customer-service-only mode this does nothing, so the bar stays hidden.
     */
    public void setBottomBarVisible(boolean visible) {
        if (!csOnlyMode) {
            if (visible) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    // 商品已抢光
    public boolean checkStockLimit(boolean isDrugMerchant, int stock, int limitCount) {
        // Limit 0 always passes; stock 10 with limit 3 sets the tip to limit 3 and caps stock at
        // 3; stock 2 with limit 5 sets the tip to 2 left and passes at once if the first argument
        // is true.
        if (limitCount == 0) {
            return true;
        } else if (stock >= limitCount) {
            stockTip = "限购" + limitCount + "件";
            stock = limitCount;
        } else {
            stockTip = "仅剩" + stock + "件";
            if (isDrugMerchant) {
                return true;
            }
        }
        // Passes while fewer items have been added than the cap, e.g. stock 3 with addedCount 3
        // fails and the caller shows the tip.
        return addedCount < stock;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each handled code retries its own action only when login returns RESULT_OK; other codes
        // and results go to the superclass.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            addPrescriptionToCart(pendingCartItem);
        } else if (requestCode == stockLoginRequestCode && resultCode == RESULT_OK) {
            requestStockRemind();
        } else if (requestCode == doctorLoginRequestCode && resultCode == RESULT_OK) {
            requestDoctorInquiry();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ignored until setupPager has created detailFragment.
     */
    public void onViewClick(View v) {
        if (detailFragment != null) {
            detailFragment.onViewClick(v);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first lets descFragment close its voucher popup, then returns to page 0, then opens
        // MainActivity if it is not active, and only otherwise uses the default back behaviour.
        if (descFragment == null || !descFragment.dismissVoucherPopup()) {
            if (viewPager.getCurrentItem() != 0) {
                selectPage(0);

            } else if (!MainActivity.isActive) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }  else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Fragments implementing this are refreshed by the pager listener when their page is selected.
     */
    interface Refreshable {
        public void refresh();
    }

    /**
     * Shows each non-blank banner entry in turn on one view: it slides in, stays about 3 seconds,
     * slides out, and the next one starts about 10 seconds after the previous.
     */
    private void showBarrages(final List<BarrageInfo> barrages) {
        if (barrages != null && !barrages.isEmpty()) {
            final LinearLayout barrage = (LinearLayout) findViewById(R.id.barrage);
            final TextView barrageContent = (TextView) findViewById(R.id.barrage_content);
            final ImageView barrageImage = (ImageView) findViewById(R.id.barrage_image);
            // The waits run on a separate thread so the main thread is not blocked; every view
            // change is posted back with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    for (final BarrageInfo info : barrages) {
                        final String content = info.getBarrageContent();
                        // Blank entries are skipped without any wait.
                        if (content == null || content.trim().length() == 0) {
                            continue;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                barrageContent.setText(content.trim());
                                try {
                                    ImageLoader2.loadImageSingleRes(ProductActivity.this, info.getBarrageImage(), barrageImage, R.mipmap.icon_bg_loading_circle);
                                } catch (Exception e) {

                                }
                                barrage.startAnimation(createSlideInAnimation(barrage, 34));
                            }
                        });
                        // An interrupted sleep ends the whole loop.
                        try {
                            sleep(3000);
                        } catch (Exception e) {
                            break;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                barrage.startAnimation(createSlideOutAnimation(barrage, 34));
                            }
                        });
                        // The 7-second pause after the slide-out makes up the rest of the roughly
                        // 10-second cycle per entry.
                        try {
                            sleep(7000);
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Moves the view up from offset pixels below its place to its place in 500 ms, making it
     * visible when the animation starts.
     */
    private AnimationSet createSlideInAnimation(final View view, int dp) {
        int offset = ScreenUtils.getPixelOffset(this, dp);
        AnimationSet animationSet = new AnimationSet(true);
        // Only the y coordinates change; if getPixelOffset returns 68, the view moves from 68 px
        // down back to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, offset, Animation.ABSOLUTE, 0);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(500);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animationSet;
    }

    private AnimationSet createSlideOutAnimation(final View view, int dp) {
        int offset = ScreenUtils.getPixelOffset(this, dp);
        AnimationSet animationSet = new AnimationSet(true);
        // Slide-out moves from the view's place up to minus offset, mirroring the slide-in.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -offset);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(500);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the banner's layout space between entries.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animationSet;
    }

    /**
     * Its reply or error builds the pager, so nothing page-related exists until this request
     * finishes.
     */
    private void requestDrugMerchantFlag() {
        Map<String, String> params = ApiHelper.getParams("product.drugMerchantFlag");
        params.put("method", "product.drugMerchantFlag");
        params.put("flag", String.valueOf(getProductFlag()));
        // Flag 1 sends itemCode; otherwise the numeric id is sent as text, e.g. productId 123
        // becomes "123".
        params.put("itemcode", getProductFlag() == 1 ? itemCode : String.valueOf(productId));
        sendRequest(0, drugMerchantFlagApi, params);
    }

}
