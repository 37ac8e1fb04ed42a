/*
 * A bottom-style dialog offering album, camera or cancel, which starts an activity for a result
 * from either a host Activity or a Fragment. The constructor inflates the buttons and builds a
 * temp file path for camera shots under the image cache directory. setup must be called first to
 * give the host and the current image count. Each button press, except the unavailable-card case,
 * ends by closing the dialog.
 */
package com.brabevel.doctor.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.PictureChooserActivity;
import com.brabevel.doctor.utils.CachePathUtil;
import com.brabevel.doctor.utils.FileUtil;
import com.brabevel.doctor.utils.ToastUtils;

import java.io.File;

public class PictureChooserDialog extends Dialog implements View.OnClickListener {
	private Activity mActivity;
	private Fragment mFragment;
	private int imageListSize;
	/**
	 * These paths are static, so every new dialog overwrites them for all code that reads
	 * PictureChooserDialog.
	 */
	public static String dirPath;
	public static String cameraTempPath; // 存放摄影机拍下来的图片的位置及名称

	public PictureChooserDialog(Context context) {
		super(context, R.style.get_picture_activity_dialog);
		setContentView(R.layout.picture_chooser_dialog);
		findViewById(R.id.btn_album).setOnClickListener(this);
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		dirPath = CachePathUtil.getImageCacheDir(context);
		cameraTempPath = dirPath + "camera_temp.jpg";
	}

	/**
	 * If both setup overloads have been called, the Activity is used first in onClick.
	 */
	public void setup(Activity activity, int imageListSize) {
		this.mActivity = activity;
		this.imageListSize = imageListSize;
	}
	public void setup(Fragment fragment, int imageListSize) {
		this.mFragment = fragment;
		this.imageListSize = imageListSize;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_album: {
			if (!FileUtil.isSDCardReady()) {
				Toast.makeText(getContext(), "内存卡不可用，请检查内存卡",
						Toast.LENGTH_SHORT).show();
				// Returning here skips the dismiss at the end, so the dialog stays open after this
				// warning.
				return;
			}
			Intent getLocalImage = new Intent(getContext(),
					PictureChooserActivity.class);
			// SELECT_NUM is the image count minus one, floored at 0: sizes 0 and 1 give 0, and 5
			// gives 4.
			if (imageListSize <= 1) {
				getLocalImage.putExtra("SELECT_NUM", 0);
			} else {
				getLocalImage.putExtra("SELECT_NUM", imageListSize - 1);
			}
			if (mActivity != null) {
				mActivity.startActivityForResult(getLocalImage, 12);
			} else if (mFragment != null && mFragment.isAdded()) {
				// The request goes through the Fragment's host Activity, so request code 12
				// arrives in that Activity's onActivityResult.
				mFragment.getActivity().startActivityForResult(getLocalImage, 12);
			}
		}
			break;
		case R.id.btn_camera: {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// 判断是否挂载了SD卡
			String storageState = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(storageState)) {
				// EXTRA_OUTPUT makes the camera write its full-size image to cameraTempPath
				// instead of returning a thumbnail.
				Uri uri = Uri.fromFile(new File(cameraTempPath));
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				if (mActivity != null) {
					// Request code 11 is used for the camera and 12 for the album, so a result
					// handler can tell them apart.
					mActivity.startActivityForResult(getImageByCamera, 11);
				} else if (mFragment != null && mFragment.isAdded()) {
					mFragment.getActivity().startActivityForResult(getImageByCamera, 11);
				}
			} else {
				ToastUtils.show(this.getContext(), "没有检测到SD卡");
			}
		}
			break;
		case R.id.btn_cancel:
			break;
		}

		// Reached after the camera attempt, album launch or cancel, so the dialog closes in each
		// of these cases.
		if (isShowing()) {
			dismiss();
		}
	}
}
