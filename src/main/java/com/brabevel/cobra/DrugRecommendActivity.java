/*
 * Reuses the ElectronicPrescribingActivity detail screen to show a drug recommendation, with its
 * own layout, title, status text and apply button. loadDetail asks the presenter for the data.
 * setDateToViewInDrugRecommend reshapes that data, renders it through showDetail and then asks the
 * presenter to verify the prescription status. Applying for a prescription goes through a
 * confirmation dialog, which opens by itself when the screen is started from IM with the boolean
 * extra set.
 */
package com.brabevel.cobra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jk360.android.core.view.FitHeightListView;
import com.jk360.android.core.view.VH;
import com.brabevel.cobra.dialog.ApplyPrescriptionDialog;
import com.brabevel.common.bean.DrugRecommendEntity;
import com.brabevel.common.bean.InterrogationDetailEntity;
import com.brabevel.doctor.R;

import java.util.List;

/**
 * 用药推荐-电子处方详情页
 */
public class DrugRecommendActivity extends ElectronicPrescribingActivity {

    private TextView prescribingStatusView;
    private TextView submitButton;
    private ApplyPrescriptionDialog applyDialog;

    @Override
    protected void initView() {
        // The base views are set up first. The two views found here are then returned by the
        // getSubmitBtn and getDrugRecommendStatus overrides.
        super.initView();

        prescribingStatusView = findViewById(R.id.prescribing_status);
        submitButton = findViewById(R.id.apply_prescribing);
        setTitle("用药推荐详情");
    }

    @Override
    protected void loadDetail() {
        getP().requestDrug();
    }


    @Override
    public int getLayoutId() {
        return R.layout.drug_recommend_layout;
    }

    @Override
    public void setDateToViewInDrugRecommend(DrugRecommendEntity drugRecommendEntity) {

        InterrogationDetailEntity.Data data = drugRecommendEntity.returnResult.data;
        List<InterrogationDetailEntity.Data.ElectronicRecipeListEntity> prescriptionList = data.prescriptionList;
        // The recommendation delivers its drugs in prescriptionList, but showDetail lists
        // electronicRecipeList, so the list is moved across before rendering.
        data.prescriptionList = null;
        data.electronicRecipeList = prescriptionList;
        showDetail(drugRecommendEntity.returnResult.data);
        getP().verifyStatus(data.prescriptionId, data.hasPrescription, data.chargesListId);
    }

    @Override
    public TextView getSubmitBtn() {
        return submitButton;
    }

    @Override
    public TextView getDrugRecommendStatus() {
        return prescribingStatusView;
    }

    @Override
    public void showApplyPrescriptionDialog() {
        applyDialog = ApplyPrescriptionDialog.newInstance();
        // Confirming starts the application through the presenter and then closes the dialog; the
        // lambda's argument is not used.
        applyDialog.setClickListener(sure -> {
            getP().applyPrescription();
            if (applyDialog != null) {
                applyDialog.dismiss();
            }
        });
        applyDialog.showInActivity(this);
    }

    //判断是否是从IM传过来的
    @Override
    public void fromIMApplyPrescription() {
        Bundle extras = getExtras();
        // The dialog opens only when the extras contain common_boolean_key set to true; without
        // extras nothing happens.
        if (extras != null && extras.getBoolean("common_boolean_key")) {
            showApplyPrescriptionDialog();
        }
    }

    @Override
    protected void showDetail(InterrogationDetailEntity.Data data) {
        // The base class renders first. This override then stops for null data, or else replaces
        // the date line, hides the Rp icon and fills the drug list.
        super.showDetail(data);
        if (null == data) {
            return;
        }
        String[] infos = getResources().getStringArray(R.array.electronic_prescribing_information);
        mainHolder.setTextSetSpanByColor(R.id.diagnosis_date, infos[1] + data.createTimeStr);
        findViewById(R.id.rp_icon).setVisibility(View.GONE);
        FitHeightListView list = (FitHeightListView) findViewById(R.id.diagnosis_rp_list);
        if (data.electronicRecipeList != null) {
            // The adapter reuses row views: a new row is inflated and tagged with a VH only when
            // convertView is null. For amount 2 and unit "box", the amount line reads " x2box".
            list.setAdapter(getP().createAdapter(data.electronicRecipeList.size(), (position, convertView, parent) -> {
                InterrogationDetailEntity.Data.ElectronicRecipeListEntity entity = data.electronicRecipeList.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(this).inflate(R.layout.item_drug_new, null);
                    convertView.setTag(new VH(context, convertView));
                }
                VH holder = VH.class.cast(convertView.getTag());
                holder.setText(com.netease.nim.R.id.name, entity.name);
                holder.setText(R.id.norms, entity.specification);
                holder.setText(com.netease.nim.R.id.amount, " x" + String.valueOf(entity.amount) + entity.productUnit);
                holder.setText(R.id.instructions, getP().composingString(entity));
                return convertView;
            }));
        }
    }

    @Override
    protected boolean isAuditPassed() {
        // Always reports the audit as passed on this screen.
        return true;
    }
}
