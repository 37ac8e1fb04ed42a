/*
 * Shows the splash screen while it sends startup requests, then routes the user onward once
 * permissions are granted. onCreate sends the domain-config, pay-mode, dictionary and start-info
 * requests, and onRequestSucceeded tells the replies apart by URL. It stores their results in the
 * application object, SessionState, preferences or CancelReasons. The start-info reply also
 * refreshes the cached ad bean and may start an ad image download for a later launch. After the
 * permission callback, checkFirstOpen waits SPLASH_DELAY_MS, then opens the guide on a first open,
 * or otherwise the ad or main page chosen by navigateAfterSplash.
 */
package com.brabevel.doctor.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.AdImageDownloadTask;
import com.brabevel.doctor.utils.BitmapDiskCache;
import com.brabevel.doctor.utils.CancelReasons;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ShortcutHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.mall.AdActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.DomainModel;
import com.brabevel.mall.bean.order.paymode.PayModeData;
import com.brabevel.mall.bean.order.paymode.PayModel;
import com.brabevel.mall.bean.splash.StartAD;
import com.brabevel.mall.bean.splash.StartData;
import com.brabevel.mall.bean.splash.StartModel;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.SharedPrefs;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity {
	/**启动页跳转前的停留时长，单位为毫秒*/
	private static final long SPLASH_DELAY_MS = 3000;
	/**
	 * Preference key holding the last start-ad bean as JSON. onRequestSucceeded writes it and
	 * navigateAfterSplash reads it, so the ad decision at launch uses data saved by an earlier
	 * run.
	 */
	public static final String SPLASH_IMAGE_BEAN_KEY = "start image bean";
	private static final String ICON_CREATED_KEY = "ICON_CREATED";
	
	/**
	 * These URLs are how onRequestSucceeded tells the domain-config and pay-mode replies apart; a
	 * reply for any other URL is treated as the start-info reply.
	 */
	private static final String DOMAIN_CONFIG_KEY = ApiHelper.getMethodUrl("domainname.domainConfiguration");
	private static final String PAY_MODE_KEY = ApiHelper.getMethodUrl("pay.paymode");

	/**
	 * Created with no looper argument, so it binds to the thread that constructs the activity (the
	 * main thread), and the delayed navigation runnables run there.
	 */
	private Handler handler = new Handler();

	@Override
	public boolean usePageTracker() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gz_splash_activity);

		getHeadBar().setVisibility(View.GONE);

		findViewById(R.id.skip_btn).setVisibility(View.GONE);

		// Domain config and start info are both sent with id 0; onRequestSucceeded routes replies
		// by URL, not by this id.
		loadDomainConfig();
		loadPayMode();
		loadSysDictionaries();
		loadStartInfo();
		// Navigation waits on the permission result, since checkFirstOpen runs only from
		// onRequiredPermissionsGranted.
		requestPermissions();
		// 初始化热修复
		initHotfix();
	}

	private void initHotfix() {
		com.brabevel.common.hotfix.HotfixManager.init(getApplication());
	}

	/**
	 * 有已缓存的广告图片时进入广告页，否则进入首页
	 */
	private void navigateAfterSplash() {
		// Goes to AdActivity only when all three hold: a cached bean exists, its picture URL is
		// not blank, and AdImage.jpg exists in the external cache directory. A bean with a URL but
		// no downloaded file still falls back to MainActivity.
		Intent intent = new Intent();
		String cachedBean = PreferenceUtils.getStringOrNull(this, SPLASH_IMAGE_BEAN_KEY);
		boolean hasAdImage;
		if (cachedBean != null) {
			String pictureUrl = ApiHelper.parseJson(cachedBean, StartAD.class).getPictureUrl();
			if (pictureUrl != null && pictureUrl.trim().length() > 0) {
				String imagePath = BitmapDiskCache.getExternalCacheDir(this) + "/AdImage.jpg";
				hasAdImage = new File(imagePath).exists();
			} else {
				hasAdImage = false;
			}
		} else {
			hasAdImage = false;
		}
		if (hasAdImage) {
			intent.setClass(this, AdActivity.class);
		} else {
			intent.setClass(this, MainActivity.class);
			intent.putExtra("FROM_ACTIVITY", 0);
		}
		startActivity(intent);
		// finish takes the splash off the back stack, so Back from the next page does not return
		// here.
		finish();
	}

	@Override
	protected boolean isImmersiveMode() {
		return true;
	}

	@SuppressLint("NewApi")
	public static void hideSystemUI(View view) {
		// Sticky immersive flags: the layout flags keep content laid out as if the bars were
		// hidden, and the hide flags remove the status and navigation bars until the user swipes.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		view.setSystemUiVisibility(uiOptions);
	}

	/**
	 * 判断是否存在虚拟按钮
	 */
	public boolean hasNavigationBar(Activity activity) {
		// Reads the framework's config_showNavigationBar boolean. Returns false below API 14 or
		// when the resource id lookup gives 0.
		if (sdkVersion() >= 14) {
			Resources resources = activity.getResources();
			int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
			if (id > 0) {
				return resources.getBoolean(id);
			}
		}
		return false;
	}

	/**
	 * 使用反射，来调用{@link android.os.Build Build}的{@code hasSmartBar()} 方法。
	 * <p>有些魅族手机，切换到全屏，需要单独处理。
	 *
	 * @return true表示有smartbar
	 */
	public static boolean hasSmartBar() {
		boolean has = false;
		// Calls a static hasSmartBar on Build by reflection. If the method is missing or the call
		// fails, it falls back to matching Build.DEVICE against the two prefixes below.
		try {
			Method methodWrapper = Class.forName("android.os.Build").getMethod("hasSmartBar");
			has = (Boolean) methodWrapper.invoke(null);
		} catch (Exception e) {
			has = Build.DEVICE.startsWith("mx")
					|| Build.DEVICE.startsWith("meizu");
		}
		return has;
	}

	public static int sdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 加载 启动画面信息配置
	 */
	private void loadStartInfo() {
		// Sends the current version name along with the startInfo.app method parameters to the
		// control URL.
		Map<String, String> params = ApiHelper.getParams("startInfo.app");
		params.put("versionName", ApiHelper.getVersionName());
		sendRequest(0, ApiHelper.getApiControlUrl(), params);
	}

	/**
	 * 加载域名配置
	 */
	private void loadDomainConfig() {
		Map<String, String> params = ApiHelper.getParams("domainname.domainConfiguration");
		sendRequest(0, DOMAIN_CONFIG_KEY, params);
	}

	/**
	 * 加载支付方式
	 */
	private void loadPayMode() {
		Map<String, String> params = ApiHelper.getParams("pay.paymode");
		sendRequest(1, PAY_MODE_KEY, params);
	}

	/**
	 * 加载字典数据
	 */
	private void loadSysDictionaries() {
		// Sends one request per dictionary group. The lambda captures key, so each reply updates
		// only its own group whatever order replies arrive in. A reply with a missing or empty
		// data.sysDic list resets that group rather than filling it.
		List<String> groupKeys = CancelReasons.getGroupKeys();
		Map<String, String> params;
		for (final String key : groupKeys) {
			params = ApiHelper.getParams("sysDic.get");
			params.put("name", key);
			postRequest(params, response -> {
				JSONObject jsonObject = JsonUtils.parseObject(response);
				jsonObject = JsonUtils.getObject(jsonObject, "data");
				List<JSONObject> objectList = JsonUtils.getObjectList(jsonObject, "sysDic");
				if (objectList == null || objectList.isEmpty()) {
					CancelReasons.resetGroup(key);
				} else {
					CancelReasons.fillReasons(CancelReasons.getGroupReasons(key), objectList);
				}
			});
		}
	}

	@Override
	protected void onRequestSucceeded(String response, String url) {
		super.onRequestSucceeded(response, url);

		if (url.equals(DOMAIN_CONFIG_KEY)) {
			if (StringUtils.hasText(response)) {
				DomainModel model = ApiHelper.parseJson(response, DomainModel.class);
				if (model != null && model.getData() != null) {
					// Stored as true only when isPrescription equals 1; any other value, such as 0
					// or 2, stores false.
					PreferenceUtils.putPreference(this, "isPrescription", model.getData().getIsPrescription() == 1);

					JKApplication.getInstance().setAppDomain(model.getData().getConfigureUrl());
					JKApplication.getInstance().setMenuConfig(model.getData().getHomeMenuConfigList());
					JKApplication.getInstance().setKeywords(model.getData().getKeywords());
					JKApplication.getInstance().setAppShareInfo(model.getData().getAppShareInfo());
					// The flag is written only when it is non-empty, so an empty or missing flag
					// keeps the previously stored maincheckflag.
					if (model.getData().getAppShareInfo()!=null&&!com.brabevel.mall.util.StringUtils.isEmpty(model.getData().getAppShareInfo().getFlag())) {
						SharedPrefs.putString(this, "maincheckflag", model.getData().getAppShareInfo().getFlag());
					}
				}
			}
		} else if (url.equals(PAY_MODE_KEY)) {
			PayModel model = ApiHelper.parseJson(response, PayModel.class);
			if (model != null) {
				PayModeData data = model.getData();
				if (data != null) {
					SessionState.payModes = data.getPaymodes();
				}
			}
		} else {
			StartModel model = ApiHelper.parseJson(response, StartModel.class);
			StartData data;
			StartAD ad;
			String newBean;
			// The ad is accepted only when the reply parses, has data, has result equal to 1 and
			// carries a StartAD. Anything else sets newBean to null, which clears the cached bean
			// below.
			if (model != null && (data = model.getData()) != null && data.getResult() == 1
					&& (ad = data.getStartAD()) != null) {
				String cachedBean = PreferenceUtils.getStringOrNull(this, SPLASH_IMAGE_BEAN_KEY);
				newBean = ApiHelper.toJson(ad);
				// isSameString is false whenever its first argument is null. So with no cached
				// bean, or a cached bean with no picture URL, the comparison counts as changed and
				// the image download starts.
				if (!isSameString(cachedBean, newBean)) {
					StartAD cachedStartAd = ApiHelper.parseJson(cachedBean, StartAD.class);
					if (!isSameString(cachedStartAd == null ? null : cachedStartAd.getPictureUrl(), ad == null ? null : ad.getPictureUrl())) {
						// If the start image changed, download and show the new one in the next time.
						new AdImageDownloadTask(this,
							1,
							ad.getPictureUrl()).execute();
					}
				}
			} else {
				newBean = null;
			}
			// The bean is saved even when only fields other than the picture changed, while the
			// image is downloaded again only when the picture URL differs.
			if (newBean == null) {
				PreferenceUtils.putString(this, SPLASH_IMAGE_BEAN_KEY, null);
			} else {
				PreferenceUtils.putString(this, SPLASH_IMAGE_BEAN_KEY, newBean);
			}
		}
	}

	/**
	 * Null-first comparison: (null, null) gives false, so a missing first value always counts as
	 * different.
	 */
	private boolean isSameString(String string1, String string2) {
		return string1 != null && string1.equals(string2);
	}

	private void checkFirstOpen() {
		// Defaults to true, so a fresh install takes the first-open branch and ends at
		// GuideViewActivity rather than the ad or main page.
		boolean isFirstOpenApp = PreferenceUtils.getBoolean(this, "is_first_open_app", true);
		if (isFirstOpenApp) {
			ShortcutHelper.prepare(this);
			// A shortcut is requested only when none exists under the app name, shortcuts are not
			// blocked and the launcher is supported. The delayed navigation below runs in every
			// first-open case.
			if (!ShortcutHelper.hasShortcut(this, getResources().getString(R.string.app_name))){
				if (!ShortcutHelper.isShortcutBlocked(this)) {
					if (ShortcutHelper.isLauncherSupported()) {
						Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
						Intent.ShortcutIconResource iconRes = null;
						// 获取当前应用程序的图标
						iconRes = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);
						// Setting duplicate to false asks the launcher not to add a second icon
						// for the same intent.
						shortcut.putExtra("duplicate", false);

						// 名字
						shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
						shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
						// 设置关联程序
						Intent launcherIntent = new Intent(Intent.ACTION_MAIN)
								.addCategory(Intent.CATEGORY_LAUNCHER)
								.setClassName(getPackageName(), this.getClass().getName());
						shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);

						// 发送广播
						sendBroadcast(shortcut);

						// ICON_CREATED is recorded right after the broadcast. The toast is skipped
						// when the manufacturer string matches the single value below.
						PreferenceUtils.putBoolean(this, ICON_CREATED_KEY, true);
						if (!"Sony".equals(Build.MANUFACTURER)) {
							ToastUtil.showToast(this, "已创建" + this.getResources().getString(R.string.app_name) + "桌面快捷方式");
						}
					}

				}
			}
			// 延迟跳转
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(SplashActivity.this, GuideViewActivity.class));
					SplashActivity.this.finish();
				}
			}, SPLASH_DELAY_MS);
		} else {
			// Later opens hide the system bars only on devices that report a navigation bar or
			// smart bar, then hand off to navigateAfterSplash after the same 3000 ms.
			if (hasNavigationBar(this) || hasSmartBar()) {
				hideSystemUI(getWindow().getDecorView());
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					navigateAfterSplash();
				}
			}, SPLASH_DELAY_MS);
		}
	}

	@Override
	public void onRequiredPermissionsGranted() {
		checkFirstOpen();
	}

	@Override
	public String[] getRequiredPermissions() {
		// Both permissions must be granted before onRequiredPermissionsGranted runs
		// checkFirstOpen. The ad image that decides navigation is read from the external cache
		// directory.
		return new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
	}
}
