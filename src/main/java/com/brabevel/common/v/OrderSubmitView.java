/*
 * View contract for order submission that shows price, title and project, and receives each
 * countdown tick as the current time value.
 */
package com.brabevel.common.v;

import com.jk360.android.core.vp.IView;
import com.brabevel.common.p.OrderSubmitPresent;

public interface OrderSubmitView extends IView<OrderSubmitPresent> {

    void showPayPrice(String price);

    void setMainTitle(String type);

    void showProject(String project);

    void handleCountDown(int currentTime);

    void showErrorDialog();
}
