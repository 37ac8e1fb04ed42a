/*
 * Runs the order confirmation screen as a chain of server round trips, each tagged with its
 * endpoint URL. The chain goes from an optional cart merge, to an order check, to address,
 * quantity or coupon updates, to order creation, and then to a pay request. The last branch of
 * onRequestSucceeded redraws the page from an order check and stores the prices in fields.
 * updatePayAmount combines those fields into orderAmount, which both submitOrder and the create
 * response read. Payment ends through the AlipayManager callbacks, through onActivityResult for
 * UnionPay, or through an EventBus event. The payFinished flag stops the event path from repeating
 * work that a callback already did.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.VH;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.brabevel.common.bean.BuyInvoice;
import com.brabevel.common.bean.SelectorInvoiceListener;
import com.brabevel.common.logic.InvoiceSelectorHelper;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.SwitchButton;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.ShareUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.MaskTransformation;
import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.MedicationData;
import com.brabevel.mall.bean.address.Address;
import com.brabevel.mall.bean.address.AddressInfo;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.checkorder.Coupon;
import com.brabevel.mall.bean.checkorder.CouponRemoteList;
import com.brabevel.mall.bean.checkorder.FastBuyDetail;
import com.brabevel.mall.bean.checkorder.Items;
import com.brabevel.mall.bean.checkorder.LocalPrescriptionOrder;
import com.brabevel.mall.bean.checkorder.OrderCheck;
import com.brabevel.mall.bean.checkorder.OrderData;
import com.brabevel.mall.bean.checkorder.OrderModel;
import com.brabevel.mall.bean.checkorder.Product;
import com.brabevel.mall.bean.checkorder.VenderPackage;
import com.brabevel.mall.bean.cms.CmsPop;
import com.brabevel.mall.bean.coupon.VenderCouponsBean;
import com.brabevel.mall.bean.coupon2.CouponData;
import com.brabevel.mall.bean.coupon2.CouponModel;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.sdk.bean.ZpProduct;
import com.brabevel.mall.bean.order.create.OrderResult;
import com.brabevel.mall.bean.order.pay.PayData;
import com.brabevel.mall.bean.order.paymode.PayModeBean;
import com.brabevel.mall.bean.order.paymode.PayModeData;
import com.brabevel.mall.bean.order.paymode.PayModel;
import com.brabevel.mall.bean.orderdetail.FastBuyOrderCreateInfo;
import com.brabevel.mall.bean.orderdetail.FastBuyOrderCreateInfoNew;
import com.brabevel.mall.bean.orderdetail.Invoice;
import com.brabevel.mall.bean.prescripionordercreate.PrescriptionOrderCreateData;
import com.brabevel.mall.bean.prescripionordercreate.PrescriptionOrderCreateModel;
import com.brabevel.mall.ui.dialog.InvoiceInfoDialog;
import com.brabevel.mall.util.AlipayManager;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.SharedPrefs;
import com.brabevel.mall.widget.ReserveOrderPersonActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order confirmation page for cart, immediate-purchase and prescription orders. It checks the
 * order, lets the user change address, pay type, invoice, platform and vendor coupons and balance,
 * creates the order, then starts payment. Every response is handled in onRequestSucceeded by request
 * tag.
 */
@SuppressWarnings("WeakerAccess")
public class OrderActivity extends BaseActivity implements SelectorInvoiceListener, AlipayManager.PayCallback {

    /**
     * Activity传参
     */
    public static final int REQUEST_ADDRESS_CHOICE = 1001;                    // 地址选择
    public static final int REQUEST_PAY_TYPE_CHOICE = 1002;                   // 支付方式选择
    /**
     * These keys are shared with the coupon choice screen. The coupon list travels as the JSON of
     * a CouponRemoteList and the current pick as the JSON of one Coupon. The picked coupon comes
     * back under EXTRA_COUPON_SELECTED and is parsed again in onActivityResult.
     */
    public static final String EXTRA_COUPON_LIST = "COUPON_LIST";             // 优惠券列表
    public static final String EXTRA_COUPON_SELECTED = "COUPON_SELECTED";     // 优惠券选中项
    /**
     * This key is also the SharedPrefs key for the stored bank code. onCreate and the pay-type
     * result both read the pay type from preferences under this key, not from an intent extra.
     */
    public static final String EXTRA_DEFAULT_PAY_TYPE = "DEFAULT_PAY_TYPE";   // 默认支付方式
    private static final int REQUEST_COUPON_CHOICE = 1003;                    // 优惠券选择
    private static final int REQUEST_INVOICE_CHOICE = 1004;                   // 发票类型选择
    /**
     * Assigned in onCreate to the most recently created page. Nothing in this class reads it.
     */
    public static OrderActivity instance;

    /** 网络请求 */
    private static final String REQUEST_SHOPPING_CART_MERGE = ApiHelper.getMethodUrl("shoppingcart.shoppingCartMergeAndCount");  // 购物车合并
    /**
     * Each URL constant doubles as the tag passed to sendRequest. onRequestSucceeded matches the
     * response to its step by comparing the tag with these constants using equals. Any tag not
     * listed in an earlier branch falls into the last branch, which treats the response as an
     * order check.
     */
    private static final String REQUEST_ORDER_CHECK = ApiHelper.getMethodUrl("order.orderCheckNew");                              // 检查普通订单
    private static final String REQUEST_PRESCRIPTION_ORDER_CHECK = ApiHelper.getMethodUrl("order.prescriptionOrderCheckNew");     // 检查处方订单
    private static final String REQUEST_INTERROGATION_CREATE_ORDER = ApiHelper.getMethodUrl("interrogationShop.createOrder");     // 创建接诊订单
    private static final String REQUEST_INTERROGATION_CHECK_ORDER = ApiHelper.getMethodUrl("interrogationShop.checkOrder");     // 检查接诊订单
    private static final String REQUEST_IMMEDIATE_CHECK = ApiHelper.getMethodUrl("orderimmediate.orderImmediateCheckNew");       // 即时购检查
    private static final String REQUEST_ORDER_ADDRESS = ApiHelper.getMethodUrl("order.orderAddressNew");                          // 设置普通订单地址
    private static final String REQUEST_PRESCRIPTION_ADDRESS = ApiHelper.getMethodUrl("order.prescriptionOrderAddressNew");      // 设置处方订单地址
    private static final String REQUEST_INTERROGATION_ADDRESS = ApiHelper.getMethodUrl("interrogationShop.address");      // 设置接诊处方订单地址
    private static final String REQUEST_IMMEDIATE_ADDRESS = ApiHelper.getMethodUrl("orderimmediate.orderImmediateAddressNew");   // 设置即时购地址
    private static final String REQUEST_SELECT_VENDER_COUPONS = ApiHelper.getMethodUrl("order.orderSelectVenderCoupons");         // 选择商家券
    private static final String REQUEST_IMMEDIATE_CHANGE_COUPON = ApiHelper.getMethodUrl("orderimmediate.orderImmediateChangeCoupon"); // 即时购优惠券变化
    private static final String REQUEST_IMMEDIATE_UPDATE = ApiHelper.getMethodUrl("orderimmediate.orderImmediateUpdate");       // 即时购更新订单
    private static final String REQUEST_ORDER_CREATE = ApiHelper.getMethodUrl("order.orderCreate");                              // 创建普通订单
    private static final String REQUEST_PRESCRIPTION_ORDER_CREATE = ApiHelper.getMethodUrl("order.prescriptionOrderCreate"); // 创建处方订单
    private static final String REQUEST_IMMEDIATE_SUBMIT = ApiHelper.getMethodUrl("orderimmediate.orderImmediateSubmitNew"); // 即时购提交普通订单
    private static final String REQUEST_IMMEDIATE_PRESCRIPTION_SUBMIT = ApiHelper.getMethodUrl("orderimmediate.orderImmediatePresSubmit");   // 即时购提交处方订单
    private static final String REQUEST_PAY = ApiHelper.getMethodUrl("pay.pay");    // 支付
    private static final String REQUEST_PAY_MODE = ApiHelper.getMethodUrl("pay.paymode");   // 支付方式

    /**
     * The success branch for this tag writes the typed ID number into the local address. It then
     * calls submitOrder again with orderCheck.
     */
    private final String addressUpdateRequest = ApiHelper.getMethodUrl("address.addressUpdate");

    private LinearLayout identityLayout;
    private ImageView whyIcon;
    /**
     * This field holds the ID number typed in verify mode. submitOrder compares it with the card
     * on file, requestAddressUpdate sends it, and updateImmediateOrder saves it in identityNumber
     * before the page is redrawn.
     */
    private EditText identityEdit;

    private View orderScrollView;
    private LinearLayout noAddressLayout, addressLayout, mobileLayout, medicationLayout;
    private LinearLayout shopListLayout, payOptionLayout, invoiceOptionLayout, couponOptionLayout, accountOptionLayout;
    private LinearLayout submitLayout;
    private Progressly progressView;
    private View noDataView;

    /**
     * Holds the current delivery address, and null means no usable address. It is set from the
     * address in the order-check or address-change response. submitOrder, requestAddressUpdate and
     * the quantity controls all stop with a toast while it is null.
     */
    private Address address = null;
    /**
     * Holds the pay modes, taken from SessionState or from the pay-mode response. The list is
     * passed whole to the pay-type screen and is used to check the stored bank code.
     */
    private List<PayModeBean> payModes;
    private BuyInvoice invoice;
    private MedicationData.Medication medication;
    /**
     * Holds the ID number typed before an immediate-order update, so that the redrawn page in
     * verify mode can put it back in the field.
     */
    private String identityNumber;

    /**
     * Holds the bank code of the chosen payment. onCreate replaces this default with the stored
     * preference, or with -100 when none is stored. A negative value makes the pay-mode response
     * pick the first mode.
     */
    private int payType = PayTypeActivity.ALIPAY_CODE;
    /**
     * This field is set from the project's getOrderInvoiceType when the page is drawn. The create
     * requests use invoiceHeadType and invoice instead.
     */
    private int invoiceType = 1;  // 要求发票类型
    /**
     * Sent as the invoice type id of normal orders. The order-check branch and selector() set it
     * to 0, 1 or 3. A value of 3 turns hasInvoice off for immediate orders, and a value of 1 adds
     * the invoice head and taxpayer id.
     */
    private int invoiceHeadType = 0;  // 发票抬头类型
    private String invoiceTitle = null;  // 发票内容

    /**
     * Holds the amount of stored balance applied. updatePayAmount sets it to 0, or to
     * min(customerAccount, orderAmount) when the switch is on. Both create requests send it.
     */
    private double balanceUsed = 0;
    private double customerAccount = 0;
    private double deliveryFee = 0, goodsAmount = 0;
    private double promotionDiscount = 0;  // 促销优惠
    /**
     * Holds the amount left to pay after every discount and the balance. If it is 0 or less when
     * the order is created, the pay request is skipped and the success page opens.
     */
    private double orderAmount = 0;
    /**
     * Holds the sum of the prices of the selected vendor coupons, recomputed from
     * selectedVenderCoupons on each price update.
     */
    private double venderCouponAmount = 0;
    /**
     * Holds the denomination of the platform coupon while it is still effective, and 0 otherwise.
     * refreshCouponState sets it, and any action that resets the coupons clears it to 0.
     */
    private double couponDiscount;
    /**
     * True when a prescription order needs a medication person. It is forced to false for
     * interrogation orders. submitOrder uses it to choose where the order mobile comes from.
     */
    private boolean hasMedication;
    /**
     * Set from the create response. The pay request uses it, and so do the success and event
     * handlers that open the pay-success page.
     */
    private String orderId = null;
    private Coupon selectedCoupon = null;
    private List<Coupon> coupons;  // 优惠券

    private boolean isPrescription; // 是否是处方商品
    private boolean isVerifyMode; // 是否校验身份证号
    /**
     * Holds the venderIds extra. Its presence alone marks the order as a prescription, and it is
     * sent with the prescription check and address requests.
     */
    private String venderIds; // 处方药商家ID
    /**
     * Holds the "id" extra. While it is non-empty the order can follow the interrogation
     * endpoints.
     */
    private String prescriptionId; // 接诊处方ID

    /**
     * Holds the last order info from a check that returned no address. getOrderMobile reads the
     * user's mobile from it, and the ID-card update success resumes submission with it.
     */
    private OrderCheck orderCheck;

    // 即时购
    private int orderMode = 1; // 普通:1 即时购:2
    /**
     * Holds the quantity shown in the immediate-purchase counter. The +/- buttons and the typed
     * input change it. It is copied into immediateItem before each update, before each address
     * request, and into the prescription submit.
     */
    private int productCount;
    /**
     * Holds the item passed under "OBJ" when orderMode is 2. The immediate check, address and
     * submit requests read the item id, type, count and vender from it.
     */
    private LocalShoppingCartItem immediateItem = null;

    // 商家券
    private LinearLayout invoiceLayout;
    private View voucherPopupView;
    private ListView voucherListView;
    private PopupWindow voucherPopup;
    private List<VenderCouponsBean> venderCoupons;
    /**
     * Holds the selected vendor coupons, keyed by batch code. updatePayAmount sums their prices,
     * and the create requests send their batch codes. The tap handler removes any other pick from
     * the same vendor's list before adding one, which keeps one pick per list.
     */
    private Map<String, VenderCouponsBean> selectedVenderCoupons = new HashMap<>();
    /**
     * Holds each vendor's coupon list from the latest check, keyed by vendor id. The popup and
     * bindVenderCouponView read it. An empty list from the server removes the vendor's entry.
     */
    private Map<String, List<VenderCouponsBean>> venderCouponsByVender = new HashMap<>();
    /**
     * A single adapter is shared by every vendor row. Its listener closes over one row's price
     * view. couponAdapterPriceView records that row, so a tap on a different row builds a new
     * adapter bound to that row.
     */
    private CouponAdapter couponAdapter;
    private TextView couponAdapterPriceView;
    private SwitchButton accountSwitch;

    /**
     * Starts true and can only be narrowed. requestOrderCheck clears it when no "id" extra is
     * present. It then chooses the interrogation endpoints over the prescription ones.
     */
    private boolean isInterrogation = true;  // 是否为接诊购药
    /**
     * Set by the pay callbacks before they post the pay-result event. onEventMainThread sees the
     * flag, resets it and skips the event, so the success or orders page is not opened twice.
     */
    private boolean payFinished = false;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Handles LOAD_ADD_MEDICATION by casting the message's obj to a Medication and showing it. A
     * null message and every other event are ignored.
     */
    @Subscribe
    public void onCoreEvent(CoreEvent event) {
        switch (event) {
            case LOAD_ADD_MEDICATION:
                Message msg = event.getMessage();
                if (null != msg) {
                    showMedication((MedicationData.Medication) msg.obj);
                }
                break;
        }

    }

    /**
     * Writes the name and mobile into the medication row and colors both labels. It also stores
     * the person in medication, which submitOrder uses for the order mobile, the patient id, the
     * disease and the prescription mobile.
     */
    private void showMedication(MedicationData.Medication obj) {
        VH vh = new VH(this, medicationLayout);
        vh.setText(R.id.add_medication, "用药人信息:");
        vh.setText(R.id.medication_name, obj.getName() + " " + obj.getMobile());
        vh.setTextColorRes(R.id.medication_name, R.color.tc1);
        vh.setTextColorRes(R.id.add_medication, R.color.tc1);
        medication = obj;
    }

    private class ShopViewHolder {
        private View rootView;
        private ImageView imageView;
        private TextView nameView, countView, priceView, feeView, tagView;
    }

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.mall_order_activity);
        instance = this;
        // 获取支付方式
        if (SessionState.payModes != null) {
            payModes = SessionState.payModes;
        } else {
            requestPayModes();
        }
        // The value -100 marks that no preference is stored. For example, a stored 5 with modes
        // [3, 5] keeps 5. A stored 7, or -100, with the same modes falls back to 3 and saves 3 as
        // the new preference.
        payType = (int) SharedPrefs.getValue(this, EXTRA_DEFAULT_PAY_TYPE, -100);
        if (payModes != null && payModes.size() > 0) {
            boolean tag = false;
            for (PayModeBean payMode: payModes) {
                if (payType > 0 && payMode.getBankCode() == payType) {
                    tag = true;
                    break;
                }
            }
            if (!tag) {
                payType = payModes.get(0).getBankCode();
                SharedPrefs.putValue(this, EXTRA_DEFAULT_PAY_TYPE, payModes.get(0).getBankCode());
            }
        }
        // 控件初始化
        orderScrollView = findViewById(R.id.order_sl);
        noAddressLayout = (LinearLayout) findViewById(R.id.address_no);
        addressLayout = (LinearLayout) findViewById(R.id.address_ll);
        mobileLayout = (LinearLayout) findViewById(R.id.mobile_ll);
        medicationLayout = (LinearLayout) findViewById(R.id.medicationMobile);
        shopListLayout = (LinearLayout) findViewById(R.id.shop_list);
        payOptionLayout = (LinearLayout) findViewById(R.id.pay_option);
        invoiceOptionLayout = (LinearLayout) findViewById(R.id.fapiao_option);
        couponOptionLayout = (LinearLayout) findViewById(R.id.counpon_option);
        accountOptionLayout = (LinearLayout) findViewById(R.id.account_option);
        submitLayout = (LinearLayout) findViewById(R.id.submit_option);
        progressView = (Progressly) findViewById(R.id.progressly);
        noDataView = findViewById(R.id.no_data);
        noAddressLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        mobileLayout.setVisibility(View.GONE);
        medicationLayout.setVisibility(View.GONE);
        shopListLayout.setVisibility(View.GONE);
        payOptionLayout.setVisibility(View.GONE);
        invoiceOptionLayout.setVisibility(View.GONE);
        couponOptionLayout.setVisibility(View.GONE);
        accountOptionLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        // With no address on file, the user adds one. The result comes back as
        // REQUEST_ADDRESS_CHOICE and goes to the address endpoint for the order kind.
        noAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderActivity.this, AddAddressActivity.class);
                intent.putExtra("EXTRAS_IS_CHOOSE", true);
                startActivityForResult(intent, REQUEST_ADDRESS_CHOICE);
            }
        });
        // Opens the address list in choose mode and passes the current address id so that it can
        // be marked. The result is handled like a newly added address.
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderActivity.this, AddressActivity.class);
                intent.putExtra("EXTRAS_IS_CHOOSE", true);
                if (address != null) {
                    intent.putExtra("EXTRAS_ADDRESS_ID", address.getId());
                }
                startActivityForResult(intent, REQUEST_ADDRESS_CHOICE);
            }
        });
        // Passes -1 and an empty title when no medication person is chosen yet.
        medicationLayout.setOnClickListener(v-> Router.newIntent(this)
                .to(ReserveOrderPersonActivity.class)
                .putInt("id", medication == null ? -1 : medication.getId())
                .putString("title", medication == null ? "" : medication.getDiseaseDesc())
                .launch());
        // The pay-type screen gets the pay modes as a Serializable list. On RESULT_OK the new
        // choice is read back from SharedPrefs, not from the result intent.
        payOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackEvent(OrderActivity.this, "event_orderchoosepaytype");
                Intent intent = new Intent(OrderActivity.this, PayTypeActivity.class);
                intent.putExtra(PayTypeActivity.PAY_MODE_EXTRA, (Serializable) payModes);
                startActivityForResult(intent, REQUEST_PAY_TYPE_CHOICE);
            }
        });
        // The dialog starts from the current invoice and reports the choice through selector().
        invoiceOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvoiceInfoDialog dialog = InvoiceInfoDialog.newInstance();
                dialog.setSelectorListener(OrderActivity.this);
                dialog.setInvoice(invoice);
                dialog.showDialog(OrderActivity.this);
            }
        });
        // Used only until the first order-check response. Drawing the page installs a second
        // handler that passes the selection only while it is still effective.
        couponOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coupons == null || coupons.size() == 0) {
                    showToast("无可用平台券");
                    return;
                }
                Intent intent = new Intent(OrderActivity.this, CouponChoiceActivity.class);
                CouponRemoteList couponRemoteList = new CouponRemoteList();
                couponRemoteList.setCouponList(coupons);
                intent.putExtra(EXTRA_COUPON_LIST, ApiHelper.toJson(couponRemoteList));
                // 添加选择项信息
                if (selectedCoupon != null) {
                    String couponItemStr = ApiHelper.toJson(selectedCoupon);
                    intent.putExtra(EXTRA_COUPON_SELECTED, couponItemStr);
                }
                startActivityForResult(intent, REQUEST_COUPON_CHOICE);
            }
        });
        // 储值金
        accountSwitch = (SwitchButton) findViewById(R.id.account_switch);
        // Each toggle recomputes the total with the new checked state passed in. It does not read
        // the switch afterwards.
        accountSwitch.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitchToggle(SwitchButton button, boolean isChecked) {
                updatePayAmount(isChecked);
                return false;
            }
        });
        // 发送请求
        progressView.setVisibility(View.VISIBLE);
        boolean cartMerge = false;
        // Intent extras choose the flow: the merge flag, orderMode (1 by default), venderIds and
        // verify mode. An exception while reading them leaves the remaining defaults in place.
        try {
            cartMerge = getIntent().getBooleanExtra(ActivityRouter.EXTRA_ORDER_NEED_MERGE, false);
            orderMode = getIntent().getIntExtra(ActivityRouter.EXTRA_ORDER_CURRENT_TYPE_FLAG, 1);
            venderIds = getIntent().getStringExtra(ActivityRouter.EXTRA_ORDER_VENDERIDS);
            isVerifyMode = getIntent().getBooleanExtra("ViewDataIndentify", false);
        } catch (Exception e) {
        }
        // A venderIds extra marks the order as a prescription. An explicit ORDER_PD extra then
        // overrides that in either direction.
        if (venderIds != null) {
            isPrescription = true;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ORDER_PD")) {
                isPrescription = bundle.getBoolean("ORDER_PD", false);
            }
        }
        getHeadBar().setTitle(isPrescription ? "购药清单" : "检查订单");
        TextView submitTv = (TextView) findViewById(R.id.btn_submit);
        if (isPrescription) {

        }
        submitTv.setText("提交订单");
        // immediateItem is read only in mode 2. Every immediate branch below dereferences it.
        if (orderMode == 2) {
            immediateItem = (LocalShoppingCartItem) getIntent().getSerializableExtra("OBJ");
        }

        // 非医药订单，请求购物车合并数据
        if (!isPrescription && cartMerge) {
            // A cart order that needs merging is merged first. The merge success branch then calls
            // requestOrderCheck, so the check follows a successful merge.
            requestCartMerge();
        } else {
            requestOrderCheck();
        }

        // The popup is built once and reused for every vendor row. It fills the window, is not
        // focusable and closes on outside touches.
        voucherPopupView = LayoutInflater.from(this).inflate(R.layout.cart_voucher_popup, null, false);
        voucherListView = (ListView) voucherPopupView.findViewById(R.id.voucher_lv);
        voucherPopup = new PopupWindow(voucherPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        voucherPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        voucherPopup.setOutsideTouchable(true);
        voucherPopup.setFocusable(false);
        voucherPopupView.findViewById(R.id.dismis_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voucherPopup.isShowing()) ;
                voucherPopup.dismiss();
            }
        });
        voucherPopupView.findViewById(R.id.voucher_pop_close_tve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voucherPopup.isShowing()) ;
                voucherPopup.dismiss();
            }
        });

        identityLayout = (LinearLayout) findViewById(R.id.checkid_lay);
        whyIcon = (ImageView) findViewById(R.id.why);
        whyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWithClose("为什么要实名认证", "根据海关要求,购买跨境商品需要对订购人进行实名认证。示例商城将对您的身份证信息加密保管,绝不对外泄漏!");
            }
        });
        identityEdit = (EditText) findViewById(R.id.id);
        invoiceLayout = (LinearLayout) findViewById(R.id.invoice_lay);
        // Verify mode hides the invoice section.
        invoiceLayout.setVisibility(isVerifyMode ? View.GONE : View.VISIBLE);


    }

    // 请求商家券
    private void requestCouponList(OrderCheck project) {
        // Sends the current vendor coupon picks back so that the platform coupons are listed
        // again. The response resets selectedCoupon and couponDiscount and picks the coupon
        // flagged isSelected. Prescription orders send nothing.
        if (isPrescription) { // 处方不请求
            // 即时购
        } else if (orderMode == 2) {
            // For an immediate purchase, the item is the first product of the first package. The
            // batch codes are joined with no separator, so a single pick "B1" is sent as "B1".
            Product product = project.getVenderPackages().get(0).getProducts().get(0);
            Map<String, String> params = ApiHelper.getParams("orderimmediate.orderImmediateChangeCoupon");
            FastBuyDetail fastBuyDetail = new FastBuyDetail();
            fastBuyDetail.setItemId(product.getId());
            fastBuyDetail.setItemNum(product.getCount());
            fastBuyDetail.setItemType(product.getItemType());
            params.put("fastBuyDetail", ApiHelper.toJson(fastBuyDetail));
            if (address != null)
                params.put("addressId",address.getId()+"");
            String batchCode = "";
            if (selectedVenderCoupons.size() > 0) {
                Iterator<String> iterator = selectedVenderCoupons.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    VenderCouponsBean o = selectedVenderCoupons.get(key);
                    batchCode += o.getBatchCode();
                }
                params.put("couponId", batchCode);
            }
            sendRequest(1, REQUEST_IMMEDIATE_CHANGE_COUPON, params);
        } else {
            // On the cart path each batch code is followed by a comma, so picks A and B give
            // "A,B,". With no picks the parameter is left out.
            Map<String, String> params = ApiHelper.getParams("order.orderSelectVenderCoupons");
            if (address != null)
                params.put("addressId",address.getId()+"");
            if (selectedVenderCoupons.size() > 0) {
                Iterator<String> iterator = selectedVenderCoupons.keySet().iterator();
                String venderCouponids = "";
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    VenderCouponsBean venderCouponsBean = selectedVenderCoupons.get(key);
                    venderCouponids += (venderCouponsBean.getBatchCode() + ",");
                }
                params.put("selectedVenderCouponIds", venderCouponids);
            }
            sendRequest(1, REQUEST_SELECT_VENDER_COUPONS, params);
        }
    }

    /**
     * 请求订单检查
     */
    private void requestOrderCheck() {
        Map<String, String> params = null;
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // isInterrogation stays true only if it was already true and a non-empty "id" extra is
            // present. The & operator evaluates both sides, but the result is the same as &&.
            prescriptionId = extras.getString("id");
            isInterrogation = !TextUtils.isEmpty(prescriptionId) & isInterrogation;
        }
        // The interrogation check also needs the common_boolean_key extra and a prescription
        // order. A prescription without that extra takes the next branch.
        if (null != extras && isInterrogation && extras.getBoolean("common_boolean_key", false) && isPrescription) { // 在线接诊用药 ,接诊处方ID
            params = ApiHelper.getParams("interrogationShop.checkOrder");
            params.put("prescriptionId", prescriptionId);
            params.put("channelName", AppUtil.getMetaData(this, "DC_CHANNEL"));
            params.put("operationNum", isVerifyMode ? "3" : "0");
            params.put("userIP", NetworkUtils.getClientIp());
            sendRequest(1, REQUEST_INTERROGATION_CHECK_ORDER, params);
        } else if (orderMode != 2) {
            // Cart orders and non-immediate prescription orders share this branch. Only the
            // endpoint and the method name differ, plus venderIds when it is present. Here
            // operationNum is "3" or "0".
            String url = isPrescription ? REQUEST_PRESCRIPTION_ORDER_CHECK : REQUEST_ORDER_CHECK;
            params = ApiHelper.getParams(isPrescription ? "order.prescriptionOrderCheckNew" : "order.orderCheckNew");
            if (venderIds != null) {
                params.put("venderIds", venderIds);
            }
            params.put("channelName", AppUtil.getMetaData(this, "DC_CHANNEL"));
            params.put("operationNum", isVerifyMode ? "3" : "0");
            params.put("userIP", NetworkUtils.getClientIp());
            sendRequest(1, url, params);
        } else {
            params = ApiHelper.getParams("orderimmediate.orderImmediateCheckNew");
            params.put("userIP", NetworkUtils.getClientIp());
            // operationNum is "3" in verify mode, otherwise "2" for a prescription, otherwise "1".
            params.put("operationNum", isVerifyMode ? "3" : isPrescription ? "2" : "1");
            params.put("venderId", immediateItem.getVenderId());
            params.put("channelName", AppUtil.getMetaData(this, "DC_CHANNEL"));
            // fastBuyDetail is built by hand from immediateItem. A JSONException is only printed,
            // and the JSON sent keeps whatever fields were added before it.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("itemId", immediateItem.getItemId());
                jsonObject.put("itemNum", immediateItem.getItemNum());
                jsonObject.put("itemType", immediateItem.getItemType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("fastBuyDetail", jsonObject.toString());
            sendRequest(1, REQUEST_IMMEDIATE_CHECK, params);
        }
    }

    /**
     * Sends the changed quantity for an immediate purchase. The count comes from immediateItem,
     * which callers update first. The address comes from the chosen address, so one must be
     * set. In verify mode the typed ID number is kept in identityNumber so the re-rendered
     * page can restore it.
     */
    private void updateImmediateOrder(OrderCheck project) {
        // Only a non-empty trimmed entry overwrites identityNumber. Clearing the field keeps the
        // earlier value.
        if (isVerifyMode) {
            if (identityEdit.getText().toString().trim().length() > 0) {
                identityNumber = identityEdit.getText().toString().trim();
            }
        }
        showProgressDialog("请稍候...");
        Map<String, String> params = ApiHelper.getParams("orderimmediate.orderImmediateUpdate");
        // The product id and type come from the drawn check, but the count comes from
        // immediateItem. Callers update immediateItem first.
        Product product = project.getVenderPackages().get(0).getProducts().get(0);
        FastBuyDetail fastBuyDetail = new FastBuyDetail();
        fastBuyDetail.setItemId(product.getId());
        fastBuyDetail.setItemNum(immediateItem.getItemNum());
        fastBuyDetail.setItemType(product.getItemType());
        params.put("fastBuyDetail", ApiHelper.toJson(fastBuyDetail));
        params.put("operationNum", isVerifyMode ? "3" : isPrescription ? "2" : "1");
        params.put("addressId", address.getId() + "");
        sendRequest(1, REQUEST_IMMEDIATE_UPDATE, params);
    }

    /**
     * 请求支付方式
     */
    private void requestPayModes() {
        Map<String, String> params = ApiHelper.getParams("pay.paymode");
        sendRequest(1, REQUEST_PAY_MODE, params);

    }

    @Override
    protected void onRequestError(String errorMsg, String requestTag) {
        super.onRequestError(errorMsg, requestTag);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void onRequestSucceeded(String response, String requestTag) {
        // Every response passes these checks first. A blank body, a session-expiry code or a
        // result other than 1 each stop processing here, so the branches below see only successful
        // results for tagged requests.
        super.onRequestSucceeded(response, requestTag);
        if(StringUtils.isBlank(response)) {
            showToast("服务器异常");
            return;
        }
        if (requestTag != null) {
            // The progress dialog is closed for any tagged response before parsing, including
            // error responses.
            dismissProgressDialog();

            DefaultResult defaultResult = ApiHelper.parseJson(response, DefaultResult.class);
            BaseData baseData = defaultResult == null ? null : defaultResult.getData();
            // These two result codes clear the stored user and close the page, with no toast.
            if (baseData != null && (baseData.getResult() == 422 || baseData.getResult() == 423)) {
                // 登录过期
                JKApplication.getInstance().clearUserInfo();
                finish();
                return;
            }

            // The toast text is chosen in order: the data's description, then the top-level
            // description, then a generic message when both are null or blank.
            if (baseData == null || baseData.getResult() != 1) {
                String resultDescription;
                if (baseData != null) {
                    resultDescription = baseData.getResultDescription();
                } else if (defaultResult != null) {
                    resultDescription = defaultResult.getResultDescription();
                } else {
                    resultDescription = null;
                }
                showToast(resultDescription == null || resultDescription.trim().length() == 0 ? "请求异常" : resultDescription);
                return;
            }
        }
        // The ID-card update succeeded. The typed ID is copied into the local address and the
        // input row is hidden. Because identityLayout is now not visible, the resumed submitOrder
        // skips the ID check.
        if (requestTag.equals(addressUpdateRequest)) {
            address.setIdentityCard(identityEdit.getText().toString().trim());
            identityLayout.setVisibility(View.GONE);
            submitOrder(orderCheck);
        } else if (requestTag.equals(REQUEST_PAY_MODE)) {
            // 支付方式
            PayModel payModel = ApiHelper.parseJson(response, PayModel.class);
            // A fetched list replaces the session cache. If payType is still negative from
            // onCreate, it becomes the first mode's code, which is saved and shown in the pay row.
            if (payModel != null) {
                PayModeData payData = payModel.getData();
                if (payData != null) {
                    payModes = payData.getPaymodes();
                    SessionState.payModes = payModes;
                    if (payType < 0) {
                        payType = payModes.get(0).getBankCode();
                        SharedPrefs.putValue(this, EXTRA_DEFAULT_PAY_TYPE, payModes.get(0).getBankCode());
                        ((TextView) findViewById(R.id.pay_name)).setText(getPayTypeName(payType));
                        ((ImageView) findViewById(R.id.pay_icon)).setImageResource(getPayTypeIcon(payType));
                    }
                }
            }
        } else if (requestTag.equals(REQUEST_SELECT_VENDER_COUPONS)) {
            // This is the cart answer to a vendor coupon change. The platform coupons come from
            // getCouponInfo, and the first one flagged isSelected == 1 becomes selectedCoupon
            // before the discount and the total are recomputed.
            CouponModel couponModel = ApiHelper.parseJson(response, CouponModel.class);
            if (couponModel != null) {
                CouponData couponData = couponModel.getData();
                if (couponData != null) {
                    selectedCoupon = null;
                    couponDiscount = 0;
                    coupons = couponData.getCouponInfo();
                    if (coupons != null) {
                        for (Coupon coupon : coupons) {
                            if (coupon.getIsSelected() == 1) {
                                selectedCoupon = coupon;
                                break;
                            }
                        }
                    }
                    refreshCouponState();
                    refreshPayAmount();
                }
            }
        } else if (requestTag.equals(REQUEST_IMMEDIATE_CHANGE_COUPON)) {
            // This is the immediate-purchase answer. It reads getPlatformCouponInfo. A missing
            // model or data empties the coupon list and refreshes the coupon row without
            // recomputing the total.
            CouponModel couponModel = ApiHelper.parseJson(response, CouponModel.class);
            if (couponModel == null) {
                coupons = null;
                refreshCouponState();
            } else {
                CouponData couponData = couponModel.getData();
                if (couponData == null) {
                    coupons = null;
                    refreshCouponState();
                } else {
                    selectedCoupon = null;
                    couponDiscount = 0;
                    coupons = couponData.getPlatformCouponInfo();
                    if (coupons != null) {
                        for (Coupon coupon : coupons) {
                            if (coupon.getIsSelected() == 1) {
                                selectedCoupon = coupon;
                                break;
                            }
                        }
                    }
                    refreshCouponState();
                    refreshPayAmount();
                }
            }
        } else if (requestTag.equals(REQUEST_SHOPPING_CART_MERGE)) {
            // A successful merge moves on to the order check.
            requestOrderCheck();
        } else if (requestTag.equals(REQUEST_ORDER_CREATE) || requestTag.equals(REQUEST_IMMEDIATE_SUBMIT)) {
            // A non-empty orderId means the order exists. When orderAmount is at or below 0, for
            // example goods 50 paid fully by a 50 coupon, payment is skipped and the success page
            // opens. Otherwise pay.pay is requested with the current payType.
            dismissProgressDialog();
            OrderResult orderResult = ApiHelper.parseJson(response, OrderResult.class);
            orderId = orderResult == null ? null : orderResult.getOrderId();
            if (orderId == null || orderId.trim().length() == 0) {
                com.brabevel.mall.bean.order.create.OrderData orderData = orderResult == null ? null : orderResult.getData();
                String errorMsgNew = orderData == null ? null : orderData.getResultDescription();
                if (errorMsgNew != null && errorMsgNew.trim().length() != 0) {
                    showToast(errorMsgNew);
                } else {
                    showToast("订单创建失败，请稍候再试");
                }
            } else {
                if (orderAmount <= 0) {
                    ActivityRouter.openPaySuccess(this, orderId);
                    finish();
                } else {
                    Map<String, String> params = ApiHelper.getParams("pay.pay");
                    params.put("orderId", orderId);
                    Integer payType = OrderActivity.this.payType;
                    params.put("payBankCode", String.valueOf(payType));
                    params.put("cashierCode", "");
                    params.put("realIp", ApiHelper.getLocalIp());
                    params.put("payversion", "2");
                    params.put("siteId", "102");
                    params.put("subSiteId", "7");
                    params.put("siteName", "android");
                    params.put("siteVersion", ApiHelper.getVersionName());
                    sendRequest(1, REQUEST_PAY, params);
                }
            }
        } else if (requestTag.equals(REQUEST_PAY)) {
            // 支付返回信息
            com.brabevel.mall.bean.order.pay.PayModel payModel = ApiHelper.parseJson(response, com.brabevel.mall.bean.order.pay.PayModel.class);
            // With no returnStr there is nothing to hand to a payment SDK. The page closes after a
            // toast that points the user to the order list.
            PayData payData = payModel == null ? null : payModel.getData();
            String returnStr = payData == null ? null : payData.getReturnStr();
            if (returnStr == null || returnStr.trim().length() == 0) {
                showToast("生成支付链接失败，请稍候在我的订单中继续支付");
                finish();
            } else {
                showProgressDialog("");
                // payType chooses the SDK. UnionPay takes returnStr as its order string. WeChat
                // parses returnStr as JSON into a PayReq. Any other code goes to Alipay, which
                // reports back to this activity's PayCallback methods.
                if (PayTypeActivity.UNIONPAY_CODE == payType) {
                    UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, returnStr, "00");
                } else if (payType == PayTypeActivity.WECHAT_CODE) {
                    IWXAPI api = ShareUtils.createWxApi(this);
                    PayReq req = new PayReq();
                    try {
                        // Each PayReq field is read with getString, so a missing key throws. The
                        // catch only prints the exception, and no request is sent.
                        JSONObject json = new JSONObject(returnStr);
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        req.extData = "app data"; // optional
                        api.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AlipayManager apayManage = new AlipayManager(this, this);
                    apayManage.pay(returnStr);
                }
                PageTracker.trackEvent(this, "event_shoppublishpay");
            }

        } else if (requestTag.equals(REQUEST_PRESCRIPTION_ORDER_CREATE) || requestTag.equals(REQUEST_IMMEDIATE_PRESCRIPTION_SUBMIT) || requestTag.equals(REQUEST_INTERROGATION_CREATE_ORDER)) {
            // 提交处方订单
            dismissProgressDialog();
            // A prescription order can create several orders. A non-empty getAllOrderIds is passed
            // whole to the prescription success page, which ends the flow without a pay request.
            PrescriptionOrderCreateModel createModel = ApiHelper.parseJson(response, PrescriptionOrderCreateModel.class);
            PrescriptionOrderCreateData createData = createModel == null ? null : createModel.getData();
            String allOrderId = createData == null ? null : createData.getAllOrderIds();
            if (allOrderId == null || allOrderId.trim().length() <= 0) {
                String errMsg = createData.getResultDescription();
                showToast(errMsg == null || errMsg.trim().length() == 0 ? "提交订单失败，请稍候再试" : errMsg);
            } else {
                // 提交成功，打开成功界面
                ActivityRouter.openPrescriptionSuccess(this, allOrderId);
                finish();
            }
        } else {
            // Every remaining tag ends here: the order checks, the four address changes and the
            // immediate update. Each one closes the loading view and the dialog before parsing.
            progressView.setVisibility(View.GONE);
            dismissProgressDialog();
            boolean updateAddress = false;
            // An error on an address change only toasts. An error on a check replaces the page
            // with the no-data view.
            if (requestTag.equals(REQUEST_PRESCRIPTION_ADDRESS)  || requestTag.equals(REQUEST_IMMEDIATE_ADDRESS)  || requestTag.equals(REQUEST_ORDER_ADDRESS)  || requestTag.equals(REQUEST_INTERROGATION_ADDRESS)) {
                updateAddress = true;
            }
            OrderModel orderModel = ApiHelper.parseJson(response, OrderModel.class);
            OrderData orderData = orderModel == null ? null : orderModel.getData();
            if (orderData == null) {
                showAddressError(updateAddress, null);
            } else {
                // A returned address marks the response as an address change. Otherwise the
                // address is taken from the order info, and that info is also saved in orderCheck.
                boolean addressSuccess = orderData.getReturnAddress() != null;
                OrderCheck project = orderData.getOrderInfo();
                if (project == null && !addressSuccess) {
                    showAddressError(updateAddress, orderData.getResultDescription());
                } else {
                    Address projectAddress = addressSuccess ? orderData.getReturnAddress() : (orderCheck = project).getUserAddress();
                    String name = projectAddress == null ? null : projectAddress.getRealName();
                    String mobile = projectAddress == null ? null : projectAddress.getPhone();
                    String content = projectAddress == null ? null : projectAddress.getFullAddress(); // 省市县详细地址拼接
                    String card = projectAddress == null ? null : projectAddress.getIdentityCard(); // 身份证号
                    // An address with no name, phone or full address counts as none. The
                    // add-address row appears and address becomes null, which blocks submission
                    // and quantity changes.
                    if (name == null || name.trim().length() <= 0 || mobile == null || mobile.trim().length() <= 0
                            || content == null || content.trim().length() <= 0) {
                        addressLayout.setVisibility(View.GONE);
                        noAddressLayout.setVisibility(View.VISIBLE);
                        address = null;
                    } else {
                        ((TextView) findViewById(R.id.address_name)).setText(name);
                        ((TextView) findViewById(R.id.address_phone)).setText(mobile);
                        ((TextView) findViewById(R.id.address_content)).setText(content);
                        addressLayout.setVisibility(View.VISIBLE);
                        noAddressLayout.setVisibility(View.GONE);
                        address = projectAddress;
                    }
                    // 处方订单信息
                    OrderCheck fastBuyInfo = orderData.getFastOrderInfo();
                    // Only prescription orders use fastOrderInfo. A chosen medication person takes
                    // priority over the server's medicationVO. Without a medication person, the
                    // mobile field is prefilled from getOrderMobile.
                    if (fastBuyInfo != null) {
                        MedicationData.Medication model = fastBuyInfo.medicationVO;
                        if (isPrescription) {
                            hasMedication = isInterrogation ? false : fastBuyInfo.hasMedication == 1;
                            if (hasMedication) {
                                medicationLayout.setVisibility(View.VISIBLE);
                                mobileLayout.setVisibility(View.GONE);
                                if (medication != null) {
                                    showMedication(medication);
                                } else if (null != model) {
                                    showMedication(model);
                                }
                            } else {
                                medicationLayout.setVisibility(View.GONE);
                                mobileLayout.setVisibility(View.VISIBLE);
                                if (!hasMedication && isPrescription) {
                                    ((TextView) findViewById(R.id.mobile_et)).setText(getOrderMobile());
                                }
                            }
                        } else {
                            medicationLayout.setVisibility(View.GONE);
                            mobileLayout.setVisibility(View.GONE);
                        }
                    }
                    // Only check responses redraw the ID input, products, pay, invoice, coupons
                    // and prices. An address change updates the address row and nothing else.
                    if (!addressSuccess) {
                        // 身份证输入框显示
                        setupIdentityInput(card);
                        // 显示身份证号
                        if (isVerifyMode && !updateAddress) {
                            if (StringUtils.isNotBlank(identityNumber)) {
                                if (updateAddress) {
                                    identityNumber = "";
                                    identityEdit.setText("");
                                } else if (!StringUtils.isBlank(identityNumber)) {
                                    identityEdit.setText(identityNumber);
                                    identityEdit.setSelection(identityNumber.length()); // 默认光标显示身份证末尾
                                }
                            }
                        }
                        // The page is rebuilt from scratch. Rows are removed and the vendor and
                        // platform selections are cleared, then refilled from the isSelected flags
                        // in this response.
                        shopListLayout.removeAllViews();
                        List<VenderPackage> venderPackages = project.getVenderPackages();
                        // 查询数据，清空优惠券
                        selectedVenderCoupons.clear();
                        selectedCoupon = null;
                        // A package with no products adds no row. If no package has products, the
                        // shop list stays hidden.
                        if (venderPackages != null && venderPackages.size() > 0) {
                            // 如果是购物车，展示对应医药的商家列表
                            boolean hasData = false;
                            for (VenderPackage venderPackage : venderPackages) {
                                List<Product> products = venderPackage.getProducts();
                                List<Product> giftList = venderPackage.getGifts();
                                if (products != null && products.size() != 0) {
                                    // 埋点
                                    NtalkerTracker.TrailItem trailItem = new NtalkerTracker.TrailItem(products.get(0).getName(), venderPackage.getVenderId(), products.get(0).getName(), products.get(0).getId() + "", products.get(0).getImage(), products.get(0).getPrice() + "", products.get(0).getPrice() + "");
                                    NtalkerTracker.trackItemWithoutParams(trailItem);
                                    hasData = true;
                                    View orderShopView = LayoutInflater.from(this).inflate(R.layout.mall_order_activity_shop, shopListLayout, false);
                                    // 主商品
                                    LinearLayout productByLv = (LinearLayout) orderShopView.findViewById(R.id.shop_product_list);
                                    TextView productVenderInfoTv = (TextView) orderShopView.findViewById(R.id.product_venderInfo);
                                    if (!StringUtils.isBlank(venderPackage.getVenderInfo())) {
                                        productVenderInfoTv.setVisibility(View.VISIBLE);
                                        productVenderInfoTv.setText(venderPackage.getVenderInfo());
                                    }
                                    // 商家title
                                    ((TextView) orderShopView.findViewById(R.id.shop_name)).setText(venderPackage.getVenderName());
                                    ((TextView) orderShopView.findViewById(R.id.shop_amount)).setVisibility(View.GONE);
                                    ((TextView) orderShopView.findViewById(R.id.shop_fee)).setVisibility(View.GONE);
                                    for (Product product : products) {
                                        // Only products with stockStatus 0 get a row. All others
                                        // are skipped.
                                        if (product.stockStatus != 0) {
                                            continue;
                                        }
                                        View itemView = LayoutInflater.from(this).inflate(R.layout.mall_my_order_item_product, productByLv, false);
                                        LinearLayout present_layout = (LinearLayout) itemView.findViewById(R.id.present_layout);
                                        ImageView imageView = (ImageView) itemView.findViewById(R.id.product_image);
                                        ImageLoader2.loadImageWithCallbacks(this, product.getImage()/* 商品图片 */, imageView/*图片控件*/, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
                                        ((TextView) itemView.findViewById(R.id.product_name)).setText(product.getName()/* 商品名称 */);
                                        ((TextView) itemView.findViewById(R.id.product_params)).setText(product.getAttribute());
                                        ((TextView) itemView.findViewById(R.id.product_price)).setText(product.getPrice()/*商品价格 */);
                                        ((TextView) itemView.findViewById(R.id.product_count)).setText(product.getCount()/*商品数量 */ > 1 ? "x" + product.getCount() : "x1");
                                        // 即时购，商品列表可设置数量
                                        if (orderMode == 2) {
                                            // In immediate mode each product row gets a counter.
                                            // maxCount is the purchase limit capped by stock, or
                                            // the stock alone when there is no limit. For example,
                                            // limit 5 with stock 3 gives 3, and limit 0 with stock
                                            // 8 gives 8.
                                            final EditText countEdit = (EditText) itemView.findViewById(R.id.counter_num);
                                            itemView.findViewById(R.id.goods_nums_operate).setVisibility(View.VISIBLE);
                                            countEdit.setText(product.getCount() > 1 ? product.getCount() + "" : "1");
                                            productCount = product.getCount();
                                            int limitCount = product.getLimitCount(); // 是否限购
                                            int storeCount = product.getStoreCount(); // 库存
                                            final int maxCount = limitCount > 0 ? Math.min(limitCount, storeCount) : storeCount;
                                            final Button decrease = (Button) itemView.findViewById(R.id.counter_mis);
                                            final Button increase = (Button) itemView.findViewById(R.id.counter_add);
                                            decrease.setTextColor(getResources().getColor(product.getCount() == 1 ? R.color.mall_color_line : R.color.mall_color_dark));
                                            increase.setTextColor(getResources().getColor(product.getCount() >= maxCount ? R.color.mall_color_line : R.color.mall_color_dark));
                                            // First syncs productCount with any typed text through
                                            // updateCountViews, then lowers it if it is above 1.
                                            // The change clears the platform coupon and sends an
                                            // immediate update. For example, text "4" becomes 3
                                            // and 3 is sent.
                                            decrease.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (address == null) {
                                                        showToast("请先设置您的收货地址");
                                                        return;
                                                    }
                                                    updateCountViews(countEdit, decrease, increase, maxCount);
                                                    if (productCount > 1) {
                                                        productCount--;
                                                        onCountChanged(countEdit, decrease, increase, maxCount);
                                                        immediateItem.setItemNum(productCount);
                                                        selectedCoupon = null;
                                                        couponDiscount = 0;
                                                        updateImmediateOrder(project);
                                                    } else {
                                                        decrease.setTextColor(getResources().getColor(R.color.mall_color_line));
                                                    }
                                                }
                                            });
                                            // Works like the decrease button. It raises the count
                                            // while it is below maxCount, and once the limit is
                                            // reached it only greys the button.
                                            increase.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (address == null) {
                                                        showToast("请先设置您的收货地址");
                                                        return;
                                                    }
                                                    updateCountViews(countEdit, decrease, increase, maxCount);
                                                    if (productCount < maxCount) {
                                                        productCount++;
                                                        onCountChanged(countEdit, decrease, increase, maxCount);
                                                        immediateItem.setItemNum(productCount);
                                                        selectedCoupon = null;
                                                        couponDiscount = 0;
                                                        updateImmediateOrder(project);
                                                    } else {
                                                        increase.setTextColor(getResources().getColor(R.color.mall_color_line));
                                                    }
                                                }
                                            });
                                            // On Done, with no address, the field is reset to the
                                            // count in immediateItem. Otherwise the typed value is
                                            // clamped through updateCountViews and sent. Other
                                            // editor actions return false.
                                            countEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                @Override
                                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                    MiscUtil.setEditTextFocus(countEdit, true);
                                                    boolean handled = false;
                                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                                        if (address == null) {
                                                            countEdit.setText(String.valueOf(immediateItem.getItemNum()));
                                                            showToast("请先设置您的收货地址");
                                                        } else {
                                                            hideKeyboard(v.getWindowToken());
                                                            updateCountViews(countEdit, decrease, increase, maxCount);
                                                            MiscUtil.setEditTextFocus(countEdit, false);
                                                            immediateItem.setItemNum(productCount);
                                                            updateImmediateOrder(project);
                                                            handled = true;
                                                        }
                                                    }
                                                    return handled;
                                                }
                                            });
                                        }
                                        // Product-level gifts are drawn inside that product's
                                        // present_layout, not in the package list.
                                        List<ZpProduct> zpProducts = product.getZpProducts();
                                        if (zpProducts != null && zpProducts.size() > 0) {
                                            for (ZpProduct zpProduct : zpProducts) {
                                                View giftItemView = LayoutInflater.from(this).inflate(R.layout.mall_my_order_zp_product, productByLv, false);
                                                ImageView giftImageView = (ImageView) giftItemView.findViewById(R.id.product_image);
                                                TextView giftNameTv = (TextView) giftItemView.findViewById(R.id.product_name);
                                                TextView giftColorTv = (TextView) giftItemView.findViewById(R.id.product_params);
                                                TextView giftCountTv = (TextView) giftItemView.findViewById(R.id.product_count);
                                                ImageLoader2.loadImageWithCallbacks(this, zpProduct.getImage()/* 商品图片 */, giftImageView/*图片控件*/, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
                                                giftNameTv.setText(zpProduct.getName()/* 商品名称 */);
                                                giftColorTv.setText(StringUtils.isBlank(zpProduct.getAttribute()) ? "" : zpProduct.getAttribute());
                                                giftCountTv.setText("X" + zpProduct.getCount());
                                                present_layout.addView(giftItemView);
                                            }
                                        }
                                        productByLv.addView(itemView);
                                    }
                                    // 有赠品添加赠品显示
                                    if (giftList != null && giftList.size() != 0) {
                                        // Package-level gifts are drawn as ordinary item rows,
                                        // with the price hidden and the gift label shown.
                                        for (Product product : giftList) {
                                            View giftItemView = LayoutInflater.from(this).inflate(R.layout.mall_my_order_item_product, productByLv, false);
                                            ImageView giftImageView = (ImageView) giftItemView.findViewById(R.id.product_image);
                                            ImageLoader2.loadImageWithCallbacks(this, product.getImage()/* 商品图片 */, giftImageView/*图片控件*/, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
                                            ((TextView) giftItemView.findViewById(R.id.product_name)).setText(product.getName()/* 商品名称 */);
                                            ((TextView) giftItemView.findViewById(R.id.product_params)).setText(product.getAttribute());
                                            ((TextView) giftItemView.findViewById(R.id.product_price)).setVisibility(View.GONE);/*商品价格 */
                                            ((TextView) giftItemView.findViewById(R.id.product_give)).setVisibility(View.VISIBLE);
                                            ((TextView) giftItemView.findViewById(R.id.product_count)).setText(product.getCount()/*商品数量 */ > 1 ? "x" + product.getCount() : "x1");
                                            productByLv.addView(giftItemView);
                                        }
                                    }
                                    // 赠品以下的显示
                                    orderShopView.findViewById(R.id.product_bootom_layout).setVisibility(View.VISIBLE);
                                    // 商品合计
                                    TextView product_allgoodsmoney_tv = (TextView) orderShopView.findViewById(R.id.product_allgoodsmoney_tv);
                                    // 运费合计
                                    TextView product_thefei_tv = (TextView) orderShopView.findViewById(R.id.product_thefei_tv);
                                    // 优惠合计
                                    LinearLayout product_promotionamount_ll = (LinearLayout) orderShopView.findViewById(R.id.product_promotionamount_ll);
                                    TextView product_promotionamount_tv = (TextView) orderShopView.findViewById(R.id.product_promotionamount_tv);
                                    LinearLayout ll_venderCoupon = (LinearLayout) orderShopView.findViewById(R.id.product_vendercoupon_ll);
                                    // The package totals show goods money and freight from the
                                    // server. A promotion amount of 0 hides the discount row, and
                                    // any other amount is shown with a leading minus sign.
                                    product_allgoodsmoney_tv.setText(CommonUtils.formatYuanTwoDecimals(venderPackage.getAllGoodsMoney()));
                                    product_thefei_tv.setText(CommonUtils.formatYuanTwoDecimals(venderPackage.getTheFei()));
                                    ImageView product_vendercoupon_img = (ImageView) orderShopView.findViewById(R.id.product_vendercoupon_img);
                                    TextView product_price_tv = (TextView) orderShopView.findViewById(R.id.product_price_tv);
                                    if (!StringUtils.isBlank(venderPackage.getPromotionAmount() + "")) {
                                        if (venderPackage.getPromotionAmount() == 0) {
                                            product_promotionamount_ll.setVisibility(View.GONE);
                                        } else {
                                            product_promotionamount_tv.setText("-" + CommonUtils.formatYuanTwoDecimals(venderPackage.getPromotionAmount()));
                                        }
                                    } else {
                                        product_promotionamount_ll.setVisibility(View.GONE);
                                    }
                                    // A null coupon list hides the vendor coupon row. A non-empty
                                    // list sets up the server's preselection and the popup. An
                                    // empty list drops any cached picks for this vendor and hides
                                    // the row.
                                    if (venderPackage.getVenderCouponList() == null) {
                                        ll_venderCoupon.setVisibility(View.GONE);
                                    } else if (venderPackage.getVenderCouponList().size() > 0) {
                                        // 默认选择券
                                        selectVenderCoupon:
                                        {
                                            // The labeled break stops at the first coupon flagged
                                            // isSelected == 1, so the row shows one preselected
                                            // price.
                                            for (VenderCouponsBean venderCoupon : venderPackage.getVenderCouponList()) {
                                                if (venderCoupon.getIsSelected() == 1) {
                                                    selectedVenderCoupons.put(venderCoupon.getBatchCode(), venderCoupon);
                                                    product_price_tv.setText("-" + CommonUtils.formatYuanFromString(venderCoupon.getPrice()));
                                                    product_vendercoupon_img.setVisibility(View.GONE);
                                                    product_price_tv.setVisibility(View.VISIBLE);
                                                    break selectVenderCoupon;
                                                }
                                            }
                                        }
                                        // Caches the list so the popup and bindVenderCouponView
                                        // can read it. bindVenderCouponView fails on a vendor with
                                        // no entry, so this put must come first.
                                        venderCouponsByVender.put(venderPackage.getVenderId(), venderPackage.getVenderCouponList());
                                        // 绑定选中状态
                                        bindVenderCouponView(venderPackage.getVenderId(), product_vendercoupon_img, product_price_tv);
                                        ll_venderCoupon.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ((TextView) voucherPopupView.findViewById(R.id.voucher_shaop_name_tve)).setText(venderPackage.getVenderName() + "优惠券");
                                                // venderCoupons is the list the adapter reads on
                                                // each call. Setting it before the adapter is reused
                                                // or rebuilt makes the popup show this vendor's
                                                // coupons.
                                                venderCoupons = venderCouponsByVender.get(venderPackage.getVenderId());
                                                // The adapter is rebuilt when another vendor row is
                                                // opened; reopening the same row only refreshes the list.
                                                if (couponAdapter == null || couponAdapterPriceView != product_price_tv) {
                                                    couponAdapter = new CouponAdapter(new CouponSelectListener() {
                                                        @Override
                                                        public void onCouponSelected(int position) {
                                                            // A tap toggles the coupon. Tapping the selected
                                                            // coupon clears it and shows the add icon. Tapping
                                                            // another coupon removes any pick from the same list
                                                            // first. For example, with A selected, tapping B
                                                            // leaves only B and shows B's price. Both cases then
                                                            // ask for the platform coupons again.
                                                            if (selectedVenderCoupons.containsKey(venderCoupons.get(position).getBatchCode())) {
                                                                selectedVenderCoupons.remove(venderCoupons.get(position).getBatchCode());
                                                                product_price_tv.setText("-" + CommonUtils.formatYuanTwoDecimals(0.0));
                                                                product_vendercoupon_img.setVisibility(View.VISIBLE);
                                                                product_price_tv.setVisibility(View.GONE);
                                                                refreshPayAmount();
                                                            } else {
                                                                for (VenderCouponsBean venderCoupon : venderCoupons) {
                                                                    if (selectedVenderCoupons.containsKey(venderCoupon.getBatchCode())) {
                                                                        selectedVenderCoupons.remove(venderCoupon.getBatchCode());
                                                                        refreshPayAmount();
                                                                    }
                                                                }
                                                                selectedVenderCoupons.put(venderCoupons.get(position).getBatchCode(), venderCoupons.get(position));
                                                                product_price_tv.setText("-" + CommonUtils.formatYuanFromString(venderCoupons.get(position).getPrice()));
                                                                product_vendercoupon_img.setVisibility(View.GONE);
                                                                product_price_tv.setVisibility(View.VISIBLE);
                                                                refreshPayAmount();
                                                            }
                                                            // 重新请求 商家券
                                                            requestCouponList(project);
                                                            voucherPopup.dismiss();
                                                        }
                                                    });
                                                    voucherListView.setAdapter(couponAdapter);
                                                    couponAdapterPriceView = product_price_tv;
                                                } else {
                                                    couponAdapter.notifyDataSetChanged();
                                                }
                                                // The popup fills the page from its top-left corner,
                                                // using the activity's root view as the anchor.
                                                voucherPopup.showAtLocation((View) findViewById(R.id.mall_order_activity), Gravity.TOP | Gravity.LEFT, 0, 0);
                                            }
                                        });
                                    } else {
                                        // The server sent an empty list for a vendor that had
                                        // coupons before. That vendor's picks are removed from the
                                        // selection and the total is recomputed.
                                        if (venderCouponsByVender.containsKey(venderPackage.getVenderId())) {
                                            Iterator<VenderCouponsBean> iterator = venderCouponsByVender.get(venderPackage.getVenderId()).iterator();
                                            while (iterator.hasNext()) {
                                                VenderCouponsBean couponsBean = iterator.next();
                                                if (selectedVenderCoupons.containsKey(couponsBean.getBatchCode())) {
                                                    selectedVenderCoupons.remove(couponsBean.getBatchCode());
                                                }
                                            }
                                            venderCouponsByVender.remove(venderPackage.getVenderId());
                                            refreshPayAmount();
                                        }

                                        ll_venderCoupon.setVisibility(View.GONE);
                                    }
                                    shopListLayout.addView(orderShopView);
                                }
                            }
                            shopListLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
                        }
                        // 填入数据
                        if (!isPrescription) {
                            ((TextView) findViewById(R.id.pay_name)).setText(getPayTypeName(payType));
                            ((ImageView) findViewById(R.id.pay_icon)).setImageResource(getPayTypeIcon(payType));
                            // The pay and invoice rows appear only for non-prescription orders.
                            // Prescription orders are submitted without a pay type or invoice.
                            payOptionLayout.setVisibility(View.VISIBLE);
                        }
                        if (!isPrescription) {
                            TextView invoiceTv = (TextView) findViewById(R.id.fapiao_text);
                            // The server's invoice type sets the starting state. Type 1 is titled
                            // and copies the head and taxpayer id. Type 3 means no invoice. Any
                            // other value falls back to personal with type 0.
                            invoiceType = project.getOrderInvoiceType();
                            if (invoice == null) {
                                invoice = new BuyInvoice();
                            }
                            if (project.invoiceType == 1) {
                                invoiceTv.setText(project.invoiceTitle);
                                invoice.taxpayerId = project.taxpayerId;
                                invoice.invoiceHead = project.invoiceTitle;
                                invoice.invoiceHeadTypeId = 1;
                                invoice.invoiceTypeId = 1;
                                invoiceHeadType = 1;
                            } else if (project.invoiceType == 3) {
                                invoiceHeadType = 3;
                                invoice.invoiceTypeId = 3;
                                invoiceTv.setText("不需要");
                            } else {
                                invoiceHeadType = 0;
                                invoiceTv.setText("个人");
                                invoice.invoiceHeadTypeId = 0;
                                invoice.invoiceTypeId = 0;
                            }
                            invoiceOptionLayout.setVisibility(View.VISIBLE);
                        }
                        // 优惠券
                        if (isPrescription) {

                        } else {
                            // The platform coupons come from the check, and the first one flagged
                            // isSelected becomes selectedCoupon before the coupon row is
                            // refreshed.
                            coupons = project.getCouponList();
                            if (coupons != null) {
                                for (Coupon coupon : coupons) {
                                    if (coupon.getIsSelected() == 1) {
                                        selectedCoupon = coupon;
                                        break;
                                    }
                                }
                            }
                            refreshCouponState();
                        }
                        // 提交订单
                        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener holds the project from the latest redraw, so
                                // submission sends the most recent check's packages and items.
                                submitOrder(project);
                            }
                        });
                        // Replaces the handler set in onCreate. This one passes the selection only
                        // while refreshCouponState would still count it, so the choice screen
                        // never preselects an expired coupon.
                        couponOptionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (coupons == null || coupons.size() == 0) {
                                    showToast("无可用优惠券");
                                    return;
                                }
                                Intent intent = new Intent(OrderActivity.this, CouponChoiceActivity.class);
                                CouponRemoteList couponRemoteList = new CouponRemoteList();
                                couponRemoteList.setCouponList(coupons);
                                intent.putExtra(EXTRA_COUPON_LIST, ApiHelper.toJson(couponRemoteList));
                                // 添加选择项信息
                                if (selectedCoupon != null && selectedCoupon.isEffect()) {
                                    String couponItemStr = ApiHelper.toJson(selectedCoupon);
                                    intent.putExtra(EXTRA_COUPON_SELECTED, couponItemStr);
                                }
                                startActivityForResult(intent, REQUEST_COUPON_CHOICE);
                            }
                        });
                        // 处理价格数据
                        customerAccount = project.getCustomerAccount();
                        // Prices are stored in fields before refreshPayAmount, which combines them
                        // with the coupon discounts and the balance.
                        deliveryFee = project.getOrderDeliveryFee();
                        goodsAmount = project.getAllGoodsMoney();
                        promotionDiscount = project.getPromotionDiscount();
                        refreshPayAmount();

                        // 显示页面信息
                        submitLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * In verify mode, shows the ID field filled with the card on file and masked by
     * MaskTransformation. When the field loses focus, it toasts if an entry differs from the card
     * on file and is not 15 or 18 characters long. The field only warns; submitOrder enforces the
     * check.
     */
    private void setupIdentityInput(String card) {
        if (isVerifyMode) {
            identityLayout.setVisibility(View.VISIBLE);
            identityEdit.setText(card);
            identityEdit.setSelection(identityEdit.getText().toString().trim().length()); // 默认光标显示在 最后
            identityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String id = identityEdit.getText().toString().trim();
                        if (address != null && StringUtils.isNotBlank(address.getIdentityCard())) {
                            // 检查身份证
                            if (!address.getIdentityCard().equals(id)) {
                                if (!StringUtils.isBlank(id) && (id.length() == 15 || id.length() == 18)) {
                                } else {
                                    showToast("请按正确格式输入身份证号");
                                }
                            }
                        } else {
                            if (!StringUtils.isBlank(id) && (id.length() == 15 || id.length() == 18)) {

                            } else {
                                showToast("请按正确格式输入身份证号");
                            }
                        }
                    }
                }
            });
            identityEdit.setTransformationMethod(new MaskTransformation());
        } else {
            identityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Address errors only toast. Any other failure replaces the page with the no-data view and
     * shows the server's message when one is present.
     */
    private void showAddressError(boolean isAddressError, String error) {
        if (isAddressError) {
            showToast(error == null || error.trim().length() == 0 ? "地址异常，请稍候重试" : error);
        } else {
            if (error != null && error.trim().length() > 0) {
                ((TextView) findViewById(R.id.error_content)).setText(error);
            }
            orderScrollView.setVisibility(View.GONE);
            submitLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any code other than UnionPay or WeChat maps to Alipay, which matches the payment dispatch
     * after pay.pay. getPayTypeIcon uses the same rule.
     */
    public static String getPayTypeName(int type) {
        return type == PayTypeActivity.UNIONPAY_CODE ? "银联支付" : (type == PayTypeActivity.WECHAT_CODE ? "微信支付" : "支付宝");
    }

    public static int getPayTypeIcon(int type) {
        return type == PayTypeActivity.UNIONPAY_CODE ? R.drawable.mall_icon_yinlian : (type == PayTypeActivity.WECHAT_CODE ? R.drawable.mall_icon_wx : R.drawable.mall_icon_alipay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each address choice goes to the endpoint for its order kind. The response is handled in
        // the last branch of onRequestSucceeded, which refreshes the address and prices.
        if (requestCode == REQUEST_ADDRESS_CHOICE && resultCode == android.app.Activity.RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("RESULT_ADDRESS");
                AddressInfo address = ApiHelper.parseJson(result, AddressInfo.class);
                if (address != null) {
                    showProgressDialog("请稍候...");
                    Map<String, String> params;
                    // Immediate orders always send flag "2" and the whole immediateItem, carrying
                    // the current productCount. The other branches send "1" when the chosen
                    // address has no id and "2" otherwise.
                    if (orderMode == 2) {
                        params = ApiHelper.getParams("orderimmediate.orderImmediateAddressNew");
                        params.put("addressInfo", result);
                        params.put("flag", "2");
                        immediateItem.setItemNum(productCount);
                        params.put("fastBuyDetail", ApiHelper.toJson(immediateItem));
                        params.put("operationNum", isVerifyMode ? "3" : isPrescription ? "2" : "1");
                        sendRequest(1, REQUEST_IMMEDIATE_ADDRESS, params);
                    } else if (!isPrescription) {
                        params = ApiHelper.getParams("order.orderAddressNew");
                        params.put("addressInfo", result);
                        params.put("flag", address.getId() == null ? "1" : "2");
                        // isPrescription is false in this branch, so operationNum is "3" or "1".
                        params.put("operationNum", isVerifyMode ? "3" : isPrescription ? "2" : "1");
                        sendRequest(1, REQUEST_ORDER_ADDRESS, params);
                    } else {
                        // The interrogation endpoint is used while isInterrogation holds, and
                        // venderIds is sent otherwise. prescriptionId is added again after the
                        // branch, so it goes with either endpoint.
                        params = ApiHelper.getParams(isInterrogation ? "interrogationShop.address" : "order.prescriptionOrderAddressNew");
                        params.put("addressInfo", result);
                        params.put("flag", address.getId() == null ? "1" : "2");
                        if (isInterrogation) {
                            params.put("prescriptionId", prescriptionId);
                        } else {
                            params.put("venderIds", venderIds);
                        }
                        params.put("operationNum", isVerifyMode ? "3" : isPrescription ? "2" : "1");
                        params.put("prescriptionId", prescriptionId);
                        sendRequest(1, isInterrogation ? REQUEST_INTERROGATION_ADDRESS : REQUEST_PRESCRIPTION_ADDRESS, params);
                    }
                }
            }
        } else if (requestCode == REQUEST_PAY_TYPE_CHOICE && resultCode == android.app.Activity.RESULT_OK) {
            // The pay-type screen leaves its choice in preferences, and ALIPAY_CODE is the
            // fallback when nothing is stored.
            payType = (int) SharedPrefs.getValue(this, EXTRA_DEFAULT_PAY_TYPE, PayTypeActivity.ALIPAY_CODE);
            ((TextView) findViewById(R.id.pay_name)).setText(getPayTypeName(payType));
            ((ImageView) findViewById(R.id.pay_icon)).setImageResource(getPayTypeIcon(payType));
        } else if (requestCode == REQUEST_INVOICE_CHOICE && resultCode == android.app.Activity.RESULT_OK) {
            // This result maps head type 1 to personal, 2 to the typed title, and any other value
            // to no invoice.
            invoiceHeadType = data.getIntExtra(InvoiceTypeActivity.EXTRA_INVOICE_MODE, 0);
            invoiceTitle = data.getStringExtra(InvoiceTypeActivity.EXTRA_INVOICE_HEAD);
            TextView invoiceTv = ((TextView) findViewById(R.id.fapiao_text));
            if (invoiceHeadType == 1) {
                invoiceTv.setText("个人");
            } else if (invoiceHeadType == 2) {
                invoiceTv.setText(invoiceTitle);
            } else {
                invoiceTv.setText("不需要");
            }
        } else if (requestCode == REQUEST_COUPON_CHOICE && resultCode == android.app.Activity.RESULT_OK) {
            // A false "ViewDataIndentify" extra means the user cleared the coupon. The parsed
            // coupon is then dropped and the discount is set to 0 before the page refreshes.
            String idStr = data.getStringExtra(EXTRA_COUPON_SELECTED);
            if (idStr != null) {
                selectedCoupon = ApiHelper.parseJson(idStr, Coupon.class);
                boolean isSelected = data.getBooleanExtra("ViewDataIndentify", true);
                if (!isSelected) {
                    selectedCoupon = null;
                    couponDiscount = 0;
                }
                refreshCouponState();
                refreshPayAmount();
            }
        } else if (10 == requestCode && null != data) {
            // 银联支付结果
            String result = data.getExtras().getString("pay_result");
            // The "pay_result" string is compared ignoring case, and "success", "fail" and
            // "cancel" go to the three pay callbacks. Any other value does nothing.
            if (result.equalsIgnoreCase("success")) {
                onPaySuccess();
            } else if (result.equalsIgnoreCase("fail")) {
                onPayFailure();
            } else if (result.equalsIgnoreCase("cancel")) {
                onPayCancel();
            }
        }
    }

    /**
     * Recomputes couponDiscount from selectedCoupon. It uses the denomination when the selected
     * code is in coupons and marked effective, and 0 otherwise. With no selection the discount is
     * left as it is, which is why callers set it to 0 first.
     */
    private void refreshCouponState() {
        countAvailableCoupons();
        if (coupons == null || coupons.size() == 0) {
            findViewById(R.id.counpon_option).setVisibility(View.GONE);
            if (selectedCoupon != null) {
                if (isSelectedCouponEffective()) {
                    couponDiscount = selectedCoupon.getDenomination();
                } else {
                    couponDiscount = 0;
                }
            }
        } else {
            if (selectedCoupon != null) {
                if (isSelectedCouponEffective()) {
                    findViewById(R.id.counpon_option).setVisibility(View.VISIBLE);
                    couponDiscount = selectedCoupon.getDenomination();
                    TextView valueTv = (TextView) findViewById(R.id.counpon_amount);
                    // Overwrites the count text from countAvailableCoupons. For example, a 10
                    // coupon shows a saving of 10, and 10.5 would show as 10.5.
                    valueTv.setText("已优惠" + CommonUtils.formatDecimalTrimmed(couponDiscount) + "元");
                } else {
                    couponDiscount = 0;
                }
            }
        }
    }

    /**
     * Returns -1 when there are no coupons, 0 when none is effective, and 1 when at least one is
     * effective. For example, 3 coupons with 2 effective show "2张可用" and return 1.
     */
    private int countAvailableCoupons() {
        int result = -1;
        if (coupons == null || coupons.size() == 0) {
            findViewById(R.id.counpon_option).setVisibility(View.GONE);
        } else {
            int tmp = 0;
            for (Coupon coupon : coupons) {
                if (coupon.isEffect()) {
                    tmp++;
                }
            }
            result = (tmp == 0) ? 0 : 1;
            findViewById(R.id.counpon_option).setVisibility(View.VISIBLE);
            TextView valueTv = (TextView) findViewById(R.id.counpon_amount);
            valueTv.setText(tmp + "张可用");
        }
        return result;
    }

    /**
     * Copies the chosen address into an AddressInfo with the typed ID number and sends it with
     * operation "1". The success branch then resumes submitOrder.
     */
    private void requestAddressUpdate() {
        if (address == null) {
            showToast("请选择地址");
            return;
        }
        showProgressDialog("");
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setRealName(address.getRealName());
        addressInfo.setMobile(address.getMobile());
        addressInfo.setId(address.getId());
        addressInfo.setProvinceId(address.getProvince());
        addressInfo.setProvinceName(address.getProvinceName());
        addressInfo.setCity(address.getCity());
        addressInfo.setCityName(address.getCityName());
        addressInfo.setCounty(address.getCounty());
        addressInfo.setCountyName(address.getCountyName());
        addressInfo.setIdentityCard(identityEdit.getText().toString().trim());
        addressInfo.setAddress(address.getAddress());
        addressInfo.setIsDefault("0");
        addressInfo.setPostCode("");
        addressInfo.setAddressType("0");
        addressInfo.setEmail("");
        Map<String, String> params = ApiHelper.getParams("address.addressUpdate");
        params.put("addressInfo", ApiHelper.toJson(addressInfo));
        params.put("operation", "1");
        sendRequest(1, addressUpdateRequest, params);
    }

    private void submitOrder(OrderCheck project) {
        if (address == null) {
            showToast("请添加收货地址");
            return;
        }
        final int addressId = address.getId();
        String orderMobile = "";
        // A prescription that needs a medication person reads the medication row's text. That text
        // is blank until showMedication fills it.
        if (isPrescription && hasMedication) {
            orderMobile = ((TextView) findViewById(R.id.medication_name)).getText().toString().trim();
            if (orderMobile.length() == 0) {
                showToast("请添加用药人信息");
                return;
            }
        }
        // A chosen medication person's complete mobile overrides the text read above.
        if (null != medication) {
            orderMobile = medication.getCompleteMobile();
        }
        // 非接诊购药 用药人 手机号码
        if (!hasMedication && isPrescription) {
            // A prescription without a medication person takes the mobile typed on the page, which
            // is required.
            orderMobile = ((TextView) findViewById(R.id.mobile_et)).getText().toString().trim();
            if (orderMobile.length() == 0) {
                showToast("请填写手机号码便于医师与您联系");
                return;
            }
        }
        String id = identityEdit.getText().toString().trim();
        // The ID check runs only while the ID row is visible. A card on file that equals the entry
        // passes. A changed or new entry of 15 or 18 characters triggers requestAddressUpdate and
        // stops here. Anything else toasts.
        if (identityLayout.getVisibility() == View.VISIBLE) {
            if (StringUtils.isNotBlank(address.getIdentityCard())) {
                // 检查身份证
                if (address != null && address.getIdentityCard() != null) {
                    if (!address.getIdentityCard().equals(id)) {
                        if (!StringUtils.isBlank(id) && (id.length() == 15 || id.length() == 18)) {
                            requestAddressUpdate();
                            return;
                        } else {
                            showToast("请按正确格式输入身份证号");
                            return;
                        }
                    }
                }
            } else {
                if (!StringUtils.isBlank(id) && (id.length() == 15 || id.length() == 18)) {
                    requestAddressUpdate();
                    return;
                } else {
                    showToast("请按正确格式输入身份证号");
                    return;
                }
            }
        }
        showProgressDialog("提交订单中...");
        // An empty mobile falls back to the mobile on orderCheck's address, and to "" when there
        // is none.
        if (TextUtils.isEmpty(orderMobile)) {
            orderMobile = getOrderMobile(); // 默认选择自己的手机号码
        }
        if (isPrescription) {
            // An immediate prescription sends one FastBuyOrderCreateInfo with productCount, the
            // stored prices and the vendor's picked batch code, or null when there is no pick.
            if (orderMode == 2) {
                Map<String, String> params = ApiHelper.getParams("orderimmediate.orderImmediatePresSubmit");
                FastBuyOrderCreateInfo fastBuyOrderCreateInfo = new FastBuyOrderCreateInfo();
                fastBuyOrderCreateInfo.setItemId(immediateItem.getItemId());
                fastBuyOrderCreateInfo.setItemNum(productCount);
                fastBuyOrderCreateInfo.setItemType(immediateItem.getItemType());
                fastBuyOrderCreateInfo.setAddressId(addressId);
                fastBuyOrderCreateInfo.setProductAmount(String.valueOf(goodsAmount));
                fastBuyOrderCreateInfo.setOrderDeliveryFee(String.valueOf(deliveryFee));
                fastBuyOrderCreateInfo.setVenderId(immediateItem.getVenderId());
                fastBuyOrderCreateInfo.setMobile(orderMobile);
                fastBuyOrderCreateInfo.setSelectedVenderCouponIds(getVenderBatchCode(immediateItem.getVenderId()));
                if (hasMedication && medication != null) {
                    params.put("inquiringPatientId", medication.getId() + "");
                    params.put("dieases", medication.getDiseaseDesc());
                    params.put("prescriptionMobile", medication.getCompleteMobile());
                }
                params.put("mobile", orderMobile);
                params.put("fastBuyOrderCreateInfo", ApiHelper.toJson(fastBuyOrderCreateInfo));
                params.put("channelName", ApiHelper.getChannel());
                params.put("operationNum", isVerifyMode ? "3" : "2");
                sendRequest(1, REQUEST_IMMEDIATE_PRESCRIPTION_SUBMIT, params);
            } else { // 处方订单提交
                // A cart prescription sends one LocalPrescriptionOrder per package, carrying that
                // package's goods money, freight and the vendor's picked batch code.
                // getVenderBatchCode returns the first match.
                List<LocalPrescriptionOrder> localPrescriptionOrders = new ArrayList<LocalPrescriptionOrder>();
                List<VenderPackage> venderPackages = project.getVenderPackages();
                LocalPrescriptionOrder localPrescriptionOrder;
                for (VenderPackage venderPackage : venderPackages) {
                    localPrescriptionOrder = new LocalPrescriptionOrder();
                    localPrescriptionOrder.setProductAmount(venderPackage.getAllGoodsMoney());
                    localPrescriptionOrder.setVenderId(venderPackage.getVenderId());
                    localPrescriptionOrder.setOrderDeliveryFee(venderPackage.getTheFei());
                    localPrescriptionOrder.freight = venderPackage.getTheFei();
                    localPrescriptionOrder.setSelectedVenderCouponIds(getVenderBatchCode(venderPackage.getVenderId()));
                    // 添加进提交集合
                    localPrescriptionOrders.add(localPrescriptionOrder);
                }
                Map<String, String> params = ApiHelper.getParams(isInterrogation ? "interrogationShop.createOrder" : "order.prescriptionOrderCreate");
                // 埋点字段
                params.put("tcpos", PageTracker.joinParams());
                params.put("tcpos1", StringUtils.isBlank(PageTracker.pageTag) ? "" : PageTracker.pageTag);
                // 请求参数
                params.put("addressId", String.valueOf(addressId));
                params.put("mobile", TextUtils.isEmpty(orderMobile) ? getOrderMobile() : orderMobile);
                if (hasMedication && medication != null) {
                    params.put("inquiringPatientId", medication.getId() + "");
                    params.put("dieases", medication.getDiseaseDesc());
                    params.put("prescriptionMobile", medication.getCompleteMobile());
                }
                String orderInfo = ApiHelper.toJson(localPrescriptionOrders);
                params.put("ordersInfo", orderInfo);
                params.put("channelName", ApiHelper.getChannel());
                params.put("tcpos", PageTracker.joinParams());
                params.put("operationNum", isVerifyMode ? "3" : "2");
                if (isInterrogation) { // 接诊处方 处方ID
                    params.put("prescriptionId", prescriptionId);
                }
                params.put("tcpos1", StringUtils.isBlank(PageTracker.pageTag) ? "" : PageTracker.pageTag);
                sendRequest(1, isInterrogation ? REQUEST_INTERROGATION_CREATE_ORDER : REQUEST_PRESCRIPTION_ORDER_CREATE, params);
            }
            PageTracker.trackEvent(this, "event_shoppublishprescriptionorder");
        } else {
            // Batch codes are joined with commas and no trailing comma, so picks A and B give
            // "A,B".
            StringBuffer venderCouponId = new StringBuffer();
            if (selectedVenderCoupons.size() > 0) {
                Iterator<String> iterator = selectedVenderCoupons.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    VenderCouponsBean venderCouponsBean = selectedVenderCoupons.get(key);
                    if (venderCouponId.length() > 0) {
                        venderCouponId.append(",");
                    }
                    venderCouponId.append(venderCouponsBean.getBatchCode());
                }

            }
            String promotionIds = venderCouponId.toString();
            int payType = this.payType;
            // The invoice sends invoiceHeadType as its type id and copies the head type from the
            // dialog or check invoice. The head and taxpayer id are sent only when the type is 1.
            Invoice invoice = new Invoice();
            invoice.setInvoiceTypeId(invoiceHeadType);
            invoice.setAddressId(addressId);
            invoice.setInvoiceHeadTypeId(this.invoice.invoiceHeadTypeId);
            if (invoiceHeadType == 1) {
                invoice.setInvoiceHead(this.invoice.invoiceHead);
                invoice.taxpayerId = this.invoice.taxpayerId;
            }

            // An immediate order sends the first product of the first package plus that package's
            // gifts as items. The platform coupon code is sent only while it is effective. The
            // batch codes are parsed as one int and sent only when the result is above 0.
            if (orderMode == 2) {
                Map<String, String> params = ApiHelper.getParams("orderimmediate.orderImmediateSubmitNew");
                params.put("invoiceInfo", ApiHelper.toJson(invoice));
                params.put("tcpos", PageTracker.joinParams());
                params.put("freight", deliveryFee + "");
                params.put("tcpos1", StringUtils.isBlank(PageTracker.pageTag) ? "" : PageTracker.pageTag);
                FastBuyOrderCreateInfoNew fastBuyOrderCreateInfo = new FastBuyOrderCreateInfoNew();
                fastBuyOrderCreateInfo.setAddressId(addressId);
                fastBuyOrderCreateInfo.setPayMethodId(1);
                fastBuyOrderCreateInfo.setUsedBalance(balanceUsed);
                fastBuyOrderCreateInfo.setProductAmount(goodsAmount);
                fastBuyOrderCreateInfo.setFreight(deliveryFee);
                fastBuyOrderCreateInfo.setHasInvoice(invoiceHeadType == 3 ? 0 : 1);
                fastBuyOrderCreateInfo.setOrderAmount(orderAmount);
                fastBuyOrderCreateInfo.setBankCode(String.valueOf(payType));
                fastBuyOrderCreateInfo.setIsMerchantBuy(0);
                if (selectedCoupon != null && isSelectedCouponEffective()) {
                    fastBuyOrderCreateInfo.setCouponCode(selectedCoupon.getCode());
                }
                if (promotionIds != null && promotionIds.trim().length() > 0) {
                    int promotionId = Integer.parseInt(promotionIds);
                    if (promotionId > 0)
                        fastBuyOrderCreateInfo.setVenderCouponIds(promotionId);
                }
                params.put("fastBuyOrderCreateInfo", ApiHelper.toJson(fastBuyOrderCreateInfo));

                List<Items> list = new ArrayList<>();
                Items items;
                Product mainProduct = project.getVenderPackages().get(0).getProducts().get(0);
                items = new Items();
                items.setItemId(mainProduct.getId());
                items.setItemName(mainProduct.getName());
                items.setItemNum(mainProduct.getCount());
                items.setItemType(mainProduct.getItemType());
                items.setMjActivityId(mainProduct.getMjActivityId());
                items.setMzActivityId(mainProduct.getMzActivityId());
                items.setHgActivityId(mainProduct.getHgActivityId());
                items.setQgActivityId(mainProduct.getQgActivityId());
                list.add(items);

                List<Product> giftList = project.getVenderPackages().get(0).getGifts();
                if (giftList != null && giftList.size() > 0) {
                    Iterator<Product> giftIterator = giftList.iterator();
                    while (giftIterator.hasNext()) {
                        Product product = giftIterator.next();
                        items = new Items();
                        items.setItemId(product.getId());
                        items.setItemName(product.getName());
                        items.setItemNum(product.getCount());
                        items.setItemType(product.getItemType());
                        items.setMjActivityId(product.getMjActivityId());
                        items.setMzActivityId(product.getMzActivityId());
                        items.setHgActivityId(product.getHgActivityId());
                        items.setQgActivityId(product.getQgActivityId());
                        list.add(items);
                    }

                }
                params.put("items", ApiHelper.toJson(list));
                params.put("operationNum", isVerifyMode ? "3" : "1");
                params.put("channelName", ApiHelper.getChannel());
                sendRequest(1, REQUEST_IMMEDIATE_SUBMIT, params);
            } else {
                // A cart order sends addressId, freight, the product amount, the balance used and
                // the pay bank code, plus the coupon code and vendor batch codes when present.
                Map<String, String> params = ApiHelper.getParams("order.orderCreate");
                params.put("addressId", String.valueOf(addressId));
                params.put("invoiceInfo", ApiHelper.toJson(invoice));
                String deliveryFeeStr = String.valueOf(deliveryFee);
                params.put("freight", deliveryFeeStr);
                params.put("orderDeliveryFee", deliveryFeeStr);
                params.put("productAmount", String.valueOf(goodsAmount));
                params.put("useBalanceAccount", String.valueOf(balanceUsed));
                params.put("payMethodId", String.valueOf(1));
                params.put("payBankCode", String.valueOf(payType));
                params.put("operationNum", isVerifyMode ? "3" : "1");
                params.put("tcpos", PageTracker.joinParams());
                params.put("tcpos1", StringUtils.isBlank(PageTracker.pageTag) ? "" : PageTracker.pageTag);
                if (selectedCoupon != null && isSelectedCouponEffective()) {
                    params.put("useCouponCode", selectedCoupon.getCode());
                }
                if (promotionIds != null && promotionIds.trim().length() > 0) {
                    params.put("selectedVenderCouponIds", promotionIds);
                }
                params.put("channelName", ApiHelper.getChannel());
                sendRequest(1, REQUEST_ORDER_CREATE, params);
            }
            PageTracker.trackEvent(this, "event_shoppublishorder");
        }
    }

    // 购药用户手机号码
    private String getOrderMobile() {
        // Reads the mobile from the user address of the last stored check. getMobile is used here,
        // while the address row shows getPhone.
        if (orderCheck != null) {
            Address address = orderCheck.getUserAddress();
            if (null != address) {
                return address.getMobile();
            }
        }
        return "";
    }

    /**
     * 获取对应商家的批号
     *
     * @param venderId 商家ID
     * @return 无批号返回 null
     */
    private String getVenderBatchCode(String venderId) {
        // Returns the batch code of the first selected coupon whose vendor id matches, and null
        // for a null id or when nothing matches.
        String result = null;
        if (venderId == null) {
            return result;
        }
        if (selectedVenderCoupons.size() > 0) {
            Iterator<String> iterator = selectedVenderCoupons.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                VenderCouponsBean o = selectedVenderCoupons.get(key);
                String id = o.getVenderId();
                if (venderId.equals(id)) {
                    result = o.getBatchCode();
                    break;
                }
            }
        }
        return result;
    }

    private void requestCartMerge() {
        // Sends the cart id from ScreenUtils so the merge can happen before the order check.
        Map<String, String> params = ApiHelper.getParams("shoppingcart.shoppingCartMergeAndCount");
        params.put("cartId", ScreenUtils.getCartId(this));
        sendRequest(1, REQUEST_SHOPPING_CART_MERGE, params);
    }

    @Override
    public void onPaySuccess() {
        // payFinished is set before the event is posted. When this page receives its own event in
        // onEventMainThread, it only clears the flag.
        dismissProgressDialog();
        payFinished = true;
        ActivityRouter.openPaySuccess(this, orderId);
        EventBus.getDefault().post(new EventBusBean("BRABEVEL.PayResult", true));
        finish();
    }

    @Override
    public void onPayFailure() {
        // Failure and cancel both open the order list with 1 and post a false result before the
        // page closes.
        dismissProgressDialog();
        showToast("支付失败");
        payFinished = true;
        ActivityRouter.openMyOrders(this, 1);
        EventBus.getDefault().post(new EventBusBean("BRABEVEL.PayResult", false));
        finish();
    }

    public void onPayCancel() {
        dismissProgressDialog();
        showToast("您已取消了本次订单的支付");
        payFinished = true;
        ActivityRouter.openMyOrders(this, 1);
        EventBus.getDefault().post(new EventBusBean("BRABEVEL.PayResult", false));
        finish();
    }

    /**
     * Writes productCount into the field. The decrease button is greyed at 1, and the increase
     * button stays dark while the count is at or below maxCount.
     */
    private void onCountChanged(TextView cartCountTv, Button decrease, Button increase, int maxCount) {
        cartCountTv.setText(String.valueOf(productCount));
        decrease.setTextColor(getResources().getColor(productCount == 1 ? R.color.mall_color_line : R.color.mall_color_dark));
        increase.setTextColor(getResources().getColor(productCount <= maxCount ? R.color.mall_color_dark : R.color.mall_color_line));
    }

    /**
     * Clamps the typed count into productCount. For example, "12" with a maximum of 10 gives 10,
     * and "0" or unparsable text gives 1. A negative number leaves productCount unchanged.
     */
    private void updateCountViews(EditText countEdit, Button decrease, Button increase, int maxCount) {
        int num = 0;
        try {
            num = Integer.parseInt(countEdit.getText().toString().trim());
        } catch (Exception e) {

        }
        if (1 <= num && num <= maxCount) {
            productCount = Integer.parseInt(countEdit.getText().toString().trim());
            onCountChanged(countEdit, decrease, increase, maxCount);
        } else if (num > maxCount) {
            productCount = maxCount;
            onCountChanged(countEdit, decrease, increase, maxCount);
        } else if (num == 0) {
            productCount = 1;
            onCountChanged(countEdit, decrease, increase, maxCount);
        }
    }

    /**
     * Precondition: selectedCoupon is non-null whenever coupons is non-empty. The method finds the
     * coupon with the same code and returns its isEffect flag. It returns false when no coupon
     * matches or the list is empty.
     */
    private boolean isSelectedCouponEffective() {
        boolean isSelectedCouponEffective = false;
        if (null != coupons && !coupons.isEmpty()) {
            for (int i = 0; i < coupons.size(); i++) {
                if (selectedCoupon.getCode().equals(coupons.get(i).getCode())) {
                    isSelectedCouponEffective = coupons.get(i).isEffect();
                    break;
                }
            }
        }
        return isSelectedCouponEffective;
    }

    /**
     * Handles the invoice dialog's choice. Type 1 shows the head and sets head type 1. Type 0
     * becomes personal. Any other type sets invoiceHeadType to 3.
     */
    @Override
    public void selector(BuyInvoice BuyInvoice) {

        invoice = BuyInvoice;
        TextView invoiceTv = ((TextView) findViewById(R.id.fapiao_text));

        if (BuyInvoice.invoiceTypeId == 1) {
            invoiceTv.setText(BuyInvoice.invoiceHead);
        } else {
            invoiceTv.setText(InvoiceSelectorHelper.invoiceTypeName(BuyInvoice.invoiceTypeId));
        }

        BuyInvoice.invoiceHeadTypeId = 0;
        if (BuyInvoice.invoiceTypeId == 0) {
            // 个人
            BuyInvoice.invoiceHead = "个人";
            invoiceHeadType = 0;
        } else if (BuyInvoice.invoiceTypeId == 1) {
            BuyInvoice.invoiceHeadTypeId = 1;
            invoiceHeadType = 1;
        } else {
            invoiceHeadType = 3;
        }
    }

    @Override
    public void showCmsPopup(CmsPop cmsPop) {
    }

    // 刷新价格
    private void refreshPayAmount() {
        // Recomputes the total with the switch's current state, for callers that did not toggle
        // it.
        boolean isChecked = accountSwitch.isChecked();
        updatePayAmount(isChecked);
    }

    // 更新价格
    private void updatePayAmount(boolean isChecked) {
        // orderAmount = goods + delivery − promotion − platform coupon − vendor coupons. For
        // example, 100 + 10 − 5 − 20 − 15 = 70. With 30 balance and the switch on, 30 is used and
        // 40 is left to pay. With 100 balance, 70 is used and 0 is left, so creating the order
        // skips payment.
        venderCouponAmount = 0;
        if (selectedVenderCoupons.size() > 0) {
            Iterator<String> iterator = selectedVenderCoupons.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                VenderCouponsBean o = selectedVenderCoupons.get(key);
                venderCouponAmount += Double.parseDouble(o.getPrice());
            }
        }
        orderAmount = goodsAmount + deliveryFee - promotionDiscount - couponDiscount - venderCouponAmount;
        double maxBalance = Math.min(customerAccount, orderAmount);
        TextView accountTv = ((TextView) findViewById(R.id.account_amount));
        accountTv.setText(CommonUtils.formatYuanTwoDecimals(maxBalance));
        // Prescriptions never use balance, and neither does a non-positive cap. The balance row is
        // hidden and balanceUsed is 0.
        if (isPrescription || maxBalance <= 0) {
            balanceUsed = 0;
            accountOptionLayout.setVisibility(View.GONE);
        } else {
            if (isChecked) {
                balanceUsed = maxBalance;
                orderAmount -= balanceUsed;
            } else {
                balanceUsed = 0;
            }
            accountOptionLayout.setVisibility(View.VISIBLE);
        }
        if (isPrescription) {
            ((TextView) findViewById(R.id.price_pay)).setText("合计金额：" + CommonUtils.formatYuanTwoDecimals(orderAmount));
        } else {
            ((TextView) findViewById(R.id.price_pay)).setText("实付金额：" + CommonUtils.formatYuanTwoDecimals(orderAmount));
        }
    }


    /**
     * 收到订单支付结果
     *
     */
    public void onEventMainThread(EventBusBean event) {
        // Handles the pay-result event when it was not raised by this page's own callbacks. The
        // page closes, then opens either the success page or the pending-payment page, depending
        // on the event's boolean data.
        if (payFinished) {
            payFinished = false;
        } else if ("BRABEVEL.PayResult".equals(event.getINDENTIFY())) {
            dismissProgressDialog();
            finish();
            boolean paySuccess = Boolean.parseBoolean(event.getData().toString());
            if (paySuccess) {
                ActivityRouter.openPaySuccess(this, orderId);
            } else {
                ActivityRouter.openUrl(this, UrlConfig.ordersPendingPayUrl);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the greenrobot bus that onCreate registered with, so no events arrive
        // after the page is gone.
        EventBus.getDefault().unregister(this);
    }

    // 显示商家已选中的优惠券
    private void bindVenderCouponView(String venderId, ImageView vendor_coupon_img, TextView price_tv) {
        // Marks the row when any of the vendor's coupons is selected. With several picks, the last
        // match sets the price. Nothing is reset when there is no match.
        for (VenderCouponsBean venderCoupon : venderCouponsByVender.get(venderId)) {
            if (selectedVenderCoupons.containsKey(venderCoupon.getBatchCode())) {
                vendor_coupon_img.setVisibility(View.GONE);
                price_tv.setVisibility(View.VISIBLE);
                price_tv.setText("-" + CommonUtils.formatYuanFromString(venderCoupon.getPrice()));
            }
        }
    }

    interface CouponSelectListener {
        void onCouponSelected(int position);
    }

    /**
     * The adapter reads the venderCoupons field on each call. Swapping the field and calling
     * notifyDataSetChanged therefore shows another vendor's list with no new adapter.
     */
    private class CouponAdapter extends BaseAdapter {

        private CouponSelectListener listener;

        public CouponAdapter(CouponSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return venderCoupons.size();
        }

        @Override
        public Object getItem(int position) {

            return venderCoupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            VenderCouponsBean item = (VenderCouponsBean) getItem(position);
            View getView = convertView;
            // A recycled row is rebound fully, including its click listener, because the position
            // changes from one bind to the next.
            if (convertView == null) {
                getView = LayoutInflater.from(OrderActivity.this).inflate(R.layout.mall_coupon_normal, null);
            }
            ImageView sellerImageView = (ImageView) getView.findViewById(R.id.coupon_seller_logo);
            ImageLoader2.loadImageWithCallbacks(OrderActivity.this, item.getImage(), sellerImageView, R.mipmap.icon_bg_loading_shop, R.mipmap.icon_bg_loading_shop);
            String price = item.getPrice();
            ((TextView) getView.findViewById(R.id.coupon_price)).setText(price);
            String limitPrice = item.getLimitPrice();
            ((TextView) getView.findViewById(R.id.coupon_limit_price)).setText(limitPrice);
            String useRange = item.getLimitInfo();
            ((TextView) getView.findViewById(R.id.coupon_use_info)).setText(useRange);
            String venderName = item.getVenderName();
            TextView venderNameTv = (TextView) getView.findViewById(R.id.coupon_seller_name);
            if (venderName == null || venderName.trim().length() == 0) {
                venderNameTv.setVisibility(View.GONE);
            } else {
                venderNameTv.setText(venderName);
                venderNameTv.setVisibility(View.VISIBLE);
            }
            String time = item.getTime();
            ((TextView) getView.findViewById(R.id.coupon_time)).setText(time);
            getView.findViewById(R.id.ticket_phone_only).setVisibility(item.getIsOnlyMobile() == 1 ? View.VISIBLE : View.GONE);
            getView.findViewById(R.id.coupon_use_bt).setVisibility(View.GONE);
            getView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onCouponSelected(position);
                }
            });
            ImageView selectedStatus = (ImageView) getView.findViewById(R.id.coupon_selected);
            // The check mark follows selectedVenderCoupons, so reopening the popup shows the
            // current pick.
            if (selectedVenderCoupons.containsKey(item.getBatchCode())) {
                selectedStatus.setVisibility(View.VISIBLE);
            } else {
                selectedStatus.setVisibility(View.GONE);
            }

            return getView;
        }
    }
}
