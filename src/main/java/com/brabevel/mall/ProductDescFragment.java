/*
 * Shows the main product-detail page inside a host ProductActivity. It asks for the product info
 * by item code, then fills the page's sections and sends follow-up requests (seller list, series,
 * combo, coupons, discounts, promotions). Every response comes back through onRequestSucceeded,
 * which picks its branch by comparing the request key with the method URLs held in fields. A
 * DragLayout reports pull states to a Handler, which shows or hides the go-top button, changes the
 * pull hint and loads the detail web page once. onAttach must run before onCreateView, because the
 * product id is read from the host activity.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.bean.ImageInfo;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.ui.widget.verticalslide.CustScrollView;
import com.brabevel.doctor.ui.widget.verticalslide.DragLayout;
import com.brabevel.doctor.ui.widget.webview.CommonWebView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.adapter.ImgViewPagerAdapter;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.cart.UserGetVerderCouponData;
import com.brabevel.mall.bean.cart.UserGetVerderCouponModel;
import com.brabevel.mall.bean.cart.VenderCouponData;
import com.brabevel.mall.bean.cart.VenderCouponInfo;
import com.brabevel.mall.bean.cart.VenderCouponModel;
import com.brabevel.mall.bean.product.Commet;
import com.brabevel.mall.bean.product.HotSalesRecommendDetail;
import com.brabevel.mall.bean.product.HotSalesRecommendList;
import com.brabevel.mall.bean.product.OtherVenderInfo;
import com.brabevel.mall.bean.product.Product;
import com.brabevel.mall.bean.product.ProductBaseBean;
import com.brabevel.mall.bean.product.ProductItemInfo;
import com.brabevel.mall.bean.product.ProductModel;
import com.brabevel.mall.bean.product.ProductPicture;
import com.brabevel.mall.bean.product.Seller;
import com.brabevel.mall.bean.product.VenderServiceFlag;
import com.brabevel.mall.bean.product.combo.ComboInfo;
import com.brabevel.mall.bean.product.combo.ComboModel;
import com.brabevel.mall.bean.product.drugInformation.DrugInformationBean;
import com.brabevel.mall.bean.product.promotion.PromotionData;
import com.brabevel.mall.bean.product.promotion.PromotionDay;
import com.brabevel.mall.bean.product.promotion.PromotionModel;
import com.brabevel.mall.bean.product.vender.Vender;
import com.brabevel.mall.bean.product.vender.VenderData;
import com.brabevel.mall.bean.product.vender.VenderModel;
import com.brabevel.mall.bean.series.SeriesData;
import com.brabevel.mall.bean.series.SeriesModel;
import com.brabevel.mall.util.DirectionDrawable;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.CustomDigitalClock;
import com.brabevel.mall.widget.SalesTypeView;
import com.brabevel.mall.widget.countdownview.CountdownView;
import com.brabevel.mall.widget.span.ActionSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host activity must be a ProductActivity, because onAttach casts to it. The fragment listens
 * to its own image pager for page changes, and it is the click listener shared by most of the
 * section views bound below.
 */
public class ProductDescFragment extends BaseFragment implements
        OnPageChangeListener, OnClickListener {

    /**
     * Set in onAttach and cleared in onDestroy. setPullUpIcon and bindPictures check it for null;
     * the other methods use it directly.
     */
    protected Context context;
    /**
     * Kept from onCreateView so that rows, popups and tag views can be inflated later, after the
     * view is built.
     */
    private LayoutInflater inflater;

    private ViewPager imgPager;
    private ImgViewPagerAdapter imgAdapter;
    private LinearLayout pointGroup;
    /**
     * Holds one dot per banner page. initDots rebuilds the array, and onPageSelected uses the page
     * index to pick which dot to highlight.
     */
    private ImageView[] dotViews;
    /**
     * Both dot resources are assigned inside initDots, so they are zero until the first banner has
     * been built.
     */
    private int selectedDotRes;
    private int unselectedDotRes;

    /**
     * The image URL of the first product picture, stored by bindPictures. It is handed to the
     * series page and to the host's loading animation.
     */
    private String mainImage;

    /**
     * onDestroyView unregisters this clock only when the field is non-null.
     */
    private CustomDigitalClock countdownClock;
    private CommonWebView webView;

    private TextView pullUpText;    //上拉显示
    private ImageView goTopButton;  //移到顶部按钮
    private DragLayout dragLayout;  //上拉容器
    private RelativeLayout colorLayout;
    /**
     * Assigned only in bindDrugInfo, and only for prescription or OTC products.
     * setDrugLayoutVisible relies on it being set.
     */
    private RelativeLayout drugInfoLayout;  //最下面查看药片信息的layout

    /**
     * Covers the page with a loading, empty or retry state until the product info succeeds, and is
     * hidden after that.
     */
    private Progressly progressView;

    /**
     * These views and the drag layout stay hidden until a non-null product arrives. The success
     * branch of onRequestSucceeded then makes all of them visible together.
     */
    private View imageLayout;   //图片轮播和默认展示从上到下的4个view
    private View defaultView1;
    private View defaultView2;
    private View defaultView3;


    private View hotSalesDetailsView;
    private View hotSalesListView;
    private View drugWarnView;

    /**
     * Filled by handleVenderList and passed unchanged to OtherSellersActivity. It can still be
     * null if that response has not arrived or had no data.
     */
    private ArrayList<Vender> venderList;

    protected View rootView;
    /**
     * Each key is the URL for one API method. onRequestSucceeded routes a response by comparing
     * its request key with these fields, so two methods that shared a URL could not be told apart.
     */
    protected String productInfoKey = ApiHelper.getMethodUrl("product.productInfo");

    private String discountKey = ApiHelper
            .getMethodUrl("product.productDiscount");
    private String comboKey = ApiHelper.getMethodUrl("product.productCombo");
    private String seriesKey = ApiHelper.getMethodUrl("product.productSeries");
    private String promotionKey = ApiHelper.getMethodUrl("promotion.listMzPromotion");
    private String venderListKey = ApiHelper.getMethodUrl("product.prouctVenderList");

    /**
     * Guards loadDetailWeb so the web page is loaded once. It becomes true only after a non-blank
     * URL has been handed to the web view.
     */
    private boolean webLoaded = false;

    private String productName;
    private String itemCode;
    private String skuId;
    private String venderId;//卖家ID
    private int limitCount;
    /**
     * Starts at -1, so a first reported drag state of -1 is treated as no change and is not
     * forwarded to the handler.
     */
    private int lastDragState = -1;

    /**
     * isAdvisory, isPd, isOtc and needsRedirect are all computed in bindProductData. Every later
     * bind method reads them, so they must be set before those methods run.
     */
    private boolean isAdvisory = false;
    private boolean isPd = false;
    private boolean isOtc = false;
    private boolean needsRedirect = false;


    /**
     * Stays null until a successful product-info response; most bind and click paths read it
     * without a null check.
     */
    protected Product product;//商品信息
    public ProductItemInfo productItem;  //商品信息
    protected Seller seller;//卖家信息

    /**
     * The raw series response, kept only when it has a non-blank main attribute. It is passed
     * unparsed to the series page.
     */
    private String seriesJson;
    /**
     * Either the raw combo response or null. It is null whenever the response held no combos,
     * which makes openComboPage show a toast instead of opening the page.
     */
    private String comboJson;
    /**
     * Set to 0 by the sales_mej click and 1 by the sales_mjj click. It picks which activity id and
     * description are read from the discount response when it arrives.
     */
    private int promotionIndex = 0;

    private List<ImageInfo> imageInfos = new ArrayList<>();

    /**
     * The message codes are 0 (show go-top), -1 (hide go-top), 1 (pull hint for the collapsed
     * state) and 2 (expanded state, which also loads the web detail). Drag states are forwarded
     * directly as message codes. The no-argument Handler binds to the looper of the thread that
     * builds the fragment.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://显示回到顶部按钮
                    if (goTopButton.getVisibility() == View.GONE) {
                        goTopButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case -1://隐藏回到顶部按钮
                    if (goTopButton.getVisibility() == View.VISIBLE) {
                        goTopButton.setVisibility(View.GONE);
                    }
                    break;
                case 1://上拉显示图文详情
                    setPullUpIcon(R.mipmap.product_descripe_up);
                    parseResponse("\u4e0a\u62c9\u663e\u793a\u56fe\u6587\u8be6\u60c5");
                    break;
                case 2://下拉隐藏图文详情
                    parseResponse("\u4e0b\u62c9\u9690\u85cf\u56fe\u6587\u8be6\u60c5");
                    setPullUpIcon(R.mipmap.product_descripe_down);
                    // Only the expanded state triggers the lazy web load, so the detail page is
                    // fetched the first time the user pulls it open.
                    loadDetailWeb();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set to
     * the drawable's minimum size first. The context check keeps this from touching resources
     * after onDestroy.
     */
    private void setPullUpIcon(int resId) {
        if (context != null) {
            Drawable dr = getResources().getDrawable(resId);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            pullUpText.setCompoundDrawables(dr, null, null, null);
        }
    }

    /**
     * Set in onAttach by casting the context. Any other host activity throws ClassCastException
     * there.
     */
    private ProductActivity productActivity;

    /**
     * Stores both the plain context and the cast host reference. onCreateView reads the product id
     * from the host straight away.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
        productActivity = (ProductActivity) activity;
    }

    /**
     * Inflates the fragment shell, then adds the detail layout returned by getDetailLayoutId into
     * the CustScrollView when that view exists. itemCode comes from the host's product id; for
     * example, id 12345 becomes "12345".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.mall_product_desc_fragment,
                container, false);
        CustScrollView scrollView = (CustScrollView) rootView.findViewById(R.id.mall_product_main_parent);

        if (scrollView != null) {
            View itemView = inflater.inflate(getDetailLayoutId(), scrollView, false);
            scrollView.addView(itemView);
        }
        itemCode = String.valueOf(productActivity.getProductId());
        return rootView;
    }

    /**
     * A subclass can override this to put a different detail layout into the scroll view. The view
     * ids looked up later must still exist in that layout.
     */
    protected int getDetailLayoutId() {
        return R.layout.mall_product_main_detail;
    }

    /**
     * Finds the views, hides the drug warning until data arrives and sizes the progress view to
     * the full screen height. It then starts the product request and sets up the listeners.
     * initListeners creates imgAdapter through initBanner, and bindPictures later calls that
     * adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pullUpText = (TextView) view.findViewById(R.id.fragment_view_up_pull_content);
        goTopButton = (ImageView) view.findViewById(R.id.gotop);
        dragLayout = (DragLayout) view.findViewById(R.id.product_scroll);
        imgPager = (ViewPager) view.findViewById(R.id.img_vp);
        imageLayout = view.findViewById(R.id.image_layout);
        defaultView1 = view.findViewById(R.id.default_visible_view_1);
        defaultView2 = view.findViewById(R.id.default_visible_view_2);
        defaultView3 = view.findViewById(R.id.default_visible_view_3);

        hotSalesDetailsView = view.findViewById(R.id.venderHotSalesRecommendDetails);
        hotSalesListView = view.findViewById(R.id.venderHotSalesRecommendList);
        drugWarnView = view.findViewById(R.id.drug_warm);
        drugWarnView.setVisibility(View.GONE);

        pointGroup = (LinearLayout) view.findViewById(R.id.point_group);
        pointGroup.setGravity(Gravity.CENTER);
        webView = (CommonWebView) view.findViewById(R.id.product_webview);
        colorLayout = (RelativeLayout) view.findViewById(R.id.product_color);

        progressView = (Progressly) view.findViewById(R.id.progress);
        if (progressView != null && progressView.getLayoutParams() != null) {
            progressView.getLayoutParams().height = ScreenUtils.getScreenHeight(context);
        }
        // The retry button sends the product-info request again; a success then reveals the hidden
        // sections.
        progressView.setOnRefreshClickListener(new Progressly.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                requestProductInfo();
            }
        });

        view.findViewById(R.id.share_btn).setOnClickListener(this);


        requestProductInfo();
        initListeners();
    }

    private void initListeners() {
        // Sends a message only when the state changes, so repeated drag callbacks with the same
        // state do not reload the hint or the icon.
        dragLayout.setOnDragListener(new DragLayout.OnDragListener() {
            @Override
            public void onDragStateChanged(int state) {
                if (lastDragState != state) {
                    messageHandler.sendEmptyMessage(state);
                    lastDragState = state;
                }
            }
        });
        // Scrolls back to the top and hides the button itself, since the scroll alone may not
        // report a new state.
        goTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dragLayout.scrollToTop();
                messageHandler.sendEmptyMessage(-1);
            }
        });

        // A placeholder single-page banner is built first. If the host is a ProductActivity, the
        // banner is rebuilt with its preview image, which replaces the adapter and the dots. Each
        // call appends to imageInfos; bindPictures later replaces that list.
        initBanner(null);

        if (getActivity() != null
                && getActivity() instanceof ProductActivity) {
            initBanner(((ProductActivity) getActivity()).getPreviewImage());
        }
    }


    private String couponListKey = ApiHelper.getMethodUrl("coupon.poductVenderCouponList");

    /**
     * The area item id of the current product is sent as skuId. The reply is handled in the
     * couponListKey branch of onRequestSucceeded, which builds and shows the voucher popup.
     */
    private void requestCoupons(String venderId) {
        Map<String, String> params = ApiHelper.getParams("coupon.poductVenderCouponList");
        params.put("skuId", productItem.getAreaitemid());

        sendRequest(1, couponListKey, params);
    }

    /**
     * When the host's product flag is 1, the host's own itemCode field is sent. Otherwise the
     * fragment's itemCode taken from getProductId is sent. The flag itself is always included.
     */
    protected void requestProductInfo() {
        Map<String, String> params = ApiHelper.getParams("product.productInfo");
        params.put("method", "product.productInfo");
        params.put("flag", String.valueOf(productActivity.getProductFlag()));
        String codeString = productActivity.getProductFlag() == 1 ? productActivity.itemCode : itemCode;
        params.put("itemcode", codeString);
        sendRequest(0, productInfoKey, params);
    }

    /**
     * Uses the product item's id as itemCode. The reply is read with the current promotionIndex,
     * so the click handlers set that index before calling here.
     */
    private void requestDiscount() {
        Map<String, String> params = ApiHelper
                .getParams("product.productDiscount");
        params.put("method", "product.productDiscount");
        params.put("itemCode", String.valueOf(productItem.getId()));
        sendRequest(0, discountKey, params);
    }

    /**
     * The reply is not parsed here; onRequestSucceeded passes the raw response string to
     * SalesPresentActivity.
     */
    private void requestPromotion() {
        Map<String, String> params = ApiHelper.getParams("promotion.listMzPromotion");
        params.put("method", "promotion.listMzPromotion");
        params.put("itemcode", itemCode);
        sendRequest(0, promotionKey, params);
    }

    /**
     * Sends the area item id and the prescription value. handleCombo stores the reply for
     * openComboPage.
     */
    private void requestCombo() {
        Map<String, String> params = ApiHelper.getParams("product.productCombo");
        params.put("method", "product.productCombo");
        params.put("areamItemId", productItem.getAreaitemid());//地区
        params.put("prescription", String.valueOf(productItem.getPrescription()));
        sendRequest(0, comboKey, params);
    }

    /**
     * Only sent for series products, from bindSeriesAndCombo. handleSeries decides whether the
     * selector row appears.
     */
    private void requestSeries() {
        Map<String, String> params = ApiHelper.getParams("product.productSeries");
        params.put("method", "product.productSeries");
        params.put("itemCode", itemCode);
        sendRequest(0, seriesKey, params);
    }

    /**
     * bindProductData sets skuId and venderId before calling this method. The reply drives
     * handleVenderList.
     */
    private void requestVenderList() {
        Map<String, String> params = ApiHelper.getParams("product.prouctVenderList");
        params.put("method", "product.prouctVenderList");
        params.put("skuId", String.valueOf(skuId));
        params.put("productVenderId", venderId);
        params.put("type", String.valueOf(2));
        params.put("flag", String.valueOf(0));
        sendRequest(0, venderListKey, params);
    }

    /**
     * Product info and discount have separate branches. The remaining keys are checked one after
     * another in the final branch, with coupon list and coupon pick forming their own if/else
     * pair. A response whose key matches nothing is ignored here.
     */
    @Override
    protected void onRequestSucceeded(String response, String requestKey) {
        super.onRequestSucceeded(response, requestKey);

        if (requestKey.equals(productInfoKey)) {
            ProductModel data = ApiHelper.parseJson(response, ProductModel.class);
            // A missing body, a failed status and a null data object all end in the not-found
            // view. Only a non-null product reveals the sections and binds them.
            if (data != null && data.issuccessful()) {
                product = data.getData();
                if (product == null) {
                    showNotFound();
                } else {
                    progressView.setVisibility(View.GONE);
                    defaultView1.setVisibility(View.VISIBLE);
                    defaultView2.setVisibility(View.VISIBLE);
                    defaultView3.setVisibility(View.VISIBLE);
                    imageLayout.setVisibility(View.VISIBLE);
                    drugWarnView.setVisibility(View.VISIBLE);
                    dragLayout.setVisibility(View.VISIBLE);
                    bindProductData();
                    // A countdown is shown only when the product carries promotion-day data;
                    // showCountdown also checks its flag.
                    if (product.getPromotionDay() != null) {
                        showCountdown(product.getPromotionDay());
                    }
                }
            } else {
                showNotFound();
            }
        } else if (requestKey.equals(discountKey)) {
            PromotionModel promotion = ApiHelper.parseJson(response, PromotionModel.class);
            PromotionData data = promotion == null ? null : promotion.getData();
            // A missing model or data gives id 0. Any id of 0 or below shows a toast instead of
            // opening the promotion page.
            int promotionId = data == null ? 0 : data.getActivityId(promotionIndex);
            if (promotionId > 0) {
                String desc = data.getActivityDesc(promotionIndex);
                ActivityRouter.openPromotion(context, promotionId, desc);
            } else {
                showToast("\u67e5\u8be2\u4fc3\u9500\u8be6\u60c5\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
            }
        } else {
            if (requestKey.equals(promotionKey)) {
                context.startActivity(SalesPresentActivity.createIntent(context, response));
            }

            if (requestKey.equals(comboKey)) {//套餐
                handleCombo(response);
            }
            if (requestKey.equals(seriesKey)) {//系列
                handleSeries(response);
            }
            if (requestKey.equals(venderListKey)) {//卖家列表
                handleVenderList(response);
            }
            // The popup is built once, so its shop title comes from the first response that
            // arrived. Each response replaces couponList. The adapter is created on first use and
            // otherwise notified of the change. An already built popup is shown even when this
            // response had no data.
            if (requestKey.equals(couponListKey)) {
                ((BaseActivity) getActivity()).dismissProgressDialog();

                {//构造PopupWindow
                    VenderCouponModel model = ApiHelper.parseJson(response, VenderCouponModel.class);
                    if (model != null) {
                        VenderCouponData data = model.getData();
                        if (data != null) {
                            String name = data.getVenderName();
                            initVoucherPopup(name);
                            couponList = data.getVenderCouponList();
                            if (couponAdapter == null) {
                                couponAdapter = new CouponAdapter();
                                voucherListView.setAdapter(couponAdapter);
                            } else {
                                couponAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    if (voucherPopup != null) {
                        voucherPopup.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP, 0, 0);
                    }
                }

            } else if (requestKey.equals(couponPickKey)) {
                ((BaseActivity) getActivity()).dismissProgressDialog();
                // Any reply that has data marks the clicked button as received and removes its
                // click listener, even when the result code is not 1. The coupon object is flagged
                // too, so a recycled row shows the received state.
                UserGetVerderCouponModel model = ApiHelper.parseJson(response, UserGetVerderCouponModel.class);
                if (model != null && model.getData() != null) {
                    UserGetVerderCouponData data = model.getData();
                    if (data.getResult() == 1) {
                        // 成功
                        showToast("\u9886\u53d6\u6210\u529f!");
                    } else {
                        showToast(data.getResultDescription());
                    }

                    if (receiveButton != null) {
                        receiveButton.setText("\u5df2\u9886\u53d6");
                        receiveButton.setOnClickListener(null);
                    }
                    if (receivedCoupon != null) {
                        receivedCoupon.setReceive(true);
                    }
                }
            }
        }
    }

    /**
     * Only a failed product-info request shows the not-found view. Other request failures are left
     * to the base class.
     */
    @Override
    protected void onRequestError(String msg, String requestKey) {
        super.onRequestError(msg, requestKey);
        if (requestKey.equals(productInfoKey)) {
            showNotFound();
        }

    }


    /**
     * The isAdded check avoids touching resources after the fragment has been detached.
     */
    private void showNotFound() {
        if (isAdded()) {
            progressView.showNoData("\u5f88\u62b1\u6b49\uff0c\u60a8\u67e5\u770b\u7684\u5546\u54c1\u627e\u4e0d\u5230\u4e86\uff01", R.mipmap.cobra_nodata_interrogation);
        }
    }

    /**
     * Shows the same empty state as showNotFound, but without the isAdded check.
     */
    private void showNotFoundUnchecked() {
        progressView.showNoData("\u5f88\u62b1\u6b49\uff0c\u60a8\u67e5\u770b\u7684\u5546\u54c1\u627e\u4e0d\u5230\u4e86\uff01", R.mipmap.cobra_nodata_interrogation);
    }

    /**
     * 获取卖家列表
     *
     * @param response
     */
    private void handleVenderList(String response) {
        // A missing model, data or list, or an empty list, hides the other-seller panel. This can
        // hide the panel that bindOtherSellers showed earlier.
        VenderModel model = ApiHelper.parseJson(response, VenderModel.class);
        VenderData data = model == null ? null : model.getData();
        venderList = data == null ? null : data.getVenderList();
        if (venderList == null || venderList.isEmpty()) {
            rootView.findViewById(R.id.product_other_seller).setVisibility(View.GONE); //不展示
        } else {
            showOtherSellers(venderList);
        }
    }

    /**
     * 其他卖家提供
     *
     * @param venderList
     */
    private void showOtherSellers(final List<Vender> venderList) {
        // At most five rows are listed. For example, eight sellers give five rows plus the visible
        // entry arrow and text, while three sellers give three rows.
        if (venderList.size() > 5) {
            rootView.findViewById(R.id.saller_enter).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.others_text).setVisibility(View.VISIBLE);
            fillOtherSellers(venderList, 5);
        } else {
            fillOtherSellers(venderList, venderList.size());
        }
    }

    /**
     * Rows are appended to the container without clearing it first. count must not exceed the list
     * size.
     */
    private void fillOtherSellers(final List<Vender> venderList, int count) {
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.others_saller_list);
        for (int i = 0; i < count; i++) {
            final Vender vender = venderList.get(i);
            View venderView = inflater.inflate(R.layout.other_saller_item, container, false);
            TextView nameText = (TextView) venderView.findViewById(R.id.vender_name);
            nameText.setText(vender.shopName);
            TextView priceText = (TextView) venderView.findViewById(R.id.vender_price);
            priceText.setText(CommonUtils.formatYuanTwoDecimals(Double.valueOf(vender.originalPrice)));
            TextView areaText = (TextView) venderView.findViewById(R.id.vender_city);
            areaText.setText(vender.deliveryPlace);
            venderView.findViewById(R.id.vender_promotion).setVisibility(vender.promotion ? View.VISIBLE : View.GONE);

            // A freight value that cannot be parsed stays 0 and shows the free-shipping badge. For
            // example, "6.00" hides the badge, while "" or null shows it.
            double trans = 0.00f;
            try {
                trans = Double.parseDouble(vender.freightOrShippInfo);
            } catch (Exception e) {
            }
            venderView.findViewById(R.id.vender_free).setVisibility(trans == 0 ? View.VISIBLE : View.GONE);
            // A stock count of zero or less shows the sold-out mark and draws the whole row at
            // half opacity. The row can still be clicked.
            if (vender.stockCount > 0){
                venderView.findViewById(R.id.sell_out).setVisibility(View.GONE);
            } else {
                venderView.findViewById(R.id.sell_out).setVisibility(View.VISIBLE);
                venderView.setAlpha(0.5f);
            }

            venderView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";
                    //处理点击事件
                    ActivityRouter.openProduct(context, vender.itemId, url);
                }
            });
            container.addView(venderView);
        }
    }

    /**
     * Runs only when the promotion flag is set. The countdown length is the end time minus the
     * current time, both taken from the server data. When fewer than one day is left, the day
     * field is turned off.
     */
    private void showCountdown(PromotionDay promotionDay) {
        if (promotionDay.getFlag()) {
            LinearLayout countdown = (LinearLayout) rootView.findViewById(R.id.product_limit_time_ll);
            countdown.setVisibility(View.VISIBLE);
            CountdownView countdownView = (CountdownView) countdown.findViewById(R.id.countdowm_view);
            countdownView.start(promotionDay.getEndTime() - promotionDay.getCurrentTime());
            if (countdownView.getDay() <= 0) {
                // 不足一天时不显示天数
                countdownView.customTimeShow(false, true, true, true, false);
            }
        }
    }

    /**
     * Only a non-blank main attribute keeps the response and shows the selector row. A blank or
     * missing one leaves the row as it was.
     */
    private void handleSeries(String response) {
        SeriesModel model = ApiHelper.parseJson(response, SeriesModel.class);
        SeriesData data = model == null ? null : model.getData();
        String mainAttr = data == null ? null : data.getMainAttr();
        if (mainAttr != null && mainAttr.trim().length() != 0) {
            //显示提示框
            seriesJson = response;
            ((TextView) rootView.findViewById(R.id.color_text))
                    .setText("\u8bf7\u9009\u62e9" + mainAttr);
            colorLayout.setVisibility(View.VISIBLE);
            colorLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openSeriesPage();
                }
            });
        }

    }

    /**
     * Gathers the fields set in bindProductData, bindBasicInfo and bindPictures into a
     * ProductBaseBean. productItem must therefore be non-null. The price is the original price
     * formatted by formatYuanTwoDecimals.
     */
    public void openSeriesPage() { //查看系列商品
        ProductBaseBean baseBean = new ProductBaseBean();
        baseBean.isPd = isPd;
        baseBean.limitCount = limitCount;
        baseBean.mainImage = mainImage;
        baseBean.name = productName;
        baseBean.price = CommonUtils.formatYuanTwoDecimals(productItem.getOriginalprice());
        baseBean.venderId = venderId;
        baseBean.hasGlobalProduct = productItem.isGlobalFlag();
        Intent intent = ProductSeriesActivity.createIntent(productActivity, baseBean, seriesJson);
        startActivity(intent);
    }

    /**
     * Same as openSeriesPage, but the bean also carries addorbuy for the series page.
     */
    public void openSeriesPageForBuy(boolean addorbuy) { //查看系列商品
        ProductBaseBean baseBean = new ProductBaseBean();
        baseBean.isPd = isPd;
        baseBean.limitCount = limitCount;
        baseBean.mainImage = mainImage;
        baseBean.name = productName;
        baseBean.price = CommonUtils.formatYuanTwoDecimals(productItem.getOriginalprice());
        baseBean.venderId = venderId;
        baseBean.addorbuy = addorbuy;
        baseBean.hasGlobalProduct = productItem.isGlobalFlag();
        Intent intent = ProductSeriesActivity.createIntent(productActivity, baseBean, seriesJson);
        startActivity(intent);
    }

    /**
     * Dismisses the host's progress dialog before parsing. Any response without combos clears
     * comboJson, so a stale combo from an earlier response cannot be opened.
     */
    private void handleCombo(String response) {
        productActivity.dismissProgressDialog();
        ComboModel model = ApiHelper.parseJson(response, ComboModel.class);
        List<ComboInfo> infos = model == null || model.getData() == null ? null : model.getData().getComboInfo();
        if (infos != null && infos.size() != 0) {
            comboJson = response;
        }else{
            comboJson = null;
        }
    }

    /**
     * type is passed through to ProductComboActivity unchanged; the combo row passes 0. The
     * product item is serialized to JSON so the combo page gets its own copy of the fields.
     */
    public void openComboPage(int type) {
        //查看套餐
        if (comboJson != null) {
            String productInfoStr = ApiHelper.toJson(product.getItem_info());
            Intent intent = ProductComboActivity.createIntent(productActivity, isPd, venderId,
                    comboJson, type, productInfoStr, productItem.isGlobalFlag(), isAdvisory);
            startActivity(intent);
        } else {
            showToast("\u67e5\u8be2\u5957\u9910\u8be6\u60c5\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
        }
    }

    /**
     * 商品信息填充
     */
    private void bindProductData() {
        // The flags must be set first because every bind step reads them. Products that are
        // neither prescription nor advisory ask the host for the comment page here, and
        // bindComments may ask again.
        productItem = product.getItem_info();   //商品信息
        seller = product.getSellerObj(); //卖家信息
        isPd = product.is_pd();
        // A show type of 3 marks the product as advisory. Advisory products hide freight and
        // location and show a consultation count.
        isAdvisory = productItem.getShowType() == 3;  //是否是咨询类药品
        if (!isPd && !isAdvisory) {
            productActivity.addCommentPage();
        }
        isOtc = product.is_otc();
        // needsRedirect is true only when the product is not a prescription drug and its redirect
        // flag is 1. A prescription product with flag 1 gives false.
        needsRedirect = isPd || product.getRedirectFlag() != 1 ? false : true;
        skuId = String.valueOf(productItem.getSkuId());
        venderId = seller == null ? null : seller.getVenderId();
        productActivity.isFavorite = product.isFavorit();
        // The seller-list request starts before the sections are bound, so its reply may hide the
        // other-seller panel after bindOtherSellers has shown it.
        requestVenderList();
        bindPictures();
        bindBasicInfo();
        bindServiceFlags();
        bindShopVoucher();
        bindSalesTypes();
        bindSeriesAndCombo();
        bindOtherSellers();
        bindComments();
        bindSellerInfo();
        bindDrugInfo();
        bindHotSales(product.getVenderHotSalesRecommendDetails(), product.getVenderHotSalesRecommendList());
        // Any exception, such as an empty picture list failing get(0), skips publishing the
        // current product info. The page still shows.
        try {
            ProductInfoHolder.setCurrent(new ProductInfoHolder.ProductInfo(
                    productItem.getProductname(),
                    venderId, productItem.getItemid(),
                    productItem.getProductname(),
                    product.getProduct_picture().get(0).getOimage(),
                    "" + productItem.getOriginalprice(),
                    "" + productItem.getRecommendPrice()));
        } catch (Exception e) {
        }
    }

    private ListView voucherListView;
    private PopupWindow voucherPopup;
    private View voucherPopupView;
    private CouponAdapter couponAdapter;
    private List<VenderCouponInfo> couponList;
    private String pickVenderId;

    /**
     * The popup view, list and close handlers are created only the first time. Later calls keep
     * the old title even if the shop name differs. The popup fills the parent and is not
     * focusable.
     */
    private void initVoucherPopup(final String name) {
        {//构造PopupWindow
            if (voucherPopupView == null) {
                voucherPopupView = inflater.inflate(R.layout.cart_voucher_popup, null, false);

                voucherListView = (ListView) voucherPopupView.findViewById(R.id.voucher_lv);
                TextView shopNameTextView = (TextView) voucherPopupView.findViewById(R.id.voucher_shaop_name_tve);
                String tip = name + "\u4f18\u60e0\u5238";
                shopNameTextView.setText(tip);
                voucherPopupView.findViewById(R.id.voucher_pop_close_tve).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (voucherPopup != null)
                            voucherPopup.dismiss();
                    }
                });

                voucherPopup = new PopupWindow(voucherPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // A transparent background drawable is set together with outside touch, which some
                // platform releases need before touching outside will close a popup.
                voucherPopup.setBackgroundDrawable(new ColorDrawable(0));
                voucherPopup.setOutsideTouchable(true);

                voucherPopup.setFocusable(false);

                // This view and the close label both just dismiss the popup.
                voucherPopupView.findViewById(R.id.dismis_pop).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (voucherPopup.isShowing()) {
                        }
                        voucherPopup.dismiss();
                    }
                });


            }
        }
    }

    private Button receiveButton;
    private VenderCouponInfo receivedCoupon;
    /**
     * The coupon-pick reply is matched on this key in onRequestSucceeded, which updates
     * receiveButton and receivedCoupon.
     */
    private String couponPickKey = ApiHelper.getMethodUrl("coupon.venderCouponPick");

    /**
     * The host must be a BaseActivity. The dialog shown here is dismissed in the couponPickKey
     * branch of onRequestSucceeded.
     */
    private void receiveCoupon(String batchCode) {
        ((BaseActivity) getActivity()).showProgressDialog("\u8bf7\u7a0d\u5019...");

        // batchCode comes from the coupon row that was clicked.
        Map<String, String> params = ApiHelper.getParams("coupon.venderCouponPick");
        params.put("batchCode", batchCode);
        sendRequest(1, couponPickKey, params);
    }

    private class ViewHolder {
        private TextView priceText;
        private TextView limitPriceText;
        private TextView useInfoText;
        private TextView sellerNameText;
        private TextView timeText;
        private Button receiveButton;
    }

    /**
     * Reads the couponList field each time it is asked, so replacing the list and notifying the
     * adapter is enough to refresh it. couponList must be non-null whenever the list view queries
     * the adapter.
     */
    private class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return couponList.size();
        }

        @Override
        public Object getItem(int position) {
            return couponList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView is reused, so every field is set again on each call. Otherwise a
         * row could keep the seller name, phone-only mark or button state of an earlier coupon. A
         * blank vendor name hides the seller text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final VenderCouponInfo info = couponList.get(position);
            View view = null;
            if (convertView == null) {
                view = inflater.inflate(R.layout.mall_coupon_normal, null);
            } else {
                view = convertView;
            }

            ImageView sellerLogImageView = (ImageView) view.findViewById(R.id.coupon_seller_logo);
            ImageLoader2.loadImageWithCallbacks(getActivity(), info.getImage(), sellerLogImageView,
                    R.mipmap.icon_bg_loading_shop, R.mipmap.icon_bg_loading_shop);

            String priceText = info.getPrice();
            ((TextView) view.findViewById(R.id.coupon_price)).setText(priceText);

            String limitPriceText = info.getLimitPrice();
            ((TextView) view.findViewById(R.id.coupon_limit_price)).setText(limitPriceText);

            String useInfoText = info.getLimitInfo();
            ((TextView) view.findViewById(R.id.coupon_use_info)).setText(useInfoText);

            String sellerNameText = info.getVenderName();
            TextView sellerTextView = (TextView) view.findViewById(R.id.coupon_seller_name);
            if (sellerNameText == null || sellerNameText.trim().length() == 0) {
                sellerTextView.setVisibility(View.GONE);
            } else {
                sellerTextView.setText(sellerNameText);
                sellerTextView.setVisibility(View.VISIBLE);
            }


            String timeText = info.getTime();
            ((TextView) view.findViewById(R.id.coupon_time)).setText(timeText);

            // The phone-only mark appears only when the flag equals 1; any other value hides it.
            view.findViewById(R.id.ticket_phone_only).setVisibility(
                    info.getIsOnlyMobile() == 1 ? View.VISIBLE : View.GONE);

            {//领取按钮处理
                // A click records this button and coupon so the pick reply can update them. Only
                // the most recently clicked pair is kept, so two quick clicks update only the
                // second one.
                final Button useButton = (Button) view.findViewById(R.id.coupon_use_bt);
                if (info.isReceive()) {
                    useButton.setText("\u5df2\u9886\u53d6");
                    useButton.setOnClickListener(null);
                } else {
                    useButton.setText("\u9886\u53d6");
                    useButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            receiveButton = useButton;
                            receivedCoupon = info;
                            receiveCoupon(info.getBatchCode());
                            pickVenderId = info.getVenderId();
                        }
                    });
                }
            }

            return view;
        }

    }

    /**
     * 显示优惠券
     */
    private void bindShopVoucher() {
        // Tag views are appended, not cleared, and their margins are in raw pixels.
        View layout = rootView.findViewById(R.id.ticket_layout);
        // A null product or an empty voucher list hides the row and returns before the click
        // listener is set. Otherwise each voucher string becomes one single-line tag that is cut
        // with an ellipsis at the end.
        if (product == null || product.getShopVoucher() == null || product.getShopVoucher().size() == 0) {
            layout.setVisibility(View.GONE);
            return;
        } else {
            layout.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ticket_parent);
            for (int i = 0; i < product.getShopVoucher().size(); i++) {
                View ticketView = LayoutInflater.from(context).inflate(R.layout.product_tickets_item,
                        null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 0, 5, 0);
                ticketView.setLayoutParams(params);

                TextView range = (TextView) ticketView.findViewById(R.id.range);
                range.setText(product.getShopVoucher().get(i));
                range.setSingleLine();
                range.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                linearLayout.addView(ticketView);
            }

        }
        // A user who is not logged in goes to the login screen; a logged-in user gets the
        // coupon-list request.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtil.isLoggedIn()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    requestCoupons(venderId);
                }
            }
        });

    }

    /**
     * A non-global product shows the plain name. A global product gets a prefix badge, and when
     * the limit count is 1 or 2 it also gets a purchase-limit suffix. For example, with a
     * 3-character name the prefix and name take 8 characters, so the red span starts at 9. That
     * skips only the suffix's first character and colours the rest of the suffix.
     */
    private void setProductNameText(boolean isGlobal, String name, TextView view, int limitCount) {
        if (!isGlobal){
            view.setText(name);
        } else {
            String hwPrefix = " \u6d77\u5916\u8d2d ";
            String limitFormat = "\uff0c\u9650\u8d2d%s\u4ef6";
            String haiTao = "";
            if (limitCount < 3 && limitCount > 0){
                haiTao = hwPrefix + name + String.format(limitFormat, String.valueOf(limitCount));
            } else {
                haiTao = hwPrefix + name;
            }
            // locatedPrefix marks where the suffix begins. The red span is added only in the case
            // where a suffix was appended.
            int locatedPrefix = (hwPrefix + name).length();
            SpannableString spannableString = new SpannableString(haiTao);
            if (limitCount < 3 && limitCount > 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.mall_color_red));
                spannableString.setSpan(span, locatedPrefix + 1, haiTao.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            List<String> haitaoList = new ArrayList<String>() {{
                add(hwPrefix);
            }};
            // The badge span covers the prefix, found with indexOf, which is position 0 because
            // the string starts with it.
            for (String s : haitaoList) {
                int start = haiTao.indexOf(s);
                int end = start + s.length();
                spannableString.setSpan(new ActionSpan(getResources().getColor(R.color.mall_color_haitao), getResources().getColor(com.netease.nim.R.color.white), 5){
                    @Override
                    public void onClick(View v) {
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(spannableString);
        }
    }

    /**
     * 商品详情 基本信息填充
     */
    private void bindBasicInfo() {
        // A self-merchant flag of 1 shows the self-run icon. The name line is built by
        // setProductNameText with the limit count read just above.
        limitCount = productItem.getLimitcount();
        TextView nameTextView = (TextView) rootView.findViewById(R.id.product_name);     //商品名称
        ImageView iconView = (ImageView) rootView.findViewById(R.id.iconZiy);
        if (productItem.selfMerchantFlag == 1) {
            iconView.setVisibility(View.VISIBLE);
        }else {
            iconView.setVisibility(View.GONE);
        }
        productName = productItem.getProductname();
        setProductNameText(productItem.isGlobalFlag(), productName, nameTextView, limitCount);

        View prescriptionToggle = rootView.findViewById(R.id.rx);
        // For prescription drugs the rx marker toggles a hint view on each click, and tapping the
        // hint hides it again. For other products the marker is hidden.
        if (isPd) {
            final View dialog = rootView.findViewById(R.id.rx_dialog);
            dialog.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.setVisibility(View.GONE);
                }
            });
            prescriptionToggle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.getVisibility() == View.GONE) {
                        dialog.setVisibility(View.VISIBLE);
                    } else {
                        dialog.setVisibility(View.GONE);
                    }
                }
            });
            prescriptionToggle.setVisibility(View.VISIBLE);
        } else {
            prescriptionToggle.setVisibility(View.GONE);
        }

        String functionText = productItem.subtitle;
        // Servers sometimes return the literal text "null", so that text is treated as empty as
        // well.
        if (StringUtils.isNotEmpty(functionText) && !functionText.equals("null")) {
            {
                TextView textView = (TextView) rootView.findViewById(R.id.product_function);
                textView.setText(functionText);
                textView.setVisibility(View.VISIBLE);
            }
        }

        {
            String priceString = CommonUtils.formatYuanTwoDecimals(productItem.getOriginalprice());
            ((TextView) rootView.findViewById(R.id.product_price)).setText(priceString);
        }

        // A non-empty mobile offer text takes priority. Otherwise the recommended price is shown
        // only when it is higher than the original price; for example, 59.9 against 49.9 shows it,
        // while an equal price does not.
        if (StringUtils.isNotEmpty(productItem.getMobilePreferential())) {
            TextView preferentialText = (TextView) rootView.findViewById(R.id.phone_price);
            preferentialText.setText(productItem.getMobilePreferential());
            preferentialText.setVisibility(View.VISIBLE);
        } else if (productItem.getRecommendPrice() - productItem.getOriginalprice() > 0) {
            String priceString = CommonUtils.formatYuanTwoDecimals(productItem.getRecommendPrice());
            ((TextView) rootView.findViewById(R.id.product_recommend_price)).setText(priceString);
            rootView.findViewById(R.id.product_recommend_price_ll).setVisibility(View.VISIBLE);
        }

        TextView salesText = (TextView) rootView.findViewById(R.id.sales_count);
        // The count label and its number depend on the product kind: prescription products use the
        // sale count with one label, advisory products use the consultation count, and others use
        // the sale count with a third label.
        if (isPd) {
            salesText.setText("\u9884\u5b9a\u6570 " + productItem.saleCount);
        } else if (isAdvisory) {
            salesText.setText("\u54a8\u8be2\u6570 " + productItem.getAdvisoryCount());
        } else {
            salesText.setText("\u9500\u91cf " + productItem.saleCount);
        }

        {//商品运费处理
            TextView freightText = (TextView) rootView.findViewById(R.id.product_shipping);
            if (isAdvisory) {
                freightText.setVisibility(View.GONE);
            } else {
                // A freight value that cannot be parsed counts as 0 and shows the free-shipping
                // label. A positive value shows the formatted amount, plus the full-freight note
                // in brackets when that note is present.
                String freightStr = product.getFreightOrshipping();
                double freight = 0;
                try {
                    freight = Double.parseDouble(freightStr);
                } catch (Exception e) {
                    freight = 0;
                }

                if (freight == 0) {
                    freightText.setText("\u5305\u90ae");
                } else {

                    if (StringUtils.isEmpty(product.getFullFreight())) {
                        freightText.setText("\u8fd0\u8d39 " + CommonUtils.formatYuanTwoDecimals(freight));
                    } else {
                        freightText.setText("\u8fd0\u8d39 " + CommonUtils.formatYuanTwoDecimals(freight) + " (" + product.getFullFreight() + ")");
                    }

                }
                freightText.setVisibility(View.VISIBLE);
            }
        }


        // The delivery place is shown trimmed with a fixed suffix. It is hidden for advisory
        // products, or when there is no seller or no place.
        TextView locationText = (TextView) rootView.findViewById(R.id.product_city);
        if (isAdvisory) {
            locationText.setVisibility(View.GONE);
        } else {
            String place = seller == null ? null : seller.getDeliveryPlace();
            if (StringUtils.isNotEmpty(place)) {
                locationText.setText(place.trim() + "\u53d1\u8d27");
                locationText.setVisibility(View.VISIBLE);
            } else {
                locationText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 返利
     * 服务保障
     */
    private void bindServiceFlags() {
        // The rebate row appears only when there is rebate text; its description opens the rebate
        // page through onClick.
        String backMoneyText = productItem.getRebateString();
        if (StringUtils.isNotEmpty(backMoneyText)) {
            rootView.findViewById(R.id.rebote_layout).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.rebote_cont)).setText(backMoneyText);
            rootView.findViewById(R.id.rebote_desc).setOnClickListener(this);
        }
        TextView jumpText = (TextView) rootView.findViewById(R.id.product_jump);
        if (StringUtils.isNotEmpty(product.getDrugMessage())) {
            jumpText.setText(product.getDrugMessage());
            jumpText.setVisibility(View.VISIBLE);
            // For prescription products, when the application reports prescription mode, the drug
            // message uses a different text colour.
            if (isPd && JKApplication.getInstance().isPrescription()) {
                jumpText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_8));
            }
        } else {
            jumpText.setVisibility(View.GONE);
        }
        WordWrapView layout = (WordWrapView) rootView.findViewById(R.id.vender_service_flag_layout);
        View certGoods = rootView.findViewById(R.id.certified_goods_parent);
        List<VenderServiceFlag> list = product.getVenderServiceFlagList();
        // With no service flags, the non-empty certification texts are packed into the first views
        // in order. For example, if only the third text is present, it goes in the first view and
        // the other two views are hidden.
        if (list == null || list.isEmpty()) {
            layout.setVisibility(View.GONE);
            TextView[] certViews = {(TextView) rootView.findViewById(R.id.certified_goods_desc), (TextView) rootView.findViewById(R.id.certified_goods_desc1), (TextView) rootView.findViewById(R.id.certified_goods_desc2)};
            List<String> goods = new ArrayList<String>();
            if (StringUtils.isNotEmpty(product.getCertified_goods_desc())) {
                String desc = product.getCertified_goods_desc();
                goods.add(desc);
            }
            if (StringUtils.isNotEmpty(product.getCertified_goods_desc1())) {
                String desc = product.getCertified_goods_desc1();
                goods.add(desc);
            }
            if (StringUtils.isNotEmpty(product.getCertified_goods_desc2())) {
                String desc = product.getCertified_goods_desc2();
                goods.add(desc);
            }
            for (int i = 0; i < certViews.length; i++) {
                TextView view = certViews[i];
                if (i < goods.size()) {
                    String desc = goods.get(i);
                    view.setText(desc);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            certGoods.setVisibility(View.VISIBLE);
        } else {
            // Clearing first keeps a repeated bind from adding the same flags twice.
            layout.removeAllViews();
            for (VenderServiceFlag flag : list) {
                View flagView = inflater.inflate(R.layout.mall_vender_service_flag, null);
                ImageView logoView = (ImageView) flagView.findViewById(R.id.flag_img);
                ImageLoader2.loadImageWithCallbacks(getContext(), flag.getImg(), logoView, -1, -1);
                ((TextView) flagView.findViewById(R.id.flag_name)).setText(flag.getName());
                layout.addView(flagView);
            }
            certGoods.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 商品优惠
     */
    private void bindSalesTypes() {
        // Each of the four sales rows appears only when its text is non-empty. A row gets a
        // divider when a later row is also visible. The whole section appears if any row is
        // visible. Each row routes its click to onClick.
        if (isPd) {     //处方药没有商品优惠
            return;
        }
        SalesTypeView mej = (SalesTypeView) rootView.findViewById(R.id.sales_mej);
        SalesTypeView mjj = (SalesTypeView) rootView.findViewById(R.id.sales_mjj);
        SalesTypeView mjz = (SalesTypeView) rootView.findViewById(R.id.sales_mjz);
        SalesTypeView mez = (SalesTypeView) rootView.findViewById(R.id.sales_mez);

        String mUserSave = product.getSaveFullCapacityInfo();
        if (StringUtils.isNotEmpty(mUserSave)) {
            mej.setSalesContent(mUserSave); // 满额减
            mej.setOnClickListener(this);
            mej.setVisibility(View.VISIBLE);
        }

        String mSave = product.getSaveFullMemberInfo();
        if (StringUtils.isNotEmpty(mSave)) {
            mjj.setSalesContent(mSave); // 满件减
            mjj.setVisibility(View.VISIBLE);
            mjj.setOnClickListener(this);
            mej.setShowDivider(true);
        }

        if (StringUtils.isNotEmpty(product.fullGiftQuantity)) {
            mej.setShowDivider(true);
            mjj.setShowDivider(true);
            mjz.setVisibility(View.VISIBLE);
            mjz.setSalesContent(product.fullGiftQuantity); // 满件送
            mjz.setOnClickListener(this);
        }

        if (StringUtils.isNotEmpty(product.fullGiftPrice)) {
            mej.setShowDivider(true);
            mjj.setShowDivider(true);
            mez.setVisibility(View.VISIBLE);
            mez.setSalesContent(product.fullGiftPrice); // 满额送
            mez.setOnClickListener(this);
        }
        if (mej.getVisibility() == View.VISIBLE
                || mjj.getVisibility() == View.VISIBLE
                || mjz.getVisibility() == View.VISIBLE
                || mez.getVisibility() == View.VISIBLE) {
            rootView.findViewById(R.id.product_mej_ll).setVisibility(
                    View.VISIBLE);
        }
    }


    /**
     * 规格参数
     * 系列、套餐数据请求
     */
    private void bindSeriesAndCombo() {

        // The parameters row always routes to openParams. The series and combo requests go out
        // only when the product marks itself as a series or combo.
        rootView.findViewById(R.id.product_pram).setOnClickListener(this);

        if (product.is_series()) {
            requestSeries();
        }

        //套餐
        View comboLayout = rootView.findViewById(R.id.product_combo_ll);
        if (product.is_combo()) {
            requestCombo();
            comboLayout.setOnClickListener(this);
            comboLayout.setVisibility(View.VISIBLE);
        }
    }

    //其它卖家提供
    private void bindOtherSellers() {
        // The summary shows the count of other sellers and the lowest price. With more than five
        // sellers the entry arrow and text appear. handleVenderList may later hide this whole
        // panel.
        OtherVenderInfo otherSellers = product.getOtherVenderInfo();
        if (otherSellers != null && otherSellers.getCountNum() > 0) {
            View otherSellersLayout = rootView.findViewById(R.id.product_other_seller);
            String venderStr = "\u5176\u4ed6" + otherSellers.getCountNum() + "\u4e2a\u5546\u5bb6" + (isPd ? "\u63d0\u4f9b" : "\u5728\u552e")
                    + "\uff0c" + CommonUtils.formatYuanTwoDecimals(otherSellers.getLowestPrice()) + "\u8d77";
            ((TextView) rootView.findViewById(R.id.other_sellers)).setText(venderStr);

            if (otherSellers.getCountNum() > 5) {
                rootView.findViewById(R.id.saller_enter).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.others_text).setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.other_sellers_layout).setOnClickListener(this);
            otherSellersLayout.setVisibility(View.VISIBLE);
        }


    }

    //评论
    private void bindComments() {
        // Prescription and advisory products have no comment section.
        if (isPd || isAdvisory) {
            return;
        }
        // A product that shows comments gets the third page, "评价", that switchToMedicationTab
        // opens; once, though the product is bound again on a refresh.
        if (productActivity.fragments.size() < 3) {
            productActivity.addCommentPage();
        }
        rootView.findViewById(R.id.product_comment_ll).setVisibility(View.VISIBLE);// 评论信息可见
        int commentCount = productItem.getUsergradecount();
        ((TextView) rootView.findViewById(R.id.product_comment_total)).setText("\u7d2f\u8ba1\u8bc4\u4ef7 " + commentCount);
        TextView goodCommentRateView = (TextView) rootView.findViewById(R.id.product_comment_per);
        // The good-comment rate is shown only when it is longer than one character. For example,
        // "98%" is shown, while "5" or an empty value falls back to the fixed zero-percent text.
        if (StringUtils.isNotEmpty(product.getGoodcomment_per()) && product.getGoodcomment_per().length() > 1) {
            goodCommentRateView.setText(product.getGoodcomment_per() + " \u597d\u8bc4");
        } else {
            goodCommentRateView.setText("0% \u597d\u8bc4");
        }

        // The comment area can only be clicked, and its arrow only shown, when there is at least
        // one comment.
        if (commentCount > 0) {
            rootView.findViewById(R.id.product_comment).setOnClickListener(this);
            rootView.findViewById(R.id.comment_enter).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.comment_enter).setVisibility(View.GONE);
        }

        Commet commet = product.getFirstComment();
        View commentLayout = rootView.findViewById(R.id.product_comment_detail);
        View noCommentLayout = rootView.findViewById(R.id.product_comment_nodata);
        // A sample comment card is shown only when the count is positive and a first comment
        // exists; otherwise the no-comment view is shown.
        if (commentCount > 0 && commet != null) {
            ProductCommentReviewFragment.bindCommentCard(commet, commentLayout, getContext());
            noCommentLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.pcr_all).setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
            commentLayout.setOnClickListener(this);
        } else {
            commentLayout.setVisibility(View.GONE);
            noCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    //卖家信息
    protected void bindSellerInfo() {
        // protected, so a subclass may replace the seller section. A null seller hides it;
        // otherwise the logo is hidden when its URL is empty.
        View sellerLayout = rootView.findViewById(R.id.product_seller_layout);
        if (seller == null) {
            sellerLayout.setVisibility(View.GONE);
        } else {
            sellerLayout.setVisibility(View.VISIBLE);
            sellerLayout.setOnClickListener(this);
            ImageView logoImageView = (ImageView) rootView.findViewById(R.id.product_seller_logo);
            if (StringUtils.isNotEmpty(seller.getShopLogo()))
                ImageLoader2.loadImageWithCallbacks(context, seller.getShopLogo(), logoImageView, 0, 0);
            else
                logoImageView.setVisibility(View.GONE);
            TextView nameTextView = (TextView) rootView.findViewById(R.id.product_seller_name);
            nameTextView.setText(seller.getVenderName());
            if (productItem.selfMerchantFlag == 1) {
                MiscUtil.setCompoundDrawable(nameTextView, R.drawable.ziy_solid, DirectionDrawable.RIGHT);
            } else {
                MiscUtil.setCompoundDrawable(nameTextView, R.drawable.ziy_solid, DirectionDrawable.EMPTY);
            }
            // A certificate value of 1 swaps the more arrow for the certification entry and hands
            // the three certificate URLs to the host. Any other value turns the entry off and
            // removes its click listener.
            if (seller.getHasCertificate() == 1) {
                rootView.findViewById(R.id.product_seller_more)
                        .setVisibility(View.GONE);
                rootView.findViewById(R.id.product_seller_zz)
                        .setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.product_seller_zz).setOnClickListener(this);

                productActivity.showDetail(seller.getCertificateImgUrl(), seller.getCertificateImg2Url(), seller.getCertificateImg3Url());
            } else {
                rootView.findViewById(R.id.product_seller_more).setVisibility(
                        View.VISIBLE);
                rootView.findViewById(R.id.product_seller_zz).setVisibility(
                        View.GONE);
                rootView.findViewById(R.id.product_seller_zz).setOnClickListener(null);
            }
            LinearLayout descScoreLayout = (LinearLayout) rootView
                    .findViewById(R.id.product_desc_score);
            setScoreView(isAdded(), getContext(),
                    seller.getShopDescLowOrTop(), descScoreLayout,
                    seller.getShopDescScore());

            LinearLayout servScoreLayout = (LinearLayout) rootView
                    .findViewById(R.id.product_service_score);
            setScoreView(isAdded(), getContext(),
                    seller.getShopConsultLowOrTop(), servScoreLayout,
                    seller.getShopConsultScore());

            LinearLayout deliverScoreLayout = (LinearLayout) rootView
                    .findViewById(R.id.product_deliver_score);
            setScoreView(isAdded(), getContext(),
                    seller.getShopSpeedLowOrTop(), deliverScoreLayout,
                    seller.getShopSpeedScore());
        }

    }

    /**
     * layout must have the score TextView at child 1 and the level TextView at child 2. A negative
     * type gives the low label with the green colour. Zero and positive types share the red colour
     * and high background and differ only in the label. Nothing changes when isAdded is false.
     */
    public static void setScoreView(boolean isAdded, Context context, int type, LinearLayout layout,
                                    double score) {
        if (isAdded) {
            TextView scoreLabel = (TextView) layout.getChildAt(1);
            TextView levelLabel = (TextView) layout.getChildAt(2);
            scoreLabel.setText(String.valueOf(score));
            if (type < 0) {
                levelLabel.setText("\u4f4e");
                levelLabel.setBackgroundResource(R.drawable.mall_grade_low);
                scoreLabel.setTextColor(context.getResources().getColor(R.color.mall_color_green));
            } else if (type == 0) {
                levelLabel.setText("\u5e73");
                levelLabel.setBackgroundResource(R.drawable.mall_grade_high);
                scoreLabel.setTextColor(context.getResources().getColor(R.color.mall_color_red));
            } else {
                levelLabel.setText("\u9ad8");
                levelLabel.setBackgroundResource(R.drawable.mall_grade_high);
                scoreLabel.setTextColor(context.getResources().getColor(R.color.mall_color_red));
            }
        }
    }

    /**
     * Builds a one-unit cart item for the host. Integer.parseInt throws if the area item id is not
     * a decimal integer. The host receives the seller, the product and the redirect flag before
     * the drug-info row is considered.
     */
    private void bindDrugInfo() {
        LocalShoppingCartItem detail = new LocalShoppingCartItem();
        detail.setItemNum(1);
        detail.setItemId(Integer.parseInt(productItem.getAreaitemid()));
        detail.setLimitCount(productItem.getLimitcount());
        detail.setVenderId(productItem.getVenderid());
        detail.setItemType(1);
        productActivity.bindProduct(seller, productItem, detail, product,
                isPd, needsRedirect, product.getXiaoNengSettingId());
        // The drug-info row appears only for prescription or OTC products whose drug information
        // has at least one non-empty name, and only then does the host load the detail.
        if (isPd || isOtc) {//OTC也显示用药信息
            drugInfoLayout = (RelativeLayout) rootView.findViewById(R.id.product_info_layout);
            DrugInformationBean bean = product.getDrugInformation();
            if (bean != null) {
                String drugName = DrugListAdapter.DrugNameFormatter.buildTitle(bean.name, bean.brand_name, bean.generic_name);
                if (TextUtils.isEmpty(bean.brand_name) && TextUtils.isEmpty(bean.name) && TextUtils.isEmpty(bean.generic_name)) {
                    //所有名称都为空时不显示
                } else {
                    drugInfoLayout.setVisibility(View.VISIBLE);
                    productActivity.loadDetail();
                    ((TextView) rootView.findViewById(R.id.product_drug_name_tve)).setText(drugName + "\u7684\u7528\u836f\u4fe1\u606f");
                    drugInfoLayout.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * 其他卖家的推荐商品处理
     */
    private void bindHotSales(List<HotSalesRecommendDetail> venderHotSalesRecommendDetails, List<HotSalesRecommendList> venderHotSalesRecommendList) {
        // Each recommendation banner is one third of the screen width tall; for example, a width
        // of 1080 gives 360 pixels. Banners after the first get a 10-pixel top margin. Both lists
        // are appended without clearing their containers.
        if (venderHotSalesRecommendDetails != null && !venderHotSalesRecommendDetails.isEmpty()) {
            LinearLayout venderHotSalesRecommendDetailsContent = (LinearLayout) hotSalesDetailsView
                    .findViewById(R.id.venderHotSalesRecommendDetailsContent);
            for (int i = 0, len = venderHotSalesRecommendDetails.size(); i < len; i++) {
                HotSalesRecommendDetail detail = venderHotSalesRecommendDetails.get(i);

                ImageView imageView = new ImageView(context);
                int height = (int) (ScreenUtils.getScreenWidth(context) / 3f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                if (i > 0) {
                    params.setMargins(0, 10, 0, 0);
                }
                imageView.setLayoutParams(params);
                imageView.setScaleType(ScaleType.FIT_XY);
                ImageLoader2.loadImageWithCallbacks(context,
                        detail.getImage(), imageView, 0, 0);
                imageView
                        .setOnClickListener((v) -> ActivityRouter.openUrl(getContext(), detail.getUrl()));
                venderHotSalesRecommendDetailsContent.addView(imageView);
            }

            hotSalesDetailsView.setVisibility(View.VISIBLE);
        }

        if (venderHotSalesRecommendList != null && !venderHotSalesRecommendList.isEmpty()) {
            LinearLayout venderHotSalesRecommendListContent = (LinearLayout) hotSalesListView
                    .findViewById(R.id.venderHotSalesRecommendListContent);
            // Each product row opens that product and passes its image; the price is formatted to
            // two decimals.
            for (HotSalesRecommendList list : venderHotSalesRecommendList) {
                View productItem = inflater.inflate(R.layout.cms_product_item_salecount, venderHotSalesRecommendListContent, false);

                ImageLoader2.loadImageWithCallbacks(context, list.getImage(),
                        (ImageView) productItem.findViewById(R.id.mall_label_product_img), 0, 0);

                ((TextView) productItem.findViewById(R.id.mall_label_product_name)).setText(list.getProductName());
                ((TextView) productItem.findViewById(R.id.mall_label_product_price)).setText(CommonUtils.formatYuanTwoDecimals(list.getPrice()));

                ((TextView) productItem.findViewById(R.id.mall_label_product_sales)).setText("\u9500\u91cf\uff1a" + list.getSalesCount());
                productItem.setOnClickListener((v) -> {
                    ActivityRouter.openProduct(getContext(), list.getItemId(), list.getImage());
                });

                venderHotSalesRecommendListContent.addView(productItem);
            }

            hotSalesListView.setVisibility(View.VISIBLE);
        }
    }

    // 点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_sellers_layout:
                PageTracker.trackEvent(context, "event_productotherseller");
                startActivity(OtherSellersActivity.newIntent(context, skuId, venderId, venderList));
                break;
            case R.id.product_pram:
                openParams();
                break;
            case R.id.product_comment:
            case R.id.product_comment_detail:
                PageTracker.trackEvent(context, "event_productcomment");
                productActivity.switchToMedicationTab();
                break;
            case R.id.product_combo_ll:
                openComboPage(0);
                PageTracker.trackEvent(context, "event_productpackage");
                break;
            // The two discount rows differ only in the index stored before the shared discount
            // request.
            case R.id.sales_mej:
                promotionIndex = 0;
                requestDiscount();
                PageTracker.trackEvent(context, "event_productpromotioncut");
                break;
            case R.id.sales_mjj:
                promotionIndex = 1;
                requestDiscount();
                PageTracker.trackEvent(context, "event_productpromotioncut");
                break;
            case R.id.sales_mjz:
            case R.id.sales_mez:
                requestPromotion();
                PageTracker.trackEvent(context, "event_productpromotionsend");
                break;
            case R.id.product_seller_layout:
                PageTracker.trackEvent(context, "event_productshop");
                // The seller row can only be clicked when seller is non-null, because
                // bindSellerInfo sets this listener only in that case.
                startActivity(WebViewActivity.createIntentShowTitle(context,
                        seller.getShopUrl(), false));
                break;
            case R.id.product_seller_zz:
                //展开认证
                openCert();
                break;
            case R.id.product_info_layout:  //点击商品用药信息
                PageTracker.trackEvent(context, "event_producttomedication");
                productActivity.switchToDetail();
                break;
            case R.id.rebote_desc:
                context.startActivity(BackMoneyActivity.createIntent(context, product.getRebateDesc()));
                PageTracker.trackEvent(context, "event_productcashback");
                break;
            case R.id.share_btn:
                productActivity.share();
                break;
            default:
                break;
        }
    }

    /**
     * Any empty specification text from the host shows a toast. Otherwise every font-size
     * declaration in pixels is rewritten to 13px; for example, "font-size: 18px;" becomes
     * "font-size: 13px;".
     */
    private void openParams() {
        PageTracker.trackEvent(context, "event_productparams");
        String params = productActivity.getSpecificationParams();
        if (StringUtils.isEmpty(params)) {
            showToast("\u52a0\u8f7d\u89c4\u683c\u53c2\u6570\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
        } else {
            params = params.replaceAll("font-size: ([^;]*)px;", "font-size: 13px;");
            this.startActivity(ProductParamsActivity.createIntent(context, params));
        }
    }

    /**
     * Opens the certificate viewer with the three URLs. It is reachable only when the seller has a
     * certificate.
     */
    private void openCert() {
        PageTracker.trackEvent(context, "event_productcert");
        startActivity(ProductCertActivity.createIntent(context,
                seller.getCertificateImgUrl(),
                seller.getCertificateImg2Url(),
                seller.getCertificateImg3Url()
        ));
    }

    /**
     * 在不同的visible情况下改变layout是否显示
     *
     * @param isVisibleToUser
     */
    public void setDrugLayoutVisible(Boolean isVisibleToUser) {
        // drugInfoLayout must already have been set by bindDrugInfo, which happens only for
        // prescription or OTC products. A null argument throws on unboxing.
        if (isVisibleToUser) {
            drugInfoLayout.setVisibility(View.VISIBLE);
        } else {
            drugInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces imageInfos and builds one image view per picture, skipping all of them if context
     * is gone. When at least one picture exists, the first pager child is reloaded, the adapter
     * receives the new lists and the dots are rebuilt.
     */
    private void bindPictures() {
        List<ProductPicture> pictures = product.getProduct_picture();
        imageInfos = new ArrayList<>();
        if (pictures != null) {
            ArrayList<ImageView> views = new ArrayList<ImageView>();
            for (ProductPicture picture : pictures) {
                if (context != null) {
                    ImageView view = new ImageView(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    view.setPadding(10, 10, 10, 10);
                    view.setScaleType(ScaleType.FIT_XY);
                    ImageLoader2.loadImageWithCallbacks(context, picture.getOimage(), view,
                            R.mipmap.icon_bg_loading_banner, R.mipmap.icon_bg_loading_banner);
                    views.add(view);
                    ImageInfo info = new ImageInfo();
                    info.setNetPath(picture.getOimage());
                    imageInfos.add(info);
                }
            }

            int size = pictures.size();
            if (size > 0) {
                // The visible placeholder page is pointed at the first picture before the adapter
                // swap, so the change shows at once.
                if (imgPager.getChildAt(0) != null && imgPager.getChildAt(0) instanceof ImageView) {
                    ImageLoader2.loadImageWithCallbacks(context, pictures.get(0).getOimage(), (ImageView) imgPager.getChildAt(0),
                            R.mipmap.icon_bg_loading_banner, R.mipmap.icon_bg_loading_banner);
                }
                imgPager.addOnPageChangeListener(this);
                imgAdapter.updateData(views, imageInfos);
                imgAdapter.notifyDataSetChanged();
                initDots(views.size());

                ProductPicture picture = pictures.get(0);
                mainImage = picture == null ? null : picture.getOimage();
            }

            // mainImage stays from an earlier bind when the new list is empty.
            if (mainImage != null) {
                productActivity.loadAnimImage(mainImage);
            }

            // Share info is set only when the item has the alternate main image; the product name
            // goes with it.
            String mainImg6 = null;
            if (product != null && product.getItem_info() !=
                    null) {
                mainImg6 = product.getItem_info().getMainimg6();
            }
            if (mainImg6 != null) {
                productActivity.setShareInfo(productItem.getProductname(), mainImg6);
            }
        }
    }

    /**
     * Only replaces the pull-hint text; the handler calls it for drag states 1 and 2.
     */
    public void parseResponse(String resultStr) {
        pullUpText.setText(resultStr);
    }

    /**
     * Creates a new single-page adapter and dot row each time it runs. A null URL lets the loader
     * show its loading placeholder.
     */
    private void initBanner(String imgUrl) {
        imageInfos.add(new ImageInfo(0, imgUrl, imgUrl));

        ArrayList<ImageView> views = new ArrayList<ImageView>();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ScaleType.FIT_XY);
        ImageLoader2.loadImageWithCallbacks(context, imgUrl, imageView,
                R.mipmap.icon_bg_loading_banner, R.mipmap.icon_bg_loading_banner);
        views.add(imageView);
        ImageInfo info = new ImageInfo();
        info.setNetPath(imgUrl);
        imageInfos.add(info);
        imgPager.addOnPageChangeListener(this);
        imgAdapter = new ImgViewPagerAdapter(views, imageInfos, context);
        imgPager.setAdapter(imgAdapter);
        initDots(views.size());
    }


    /**
     * Dot sizes are raw pixels. Screens narrower than 720 pixels get 10-pixel dots with 5-pixel
     * side margins, and wider ones get 18 and 10. The first dot starts selected.
     */
    private void initDots(int size) {
        pointGroup.removeAllViews(); // 清除前面的点
        dotViews = new ImageView[size];

        for (int i = 0; i < size; i++) {
            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params;
            if (ScreenUtils.getScreenWidth(context) < 720) {
                params = new LinearLayout.LayoutParams(10, 10);
                params.setMargins(5, 0, 5, 0);
            } else {
                params = new LinearLayout.LayoutParams(18, 18);
                params.setMargins(10, 0, 10, 0);
            }
            dotView.setLayoutParams(params);
            dotView.setPadding(5, 0, 5, 0);
            dotViews[i] = dotView;

            selectedDotRes = R.drawable.dot_selected;
            unselectedDotRes = R.drawable.dot_unselected;

            if (i == 0) {
                dotViews[i].setBackgroundResource(selectedDotRes);
            } else {
                dotViews[i].setBackgroundResource(unselectedDotRes);
            }
            pointGroup.addView(dotViews[i]);
        }
    }

    // 加载webview
    synchronized public void loadDetailWeb() {
        // A blank or missing URL leaves webLoaded false, so a later expand tries again. An
        // exception is printed and also leaves the flag false.
        if (!webLoaded) {
            try {
                String descUrl = productActivity.getDescUrl();
                if (descUrl != null && descUrl.trim().length() > 0) {
                    webView.loadUrl(descUrl);
                    webLoaded = true;
                }
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Highlights only the dot at the selected index. A position past the end of the array leaves
     * every dot unselected.
     */
    @Override
    public void onPageSelected(int position) {
        // 更新图标
        for (int i = 0; i < dotViews.length; i++) {
            if (i == position) {
                dotViews[i].setBackgroundResource(selectedDotRes);
            } else {
                dotViews[i].setBackgroundResource(unselectedDotRes);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The clock is unregistered and its observer cleared before the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (countdownClock != null) {
            countdownClock.unregisterObserver();
            countdownClock.observer = null;
            countdownClock = null;
        }
        super.onDestroyView();
    }

    /**
     * After context is cleared, setPullUpIcon and bindPictures skip their work; other methods that
     * use context must not run after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
    }

    /**
     * Returns whether a showing popup was closed, so a caller can tell if this call did anything.
     */
    public boolean dismissVoucherPopup() {
        if (voucherPopup != null && voucherPopup.isShowing()) {
            voucherPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns {x, y, size, size} in window pixels, with a 50dp frame and a 10-pixel inset. For
     * example, a 1080-pixel width at density 3 gives a frame of 150 and size 760. A pager at (0,
     * 200) then gives {160, 360, 760, 760}.
     */
    public int[] getPopupLocation() {
        int buttonFrame = ScreenUtils.dip2px(context, 50f);
        int size = ScreenUtils.getScreenWidth(context) - 20 - buttonFrame * 2;
        int[] loc = new int[2];
        imgPager.getLocationInWindow(loc);
        int x = loc[0];
        if (x < 0) x = 0;
        int y = loc[1] + 10 + buttonFrame;
        // When the pager is scrolled far above the window so that y is below minus size, y is
        // reset to 0.
        if (y < -size) {
            y = 0;
        }
        return new int[]{x + 10 + buttonFrame, y, size, size};
    }
}
