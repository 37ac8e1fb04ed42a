/*
 * Builds a doctor header by inflating one fixed layout into this LinearLayout and filling in the
 * avatar, name, title, hospital, office and an optional platform logo. Both constructors store the
 * context and then call bindDoctor, so every instance is filled in during construction, and both
 * image loads go through ImageLoader2 with the stored context.
 */
package com.brabevel.doctor.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.StringUtils;

/**
 * 医生信息头部简介
 */
public class DoctorInfoView extends LinearLayout {

    private Context context;
    private Activity activity;

    protected void bindDoctor(String avatarUrl, String name, String title, String hospital, String office, String logoUrl) {
        inflate(getContext(), R.layout.gz_question_detail_top_item, this);
        ImageView avatar = (ImageView) findViewById(R.id.doctor_img);
        TextView doctorName = (TextView) findViewById(R.id.doctor_name);
        TextView doctorTitle = (TextView) findViewById(R.id.doctor_class);
        TextView doctorHospital = (TextView) findViewById(R.id.doctor_hospital);
        TextView doctorOffice = (TextView) findViewById(R.id.doctor_office);
        ImageView doctorLogo = (ImageView) findViewById(R.id.platform_logo);

        // Passes the same default doctor icon for both drawable arguments, so the avatar shows
        // that icon whenever it has no loaded image.
        ImageLoader2.loadImageWithCallbacks(this.context, avatarUrl, avatar, R.mipmap.icon_defaut_doctor, R.mipmap.icon_defaut_doctor);

        // The logo is bounded by the avatar's layout height: an avatar 120 px high caps the logo
        // at 120 px high and 240 px wide.
        ViewGroup.LayoutParams params = avatar.getLayoutParams();
        doctorLogo.setMaxHeight(params.height);
        doctorLogo.setMaxWidth(params.height * 2);
        // With an empty logo URL nothing is loaded, and the logo view keeps whatever the layout
        // gives it.
        if (StringUtils.isNotEmpty(logoUrl)) {
            ImageLoader2.loadImage(this.context, logoUrl, doctorLogo);
        }

        doctorTitle.setText(title);
        doctorHospital.setText(hospital);
        doctorName.setText(name);
        doctorOffice.setText(office);
    }


    public DoctorInfoView(Context context, String avatarUrl, String name, String title, String hospital, String office, String logoUrl) {
        super(context);
        // Assigned before bindDoctor runs, because bindDoctor reads this.context for both image
        // loads.
        this.context = context;
        bindDoctor(avatarUrl, name, title, hospital, office, logoUrl);
    }

    public DoctorInfoView(Context context, AttributeSet attrs, String avatarUrl, String name, String title, String hospital, String office, String logoUrl) {
        super(context, attrs);
        this.context = context;
        bindDoctor(avatarUrl, name, title, hospital, office, logoUrl);
    }
}
