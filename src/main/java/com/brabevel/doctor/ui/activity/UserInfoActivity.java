/*
 * Shows the signed-in user's profile and lets them change the avatar. onCreate sets the layout and
 * calls onViewsReady, which fills the avatar, account text and nickname from
 * SessionState.currentUser into views found in onPrepareContent. Tapping the avatar row opens the
 * RxGalleryFinal picker with a square crop, whose cropAfter callback passes the file to
 * useAsAvatar for preview and upload. A second path through the system album or camera, then the
 * system crop, comes back in onActivityResult. Both paths meet in uploadAvatar through the shared
 * imagePath field, and the server reply is handled in onRequestSucceeded or onRequestError.
 * onResume refreshes the city label each time the screen returns.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.yalantis.ucrop.model.AspectRatio;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.CacheDirUtils;
import com.brabevel.doctor.utils.FileUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.map.LocationUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity {

    private Context context;
    private ImageView avatarView;
    private EditText nickEdit;
    private RelativeLayout avatarLayout;
    private RelativeLayout nickLayout;
    private RelativeLayout areaLayout;
    private TextView areaText;
    private ImageView clearButton;
    private TextView accountText;

    private int uploadType;

    /**
     * Built on first use in showPictureChooser and reused afterwards; its buttons route into
     * onClick.
     */
    private Dialog pictureDialog;

    /**
     * These codes tell onActivityResult which of the three external screens is returning.
     */
    private static final int REQUEST_PICK = 0x1;
    private static final int REQUEST_CAMERA = 0x2;
    private static final int REQUEST_CROP = 0x3;

    /**
     * Path shared by camera capture, crop output and upload; openCamera or useAsAvatar must set it
     * before cropImage, the crop result or uploadAvatar read it.
     */
    private String imagePath;
    /**
     * File URI of imagePath, used as a fallback when the camera result carries no data URI.
     */
    private Uri imageUri;

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onViewsReady, which passes it to the image loader.
        context = this;
        setContentView(R.layout.gz_customer_data);
        // Called directly right after setContentView, so the views it fills must already be looked
        // up.
        onViewsReady();
        // The back button routes to onClick, whose back_btn case calls onBackPressed.
        headBar.setBackBtnListener(this);
    }

    /**
     * @see BaseActivity#onPrepareContent()
     */
    @Override
    protected void onPrepareContent() {
        nickEdit = (EditText) findViewById(R.id.user_name);
        accountText = (TextView) findViewById(R.id.account_text);
        avatarView = (ImageView) findViewById(R.id.user_image);
        clearButton = (ImageView) findViewById(R.id.delete_view);
        avatarLayout = (RelativeLayout) findViewById(R.id.user_image_layout);
        avatarLayout.setOnClickListener(this);

        nickLayout = (RelativeLayout) findViewById(R.id.nick_layout);
        nickLayout.setOnClickListener(this);

        areaLayout = (RelativeLayout) findViewById(R.id.area_layout);
        areaLayout.setOnClickListener(this);
        areaText = (TextView) findViewById(R.id.area_text);
        // The binding row is revealed and made clickable only when a binding URL is configured.
        if (!StringUtils.isEmpty(UrlConfig.bindAccountUrl)) {
            findViewById(R.id.binding_layout_parent).setVisibility(View.VISIBLE);
            findViewById(R.id.binding_layout).setOnClickListener(this);
        }
    }

    /**
     * @see BaseActivity#onViewsReady()
     */
    @Override
    protected void onViewsReady() {
        setTitle("个人资料");
        // Loads the current avatar past the cache so a freshly uploaded image shows, with the
        // logged-out head drawable as fallback; this line needs a signed-in user.
        ImageLoader2.loadImageSkipCache(context, SessionState.currentUser.getUser_image(),
                avatarView, R.drawable.unlogin_user_head, R.drawable.unlogin_user_head);

        // The account line prefers email, then mobile, then nickname; with all three empty it
        // keeps the layout's text.
        if (StringUtils.isNotEmpty(SessionState.currentUser.getEmail())) {
            accountText.setText(SessionState.currentUser.getEmail());
        } else if (StringUtils.isNotEmpty(SessionState.currentUser.getMobile())) {
            accountText.setText(SessionState.currentUser.getMobile());
        } else if (StringUtils.isNotEmpty(SessionState.currentUser.getNick_name())) {
            accountText.setText(SessionState.currentUser.getNick_name());
        }
        nickEdit.setText(SessionState.currentUser.getNick_name());
        nickEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // IME actions may come with a null event, so the Enter key test guards against
                // null before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 隐藏软键盘
                    hideKeyboard(nickEdit.getWindowToken());

                    // Type 0 marks the nickname case; uploadAvatar builds a request only for a
                    // non-zero type.
                    if (StringUtils.isNotEmpty(nickEdit.getText().toString())) {
                        uploadAvatar(0);
                    }
                    // Returning true consumes the action so the default IME handling does not run
                    // as well.
                    handled = true;
                }
                return handled;
            }
        });
        // The nickname starts read-only with an arrow icon; the nick_layout click turns on editing
        // and swaps in the delete icon.
        nickEdit.setEnabled(false);
        clearButton.setBackgroundResource(R.mipmap.gz_right_arrow);
    }


    /**
     * @see android.view.View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_image_layout:
                openAlbumCrop();
                break;
            case R.id.nick_layout:
                // 可编辑状态
                nickEdit.setEnabled(true);
                nickEdit.requestFocus();
                clearButton.setBackgroundResource(R.mipmap.personal_delete_icon);
                // The delete icon gets its listener only after editing is turned on, so the
                // delete_view case is reachable only from edit mode.
                clearButton.setOnClickListener(this);

                // 光标移到最后
                Editable text = nickEdit.getText();
                Selection.setSelection(text, text.length());

                showKeyboard(nickEdit);
                break;
            case R.id.area_layout:
                startActivity(new Intent(this, CitySelectionActivity.class));
                break;
            case R.id.delete_view:
                nickEdit.setText("");
                break;
            case R.id.binding_layout:
                //绑定资料
                startActivity(WebViewActivity.createUrlIntentWithTitle(this, UrlConfig.bindAccountUrl, "绑定账号"));
                // This screen closes 2 seconds after the web page opens, so going back from that
                // page skips the profile screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.btn_camera:
                // The chooser is closed before the camera launches so it is not still showing on
                // return.
                dismissPictureChooser();
                openCamera();
                break;
            case R.id.btn_album:
                dismissPictureChooser();
                // The album opens only when FileUtils reports storage available; otherwise only a
                // toast appears.
                if (FileUtils.isStorageAvailable()) {
                    openAlbum();
                } else {
                    showToast("内存卡不可用，请检查内存卡");
                }
                break;
            case R.id.outside_layout:
            case R.id.btn_cancel:
                dismissPictureChooser();
                break;
            default:
                break;
        }
    }

    /**
     * 显示图片选择器
     */
    private void showPictureChooser() {
        // Built once; every later call only shows the same dialog again.
        if (pictureDialog == null) {
            pictureDialog = new Dialog(this, R.style.get_picture_activity_dialog);
            pictureDialog.setContentView(R.layout.gz_picture_chooser_dialog);
            pictureDialog.findViewById(R.id.btn_album).setOnClickListener(this);
            pictureDialog.findViewById(R.id.btn_camera).setOnClickListener(this);
            pictureDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
            pictureDialog.findViewById(R.id.outside_layout).setOnClickListener(this);
        }
        pictureDialog.show();
    }

    private void openAlbumCrop() {
        // Single-image pick with cropping on and one 1:1 option selected by index 0, loaded
        // through Picasso; the subscriber ignores the event because the cropped file arrives
        // through the listener below.
        RxGalleryFinal.with(this).image().radio()
                .crop(true)
                .cropAspectRatioOptions(0, new AspectRatio[]{new AspectRatio("1:1", 100, 100)})
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent t) {
                        //返回结果也会通过RxBus发送，这里可以不必处理
                    }
                })
                .openGallery();

        //设置监听
        RxGalleryListener.getInstance().setRadioImageCheckedListener(new IRadioImageCheckedListener() {

            @Override
            public void cropAfter(Object data) {

                // Only File results are used; File.toString returns its path, which becomes the
                // new imagePath.
                if (data instanceof File) {
                    useAsAvatar(data.toString());
                }
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });
    }

    /**
     * 关闭图片选择器
     */
    private void dismissPictureChooser() {
        // Covers both a chooser that was never created and one already dismissed.
        if (pictureDialog != null && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
    }

    /**
     * 打开系统相册
     */
    protected void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image comes back under REQUEST_PICK and then goes to cropImage.
        startActivityForResult(intent, REQUEST_PICK);

    }

    /**
     * 打开系统相机
     */
    protected void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted external storage no capture starts and only a toast appears.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            // The cache-dir path made here is also where cropImage later writes its output.
            imagePath = createImageFileName();
            File file = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
            imageUri = Uri.fromFile(new File(imagePath));
            // From Android N on, passing a file URI to another app throws, so a FileProvider
            // content URI with a write grant is used; its authority string must match a provider
            // declared for this app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri photoOutPutUri = FileProvider.getUriForFile(this, "com.brabevel.doctor", file);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutPutUri);
            }
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            ToastUtil.showToast(context, "没有检测到SD卡");
        }
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent or URI, as when the pick is cancelled, leaves the crop unstarted.
        if (requestCode == REQUEST_PICK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                cropImage(uri);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // Prefers a URI returned by the camera, else falls back to imageUri stored in
            // openCamera; cropImage ignores null.
            Uri uri = null;
            if (data != null && data.getData() != null) {
                uri = data.getData();
            }
            if (uri == null) {
                if (imageUri != null) {
                    uri = imageUri;
                }
            }
            cropImage(uri);
        } else if (requestCode == REQUEST_CROP) {
            // The crop writes to imagePath, so the preview and upload read that file rather than
            // anything in the result intent.
            File file = new File(imagePath);
            avatarView.setImageURI(Uri.fromFile(file));
            uploadAvatar(1);
        }
    }

    /**
     * 使用选中的图片作为头像并上传
     *
     * @param path 图片路径
     */
    private void useAsAvatar(String path) {
        // Overwriting imagePath is what makes uploadAvatar send this file.
        imagePath = path;
        avatarView.setImageURI(Uri.fromFile(new File(imagePath)));
        uploadAvatar(1);
    }

    /**
     * 裁剪图片
     *
     * @param imageUri
     */
    private void cropImage(Uri imageUri) {
        System.out.println("图片地址：" + imageUri);
        // Calls with a null URI return without starting a crop.
        if (imageUri != null) {
            Intent intent = new Intent();
            // Asks the system crop screen for a 1:1 square scaled to 160 by 160 pixels, written as
            // JPEG to imagePath.
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 160);
            intent.putExtra("outputY", 160);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CROP);
        }
    }

    private String createImageFileName() {
        // Quoted 'IMG' stays literal, so names look like IMG_ then year, month, day, underscore,
        // hour, minute, second, then .jpg; the cache dir path is joined with no separator, so it
        // must end with one.
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = CacheDirUtils.getCacheDirPath(this) +
                dateFormat.format(date) + ".jpg";
        return filename;
    }

    private void uploadAvatar(int type) {
        // A non-zero type sends the file at imagePath as the multipart field uploadPicFile along
        // with ApiHelper's default parameters; the reply arrives in onRequestSucceeded.
        if (type != 0) {
            this.uploadType = type;
            String url = "https://" + ApiHelper.host + "/upload/userImage.do";
            Map<String, String> kvParams = ApiHelper.getParams("");
            Map<String, File> fileParams = new HashMap<String, File>();
            fileParams.put("uploadPicFile", new File(imagePath));
            uploadFileWithParams(url, fileParams, kvParams);
        }

    }

    /**
     * @see BaseActivity#onRequestError(String, String)
     */
    @Override
    protected void onRequestError(String failure, String url) {
        super.onRequestError(failure, url);
        // Every failed request gets the same toast, whatever the failure text.
        showToast("提交失败，请稍候重试");

    }

    /**
     * @see BaseActivity#onRequestSucceeded(String, String)
     */
    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        JSONObject result = JsonUtils.parseObject(response);
        // Success is read only from the "issuccessful" flag; otherwise the server's msg and a
        // fixed fallback text are passed to showFirstNonEmpty.
        if (JsonUtils.getBoolean(result, "issuccessful")) {
            showToast("修改成功！");
        } else {
            showFirstNonEmpty(JsonUtils.getString(result, "msg"), "提交失败，请稍候重试");
        }

    }

    /**
     * 单击返回键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @see android.app.Activity#onConfigurationChanged(Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 获取城市显示文字，去掉末尾的“市”，为空时返回“选择城市”
     *
     * @return
     */
    private String getCityText(String city) {
        // Trims, then drops one trailing "市": " 北京市 " becomes "北京"; null or blank input gives
        // "选择城市".
        if (city != null && city.trim().length() != 0) {
            String temp = city.trim();
            final String result;
            if (temp.endsWith("市"))
                result = temp.substring(0, temp.length() - 1).trim();
            else
                result = temp;
            return result;
        }
        return "选择城市";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return, so a city picked in CitySelectionActivity shows as soon as that
        // screen closes.
        areaText.setText(getCityText(LocationUtils.getCityName(this)));

    }
}
