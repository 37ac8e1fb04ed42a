/*
 * Shows one electronic prescription for the interrogation id taken from the launching intent.
 * createPresenter builds the presenter with that id, and onResume asks it to load either the
 * prescription detail or the general detail. The presenter then calls setDateToView, which fills
 * the patient header. When prescriptionStatus is 5, setDateToView also inflates the recipe and
 * signature section and hands submit handling to the presenter, chosen by prescription channel.
 * Because the activity implements the view interface, the presenter drives the submit buttons, the
 * failure tag and both dialogs through the getters and the show and dismiss callbacks here. Every
 * callback reads getP().getData().interrogation, so each one relies on a finished load.
 */
package com.brabevel.cobra;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jk360.android.core.base.BaseDialog;
import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.FitHeightListView;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.vp.YYActivity;
import com.brabevel.common.bean.DrugRecommendEntity;
import com.brabevel.common.bean.InterrogationDetailEntity;
import com.brabevel.common.login.PayManager;
import com.brabevel.common.p.ElectronicPrescribingPresent;
import com.brabevel.common.v.ElectronicPrescribingView;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;
import com.brabevel.mall.util.MiscUtil;

import java.util.List;

public class ElectronicPrescribingActivity extends YYActivity<ElectronicPrescribingPresent> implements
        ElectronicPrescribingView {

    /**
     * mainHolder wraps the root view and is reused on every refresh. dialogHolder wraps the
     * pick-up code dialog content, which initView builds only once.
     */
    protected VH mainHolder, dialogHolder;
    private Button submitBtn, submitBtnAgain;
    private ImageView failureTag;
    private BaseDialog takeDeliveryDialog, replenishInfoDialog;
    /**
     * Set in createPresenter from the "id" extra, and sent later as the payment channel in toPay.
     */
    private int interrogationId;
    /**
     * Cached so the signature section is inflated only once; later loads reuse the same view.
     */
    private View signLayout;

    @Override
    public Object newP() {
        // Delegating to createPresenter means the interrogation id is recorded in the field as a
        // side effect of building the presenter.
        return createPresenter();
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.my_electronic_prescribing_title));
        mainHolder = new VH(this, getRootView());
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtnAgain = (Button) findViewById(R.id.submit_btn_again);
        failureTag = (ImageView) findViewById(R.id.prescribing_disable_sign);
        // The dialog and its holder are built once here, and showMyTakeMedicineCode only refills
        // and shows them. Anything set during an earlier showing stays unless a later showing
        // overwrites it.
        takeDeliveryDialog = new BaseDialog(this);
        View view = takeDeliveryDialog.setDialogContentView(R.layout
                .dialog_take_delivery_code);
        dialogHolder = new VH(this, view);
    }

    @Override
    public CommonActivity getContext() {
        return this;
    }

    @Override
    public TextView getSubmitBtn() {
        return submitBtn;
    }

    @Override
    public TextView getSubmitBtnAgain() {
        return submitBtnAgain;
    }

    @Override
    public ImageView getFailureTag() {
        return failureTag;
    }

    @Override
    public void toPay(String orderId) {
        PayManager.PayRequestParam param = new PayManager.PayRequestParam();
        // The interrogation id goes into the param's channel field and the presenter-supplied
        // order id into orderId. toStart passes both to OrderSubmitActivity.
        param.channel = interrogationId;
        param.orderId = orderId;
        toStart(OrderSubmitActivity.class, param);
    }

    @Override
    public void orderFailure() {
        // Opens the detail page for the interrogation's doctorCrmId, then closes this page.
        toStart(DoctorDetailActivity.class, "id",
                getP().getData().interrogation.doctorCrmId);
        finish();
    }

    @Override
    public void showMyTakeMedicineCode() {
        final InterrogationDetailEntity.Data data = getP().getData().interrogation;
        final String pickUpCode = data.prescriptionPickUpCode;
        final String takeMedicineAddress = data.pickUpGoodsAddress;
        final int status = data.prescriptionOrderStatus;

        String[] titles = getResources().getStringArray(R.array.dialog_title_by_status);
        int titleLeng = titles.length;
        // The title and colour are indexed by status minus 2. For example, status 2 uses titles[0]
        // and colors[0], and status 3 uses index 1. A status below 2, or one past the end of the
        // titles array, leaves the title and colour untouched.
        if (status >= 2 && status - 2 < titleLeng) {
            dialogHolder.setText(R.id.tv_dialog_status, titles[status - 2]);
            int[] colors = getStatusColors();
            dialogHolder.setTextColor(R.id.tv_dialog_status, ContextCompat.getColor(this, colors[status - 2]));
        }

        // The pick-up block is shown only when both the code and the address are non-empty and the
        // status is not 3.
        if (!TextUtils.isEmpty(pickUpCode) && !TextUtils.isEmpty(takeMedicineAddress) && status != 3) {
            dialogHolder.setVisible(R.id.pick_up_code_parent, true);
            dialogHolder.setText(R.id.pick_up_code, pickUpCode);
            dialogHolder.setText(R.id.pick_up_code_address, takeMedicineAddress);
        }

        String[] tips = getResources().getStringArray(R.array.dialog_tips);
        String server = getString(R.string.call_server);

        // Status 3 gets the second tip and the whole service string. Every other status gets the
        // first tip and the service string from its fifth character on, via substring(4).
        if (status != 3) {
            dialogHolder.setText(R.id.dialog_tips, tips[0]);
            String callSubversion = server.substring(4, server.length());
            dialogHolder.setTextSetSpanByColor(R.id.call_server, callSubversion, R.color.tc10);
        } else {
            dialogHolder.setText(R.id.dialog_tips, tips[1]);
            dialogHolder.setTextSetSpanByColor(R.id.call_server, server, R.color.tc10);
        }
        // Each showing sets a new close listener, which replaces the previous one.
        dialogHolder.setOnClickListener(R.id.dialog_close, v -> takeDeliveryDialog.dismiss());
        takeDeliveryDialog.show();
    }

    @Override
    public void showReplenishInfoDialog() {
        // A new dialog is created on each call. The field keeps only the latest one, so
        // dismissReplenishInfoDialog closes that one.
        replenishInfoDialog = new BaseDialog(this);
        View contentView = replenishInfoDialog.setDialogContentView(R.layout
                .dialog_edit_info);
        VH dialogHolder = new VH(this, contentView);
        InterrogationDetailEntity.Data data = getP().getData().interrogation;
        // When the interrogation data is null, a toast is shown and no dialog is displayed.
        if (null == data) {
            UiUtils.showShortToast(JKApplication.getInstance(), getString(R.string.params_error_toast));
            return;
        }
        // The name, ID card and phone fields are prefilled from the loaded data. On submit, the
        // current field texts go to the presenter's modifyBaseInfo. The submit handler does not
        // close the dialog, and the dialog cannot be cancelled, so dismissReplenishInfoDialog is
        // what closes it.
        dialogHolder.setTextAndDisableEdit(R.id.dialog_prescribing_name, data.name)
                .setTextAndDisableEdit(R.id.dialog_prescribing_id_card, data.identityCard)
                .setTextAndDisableEdit(R.id.dialog_prescribing_phone_no, data.patientMobile)
                .setClientListener(R.id.dialog_prescribing_submit, v -> {
                    String name = dialogHolder.getText(R.id.dialog_prescribing_name);
                    String identityCard = dialogHolder.getText(R.id.dialog_prescribing_id_card);
                    String patientMobile = dialogHolder.getText(R.id.dialog_prescribing_phone_no);
                    getP().modifyBaseInfo(name, identityCard, patientMobile);
                });
        replenishInfoDialog.setCancelable(false);
        replenishInfoDialog.resetWidthMaring(getResources().getDimensionPixelOffset(R.dimen.L));
        replenishInfoDialog.show();
    }

    @Override
    public void dismissReplenishInfoDialog() {
        // The guard makes a call before any dialog exists, or after the dialog has closed, do
        // nothing.
        if (replenishInfoDialog != null && replenishInfoDialog.isShowing()) {
            replenishInfoDialog.dismiss();
        }
    }

    @Override
    public void showErrorTips(String errStr) {
        // A null or empty message produces no toast.
        if (!TextUtils.isEmpty(errStr)) {
            UiUtils.showShortToast(this, errStr);
        }
    }

    @Override
    public void setDateToViewInDrugRecommend(DrugRecommendEntity response) {
    }


    /**
     * Has the same shape as an Adapter's getView: it takes a position, a recycled view and the
     * parent, and returns the row view.
     */
    public static interface ItemViewCreator {
        View createView(int position, View convertView, ViewGroup parent);
    }

    //取药状态对应的颜色集合
    public int[] getStatusColors() {
        // Indexed by prescriptionOrderStatus minus 2: status 2 gives tc2, status 3 gives tc10, and
        // statuses 4 and 5 give tc9.
        return new int[]{R.color.tc2, R.color.tc10, R.color.tc9, R.color.tc9};
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.electronic_prescribing_layout;
    }

    public ElectronicPrescribingPresent createPresenter() {
        // The id is read from the intent extra and stored before the presenter is built with it.
        interrogationId = getIntValue("id");
        return new ElectronicPrescribingPresent(interrogationId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data reloads each time the page resumes, so returning from payment or from the doctor
        // page shows fresh data.
        loadDetail();
    }

    /**
     * 加载数据成功进行界面内容填充
     */
    @Override
    public void setDateToView() {
        // When nothing has loaded, the views are left as they are.
        if (null == getP().getData()) {
            return;
        }
        final InterrogationDetailEntity.Data data = getP().getData().interrogation;
        showDetail(data);
        // Only prescriptionStatus 5 gets the recipe and signature section and the submit handling.
        if (null != data && data.prescriptionStatus == 5) {
            showRecipeAndSign(data);
        }
    }

    /**
     * 加载信息
     */
    protected void loadDetail() {
        // getBooleanValue chooses between the prescription-detail request (when true) and the
        // general detail request.
        if (getBooleanValue()) {
            getP().requestPrescriptionDetail();
        } else {
            getP().requestDetail();
        }
    }

    @SuppressLint("InflateParams")
    protected void showDetail(InterrogationDetailEntity.Data data) {
        if (null == data) {
            UiUtils.showShortToast(this, getString(R.string.params_error_toast));
            return;
        }
        String[] array = getResources().getStringArray(R.array.electronic_prescribing_information);
        // Entries 0 to 5 of the label array prefix each header field; entry 6 is used later for
        // the department.
        mainHolder.setTextSetSpanByColor(R.id.orderId, array[0] + data.prescriptionOrderId);
        mainHolder.setTextSetSpanByColor(R.id.diagnosis_date, array[1] + data.createTime);
        mainHolder.setTextSetSpanByColor(R.id.diagnosis_name, array[2] + data.name);
        mainHolder.setTextSetSpanByColor(R.id.diagnosis_age, array[3] + data.age);
        mainHolder.setTextSetSpanByColor(R.id.diagnosis_sex,
                array[4] + getP().getSexByCode(data.sex));
        mainHolder.setTextSetSpanByColor(R.id.diagnosis_result, array[5] + data.preliminary);
        // isAuditPassed returns false in this class, so the audit tip is set unless a subclass
        // overrides it. For status 5, showRecipeAndSign replaces the tip afterwards.
        if (!isAuditPassed()) {
            mainHolder.setText(R.id.electronic_prescribing_tips, getString(R.string.rp_tips_audit));
        }
    }

    @SuppressLint("InflateParams")
    protected void showRecipeAndSign(InterrogationDetailEntity.Data data) {
        if (null == data) {
            UiUtils.showShortToast(this, getString(R.string.params_error_toast));
            return;
        }
        String[] array = getResources().getStringArray(R.array.electronic_prescribing_information);
        if (null == signLayout) {
            signLayout = mainHolder.setInflated(R.id.item_prescribing_sign);
        }
        // A new holder is made on each call, but it wraps the same cached signature view.
        VH itemVh = new VH(this, signLayout);
        mainHolder.setVisible(R.id.control_parent, true);
        FitHeightListView recipeListView = (FitHeightListView) itemVh.getView(R.id.diagnosis_rp_list);
        FitHeightListView signListView = (FitHeightListView) itemVh.getView(R.id.diagnosis_sign_list);
        mainHolder.setText(R.id.electronic_prescribing_tips, getString(R.string.rp_tips));
        itemVh.setTextSetSpanByColor(com.netease.nim.R.id.department, array[6] + data.departmentName);
        itemVh.setVisible(R.id.tv_channel_tag, false);

        //处方
        if (null != data.electronicRecipeList) {
            // The presenter's createAdapter takes the item count and a row-building lambda. Rows
            // reuse convertView, and the VH stored as its tag lets recycled rows skip the view
            // lookups. A null recipe list leaves this list without a new adapter.
            recipeListView.setAdapter(getP()
                    .createAdapter(data.electronicRecipeList.size(), (position, convertView, parent) -> {
                InterrogationDetailEntity.Data.ElectronicRecipeListEntity entity = data.electronicRecipeList.get(position);
                if (null == convertView) {
                    convertView = LayoutInflater.from(ElectronicPrescribingActivity.this).inflate(R.layout.item_drug_new, null);
                    convertView.setTag(new VH(context, convertView));
                }
                VH holder = VH.class.cast(convertView.getTag());
                holder.setText(com.netease.nim.R.id.name, entity.name);
                holder.setText(R.id.norms, entity.specification);
                // The amount is prefixed with " x" and followed by the unit; for example, amount 2
                // with unit "box" shows " x2box".
                holder.setText(com.netease.nim.R.id.amount, " x" + String.valueOf(entity.amount) + entity.productUnit);
                holder.setText(R.id.instructions, getP().composingString(entity));
                return convertView;
            }));
        }

        //签名
        List<ElectronicPrescribingPresent.SignData> list = ElectronicPrescribingPresent.SignData.createListData(data);
        signListView.setAdapter(getP().createAdapter(list.size(), (position, convertView, parent) -> {
            ElectronicPrescribingPresent.SignData sign = list.get(position);
            if (null == convertView) {
                convertView = LayoutInflater.from(ElectronicPrescribingActivity.this).inflate(R.layout.item_sign, null);
                convertView.setTag(new VH(context, convertView));
            }
            VH holder = VH.class.cast(convertView.getTag());
            String title = sign.doctorTitle;
            // The first label joins the doctor title and name with a full-width colon. The second
            // label is the title followed by the signature caption.
            holder.setTextSetSpanByColor(R.id.doctor_title, sign.doctorTitle + "：" + sign.doctorName);
            holder.setText(R.id.doctor_sign_name, title + "签名：");
            ImageView signImg = (ImageView) holder.getView(R.id.doctor_sign_img);
            // doctorSignPath holds Base64 image data, which MiscUtil decodes to a bitmap. When the
            // path is empty, the image view is left unchanged.
            if (!TextUtils.isEmpty(sign.doctorSignPath)) {
                Bitmap bitmap = MiscUtil.decodeBase64Bitmap(sign.doctorSignPath);
                signImg.setImageBitmap(bitmap);
            }
            return convertView;
        }));

        // Channel 0 calls submitOption with the order status and order id. Channel 1 calls
        // submitOptionYun with the order status and the doctor id. Any other channel gets no
        // submit handling.
        int channel = data.prescriptionType;
        //按处方渠道提交
        if (channel == 0) {
            getP()
                    .submitOption(channel, data.prescriptionOrderStatus, data.prescriptionOrderId);
        } else if (channel == 1) {
            getP().submitOptionYun(data.orderStatus, data.doctorCrmId);
        }
    }

    private void setChannelTagStyle(int channel) {
        TextView channelText = (TextView) findViewById(R.id.tv_channel_tag);
        // Channel 0 gets yellow text and background; every other channel gets green.
        if (channel == 0) {
            channelText.setTextColor(ContextCompat.getColor(this, R.color.tc4));
            channelText.setBackgroundResource(R.drawable.biao_yellow_round);
        } else {
            channelText.setTextColor(ContextCompat.getColor(this, R.color.tc8));
            channelText.setBackgroundResource(R.drawable.biao_green_round);
        }
    }


    @Override
    public TextView getDrugRecommendStatus() {
        return null;
    }

    @Override
    public void showApplyPrescriptionDialog() {
    }

    //IM界面点击“办理处方”
    @Override
    public void fromIMApplyPrescription() {

    }

    protected boolean isAuditPassed() {
        return false;
    }

    @Override
    public void goInterrogationDetail(String url) {
        // Opens the interrogation page and passes the given url as the "url" extra.
        Intent mIntent = new Intent(this, InterrogationShowActivity.class);
        mIntent.putExtra("url", url);
        startActivity(mIntent);
    }
}
