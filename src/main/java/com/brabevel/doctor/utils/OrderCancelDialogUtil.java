/*
 * Builds and shows a pop-up listing the order-cancel reasons saved as JSON in preferences, one
 * tappable row per reason. createCancelDialog reads and checks that JSON, then hands the reason
 * list to createReasonDialog, which inflates the rows and shows the dialog. Tapping a row passes
 * the order id, the reason code as a string and the reason text to the OrderCancelCallback.
 * SuccessCallBack lets a caller implement onCancel instead of cancelOrderAction.
 */
package com.brabevel.doctor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.listing.OrderCancelCallback;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.order.OrderCanceReason;
import com.brabevel.mall.bean.order.OrderCanceReasonData;
import com.brabevel.mall.bean.order.OrderCanceReasonModel;

import java.util.List;

public class OrderCancelDialogUtil {
    /**
     * The cancel callback under the name the order search screen uses: the chosen reason arrives
     * in onCancel(orderNo, reasonCode, reason).
     */
    public static abstract class SuccessCallBack implements OrderCancelCallback {
        public abstract void onCancel(String orderNo, String reasonCode, String reason);

        @Override
        public void cancelOrderAction(String orderSn, String reasonCode, String cancelReason) {
            onCancel(orderSn, reasonCode, cancelReason);
        }
    }

    /**
     * Returns null, with nothing shown, when the preference is absent, the JSON does not parse, it
     * has no data, or the reason list is null or empty; otherwise returns the dialog already on
     * screen.
     */
    public static Dialog createCancelDialog(Activity activity, String orderId, OrderCancelCallback callback) {

        // The reasons are not fetched here; they come only from the JSON string stored under this
        // preference key.
        String reasonString = PreferenceUtils.getString(activity, "order.orderCancelReason");
        if (reasonString == null) {
            return null;
        }
        OrderCanceReasonModel reasonModel = ApiHelper.parseJson(reasonString, OrderCanceReasonModel.class);
        if(reasonModel == null) {
            return null;
        }
        OrderCanceReasonData reasonData = reasonModel.getData();
        if(reasonData == null) {
            return null;
        }
        List<OrderCanceReason> cancelReasons = reasonData.getOrderCancelReasons();
        if(cancelReasons == null || cancelReasons.size() == 0) {
            return null;
        }

        return createReasonDialog(activity, cancelReasons, orderId, callback);
    }


    /**
     * Expects a non-null list, since its size is read; an empty list yields a dialog with only the
     * close button.
     */
    public static Dialog createReasonDialog(final Activity activity, List<OrderCanceReason> reasons, final String orderId, final OrderCancelCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.cancel_order_activity_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_cancel, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        LinearLayout listContainer = (LinearLayout) view.findViewById(R.id.reason_list_ll);
        // Clears any views the layout already holds in the container, so only the rows added below
        // appear.
        listContainer.removeAllViews();
        if(reasons.size() > 0) {
            for (final OrderCanceReason c : reasons) {
                // Inflating with the container as parent but attachToRoot false applies the
                // container's layout params; the row is attached by addView afterwards.
                View itemView = LayoutInflater.from(activity).inflate(R.layout.dialog_order_cancel_item, listContainer, false);

                TextView reasonText = (TextView) itemView.findViewById(R.id.reason_text);
                reasonText.setText(c.getReason());

                itemView.findViewById(R.id.reason_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reason code is turned into a string by concatenation. This click
                        // does not dismiss the dialog; only the close button and touches outside
                        // do.
                        callback.cancelOrderAction(orderId, ""+c.getReasonCode(),c.getReason());
                    }
                });
                listContainer.addView(itemView);
            }
        }

        // The dialog is shown before it is returned, so callers get a visible dialog.
        dialog.show();

        return dialog;
    }


}
