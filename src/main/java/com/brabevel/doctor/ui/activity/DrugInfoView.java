/*
 * Binds one drug record to a fixed set of views: name, company, indications and four tag buttons.
 * It can be built from a fragment's view, an activity's decor view or any parent view; all three
 * paths end in the View constructor. toDrugBean converts a main-page response into a DrugBean and
 * binds it. bindDrug fills the views and also records the drug in the local medicine history
 * database every time it runs.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.DrugMainPageBean;
import com.brabevel.doctor.bean.MyMedicineBean;
import com.brabevel.doctor.database.MedicineHistoryDBManager;

public class DrugInfoView {


    private TextView companyText;

    private TextView mainlyTreatsText;
    private Button importedButton;

    private Button westernButton;

    private Button medicareButton;

    private Button prescriptionButton;

    private TextView nameText;

    private Context context;

    private int drugId;


    /**
     * fragment.getView() is null before the fragment has created its view, so construct after that
     * point.
     */
    public DrugInfoView(Fragment fragment) {
        this(fragment.getView());
    }

    public DrugInfoView(Activity activity) {
        this(activity.getWindow().getDecorView());

    }

    /**
     * Views missing from the layout stay null. companyText and mainlyTreatsTitle are checked
     * before use, while the name text and the tag buttons must exist.
     */
    public DrugInfoView(View parent) {

        context = parent.getContext();

        companyText = (TextView) parent.findViewById(R.id.tv_drug_company);
        mainlyTreatsText = (TextView) parent.findViewById(R.id.tv_drug_mainly_treats);


        nameText = (TextView) parent.findViewById(R.id.tv_drug_name);

        importedButton = (Button) parent.findViewById(R.id.btn_drug_is_imported);
        westernButton = (Button) parent.findViewById(R.id.btn_drug_is_western);
        medicareButton = (Button) parent.findViewById(R.id.btn_drug_is_medicare);
        prescriptionButton = (Button) parent.findViewById(R.id.btn_drug_is_prescription);

        TextView mainlyTreatsTitle = (TextView) parent.findViewById(R.id.tv_drug_mainly_treats_title);

       // The title reads "主", then two transparent "一" characters, then "治:". It therefore takes
       // the width of four characters, with a visible gap in the middle.
       if (mainlyTreatsTitle != null) {
           final ForegroundColorSpan fcs = new ForegroundColorSpan(Color.TRANSPARENT);//设置透明
           SpannableString sp = new SpannableString("一一");
           sp.setSpan(fcs, 0, "一一".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);//给 空的内容 重新设置颜色

           mainlyTreatsTitle.setText("主");
           mainlyTreatsTitle.append(sp);
           mainlyTreatsTitle.append("治:");

       }


    }

    /**
     * Copies every drug_data field into a new DrugBean. Views are bound only when drug_data is
     * present; otherwise an empty DrugBean is returned and the views are left as they were.
     */
    public DrugBean toDrugBean(DrugMainPageBean drugMainPageBean) {
        DrugMainPageBean.DataEntity.DrugDataEntity drugInfo = drugMainPageBean.getData().getDrug_data();
        DrugBean drugBean = new DrugBean();
        if (drugInfo != null) {
            drugBean.setId(drugInfo.getId());
            drugBean.setTag_id(drugInfo.getTag_id());
            drugBean.setName(drugInfo.getName());
            drugBean.setBrand_name(drugInfo.getBrand_name());
            drugBean.setGeneric_name(drugInfo.getGeneric_name());
            drugBean.setUsual_name(drugInfo.getUsual_name());
            drugBean.setApproval_number(drugInfo.getApproval_number());
            drugBean.setDrug_image(drugInfo.getDrug_image());
            drugBean.setIndications(drugInfo.getIndications());
            drugBean.setProduct_no(drugInfo.getProduct_no());
            drugBean.setIs_imported(drugInfo.getIs_imported());
            drugBean.setIs_western(drugInfo.getIs_western());
            drugBean.setIs_medicare(drugInfo.getIs_medicare());
            drugBean.setIs_prescription(drugInfo.getIs_prescription());
            drugBean.setIs_basic(drugInfo.getIs_basic());
            drugBean.setDrug_company_name(drugInfo.getDrug_company_name());

            bindDrug(drugBean);
        }
        return drugBean;
    }

    public void bindDrug(DrugBean drug) {

        // A null drug shows "请求失败" and clears the company and indications texts.
        if (drug == null) {
            nameText.setText("请求失败");
            if (companyText != null) {
                companyText.setText("");
                mainlyTreatsText.setText("");
            }
        } else {
            String aliaiNameLabel = "别名: ";

            SpannableString stringBuilder = new SpannableString(aliaiNameLabel);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.common_text));

            stringBuilder.setSpan(foregroundColorSpan, 0, aliaiNameLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            drugId = drug.getId();

            String name = drug.getName();
            String brand_name = drug.getBrand_name();
            String generic_name = drug.getGeneric_name();

            int productNo = drug.getProduct_no();

            String indications = drug.getIndications();

            String company = drug.getDrug_company_name();

            // A null or empty name, company or indications becomes "". Brand and generic names are
            // passed on to buildTitle as they are.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            if (TextUtils.isEmpty(company)) {
                company = "";
            }
            if (TextUtils.isEmpty(indications)) {
                indications = "";
            }

            String formatName = DrugListAdapter.DrugNameFormatter.buildTitle(name, brand_name, generic_name);

            // Every bind inserts a history record with the current time and the formatted name,
            // then closes the database.
            MedicineHistoryDBManager dbManager = new MedicineHistoryDBManager(context);
            dbManager.insertMedicine(new MyMedicineBean(drugId, productNo, System.currentTimeMillis(), formatName));


            if (dbManager != null) {
                dbManager.closeDatabase();
            }



            int isImported = drug.getIs_imported();
            int isWestern = drug.getIs_western();
            int isMediCare = drug.getIs_medicare();
            int isPrescription = drug.getIs_prescription();
            int isBasic = drug.getIs_basic();


            // When imported is 1 the tag shows 进口, otherwise 国产. When prescription is 1 it shows
            // 处方, otherwise OTC. Medicare and western appear only when their value is 1. Each
            // label has a space on both sides.
            showTag(importedButton, isImported == 1 ? " 进口 " : " 国产 ");

            showTag(medicareButton, isMediCare == 1 ? " 医保 " : "");


            showTag(prescriptionButton, isPrescription == 1 ? " 处方 " : " OTC ");

            showTag(westernButton, isWestern == 1 ? " 西药 " : "");

            // mainlyTreatsText is expected to be present whenever companyText is.
            if (companyText != null) {
                companyText.setText(company);
                mainlyTreatsText.setText(indications);
            }

            nameText.setText(formatName);
        }
    }

    /**
     * An empty label hides the button; its text is still set to a single space.
     */
    private void showTag(Button button, String data) {
        button.setVisibility(TextUtils.isEmpty(data)?View.GONE:View.VISIBLE);
        button.setText(!TextUtils.isEmpty(data) ? data : " ");
    }
}
