/*
 * View contract for order confirmation; besides taking data it offers helpers back to the
 * presenter, building a coloured SpannableString and returning the invoice selector footer.
 */
package com.brabevel.common.v;

import android.text.SpannableString;

import com.jk360.android.core.vp.IView;
import com.brabevel.common.bean.BuyInvoice;
import com.brabevel.common.bean.OrderEntity;
import com.brabevel.common.logic.InvoiceSelectorHelper;
import com.brabevel.common.p.SubmitOrderPresenter;

public interface SubmitOrderView extends IView<SubmitOrderPresenter> {

    void setDataToView(OrderEntity data);

    SpannableString parseSpannable(int color, String msg);

    void isUseBalance(boolean checked);

    void totalPrice(SpannableString text);

    void setInvoiceInformation(BuyInvoice buyInvoice);

    InvoiceSelectorHelper getOrderFootView();


}
