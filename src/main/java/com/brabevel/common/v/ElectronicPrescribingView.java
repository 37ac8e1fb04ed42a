/*
 * View contract for an electronic prescription screen, driven by its presenter: it fills in data,
 * shows errors and dialogs, and routes to order detail or payment by order id.
 */
package com.brabevel.common.v;

import android.widget.ImageView;
import android.widget.TextView;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.vp.IView;
import com.brabevel.common.bean.DrugRecommendEntity;
import com.brabevel.common.p.ElectronicPrescribingPresent;

public interface ElectronicPrescribingView extends IView<ElectronicPrescribingPresent> {

    void setDateToView();
    void setDateToViewInDrugRecommend(DrugRecommendEntity data);
    void showErrorTips(String msg);
    void goInterrogationDetail(String orderId);
    void toPay(String orderId);
    void showReplenishInfoDialog();
    void dismissReplenishInfoDialog();
    void showMyTakeMedicineCode();
    void fromIMApplyPrescription();//在聊天界面发起的开方

    void orderFailure();

    /**
     * These getters expose the screen's widgets and activity so the presenter can change them
     * directly instead of through dedicated setters.
     */
    ImageView getFailureTag();
    TextView getDrugRecommendStatus();
    TextView getSubmitBtnAgain();
    TextView getSubmitBtn();
    CommonActivity getContext();

    void showApplyPrescriptionDialog();
}
