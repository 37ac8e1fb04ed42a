package com.brabevel.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ImageInfo;

import java.util.LinkedList;

public class AddImageAdapter extends BaseAdapter {

	/**
	 * The caller's list, kept by reference and changed in place by add. add does not call
	 * notifyDataSetChanged itself.
	 */
	private LinkedList<ImageInfo> mList;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	
	public AddImageAdapter(Context mContext, LinkedList<ImageInfo> list){
		mList = list;
		inflater = LayoutInflater.from(mContext);
		// The loading placeholder is used for loading, empty and failed images. Bitmaps are cached
		// in memory but not on disk, and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_lv_loading)
		.showImageForEmptyUri(R.drawable.bg_lv_loading)
		.showImageOnFail(R.drawable.bg_lv_loading)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.build();
	}

	/**
	 * Does nothing on a null or empty list. Example: [null, p] becomes [null, p, img]. The first entry
	 * is dropped, the new image is appended, and a null is put at the front.
	 */
	public void add(ImageInfo imageInfo) {
		if(mList != null && mList.size() > 0){
			mList.removeFirst(); 
			mList.add(imageInfo);
			mList.addFirst(null);
		}
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ask_image_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.ask_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ImageInfo imageInfo = mList.get(position);
		final ImageView imageView = holder.iv;
		new ImageSize(100, 100);
		String imagePath = "";
		if(imageInfo != null){
			String moiblePath = imageInfo.getMoiblePath();
			if(TextUtils.isEmpty(moiblePath)){
				moiblePath = " ";
			}
			imagePath = "file://" + moiblePath;
		}else{
			imagePath = "file://";
		}
		// Records which URI this view currently wants, to be compared when loading completes.
		imageView.setTag(imagePath);
		
		ImageLoader.getInstance().displayImage(imagePath, imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				Object tag = imageView.getTag();
				if(imageInfo != null){
					// Sets the bitmap only if the view still holds this same URI. A recycled view
					// that has moved to another position keeps its own image.
					if(tag != null && tag.equals(imageUri)){
						if(!tag.equals("file://")){
							imageView.setImageBitmap(loadedImage);
						}
					}
				}
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				if(imageUri.equals("file://")) imageView.setImageResource(R.drawable.btn_plus_pic);
			}
		});
		
		// Stores the entry on the row view under R.string.key_tag; it is null for the add slot.
		convertView.setTag(R.string.key_tag, imageInfo);
		return convertView;
	}

	
	private class ViewHolder {
		private ImageView iv;
	}
}
