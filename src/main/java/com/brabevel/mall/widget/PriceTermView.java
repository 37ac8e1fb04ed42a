/*
 * A price range input: two text fields inflated into this layout, read as trimmed strings and
 * written or cleared as a pair.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brabevel.doctor.R;

public class PriceTermView extends LinearLayout {

    private View rootView;
    private EditText startMoney,endMoney;

    public PriceTermView(Context context) {
        this(context, null);
    }

    public PriceTermView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.price_term_widget,this);
        startMoney = (EditText) rootView.findViewById(R.id.start_money);
        endMoney = (EditText) rootView.findViewById(R.id.end_money);
    }

    /**
     * Index 0 is the start price and index 1 the end. Blank fields give empty strings rather than
     * null, and nothing is parsed or checked here.
     */
    public String[] getPrices() {
        return new String[]{startMoney.getText().toString().trim(),endMoney.getText().toString().trim()};
    }

    public void clear() {
        startMoney.setText("");
        endMoney.setText("");
    }

    public void setPrices(String start,String end) {
        startMoney.setText(start);
        endMoney.setText(end);
    }
}
