/*
 * Gives the app one shared entry point for a shopping back end: init stores the context, the
 * user-facing base URL and an app key, loads a boolean config from a bundled properties file, and
 * makes sure a cache directory exists on external storage. Each request method only constructs an
 * API object from its arguments and the caller's listener, while the search-history calls pass
 * straight to SearchHistory. Identity values come from an optional UserInfoProvider, and
 * getRequestQueue lazily builds one Volley queue from the stored context. selectBaseUrl picks
 * which of the two base URLs an API name uses.
 */
package com.brabevel.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brabevel.sdk.baseinfo.User;
import com.brabevel.sdk.history.SearchHistory;
import com.brabevel.sdk.utils.SdkUtils;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.api.LoginApi;
import com.brabevel.sdk.net.api.HomePageApi;
import com.brabevel.sdk.net.api.HomePageItemListApi;
import com.brabevel.sdk.net.api.RecommendTagProductApi;
import com.brabevel.sdk.net.api.ProductComboApi;
import com.brabevel.sdk.net.api.ProductVenderListApi;
import com.brabevel.sdk.net.api.RegisterApi;
import com.brabevel.sdk.net.api.ItemListFilterApi;
import com.brabevel.sdk.net.api.HotSearchApi;
import com.brabevel.sdk.net.api.RecommendApi;
import com.brabevel.sdk.net.api.AutoCompleteApi2;
import com.brabevel.sdk.net.api.SendCodeApi;
import com.brabevel.sdk.net.api.CheckCodeApi;
import com.brabevel.sdk.net.api.ShoppingCartMergeAndCountApi;
import com.brabevel.sdk.net.api.AddressInfo2;
import com.brabevel.sdk.net.api.CategoryList;
import com.brabevel.sdk.net.api.ChildCategoryList;
import com.brabevel.sdk.net.bean.CacheKeys;
import com.brabevel.sdk.net.bean.RspLogin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * SDK 入口，单例，通过 init 初始化
 */
public class BrabeVelSdk {

    /**
     * Set by init and read through getAppKey; being static, it is held by the class rather than by
     * the instance.
     */
    private static String appKey;
    public static final String LOG_TAG = "BrabeVelSdk";
    public static final String VIEW_DATA_IDENTIFY = "ViewDataIndentify";

    /**
     * Null until init is called with a non-null context; getInstance returns it as is, so callers
     * get null before that.
     */
    private static BrabeVelSdk instance;
    /**
     * Stays null until loadCacheConfig runs inside init; getBooleanConfig reads it without a null
     * check, so init must come first.
     */
    private Properties cacheConfig = null;
    private Context context;
    /**
     * These three fields cache identity values: each getter overwrites its field from the provider
     * when one is set, otherwise it returns the last value stored (0 or null if none ever was).
     */
    private int appId;
    private String sessionToken;
    private String deviceId;
    private UserInfoProvider infoProvider;
    private RequestQueue requestQueue;

    /**
     * Computed when the class loads, from the external storage root plus "youyisdk";
     * ensureCacheDir creates this directory during init.
     */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + File.separator + "youyisdk";

    /**
     * A subdirectory of CACHE_DIR; nothing in this class creates it.
     */
    public static final String NET_CACHE_DIR = CACHE_DIR + File.separator + "net";

    /**
     * Public and not final: init replaces API_URL with the caller's apiUrl, while API_CONTROL_URL
     * keeps this value unless other code assigns it; selectBaseUrl chooses between the two.
     */
    public static String API_URL = "https://mobile.shop.example/Api";
    public static String API_CONTROL_URL = "https://mobile.shop.example/ApiControl";

    /**
     * Like every request method below, this constructs the API object and drops the reference, so
     * whatever the constructor does is the method's whole effect, and results reach the caller
     * only through responseListener.
     */
    public void requestCacheKeys(CacheKeys cacheKeys, String keyWord, IResponseListener responseListener) {
        new ItemListFilterApi(cacheKeys, keyWord, responseListener);
    }

    public void requestItemList(int skuId, String productVenderId, int type, int flag,
                                IResponseListener responseListener) {
        new ProductVenderListApi(skuId, productVenderId, type, flag, responseListener);
    }

    public void requestByIdAndType(String areamItemId, int prescription, IResponseListener responseListener) {
        new ProductComboApi(areamItemId, prescription, responseListener);
    }

    /**
     * 验证码接口
     */
    public void requestSendCode(String mobile, String ip, IResponseListener responseListener) {
        new SendCodeApi(mobile, ip, responseListener);
    }
    /**
     * 验证码接口
     */
    public void requestCheckCode(String mobile, String code, IResponseListener responseListener) {
        new CheckCodeApi(mobile, code, responseListener);
    }
    /**
     * 登录接口
     */
    public void requestLogin(String userName, String password, String platformId, String nickname, String equipmentNum, IResponseListener responseListener) {
        new LoginApi(userName, password, platformId, nickname, equipmentNum, responseListener);
    }
    /**
     * 注册接口
     */
    public void requestRegister(String account, String password, String code, String uuid, String equipmentNum, IResponseListener responseListener) {
        new RegisterApi(account, password, code, uuid, equipmentNum, responseListener);
    }

    public void requestHomePage(IResponseListener responseListener) {
        new HomePageApi(responseListener);
    }
    /**
     * 首页商品列表
     */
    public void requestFloorInfo(IResponseListener responseListener) {
        new HomePageItemListApi(responseListener);
    }
    /**
     * 首页推荐商品
     */
    public void requestPage(int pageNo, int pageSize, IResponseListener responseListener) {

        new RecommendTagProductApi(pageNo, pageSize,
                responseListener);
    }

    public void requestAddressInfo(IResponseListener responseListener) {
        new AddressInfo2(responseListener);
    }

    public void requestHotSearch(IResponseListener responseListener) {
        new HotSearchApi(responseListener);
    }
    /**
     * 个人推荐接口
     */
    public void requestRecommend(IResponseListener responseListener) {
        new RecommendApi(responseListener);
    }
    /**
     * 自动补齐
     */
    public void requestAutoComplete(String word, IResponseListener responseListener) {
        new AutoCompleteApi2(word, responseListener);
    }

    /**
     * These four methods delegate to SearchHistory's static methods and use no state of this SDK
     * instance.
     */
    public List<String> getSearchHistory() {
        return SearchHistory.getAll();
    }

    public void addSearchHistory(String content) {
        SearchHistory.add(content);
    }

    public void clearSearchHistory() {
        SearchHistory.clear();
    }

    public void removeSearchHistory(String content) {
        SearchHistory.remove(content);
    }

    public void requestCategoryList(IResponseListener responseListener) {
        new CategoryList(responseListener);
    }

    public void requestChildCategoryList(String fatherId, IResponseListener responseListener) {
        new ChildCategoryList(fatherId, responseListener);
    }

    public void requestShoppingCartMergeAndCount(IResponseListener responseListener) {
        new ShoppingCartMergeAndCountApi(responseListener);
    }

    /**
     * Lets the host app supply identity values live; while one is set, getAppId, getSessionToken
     * and getDeviceId read from it on every call.
     */
    public interface UserInfoProvider {
        // 几个重要参数
        int getAppId();

        String getSessionToken();

        String getDeviceId();

        // 另外保存的登陆信息
        RspLogin getLoginInfo();
    }

    public UserInfoProvider getInfoProvider() {
        return infoProvider;
    }

    /**
     * Can be set or replaced at any time; passing null makes the getters fall back to the values
     * cached on their last read.
     */
    public void setInfoProvider(UserInfoProvider infoProvider) {
        this.infoProvider = infoProvider;
    }

    /**
     * Example: a provider returning 7 stores 7 in appId; after setInfoProvider(null), later calls
     * still return 7.
     */
    public int getAppId() {
        if (infoProvider != null) {
            appId = infoProvider.getAppId();
        }
        return appId;
    }

    public String getSessionToken() {
        if (infoProvider != null) {
            sessionToken = infoProvider.getSessionToken();
        }
        return sessionToken;
    }

    public String getDeviceId() {
        if (infoProvider != null) {
            deviceId = infoProvider.getDeviceId();
        }
        return deviceId;
    }

    /**
     * The signed-in user of the SDK's requests.
     */
    public User getUserManager() {
        return User.getInstance();
    }

    public static BrabeVelSdk getInstance() {
        return instance;
    }

    public boolean getBooleanConfig(String key) {
        // When SdkUtils.isEmpty reports the property value empty, the string "false" is parsed
        // instead; Boolean.parseBoolean gives true only for "true" in any letter case, so "yes" or
        // "1" read as false.
        key = SdkUtils.isEmpty(cacheConfig.getProperty(key)) ? "false" : cacheConfig.getProperty(key);
        return Boolean.parseBoolean(key);
    }

    /**
     * If the path exists but is a plain file, it is deleted and recreated as a directory; the
     * return values of mkdirs and delete are not checked.
     */
    private void ensureCacheDir() {
        File cacheDir = new File(CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else {
            if (!cacheDir.isDirectory()) {
                cacheDir.delete();
                cacheDir.mkdirs();
            }
        }
    }

    /**
     * Does work only while cacheConfig is null, so repeated calls change nothing. The file is
     * looked up on the class path at /assets/cacheconfig.properties; when it is absent the
     * Properties stay empty and every getBooleanConfig key reads false. An IOException is printed
     * and whatever was loaded so far is kept.
     */
    private void loadCacheConfig() {
        if (cacheConfig == null) {
            cacheConfig = new Properties();
            try {
                InputStream is = BrabeVelSdk.class.getResourceAsStream("/assets/cacheconfig.properties");
                if (is != null) {
                    cacheConfig.load(BrabeVelSdk.class.getResourceAsStream("/assets/cacheconfig.properties"));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Creates a single queue from getContext() on first use, so it needs init to have stored a
     * context; later calls reuse the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {

            requestQueue = Volley.newRequestQueue(getContext());

            // register a listener that gets called whenever a request is finished
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    // Runs after each request finishes and cancels it unless it is already
                    // canceled.
                    if (!request.isCanceled())
                        request.cancel();
                }
            });
        }

        return requestQueue;
    }

    public Context getContext() {
        return context;
    }

    /**
     * True when this process's name equals the package name; getProcessName returns an empty
     * string when no running process matches, which makes this false.
     */
    private boolean isMainProcess() {
        return context.getPackageName().equals(getProcessName());
    }

    private String getProcessName() {
        // Scans the running app processes for the entry whose pid equals this process's pid and
        // returns its name.
        int pid = android.os.Process.myPid();
        ActivityManager tActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo tRunningAppProcessInfo : tActivityManager.getRunningAppProcesses()) {
            if (tRunningAppProcessInfo.pid == pid) {
                return tRunningAppProcessInfo.processName;
            }
        }
        return "";
    }

    public static void init(Context context, String apiUrl, String appKey) {
        // Does nothing when context is null or an instance already exists, so the apiUrl and
        // appKey from the first successful call stand. Inside the lock the instance is assigned
        // first, then its fields are filled, and the config is loaded before the cache directory
        // is checked.
        if (context != null && instance == null) {
            synchronized (BrabeVelSdk.class) {
                instance = new BrabeVelSdk();
                API_URL = apiUrl;
                BrabeVelSdk.appKey = appKey;
                instance.context = context;
                instance.loadCacheConfig();
                instance.ensureCacheDir();
            }
        }
    }

    /**
     * 登录、注册、验证码等用户接口走 API_URL，其余走 API_CONTROL_URL
     */
    public static String selectBaseUrl(String apiName) {
        // Only the nine listed user and login names go to API_URL; any other name, unknown ones
        // included, goes to API_CONTROL_URL. apiName must be non-null because equals is called on
        // it. Example: ApiMethod.USER_LOGIN returns the apiUrl passed to init.
        if (apiName.equals(ApiMethod.USER_LOGIN) || apiName.equals(ApiMethod.USER_REG)
                || apiName.equals(ApiMethod.USER_CODE) || apiName.equals(ApiMethod.USER_CHECK)
                || apiName.equals(ApiMethod.ALIPAY_LOGIN_CODE) || apiName.equals(ApiMethod.ALIPAY_LOGIN_SIGN)
                || apiName.equals(ApiMethod.USER_BIND) || apiName.equals(ApiMethod.FAST_LOGIN)
                || apiName.equals(ApiMethod.FAST_LOGIN_CODE)) {
            return API_URL;
        } else {
            return API_CONTROL_URL;
        }
    }

    /**
     * Null until init has run with a non-null context.
     */
    public static String getAppKey() {

        return appKey;
    }

}
