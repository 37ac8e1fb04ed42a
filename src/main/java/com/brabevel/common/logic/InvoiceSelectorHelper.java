/*
 * Builds the order-page row for the account balance and the invoice choice, and keeps the chosen
 * invoice between dialog openings. createView must run before selector, because bindView creates
 * the view holder that selector writes to. Turning the balance switch is passed on to the
 * SubmitOrderView. Tapping the invoice row opens InvoiceInfoDialog with this object as its
 * listener and the current choice preloaded, and the choice comes back through selector.
 */
package com.brabevel.common.logic;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;

import com.jk360.android.core.view.ToggleButton;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.BuyInvoice;
import com.brabevel.common.bean.SelectorInvoiceListener;
import com.brabevel.common.v.SubmitOrderView;
import com.brabevel.doctor.R;
import com.brabevel.mall.ui.dialog.InvoiceInfoDialog;

/**
 * 发票信息选择器
 */
public class InvoiceSelectorHelper implements SelectorInvoiceListener {

    /**
     * Null until the first selector call. It is handed to each new dialog, so the dialog opens on
     * the last choice.
     */
    private BuyInvoice selectedInvoice;

    private VH viewHolder;

    private double amount;
    private double balance;

    /**
     * 绑定页面工具
     */
    private SubmitOrderView orderView;

    public InvoiceSelectorHelper(SubmitOrderView view, double balance, double amount) {
        this.orderView = view;
        this.balance = balance;
        this.amount = amount;
    }

    @SuppressLint("InflateParams")
    public View createView() {
        final View acItem = LayoutInflater.from(orderView.getCurrentContext()).inflate(R.layout.item_order_control, null);
        bindView(acItem);
        return acItem;
    }

    private void bindView(View acItemView) {
        viewHolder = new VH(orderView.getCurrentContext(), acItemView);
        // The balance row and its switch listener exist only when balance is above zero; at 0 or
        // below the row is hidden and no listener is set.
        boolean balanceVisible = balance > 0;
        viewHolder.setVisible(R.id.account_balance_parent, balanceVisible);
        if (balanceVisible) {
            ToggleButton accountSwitch = (ToggleButton) viewHolder.getView(R.id.account_switch);
            // Every toggle is forwarded at once; this helper keeps no copy of the switch state.
            accountSwitch.setOnToggleChanged(on -> orderView.isUseBalance(on));
        }

        viewHolder.setClientListener(R.id.account_invoice_parent, v -> {
            final InvoiceInfoDialog invoiceInfoDialog = InvoiceInfoDialog.newInstance();
            invoiceInfoDialog.setSelectorListener(this);
            invoiceInfoDialog.setInvoice(selectedInvoice);
            invoiceInfoDialog.showDialog(orderView.getCurrentContext());
        });

        // The amount text is set once, at bind time, and is not refreshed when an invoice is
        // chosen.
        viewHolder.setText(R.id.account_amount, this.formatBalance());
    }

    private SpannableString formatBalance() {
        // The amount is turned into text with String.valueOf, so 12.5 becomes "12.5" and 10
        // becomes "10.0" inside the format string.
        return orderView.parseSpannable(R.string.order_balance_format, String.valueOf(amount));
    }

    @Override
    public void selector(BuyInvoice buyInvoice) {
        selectedInvoice = buyInvoice;
        // The row label shows only the type name; the full invoice goes on to the order view.
        viewHolder.setText(R.id.order_invoice, invoiceTypeName(buyInvoice.invoiceTypeId));
        orderView.setInvoiceInformation(buyInvoice);
    }

    /**
     * 0 个人，1 单位，3 不需要发票
     */
    public static String invoiceTypeName(int invoiceType) {
        String type;
        switch (invoiceType) {
            case 0:
                type = "个人";
                break;
            case 1:
                type = "单位";
                break;
            case 3:
                type = "不需要";
                break;
            default:
                // Any other value, including 2, gives an empty label.
                type = "";
                break;
        }
        return type;
    }
}
