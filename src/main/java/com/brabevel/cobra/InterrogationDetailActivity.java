/*
 * Shows one consultation record. The screen reads the record id and the isWzd flag from its launch
 * intent, picks the title from that flag, hides the content root behind a progress view and
 * requests the record. When the reply carries an interrogation object, showDetail fills the
 * patient, diagnosis, drug and signature fields, starts a second request for the attached file
 * list, and then reveals the root. The file-list reply fills up to twenty thumbnail slots, and
 * each filled slot opens a zoom screen. Signature stamps are decoded from base64 text rather than
 * fetched.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.widget.ZoomImageViewActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InterrogationDetailActivity extends BaseActivity {
    
    /**
     * Record id sent as "id" in the detail request; it stays 0 when the launch intent has no such
     * extra.
     */
    private int interrogationId;
    private Progressly progressView;
    private View rootView;
    /**
     * true gives the "问诊单" title and false gives "电子处方". The list fragment in this document
     * launches this screen only with true, for records whose prescriptionStatus is 0.
     */
    private boolean isWzd = true;//默认无处方单为true 有处方单false
    /**
     * Taken from the intent extra, with 99 when the extra is absent.
     */
    private int prescriptionStatus;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_interrogation_and_diagnosis);

        try {
            final Intent intent = getIntent();
            if (intent != null) {
                // Each getter falls back to its default when the key is missing, so an intent with
                // no extras gives id 0, isWzd true and prescriptionStatus 99.
                interrogationId = intent.getIntExtra("id", 0);
                isWzd = intent.getBooleanExtra("isWzd",true);
                prescriptionStatus = intent.getIntExtra("prescriptionStatus",99);
            }
        } catch (final Exception e) {
            // keep the defaults when the extras can't be read
        }
        String title;
        if (isWzd) {
            title = "问诊单";
        } else {
            title = "电子处方";
        }
        // The same title goes to both the head bar and the in-page heading.
        getHeadBar().setTitle(title);
        ((TextView)findViewById(R.id.wzd_title)).setText(title);
        // The root comes from a resource id in another package's R class. It stays GONE until
        // showDetail has filled every field, so a failed load never shows empty labels.
        rootView = findViewById(com.netease.nim.R.id.root);
        rootView.setVisibility(View.GONE);

        progressView = (Progressly) findViewById(R.id.progressly);
        // The spinner stays on until onRequestSucceeded either turns it off or switches it to the
        // error state.
        progressView.setProgress(true);

        loadDetail();
    }

    /**
     * Requests the record with method interrogation.detailNew and this screen's id. The reply is
     * handed to onRequestSucceeded, which renders it.
     */
    private void loadDetail() {
        final Map<String, String> params = ApiHelper.getParams("interrogation.detailNew");
        params.put("id", String.valueOf(interrogationId));

        postRequest(params, content -> onRequestSucceeded(ApiHelper.getApiControlUrl(), content));
    }

    @Override
    protected void onRequestSucceeded(String url, String content) {
        // Walks content, then "data", then "interrogation". When no interrogation object is
        // obtained at the end, "获取问诊单失败" is shown and the root stays hidden.
        final JSONObject obj = JsonUtils.parseObject(content);
        final JSONObject root = JsonUtils.getObject(obj, "data");
        final JSONObject interrogation = JsonUtils.getObject(root, "interrogation");
        if (interrogation == null) {
            progressView.showError(true, "获取问诊单失败");
        } else {
            progressView.setProgress(false);
            showDetail(interrogation);
        }
    }

    private void showDetail(final JSONObject interrogation) {
        final String fcode = JsonUtils.getString(interrogation, "fcode");
        // The file list comes from a separate request whose reply fills the image slots on its
        // own, apart from the fields set below.
        loadFileList(fcode);

        ((TextView) rootView.findViewById(R.id.orderId)).setText(JsonUtils.getString(interrogation, "orderId"));
        ((TextView) rootView.findViewById(com.netease.nim.R.id.name)).setText(JsonUtils.getString(interrogation, "name"));
        ((TextView) rootView.findViewById(R.id.sex)).setText(InterrogationListFragment.getSexText(JsonUtils.getInt(interrogation, "sex")));
        ((TextView) rootView.findViewById(R.id.age)).setText(String.valueOf(JsonUtils.getInt(interrogation, "age")));
        ((TextView) rootView.findViewById(R.id.departmentName)).setText(JsonUtils.getString(interrogation, "departmentName"));
        ((TextView) rootView.findViewById(R.id.createTime)).setText(JsonUtils.getString(interrogation, "createTimeStr"));
        ((TextView) rootView.findViewById(R.id.dateBirth)).setText(JsonUtils.getString(interrogation, "dateBirth"));
        ((TextView) rootView.findViewById(R.id.description)).setText(JsonUtils.getString(interrogation, "description"));
        ((TextView) rootView.findViewById(R.id.pastMedicalHistory)).setText(JsonUtils.getString(interrogation, "pastMedicalHistory"));
        ((TextView) rootView.findViewById(R.id.historyDrugAllergy)).setText(JsonUtils.getString(interrogation, "historyDrugAllergy"));
        ((TextView) rootView.findViewById(R.id.preliminary)).setText(JsonUtils.getString(interrogation, "preliminary"));
        ((TextView) rootView.findViewById(R.id.classificationDiseases)).setText(JsonUtils.getString(interrogation, "classificationDiseasesName"));
        ((TextView) rootView.findViewById(R.id.isMove)).setText(JsonUtils.getString(interrogation, "isMoveName"));
        ((TextView) rootView.findViewById(R.id.isLongDrug)).setText(JsonUtils.getString(interrogation, "isLongDrugName"));
        ((TextView) rootView.findViewById(R.id.suggest)).setText(JsonUtils.getString(interrogation, "suggest"));

        ((TextView) rootView.findViewById(R.id.prescriptionCategory)).setText(JsonUtils.getString(interrogation, "prescriptionCategoryName"));
        // Drug rows are rebuilt from electronicRecipeList. When that list is null or empty, the
        // prescription area keeps its layout state.
        showPrescriptions(JsonUtils.getObjectList(interrogation, "electronicRecipeList"));
        ((TextView) rootView.findViewById(com.netease.nim.R.id.doctorName)).setText(JsonUtils.getString(interrogation, "doctorName"));
        // The three signature fields hold base64 image text. loadImage leaves a slot unchanged
        // when the text is blank or doesn't decode.
        loadImage(R.id.ywqDoctorSignedStampPic, JsonUtils.getString(interrogation, "ywqDoctorSignedStampPic"));
        ((TextView) rootView.findViewById(R.id.pharmacistName)).setText(JsonUtils.getString(interrogation, "pharmacistName"));
        ((TextView) rootView.findViewById(R.id.cheYsName)).setText(JsonUtils.getString(interrogation, "reviewPharmacistName"));
        loadImage(R.id.ywqPharmacistSignedStampPic, JsonUtils.getString(interrogation, "ywqPharmacistSignedStampPic"));
        loadImage(R.id.sign3,JsonUtils.getString(interrogation, "ywqReviewSignedStampPic"));
        int reccipeStatus = JsonUtils.getInt(interrogation, "recipeStatus");
        String chargeUrl = JsonUtils.getString(interrogation, "chargeUrl");
        // Revealed last, so the content appears at once with every field filled.
        this.rootView.setVisibility(View.VISIBLE);
    }

    private void openChargeUrl(String chargeUrl) {
        Intent intent = new Intent(InterrogationDetailActivity.this,InterrogationShowActivity.class);
        intent.putExtra("url",chargeUrl);
        startActivity(intent);

    }

    /**
     * Asks "upload.listFile" for the files under fcode. A missing or empty list returns early, so
     * the images container keeps its layout state.
     */
    private void loadFileList(final String fcode) {
        final Map<String, String> params = ApiHelper.getParams("upload.listFile");
        params.put("fcode", fcode);

        postRequest(params, new ResultCallback() {
            @Override
            public void onResult(final String content) {
                final JSONObject obj = JsonUtils.parseObject(content);
                final JSONObject root = JsonUtils.getObject(obj, "data");
                final List<JSONObject> images = JsonUtils.getObjectList(root, "list");
                if (images == null || images.isEmpty()) {
                    return;
                }

                showImages(images);
            }
        });
    }

    /**
     * Fills the twenty fixed ImageView slots in order. Slot i shows images.get(i), slots past the
     * list size are hidden, and entries past the twentieth are ignored. For example, 3 images
     * leave slots 1–3 visible and 4–20 gone. A slot whose entry fails buildImageInfo or has a
     * blank preview path stays visible but gets no picture and no click handler.
     */
    private void showImages(final List<JSONObject> images) {
        if (images == null || images.isEmpty()) {
            return;
        }

        final int[] imageIds = new int[] {
                R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4, R.id.image_5,
                R.id.image_6, R.id.image_7, R.id.image_8, R.id.image_9, R.id.image_10,
                R.id.image_11, R.id.image_12, R.id.image_13, R.id.image_14, R.id.image_15,
                R.id.image_16, R.id.image_17, R.id.image_18, R.id.image_19, R.id.image_20,
        };

        for (int i = 0; i < imageIds.length; i++) {
            final ImageView imageView = (ImageView) findViewById(imageIds[i]);
            if (i < images.size()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
                continue;
            }

            final ImageInfo ii = buildImageInfo(images.get(i));
            if (ii == null) {
                continue;
            }

            final String photoPath = ii.getPhotoPath();
            if (photoPath == null || photoPath.trim().length() == 0) {
                continue;
            } else {
                ImageLoader2.loadImage(InterrogationDetailActivity.this, photoPath.trim(), imageView);
            }

            // The zoom screen gets the full-size url, or the preview path when that url is blank.
            String imageUrl = ii.getRealUrl();
            if (imageUrl == null || imageUrl.trim().length() == 0) {
                imageUrl = photoPath;
            }

            // imageUrl may be reassigned above, so a final trimmed copy is needed for the
            // anonymous listener to capture.
            final String _imageUrl = imageUrl.trim();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZoomImageViewActivity.start(InterrogationDetailActivity.this, _imageUrl);
                }
            });
        }

        // Reached only with at least one entry, because an empty list returns at the top.
        findViewById(R.id.images).setVisibility(View.VISIBLE);
    }
    /**
     * Returns true only when the view exists and the text decodes to a bitmap. When path is blank,
     * the id finds no view or decoding yields null, it returns false and leaves the view as it
     * was.
     */
    private boolean loadImage(final int imageViewId, final String path) {
        if (path == null || path.trim().length() == 0) {
            return false;
        }

        final ImageView imageView = (ImageView) findViewById(imageViewId);
        if (imageView == null) {
            return false;
        }

        final Bitmap bmp = MiscUtil.decodeBase64Bitmap(path);
        if (bmp == null) {
            return false;
        } else {
            imageView.setImageBitmap(bmp);
            return true;
        }
    }
    /**
     * Clears prescriptionList, inflates one cobra_item_drug row per entry, then shows the list and
     * hides the noPrescription warning. A null or empty list returns before any of these changes.
     */
    private void showPrescriptions(final List<JSONObject> prescriptions) {
        if (prescriptions == null || prescriptions.isEmpty()) {
            return;
        }

        final LinearLayout prescriptionList = (LinearLayout) findViewById(R.id.prescriptionList);
        final View warning = findViewById(R.id.noPrescription);
        prescriptionList.removeAllViews();

        for (final JSONObject prescription : prescriptions) {
            // Inflated against the parent with attachToRoot false, so the row gets LinearLayout
            // params but is only attached by the addView call at the end of the loop.
            final View prescriptionItem = LayoutInflater.from(InterrogationDetailActivity.this).inflate(R.layout.cobra_item_drug, prescriptionList, false);
            ((TextView) prescriptionItem.findViewById(com.netease.nim.R.id.name)).setText(JsonUtils.getString(prescription, "name"));
            ((TextView) prescriptionItem.findViewById(R.id.norms)).setText(JsonUtils.getString(prescription, "specification"));
            ((TextView) prescriptionItem.findViewById(com.netease.nim.R.id.amount)).setText(String.valueOf(JsonUtils.getInt(prescription, "amount")));
            ((TextView) prescriptionItem.findViewById(R.id.drugDosageFormName)).setText(JsonUtils.getString(prescription, "drugDosageFormName"));
            // Only isAntibacterials == 1 shows 是 and the comment block; every other value shows 否
            // and hides the block.
            if (JsonUtils.getInt(prescription,"isAntibacterials") == 1) {
                ((TextView) prescriptionItem.findViewById(R.id.isAntibacterials)).setText("是");
                ((TextView)prescriptionItem.findViewById(R.id.antibacterialsComments)).setText(JsonUtils.getString(prescription,"antibacterialsComments"));
                prescriptionItem.findViewById(R.id.antibacterialsCommentsLL).setVisibility(View.VISIBLE);
            }else{
                ((TextView)prescriptionItem.findViewById(R.id.isAntibacterials)).setText("否");
                prescriptionItem.findViewById(R.id.antibacterialsCommentsLL).setVisibility(View.GONE);
            }
            ((TextView)prescriptionItem.findViewById(R.id.instructions)).setText(JsonUtils.getString(prescription,"instructions"));
            ((TextView)prescriptionItem.findViewById(R.id.number)).setText(String.valueOf(JsonUtils.getInt(prescription, "number")));
            ((TextView)prescriptionItem.findViewById(R.id.unit)).setText(JsonUtils.getString(prescription,"unit"));
            ((TextView)prescriptionItem.findViewById(R.id.usage)).setText(JsonUtils.getString(prescription,"usage"));
            ((TextView)prescriptionItem.findViewById(R.id.days)).setText(String.valueOf(JsonUtils.getInt(prescription, "days")));
            prescriptionList.addView(prescriptionItem);
        }

        prescriptionList.setVisibility(View.VISIBLE);
        warning.setVisibility(View.GONE);
    }

    /**
     * Returns null unless the entry has a positive id and non-blank cutUrl and url. Both go
     * through InterrogationActivity.buildFileUrl: cutUrl becomes the thumbnail path and url the
     * full-size image.
     */
    private ImageInfo buildImageInfo(final JSONObject image) {
        if (image == null) {
            return null;
        }

        final int id = JsonUtils.getInt(image, "id");
        if (id <= 0) {
            return null;
        }

        final String preview = JsonUtils.getString(image, "cutUrl");
        if (preview == null || preview.trim().length() == 0) {
            return null;
        }

        final String url = JsonUtils.getString(image, "url");
        if (url == null || url.trim().length() == 0) {
            return null;
        }

        final ImageInfo ii = new ImageInfo();
        ii.setPhotoId(id);
        ii.setPhotoPath(InterrogationActivity.buildFileUrl(preview));
        ii.setRealUrl(InterrogationActivity.buildFileUrl(url));

        return ii;
    }
    private void addAllToCart() {
        final Map<String, String> params = ApiHelper.getParams("shoppingcart.addAlls");
        params.put("chargeListId", String.valueOf(interrogationId));

        postRequest(params, content -> {
            final JSONObject json = JsonUtils.parseObject(content);
            final JSONObject obj = JsonUtils.getObject(json, "data");

            if (JsonUtils.getInt(obj, "result") == 1) {
                ActivityRouter.openCart(InterrogationDetailActivity.this);
            } else {
                showToast("加入购物车失败");
            }
        });
    }
}
