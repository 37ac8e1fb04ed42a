/*
 * Shows a paged pull-to-refresh list of inquiry records whose loading and status display are
 * driven by an InquiryListPresenter built from the fragment arguments. Page requests go through
 * requestInquiryList, with mode 1 for the first load, header pulls and event-driven reloads, and
 * mode 2 for a footer pull; results come back through refreshListData, where status 2 appends.
 * Each row is bound in bindItem, which hands status rendering to the presenter, while the listener
 * factories open payment, cancellation, consultation, chat or prescription screens for that row's
 * record. The host must be an InquiryListActivity, because the type lookup and the unread-count
 * reload cast the context to it.
 */
package com.brabevel.doctor.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jk360.android.core.base.PullRefreshFragment;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.view.pullrefresh.PullToRefreshView;
import com.brabevel.cobra.CauseWithdrawalActivity;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.cobra.DoctorListActivity;
import com.brabevel.cobra.ElectronicPrescribingActivity;
import com.brabevel.cobra.InterrogationActivity;
import com.brabevel.common.bean.VideoInquiryListEntity.Value;
import com.brabevel.common.logic.PayType;
import com.brabevel.common.login.PayManager;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.common.p.InquiryListPresenter;
import com.brabevel.common.v.InquiryListView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.InquiryListActivity;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class InquiryListFragment extends PullRefreshFragment<InquiryListPresenter, Value> implements InquiryListView {
    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Value value = getItem().get(position);
        // The presenter's pager position decides the tap action: "0" opens payment for the row,
        // and any other value, including null, opens an IM chat with the row's doctor account.
        if ("0".equals(getP().mPagerPosition)) {
            toPay(value);
        } else {
            CobraImHelper.startP2PSession(getCurrentContext(), value.doctorImAccount);
        }

    }

    /**
     * Builds a new presenter from the fragment arguments on each call; newP relies on it to create
     * the presenter.
     */
    public InquiryListPresenter findRecyclerView() {
        return new InquiryListPresenter(getArguments());
    }

    @Override
    public Object newP() {
        return findRecyclerView();
    }

    @Override
    public void onceLoad() {
        getP().requestInquiryList(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_recycler_pull_refresh_padding;
    }

    @Override
    public void bind(VH holder, int position, Value o) {
        bindItem(holder, position, o);
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.item_inquiry_list;
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    public void bindItem(VH holder, int position, Value value) {
        holder.setText(R.id.inquiry_doctor_name, value.name);
        holder.setText(R.id.inquiry_doctor_departments, value.departmentName + " | " + value.titleName);
        holder.setVisible(R.id.doctor_skilled, !TextUtils.isEmpty(value.adviceWayName));
        holder.setText(R.id.doctor_skilled, value.patientDescribe);
        holder.setText(R.id.inquiry_type, value.adviceWayName);
        holder.setText(R.id.inquiry_hospital_name, value.hospitalName);
        holder.setText(R.id.inquiry_hospital_level, value.hospitalGrade);
        holder.setVisible(R.id.inquiry_hospital_level, !TextUtils.isEmpty(value.hospitalGrade));
        holder.setText(R.id.inquiry_date, value.createTimeStr);
        ImageView avatarView = (ImageView) holder.getView(R.id.doctor_head_img);
        ImageLoader2.loadImage(getContext(), value.imageUrl, avatarView);
        // The presenter renders the status part of the row from status, adviceWay and the full
        // record.
        getP().getStatus(holder, value.status, value.adviceWay, value);
        // Only prescription status 5 wires the option text to open the electronic prescription for
        // this record's id; any other status hides it.
        if (value.prescriptionStatus != 5) {
            holder.setVisible(R.id.order_option_text, false);
        } else {
            holder.setOnClickListener(R.id.order_option_text, prescriptionClickListener(value));
        }

    }

    @Override
    public String getCurrentType() {
        // Class.cast throws ClassCastException if the host is not an InquiryListActivity, so this
        // fragment can only live in that screen.
        return InquiryListActivity.class.cast(getCurrentContext()).getCurrentType();
    }

    @Override
    public void refreshListData(List<Value> data, int status) {
        // status 2: loading more, append to the current list
        if (status == 2) {
            refresh(data, data.size());
        } else {
            refresh(data);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public ViewGroup refreshViewParent() {
        // The pull-to-refresh container from the base class serves as the parent for refresh
        // views.
        return mPullToRefreshView;
    }

    public View.OnClickListener prescriptionClickListener(Value value) {
        return v -> {
            Router.newIntent(getCurrentContext())
                    .putInt("id", value.id)
                    .to(ElectronicPrescribingActivity.class)
                    .launch();
        };
    }

    @Override
    public View.OnClickListener payListener(Value value) {
        return v -> {
            toPay(value);
        };
    }

    private void toPay(Value value) {
        PayManager.PayRequestParam payRequestParam = new PayManager.PayRequestParam();
         // The pay request takes the order id from the record, puts the record id in the channel
         // field, and marks the payment as an inquiry payment.
         payRequestParam.orderId = value.orderId;
         payRequestParam.channel = value.id;
         // String.valueOf turns a null advice way name into the text "null" instead of failing.
         payRequestParam.subject = String.valueOf(value.adviceWayName);
         payRequestParam.payType = PayType.INQUIRY_PAY;
         Router.newIntent(getCurrentContext())
                .putParcelable("common_extra_key", payRequestParam)
                .to(OrderSubmitActivity.class)
                .launch();
    }

    @Override
    public View.OnClickListener cancelInquiryListener(Value value) {
        // Opens the withdrawal-cause screen with the record id.
        return v -> Router.newIntent(getCurrentContext())
                .putInt("id", value.id)
                .to(CauseWithdrawalActivity.class)
                .launch();
    }

    @Override
    public View.OnClickListener onlineConsultListener(Value value) {
        return v -> {
            Router.newIntent(getCurrentContext())
                    .putString("doctorCrmId", String.valueOf(value.doctorCrmId))
                    .to(InterrogationActivity.class)
                    .launch();
        };
    }

    @Override
    public View.OnClickListener evaluateListener(Value value) {
        // Opens the IM chat with the row's doctor, the same action as tapping a row when the pager
        // position is not "0".
        return v -> {
            CobraImHelper.startP2PSession(getCurrentContext(), value.doctorImAccount);
        };
    }

    @Override
    public View.OnClickListener consultExpertListener(Value value) {
        return v -> {
            Router.newIntent(getCurrentContext())
                    .to(DoctorListActivity.class)
                    .launch();
        };
    }

    @Subscribe
    public void onCoreEvent(CoreEvent event) {
        // A reset request or a completed payment reloads the list: the host's unread count is
        // refreshed, resetLoad runs, and only then is page 1 requested again through onceLoad.
        if (event == CoreEvent.RESET_LAZY_LOAD || event == CoreEvent.PAY_SUCCESS) {
            resetActivityState();
            resetLoad();
            onceLoad();
        }
    }

    public void resetActivityState() {
        InquiryListActivity.class.cast(getCurrentContext()).loadUnreadCount();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull also refreshes the host's unread count before asking for page 1 again.
        resetActivityState();
        getP().requestInquiryList(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Mode 2 loads the next page, which refreshListData appends when status 2 comes back.
        getP().requestInquiryList(2);
    }

}
