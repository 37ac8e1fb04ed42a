/*
 * Paged view contract through which the presenter hands raw responses back, one call for the main
 * list and one for recommendations, each with a loading state.
 */
package com.brabevel.common.v;

import com.jk360.android.core.entity.BaseResponse;
import com.jk360.android.core.entity.ResponseData;
import com.jk360.android.core.vp.PagingView;
import com.brabevel.common.p.ElectronicPrescribingListPresenter;

public interface ElectronicPrescribingListView extends PagingView<ElectronicPrescribingListPresenter> {
    void refreshView(BaseResponse data, int loadingState);
    void refreshRecommendView(ResponseData data, int loadingState);
}
