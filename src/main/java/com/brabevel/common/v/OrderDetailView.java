/*
 * View contract for an order detail screen: the presenter sets the data, picks one of three
 * bottom-bar layouts or hides the bar, and hands over a Dialog to hold and dismiss.
 */
package com.brabevel.common.v;

import android.app.Dialog;

import com.jk360.android.core.vp.IView;
import com.brabevel.common.bean.OrderDetailEntity;
import com.brabevel.common.p.OrderDetailPresenter;

public interface OrderDetailView extends IView<OrderDetailPresenter> {

    void setDataToView(OrderDetailEntity data);

    void bottomStyle1();

    void bottomStyle2();

    void bottomStyle3();

    void hideBottom();

    void setDialog(Dialog dialog);

    void dismissDialog();


}
