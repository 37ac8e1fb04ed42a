/*
 * Renders one order's detail screen from an OrderDetailEntity and sends the screen's button taps
 * back to the presenter returned by getP(). initView must run first, because it creates the root
 * view lookup and the AdapterBinder that later loads fill. initData asks the presenter for the
 * order; the OrderDetailView callbacks setDataToView, bottomStyle1 to bottomStyle3 and hideBottom
 * then draw the result. Each load calls removeAllViews on the recycler, adds a new address header
 * and amount footer, and refreshes the package rows, which bind draws one at a time. Pay-success
 * and reload events on the event bus repeat the request, so the screen is rebuilt in place.
 */
package com.brabevel.mall;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jk360.android.core.base.BaseNormalRecyclerViewAdapter;
import com.jk360.android.core.base.BaseRecyclerView;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.PreciseMath;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.FitHeightListView;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.vp.YYActivity;
import com.jk360.android.core.widget.AdapterBinder;
import com.brabevel.common.bean.OrderDetailEntity;
import com.brabevel.common.bean.OrderDetailProductEntity;
import com.brabevel.common.bean.OrderPackagesEntity;
import com.brabevel.common.p.OrderDetailPresenter;
import com.brabevel.common.v.OrderDetailView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.mall.adapter.GiftListAdapter;
import com.brabevel.mall.adapter.ProductDetailAdapter;
import com.brabevel.mall.search.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one order's detail. The address header and amount footer are rebuilt on each load, and
 * every package becomes one list row bound in bind.
 */
public class OrderDetailActivity extends YYActivity<OrderDetailPresenter> implements AdapterBinder.ItemBinder<OrderDetailProductEntity>, OrderDetailView {
    /**
     * Created in initView with this activity as the item binder; setProductList pushes each loaded
     * package list into its adapter.
     */
    private AdapterBinder<OrderDetailProductEntity> productList;
    /**
     * Created in initView from the root view; every later lookup of the recycler and the bottom
     * bar goes through it, so those methods need initView to have run.
     */
    private VH               viewHolder;
    /**
     * Set through setDialog and released by dismissDialog only after it has been dismissed while
     * showing.
     */
    private Dialog           dialog;
    
    @Override
    public Object newP() {
        // Delegates to createPresenter, so the presenter is built from this activity's launch
        // extras.
        return createPresenter();
    }
    
    @Override
    protected void initView() {
        viewHolder = new VH(this, getRootView());
        BaseRecyclerView rv = (BaseRecyclerView) viewHolder.getView(R.id.recycler_view);
        setTitle(getString(R.string.order_detail_title));
        // This activity is the item binder, so each product row is filled in bind.
        productList = new AdapterBinder<>(this, rv, this);
    }
    
    //设置头部地址信息
    @Override
    public void setDataToView(OrderDetailEntity dataEntity) {
        // When orderInfo is null nothing is redrawn, and the previous header, footer and rows stay
        // on screen.
        if (dataEntity.orderInfo != null) {
            if (dataEntity.orderInfo.orderContact != null) {
                getP().setMobile(dataEntity.orderInfo.orderContact.send_ContactMobile);
            }
            BaseRecyclerView rd = (BaseRecyclerView) viewHolder.getView(R.id.recycler_view);
            // Runs before addHeader and addFooter on every load, since onCoreEvent can trigger
            // several loads against the same recycler.
            rd.removeAllViews();
            if (dataEntity.orderInfo.orderContact != null) {
                addAddressHeader(dataEntity.orderInfo.orderContact, rd);
            }
            // The footer is added even when there is no contact; addAmountFooter checks
            // orderContact for null before using it for the invoice row.
            addAmountFooter(dataEntity.orderInfo, rd);
            setProductList(dataEntity.orderInfo.packageList);
        }
    }
    
    /**
     * Inflated against rv with attachToRoot false, so the view takes rv's layout params but is
     * only attached by addHeader at the end.
     */
    private void addAddressHeader(final OrderDetailEntity.OrderInfoBean.OrderContactBean orderBean, BaseRecyclerView rv) {
        View address = LayoutInflater.from(this).inflate(R.layout.item_order_detail_address, rv, false);
        VH vh = new VH(this, address);
        // The arrow is hidden and no click listener is set on the header itself; only the copy
        // button reacts to taps.
        vh.setVisible(R.id.address_arrow, false);
        vh.setText(R.id.address_name, orderBean.send_ReceivePeople);
        vh.setOnClickListener(R.id.copy_order_no, v -> {
            // The toast appears only when copyToClipboard returns true; a failed copy gives no
            // feedback.
            if (StringUtil.copyToClipboard(this, orderBean.orderId)) {
                UiUtils.showLongToast(this, "复制成功");
            }
        });
        vh.setText(R.id.order_info_id, String.format(getString(R.string.order_detail_id_format), orderBean.orderId));
        vh.setText(R.id.address_phone, orderBean.send_ContactMobile);
        // The address is a plain concatenation of province, city, county and street with no
        // separators; a null part is rendered as the text null by Java string concatenation.
        vh.setText(R.id.address_content, orderBean.send_ProvinceName + orderBean.send_CityName + orderBean.send_CountyName + orderBean.send_ParticularAddress);
        rv.addHeader(address);
    }
    
    /**
     * Reads orderInfoBean.order without a null check, so it must be present, while orderContact
     * may be null.
     */
    private void addAmountFooter(final OrderDetailEntity.OrderInfoBean orderInfoBean, BaseRecyclerView rv) {
        View address = LayoutInflater.from(this).inflate(R.layout.item_order_detail_amount_info, rv, false);
        VH vh = new VH(this, address);
        final OrderDetailEntity.OrderInfoBean.OrderContactBean orderBean = orderInfoBean.orderContact;
        final OrderDetailEntity.OrderInfoBean.OrderBean baseInfo = orderInfoBean.order;
        // The presenter turns bank code and pay method id into a label and an icon resource; an
        // icon of 0 is treated as no icon.
        final OrderDetailPresenter.PayTypeEntity payType = getP().getPayType(baseInfo.bankCode, baseInfo.payMethodId);
        // The whole pay-type row is hidden only when both label and icon are missing; otherwise
        // each part that is present is set and the other keeps its layout default.
        if (TextUtils.isEmpty(payType.text) && payType.icon == 0) {
            vh.setVisible(R.id.pay_type_parent, false);
        } else {
            if (!TextUtils.isEmpty(payType.text)) {
                vh.setText(R.id.pay_type, payType.text);
            }
            if (payType.icon != 0) {
                vh.setImageResource(R.id.pay_icon, payType.icon);
            }
        }
        vh.setText(R.id.order_type, getP().getOrderType(baseInfo.orderType));
        if (!TextUtils.isEmpty(baseInfo.orderDate)) {
            // Keeps only the text before the first space, so a date followed by a time shows just
            // the date; a value without a space is shown whole.
            vh.setText(R.id.order_date, baseInfo.orderDate.split(" ")[0]);
        }
        vh.setVisible(R.id.invoice_type_parent, orderBean != null && !TextUtils.isEmpty(orderBean.invoiceHeader));
        // The invoice row is hidden whenever there is no contact or no invoice header, but its
        // text is still set to 不需要 in that case.
        vh.setText(R.id.invoice_type, orderBean == null || TextUtils.isEmpty(orderBean.invoiceHeader) ? "不需要" : orderBean.invoiceHeader);
        vh.setText(R.id.product_price, formatPrice(baseInfo.orderPriceCount));
        vh.setText(R.id.freight_price, formatPrice(baseInfo.theFei));
        // Deduction amounts pass negative as true, so they show with a leading minus.
        vh.setText(R.id.promotion_price, formatPrice(baseInfo.promotionAmount, true));
        vh.setText(R.id.platform_coupons_price, formatPrice(baseInfo.voucherMoney, true));
        // Balance and rebate balance are summed with PreciseMath.addPlain before formatting, so
        // the row shows a single combined deduction.
        vh.setText(R.id.use_balance, formatPrice(PreciseMath.addPlain(baseInfo.useBalance, baseInfo.useRebateBalance), true));
        vh.setText(R.id.store_coupons_price, formatPrice(baseInfo.merchantCouponAmount, true));
        vh.setText(R.id.real_pay_price, formatPrice(baseInfo.theAllMoney));
        
        // Visibility compares the raw server string with 0.0 exactly, so only that spelling hides
        // a row; for example promotionAmount 0.0 hides the promotion row and 5.0 shows it.
        vh.setVisible(R.id.promotion_price_parent, !"0.0".equals(baseInfo.promotionAmount));
        vh.setVisible(R.id.platform_coupons_price_parent, !"0.0".equals(baseInfo.voucherMoney));
        vh.setVisible(R.id.store_coupons_price_parent, !"0.0".equals(baseInfo.merchantCouponAmount));
        // The balance row hides only when both useBalance and useRebateBalance are exactly 0.0.
        vh.setVisible(R.id.use_balance_parent, "0.0".equals(baseInfo.useBalance) && "0.0".equals(baseInfo.useRebateBalance) ? false : true);
        // Shown only when getP().isPrescript() returns true.
        vh.setVisible(R.id.order_type_parent, getP().isPrescript());
        rv.addFooter(address);
    }
    
    public String formatPrice(String price) {
        return formatPrice(price, false);
    }
    
    public String formatPrice(String price, boolean negative) {
        // The minus sign goes outside the RMB_format result, so it comes before any currency text;
        // the price string is inserted as given, with no rounding.
        return (negative ? "-" : "") + String.format(getString(R.string.RMB_format), price);
    }
    
    @Override
    public void initData(Bundle bundle) {
        // Only starts the request; the order arrives later through setDataToView and the bottom
        // bar callbacks.
        getP().requestOrderDetail();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.layout_order_detail;
    }
    
    public OrderDetailPresenter createPresenter() {
        // The order to show is fixed by the extras of the intent that opened this screen.
        return new OrderDetailPresenter(getExtras());
    }
    
    @Override
    public int getLayoutRes2() {
        // Row layout for each package; bind looks up store_name, order_status, store_service and
        // the two nested list views inside it.
        return R.layout.item_order_detail;
    }
    
    @Override
    public List<OrderDetailProductEntity> getItemData() {
        // Rows are supplied later through setProductList rather than here.
        return null;
    }
    
    private void setProductList(List<OrderDetailProductEntity> packageList) {
        BaseNormalRecyclerViewAdapter<OrderDetailProductEntity> adapter = productList.getAdapter();
        // When the binder has no adapter the package list is not applied.
        if (adapter != null) {
            adapter.refreshList(packageList);
        }
    }
    
    public void bind(VH vh, int position, final OrderDetailProductEntity entity) {
        vh.setText(R.id.store_name, entity.merchantName);
        vh.setText(R.id.order_status, entity.statusName);
        // The chat button passes this package's merchantId and xiaoNengSettingId to
        // MainActivity.startCustomerChat.
        vh.setOnClickListener(R.id.store_service, v -> MainActivity.startCustomerChat(this, entity.merchantId, entity.xiaoNengSettingId));
        getP().setOrderStatus(vh, entity);
        FitHeightListView p = (FitHeightListView) vh.getView(R.id.item_product_list);
        FitHeightListView gift = (FitHeightListView) vh.getView(R.id.item_gift_list);
        // A tap uses the same index in entity.pDetail; productNo is parsed with Integer.parseInt,
        // so a non-numeric value throws NumberFormatException.
        p.setOnItemClickListener((parent, view, itemPosition) -> {
            if (entity.pDetail != null) {
                OrderPackagesEntity.OrderDetailsBean orderDetailsBean = entity.pDetail.get(itemPosition);
                if (orderDetailsBean != null) {
                    Router.newIntent(this).to(ProductActivity.class).putInt("PRODUCT_ID", Integer.parseInt(orderDetailsBean.productNo)).launch();
                }
            }
        });
        // The adapter instances are not stored; each bind builds new ones for this row's product
        // and gift lists.
        new ProductDetailAdapter(this, p, entity.pDetail);
        new GiftListAdapter(this, gift, entity.giftDetails);
    }
    
    @Override
    public void bottomStyle1() {
        // Each style shows the bar before rewiring the buttons, since hideBottom may have hidden
        // it.
        showBottomBar();
        TextView left = (TextView) viewHolder.getView(R.id.order_option_left);
        TextView right = (TextView) viewHolder.getView(R.id.order_option_right);
        left.setText("删除订单");
        right.setVisibility(View.VISIBLE);
        right.setText("再次购买");
        // setOnClickListener replaces the previous listener, so switching styles leaves no earlier
        // action attached.
        left.setOnClickListener(v -> getP().toDelete());
        right.setOnClickListener(v -> getP().againBuy());
    }
    
    @Override
    public void bottomStyle2() {
        showBottomBar();
        TextView left = (TextView) viewHolder.getView(R.id.order_option_left);
        TextView right = (TextView) viewHolder.getView(R.id.order_option_right);
        left.setText("取消订单");
        right.setVisibility(View.VISIBLE);
        right.setText("立即支付");
        // Cancel goes through the presenter's showCancelCause step rather than cancelling
        // directly, while the right button calls toPay.
        left.setOnClickListener(v -> getP().showCancelCause());
        right.setOnClickListener(v -> getP().toPay());
    }
    
    @Override
    public void bottomStyle3() {
        showBottomBar();
        TextView left = (TextView) viewHolder.getView(R.id.order_option_left);
        TextView right = (TextView) viewHolder.getView(R.id.order_option_right);
        // The right button is hidden here; bottomStyle1 and bottomStyle2 make it visible again.
        right.setVisibility(View.GONE);
        left.setText("取消预订");
        left.setOnClickListener(view -> getP().showCancelCause());
        
    }
    
    @Override
    public void hideBottom() {
        // Hides the whole bar; the next bottomStyle call shows it again.
        viewHolder.setVisible(R.id.order_detail_bottom_bar, false);
    }
    
    public void showBottomBar() {
        viewHolder.setVisible(R.id.order_detail_bottom_bar, true);
    }
    
    @Override
    public void dismissDialog() {
        // Only a dialog that is currently showing is dismissed and released; otherwise the
        // reference is kept.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
    
    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    protected boolean registerEventBus() {
        // Opts in to event bus registration, which onCoreEvent depends on.
        return true;
    }
    
    @Subscribe
    public void onCoreEvent(CoreEvent event) {
        // PAY_SUCCESS, ORDER_DETAIL_LOAD_RESET and RELOAD_ORDER_DETAIL all refetch the order; any
        // other event is ignored.
        if (event == CoreEvent.PAY_SUCCESS || event == CoreEvent.ORDER_DETAIL_LOAD_RESET) {
            getP().requestOrderDetail();
        } else if (event == CoreEvent.RELOAD_ORDER_DETAIL) {
            getP().requestOrderDetail();
        }
    }
}
