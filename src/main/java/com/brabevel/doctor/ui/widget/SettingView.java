/*
 * Builds one settings row from the settings_item layout: an optional leading icon, a title,
 * trailing text, a "new" marker and a divider line. The constructor copies four styled attributes
 * into fields, then inflates the children and fills them from those fields before the TypedArray
 * is recycled. Afterwards callers can toggle the marker, change the trailing text and restyle the
 * divider.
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
import com.brabevel.doctor.utils.StringUtil;

public class SettingView extends RelativeLayout {

    private TextView titleView;
    private TextView contentView;
    private ImageView newImage;
    private View lineView;
    private ImageView imageView;

    private String startText = "";
    private String endText = "";
    private Drawable image = null;
    private boolean isShow = false;
    private Context context;

    // 当Layout_Xml中有属性时调用此构造方法
    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributeSet(attrs);
    }

    // 初始化属性值
    public void initAttributeSet(AttributeSet attrs) {
        context.getResources();// 获得资源
        // Values are read by index, so 0 to 3 must follow the attribute order in
        // R.styleable.SettingsView: drawable, title, trailing text, marker flag. A missing flag
        // defaults to false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsView);
        image =  typedArray.getDrawable(0);
        startText = typedArray.getString(1);
        endText = typedArray.getString(2);
        isShow = typedArray.getBoolean(3, false);
        //typedArray封装了自定义属性的一些数组，可以根据需要取出相应的资源
        initView();
        typedArray.recycle();
    }

    // 初始化View
    public void initView() {
        // Inflates into this view, so it must run only once per instance, after the fields have
        // been set.
        LayoutInflater order_search = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        order_search.inflate(R.layout.settings_item, this);
        imageView = (ImageView) findViewById(R.id.header_image);
        newImage = (ImageView) findViewById(R.id.new_warm);
        titleView = (TextView) findViewById(R.id.header_text);
        contentView = (TextView) findViewById(R.id.end_text);
        lineView = findViewById(R.id.item_line);
        // Without a drawable the icon is GONE so the title moves to the start; otherwise the
        // drawable becomes the icon's background, not its image source.
        if (image == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setBackgroundDrawable(image);
        }
        setEndWarmVisibility(isShow);
        titleView.setText(startText);
        setEndText(endText);
    }

    // 设置提示图标是否显示
    public void setEndWarmVisibility(boolean isVisibility) {
        // INVISIBLE rather than GONE keeps the marker's space, so the row does not shift when it
        // toggles.
        this.isShow = isVisibility;
        if (isShow) {
            newImage.setVisibility(View.VISIBLE);
        } else {
            newImage.setVisibility(View.INVISIBLE);
        }

    }

    // 设置结尾文字，空文字时不修改
    public void setEndText(String text) {
        // The trailing text therefore cannot be cleared here, and a null attribute leaves the
        // layout's own text in place.
        if(StringUtil.isNotEmpty(text)) {
            endText = text;
            contentView.setText(endText);
        }
    }

    public void setLineBackground(int resId) {
        lineView.setBackgroundResource(resId);
    }
}
