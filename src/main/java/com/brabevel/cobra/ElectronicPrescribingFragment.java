/*
 * Lists prescriptions or drug recommendations in a pull-to-refresh recycler, taking the list type
 * from its host ElectronicPrescribingListActivity. initData caches the host and requests the first
 * page with operation 0. A header pull requests operation 1 and a footer pull operation 2, and the
 * presenter answers through refreshView or refreshRecommendView. Each row binds patient fields, a
 * status label chosen by list type, and a nested drug list with its own adapter.
 */
package com.brabevel.cobra;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jk360.android.core.base.PullRefreshFragment;
import com.jk360.android.core.entity.BaseResponse;
import com.jk360.android.core.entity.ResponseData;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.FitHeightListView;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.view.pullrefresh.PullToRefreshView;
import com.brabevel.common.bean.ElectronicPrescribingListEntity;
import com.brabevel.common.bean.RecommendListEntity;
import com.brabevel.common.p.ElectronicPrescribingListPresenter;
import com.brabevel.common.v.ElectronicPrescribingListView;
import com.brabevel.doctor.R;

import java.util.List;

/**
 * 电子处方列表
 */
public class ElectronicPrescribingFragment extends PullRefreshFragment<ElectronicPrescribingListPresenter, ElectronicPrescribingListEntity.ReturnResultEntity> implements ElectronicPrescribingListView {

    /**
     * Set in initData. bindItem and the refresh handlers read listType from it, so they depend on
     * initData having run.
     */
    private ElectronicPrescribingListActivity listActivity;

    @Override
    public void bind(VH vh, int position, ElectronicPrescribingListEntity.ReturnResultEntity item) {
        bindItem(vh, position, item);
    }

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {

    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler_view;
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.item_electronic_prescribing;
    }

    public void bindItem(VH vh, int position, ElectronicPrescribingListEntity.ReturnResultEntity data) {
        FitHeightListView prescriptionListView = (FitHeightListView) vh.getView(R.id.diagnosis_rp_list);

        vh.setText(com.netease.nim.R.id.name, "姓名：" + data.name);
        vh.setText(R.id.sex, "性别：" + data.sexName);
        // The diagnosis row is both shown and hidden explicitly, because recycled rows may carry
        // the state of an earlier item.
        if (data.diagnosticAdvice != null) {
            vh.setVisible(R.id.result, true);
            vh.setText(R.id.result, "诊断结果：" + data.diagnosticAdvice.preliminary);
        } else {
            vh.setVisible(R.id.result, false);
        }
        vh.setText(R.id.date, data.createTime);
        // In the recommended list, hasPrescription 0 means not applied. A value of 1 with a
        // prescriptionId means issued, and 1 without one means applied. Any other value leaves the
        // status as previously bound. The show button opens DrugRecommendActivity with the row id
        // and a true boolean.
        if (TextUtils.equals(listActivity.listType, ElectronicPrescribingListActivity.RECOMMENDED_LIST)) {
            if (data.hasPrescription == 0) {
                vh.setTextColorRes(R.id.status, R.color.tc4);
                vh.setText(R.id.status, "处方未申请");
            } else if (data.hasPrescription == 1 && data.prescriptionId != null) {
                vh.setTextColorRes(R.id.status, R.color.color_4b89f1);
                vh.setText(R.id.status, "处方已开具");
            } else if (data.hasPrescription == 1 && data.prescriptionId == null) {
                vh.setTextColorRes(R.id.status, R.color.tc4);
                vh.setText(R.id.status, "处方已申请");
            }
            vh.setVisible(R.id.show, true);
            vh.setOnClickListener(R.id.show, v -> {
                Router.newIntent(listActivity)
                        .putInt("id", data.id)
                        .putBoolean("common_boolean_key", true)
                        .to(DrugRecommendActivity.class)
                        .launch();
            });

        } else if (TextUtils.equals(listActivity.listType, ElectronicPrescribingListActivity.PRESCRIPTION_LIST)) {
            // In the prescription list, only status 5 gets the show button, which opens
            // ElectronicPrescribingActivity with the id and a true boolean. Every status shows its
            // status name.
            if (data.prescriptionStatus == 5) {
                vh.setVisible(R.id.show, true);
                vh.setTextColorRes(R.id.status, R.color.tc4);
                vh.setText(R.id.status, data.prescriptionStatusName);
                vh.setOnClickListener(R.id.show, v -> {
                    Router.newIntent(listActivity)
                            .putInt("id", data.id)
                            .putBoolean("common_boolean_key", true)
                            .to(ElectronicPrescribingActivity.class)
                            .launch();
                });
            } else {
                vh.setVisible(R.id.show, false);
                vh.setTextColorRes(R.id.status, R.color.tc4);
                vh.setText(R.id.status, data.prescriptionStatusName);
            }
        }
        // A new nested adapter is built on each bind, over that row's prescriptionList.
        prescriptionListView.setAdapter(createPrescriptionAdapter(data));
    }

    public BaseAdapter createPrescriptionAdapter(final ElectronicPrescribingListEntity.ReturnResultEntity result) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                // The count comes straight from prescriptionList; getView indexes that list
                // directly, so getItem and getItemId are not used to find rows.
                return result.prescriptionList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ElectronicPrescribingListEntity.ReturnResultEntity.PrescriptionListEntity data = result.prescriptionList.get(position);
                if (null == convertView) {
                    // Rows inflate against getCurrentContext and keep their VH as a tag for reuse.
                    convertView = LayoutInflater.from(getCurrentContext()).inflate(R.layout.item_drug_new, null);
                    convertView.setTag(new VH(getCurrentContext(), convertView));
                }
                VH holder = VH.class.cast(convertView.getTag());
                holder.setText(com.netease.nim.R.id.name, data.name);
                holder.setText(R.id.norms, data.specification);
                // The amount is shown without a unit here, unlike the detail page.
                holder.setText(com.netease.nim.R.id.amount, " x" + String.valueOf(data.amount));
                holder.setText(R.id.instructions, composeUsage(data));
                return convertView;
            }

            private String composeUsage(ElectronicPrescribingListEntity.ReturnResultEntity.PrescriptionListEntity result) {
                // For example, instructions "oral", number 1, unit "tablet" and usage "after
                // meals" give "用法：oral，每次1tablet, after meals".
                return "用法：" + result.instructions + "，每次" + result.number + result.unit + ", " + result.usage;
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The cast requires this fragment to be hosted by ElectronicPrescribingListActivity.
        listActivity = ElectronicPrescribingListActivity.class.cast(getActivity());
        getP().loadData(0, listActivity.listType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_recycler_pull_refresh_padding;
    }

    public ElectronicPrescribingListPresenter createPresenter() {
        return new ElectronicPrescribingListPresenter();
    }

    @Override
    public void refreshView(BaseResponse baseResponse, int operation) {
        ElectronicPrescribingListEntity entity = ElectronicPrescribingListEntity.class.cast(baseResponse);
        final List<ElectronicPrescribingListEntity.ReturnResultEntity> result = entity.returnResult;
        // Operation 2 (footer load) passes the page size to the two-argument refresh; operations 0
        // and 1 use the one-argument refresh.
        if (operation == 2) {
            refresh(result, result.size());
        } else {
            refresh(result);
        }
    }

    @Override
    public void refreshRecommendView(ResponseData responseData, int operation) {
        RecommendListEntity dataEntity = RecommendListEntity.class.cast(responseData);
        // The recommendation payload sits one level deeper, under returnResult.data.
        final List<ElectronicPrescribingListEntity.ReturnResultEntity> result = dataEntity.returnResult.data;
        if (operation == 2) {
            refresh(result, result.size());
        } else {
            refresh(result);
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getP().loadData(2, listActivity.listType);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getP().loadData(1, listActivity.listType);
    }
}
