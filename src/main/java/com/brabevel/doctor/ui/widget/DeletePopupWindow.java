/*
 * Shows a small popup with a delete button as soon as it is constructed, placed near an anchor
 * view. A tap on that button is reported through OnDeleteListener before the popup closes itself.
 * Because the constructor already shows the popup, the listener has to be set right after
 * construction; until then a tap on the button does nothing.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.DensityUtils;

public class DeletePopupWindow extends PopupWindow{
	private Context context;
	private View anchorView;
	private OnDeleteListener listener;
	
	public DeletePopupWindow(Context context, View anchorView) {
		super();
		this.context = context;
		this.anchorView = anchorView;
		
		this.initView();
	}


	private void initView(){
		View v = LayoutInflater.from(context).inflate(R.layout.delete_dialog, null);
		Button delete_btn = (Button) v.findViewById(R.id.delete_btn);
		// The popup is dismissed only when a listener is set; with no listener the tap is ignored
		// and the popup stays open.
		delete_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onConfirm();
					dismiss();
				}
			}
		});
		setContentView(v);
		setFocusable(true);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.delete_background));
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		// The horizontal offset is half the anchor's screen x, and the vertical offset is 20dp,
		// converted to pixels by DensityUtils, above the anchor's top edge.
		showAtLocation(anchorView, Gravity.TOP, location[0]/2, location[1] - DensityUtils.dpToPx(20.0F, context));
	}
	
	public void setOnDeleteListener(OnDeleteListener listener){
		this.listener = listener;
	}
	
	public interface OnDeleteListener{
		void onConfirm();
	}
	
}
