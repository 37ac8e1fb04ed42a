/*
 * A wrap-content popup showing a tip made of an optional image, an optional button and a text, all
 * taken from one layout inflated in the constructor. setTips fills these in and treats a 0
 * resource or empty text as "leave unchanged", so anything a previous call set stays in place.
 */
package com.brabevel.doctor.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.StringUtils;

/**
 * 用来显示什没记录的提示
 */
public class TipsPopupWindow extends PopupWindow {
    private View tipsView;
    private Button tipsButton;
    private ImageView tipsImage;
    private TextView tipsText;

    public TipsPopupWindow(Activity activity) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        tipsView = inflater.inflate(R.layout.pop_tips, null);
        tipsButton = (Button) tipsView.findViewById(R.id.tips_btn);
        tipsText = (TextView) tipsView.findViewById(R.id.tips_tv);
        tipsImage = (ImageView) tipsView.findViewById(R.id.tips_img);

        this.setContentView(tipsView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup are delivered to it, not only to the views underneath.
        this.setOutsideTouchable(true);
    }

    public void setTips(View.OnClickListener buttonClickListener, int image, int button, String text, int anim) {
        // The image is made visible only when a resource is given. Otherwise the image view keeps
        // its layout visibility or a previous image.
        if (image != 0) {
            tipsImage.setImageResource(image);
            tipsImage.setVisibility(View.VISIBLE);
        }

        // The click listener is attached only together with a button background, so with button 0
        // the listener is ignored.
        if (button != 0) {
            tipsButton.setOnClickListener(buttonClickListener);
            tipsButton.setBackgroundResource(button);
            tipsButton.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotEmpty(text)) {
            tipsText.setText(text);
        }

        // The animation style is changed only for a nonzero resource.
        if (anim != 0) {
            setAnimationStyle(anim);
        }
    }
}
