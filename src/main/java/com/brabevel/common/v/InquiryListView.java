/*
 * Paged view contract for an inquiry list that also receives the option callbacks of
 * InquiryStatusHelper, so one implementation serves both the presenter and that helper.
 */
package com.brabevel.common.v;

import android.view.ViewGroup;

import com.jk360.android.core.vp.PagingView;
import com.brabevel.common.bean.VideoInquiryListEntity;
import com.brabevel.common.logic.InquiryStatusHelper;
import com.brabevel.common.p.InquiryListPresenter;

import java.util.List;

public interface InquiryListView extends PagingView<InquiryListPresenter>,InquiryStatusHelper.OptionListeners {

    void refreshListData(List<VideoInquiryListEntity.Value> data,int loadingState);
    ViewGroup refreshViewParent();
    String getCurrentType();
}
