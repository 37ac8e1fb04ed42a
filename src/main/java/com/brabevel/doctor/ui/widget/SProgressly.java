/*
 * A page-level loading overlay with three panels that share one container: a full-screen spinner
 * with text, a small window spinner with text, and an error panel with an optional retry button.
 * Each show method makes the container visible and switches the panels; the hide methods hide the
 * container again. Loading messages are remembered so that a retry click can redisplay the last
 * one. A retry click first shows window loading when the view was built with retry set to true,
 * then calls the OnRefreshListener the caller set with setOnRefreshListener.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

/**
 * 页面数据加载
 */
public class SProgressly extends LinearLayout implements View.OnClickListener{

	private Context context;
	
	/**
	 * 全屏加载进度
	 */
	private ProgressWheel loadingWheel;
	
	/**
	 * 加载数据
	 */
	private ProgressWheel windowWheel;
	
	/**
	 * 页面加载layout
	 */
	private LinearLayout fullScreenLayout;
	
	/**
	 * 小框加载layout
	 */
	private RelativeLayout windowLayout;
	
	/**
	 * 加载总layout
	 */
	private RelativeLayout progressLayout;
	
	/**
	 * 加载错误layout
	 */
	private LinearLayout errorLayout;
	
	/**
	 * 重新加载
	 */
	private Button refreshButton;
	
	private TextView errorText;
	
	/**
	 * 页面加载内容
	 */
	private TextView fullScreenText;
	
	/**
	 * 小框加载内容
	 */
	private TextView windowText;
	
	/**
	 * Holds the last text passed to showFullScreenLoading or showWindowLoading. showError does not
	 * change it, so a retry shows the message from the load that failed.
	 */
	private String message; 
	
	private OnRefreshListener refreshListener;
	
	public void setOnRefreshListener(OnRefreshListener listener){
		this.refreshListener = listener;
	}
	
	/**
	 * 如果加载失败是否当前则在加载。
	 */
	private boolean retryOnClick;
	
	public SProgressly(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public SProgressly(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	/**
	 * Only this constructor sets retryOnClick; the other two leave it false, so with them a retry
	 * click goes straight to the listener.
	 */
	public SProgressly(Context context,boolean  retry) {
		super(context);
		this.context = context;
		retryOnClick = retry;
		initViews();
	}
	/**
	 *渲染视图 
	 */
	public void initViews(){
		LayoutInflater layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.gz_sprogress_linely, this);
		loadingWheel = (ProgressWheel)findViewById(R.id.full_screen_loading_progress);
		windowWheel = (ProgressWheel)findViewById(R.id.window_loading_progress);
		progressLayout = (RelativeLayout)findViewById(R.id.progress_linely);
		fullScreenLayout = (LinearLayout)findViewById(R.id.full_screen_loading_progress_layout);
		windowLayout = (RelativeLayout)findViewById(R.id.window_loading_layout);
		errorLayout = (LinearLayout)findViewById(R.id.loading_error_layout);
		errorText = (TextView)findViewById(R.id.error_tv);
		refreshButton = (Button)findViewById(R.id.refresh_btn); 
		fullScreenText = (TextView)findViewById(R.id.full_screen_loading_tv);
		windowText = (TextView)findViewById(R.id.window_loading_tv);
		refreshButton.setOnClickListener(this);
	}
	/**
	 * 显示全屏加载
	 * @param message 加载信息
	 */
	public void showFullScreenLoading(String message){
		this.message = message;
		progressLayout.setVisibility(View.VISIBLE);
		fullScreenLayout.setVisibility(View.VISIBLE);
		windowLayout.setVisibility(View.GONE);
		fullScreenText.setText(message);
		// The error panel is hidden here so that a load started after showError replaces it.
		errorLayout.setVisibility(View.GONE);
	}
	/**
	 * 关闭加载
	 */
	public void hideLoading(){
		// Leaves the window panel's own visibility as it is; it is hidden only because the
		// container is gone, and the next show call sets it explicitly.
		progressLayout.setVisibility(View.GONE);
		fullScreenLayout.setVisibility(View.GONE);
	}
	public void showWindowLoading(String message){
		this.message = message;
		progressLayout.setVisibility(View.VISIBLE);
		fullScreenLayout.setVisibility(View.GONE);
		windowLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		windowText.setText(message);
	}
	/**
	 * 显示错误
	 * @param message 错误内容
	 * @param  retry 重新加载
	 */
	public void showError(String message,boolean retry){
		// The error panel shares the container with the spinners, so the container is made visible
		// and both spinner panels are hidden.
		progressLayout.setVisibility(View.VISIBLE);
		fullScreenLayout.setVisibility(View.GONE);
		windowLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		errorText.setText(message);
		if(retry){
			refreshButton.setVisibility(View.VISIBLE);
		}else {
			refreshButton.setVisibility(View.GONE);
		}
	}
	public void hideWindowLoading(){
		progressLayout.setVisibility(View.GONE);
		windowLayout.setVisibility(View.GONE);
	}
	/**
	 * Only the full-screen wheel is styled here; windowWheel keeps its own settings.
	 */
	public void setProgressColor(int color){
		loadingWheel.setBarColor(color);
	}
	public void setBarStyle(int color,int width){
		loadingWheel.setBarColor(color);
		loadingWheel.setBarWidth(width);
	}
	
	public void setErrorText(String text){
		errorText.setText(text);
	}

	@Override
	public void onClick(View v) {
		// With retry enabled, the window spinner with the saved message replaces the error panel
		// before onRefresh runs.
		if(retryOnClick){
			showWindowLoading(message);
		}
		refreshListener.onRefresh();
		
	}
	
	public interface OnRefreshListener{
		void onRefresh();
		
	}
}
