package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

/**
 * 自定义标题栏导航标签
 * @ClassName: TitleBar
 *
 */
public class TitleBar extends RelativeLayout {

	private Context context;
	/** 标题栏背景 */
	private RelativeLayout mainLayout;
	/** 返回键布局 */
	private RelativeLayout backLayout;
	/** 返回键图片 */
	private ImageView backImg;
	private ImageView moreImg;
	private TextView titleView;
	private TextView moreTv;
	private RelativeLayout moreImgLayout;
	private RelativeLayout moreTvLayout;
	private LinearLayout moreLayout;

	/**
	 * Both constructors inflate at once, so every setter can be called right after construction.
	 */
	public TitleBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into this bar itself, so the findViewById lookups below only work
		// after this line.
		inflater.inflate(R.layout.gz_title_bar, this);
		mainLayout = (RelativeLayout) findViewById(R.id.title_main_layout);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_layout);
		moreImgLayout = (RelativeLayout) findViewById(R.id.title_more_img_layout);
		moreTvLayout = (RelativeLayout) findViewById(R.id.title_more_tv_layout);
		moreLayout = (LinearLayout) findViewById(R.id.title_more_layout);
		backImg = (ImageView) findViewById(R.id.title_back_img);
		titleView = (TextView) findViewById(R.id.title_tv);
		moreImg = (ImageView) findViewById(R.id.more_img);
		moreTv = (TextView) findViewById(R.id.more_tv);
	}

	/**
	 * 设置bar的背景图
	 * @Title: setMainLayoutBg
	 * @param resid
	 */
	public void setMainLayoutBg(int resid) {
		mainLayout.setBackgroundResource(resid);
	}

	/**
	 * 设置是否显示返回键
	 * @Title: setBackLayoutVisible
	 * @param flag  true显示、false隐藏
	 */
	public void setBackLayoutVisible(boolean flag) {
		// GONE also frees the space the back key took, where INVISIBLE would keep a blank gap.
		backLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置返回按钮背景
	 * @Title: setBacklayoutBg
	 * @param resid 背景
	 */
	public void setBacklayoutBg(int resid) {
		backLayout.setBackgroundResource(resid);
	}

	/**
	 * 设置返回按钮图片
	 * @Title: setBackImg
	 * @param resid 图片
	 */
	public void setBackImg(int resid) {
		backImg.setImageResource(resid);
	}

	/**
	 * 设置返回按钮事件
	 * @Title: setBackImgLisenter
	 * @param o 事件
	 */
	public void setBackImgLisenter(View.OnClickListener o) {
		// The listener sits on the image only, so taps on the rest of the back layout do nothing.
		backImg.setOnClickListener(o);
	}

	/**
	 * 设置是否显示更多图片键
	 * @Title: setMoreImgLayoutVisible
	 * @param flag true显示、false隐藏
	 */
	public void setMoreImgLayoutVisible(boolean flag) {
		moreImgLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置是否显示更多文字键
	 * @Title: setMoreTvLayoutVisible
	 * @param flag true显示、false隐藏
	 */
	public void setMoreTvLayoutVisible(boolean flag) {
		moreTvLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置更多图片键布局背景
	 * @Title: setMoreImgLayoutBg
	 * @param resid 资源
	 */
	public void setMoreImgLayoutBg(int resid) {
		moreImgLayout.setBackgroundResource(resid);
	}

	/**
	 * 设置更多按钮图片
	 * @Title: setMoreImg
	 * @param resid 资源
	 */
	public void setMoreImg(int resid) {
		moreImg.setImageResource(resid);
	}

	/**
	 * 设置更多图片键点击事件
	 * @Title: setMoreImgListener
	 * @param o 事件
	 */
	public void setMoreImgListener(View.OnClickListener o) {
		moreImg.setOnClickListener(o);
	}

	/**
	 * 设置更多文字键文字颜色、文字及点击事件
	 * @Title: setMoreText
	 * @param colorResid 文字颜色
	 * @param text 文字
	 * @param o 事件
	 */
	public void setMoreText(int colorResid, String text, View.OnClickListener o) {
		// setTextColor reads this int as a packed ARGB color, whatever the parameter name says.
		moreTv.setTextColor(colorResid);
		moreTv.setText(text);
		moreTv.setOnClickListener(o);
	}

	/**
	 * 设置标题栏右侧更多标签文字
	 * @Title: setMoreTvText
	 * @param text 文字
	 */
	public void setMoreTvText(String text) {
		moreTv.setText(text);
	}

	/**
	 * 设置标题文字颜色及文字
	 * @Title: setTitleColorAndText
	 * @param colorResid 颜色
	 * @param text 文字
	 */
	public void setTitleColorAndText(int colorResid, String text) {
		// As in setMoreText, the int is used as an ARGB color value.
		titleView.setTextColor(colorResid);
		titleView.setText(text);
	}

	/**
	 * 设置标题栏标签文字
	 * @Title: setTitleTVText
	 * @param text 文字
	 */
	public void setTitleTVText(String text) {
		titleView.setText(text);
	}

	public void addMoreView(View v) {
		// Views are appended in call order and build up over repeated calls. A view that already
		// has a parent makes addView throw IllegalStateException.
		moreLayout.addView(v);
	}

}
