/*
 * Starts the app process: it installs the crash handler, restores the saved user into
 * TempConstants.user, registers push handlers that turn a tapped notification's extras into an
 * activity launch, and configures the global image loader. onCreate runs these steps in that
 * order. The image loader is set up here once, and ImageLoader.getInstance() must be initialised
 * before any adapter calls displayImage on it.
 */
package com.brabevel.doctor;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.brabevel.doctor.bean.User;
import com.brabevel.doctor.constants.TempConstants;
import com.brabevel.doctor.ui.activity.ArticleWebViewActivity;
import com.brabevel.doctor.ui.activity.QuestionDetailActivity;
import com.brabevel.doctor.utils.CrashHandler;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.SharedPreferencesUtils;
import com.brabevel.doctor.utils.StringUtil;

import java.io.File;
import java.util.Map;

public class BrabeVelApplication extends Application{

	/**
	 * Push agent singleton on which the message handler and the notification click handler are
	 * registered.
	 */
	private PushAgent mPushAgent;
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Installed before the other steps so that it is already in place while they run.
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(this);
		
		// After this call TempConstants.user holds either the user parsed from preferences or a
		// fresh User.
		initUserInfo();
		
		initPush();
		
		initImageLoader(getApplicationContext());
	}
	
	private void initPush() {
	        mPushAgent = PushAgent.getInstance(this);
	        //通知进来
	        UmengMessageHandler messageHandler = new UmengMessageHandler(){
	                /**
	                 * 自定义通知栏样式的回调方法
	                 */
	                @Override
	                public Notification getNotification(Context context, UMessage msg) {
	                    Map<String, String> extra = msg.extra;
	                    LogUtils.e("通知：" + msg.extra);
	                    // Returns the library's default notification, so the notification style is
	                    // unchanged and only the extras are logged.
	                    return super.getNotification(context, msg);
	                }
	        };
	        mPushAgent.setMessageHandler(messageHandler);
	        
	        
	        //处理通知
	        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){   
	            @Override   
	            public void dealWithCustomAction(Context context, UMessage msg) {   
	            	LogUtils.e("处理通知啦");
	            	Map<String, String> extraData = msg.extra;
	            	String pushType = extraData.get(PUSHTYPE);
	            	String id = extraData.get(ID);
	            	String content = extraData.get(CONTENT);
	            	String type = extraData.get(TYPE);
	            	String extra = extraData.get(EXTRA);
	            	if(StringUtil.isNotEmpty(pushType)){
	            		// Integer.parseInt throws NumberFormatException unless the value is a
	            		// decimal int. The same holds for id, which is parsed only once type is
	            		// non-empty.
	            		int pushTyp = Integer.parseInt(pushType);
	            		if(pushTyp == 0){
		                	if(StringUtil.isNotEmpty(type)){
		                		int typ = Integer.parseInt(type);
		                		int pushId = Integer.parseInt(id);
		                		switch (typ) {
								case 1:
									Intent intent = QuestionDetailActivity.actionToView(getApplicationContext(), pushId);
									// Marks the launch as coming from a notification under the key
									// "is from push".
									intent.putExtra("is from push",true);
	    		            		// NEW_TASK is required because startActivity is called on the
	    		            		// Application context rather than an Activity. CLEAR_TOP
	    		            		// removes activities stacked above an existing instance of the
	    		            		// target.
	    		            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									break;
	
								default:
									break;
								}
		                	}
	            		}else{//处理其他推送
	            			LogUtils.e("其他");
	            			if(StringUtil.isNotEmpty(type)){
		                		int typ = Integer.parseInt(type);
		                		int pushId = Integer.parseInt(id);
		                		switch (typ) {
								case 1:
									// The content extra is passed to the article view along with
									// the id.
									Intent intent = ArticleWebViewActivity.actionToView(getApplicationContext(), content, pushId);
									intent.putExtra("is from push",true);
	    		            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									break;
								case 2:
									Intent quesIntent = QuestionDetailActivity.actionToView(getApplicationContext(), pushId);
									quesIntent.putExtra("is from push",true);
	    		            		quesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(quesIntent);
									break;
	
								default:
									break;
								}
		                	}
	            		}
	            		
	            	}
	            } 
	        };  
	        mPushAgent.setNotificationClickHandler(notificationClickHandler);
	    }
	
	
	/**
	 * Keys read from msg.extra by the click handler.
	 */
	private static final String PUSHTYPE = "pushType";
	private static final String ID = "id";
	private static final String CONTENT = "content";
	private static final String TYPE = "type";
	private static final String EXTRA = "extra";
	
	/**
	 * Reads the "user info" string preference. Non-empty text is parsed as JSON into a User; an
	 * empty value yields a new User.
	 */
	private void initUserInfo() {
		String userInfo = (String) SharedPreferencesUtils.getParam(this, "user info", "");
		if(StringUtil.isNotEmpty(userInfo)){
			TempConstants.user = JSONHelper.getObject(userInfo, User.class);
		}else{
			TempConstants.user = new User();
		}
		
	}

	/**
	 * Static so any context can call it. Images are cached on disk in the app's cache directory
	 * under MD5-named files. Loading runs at thread priority NORM_PRIORITY - 2 = 3. LIFO order
	 * loads the most recently requested image first. Only one size per image is kept in memory.
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getCacheDirectory(context);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.diskCache(new UnlimitedDiscCache(cacheDir)) // 自定义缓存路径
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();// 开始构建
	   // Sets up the process-wide ImageLoader singleton with this configuration.
	   ImageLoader.getInstance().init(config);// 全局初始化此配置
	}
}
