/*
 * Pops up a home-screen advertisement dialog built from an ADEntity passed to showWithAd.
 * showWithAd must run before the dialog is created, because every later step reads that field.
 * onCreateDialog may size the window from the ad picture's dimensions. initDialogView wires the
 * close and image taps, and loads the picture with Glide once the view holder reports the
 * ImageView ready.
 */
package com.brabevel.mall.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jk360.android.core.base.BaseDialogFragment;
import com.jk360.android.core.util.ScreenUtils;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.http.callback.SimpleCallback;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.ADEntity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;

public class HomeADDialog extends BaseDialogFragment {
    private boolean useScaledSize = true;//为false时按广告图片尺寸设置窗口大小

    public void showWithAd(FragmentActivity ctx, ADEntity adEntity) {
        this.adEntity = adEntity;
        super.show(ctx);
    }

    /**
     * Null until showWithAd sets it. When null, the window keeps its default size, image taps are
     * ignored and no picture is loaded.
     */
    private ADEntity adEntity;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        assert dialog.getWindow() != null;
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Sizing needs both dimensions positive, and each is halved before dp conversion. A
        // 600x400 picture gives a window dpToPx(200) high by dpToPx(300) wide, and integer
        // division turns an odd 301 into 150.
        if (adEntity!=null && adEntity.hyHomeAlert.height > 0 && adEntity.hyHomeAlert.width > 0) {
            //计算dialog的尺寸
            if (!useScaledSize && attributes != null) {
                attributes.height = UiUtils.dpToPx(adEntity.hyHomeAlert.height / 2);
                attributes.width = UiUtils.dpToPx(adEntity.hyHomeAlert.width / 2);
            }
        }
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }

    @Override
    protected void initDialogView(VH vh) {
        vh.setOnClickListener(R.id.close, view -> dismiss());
        vh.setOnClickListener(R.id.ad_img, view -> {
            // A missing or empty target returns before dismiss, so the dialog stays open. Only a
            // followed link closes it.
            if (adEntity == null || adEntity.hyHomeAlert == null || TextUtils.isEmpty(adEntity.hyHomeAlert.triggerValue)) {
                return;
            }
            if (adEntity.hyHomeAlert != null) {
                String url = adEntity.hyHomeAlert.triggerValue;
                if (!TextUtils.isEmpty(url)) {
                    // Appends the app version as a query parameter, choosing the separator by
                    // whether a query already exists. "page" becomes "page?versionCode=N" and
                    // "page?id=1" becomes "page?id=1&versionCode=N".
                    url += (url.contains("?") ? "&" : "?") + "versionCode=" + ScreenUtils.getVersionCode(getContext());
                    startActivity(WebViewActivity.createIntentShowWebTitle(getContext(), true, url));
                }
            }
            dismiss();
        });
        vh.setImageURL(R.id.ad_img, new SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
                loadAdImage((ImageView) obj);
            }

            // Runs the base onSuccess first, then loads pictureUrl into the view through a Glide
            // request tied to that view's context.
            public void loadAdImage(ImageView imageView) {
                super.onSuccess(imageView);
                if (adEntity == null)
                    return;
                Glide.with(imageView.getContext()).
                        load(adEntity.hyHomeAlert.pictureUrl).
                        into(imageView);
            }
        });
    }

    @Override
    protected int dialogLayoutRes() {
        return R.layout.dialog_home_ad;
    }
}
