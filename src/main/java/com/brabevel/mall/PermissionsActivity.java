/*
 * Asks the user for the runtime permissions named by the caller and reports back through the
 * activity result. start packs the names into the intent, and onCreate refuses any launch without
 * them and sets the requested flag. Each onResume with the flag set either requests the
 * permissions from the platform or, when the checker reports none missing, finishes at once. A
 * denial clears the flag and shows a help dialog that cannot be dismissed, offering exit or the
 * app's settings page. When the user comes back from settings, a later resume checks the
 * permissions again.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.brabevel.doctor.R;
import com.brabevel.mall.widget.PermissionsChecker;

/**
 * 全局权限检测请求Activity
 */
public class PermissionsActivity extends Activity {

	/**
	 * 缺少权限时, 进入权限配置页面
	 */
	private static final int REQUEST_CODE = 0;
	private static final String EXTRA_PERMISSIONS = "com.brabevel.doctor.permission.extra_permission";
	private static final String PACKAGE_URI_PREFIX = "package:";
	/**
	 * finishWithResult sends RESULT_DENIED (0), and it runs whenever no permission is reported
	 * missing or every request was granted; RESULT_EXIT (1) is sent only from the help dialog's
	 * exit button.
	 */
	public static final int RESULT_DENIED = 0;
	public static final int RESULT_EXIT = 1;

	private PermissionsChecker checker;
	/**
	 * True makes the next onResume check and, if needed, request. The denial path sets it false,
	 * so the resume that follows the platform dialog only sets it back to true. This way the help
	 * dialog is not followed by a second permission request straight away.
	 */
	private boolean requested;

	public static void start(Activity context, int requestCode, String... permissions) {
		Intent intent = new Intent(context, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		ActivityCompat.startActivityForResult(context, intent, requestCode, null);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch without the extra, such as a plain startActivity, fails here, so getPermissions
		// can later read the array without checking for the extra.
		if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
			throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
		}
		setContentView(R.layout.activity_permissions);
		checker = new PermissionsChecker(this);
		requested = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (requested) {
			String[] permissions = getPermissions();
			if (checker.lacksPermissions(permissions)) {
				askPermissions(permissions);
			} else {
				finishWithResult();
			}
		} else {
			requested = true;
		}
	}

	private String[] getPermissions() {
		return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
	}

	private void askPermissions(String... permissions) {
		ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
	}

	private void finishWithResult() {
		setResult(RESULT_DENIED);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		// A result for any other request code is handled like a denial and shows the help dialog.
		if (requestCode == REQUEST_CODE && allGranted(grantResults)) {
			requested = true;
			finishWithResult();
		} else {
			requested = false;
			showMissingPermissionDialog();
		}
	}

	/**
	 * Any single PERMISSION_DENIED makes the result false, while an empty array contains nothing
	 * denied and yields true.
	 */
	private boolean allGranted(@NonNull int[] grantResults) {
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	private void showMissingPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("帮助");
		builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。");
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setResult(RESULT_EXIT);
				finish();
			}
		});
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startAppSettings();
			}
		});
		builder.setCancelable(false); // 禁止取消弹窗
		builder.show();
	}

	private void startAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The URI is "package:" followed by this app's package name, which points the settings
		// screen at this app's details page.
		intent.setData(Uri.parse(PACKAGE_URI_PREFIX + getPackageName()));
		startActivity(intent);
	}
}
