/*
 * Started service that downloads a file from the intent's "URL" extra into CommonUtils.apkFile
 * under an ongoing notification. onStartCommand prepares the target file and, if
 * CommonUtils.canDownload allows, shows the notification and starts a worker thread. The thread
 * runs downloadFile and posts progress, success or failure codes to a DownloadHandler bound to
 * this service. installApk opens the finished file as a package archive.
 */
package com.brabevel.doctor.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.CommonUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {

	NotificationManager notificationManager;
	Notification 		notification;
	PendingIntent		pendingIntent;
	RemoteViews			remoteViews;
	private static final int TIMEOUT_MS = 10000;

	private static final int NOTIFICATION_ID = 0;
	/**
	 * Message.what codes for the handler; MSG_FAILED equals 0, the default what of a new Message.
	 */
	private static final int MSG_PROGRESS = 2;
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAILED = 0;
	
	/**
	 * 下载进度。Handler的一种实现方式
	 */
	private final Handler  handler  = new DownloadHandler(this);
	
	private String url;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent,int flags,int startId){ 
		// The system can redeliver a null intent when restarting the service; with no URL there is
		// nothing to do.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		String appName = getString(R.string.app_name);
        // Must run before the download thread, which writes to CommonUtils.apkFile.
        CommonUtils.initApkFile(appName);
        url = intent.getStringExtra("URL");
        if (CommonUtils.canDownload) {
			showNotification();
			startDownload();
		} else {
			stopSelf();
		}
        return super.onStartCommand(intent, flags, startId) ;
    }

	/**
	 * 显示通知
	 */
	public void showNotification()
	{       
		notification = new Notification(R.mipmap.ic_launcher, "开始下载", System.currentTimeMillis());        
		// Marks the notification ongoing so the user cannot clear it while downloading.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		remoteViews= new RemoteViews(getPackageName(), R.layout.download_layout); //自定义布局   
		notification.contentView = remoteViews;    
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);        
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	private class DownloadThread extends Thread {
	    @Override
	    public void run() {
	    	Message msg = new Message();
	    	try {
		        long downloadSize = downloadFile(url, CommonUtils.apkFile.toString());
		        // A zero-byte download sends no message at all, neither success nor failure.
		        if (downloadSize > 0) {
		    		msg.what = MSG_SUCCESS;
		        	handler.sendMessage(msg);
		        }
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    		msg.what = MSG_FAILED;
	        	handler.sendMessage(msg);
	    	}
	    }
	}
	
	public void startDownload(){
    	DownloadThread thread = new DownloadThread();
		thread.start();
    }
	
    public long downloadFile(String urlStr, String path) throws Exception {
    	int downloadSize = 0;
		URL url = new URL(urlStr);
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

		urlConnection.setConnectTimeout(TIMEOUT_MS);
		urlConnection.setReadTimeout(TIMEOUT_MS);
		
		// Content length is -1 when the server does not send it; the progress math below then goes
		// negative and no progress is posted.
		int totalSize = urlConnection.getContentLength();

		// Only 404 is checked here; other error statuses throw from getInputStream, which the
		// thread reports as MSG_FAILED.
		if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			throw new Exception("fail!");
		}
		InputStream inputStream = urlConnection.getInputStream();
		OutputStream fileOutputStream = new FileOutputStream(path, false);// 创建文件输出流
		Message msg = null;

		// 定义byte数组用于缓存
		byte[] buffer = new byte[1024];
		int size = 0;
		int nowProgress = 0;
		int oldProgress = 0;
		// 从输入流写入byte数组
		while ((size = inputStream.read(buffer)) != -1) {
			// 写入文件输出流
			fileOutputStream.write(buffer, 0, size);
			downloadSize += size;
			// 以下是计算进度
			nowProgress = (int) ((double) downloadSize / totalSize * 100);
			// 从Handler获取Message
			msg = handler.obtainMessage();
			// Message类的属性what赋值
			msg.what = MSG_PROGRESS;
			// 属性arg1赋值
			msg.arg1 = nowProgress;
			// 进度至少增加1%时才发送
			if (nowProgress >= oldProgress + 1) {
				// Example: with totalSize 200000, after 2048 bytes progress is (int)(2048 / 200000
				// * 100) = 1, which is at least 0 + 1, so it is sent and becomes the new baseline.
				handler.sendMessage(msg);
				oldProgress = nowProgress;
			}
		}
		// 读完之后关闭close
		if (urlConnection != null) {
			urlConnection.disconnect();
		}
		inputStream.close();
		fileOutputStream.close();
		// The int byte count is widened to long; the thread treats any positive value as success.
		return downloadSize;
	}
    
    final void installApk() {
    	Uri uri = Uri.fromFile(CommonUtils.apkFile);  
        Intent intent = new Intent(Intent.ACTION_VIEW);  
        // A Service has no activity task, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri , "application/vnd.android.package-archive");  
        startActivity(intent);
    } 
}
