/*
 * Barcode and QR scanning screen. It shows a camera preview on a SurfaceView and routes the
 * decoded text to a product page, doctor detail, a web view, a code lookup page or search. The
 * camera starts only when camera permission exists and the surface has been created. onResume
 * starts it directly if the surface already exists; otherwise surfaceCreated does. onPause shuts
 * down the decoding handler and closes the camera driver. A looping scan-line animation and a
 * flash toggle sit on top of the preview. handleDecode, getViewfinderView, getCaptureHandler and
 * drawViewfinder are public for outside callers.
 */
package com.brabevel.mall.widget.com.example.qr_codescan;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jk360.android.core.base.PermissionManager;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.UiUtils;
import com.brabevel.cobra.DoctorDetailActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.SharedPrefs;
import com.brabevel.mall.widget.com.mining.app.zxing.camera.CameraManager;
import com.brabevel.mall.widget.com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.brabevel.mall.widget.com.mining.app.zxing.decoding.InactivityTimer;
import com.brabevel.mall.widget.com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/* 
 * 二维码扫描activity
 * 
 */
public class MipcaActivityCapture extends BaseActivity implements
        SurfaceHolder.Callback {

    /**
     * Created by initCamera only while it is null, and set back to null in onPause, so each resume
     * builds a fresh handler.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume can open the
     * camera immediately.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every resume and passed unchanged to the handler, together with
     * characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_MILLIS = 200L;
    private Button flashButton;
    private boolean flashOn = false;
    /**
     * Set when onResume finds no camera permission. permissionsGranted checks it to warn that the
     * camera was not started.
     */
    private boolean cameraUnavailable = false;
    /**
     * Base address for 20-character codes, read once in onCreate.
     */
    private String medicUrl;
    private ImageView scanLine;
    private TranslateAnimation scanAnimation;
    /**
     * Rewinds after each playback, so the next start plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener rewindListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        super.onCreate(savedInstanceState);

        getHeadBar().setTitle("扫一扫");

        // Appending "" makes the stored value a String, with "" as the default.
        medicUrl = SharedPrefs.getValue(this, "mall_true_medicurl", "") + "";

        // Initialised here, before onResume, the flash button and the delayed scan-line task call
        // CameraManager.get().
        CameraManager.init(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);


        flashButton = (Button) findViewById(R.id.capture_light_btn);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashOn) {//闪光灯打开状态 所以熄灭
                    CameraManager.get().offLight();
                    flashButton.setSelected(false);
                    setFlashIcon(flashButton, R.mipmap.icon_flash_off);
                } else {
                    CameraManager.get().openLight();
                    flashButton.setSelected(true);
                    setFlashIcon(flashButton, R.mipmap.icon_flash_on);
                }
                // Flipped after the branch, so flashOn always describes the light state just set.
                flashOn = !flashOn;
            }
        });

        scanLine = (ImageView) findViewById(R.id.scan_line);

        final int screenW = ScreenUtils.getScreenWidth(this);

        // Moves the line down by three quarters of the screen width, so a 1080 px screen gives 810
        // px. The count of Integer.MAX_VALUE makes the animation repeat practically without end.
        scanAnimation = new TranslateAnimation(0, 0, 0, screenW * 3 / 4);
        scanAnimation.setDuration(2000);
        scanAnimation.setRepeatCount(Integer.MAX_VALUE);
        scanAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Runs one second later on the current thread's looper. If the framing rectangle exists by
        // then, its top is used; otherwise a fixed top is used.
        new Handler().postDelayed(() -> {
            scanLine.setVisibility(View.VISIBLE);

            final int scanLineH = ScreenUtils.dpToPx(this, 30.0F);
            // The line is 3/4 of the screen wide with 1/8 margins on each side, so it is centred.
            // A 1080 px screen gives a width of 810 and margins of 135. The top margin puts the
            // line's bottom edge on the framing rectangle's top.
            RelativeLayout.LayoutParams scanLineParam = new RelativeLayout.LayoutParams(screenW * 3 / 4, scanLineH);
            if (CameraManager.get() != null && CameraManager.get().getFramingRect() != null) {
                scanLineParam.setMargins(screenW / 8, CameraManager.get().getFramingRect().top - scanLineH, screenW / 8, 0);
            } else {
                // Fixed top in pixels for when no framing rectangle is available.
                scanLineParam.setMargins(screenW / 8, 555 - scanLineH, screenW / 8, 0);
            }
            scanLine.setLayoutParams(scanLineParam);
            scanLine.startAnimation(scanAnimation);
        }, 1000);

    }

    @Override
    protected boolean needPermission() {
        return true;
    }

    @Override
    protected void permissionsGranted() {
        // The toast appears only if an earlier resume returned before opening the camera.
        if (cameraUnavailable) {
            UiUtils.showLongToast(this, "如相机未启动，请返回上一界面重新进入");
        }
    }

    @Override
    protected int requestCode() {
        return PermissionManager.RC_CAMERA_CONTACTS_PERM;
    }

    @Override
    protected String dialogStrContent() {
        return getString(R.string.rationale_location_contacts);
    }

    @Override
    protected String getPermissionToRequest() {
        // Only the first entry of the camera permission array is requested.
        return PermissionManager.CAMERA_PERMS[0];
    }

    @TargetApi(17)
    private void setFlashIcon(View textView, int iconRes) {
        Drawable drawable = getResources().getDrawable(iconRes);
        flashButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission, nothing else is set up, including the beep and vibration.
        if (!PermissionManager.hasCameraPermission(this)) {
            cameraUnavailable = true;
            return;
        }
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now. Otherwise this activity
        // registers for surfaceCreated, which opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode. Silent and vibrate modes disable it, but
        // vibration stays enabled.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is shut down before the camera driver is closed. Clearing it lets the next
        // initCamera create a new one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is created in onCreate and shut down only here, so it lives for the whole
        // activity.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 处理扫描结果
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String str = rawResult.getText();
        if (StringUtils.isNotEmpty(str)) {
            if (StringUtils.isUrl(str)) {
                if (StringUtils.isProductUrl(str) && !str.contains("wxt" + UrlConfig.twoDomainUrl)) {
                    // The product id is the text between "/item/" and the next dot:
                    // ".../item/12345.html?tracker_u=abc&x=1" gives 12345. If parsing fails,
                    // productId stays 0 and the product page still opens.
                    int start = str.indexOf("/item/");
                    start = start + "/item/".length();
                    int end = str.indexOf(".", start);
                    int productId = 0;
                    try {
                        productId = Integer.parseInt(str.substring(start, end));
                        // Splitting the query "tracker_u=abc&x=1" on '=' gives tracker_u, abc&x
                        // and 1. The piece after tracker_u is cut at '&', which sets the page tag
                        // to scan_abc.
                        String[] params = str.split("\\?");
                        if (params != null && params.length > 1) {
                            String[] uriParam = params[1].split("=");
                            if (uriParam != null && uriParam.length > 1) {
                                for (int i = 0; i < uriParam.length; i++) {
                                    if (uriParam[i].equals("tracker_u")) {
                                        String track = uriParam[i + 1];
                                        if (i + 1 < uriParam.length) {
                                            PageTracker.pageTag = "scan_" + track.split("&")[0];
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    ActivityRouter.openProduct(this, productId, "");

                } else {
                    // Text with the weixin prefix goes to doctor detail as the barcode extra.
                    // Other web URLs open in a web view that shows its title.
                    if (str.startsWith("http://weixin")) {
                        Router.newIntent(this).to(DoctorDetailActivity.class)
                                .putString("barcode", str).launch();
                    } else if (StringUtils.isWebUrl(str)) {
                        startActivity(WebViewActivity.createIntentShowWebTitle(this, true, str));
                    } else {
                        showToast("不支持的类型~~");

                        finish();
                        return;
                    }
                }
            } else {
                //条码
                if (str.length() == 20) {
                    //真药查询
                    startActivity(WebViewActivity.createUrlIntentWithTitle(this, medicUrl + "?code=" + str, "真药查询"));
                } else if (str.length() == 13) {
                    ActivityRouter.openSearchResult(this, str);
                } else {
                    showToast("不支持的类型~~");
                    onResume();
                    return;
                }
            }
            finish();
        } else {
            showToast("扫描出错~~");
            onResume();
        }
    }

    /**
     * If opening the camera throws, the method returns without creating a decoding handler.
     * Otherwise a handler is created only if none exists.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this,
                    decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation since the last surfaceDestroyed.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for surfaceCreated again.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Set to true on every resume that has permission; nothing shown sets it to false.
     */
    private boolean vibrate;

    private void initBeepSound() {
        // The player is prepared once and reused. If setup fails, mediaPlayer is left null and no
        // beep plays.
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys adjust the music stream that the beep uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(rewindListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed once the data source has been set.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        // The player was prepared in initBeepSound, so start plays immediately from the start the
        // rewind listener left it at.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

}
