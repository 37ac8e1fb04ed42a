/*
 * A row whose only bound view is a count TextView from help_textview. Both setters write to it and
 * append the same fixed suffix character.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

public class HelpTextView extends LinearLayout {

    private Context context;
    private TextView countText;

    public HelpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.help_textview, this);
        countText = (TextView) findViewById(R.id.content_count);
    }

    /**
     * label is not used and only the number is shown. Example: 12 becomes "12" followed by the
     * suffix.
     */
    public void setCount(String label, int count) {
        countText.setText(count+"人");
    }

    public void setText(String s) {
        countText.setText(s+"人");
    }

}
