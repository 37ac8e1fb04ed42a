/*
 * Loads audio files by URL into a disk cache and updates a row's progress bar and layout when each
 * one is ready. showAudio tags the views and pushes a request onto pendingStack, and processQueue
 * sends one request at a time to a background HandlerThread while recording it in loadingQueue.
 * The worker downloads or finds the cached file, then posts MSG_LOADED or MSG_ERROR to
 * resultHandler on the main thread. resultHandler pops the matching entry, updates the views if
 * they still show that URL, sets isReady and starts the next request. Because isReady allows only
 * one load in flight, loadingQueue's head is always the request the worker is handling.
 */
package com.brabevel.doctor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.bean.AudioRef;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

/**
 * 音频加载器
 */
public class AudioLoader {

    /**
     * 缓存目录名
     */
    public static final String AUDIO_DIR = "audio";

    /** 缓存最大不超过 20M */
    public static final int MAX_CACHE_SIZE = 20 * 1024 * 1024;

    /** 区块大小 */
    public static final int BUFFER_SIZE = 8 * 1024;

    public static final int RINGTONE_MODE = AudioManager.MODE_RINGTONE;

    /**
     * Created only on the main thread by getInstance, using the application context so no Activity
     * is kept alive.
     */
    public static AudioLoader instance;

    public BitmapDiskCache cache;

    private static Context appContext;

    private static JKApplication app;

    private static final int MSG_LOAD = 1;

    private static final int MSG_LOADED = 2;

    @SuppressWarnings("unused")
	private static final int MSG_QUIT = 3;
    private static final int MSG_ERROR=4;

    private Context context;

    /**
     * Waiting requests are taken last-in first-out, so the most recently requested row loads
     * first.
     */
    private Stack<AudioRef> pendingStack = new Stack<AudioRef>();

    private Queue<AudioRef> loadingQueue = new LinkedList<AudioRef>();

    /**
     * True when no load is in flight; processQueue sends a request only then, and resultHandler
     * sets it back after every result.
     */
    private boolean isReady = true;

    private Handler loaderHandler;

    /**
     * Created at field initialisation; because getInstance only constructs on the main thread,
     * this handler runs there.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch(msg.what) {
                case MSG_ERROR:
                	// The head is removed only when the error names its URL; an error for an empty
                	// URL from showAudio matches nothing and only lets the next request go.
                	if (loadingQueue.peek() != null && msg.obj != null
                	        && msg.obj.equals(loadingQueue.peek().url)) {
                	    loadingQueue.remove();
                	}
                	 break;
                case MSG_LOADED:
                	// Removes the head without comparing URLs, because only the in-flight request
                	// can produce MSG_LOADED.
                	AudioRef ref = loadingQueue.remove();

                    if (ref != null && ref.imageView != null) {
                        if (ref.imageView.getTag() != null && ref.url != null) {
                            // Views are updated only if the image view's tag is still this URL, so
                            // a row that was reused for another clip is left alone.
                            if (msg.obj instanceof String && msg.obj != null
                                && ref.url.equals((String) ref.imageView.getTag())) {
                            	ref.proBar.setVisibility(View.GONE);
                            	ref.layoutContent.setEnabled(true);
                            }
                        }
                    }
                    break;
                default:
                	break;
                }
            }
            isReady = true;

            if (loaderHandler != null) {
                processQueue();
            }
        }
    };

    private AudioLoader(Context context) {
        this.context = context;
        cache = BitmapDiskCache.open(context, BitmapDiskCache.getDiskCacheDir(context, AUDIO_DIR), MAX_CACHE_SIZE);
    }

    /**
     * Each call must come from the main thread, or it throws.
     */
    public static AudioLoader getInstance(Context context) {
       appContext=context;
    	if (Looper.myLooper() == Looper.getMainLooper()) {
            if (app == null) {
                app = (JKApplication) context.getApplicationContext();
            }
            if (instance == null) {
                instance = new AudioLoader(app);
            }
            return instance;
        } else {
            throw new RuntimeException("Cannot instantiate outside UI thread.");
        }
    }

    /** 音频显示入口 */ 
    public void showAudio(LinearLayout layoutContent,ImageView imageView, ProgressBar proBar,String url) {
        if (layoutContent==null) return;
        // A view already tagged with this URL is left alone.
        if(imageView.getTag() != null && imageView.getTag().toString().equals(url)) return;
        if (url == null || url.equals("")) {
			Message msg = resultHandler.obtainMessage(MSG_ERROR, "");
			resultHandler.sendMessage(msg);
            return;
        }
        imageView.setTag(url);
        layoutContent.setTag(url+"layout");
        proBar.setTag(url+"bar");
        layoutContent.setEnabled(false);
        String cacheKey = getCachePath(url);
        if (cacheKey == null)return;
        // Tags and disabling are set before queueing so the row stays disabled until resultHandler
        // sees the load finish.
        enqueue(new AudioRef(layoutContent, imageView, url, cacheKey, proBar));
    }

    /** 加入到加载队列 */
    public void enqueue(AudioRef ref) {
        // Drops any earlier pending request for the same image view, so only its latest URL is
        // loaded.
        for (Iterator<AudioRef> it = pendingStack.iterator(); it.hasNext();) {
            if (it.next().imageView == ref.imageView) {
                it.remove();
            }
        }
        pendingStack.push(ref);
        processQueue();
    }

    /** 异步队列处理 */
    private void processQueue() {
        // The worker thread is started lazily on first use and then reused for all later loads.
        if (loaderHandler == null) {
            HandlerThread loaderThread = new HandlerThread("audio_loader");
            loaderThread.start();
            loaderHandler = new LoaderHandler(loaderThread.getLooper());
        }
        if (isReady) {
            if (pendingStack.size() > 0) {
                AudioRef ref = pendingStack.pop();
                Message msg = loaderHandler.obtainMessage(MSG_LOAD, ref);
                loaderHandler.sendMessage(msg);
                isReady = false;
                loadingQueue.add(ref);
            }
        }
    }

    /**
     * Runs on the worker thread. A cache miss streams the response into the cache file and posts
     * MSG_LOADED with the URL, or MSG_ERROR with the URL on any exception. A cache hit posts
     * MSG_LOADED with an empty string.
     */
    private File downloadAudio(String imageUrl) {
        File cachedFile = new File(cache.getFilePath(imageUrl));
        // 判断本地是否存在
        if (!cache.contains(imageUrl)) {
            HttpURLConnection conn = null;
            BufferedOutputStream out = null;
            int contentLength = 0;
            
            try {
                conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                conn.setReadTimeout(10 * 1000);
                conn.setConnectTimeout(10 * 1000);
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
                out = new BufferedOutputStream(new FileOutputStream(cachedFile));
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                	contentLength=conn.getContentLength();
                }
                byte[] buffer = new byte[4096];
				int length = 0;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
               
                 // Marks the file as just written once the copy completes.
                 cachedFile.setLastModified(System.currentTimeMillis());
                 Message msg = resultHandler.obtainMessage(MSG_LOADED, imageUrl);
 				 resultHandler.sendMessage(msg);

			} catch (IOException  e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				Message msg = resultHandler.obtainMessage(MSG_ERROR, imageUrl);
				resultHandler.sendMessage(msg);
				

			}catch (Exception e) {
				//请求异常
				Message msg = resultHandler.obtainMessage(MSG_ERROR, imageUrl);
				resultHandler.sendMessage(msg);
			}
            finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (out != null) {
                    try {
						out.flush();
						out.close();
					} catch (IOException e) {
						com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					}
                }
            }
            long length = cachedFile.length();
            if (contentLength != length) {

            }
        } else {
            Message msg = resultHandler.obtainMessage(MSG_LOADED, "");
            resultHandler.sendMessage(msg);
        }
        return cachedFile;
    }

    class LoaderHandler extends Handler {

        public LoaderHandler(Looper looper) {
            super(looper);
        }

        @SuppressLint("NewApi")
		@Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch(msg.what) {
                case MSG_LOAD:
                    if (msg.obj != null && msg.obj instanceof AudioRef) {
                        String url = ((AudioRef) msg.obj).url;
                        if (url != null) {
                            // Cached files skip downloadAudio entirely but still post MSG_LOADED
                            // so the queue moves on.
                            if (cache.contains(url)) {
                                Message m = resultHandler.obtainMessage(MSG_LOADED, "");
                                resultHandler.sendMessage(m);
                                return;
                            }
                            downloadAudio(url);
                        }
                    }
                    break;
                case MSG_QUIT:
                    Looper.myLooper().quit();
                    break;
                default:
                    break;
                }
            }
        }
    }

    public String getCachePath(String url) {
        StringBuilder result = new StringBuilder();
        result.append(BitmapDiskCache.getDiskCacheDir(context, AUDIO_DIR)).append('/');
        try {
            result.append("cache_" + URLEncoder.encode(url.replace("*", ""), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        	com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return result.toString();
    }
    
    /**
     * Sets the device-wide audio mode, for example RINGTONE_MODE.
     */
    public static void setAudioMode(Context context,int mode){
    	
    	AudioManager mAudioManager = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE));
    	mAudioManager.setMode(mode);	
    	
    	
    }

}
