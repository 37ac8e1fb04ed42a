/*
 * An icon with a caption and a count badge, inflated from image_count_textview. It reads the
 * ImageTextView styleable, taking index 0 as the caption and index 3 as the icon drawable. It then
 * builds the views with those values before recycling the array.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

public class ImageCountTextView extends RelativeLayout {

    private ImageView topImage;
    private TextView bottomText;
    private Context context;
    private TextView countView;
    private String text = "";
    private Drawable backgroundDrawable;

    public ImageCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        // getString returns null when the attribute is absent, which replaces the empty default.
        text = array.getString(0);
        backgroundDrawable = array.getDrawable(3);
        initView();
        array.recycle();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.image_count_textview, this);
        topImage = (ImageView) findViewById(R.id.top_image);
        countView = (TextView) findViewById(R.id.count_view);
        bottomText = (TextView) findViewById(R.id.buttom_text);
        // The drawable is set as the image's background, not its source.
        topImage.setBackgroundDrawable(backgroundDrawable);
        setText(text);
    }

    public void setText(String text) {
        bottomText.setText(text);
    }

    /**
     * A positive count shows the badge with the number; for example, 5 shows "5". Zero or a
     * negative count hides the badge entirely.
     */
    public void setCountText(int count) {
        if(count > 0){
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(count));
        }
        else {
            countView.setVisibility(View.GONE);
        }
    }
}
