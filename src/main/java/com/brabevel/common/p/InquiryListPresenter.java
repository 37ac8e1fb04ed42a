/*
 * Loads a paged list of inquiries into the attached view, and turns each inquiry's numeric status
 * into a row's status label, action buttons and click listeners. The constructor reads a pager
 * position from the bundle, and attachV creates the request manager. requestInquiryList then sends
 * the view's current type, that position and the current page. Its callback either shows an empty
 * state or hands the rows and total count to the view, and in both cases it ends the matching
 * header or footer refresh. checkStatus asks for a distribution decision, then opens a chat
 * session, starts the interrogation flow or sends the user to login.
 */
package com.brabevel.common.p;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.vp.PagingPresenter;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.cobra.InterrogationActivity;
import com.brabevel.common.bean.VideoInquiryListEntity;
import com.brabevel.common.logic.DoctorApi;
import com.brabevel.common.logic.InquiryApi2;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.v.InquiryListView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.bean.product.InquiryDistributiveInfo;

public class InquiryListPresenter extends PagingPresenter<InquiryListView> {

    /**
     * Created only in attachV, so requestInquiryList must not run before a view is attached.
     */
    private InquiryApi2 requestManager;
    /**
     * Stays null when the constructor gets no bundle or the key is missing, and is passed
     * unchanged as the second argument of every list request.
     */
    public String mPagerPosition;

    public InquiryListPresenter(Bundle bundle) {
        if (bundle != null) {
            mPagerPosition = bundle.getString("common_extra_key");
        }

    }

    @Override
    public void attachV(InquiryListView view) {
        super.attachV(view);
        requestManager = new InquiryApi2();
    }

    /**
     * requestType 1 calls reset(0) before getCurrentPage() is read. Type 2 is ended as a footer
     * refresh in onFinish, and any other value ends a header refresh. The same value also reaches
     * refreshListData, so the view can tell a restart from an append.
     */
    public void requestInquiryList(final int requestType) {
        if (1 == requestType) {
            reset(0);
        }

        requestManager.getInterrogationList(getV().getCurrentType(), mPagerPosition, getCurrentPage(), new EntityCallback<VideoInquiryListEntity>(getV().refreshViewParent(), requestType) {
            @Override
            public void onSuccess(VideoInquiryListEntity videoInquiryListEntity) {
                super.onSuccess(videoInquiryListEntity);
                // A null entity, a null list and an empty list all lead to the same no-data
                // notice, and in those cases the total count is left as it was.
                if (videoInquiryListEntity == null || videoInquiryListEntity.returnResult == null || videoInquiryListEntity.returnResult.isEmpty()) {
                    setIsEmpty(true, getV().getCurrentContext().getString(R.string.notice_no_data), R.mipmap.cobra_nodata_interrogation);
                } else {
                    // The response count is stored on the paging base before the view receives the
                    // rows.
                    InquiryListPresenter.this.setTotalCount(videoInquiryListEntity.count);
                    getV().refreshListData(videoInquiryListEntity.returnResult, requestType);
                }

            }

            // Runs after super.onFinish whatever the outcome. For example, a load-more request (2)
            // ends the footer spinner, while 1 ends the header spinner.
            @Override
            public void onFinish() {
                super.onFinish();
                if (requestType == 2)
                    getV().onFooterRefreshComplete();
                else
                    getV().onHeaderRefreshComplete();
            }

            // A reload always restarts with type 1, even when the failed request was a load-more.
            @Override
            public void onReload() {
                super.onReload();
                InquiryListPresenter.this.requestInquiryList(1);
            }
        }

        );
    }

    /**
     * Each status sets the label and wires the left and right buttons; statuses outside 0 to 11
     * leave the row untouched. The code only ever hides views and never makes one visible again.
     * For example, status 1 with enrtyAction 2 gives "待开始", a hidden left button and a cancel
     * button on the right.
     */
    public void getStatus(VH vh, int status, int enrtyAction, VideoInquiryListEntity.Value value) {
        switch (status) {
            case 0:
                vh.setText(R.id.inquiry_status, "待支付");
                vh.setText(R.id.order_option_left, "立即支付");
                vh.setText(R.id.order_option_right, "取消问诊");
                vh.setOnClickListener(R.id.order_option_left, getV().payListener(value));
                vh.setOnClickListener(R.id.order_option_right, getV().cancelInquiryListener(value));
                break;
            case 1:
                // enrtyAction 1 shows "待接诊"; any other value shows "待开始".
                if (enrtyAction == 1) {
                    vh.setText(R.id.inquiry_status, "待接诊");
                } else {
                    vh.setText(R.id.inquiry_status, "待开始");
                }
                vh.setVisible(R.id.order_option_left, false);
                vh.setText(R.id.order_option_right, "取消问诊");
                vh.setOnClickListener(R.id.order_option_right, getV().cancelInquiryListener(value));
                break;
            case 2:
                vh.setText(R.id.inquiry_status, "问诊中");
                vh.setVisible(R.id.electronic_prescribing_control, false);

                break;
            case 3:
                vh.setText(R.id.inquiry_status, "问诊结束");
                // With enrtyAction 6 the left button is hidden. Otherwise it becomes an online
                // follow-up, and the right button is the evaluate action in both cases.
                if(enrtyAction == 6){
                    vh.setVisible(R.id.order_option_left, false);
                }else {

                    vh.setText(R.id.order_option_left, "在线复诊");
                    vh.setOnClickListener(R.id.order_option_left, getV().onlineConsultListener(value));
                }
                vh.setText(R.id.order_option_right, "立即评价");
                vh.setOnClickListener(R.id.order_option_right, getV().evaluateListener(value));
                break;
            case 4:
                vh.setText(R.id.inquiry_status, "已取消");
                vh.setText(R.id.order_option_right, "问相关专家");
                vh.setVisible(R.id.order_option_left, false);
                vh.setOnClickListener(R.id.order_option_right, getV().consultExpertListener(value));
                break;
            case 5:
                vh.setText(R.id.inquiry_status, "待接诊");
                vh.setVisible(R.id.order_option_left, false);
                vh.setText(R.id.order_option_right, "取消问诊");
                vh.setOnClickListener(R.id.order_option_right, getV().cancelInquiryListener(value));
                break;
            case 6:
                vh.setText(R.id.inquiry_status, "已取消");
                vh.setVisible(R.id.order_option_left, false);

                // For enrtyAction other than 6 the right button becomes an online follow-up. For 6
                // only the prescribing control is hidden, and the right button keeps whatever text
                // and listener it had.
                if(enrtyAction !=6) {
                    vh.setText(R.id.order_option_right, "在线复诊");
                    vh.setOnClickListener(R.id.order_option_right, getV().onlineConsultListener(value));
                }else {
                    vh.setVisible(R.id.electronic_prescribing_control,false);

                }

                break;
            // Statuses 7 through 11 share one withdrawn label and an "ask related expert" action.
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                vh.setText(R.id.inquiry_status, "已退诊");
                vh.setVisible(R.id.order_option_left, false);
                vh.setText(R.id.order_option_right, "问相关专家");
                vh.setOnClickListener(R.id.order_option_right, getV().consultExpertListener(value));
                break;
        }
    }

    /**
     * A logged-out user is sent to LoginActivity and no request is made.
     */
    public void checkStatus() {
        final CommonActivity mBaseActivity = getV().getCurrentContext();
        if (AppUtil.isLogin()) {
            // chargesList takes precedence. When it is present, a non-empty IM account opens a P2P
            // session and an empty one shows a load-error toast. The doctor branch runs only when
            // chargesList is null, and if both are null nothing happens.
            InstanceFactory.getInstance(DoctorApi.class).loadDistributive(new ResponseCallback<InquiryDistributiveInfo.InquiryDistributiveData>(mBaseActivity) {
                @Override
                public void onSuccess(InquiryDistributiveInfo.InquiryDistributiveData inquiryDistributive) {
                    //进入im联系
                    if (inquiryDistributive.chargesList != null) {
                        if (!TextUtils.isEmpty(inquiryDistributive.chargesList.doctorImAccount)) {
                            CobraImHelper.startP2PSession(getV().getCurrentContext(), inquiryDistributive.chargesList.doctorImAccount);
                        } else {
                            UiUtils.showLongToast(getV().getCurrentContext(), getV().getCurrentContext().getString(R.string.gz_load_error));

                        }
                    } else if (inquiryDistributive.doctor != null) {
                        //进入问诊流程
                        Router.newIntent(mBaseActivity)
                                .to(InterrogationActivity.class)
                                .putString("doctor", JSON.toJSONString(inquiryDistributive.doctor))
                                .putBoolean("is_again", true)
                                .launch();
                    }
                    // The base success handling runs after the navigation above.
                    super.onSuccess(inquiryDistributive);
                }
            });

        } else {
            mBaseActivity.startActivity(new Intent(mBaseActivity, LoginActivity.class));
        }
    }

}
