/*
 * Shows a doctor profile popup built from a JSON string passed in the EXTRA_DOCTOR_INFO intent
 * extra. onCreate parses the JSON into DoctorInfo, fills the photo, text fields and three rating
 * bars, and wires a chat button and a shop button. The close button is wired before the parsing
 * starts. Parsing and binding sit in a try block that swallows every exception, so a bad extra
 * leaves the layout partly or wholly empty, but it can still be closed.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.home.DoctorInfo;
import com.brabevel.mall.util.MiscUtil;

/**
 * 主要功能:医生信息弹窗
 *
 */
public class DoctorPopActivity extends BaseActivity {
    public static final String EXTRA_DOCTOR_INFO = "DOCTOR_INFO";

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_doctor_pop_activity);
        // The app head bar is hidden; the popup layout has its own close button.
        setHeadBarVisible(false);
        findViewById(R.id.doctor_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // If parseJson returns null, nothing is bound and the buttons other than close stay
            // without click handlers.
            final DoctorInfo doctorInfo = ApiHelper.parseJson(getIntent().getStringExtra(EXTRA_DOCTOR_INFO), DoctorInfo.class);
            if (doctorInfo != null) {
                ImageView doctor_image = (ImageView) findViewById(R.id.doctor_image);
                ImageLoader2.loadImageSkipCache(this, doctorInfo.getPicture(), doctor_image, R.drawable.unlogin_user_head, R.drawable.unlogin_user_head);

                ((TextView) findViewById(R.id.doctor_name)).setText(doctorInfo.getName());
                ((TextView) findViewById(R.id.doctor_no)).setText("TOP" + doctorInfo.getRank());
                ((TextView) findViewById(R.id.doctor_qualificatId)).setText(doctorInfo.getQualificatId());
                ((TextView) findViewById(R.id.doctor_registerId)).setText(doctorInfo.getRegisterId());
                ((RatingBar) findViewById(R.id.doctor_satisfaction_star)).setRating(MiscUtil.parseFloatSafe(doctorInfo.getSatisfaction()));
                ((TextView) findViewById(R.id.doctor_satisfaction_text)).setText(doctorInfo.getSatisfaction());
                ((RatingBar) findViewById(R.id.doctor_regeneration_star)).setRating(MiscUtil.parseFloatSafe(doctorInfo.getRegeneration()));
                ((TextView) findViewById(R.id.doctor_regeneration_text)).setText(doctorInfo.getRegeneration());
                ((RatingBar) findViewById(R.id.doctor_onlineCount_star)).setRating(MiscUtil.parseFloatSafe(doctorInfo.getOnlineCount()));
                ((TextView) findViewById(R.id.doctor_onlineCount_text)).setText(doctorInfo.getOnlineCount());
                ((TextView) findViewById(R.id.doctor_serviceTime)).setText(doctorInfo.getServiceTime());
                // Online status only changes the button label and whether the shadow overlay
                // shows. Both states open the same chat on tap.
                if (doctorInfo.isOnLineStatus()) {
                    ((TextView) findViewById(R.id.doctor_talk)).setText("咨询用药");
                    findViewById(R.id.doctor_shadow).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(R.id.doctor_talk)).setText("我要留言");
                    findViewById(R.id.doctor_shadow).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.doctor_talk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens customer chat with an empty second argument and the doctor's
                        // communication id.
                        MainActivity.startCustomerChat(DoctorPopActivity.this,"",doctorInfo.getCommounicatId());
                    }
                });
                findViewById(R.id.doctor_shop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the doctor's merchant URL in WebViewActivity with the title shown.
                        startActivity(WebViewActivity.createIntentShowTitle(DoctorPopActivity.this, doctorInfo.getMerchantUrl(), false));
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int getAnimationStyle() {
        // Gives the popup the bottom animation style.
        return R.style.gz_anim_bottom;
    }

}
