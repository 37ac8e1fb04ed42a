/*
 * Drives a paged list of chosen doctors and the free-consultation actions opened from it.
 * getDoctorList fetches one page through InquiryApi2 and hands the count, the free-doctor entry
 * and the items to the view. freeDoctor, which needs a logged-in user, and checkStatus each ask
 * DoctorApi where to send the user next: an IM session, the InterrogationActivity screen or an
 * error toast. Both also record a click event through statistics.
 */
package com.brabevel.common.p;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.vp.PagingPresenter;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.cobra.InterrogationActivity;
import com.brabevel.common.bean.AskFreeDoctorStatisticsEntity;
import com.brabevel.common.bean.DoctorListEntity;
import com.brabevel.common.logic.DoctorApi;
import com.brabevel.common.logic.InquiryApi2;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.v.AskDoctorFreeListView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.LoginHelper;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.bean.product.InquiryDistributiveInfo;

public class AskDoctorFreeListPresenter extends PagingPresenter<AskDoctorFreeListView> {

    /**
     * requestType 1 is a pull-to-refresh that resets paging to page 0 before the request; 2 is a
     * load-more that keeps the current page.
     */
    public void getDoctorList(final int requestType) {
        if (1 == requestType) {
            reset(0);
        }

      InquiryApi2 api = InstanceFactory.getInstance(InquiryApi2.class);
        api.getChosenDoctors(getCurrentPage(), new EntityCallback<DoctorListEntity>(getV().getCurrentContext(), requestType) {
            @Override
            public void onSuccess(DoctorListEntity entity) {
                super.onSuccess(entity);
                // The count and the list are applied only for a non-null entity; a null freeDoctor
                // or list leaves that part of the view as it was.
                if (entity != null) {
                    setTotalCount(entity.count);
                    if (entity.freeDoctor!=null){
                        getV().setFreeDoctorView(entity.freeDoctor);
                    }
                    if (entity.list != null) {
                        getV().refreshItem(entity.list, requestType);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only type 2 ends the footer refresh; every other request type, including 1, ends
                // the header refresh.
                if (requestType == 2) {
                    getV().onFooterRefreshComplete();
                } else {
                    getV().onHeaderRefreshComplete();
                }
            }

            @Override
            public void onReload() {
                super.onReload();
                // A reload always restarts as a type 1 refresh from the first page, even if a
                // load-more failed.
                getDoctorList(1);
            }
        });
    }

    /**
     * 免费问诊，未登录时先跳转登录页
     */
    public void freeDoctor() {
        // The activity is captured once before the async call and used by Router inside the
        // callbacks, while the toast and IM calls fetch the context again from the view.
        final CommonActivity mBaseActivity = getV().getCurrentContext();
        // A user who is not logged in is only sent to LoginActivity; nothing here retries the free
        // consultation after login.
        if (LoginHelper.isLoggedIn()) {
            DoctorApi doctorApi = InstanceFactory.getInstance(DoctorApi.class);
            doctorApi.loadDistributive(new ResponseCallback<InquiryDistributiveInfo.InquiryDistributiveData>(mBaseActivity) {
                @Override
                public void onSuccess(InquiryDistributiveInfo.InquiryDistributiveData data) {
                    // A free click is recorded with isFree 1 and index 1 whenever the response
                    // names a doctor.
                    if (data.doctor != null) {
                        statistics(true, data.doctor.doctorCrmId, 1);
                    }
                    // A non-null chargesList decides the outcome: a non-empty doctorImAccount
                    // opens a P2P chat with that account, and an empty one shows the load-error
                    // toast. With no chargesList, a present doctor opens InterrogationActivity
                    // with the doctor as JSON, and if both are null only super.onSuccess runs.
                    if (data.chargesList != null) {
                        if (!TextUtils.isEmpty(data.chargesList.doctorImAccount)) {
                            CobraImHelper.startP2PSession(getV().getCurrentContext(), data.chargesList.doctorImAccount);
                        } else {
                            UiUtils.showLongToast(getV().getCurrentContext(), getV().getCurrentContext()
                                    .getString(R.string.gz_load_error));
                        }
                    } else {
                        if (data.doctor != null) {
                            Router.newIntent(mBaseActivity).to(InterrogationActivity.class)
                                    .putString("doctor", JSON.toJSONString(data.doctor))
                                    .launch();
                        }
                    }
                    // Here super.onSuccess runs after the navigation, while the other callbacks in
                    // this class call it first.
                    super.onSuccess(data);
                }
            });
        } else {
            mBaseActivity.startActivity(new Intent(mBaseActivity, LoginActivity.class));
        }
    }

    /**
     * 校验问诊状态
     */
    public void checkStatus(final int crmId, final String doctorObjString, final int position) {
        // position is zero-based and is reported one-based, so the first list item (position 0) is
        // recorded with index "1" and isFree 0.
        final CommonActivity mBaseActivity = getV().getCurrentContext();
        DoctorApi doctorApi = InstanceFactory.getInstance(DoctorApi.class);
        doctorApi.checkInterrogationStatus(String.valueOf(crmId), new ResponseCallback<InquiryDistributiveInfo.CheckResult>(mBaseActivity) {
            @Override
            public void onSuccess(InquiryDistributiveInfo.CheckResult result) {
                super.onSuccess(result);
                statistics(false, crmId, position + 1);
                // When the check passes, the caller's doctor JSON is forwarded unchanged along
                // with isAlert. When it fails, a non-empty msg is used as the IM account to chat
                // with, and an empty msg shows the load-error toast.
                if (result.returnResult.result) {
                    Router.newIntent(mBaseActivity).to(InterrogationActivity.class)
                            .putString("doctor", doctorObjString)
                            .putBoolean("isAlert", result.returnResult.data.isAlert)
                            .launch();
                } else {
                    if (!TextUtils.isEmpty(result.returnResult.msg)) {
                        CobraImHelper.startP2PSession(mBaseActivity, result.returnResult.msg);
                    } else {
                        UiUtils.showLongToast(getV().getCurrentContext(), getV().getCurrentContext()
                                .getString(R.string.gz_load_error));
                    }
                }
            }
        });
    }

    /**
     * Fills CollectParams before DataCollector.onEvent reads getParams(), so the puts must come
     * first. The doctor id and the free flag go in as a JSON string under "content", and id, page
     * and special are fixed values.
     */
    private void statistics(boolean free, int crmId, int position) {
        AskFreeDoctorStatisticsEntity entity = new AskFreeDoctorStatisticsEntity();
        entity.doctorId = String.valueOf(crmId);
        entity.isFree = free ? 1 : 0;
        CommonActivity currentContext = getV().getCurrentContext();

        CollectParams.put("content",
                JSON.toJSONString(entity));
        CollectParams.put("id", "ask");
        CollectParams.put("index", String.valueOf(position));
        CollectParams.put("page", "clinic");
        CollectParams.put("special", "flag");
        DataCollector.onEvent(
                currentContext,
                "click",
                CollectParams.getParams());
    }
}
