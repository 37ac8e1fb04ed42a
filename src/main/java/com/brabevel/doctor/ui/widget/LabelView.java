/*
 * Wraps one LabelBean in a FrameLayout that inflates a label-button layout into itself and shows
 * tag_name on textButton. textButton and deleteButton are public so callers can attach click
 * handling and toggle the delete button.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.LabelBean;

public class LabelView extends FrameLayout{

	public Button textButton;
	
	public Button deleteButton;
	
	private Context context;
	
	private LabelBean label;
	
	public LabelView(Context context,LabelBean label) {
		super(context);
		this.context = context;
		this.label = label;
		this.initView();
	}
	
	
	public void initView(){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gz_label_button, this);
		this.textButton = (Button) this.findViewById(R.id.text_button);
		this.textButton.setText(label.tag_name);
		this.deleteButton = (Button) this.findViewById(R.id.delete_button);
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden delete button takes no space in the label.
	 */
	public void setDeleteVisibale(boolean isVisibale){
		if(isVisibale){
			deleteButton.setVisibility(View.VISIBLE);
		}else{
			deleteButton.setVisibility(View.GONE);
		}
	}


	public LabelBean getLabel() {
		return label;
	}


	/**
	 * Only replaces the stored bean; the text on textButton is set once in initView and is not
	 * refreshed here.
	 */
	public void setLabel(LabelBean label) {
		this.label = label;
	}
	
	
	
}
