/*
 * Shows two lines of text and a marker image in one RelativeLayout, filled from styled XML
 * attributes when the view is built. The constructor keeps the context before reading attributes,
 * because both reading them and inflating the layout go through it. After that, the public setters
 * change the inflated views directly.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

public class DoubleTextView extends RelativeLayout {

	private String topText= "";
	private String bottomText= "";
	private TextView topTextView;
	private TextView bottomTextView;
	private Context context;
	private boolean isShowRed;
	private ImageView newImage;
	
	public DoubleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttributeSet(attrs);
	}
	
	public void initAttributeSet(AttributeSet attrs){
		context.getResources();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DoubleTextView);
		// Attributes are read by position in the DoubleTextView styleable array (0, 3 and 8).
		// getString returns null when an attribute is not set in XML.
		topText = ta.getString(0);
		bottomText = ta.getString(3);
		isShowRed = ta.getBoolean(8, false);
		// The values are copied into fields before recycle, so initView can still use them after
		// the TypedArray is released.
		initView();
		ta.recycle();
	}
	
	public void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.double_text, this);
		topTextView = (TextView) findViewById(R.id.top_text);
		bottomTextView = (TextView) findViewById(R.id.bottom_text);
		topTextView.setText(topText);
		bottomTextView.setText(bottomText);
		newImage = (ImageView) findViewById(R.id.new_image);
		setNewWarm(isShowRed);
	}

	public void setTopText(String text){
		topTextView.setText(text);
	}
	
	public void setBottomText(String text){
		bottomTextView.setText(text);
	}
	
	/**
	 * GONE, unlike INVISIBLE, also gives up the image's space in the layout.
	 */
	public void setNewWarm(boolean isShow){
		if(isShow){
			newImage.setVisibility(View.VISIBLE);
		} else {
			newImage.setVisibility(View.GONE);
		}
	}
}
