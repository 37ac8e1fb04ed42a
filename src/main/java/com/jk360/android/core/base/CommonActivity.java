/*
 * Base activity whose behaviour subclasses tune by overriding small hook methods such as
 * showTitleBar, initViews, needPermission, registerEventBus, useButterKnife and isValidate.
 * onCreate locks portrait, builds a title-bar wrapper layout when asked, runs initViews, registers
 * with EventBus and starts at most one permission request. The setContentView overrides then place
 * the subclass's view inside that wrapper. Intent extras are read through typed getters with
 * fallback defaults, and on onNewIntent the query parameters of a VIEW intent's URI are copied
 * into extras. Messages are throttled by RepeatGuard and shown as snack bars on the UI thread;
 * onDestroy sets the flag those message methods check and releases the EventBus and ButterKnife
 * bindings.
 */
package com.jk360.android.core.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jk360.android.core.CoreApplication;
import com.jk360.android.core.R;
import com.jk360.android.core.util.ConfigUtils;
import com.jk360.android.core.util.RepeatGuard;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.util.UriUtils;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.TitleBarManager;
import com.jk360.android.core.view.snackbar.TSnackBar;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CommonActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Frame under the title bar that holds the subclass content; it is created only in
     * initTitleBar, so it stays null when showTitleBar returns false.
     */
    protected FrameLayout mContentLayout;

    /**
     * Root layout holding the title bar and the content frame; setContentView installs it as the
     * real content view when wrapping applies.
     */
    protected RelativeLayout mBaseLayout;


    /**
     * Latest snack bar shown by the warn, tips or success paths; dismissSnackBar clears it only
     * while it is still shown.
     */
    private TSnackBar snackBar;

    //设置Title
    protected void setTitle(String txt) {
        // The manager exists only if initTitleBar ran in onCreate, so this check keeps title
        // updates from reaching a null manager.
        if (showTitleBar() && mTitleBarManager != null) {
            mTitleBarManager.setTitle(txt).showLine();
        }
    }

    protected TitleBarManager mTitleBarManager;

    private boolean activityDestroyed = false;
    /**
     * The state bundle passed to onCreate, kept for subclasses; it is null on a first launch.
     */
    protected Bundle savedInstanceState;
    protected Unbinder unbinder;
    protected PermissionManager permissionManager;

    public Bundle getExtras() {
        Intent intent = getIntent();
        // Returns null rather than an empty Bundle when there are no extras, so each getter below
        // checks for null and falls back to its own default.
        return intent != null && intent.getExtras() != null ? intent.getExtras() : null;
    }

    /**
     * Unchecked cast: V is inferred at the call site, so a type mismatch surfaces as a
     * ClassCastException where the caller assigns the result.
     */
    protected <V> V getValue(String key) {
        Bundle bundle = getExtras();
        return bundle != null ? (V) bundle.get(key) : null;
    }


    protected int getIntValue(String key) {
        Bundle bundle = getExtras();
        // Gives -1 both when the key is missing and when there are no extras, so a stored -1
        // cannot be told apart from an absent value.
        return bundle != null ? bundle.getInt(key, -1) : -1;
    }

    protected String getStringValue(String key) {
        Bundle bundle = getExtras();
        // Callers get an empty string, not null, for a missing key or absent extras.
        return bundle != null ? bundle.getString(key, "") : "";
    }

    protected Boolean getBooleanValue() {
        Bundle bundle = getExtras();
        // Reads the fixed key "common_boolean_key", with false as the default.
        return bundle != null ? bundle.getBoolean("common_boolean_key", false) : false;
    }

    protected Boolean getBooleanValue(String key) {
        Bundle bundle = getExtras();
        return bundle != null ? bundle.getBoolean(key, false) : false;
    }

    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent and the extras getters see the new intent; it must come before
        // convertDataToBundle, which reads getIntent.
        setIntent(intent);
        convertDataToBundle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // Portrait is requested before super.onCreate, so the first layout pass already uses that
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // When isValidate returns false the activity finishes without a title bar or views, but
        // the EventBus and permission steps below still run.
        if (isValidate()) {
            if (showTitleBar()) {
                initTitleBar();
            }
            if (initViewsOnCreate()) {
                initViews();
            }
        } else {
            finish();
        }
        // The isRegistered check keeps EventBus from registering the same activity twice.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (needPermission()) {
            permissionManager = new PermissionManager(this);
            String permission = getPermissionToRequest();
            // A request is made only when a non-empty permission name is supplied; if it is
            // already held, permissionsGranted is called at once.
            if (!TextUtils.isEmpty(permission)) {
                if (!permissionManager.hasPermission(this, permission)) {
                    permissionManager.applyPermission(requestCode(), dialogStrContent(), permission);
                } else {
                    permissionsGranted();
                }
            }
        }
    }

    protected String dialogStrContent() {
        return null;
    }

    protected int requestCode() {
        return 0;
    }

    protected String getPermissionToRequest() {
        return null;
    }

    protected boolean needPermission() {
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (needPermission()) {
            // EasyPermissions receives the result only when needPermission is on, and it then
            // calls onPermissionsGranted or onPermissionsDenied on this activity.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * The single hook subclasses override; it is reached from onCreate, onPermissionsGranted,
     * onPermissionsDenied and onActivityResult.
     */
    protected void permissionsGranted() {

    }

    protected boolean isValidate() {
        return true;
    }

    protected boolean needCheckLogin() {
        return false;
    }

    protected void initViews() {
    }

    /** Whether onCreate runs initViews; a base that sets its content after onCreate has it run there. */
    protected boolean initViewsOnCreate() {
        return true;
    }

    private void initTitleBar() {
        // Builds the wrapper: the title bar goes first and the content frame goes below it through
        // a BELOW rule on R.id.title_bar, which depends on the title bar view carrying that id.
        mBaseLayout = new RelativeLayout(this);
        mTitleBarManager = TitleBarManager.getInstance(this);
        mBaseLayout.addView(mTitleBarManager.getTitleBar());

        mContentLayout = new FrameLayout(this);
        // Giving the inner frame android.R.id.content makes findViewById(android.R.id.content)
        // resolve to it.
        mContentLayout.setId(android.R.id.content);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.title_bar);
        mBaseLayout.addView(mContentLayout, params);
    }

    @Override
    public void setContentView(View view) {
        if (shouldWrapContent()) {
            // Clearing the frame first means a second setContentView call replaces the content
            // instead of stacking views.
            mContentLayout.removeAllViews();
            mContentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // This two-argument overload is not overridden in this class, so the call installs the
            // wrapper without coming back into this method.
            setContentView(mBaseLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else
            super.setContentView(view);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume records this activity as the application's current one, so the most
        // recently resumed activity wins.
        CoreApplication.getInstance().currentActivity = this;
    }

    protected boolean useRxPermission() {
        return false;
    }

    private boolean shouldWrapContent() {
        // Wrapping needs both the per-activity hook and the global ConfigUtils switch.
        return showTitleBar() && ConfigUtils.isTitleBarEnabled();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (shouldWrapContent()) {
            // Inflates with no parent and routes through setContentView(View), so a layout
            // resource is wrapped the same way as a view.
            setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
        } else {
            super.setContentView(layoutResID);
        }
        // Binding runs after the content is set so ButterKnife can find the views; the
        // setContentView(View) override does not bind on its own.
        bindButterKnife();
    }

    private void bindButterKnife() {
        if (useButterKnife())
            unbinder = ButterKnife.bind(this);
    }

    protected boolean useButterKnife() {
        return false;
    }

    public View getRootView() {
        // Decides by showTitleBar alone, without the ConfigUtils check that shouldWrapContent also
        // applies.
        return showTitleBar() ? mContentLayout : getWindow().getDecorView();
    }

    protected boolean showTitleBar() {
        return true;
    }

    protected void toStart(Class<?> clazz) {
        Router.newIntent(this).to(clazz).launch();
    }

    protected void toStart(Class<?> clazz, String bundle) {
        // The String, Serializable and Parcelable overloads all store their value under
        // "common_extra_key", which the target reads back with getValue or getStringValue.
        Router.newIntent(this).to(clazz).putString("common_extra_key", bundle).launch();
    }

    protected void toStart(Class<?> clazz, Serializable bundle) {
        Router.newIntent(this).to(clazz).putSerializable("common_extra_key", bundle).launch();
    }

    protected void toStart(Class<?> clazz, Parcelable bundle) {
        Router.newIntent(this).to(clazz).putParcelable("common_extra_key", bundle).launch();
    }

    protected void toStart(Class<?> clazz, String key, int value) {
        Router.newIntent(this).to(clazz).putInt(key, value).launch();
    }

    protected void toStart(Class<?> clazz, String key, String value) {
        Router.newIntent(this).to(clazz).putString(key, value).launch();
    }

    protected void toStart(Class<?> clazz, int requestCode) {
        // The request code is handed to Router, and the result comes back through
        // onActivityResult.
        Router.newIntent(this).to(clazz).requestCode(requestCode).launch();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16061: request code of the app settings dialog
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // permissionsGranted runs whatever the resultCode is, once the user returns from the
            // settings screen.
            permissionsGranted();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy, and the message methods check it so they do
        // nothing once the activity is destroyed.
        activityDestroyed = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, a touch that reaches the activity hides the keyboard and
        // returns that call's result instead of passing the event to super.
        return null != getCurrentFocus() ? hideInoutMethod() : super.onTouchEvent(event);
    }

    public boolean hideInoutMethod() {
        return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    //将Uri中的查询参数存入Intent的extras
    protected void convertDataToBundle() {
        Uri uri = getIntent().getData();
        // Only VIEW intents that carry a data URI are converted.
        if (uri != null && "android.intent.action.VIEW".equals(getIntent().getAction())) {
            Set<String> nameList = UriUtils.getQueryParameterNames(uri);
            if (nameList != null) {
                for (String name : nameList) {
                    String value = uri.getQueryParameter(name);
                    // "true" and "false" become boolean extras and everything else stays a string;
                    // for example, ?debug=true&id=7 stores boolean debug=true and the string "7",
                    // so getIntValue("id") returns -1.
                    if ("true".equals(value) || "false".equals(value)) {
                        getIntent().putExtra(name, Boolean.parseBoolean(value));
                    } else {
                        getIntent().putExtra(name, value);
                    }
                }
            }
        }
    }

    public void showWarnToastLong(final String msg) {
        if (isActivityIsDestroyed()) return;
        // RepeatGuard may suppress a repeat of the same message.
        if (!RepeatGuard.allowRepeat(msg)) return;

        // Off the main thread the work is posted with runOnUiThread, because views can only be
        // touched on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!showWarnSnackBar(msg)) {
                        UiUtils.showShortToast(CommonActivity.this, msg);
                    }
                }
            });
        } else {
            if (!showWarnSnackBar(msg)) {
                UiUtils.showShortToast(CommonActivity.this, msg);
            }
        }
    }

    /**
     * 错误提示弹窗
     */
    private boolean showWarnSnackBar(String msg) {
        boolean bSnck;
        // Snack bars are used only on KITKAT and later; a false return makes callers fall back to
        // a short toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bSnck = true;
            // Attaches to the root of the android.R.id.content view's hierarchy, so the bar spans
            // the whole window, including the title bar.
            snackBar = UiUtils.showErrorSnack((ViewGroup) findViewById(android.R.id.content).getRootView(), msg);
        } else {
            bSnck = false;
        }
        return bSnck;
    }

    /**
     * 提示弹窗
     */
    private boolean showTipsSnackBar(String msg) {
        boolean bSnck;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            bSnck = true;
            // The tips path dismisses any snack bar still showing before it shows a new one.
            dismissSnackBar();
            snackBar = UiUtils.showWarningSnack((ViewGroup) findViewById(android.R.id.content).getRootView(), msg);
        } else {
            bSnck = false;
        }
        return bSnck;
    }

    public void showTipsToastLong(final String msg) {
        if (isActivityIsDestroyed()) return;
        if (!RepeatGuard.allowRepeat(msg)) return;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!showTipsSnackBar(msg)) {
                        UiUtils.showShortToast(CommonActivity.this, msg);
                    }
                }
            });
        } else {
            if (!showTipsSnackBar(msg)) {
                UiUtils.showShortToast(CommonActivity.this, msg);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any visible snack bar when the activity leaves the foreground.
        dismissSnackBar();

    }

    public void showSuccessToastLong(final String msg) {
        if (isActivityIsDestroyed()) return;
        if (!RepeatGuard.allowRepeat(msg)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KITKAT and later the success path always goes through runOnUiThread, which runs
            // at once when the caller is already on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissSnackBar();
                    snackBar = UiUtils.showSuccessSnack((ViewGroup) findViewById(android.R.id.content).getRootView(), msg);
                }
            });
        } else {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showShortToast(CommonActivity.this, msg);
                    }
                });
            } else {
                UiUtils.showShortToast(CommonActivity.this, msg);
            }
        }
    }

    public boolean isActivityIsDestroyed() {
        return activityDestroyed;
    }

    protected boolean useTintStatusBar() {
        return false;
    }

    protected boolean isStatusBarDarkMode() {
        return true;
    }

    private void dismissSnackBar() {
        // The field is cleared only when the bar is still shown; a bar that is already hidden
        // stays referenced until the next one replaces it.
        if (snackBar != null && snackBar.isShown()) {
            snackBar.initiativeDismiss();
            snackBar = null;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        permissionsGranted();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            // If any permission was permanently denied, the user is sent to the app settings
            // dialog, whose result arrives in onActivityResult.
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            // Otherwise permissionsGranted is still called, so the hook runs whether or not the
            // permission was granted.
            permissionsGranted();
        }
    }
}
