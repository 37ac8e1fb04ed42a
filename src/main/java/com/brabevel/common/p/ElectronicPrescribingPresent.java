/*
 * Drives an electronic-prescription screen: it loads the inquiry detail, prescription detail or
 * recommended drug list through InquiryApi and hands the results to the view. Detail results are
 * kept in mData, which later steps read: the missing-patient-info check, patient info submission,
 * button setup, order navigation and reapplication. Button setup methods map numeric status codes
 * to a label, a background and a click handler. Those handlers lock stock and pay, open or create
 * an order, reapply, revisit the doctor, or apply for a prescription. attachV must run before any
 * request because it creates the API client, and a detail request must succeed before the methods
 * that read mData.interrogation are used.
 */
package com.brabevel.common.p;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jk360.android.core.logging.Logger;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.vp.XPresent;
import com.brabevel.cobra.DoctorDetailActivity;
import com.brabevel.cobra.ElectronicPrescribingActivity;
import com.brabevel.common.bean.DrugRecommendEntity;
import com.brabevel.common.bean.DrugRecommendResponse;
import com.brabevel.common.bean.InterrogationDetailEntity;
import com.brabevel.common.bean.LockStoreEntity;
import com.brabevel.common.bean.ResponseStringData;
import com.brabevel.common.logic.InquiryApi;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.common.v.ElectronicPrescribingView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.OrderDetailActivity;
import com.brabevel.mall.SubmitOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class ElectronicPrescribingPresent extends XPresent<ElectronicPrescribingView> {

    /**
     * Inquiry or prescription id; every request sends it as a decimal string, and it also forms
     * the preference key written after a successful application.
     */
    private int id;
    /**
     * Null until requestDetail or requestPrescriptionDetail succeeds; each success replaces it
     * entirely.
     */
    private InterrogationDetailEntity mData;
    private InquiryApi mRequestManager;

    public ElectronicPrescribingPresent(int id) {
        this.id = id;
    }

    @Override
    public void attachV(ElectronicPrescribingView view) {
        super.attachV(view);
        // The client is created here rather than in the constructor, so any request made before
        // attachV would hit a null field.
        mRequestManager = new InquiryApi();
    }

    /**
     * 请求问诊详情
     */
    public void requestDetail() {
        mRequestManager.getInquiryDetail(String.valueOf(id), new EntityCallback<InterrogationDetailEntity>(getV().getContext()) {
            @Override
            public void onSuccess(InterrogationDetailEntity entity) {
                super.onSuccess(entity);
                mData = entity;
                getV().setDateToView();
                // The view is rendered first, then the dialog opens if checkInfo finds the
                // interrogation missing or any patient field empty.
                if (checkInfo()) {
                    getV().showReplenishInfoDialog();
                }
            }
        });
    }

    /**
     * 请求电子处方详情
     */
    public void requestPrescriptionDetail() {
        mRequestManager.getPrescriptionDetail(String.valueOf(id), new EntityCallback<InterrogationDetailEntity>(getV().getContext()) {
            @Override
            public void onSuccess(InterrogationDetailEntity entity) {
                super.onSuccess(entity);
                mData = entity;
                getV().setDateToView();
                if (checkInfo()) {
                    getV().showReplenishInfoDialog();
                }
            }
        });
    }

    /**
     * 请求推荐药单详情
     */
    public void requestDrug() {
        mRequestManager.getRecommendDetail(String.valueOf(id), new EntityCallback<DrugRecommendEntity>(getV().getContext()) {
            @Override
            public void onSuccess(DrugRecommendEntity entity) {
                super.onSuccess(entity);
                getV().setDateToViewInDrugRecommend(entity);
            }
        });
    }

    /**
     * 补填患者信息
     */
    public void modifyBaseInfo(String name, String identityCard, String mobile) {
        // Fields are checked in order (name, identity card, mobile), and only the first empty one
        // is reported; a whitespace-only value passes because TextUtils.isEmpty checks only null
        // and length.
        if (TextUtils.isEmpty(name)) {
            getV().showErrorTips("请输入患者真实姓名");
            return;
        }
        if (TextUtils.isEmpty(identityCard)) {
            getV().showErrorTips("请输入患者身份证号");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            getV().showErrorTips("请输入手机号");
            return;
        }
        // The patient id and interrogation id come from the loaded detail, so nothing is sent
        // when mData.interrogation is null.
        if (mData.interrogation == null) {
            getV().dismissReplenishInfoDialog();
            return;
        }
        mRequestManager.editInquiry(name, identityCard, mobile, mData.interrogation.patientId, String.valueOf(mData.interrogation
        .id), new ResponseCallback<String>(getV().getCurrentContext()) {
            // The dialog is closed from onFinish rather than onSuccess, and mData is not updated
            // with the submitted values, so checkInfo still sees the old fields until a detail
            // request runs again.
            @Override
            public void onFinish() {
                super.onFinish();
                getV().dismissReplenishInfoDialog();
            }
        });
    }

    /**
     * True means the patient info must be filled in; for example, an interrogation with a name and
     * identity card but an empty patientMobile returns true.
     */
    private boolean checkInfo() {
        InterrogationDetailEntity.Data data = mData.interrogation;
        return data == null || TextUtils.isEmpty(data.name) || TextUtils.isEmpty(data.identityCard) || TextUtils.isEmpty(data
                .patientMobile);
    }

    /**
     * 请求锁定库存，成功后去支付
     */
    private void lockStore() {
        mRequestManager.lockStock(String.valueOf(id), new ResponseCallback<LockStoreEntity>(getV().getContext()) {
            @Override
            public void onSuccess(LockStoreEntity entity) {
                super.onSuccess(entity);
                // A null data object means the stock was not locked: the server message is shown
                // if there is one, and payment is not started.
                if (entity.returnResult.data == null) {
                    String msg = entity.returnResult.msg;
                    if (!TextUtils.isEmpty(msg)) {
                        UiUtils.showShortToast(getV().getContext(), msg);
                    }
                    return;
                }
                getV().toPay(entity.returnResult.data.prescriptionOrderId);
            }
        });
    }

    /**
     * 根据处方状态设置按钮
     */
    private void checkStatus(TextView submitBtn, int status, String orderId) {
        // The background and visibility are reset first because case 7 switches to gray and
        // earlier calls may have hidden the button; a status outside 0 to 7 keeps its previous
        // text and listener.
        submitBtn.setBackgroundResource(R.drawable.ripple_bg_blue);
        submitBtn.setVisibility(View.VISIBLE);
        switch (status) {
            case 7:	//失效
                submitBtn.setText("处方已失效，请重新咨询");
                submitBtn.setBackgroundResource(R.drawable.ripple_bg_gray);
                submitBtn.setOnClickListener(v -> getV().orderFailure());
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                submitBtn.setText("查看我的提货码");
                submitBtn.setOnClickListener(v -> getV().showMyTakeMedicineCode());
                break;
            case 0:
            case 6:
                submitBtn.setText("药柜自提，快速拿药");
                submitBtn.setOnClickListener(v -> lockStore());
                break;
            case 1:	//去支付
                submitBtn.setText("去支付");
                if (!TextUtils.isEmpty(orderId)) {
                    submitBtn.setOnClickListener(v -> getV().toPay(orderId));
                } else {
                    // With status 1 and no orderId, no listener is set, so any listener from an
                    // earlier call stays attached and only the error toast is shown.
                    Context context = getV().getContext();
                    Logger.e("error", "orderId is null ElectronicPrescribingPresent in line 103");
                    UiUtils.showShortToast(getV().getContext(), context.getResources().getString(R.string.params_error_toast));
                }
                break;
        }
    }

    public static class SignData {
        public String doctorName;
        public String doctorTitle;
        public String doctorSignPath;

        /**
         * Always returns three entries in this order: physician, prescription-review pharmacist,
         * recheck pharmacist; names and stamp paths are copied from data as they are, including
         * nulls.
         */
        public static List<SignData> createListData(InterrogationDetailEntity.Data data) {
            List<SignData> signList = new ArrayList<>();
            SignData physician = new SignData();
            physician.doctorName = data.doctorName;
            physician.doctorTitle  = "医师";
            physician.doctorSignPath = data.ywqDoctorSignedStampPic;
            signList.add(physician);
            SignData pharmacist = new SignData();
            pharmacist.doctorTitle = "审方药师";
            pharmacist.doctorName  = data.pharmacistName;
            pharmacist.doctorSignPath = data.ywqPharmacistSignedStampPic;
            signList.add(pharmacist);
            SignData reviewPharmacist = new SignData();
            reviewPharmacist.doctorTitle = "复核药师";
            reviewPharmacist.doctorName  = data.reviewPharmacistName;
            reviewPharmacist.doctorSignPath = data.ywqReviewSignedStampPic;
            signList.add(reviewPharmacist);

            return signList;
        }
    }

    /**
     * The count is fixed when the adapter is created; item and id are both the position, and
     * convertView is passed through so viewProxy can reuse rows.
     */
    public BaseAdapter createAdapter(int size, final ElectronicPrescribingActivity.ItemViewCreator viewProxy) {
        return new BaseAdapter() {

            @Override
            public int getCount() {
                return size;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return viewProxy.createView(position, convertView, parent);
            }
        };
    }

    public void submitOption(int prescriptionMode, int status, String orderId) {
        TextView submitBtn = getV().getSubmitBtnAgain();
        // The red background and label depend only on whether externalOrderId is set; with no
        // interrogation the label keeps its previous text.
        submitBtn.setBackgroundResource(R.drawable.ripple_bg_red);
        if (mData.interrogation != null) {
            boolean hasDrug = !TextUtils.isEmpty(mData.interrogation.externalOrderId);
            if (hasDrug) {
                submitBtn.setText("查看处方订单");
            } else {
                submitBtn.setText("立即购买");
            }
        }
        // In mode 0, checkStatus overrides this background and label. In any other mode, a click
        // opens the existing order when prescriptionOrderStatus is nonzero and the order
        // submission screen when it is 0.
        if (prescriptionMode == 0) {
            checkStatus(submitBtn, status, orderId);
        } else {
            submitBtn.setOnClickListener(v -> {
                toOrder(mData.interrogation.prescriptionOrderStatus != 0);
            });
        }
    }

    public void submitOptionYun(int tag, int prescribeId) {
        TextView submitBtn = getV().getSubmitBtnAgain();
        TextView submitBtn2 = getV().getSubmitBtn();
        // The failure tag is hidden first and shown again only for tag 2; a tag outside 1 to 4
        // changes nothing else.
        getV().getFailureTag().setVisibility(View.GONE);
        switch (tag) {
            case 1:
                submitBtn.setVisibility(View.VISIBLE);
                submitBtn2.setVisibility(View.GONE);
                submitBtn.setText("立即购买");
                submitBtn.setOnClickListener(v -> toOrder(false));
                break;
            case 2:
                submitBtn.setVisibility(View.VISIBLE);
                submitBtn2.setVisibility(View.GONE);
                submitBtn.setText("重新申请购买");
                getV().getFailureTag().setVisibility(View.VISIBLE);
                submitBtn.setOnClickListener(v -> {
                    resetBuy();
                });
                break;
            case 3:
                submitBtn.setVisibility(View.VISIBLE);
                submitBtn2.setVisibility(View.GONE);
                submitBtn.setText("查看处方订单");
                submitBtn.setOnClickListener(v -> {
                    toOrder(true);
                });
                break;
            case 4:
                submitBtn.setVisibility(View.GONE);
                submitBtn2.setVisibility(View.VISIBLE);
                // The first button is hidden in this case, but it still receives a label and the
                // revisit listener.
                submitBtn.setText("在线复诊");
                submitBtn2.setText("查看处方订单");
                submitBtn2.setOnClickListener(v -> { //进入查看订单
                    toOrder(true);
                });
                submitBtn.setOnClickListener(v -> {//进入在线复诊
                    Intent intent = new Intent(getV().getContext(), DoctorDetailActivity.class);
                    // prescribeId is passed to the doctor detail screen under the key "id".
                    intent.putExtra("id", prescribeId);
                    getV().getContext().startActivity(intent);
                });
                break;
        }
    }

    // 点击重新申请购买
    private void resetBuy() {
        mRequestManager.reapplyPrescription(String.valueOf(mData.interrogation.id), new ResponseCallback<ResponseStringData>(getV().getCurrentContext()) {
            @Override
            public void onSuccess(ResponseStringData data) {
                super.onSuccess(data);
                // After a successful reapply, the button becomes non-clickable and gray with a
                // waiting message, and the failure tag is hidden.
                getV().getSubmitBtnAgain().setText("申请已成功，请耐心等待医生回复");
                getV().getSubmitBtnAgain().setClickable(false);
                getV().getSubmitBtnAgain().setBackgroundResource(R.drawable.ripple_bg_gray);
                getV().getFailureTag().setVisibility(View.GONE);
            }
        });
    }

    /**
     * 跳转到订单界面
     */
    private void toOrder(boolean openExisting) {
        // true opens the existing order through externalOrderId; false opens order submission with
        // prescriptionOrderId and an extra common_boolean_key flag.
        if (openExisting) {
            Router.newIntent(getV().getContext())
                    .to(OrderDetailActivity.class)
                    .putString("ORDER_ID", mData.interrogation.externalOrderId)
                    .putBoolean("ORDER_PD", true)
                    .launch();
        } else {
            Router.newIntent(getV().getContext())
                    .putString("id", mData.interrogation.prescriptionOrderId)
                    .to(SubmitOrderActivity.class)
                    .putBoolean("ORDER_PD", true)
                    .putBoolean("common_boolean_key", true)
                    .launch();
        }
    }

    public String composingString(InterrogationDetailEntity.Data.ElectronicRecipeListEntity data) {
        StringBuilder builder = new StringBuilder();
        // With instructions "口服", number 2, unit "片" and usage "每日3次", the result is "用法：口服，每次2片,
        // 每日3次"; a null field appears as the text "null" because of string concatenation.
        builder.append("用法：" + data.instructions + "，")
                .append("每次" + data.number + data.unit + "," + " ")
                .append(data.usage);
        return builder.toString();
    }

    public InterrogationDetailEntity getData() {
        return mData;
    }

    private void changeStatus() {
        // A null id with status 3 makes getPrescribingStatus return 3, which leads to the
        // under-review branch that hides the submit button.
        verifyStatus(null, 3, 0);
    }

    /**
     * 根据电子状态和建议用药id校验处方状态
     */
    public void verifyStatus(String id, int status, int chargesListId) {
        TextView submitBtn = getV().getSubmitBtn();
        TextView textView = getV().getDrugRecommendStatus();
        // The raw status and id are reduced to 0 (not issued), 1 (issued) or any other value
        // (under review).
        int prescribingStatus = getPrescribingStatus(id, status);
        switch (prescribingStatus) {
            case 0://处方未开具
                getV().fromIMApplyPrescription();
                textView.setText("处方未开具");
                submitBtn.setText("申请开处方");
                submitBtn.setOnClickListener(v -> {
                    getV().showApplyPrescriptionDialog();
                });
                break;
            case 1://处方已开具
                textView.setText("处方已开具");
                submitBtn.setText("查看处方");
                submitBtn.setOnClickListener(v -> {
                    Router.newIntent(getV().getCurrentContext())
                            .to(ElectronicPrescribingActivity.class)
                            .putInt("id", Integer.parseInt(id))
                            .putBoolean("common_boolean_key", true)
                            .launch();
                });
                break;
            default://处方正在审核中
                textView.setText("处方正在审核中");
                // Cases 0 and 1 never set the button visible, so a button hidden here stays hidden
                // on later calls.
                submitBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 申请处方
     */
    public void applyPrescription() {
        // The application runs in two steps: this check first, then applyPrescribing only if
        // returnResult.result is true; otherwise the server message is shown, and a null
        // returnResult does nothing.
        mRequestManager.checkApplyPrescription(String.valueOf(id), new ResponseCallback<DrugRecommendResponse>(getV().getCurrentContext()) {
            @Override
            public void onSuccess(DrugRecommendResponse entity) {
                super.onSuccess(entity);
                if (entity.returnResult != null) {
                    if (entity.returnResult.result) {
                        applyPrescribing();
                    } else {
                        UiUtils.showShortToast(getV().getCurrentContext(), entity.returnResult.msg);
                    }
                }
            }
        });
    }

    private void applyPrescribing() {
        mRequestManager.applyPrescription(String.valueOf(id), new ResponseCallback<DrugRecommendResponse>(getV().getCurrentContext()) {
            @Override
            public void onSuccess(DrugRecommendResponse data) {
                super.onSuccess(data);
                // For id 42 the flag key is "RECOMMENDED_42"; the UI then moves to the
                // under-review state, and the server's data text is shown as a long toast.
                PreferenceUtils.putBoolean(getV().getCurrentContext(), "RECOMMENDED_" + id, true);
                changeStatus();
                UiUtils.showLongToast(getV().getCurrentContext(), data.returnResult.data);
            }
        });
    }

    /**
     * 获取电子处方状态
     */
    private int getPrescribingStatus(String id, int status) {
        int result;
        // Status 0 wins regardless of id: ("15", 0) gives 0, ("15", 2) gives 1, and (null, 2) or
        // ("", 2) gives 3.
        if (status == 0) {
            result = 0;
        } else if (!TextUtils.isEmpty(id)) {
            result = 1;
        } else {
            result = 3;
        }
        return result;
    }

    public String getSexByCode(int sex) {
        String s;
        // Any code other than 1, including 0 and 2, yields the female label.
        if (sex == 1) {  //1：男
            s = "男";
        } else {
            s = "女";
        }
        return s;
    }
}
