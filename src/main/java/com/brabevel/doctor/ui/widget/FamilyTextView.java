/*
 * A labelled field row with a title, an EditText and an edit button, inflated from
 * gz_family_detail_item. The constructor reads the FamilyItem attributes and only then builds the
 * views, so title and editable are already known when initView applies them. The editable flag
 * both enables the text field and shows the button.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

public class FamilyTextView extends RelativeLayout {

    private TextView titleText;
    public EditText contentText;
    public Button editButton;
    private String title = "";
    private String defaultText = "";
    private boolean editable = false;
    private Context context;

    public FamilyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FamilyItem);
        // Reads the FamilyItem styleable by index: index 1 is the title and index 0 is the
        // editable flag, which defaults to false.
        title = array.getString(1);
        editable = array.getBoolean(0, false);
        // initView runs before recycle, but only after the values are copied into fields, and it
        // uses only those fields.
        initView();
        array.recycle();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gz_family_detail_item, this);
        titleText = (TextView) findViewById(R.id.title_text);
        contentText = (EditText) findViewById(R.id.content_text);
        editButton = (Button) findViewById(R.id.edite_box);

        titleText.setText(title);
        setEditeble(editable);
        setBoxVisibility(editable);
    }

    public void setContent(String s) {
        contentText.setText(s);
    }

    /**
     * Returns the entered text with leading and trailing whitespace removed.
     */
    public String getContent() {
        return contentText.getText().toString().trim();
    }

    public void setBoxVisibility(boolean b) {
        if (b) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    public void setEditeble(boolean able) {
        contentText.setEnabled(able);
    }


}
