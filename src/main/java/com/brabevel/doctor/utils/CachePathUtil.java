/*
 * Resolves cache locations: the external cache when external storage is mounted, otherwise the
 * internal cache. getImageCacheDir builds an "image" folder under that path and creates it when
 * needed.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CachePathUtil {

	/**
	 * 获取应用缓存路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getCacheDir(Context context) {
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		String fileDir = null;
		if (sdCardExist) {
			fileDir = context.getExternalCacheDir().getAbsolutePath();
		} else {// 如果SD卡不存在或无法使用，则使用内部存储路径
			fileDir = context.getCacheDir().getAbsolutePath();
		}
		return fileDir;

	}
	
	/**
	 * 
	* @Title: getImageCacheDir
	* @param  context
	* @return 图片缓存路径
	 */
	public static String getImageCacheDir(Context context){
		File file = new File(getCacheDir(context), "image");
		// mkdirs also creates missing parents; an existing folder is reused as is.
		if(!file.exists()){
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
}
