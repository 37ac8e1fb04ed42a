/*
 * Lets the user pick an invoice type (none, person or company) and returns the choice to the
 * caller as an activity result. onCreate reads the enabled flag, mode and head from the intent
 * extras, preselects the matching radio button, and wires each row so that tapping it checks its
 * own button and unchecks the other two. The OK view calls finishWithInvoiceType, which turns the
 * checked button back into a mode code, requires a non-blank head for company, and puts mode and
 * head into the result intent.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class InvoiceTypeActivity extends BaseActivity {
    /**
     * Intent extra keys shared with the caller. The enabled key is only read on entry, while mode
     * and head are read on entry and written back in the result.
     */
    public static String EXTRA_INVOICE_ENABLED = "INVOICE_TYPE";
    public static String EXTRA_INVOICE_MODE = "INVOICE_FAPIAO";
    public static String EXTRA_INVOICE_HEAD = "INVOICE_HEAD";

    @Override
    public boolean usePageTracker(){
        return true;
    }

    /**
     * Each row pairs a radio button with the layout that takes taps. The row listeners uncheck the
     * other two buttons themselves, so only one stays checked.
     */
    private RadioButton noneCheck;
    private RadioButton personCheck;
    private RadioButton companyCheck;
    private LinearLayout noneLayout;
    private LinearLayout personLayout;
    private LinearLayout companyLayout;
    /**
     * Holds the invoice head text and is visible only while company is selected.
     */
    private EditText headInput;
    private View okView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_invoice_type_activity);
        setHeadBarVisible(false);

        noneCheck = (RadioButton) findViewById( R.id.invoice_none_check );
        personCheck = (RadioButton) findViewById( R.id.invoice_person_check );
        companyCheck = (RadioButton) findViewById( R.id.invoice_company_check );
        noneLayout = (LinearLayout) findViewById( R.id.invoice_none );
        personLayout = (LinearLayout) findViewById( R.id.invoice_person );
        companyLayout = (LinearLayout) findViewById( R.id.invoice_company );
        headInput = (EditText) findViewById( R.id.invoice_head );
        okView = findViewById(R.id.invoice_ok);

        try {
            // Defaults: enabled 1 keeps the "none" row, and mode 0 leaves no row preselected. Mode
            // 1 is person and 2 is company, the same codes finishWithInvoiceType writes back.
            int invoiceEnabled = getIntent().getIntExtra(EXTRA_INVOICE_ENABLED,1);
            int invoiceMode = getIntent().getIntExtra(EXTRA_INVOICE_MODE,0);
            String invoiceHead = getIntent().getStringExtra(EXTRA_INVOICE_HEAD);

            // Enabled 0 removes the none row. If mode is also 0, no row is checked, and pressing
            // OK still returns mode 0.
            if(invoiceEnabled == 0){
                noneCheck.setVisibility(View.GONE);
                noneLayout.setVisibility(View.GONE);
            }

            // Only mode 2 restores the passed head into the input, and mode 1 ignores the head
            // extra. Any other value checks nothing.
            if(invoiceMode == 1){
                personCheck.setChecked(true);
            } else if (invoiceMode == 2){
                companyCheck.setChecked(true);
                headInput.setText(invoiceHead);
            }
            // Runs after the checks, so the input shows only when company was preselected. For
            // example, mode 2 shows the field already filled with the head.
            headInput.setVisibility(invoiceMode == 2 ? View.VISIBLE : View.GONE);

            noneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The guard makes re-tapping the selected row do nothing. The keyboard is
                    // closed through the input's window token before the input is hidden.
                    if(!noneCheck.isChecked()){
                        hideKeyboard(headInput.getWindowToken());
                        headInput.setVisibility(View.GONE);
                        noneCheck.setChecked(true);
                        personCheck.setChecked(false);
                        companyCheck.setChecked(false);
                    }
                }
            });
            personLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!personCheck.isChecked()){
                        hideKeyboard(headInput.getWindowToken());
                        headInput.setVisibility(View.GONE);
                        personCheck.setChecked(true);
                        noneCheck.setChecked(false);
                        companyCheck.setChecked(false);
                    }
                }
            });
            companyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting company shows and focuses the head input and opens the keyboard on
                    // it, so the required head can be typed straight away.
                    if(!companyCheck.isChecked()){
                        headInput.setVisibility(View.VISIBLE);
                        headInput.requestFocus();
                        showKeyboard(headInput);
                        companyCheck.setChecked(true);
                        noneCheck.setChecked(false);
                        personCheck.setChecked(false);
                    }
                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithInvoiceType();
                }
            });


        }catch (Exception e){

        }
    }

    /**
     * Maps the checked button to 1 (person), 2 (company) or 0 (none, or nothing checked). A
     * company head is trimmed and must not be empty: an input of "  " shows a toast and returns
     * without a result, leaving the screen open.
     */
    private void finishWithInvoiceType(){
        int invoiceMode = 0;
        String invoiceHead = null;
        if(personCheck.isChecked()){
            invoiceMode = 1;
        } else if (companyCheck.isChecked()){
            invoiceMode = 2;
            String s = headInput.getText().toString();
            if(s == null || s.trim().length() == 0){
                showToast("请输入发票抬头");
                return;
            } else {
                invoiceHead = s.trim();
            }
        }
        Intent intent = new Intent();
        // Both extras are always put. The head is null unless the mode is 2.
        intent.putExtra(EXTRA_INVOICE_MODE,invoiceMode);
        intent.putExtra(EXTRA_INVOICE_HEAD,invoiceHead);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getAnimationStyle(){
        // Animation style handed to the base activity for this screen.
        return R.style.gz_anim_bottom;
    }



}
