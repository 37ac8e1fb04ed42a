/*
 * A progress indicator that inflates progress_view into itself and starts the rotate_center
 * animation on its image inside the constructor. It therefore spins from creation, with no call
 * needed from the host. Its one constructor takes an AttributeSet, so it is built from XML
 * layouts.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brabevel.doctor.R;

public class DoctorProgress extends FrameLayout {
	private Context context;
	private ImageView progressImage;

	public DoctorProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.progress_view, this);
		progressImage = (ImageView) findViewById(R.id.img_out);

		Animation anim = AnimationUtils.loadAnimation(this.context,
				R.anim.rotate_center);
		progressImage.startAnimation(anim);
	}
}
