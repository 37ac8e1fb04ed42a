/*
 * Shows a dialog for getting pictures from the album or the camera and sends the result to
 * whichever target was registered. The album button starts PictureChooserActivity with a
 * SELECT_NUM extra under request code 12. The camera button starts the system capture intent,
 * which writes to cameraTempPath, under request code 11. The target's onActivityResult can tell
 * the two apart by code and read the photo from the static path. A target must be set before a
 * click, or no activity starts.
 */
package com.brabevel.doctor.ui.base.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.PictureChooserActivity;
import com.brabevel.doctor.utils.CacheDirUtils;
import com.brabevel.doctor.utils.FileUtils;
import com.brabevel.doctor.utils.ToastUtil;

import java.io.File;

/**
 *
 * 通过相机或相册获取图片的弹出选择框
 */

public class PictureChooserDialog extends Dialog implements View.OnClickListener {

    private int selectNum;//支持最大选择图片张数
    private Activity activity;
    private Fragment fragment;

    /**
     * Static, and overwritten by every new dialog, so the paths from the last dialog built stay
     * readable from other classes after this one is dismissed.
     */
    public static String storageDir;//缓存路径
    public static String cameraTempPath;//拍照缓存路径

    public PictureChooserDialog(Context context) {
        super(context, R.style.get_picture_activity_dialog);
        setContentView(R.layout.gz_picture_chooser_dialog);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        storageDir = CacheDirUtils.getCacheDirectory(context);
        cameraTempPath = storageDir + "camera_temp.jpg";//拍照文件路径
    }

    /**
     * If both an activity and a fragment are set, the activity is used, as the checks in onClick
     * test it first.
     */
    public void setActivityTarget(Activity activity, int selectNum) {
        this.activity = activity;
        this.selectNum = selectNum;
    }

    public void setFragmentTarget(Fragment fragment, int selectNum) {
        this.fragment = fragment;
        this.selectNum = selectNum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_album:
                if (!FileUtils.isStorageAvailable()) {
                    Toast.makeText(getContext(), "内存卡不可用，请检查内存卡", Toast.LENGTH_SHORT).show();
                    // Returning here skips the dismiss at the end, so the dialog stays open.
                    return;
                }
                Intent intent = new Intent(getContext(), PictureChooserActivity.class);
                // Example: selectNum 9 sends 8, while 1 or 0 send 0.
                if (selectNum <= 1) {
                    intent.putExtra("SELECT_NUM", 0);
                } else {
                    intent.putExtra("SELECT_NUM", selectNum - 1);
                }
                if (activity != null) {
                    activity.startActivityForResult(intent, 12);
                } else if (fragment != null && fragment.isAdded()) {
                    // The request is started from the fragment's host activity, so the result goes
                    // to that activity's onActivityResult, not the fragment's.
                    fragment.getActivity().startActivityForResult(intent, 12);
                }
                break;
            case R.id.btn_camera:
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(cameraTempPath)));
                    if (activity != null) {
                        activity.startActivityForResult(intent2, 11);
                    } else if (fragment != null && fragment.isAdded()) {
                        fragment.getActivity().startActivityForResult(intent2, 11);
                    }
                } else {
                    // This path still reaches the dismiss below.
                    ToastUtil.showToast(getContext(), "没有检测到SD卡");
                }

                break;
        }

        // The cancel button has no case and only closes the dialog here.
        if (isShowing()) {
            dismiss();
        }
    }
}
