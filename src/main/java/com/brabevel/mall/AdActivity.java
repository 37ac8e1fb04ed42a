/*
 * Shows a cached start-ad image full screen and then opens MainActivity. onCreate hides the system
 * bars on devices with a navigation bar or smart bar, then calls onViewsReady. onViewsReady
 * schedules goToMainTask for three seconds later and reads the ad JSON stored under the preference
 * key "start image bean". If no ad parses, or no image file is cached, the screen leaves at once.
 * A tap on the image or the skip button also leaves early. Every exit removes the pending
 * goToMainTask before starting MainActivity, so the timer cannot open it a second time.
 */
package com.brabevel.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.BitmapDiskCache;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.splash.StartAD;

import java.io.File;

/**
 * Full-screen start ad: shows the cached ad image and goes on to the main screen
 * after a delay, on skip or on a tap on the image.
 */
public class AdActivity extends BaseActivity {
    /**
     * How long the ad stays up: 3 * 1000 ms, or 3 seconds, before goToMainTask fires.
     */
    private static final long SPLASH_DELAY_MS = 3 * 1000;

    private ImageView startImage;
    private Runnable goToMainTask = new Runnable() {
        @Override
        public void run() {
            goToMain();
        }
    };

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper and
     * goToMain runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Stays null when the preference is empty or its JSON does not parse; onViewsReady then leaves
     * at once.
     */
    private StartAD startAd;

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_splash_activity);

        getHeadBar().setVisibility(View.GONE);

        startImage = (ImageView) findViewById(R.id.start_image);
        View skipButton = findViewById(R.id.skip_btn);

        if (hasNavigationBar(this) || isSmartBarDevice()) {
            // Sticky immersive flags are applied only when there is a bar to hide, so the ad can
            // use the whole screen.
            hideSystemUI(getWindow().getDecorView());
        }

        onViewsReady();

        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is cancelled first so it cannot start MainActivity a second time. The
                // extra value 3 tells this path apart from goToMain, which sends 2.
                handler.removeCallbacks(goToMainTask);
                Intent mainIntent = new Intent(AdActivity.this, MainActivity.class);
                mainIntent.putExtra("FROM_ACTIVITY", 3);
                startActivity(mainIntent);
                finish();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });
    }

    @Override
    protected void onViewsReady() {
        String imageBeanString = PreferenceUtils.getStringOrNull(this, "start image bean");
        // The timer is posted before the checks. If either check sends the user on at once,
        // goToMain removes this callback again.
        handler.postDelayed(goToMainTask, SPLASH_DELAY_MS);
        if (StringUtils.isNotEmpty(imageBeanString)) {
            startAd = ApiHelper.parseJson(imageBeanString, StartAD.class);
        }
        if (startAd == null) {
            goToMain();
        } else if (!showCachedImage()) {
            goToMain();
        }
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }

    private void goToMain() {
        // This runs for the timer, the skip button and the early exits, so the removal keeps
        // MainActivity from being started twice.
        handler.removeCallbacks(goToMainTask);
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("FROM_ACTIVITY", 2);
        startActivity(mainIntent);
        finish();
    }

    @SuppressLint("NewApi")
    public static void hideSystemUI(View decorView) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(flags);
    }

    public boolean hasNavigationBar(Activity c) {
        boolean hasNavigationBar = false;

        // The framework lookup is done only from API 14 (ICE_CREAM_SANDWICH) up; below that the
        // method reports no navigation bar.
        if (getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Resources rs = c.getResources();
            // This asks the system package for its bool resource "config_showNavigationBar". An id
            // of 0 means the resource does not exist, and the result stays false.
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
        }
        return hasNavigationBar;
    }

    /**
     * 获取手机版本号
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    // Meizu builds expose Build.hasSmartBar(); otherwise fall back to the device name
    public static boolean isSmartBarDevice() {
        boolean b = false;

        try {
            Class localClass = Class.forName("android.os.Build");
            // The method is called by reflection with no arguments on a static target (null
            // receiver).
            b = ((Boolean) localClass.getMethod("hasSmartBar").invoke(
                    null, new Object[0])).booleanValue();

        } catch (Exception localException) {
            String str = android.os.Build.DEVICE;
            if ((str.startsWith("mx")) || (str.startsWith("meizu"))) {
                b = true;
            } else {
                b = false;
            }
        }

        return b;
    }

    /**
     * Success here means only that AdImage.jpg exists in the external cache directory; the decoded
     * bitmap is set as it is.
     */
    private boolean showCachedImage() {
        boolean setImageSucceed = false;
        String fileName = BitmapDiskCache.getExternalCacheDir(this) + "/AdImage.jpg";
        File file = new File(fileName);
        if (file.exists()) {
            Bitmap b = BitmapFactory.decodeFile(fileName);
            startImage.setImageBitmap(b);
            setImageSucceed = true;
        }
        return setImageSucceed;
    }
}
