/*
 * Shows up to three certificate images, passed as intent extras, in a dialog-style activity.
 * createIntent packs the three URLs under fixed keys. onCreate reads them back and loads each
 * non-empty URL into its matching ImageView, then makes that view visible and counts it. When two
 * or more images are shown, the scroll container is set to full width and a fixed 360dp height.
 * The title text and content layout come from the two overrides the base class reads.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.DialogBaseActivity;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.doctor.utils.StringUtils;

public class ProductCertActivity extends DialogBaseActivity {

    /**
     * Extra keys used by both createIntent and onCreate. Both sides must use the same string,
     * spelled exactly as it stands here.
     */
    private static final String KEY_IMAGE_1 = "cert_iamge1";
    private static final String KEY_IMAGE_2 = "cert_iamge2";

    private static final String KEY_IMAGE_3 = "cert_iamge3";

    private ImageView imageCert1, imageCert2, imageCert3;
    private ScrollView imageLayout;

    private String imageUrl1, imageUrl2, imageUrl3;

    /**
     * Counts the non-empty URLs loaded in onCreate, from 0 to 3. Only this count decides whether
     * the scroll area gets its fixed height.
     */
    private int loadedCount = 0;

    /**
     * Any image argument may be null or empty. onCreate then skips that slot and leaves its view
     * at the visibility the layout gives it.
     */
    public static Intent createIntent(Context context, String image1, String image2, String image3) {
        Intent intent = new Intent(context, ProductCertActivity.class);
        intent.putExtra(KEY_IMAGE_1, image1);
        intent.putExtra(KEY_IMAGE_2, image2);
        intent.putExtra(KEY_IMAGE_3, image3);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageCert1 = (ImageView) findViewById(R.id.cert_img_1);
        imageCert2 = (ImageView) findViewById(R.id.cert_img_2);
        imageCert3 = (ImageView) findViewById(R.id.cert_img_3);
        imageLayout = (ScrollView) findViewById(R.id.image_layout);

        Intent intent = getIntent();
        if (intent != null) {
            imageUrl1 = intent.getStringExtra(KEY_IMAGE_1);
            imageUrl2 = intent.getStringExtra(KEY_IMAGE_2);
            imageUrl3 = intent.getStringExtra(KEY_IMAGE_3);

            // A null or empty URL leaves its ImageView untouched, so only supplied certificates
            // appear. For example, URLs for slots 1 and 3 make those two views visible and give a
            // loadedCount of 2.
            if (StringUtils.isNotEmpty(imageUrl1)) {
                ImageLoader2.loadImage(this,imageUrl1, imageCert1);
                imageCert1.setVisibility(View.VISIBLE);
                loadedCount++;
            }
            if (StringUtils.isNotEmpty(imageUrl2)) {
                ImageLoader2.loadImage(this,imageUrl2, imageCert2);
                imageCert2.setVisibility(View.VISIBLE);
                loadedCount++;
            }
            if (StringUtils.isNotEmpty(imageUrl3)) {
                ImageLoader2.loadImage(this,imageUrl3, imageCert3);
                imageCert3.setVisibility(View.VISIBLE);
                loadedCount++;
            }

            // With one or zero images the layout's own height is kept. With two or three, the
            // ScrollView gets MATCH_PARENT width and 360dp converted to pixels for the screen
            // density.
            if (loadedCount >= 2) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(360.0F,this));
                imageLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "医药经营资质";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.product_cert_popup;
    }
}
