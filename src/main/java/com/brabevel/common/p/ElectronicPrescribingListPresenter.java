/*
 * Loads one of two paged lists, chosen by the state string: the prescription list or the
 * recommended list. Each branch requests a page from InquiryApi2 and hands a non-empty result to
 * its own view method. An empty load-more marks the last page and turns off the footer, while an
 * empty refresh shows the no-data state. A state matching neither string sends no request.
 */
package com.brabevel.common.p;

import android.text.TextUtils;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.vp.PagingPresenter;
import com.brabevel.common.bean.ElectronicPrescribingListEntity;
import com.brabevel.common.bean.RecommendListEntity;
import com.brabevel.common.logic.InquiryApi2;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.common.v.ElectronicPrescribingListView;
import com.brabevel.doctor.R;

public class ElectronicPrescribingListPresenter extends PagingPresenter<ElectronicPrescribingListView> {

    public void loadData(final int requestType, String state) {
        if (1 == requestType) {
            reset(0);
        }
        CommonActivity currentContext = getV().getCurrentContext();
        // TextUtils.equals is null-safe, so a null state matches no branch and nothing is loaded.
        if (TextUtils.equals(state, "prescrition_list")){
            InquiryApi2 api = new InquiryApi2();
            // The prescription endpoint is sent the current page minus one, while the recommended
            // endpoint gets it unchanged; if getCurrentPage() returns 3, the prescription request
            // asks for page 2.
            api.getPrescriptionList(getCurrentPage() - 1, new EntityCallback<ElectronicPrescribingListEntity>(currentContext, requestType) {
                @Override
                public void onSuccess(ElectronicPrescribingListEntity entity) {
                    super.onSuccess(entity);
                    // A null entity, a null returnResult and an empty returnResult all count as no
                    // data.
                    if (entity == null || entity.returnResult == null || entity.returnResult.isEmpty()) {
                        if (requestType == 2) {
                            settingEndPage();
                            getV().footRefreshEnable(false);
                        } else {
                            setIsEmpty(true, getV().getCurrentContext().getString(R.string.notice_no_data), R.mipmap.cobra_nodata_doctor);
                        }
                    } else {
                        getV().refreshView(entity, requestType);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (requestType == 2) {
                        getV().onFooterRefreshComplete();
                    } else if (requestType == 1) {
                        getV().onHeaderRefreshComplete();
                    }

                }
            });
        }else if (TextUtils.equals(state, "recommended_list")){
            InquiryApi2 api = new InquiryApi2();
            api.getRecommendList(getCurrentPage(), new EntityCallback<RecommendListEntity>(currentContext, requestType) {
                @Override
                public void onSuccess(RecommendListEntity entity) {
                    super.onSuccess(entity);
                    // The recommended payload sits one level deeper, in returnResult.data, so each
                    // level is null-checked before its size is read.
                    if (entity == null || entity.returnResult == null || entity.returnResult.data == null || entity.returnResult.data.size() <= 0) {
                        if (requestType == 2) {
                            settingEndPage();
                            getV().footRefreshEnable(false);
                        } else {
                            setIsEmpty(true, getV().getCurrentContext().getString(R.string.notice_no_data), R.mipmap.cobra_nodata_doctor);
                        }
                    } else {
                        getV().refreshRecommendView(entity, requestType);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (requestType == 2) {
                        getV().onFooterRefreshComplete();
                    } else if (requestType == 1) {
                        getV().onHeaderRefreshComplete();
                    }

                }
            });
        }
    }
}
