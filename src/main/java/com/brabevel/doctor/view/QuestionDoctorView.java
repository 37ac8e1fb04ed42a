/*
 * Builds a header card for one doctor from values passed to the constructor. It inflates the card
 * layout, loads the avatar URL into a round image view and fills four text fields. All work is
 * done once, at construction.
 */
package com.brabevel.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.CircleImageView;

public class QuestionDoctorView extends LinearLayout {
	private Context mContext;
	
	/**
	 * The display values are consumed immediately by initView. The view has no setters to change
	 * them later.
	 */
	public QuestionDoctorView(Context context,String img,String name,String docClass,String hospital,String office) {
		super(context);
		initView(img,name,docClass,hospital,office);
		this.mContext = context;
	}
	
	public QuestionDoctorView(Context context, AttributeSet attrs,String img,String name,String docClass,String hospital,String office) {
		super(context, attrs);
		initView(img,name,docClass,hospital,office);
		this.mContext = context;
	}


	/**
	 * Uses getContext() rather than mContext, because the constructors assign mContext only after
	 * this call returns.
	 */
	protected void initView(String img,String name,String docClass,String hospital,String office) {
		inflate(getContext(), R.layout.question_detail_top_item, this);
		
		CircleImageView imgView = (CircleImageView) findViewById(R.id.doctor_img);
		TextView name_tv = (TextView) findViewById(R.id.doctor_name);
		TextView class_tv = (TextView) findViewById(R.id.doctor_class);
		TextView hospital_tv = (TextView) findViewById(R.id.doctor_hospital);
		TextView office_tv = (TextView) findViewById(R.id.doctor_office);
		
		// One placeholder drawable covers loading, an empty URI and failure, so the avatar slot is
		// never blank. Images are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_ystx) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.icon_ystx) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.icon_ystx) // 设置图片加载或解码过程中发生错误显示的图片
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true).build();
		// The image loader fetches the image asynchronously and sets it on imgView when ready.
		ImageLoader.getInstance().displayImage(img, imgView,options);
		
		class_tv.setText(docClass);
		hospital_tv.setText(hospital);
		name_tv.setText(name);
		office_tv.setText(office);
	
	}

}
