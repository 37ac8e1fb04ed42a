/*
 * A settings row with an optional icon, a title, trailing text, a new-item marker, an arrow and a
 * bottom divider, all configured from XML attributes. The only constructor reads the attributes
 * through applyAttributes, which calls initViews before recycling the TypedArray. initViews
 * inflates the layout and applies the stored values through the public setters, which callers can
 * also use later.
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

/**
 * 设置项控件
 */
public class SettingItemView extends RelativeLayout{
	
	private Context context;
	
	/**
	 * 头部图标
	 */
	private ImageView headerImage;
	
	/**
	 * 头部内容
	 */
	private TextView headerText;

	/**
	 * 尾部内容
	 */
	private TextView endText;
	
	/**
	 * 箭头
	 */
	private ImageView arrowImage;
	
	/**
	 * 下画线
	 */
	private View lineView;
	
	/**
	 * 是否有新提醒
	 */
	private ImageView newWarmImage;
	
	/**
	 * 头部内容
	 */
	private String headerTitle = "";
	
	/**
	 * 尾部内容
	 */
	private String endTitle = "";
	
	/**
	 * 头部图标
	 */
	private Drawable headerIcon;
	
	
	/**
	 * 线是否可见
	 */
	private boolean dividerVisible;
	
	/**
	 * 箭头是否可见
	 */
	private boolean arrowVisible;
	
	/**
	 * 新提醒是否可见
	 */
	private boolean warmVisible;
	
	
	
	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyAttributes(attrs);
	}
	/**
	 * 
	 * 读取配置属性
	 * @param attrs
	 */
	public void applyAttributes(AttributeSet attrs){
		// Attributes are read by index into R.styleable.SettingItemView, so each index depends on
		// the order of that styleable's entries. The defaults are: marker hidden, divider shown,
		// arrow hidden; a missing string comes back as null.
		final TypedArray attr = this.context.obtainStyledAttributes(attrs,R.styleable.SettingItemView);
		headerTitle = attr.getString(5);
		endTitle = attr.getString(0);
		headerIcon = attr.getDrawable(1);
		warmVisible = attr.getBoolean(4, false);
		dividerVisible = attr.getBoolean(3, true);
		arrowVisible = attr.getBoolean(2, false);
		// initViews runs here so the values just read are applied; calling applyAttributes again
		// would inflate the layout a second time into this view.
		initViews();
		attr.recycle();
	}
	/**
	 * 初始化布局
	 */
	public void initViews(){
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gz_setting_itemview, this);
		lineView = findViewById(R.id.item_line);
		headerImage = (ImageView)findViewById(R.id.header_image);
		newWarmImage = (ImageView)findViewById(R.id.new_warm);
		arrowImage = (ImageView)findViewById(R.id.end_image);
		headerText = (TextView)findViewById(R.id.header_text);
		endText = (TextView)findViewById(R.id.end_text);
		// With no icon the image is GONE and takes no space.
		if(headerIcon==null){
			headerImage.setVisibility(View.GONE);
		}else{
			headerImage.setVisibility(View.VISIBLE);
			headerImage.setBackgroundDrawable(headerIcon);
		}
		// A missing title attribute gives null here, which TextView shows as empty text.
		headerText.setText(headerTitle);
		setText(endTitle);
		setWarmVisible(warmVisible);
		setArrowVisible(arrowVisible);
		setDividerVisible(dividerVisible);
	}
	/**
	 * 设置文本内容
	 * @param text
	 */
	public void setText(String text){
		endText.setText(text);
	}
	public void setWarmVisible(boolean newWarmTipVisible){
		if(newWarmTipVisible){
			newWarmImage.setVisibility(View.VISIBLE);
		}else{
			newWarmImage.setVisibility(View.GONE);
		}
	}
	
	public void setDividerVisible(boolean dividerVisible){
		if(dividerVisible){
			lineView.setVisibility(View.VISIBLE);
		}else{
			lineView.setVisibility(View.GONE);
		}
	}
	
	public void setArrowVisible(boolean arrowVisible){
		if(arrowVisible){
			arrowImage.setVisibility(View.VISIBLE);
		}else{
			// Hidden with INVISIBLE, unlike the marker and the divider, so the arrow still takes
			// its space when hidden.
			arrowImage.setVisibility(View.INVISIBLE);
		}
	}
}
