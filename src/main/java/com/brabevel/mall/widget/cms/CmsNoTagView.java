/*
 * Shows a fixed block whose subscribe text opens OrderActivity; it takes no data, so binding
 * leaves it unchanged.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.OrderActivity;

public class CmsNoTagView extends CmsBaseLinearLayout{
	private TextView subscribeView;

	public CmsNoTagView(Context context) {
		super(context);
	}
	public CmsNoTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CmsNoTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.cms_no_tag_view;
	}

	/**
	 * Data passed in is ignored; the block looks the same whatever it is bound with.
	 */
	@Override
	public void bindData(Object data) {
		
	}

	@Override
	public void initViews() {
		subscribeView = (TextView) contentView.findViewById(R.id.subscribe);
		// Each tap starts a new OrderActivity from this view's context.
		subscribeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, OrderActivity.class));
			}
		});
	}

	@Override
	public void initData() {
		
	}
}
