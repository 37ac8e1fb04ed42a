/*
 * Paged view contract for a doctor list screen: the presenter pushes a free-doctor block and each
 * loaded page of list entries into it.
 */
package com.brabevel.common.v;

import com.jk360.android.core.vp.PagingView;
import com.brabevel.common.bean.DoctorListEntity;
import com.brabevel.common.p.AskDoctorFreeListPresenter;

import java.util.List;

public interface AskDoctorFreeListView extends PagingView<AskDoctorFreeListPresenter> {

    void setFreeDoctorView(DoctorListEntity.FreeDoctorBean freeDoctors);

    void refreshItem(List<DoctorListEntity.ListBean> agencys, int loadingState);

}
