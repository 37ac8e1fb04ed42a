/*
 * Shows an order for confirmation and lets the user submit it, acting as the view for a
 * SubmitOrderPresenter. initData passes the "id" extra to the presenter's checkOrder.
 * setDataToView fills the list with an address header, a balance and invoice footer, and one row
 * per order package, and bind fills each row. Footer choices come back through
 * setInvoiceInformation and isUseBalance and are passed on to the presenter, and address changes
 * arrive as a RESET_LOAD_ADDRESS event. The footer made in addBalanceFooter is shared with the
 * presenter through getOrderFootView, so that getter returns null until order info has been shown.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jk360.android.core.base.BaseRecyclerView;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.FitHeightListView;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.vp.YYActivity;
import com.jk360.android.core.widget.AdapterBinder;
import com.brabevel.common.bean.AddressEntity;
import com.brabevel.common.bean.BuyInvoice;
import com.brabevel.common.bean.OrderEntity;
import com.brabevel.common.bean.OrderPackagesEntity;
import com.brabevel.common.logic.InvoiceSelectorHelper;
import com.brabevel.common.p.SubmitOrderPresenter;
import com.brabevel.common.v.SubmitOrderView;
import com.brabevel.doctor.R;
import com.brabevel.mall.adapter.GiftListAdapter;
import com.brabevel.mall.adapter.ProductDetailAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SubmitOrderActivity extends YYActivity<SubmitOrderPresenter>
        implements AdapterBinder.ItemBinder<OrderPackagesEntity>, SubmitOrderView {
    @Override
    public SubmitOrderPresenter newP() {
        // Delegates to createPresenter, so overriding that public method changes which presenter
        // this screen gets.
        return createPresenter();
    }

    private BaseRecyclerView orderRecyclerView;
    private AdapterBinder<OrderPackagesEntity> orderListAdapter;
    private TextView priceView;
    /**
     * Replaced on each setDataToView call whose entity has orderInfo, and null before the first
     * such call.
     */
    private InvoiceSelectorHelper orderFootView;
    @Override
    protected void initView() {
        setTitle(getString(R.string.check_order_title));
        orderRecyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        priceView = (TextView) findViewById(R.id.price_pay);
        // Passes this activity as the item binder, so bind below fills each package row.
        orderListAdapter = new AdapterBinder<>(this,orderRecyclerView,this);
    }

    @Override
    public void setDataToView(OrderEntity entity) {
        // With no orderInfo the method returns without touching the list, so whatever was shown
        // before stays.
        if (entity.orderInfo != null){
            orderRecyclerView.removeAllViews();
            addAddressHeader(entity.orderInfo.checkedAddress);
            addBalanceFooter();
            showOrderPackages(entity.orderInfo.orderPackages);
        }
    }
    private void addBalanceFooter(){
            // The user's balance and deduction price are read from the presenter only when the
            // footer is built, so later changes reach it only through a new setDataToView.
            orderFootView = new InvoiceSelectorHelper(this,
                    getP().getUserBalance(),getP().getDeductionPrice());
            orderRecyclerView.addFooter(orderFootView.createView());
    }
    private void addAddressHeader(AddressEntity entity) {

        // attachToRoot is false because addHeader attaches the view to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.item_order_address, orderRecyclerView, false);

        VH vh = new VH(this,view);

        // With a null address the layout's own texts stay, and the click handler below is still
        // set so the user can pick an address. The address line joins province, city, county and
        // street with no separator.
        if (entity != null){
            vh.setText(R.id.address_name,entity.realName);
            vh.setText(R.id.address_phone,entity.mobile);
            vh.setText(R.id.address_content,entity.provinceName+entity.cityName +entity.countyName+entity.address);
        }

        view.findViewById(R.id.address_ll).setOnClickListener(v -> {
            Router.newIntent(this).to(AddressListActivity.class).launch();

        });

        orderRecyclerView.addHeader(view);
    }

    @Override
    public void totalPrice(SpannableString string) {
        priceView.setText(string);
    }


    private void showOrderPackages(List<OrderPackagesEntity> list) {

        orderListAdapter.getAdapter().refreshList(list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String orderId = getStringValue("id");
        getP().checkOrder(orderId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    public SubmitOrderPresenter createPresenter() {
        return new SubmitOrderPresenter();
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.item_submit_order;
    }

    /**
     * Returns null; rows come from refreshList in showOrderPackages instead.
     */
    @Override
    public List<OrderPackagesEntity> getItemData() {
        return null;
    }

    @Override
    public void bind(VH vh, int position, final OrderPackagesEntity entity) {
        vh.setText(R.id.store_name, entity.merchantName);

        // The discount row is hidden when discount is 0, but its text below is still set.
        vh.setVisible(R.id.money_off, entity.discount != 0);

        vh.setText(R.id.item_order_money_off, "- " + entity.discount);

        vh.setText(R.id.item_order_price, String.valueOf(entity.price));

        vh.setText(R.id.item_order_freight, String.valueOf(entity.freight));
        FitHeightListView productListView = vh.getView(R.id.item_product_list);

        FitHeightListView giftListView = vh.getView(R.id.item_gift_list);
        // The listener captures this row's entity, so tapping product productIndex opens that
        // entry of entity.orderDetails. productNo must be a decimal integer string, or
        // Integer.parseInt throws NumberFormatException.
        productListView.setOnItemClickListener((parent, view, productIndex) -> {
            if (entity.orderDetails !=null){
                OrderPackagesEntity.OrderDetailsBean detailsBean = entity.orderDetails.get(productIndex);
                if (detailsBean !=null){
                    Router.newIntent(this).to(ProductActivity.class)
                            .putInt("PRODUCT_ID", Integer.parseInt(detailsBean.productNo))
                            .launch();
                }
            }
        });
        // Neither adapter instance is kept in a field.
        new ProductDetailAdapter(this,productListView,entity.orderDetails);
        new GiftListAdapter(this,giftListView,entity.giftOrderDetails);

    }

    /**
     * Takes a View, the signature a layout's android:onClick attribute requires, and leaves the
     * whole submission to the presenter.
     */
    public void submitOrder(View view) {
        getP().submit();
    }

    @Override
    public void setInvoiceInformation(BuyInvoice buyInvoice) {
        getP().setInvoice(buyInvoice);
    }

    @Override
    public void isUseBalance(boolean useBalance) {
        // The presenter recomputes the total for the chosen balance setting.
        getP().totalPrice(useBalance);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe
    public void onCoreEvent(CoreEvent event) {
        // Other CoreEvent values are ignored, and a RESET_LOAD_ADDRESS event without a Message
        // does nothing. message.obj is cast to AddressEntity.
        if (event == CoreEvent.RESET_LOAD_ADDRESS) {
            Message message = event.getMessage();
            if (message != null) {
                AddressEntity addressEntity = (AddressEntity) message.obj;
                getP().resetAddress(addressEntity);
            }
        }
    }

    @Override
    public SpannableString parseSpannable(int formRes, String totalPrice) {
        // The red span runs from the first occurrence of the RMB string to the end. For instance,
        // if the formatted text were "Total: ¥12.00" and the RMB string "¥", the span would cover
        // indexes 7 to 13, coloring "¥12.00".
        String stringFormat = String.format(context.getString(formRes), totalPrice);
        return
                UiUtils.buildColorSpanFrom(stringFormat, ContextCompat.getColor(context, R.color.mall_color_red),
                        stringFormat.indexOf(context.getString(R.string.RMB)), stringFormat.length());
    }

    @Override
    public InvoiceSelectorHelper getOrderFootView() {
        return orderFootView;
    }
}
