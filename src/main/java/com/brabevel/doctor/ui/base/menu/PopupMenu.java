/*
 * Wraps a PositionPopupWindow around a layout chosen by the subclass and shows it below an anchor.
 * The constructor inflates getLayoutResId, configures the window and then calls setupContentView,
 * so both hooks run before any subclass constructor body or field initializer. Dismissal records a
 * timestamp that the show methods check, ignoring show requests within 200 ms of a dismiss unless
 * the window is touch-modal.
 */
package com.brabevel.doctor.ui.base.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.PositionPopupWindow;

/**
 * UI - 对PopupWindow的封装
 */
public class PopupMenu implements View.OnClickListener, PopupWindow.OnDismissListener {

	// PopupWindow
	public PositionPopupWindow popupWindow;

	/**
	 * 显示的Activity
	 */
	private Activity activity;

	private View contentView;

	/**
	 * 上次dismiss的时间，用于防止刚dismiss后又立即显示
	 */
	private long lastDismissTime = 0;

	/**
	 * dismiss回调
	 */
	public interface DismissCallback {
		public void onDismissed();
	}

	private DismissCallback dismissCallback;

	/**
	 * 
	 * @param context
	 * @param anchor
	 *            锚点View
	 */
	public PopupMenu(Context context, View anchor) {
		// The context must be an Activity or this cast throws.
		activity = (Activity) context;
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(getLayoutResId(), null, false);

		popupWindow = new PositionPopupWindow(context, contentView, anchor);
		popupWindow.setFullScreen(isFitWidth());

		// Translucent black backdrop shown behind the menu.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setUseBackground(true);
		popupWindow.setOutsideTouchable(true); // 点击外部隐藏
		popupWindow.setOnDismissListener(this);
		popupWindow.setFocusable(true); // 焦点
		popupWindow.setTouchable(true); // 可以点击

		// Runs after the window is configured, so subclass setup can find views in contentView and
		// use popupWindow.
		setupContentView(context, contentView);
		popupWindow.applyTouchModal(false);

		popupWindow.setAnimationStyle(R.style.popupWindow_VolumePanel);
	}

	protected int getLayoutResId() {
		return 0;
	}

	/**
	 * 装载内容
	 */
	protected void setupContentView(Context context, View contentView) {

		// Taps on the content view that no child handles dismiss the menu.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setDismissCallback(DismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	public void dismissAnimated() {
		if (!isDebouncing())
			popupWindow.showAtPosition(4);
	}

	public void showDropDown(View anchor) {
		if (!isDebouncing())
			popupWindow.showAsDropDown(anchor);
	}

	/**
	 * Example: a dismiss at 1000 ms followed by an anchor tap at 1150 ms is ignored, while one at
	 * 1250 ms shows the menu.
	 */
	private boolean isDebouncing() {
		return !popupWindow.touchModal
				&& System.currentTimeMillis() - lastDismissTime < 200;
	}

	/**
	 * 精确显示
	 */
	public void showAt(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void toggleDropDown(View anchor) {
		if (!isDebouncing()) {
			// A showing window is closed here only when touchModal is set; otherwise this call
			// leaves it open.
			if (popupWindow != null && popupWindow.isShowing()) {
				if (popupWindow.touchModal) {
					popupWindow.dismiss();
				}
			} else {
				popupWindow.showAsDropDown(anchor);
			}
		}
	}

	public void setAnimStyle(int animRes) {
		popupWindow.setAnimationStyle(animRes);
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	protected boolean isFitWidth() {
		return true;
	}

	/**
	 * Every click routed here dismisses; subclasses call super before their own handling.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
		dismiss();
	}

	@Override
	public void onDismiss() {
		if (dismissCallback != null) {
			// The time is updated only outside the debounce window, so a second dismiss within 200
			// ms does not extend it.
			if (!isDebouncing())
				lastDismissTime = System.currentTimeMillis();
			dismissCallback.onDismissed();
		} else {
			if (!isDebouncing())
				lastDismissTime = System.currentTimeMillis();
		}
	}

	protected boolean isCancelable() {
		return true;
	}
}
