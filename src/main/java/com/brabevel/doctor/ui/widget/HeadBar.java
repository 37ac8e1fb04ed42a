/*
 * A screen title bar inflated from gz_head_view, holding back and close buttons, a title, a right
 * text button, two right image buttons, a container for extra right views, a divider and a message
 * dot. By default back and close both finish the hosting Activity, so the view's context must be
 * an Activity. Each setter changes one part's text, image, visibility or listener, and the right
 * image and text setters also make their part visible. reset returns every part to its starting
 * state.
 */
package com.brabevel.doctor.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

public class HeadBar extends RelativeLayout {

    private Context context;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;
    private ImageView rightImageButton;
    private ImageView rightImage2Button;
    private TextView rightTextButton;
    private RelativeLayout rootView;
    private LinearLayout rightContainer;
    private View dividerLine;
    private MessageDotView messageDot;

    public HeadBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HeadBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gz_head_view, this);
        backButton = (ImageView) findViewById(R.id.back_btn);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        titleView = (TextView) findViewById(R.id.title_view);
        rightTextButton = (TextView) findViewById(R.id.right_btn);
        dividerLine = findViewById(R.id.divider_line);
        rightImageButton = (ImageView) findViewById(R.id.right_image);
        rightImage2Button = (ImageView) findViewById(R.id.right2_image);
        rightContainer = (LinearLayout) findViewById(R.id.right_ly);
        messageDot = (MessageDotView) findViewById(R.id.dot_message);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Overrides the framework method to color the inflated root_view rather than this outer
     * layout.
     */
    @Override
    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setBackBtnVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setBackBtnListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
    public void setCloseBtnVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    public void setCloseBtnListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a string resource id.
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setRightText(String text) {
        rightTextButton.setText(text);
        rightTextButton.setVisibility(View.VISIBLE);
    }

    public void setRightTextWithListener(String text, OnClickListener listener) {
        rightTextButton.setText(text);
        rightTextButton.setOnClickListener(listener);
        rightTextButton.setVisibility(View.VISIBLE);
    }

    public String getRightText() {
        return rightTextButton.getText().toString().trim();
    }

    public void setRightTextVisibility(int visibility) {
        rightTextButton.setVisibility(visibility);
    }

    /**
     * Expects a color resource id, which is resolved through the resources; a plain color value
     * will not work here.
     */
    public void setRightTextColor(int color) {
        rightTextButton.setTextColor(context.getResources().getColor(color));
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so size is in sp.
     */
    public void setRightTextSize(int size) {
        rightTextButton.setTextSize(size);
    }

    public void setRightBtnVisibility(int visibility) {
        rightImageButton.setVisibility(visibility);
    }

    public void setRightBtn2Visibility(int visibility) {
        rightImage2Button.setVisibility(visibility);
    }

    public void showMessageDot() {
        messageDot.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the first right image and sets its picture and listener in one call. setButton and
     * setButtons delegate here.
     */
    public void setRightImage(int resId, OnClickListener listener) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(resId);
        rightImageButton.setOnClickListener(listener);
    }

    public ImageView getRightBtn() {
        return rightImageButton;
    }
    public TextView getRightTextBtn() {
        return rightTextButton;
    }

    public void setRightImage2(int resId, OnClickListener listener) {
        rightImage2Button.setImageResource(resId);
        rightImage2Button.setVisibility(View.VISIBLE);
        rightImage2Button.setOnClickListener(listener);
    }

    /**
     * Only ever hides the divider. Passing true leaves its current visibility as it is, so this
     * cannot show a line that was hidden earlier.
     */
    public void setBottomLineShow(boolean show) {
        if(!show){
            dividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Shows both right images at once, each with its own picture and listener.
     */
    public void setRightImages(int right1ResId, OnClickListener right1Listener, int right2ResId, OnClickListener right2Listener) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImage2Button.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(right1ResId);
        rightImage2Button.setImageResource(right2ResId);
        rightImageButton.setOnClickListener(right1Listener);
        rightImage2Button.setOnClickListener(right2Listener);
    }

    /**
     * Views added here stay until clearRightViews or reset removes all of them.
     */
    public void addRightView(View view) {
        rightContainer.addView(view);
    }

    public void clearRightViews() {
        rightContainer.removeAllViews();
    }

    public void setRightText(String text, OnClickListener listener) {
        setRightTextWithListener(text, listener);
    }

    /** One image button on the right. */
    public void setButton(int imageRes, OnClickListener listener) {
        setRightImage(imageRes, listener);
    }

    /** The back button's image and action, and one image button on the right. */
    public void setButtons(int leftImageRes, OnClickListener leftListener, int rightImageRes, OnClickListener rightListener) {
        // The left image replaces the back arrow, and leftListener replaces the default finish
        // action.
        backButton.setImageResource(leftImageRes);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(leftListener);
        setRightImage(rightImageRes, rightListener);
    }

    /** Back to the bar's first state: back closes the screen, no close button, nothing on the right. */
    public void reset() {
        backButton.setVisibility(View.VISIBLE);
        // A fresh listener that finishes the Activity, replacing any listener set through
        // setBackBtnListener or setButtons.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        closeButton.setVisibility(View.GONE);
        rightTextButton.setVisibility(View.GONE);
        // Listeners are cleared as well as hidden. A part shown again later by
        // setRightText(String), which sets no listener, does nothing when clicked.
        rightTextButton.setOnClickListener(null);
        rightImageButton.setVisibility(View.GONE);
        rightImageButton.setOnClickListener(null);
        rightImage2Button.setVisibility(View.GONE);
        rightImage2Button.setOnClickListener(null);
        // The title, divider, message dot and background are left as they are.
        rightContainer.removeAllViews();
    }

    /** Hides the whole bar. */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Looks up head_mask on every call instead of keeping it in a field.
     */
    public void showHeadMask() {
        findViewById(R.id.head_mask).setVisibility(View.VISIBLE);
    }
}
