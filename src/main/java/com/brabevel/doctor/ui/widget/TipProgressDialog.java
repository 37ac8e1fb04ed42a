/*
 * Wraps one ProgressDialog with a custom theme and spinner that is not cancelled by a touch
 * outside it. Both show methods set the text, dismiss the dialog if it is showing and show it
 * again, so repeated calls reuse the same dialog.
 */
package com.brabevel.doctor.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.brabevel.doctor.R;

/**
 * 提示框
 *
 */
public class TipProgressDialog {
	
	/**
	 * 提示框
	 */
	private ProgressDialog  dialog;
	
	public TipProgressDialog(Context  context) {
		dialog = new ProgressDialog(context,R.style.MyProgressDialogTheme);
		dialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.gz_customed_progress));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * show message
	 * @param message 提示内容
	 */
	public void showMessage(String message){
		dialog.setMessage(message);
		// Dismissing before show means a call made while the dialog is already showing re-shows it
		// with the new message.
		dismissDialog();
		dialog.show();
	}
	
	public void showSubmitting(){
		 dialog.setMessage("正在提交...");
		 dismissDialog();
		 dialog.show();
	}
	/**
	 * 关闭提示框
	 */
	public void dismissDialog(){
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
