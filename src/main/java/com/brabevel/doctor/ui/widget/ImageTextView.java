/*
 * An icon over a caption with an optional red marker image, inflated from gz_image_textview. The
 * constructor reads the text, color, size, drawable and marker flag from the ImageTextView
 * styleable. initView then builds the views and applies those values. The caption's color and size
 * are changed only when those attributes were given.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

public class ImageTextView extends RelativeLayout {

    private ImageView topImage;
    private ImageView redImage;
    private Context context;
    private TextView bottomText;

    private String text = "";
    private int textColor;
    private float textSize;
    private Drawable backgroundDrawable;
    private boolean warmVisible;

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        // Index 1 is the color, with -1 marking it unset, and index 2 is the size, with 0 marking
        // it unset. Index 0 is the text, index 3 the drawable and index 4 the marker flag.
        textColor = array.getColor(1, -1);
        textSize = array.getDimension(2,0);
        text = array.getString(0);
        backgroundDrawable = array.getDrawable(3);
        warmVisible = array.getBoolean(4, false);
        initView();
        array.recycle();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gz_image_textview, this);
        topImage = (ImageView) findViewById(R.id.top_image);
        redImage = (ImageView) findViewById(R.id.red_image);
        bottomText = (TextView) findViewById(R.id.buttom_text);
        topImage.setBackgroundDrawable(backgroundDrawable);
        setText(text);
        setWarmVisible(warmVisible);
        if(textSize != 0){
            // getDimension already returns pixels, so the size is applied in px with no second
            // unit conversion.
            bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Skipped when the color equals -1. An opaque white attribute is also -1 as an int, since
        // 0xFFFFFFFF is -1, so it is skipped too.
        if(textColor != -1){
            bottomText.setTextColor(textColor);
        }
    }

    public void setText(String text) {
        bottomText.setText(text);
    }

    public void setWarmVisible(boolean visible) {
        if(visible){
            redImage.setVisibility(View.VISIBLE);
        }
        else{
            redImage.setVisibility(View.GONE);
        }
    }

}
