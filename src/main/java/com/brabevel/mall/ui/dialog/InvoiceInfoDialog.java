/*
 * A bottom-anchored, full-width sheet for choosing how an order is invoiced: no invoice (type 3),
 * personal (0) or company (1), where company also needs a name and taxpayer ID. Call setInvoice
 * before showDialog, since onCreateDialog reads the invoice to preselect a row and fill the
 * company fields. Row taps in onClick update invoiceType and make the three checkboxes act as a
 * single choice. The confirm button validates the input, writes the choice onto the invoice and
 * hands it to the SelectorInvoiceListener.
 */
package com.brabevel.mall.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Objects;

import com.jk360.android.core.util.UiUtils;
import com.brabevel.common.bean.BuyInvoice;
import com.brabevel.common.bean.SelectorInvoiceListener;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;

public class InvoiceInfoDialog extends DialogFragment implements View.OnClickListener {

    private BuyInvoice invoice;

    /**
     * -1 means nothing is chosen yet. Confirm refuses to proceed until a row tap or a preselected
     * invoice replaces it.
     */
    private int invoiceType = -1;

    public static InvoiceInfoDialog newInstance() {
        InvoiceInfoDialog dialog = new InvoiceInfoDialog();
        return dialog;
    }

    private SelectorInvoiceListener selectorListener;

    public InvoiceInfoDialog setSelectorListener(SelectorInvoiceListener selectorListener) {
        this.selectorListener = selectorListener;
        return this;
    }

    public void setInvoice(BuyInvoice invoice) {
        this.invoice = invoice;
    }

    public void showDialog(FragmentActivity activity ) {
        super.show(activity.getSupportFragmentManager(), "");
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is not attached to an activity when the dialog is
        // built.
        final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.FullDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_invoice_choose);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // The views are looked up here, so onClick cannot work before onCreateDialog has run. The
        // fields are reassigned whenever the dialog is rebuilt.
        noInvoiceBox = dialog.findViewById(R.id.cb_no_invoice);
        companyInvoiceParent = dialog.findViewById(R.id.company_invoice_parent);
        personInvoiceBox = dialog.findViewById(R.id.cb_person_invoice);
        companyInvoiceBox = dialog.findViewById(R.id.cb_company_invoice);
        companyNameInput = dialog.findViewById(R.id.inputCompanyName);
        taxpayerIdInput = dialog.findViewById(R.id.inputCompanyEin);
        Button confirmBtn = dialog.findViewById(R.id.btnConfirm);
        dialog.findViewById(R.id.ll_no_invoice).setOnClickListener(this);
        dialog.findViewById(R.id.ll_person_invoice).setOnClickListener(this);
        dialog.findViewById(R.id.ll_company_invoice).setOnClickListener(this);
        confirmBtn.setOnClickListener(view -> {
            // Any row tap creates an invoice in onClick, so this check mainly catches a fresh
            // dialog where nothing was picked.
            if (invoice == null || invoiceType == -1) {
                UiUtils.showShortToast(JKApplication.getInstance(), "请选择开票类型");
                return;
            }
            if (invoiceType == 1) {
                String company = companyNameInput.getText().toString();
                String taxpayerId = taxpayerIdInput.getText().toString();
                // The checks run on the raw text, so input made only of spaces passes.
                if (TextUtils.isEmpty(company)) {
                    UiUtils.showShortToast(getContext(), "请填写公司名称");
                    return;
                }
                if (TextUtils.isEmpty(taxpayerId)) {
                    UiUtils.showShortToast(getContext(), "请填写公司税号");
                    return;
                }
                invoice.invoiceHead = company;
                invoice.taxpayerId = taxpayerId;
            } else if (invoiceType == 0) {
                invoice.invoiceHead = "个人";
                invoice.taxpayerId = "";
            } else {
                invoice.invoiceHead = "";
                invoice.taxpayerId = "";
            }

            invoice.invoiceTypeId = invoiceType;
            // Without a listener the invoice is still changed in place, but the dialog stays open.
            if (selectorListener != null) {
                selectorListener.selector(invoice);
                dialog.dismiss();
            }
        });
        // Copies the stored type even when it is not 0, 1 or 3. For example, a type of 2 checks no
        // box, yet confirm accepts it and clears the head and taxpayer ID.
        if (invoice != null) {
            invoiceType = invoice.invoiceTypeId;
            switch (invoice.invoiceTypeId) {
                case 0:
                    personInvoiceBox.setChecked(true);
                    break;
                case 1:
                    companyInvoiceBox.setChecked(true);
                    companyInvoiceParent.setVisibility(View.VISIBLE);
                    companyNameInput.setText(invoice.invoiceHead);
                    taxpayerIdInput.setText(invoice.taxpayerId);
                    break;
                case 3:
                    noInvoiceBox.setChecked(true);
                    break;
            }
        }
        return dialog;
    }

    private LinearLayout companyInvoiceParent;
    private CheckBox noInvoiceBox, personInvoiceBox, companyInvoiceBox;
    private EditText companyNameInput, taxpayerIdInput;

    @Override
    public void onClick(View view) {
        // Created lazily so that a dialog opened without setInvoice still has an object for
        // confirm to fill.
        if (invoice == null) invoice = new BuyInvoice();
        // All three boxes are cleared first and then the tapped row's box is checked, which gives
        // single-choice behaviour.
        noInvoiceBox.setChecked(false);
        personInvoiceBox.setChecked(false);
        companyInvoiceBox.setChecked(false);
        switch (view.getId()) {
            case R.id.ll_no_invoice:
                invoiceType = 3;
                noInvoiceBox.setChecked(true);
                // Hiding the company inputs keeps their text, so switching back to company shows
                // what was typed before.
                companyInvoiceParent.setVisibility(View.GONE);
                break;
            case R.id.ll_person_invoice:
                invoiceType = 0;
                companyInvoiceParent.setVisibility(View.GONE);
                personInvoiceBox.setChecked(true);
                break;
            case R.id.ll_company_invoice:
                invoiceType = 1;
                companyInvoiceBox.setChecked(true);
                companyInvoiceParent.setVisibility(View.VISIBLE);
                break;
        }
    }
}
