/*
 * Runs a Weibo OAuth2 login inside a WebView and returns the Weibo screen name and user id to the
 * caller as activity result extras. The authorize page loads first, and QuestionWebViewClient
 * watches for the redirect URL to pull out the authorization code. SinaTask then posts the code to
 * the token endpoint on a background thread, and httpPost hands the response to the main-thread
 * handler. The handler parses and stores the access token and calls optSinaUserInfo, which fetches
 * the user profile and finishes the activity. The dialog field is shared by every step: shown
 * while pages load and dismissed on each success or failure.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;
import com.brabevel.doctor.R;
import com.brabevel.doctor.constants.SinaTools;
import com.brabevel.doctor.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaLoginActivity extends Activity {
	private WebView authView;
	
	private TextView titleText;
	private ProgressDialog dialog;
	
	private static final String TAG = "SinaLoginActivity";
	private String sinaName;
	private String sinaUid;
	public static final String INTENT_SINANAME = "sinaName";
	public static final String INTENT_SINAUID = "sinaUid"; 
	/**
	 * Read from the "notlogin" intent extra in onCreate, false when the caller does not set it.
	 */
	boolean notlogin = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_login);
		dialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在加载...");
		// Cancelling the spinner, for example with back while it is shown, closes the whole login
		// screen rather than only the dialog.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				SinaLoginActivity.this.finish();
				dialog.dismiss();
				
				ToastUtils.show(SinaLoginActivity.this, "取消认证");
				
			}
		});
		notlogin = getIntent().getBooleanExtra("notlogin", false);
		initView();
		Log.i(TAG, "微博登录");
	}
	/**
	 * The redirect_uri here must match the prefix that shouldOverrideUrlLoading checks for, or the
	 * code will never be captured.
	 */
	public static String getAuthUri() {
		StringBuilder uri = new StringBuilder("https://api.weibo.com/oauth2/authorize");
		uri.append("?client_id=").append("YOUR_WEIBO_APP_KEY")
				.append("&redirect_uri=").append("http://login.example/interfaces/userAuthSuccess/joint/Sina")
				.append("&display=mobile");
		return uri.toString();
	}
	/**
	 * The client is attached before loadUrl so that the very first redirect already passes through
	 * QuestionWebViewClient; JavaScript is enabled for the login page.
	 */
	private void initView(){
		 authView = (WebView)findViewById(R.id.question_webview);
		 
		 WebSettings ws = authView.getSettings();
			ws.setUseWideViewPort(true);
			authView.setWebViewClient(new QuestionWebViewClient());

			ws.setJavaScriptEnabled(true);
		 authView.loadUrl(getAuthUri());
		
	}
	/**
	 * Gives no result to its caller; every outcome goes to handler as a message: what 0 with the
	 * body string in obj, or what -1 for a non-200 status. Exceptions propagate to SinaTask, which
	 * turns them into -1.
	 */
	public void httpPost(String urlPath,ArrayList<BasicNameValuePair> param) throws Exception{
		 
		    HttpClient client = new DefaultHttpClient();
		    HttpPost post = new HttpPost(urlPath); //要提交的地址
		    HttpEntity entity = new UrlEncodedFormEntity(param);
		    post.setEntity(entity);
		    
		    HttpResponse response =  client.execute(post); 
		     if (response.getStatusLine().getStatusCode() != 200){
		        handler.sendEmptyMessage(-1);
		     } else {
		        InputStream is = response.getEntity().getContent();
		        String result = inStream2String(is);
		        Message msg = new Message();
		        if (result != null) {
					msg.what = 0;
					msg.obj = result;
				} else {
					msg.what = -1;
				}
		        handler.sendMessage(msg);
		        
		
		        
		    
		     }
		
		
	}
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper, and
	 * messages sent from SinaTask's background thread are handled there, where dialog and toasts
	 * may be touched.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == -1) {
				dialog.dismiss();
				ToastUtils.show(SinaLoginActivity.this, "认证失败");
				return;
			}
			if(msg.what == 0){
				if (msg.obj != null) {
					String json = (String) msg.obj;
					try {
						JSONObject js = new JSONObject(json);
						String accseToken = js.getString("access_token");
						// expires_in is read as a number and turned into a string, because that is
						// the form the token constructor takes; for 157679999 it becomes
						// "157679999".
						String expiresIn = js.getLong("expires_in")+"";
						String uid = js.getString("uid");
						Oauth2AccessToken accessToken = new Oauth2AccessToken(accseToken, expiresIn);
						// The token is saved and the profile fetched only when the session is
						// valid; otherwise the dialog stays open and nothing else happens.
						if(accessToken.isSessionValid()){
			            	SinaTools.keepAccessToken(SinaLoginActivity.this, accessToken);//保存accseToken
							optSinaUserInfo(accessToken, uid);
			            }
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		};
	};
	
	 /**
	  * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with
	  * the platform default charset.
	  */
	 private String inStream2String(InputStream is) throws IOException {
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    byte[] buf = new byte[1024];
		    int len = 0;
		    while ((len = is.read(buf)) != -1) {
		        baos.write(buf, 0, len);
		    }        
		    return new String(baos.toByteArray());
		}
	/**
	 * Calls users/show with the stored token and the uid from the token response. Every failure
	 * callback only logs and dismisses the dialog, leaving the user on this screen.
	 */
	private void optSinaUserInfo(Oauth2AccessToken accessToken,String uid){
		WeiboParameters params = new WeiboParameters();
		params.add("access_token", accessToken.getToken());
		params.add("uid", uid);
		AsyncWeiboRunner.request("https://api.weibo.com/2/users/show.json", params, "GET",
				new RequestListener() {

					public void onIOException(IOException e) {
						Log.i(TAG, "onIOException:" + e.getMessage());
						dialog.dismiss();
					}

					public void onError(WeiboException e) {
						Log.i(TAG, "onError:" + e.getMessage());
						dialog.dismiss();
					}

					public void onComplete4binary(ByteArrayOutputStream responseOS) {
						Log.i(TAG, "onComplete4binary");
						dialog.dismiss();
					}

					public void onComplete(String response) {
						dialog.dismiss();
						try {
							JSONObject returnData = new JSONObject(response);
							sinaName = returnData.getString("screen_name");
							sinaUid = returnData.getString("id");
							
							
							if(!notlogin){
								
							}
								// Runs whatever notlogin is: the caller always receives RESULT_OK
								// with both extras before the activity finishes.
								Intent intent = new Intent();
								intent.putExtra(INTENT_SINANAME, sinaName);
								intent.putExtra(INTENT_SINAUID, sinaUid);
								setResult(RESULT_OK, intent);
								finish();//关闭此页面
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * super finishes the activity first; the dialog is dismissed afterwards so it does not outlive
	 * the window.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dialog.dismiss();
		ToastUtils.show(SinaLoginActivity.this, "取消认证");
	}
	 /**
	  * Wraps httpPost so the blocking token request runs off the main thread; its String result is
	  * always null because the outcome travels through handler.
	  */
	 private class SinaTask extends AsyncTask<String, Integer, String>{
			
			private ArrayList<BasicNameValuePair> param;

			public SinaTask(ArrayList<BasicNameValuePair> params){
				this.param = params; 
			}
			
			@Override 
			protected String doInBackground(String... params) {
				try {
					httpPost("https://api.weibo.com/oauth2/access_token", param);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
				
				
				return null;
			}


		}
	 
	 
	 WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleText.setText(title);

			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

			}
		};
		/**
		 * Set to true once the redirect is caught, so that onPageFinished stops dismissing the
		 * spinner while the token exchange is still running.
		 */
		boolean shouldOverrideUrlLoading = false;
		class QuestionWebViewClient extends WebViewClient {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				if (!shouldOverrideUrlLoading) {

					shouldOverrideUrlLoading = false;
					dialog.dismiss();
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				try {
					dialog.dismiss();// 加载失败
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			/**
			 * Each new page load, including the redirects inside the login flow, shows the spinner
			 * again.
			 */
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean ls = false;
				if (url.contains("http://login.example/interfaces/userAuthSuccess/joint/Sina")) {

					shouldOverrideUrlLoading = true;
					try {
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Takes everything after the first "=": for "...Sina?code=abc" the code is
					// "abc". A URL with no "=" gives index -1, and the whole URL is used.
					String code = url.substring(url.indexOf("=") + 1);
					ArrayList<BasicNameValuePair> params = SinaTools.getTokenParams(code);
					new SinaTask(params).execute("");
					view.stopLoading();
				} else {

					ls = super.shouldOverrideUrlLoading(view, url);
				}
				// Returns false even after interception; the earlier stopLoading call is what
				// halts the redirect page.
				return ls;
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error aborts the load instead of proceeding, and the spinner is
				// left to onReceivedError or cancellation.
				handler.cancel();
			}
		}

}
