/*
 * Hosts the "我的问诊" list screen and adds a header-bar button that opens a notice dialog. The dialog
 * is sized from the display width and offers two actions: cancel closes it, and call opens the
 * phone dialer with a fixed number filled in.
 */
package com.brabevel.cobra;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.graphics.Color;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.HeadBar;
import com.brabevel.mall.ui.dialog.HomeNoticeDialog;

public class InterrogationListActivity extends BaseActivity {

    @Override
    public boolean usePageTracker() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_interrogation_list);

        final HeadBar headBar = getHeadBar();
        headBar.setTitle("我的问诊");
        headBar.getRightBtn().setVisibility(View.VISIBLE);
        headBar.getRightBtn().setImageResource(R.mipmap.wdwz_dialog);
        headBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNoticeDialog();
            }
        });
    }
    private void showNoticeDialog() {
        final HomeNoticeDialog dialog = new HomeNoticeDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_home_notice);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display display = getWindowManager().getDefaultDisplay();
        // Width is two thirds of the display and height is 1.5 times that width. On a 1080-pixel
        // display, w = 720 and h = 1080; integer division truncates, so 1000 gives w = 666 and h =
        // 999.
        int w = display.getWidth()*2/3;
        int h = w*3/2;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = w;
        lp.height = h;
        // The changed attributes take effect only once they are written back with setAttributes.
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setListener(new HomeNoticeDialog.NoticeActionListener() {
            @Override
            public void onCancelClicked() {
                dialog.dismiss();
            }

            @Override
            public void onCallClicked() {
                //打电话
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Both exceptions are caught, so a device with no dialer only logs a stack
                    // trace and the dialog stays open.
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
