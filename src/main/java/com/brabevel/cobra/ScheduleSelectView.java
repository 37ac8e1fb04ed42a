/*
 * Lets the user pick a doctor's schedule slot with two lists: dates, and the time slots of the
 * selected date. showScheduleDialogWithSelector builds the view and fetches the schedule. Only
 * when the result is non-empty does it fill the lists and show them in a menu dialog. DateAdapter
 * holds selectedIndex; tapping a date changes it and calls refreshAdapters, which reloads both
 * lists. Tapping a slot builds a Selector, hands it to the listener and dismisses the dialog.
 * refreshAdapters reads scheduleData, so setSchedule must run before it.
 */
package com.brabevel.cobra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk360.android.core.base.BaseNormalRecyclerViewAdapter;
import com.jk360.android.core.base.BaseRecyclerView;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.http.callback.DataCallback;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.widget.AdapterBinder;
import com.brabevel.common.bean.ScheduleDateEntity;
import com.brabevel.common.logic.InquiryApi2;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.doctor.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ScheduleSelectView extends LinearLayout {
    /**
     * The layout and adapters are created here, so the lists exist before setSchedule fills them.
     * dateState and timeState are already initialised, because field initialisers run before the
     * rest of the constructor body.
     */
    public ScheduleSelectView(Context context, ScheduleSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initAdapters();
    }

    private Context context;
    private ScheduleDateEntity scheduleData;
    /**
     * These binders hold the selection state and do the item binding. The two adapters below are
     * obtained from the AdapterBinder built around each.
     */
    private DateAdapter dateState = new DateAdapter();
    private TimeSlotAdapter timeState = new TimeSlotAdapter();
    private BaseNormalRecyclerViewAdapter dateAdapter;
    private BaseNormalRecyclerViewAdapter timeAdapter;
    private ScheduleSelectListener listener;
    /**
     * Set once the dialog is shown, and cleared after the first dismissal, so a second slot tap
     * cannot dismiss it again.
     */
    private Dialog dialog;

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A non-null selector whose date is still listed restores an earlier pick, with parentPosition as the shown date and
     * position as the slot. It is applied before the refresh so the lists open on it.
     */
    public void setSchedule(ScheduleDateEntity data, ScheduleDateEntity.Selector selector) {
        scheduleData = data;
        // Without a usable selector, the date index keeps its current value, which is 0 on a new
        // view.
        if (selector != null && selector.parentPosition < data.returnResult.size()) {
            dateState.selectedIndex = selector.parentPosition;
            timeState.selectedPosition = selector.position;
        }
        refreshAdapters();
    }

    /**
     * The time list always shows the slots of the date at selectedIndex. For example, index 2
     * loads returnResult.get(2).list.
     */
    public void refreshAdapters() {
        dateAdapter.refreshList(scheduleData.returnResult);
        timeAdapter.refreshList(scheduleData.returnResult.get(dateState.selectedIndex).list);
    }

    private void initAdapters() {
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_schedule_list, this, true);
        BaseRecyclerView dateRecyclerView = rootView.findViewById(R.id.recycler_view_date);
        BaseRecyclerView timeRecyclerView = rootView.findViewById(R.id.recycler_view_time);
        // A date tap only updates the index. setSelectedIndex then refreshes both lists, so the
        // highlight and the slot list move together.
        AdapterBinder dateAdapterBinder = new AdapterBinder<ScheduleDateEntity.ScheduleDateContentEntity>(context, dateRecyclerView, (v, holder, position, data) -> dateState.setSelectedIndex(position), dateState);
        AdapterBinder timeAdapterBinder = new AdapterBinder<>(context, timeRecyclerView, (v, holder, position, data) -> {
            ScheduleDateEntity.Selector selector = new ScheduleDateEntity.Selector();
            // The slot is looked up in the list of the currently selected date, at the tapped
            // position.
            ScheduleDateEntity.ScheduleDateContentEntity.ListEntity listEntity = scheduleData.returnResult.get(dateState.selectedIndex).list.get(position);
            selector.id = listEntity.id;
            selector.selectorText = listEntity.scheduleTime;
            selector.parentPosition = dateState.selectedIndex;
            selector.position = position;
            if (listener != null) {
                listener.onScheduleSelected(selector);
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }, timeState);
        dateAdapter = dateAdapterBinder.getAdapter();
        timeAdapter = timeAdapterBinder.getAdapter();
    }

    /**
     * Fetches the schedule for an int doctor id without building any view. The id is sent as a
     * string.
     */
    public static void loadSchedule(int doctorId, DataCallback<ScheduleDateEntity> callback) {
        InquiryApi2 inquiryApi2 = new InquiryApi2();
        inquiryApi2.getDoctorSchedule(String.valueOf(doctorId), callback);
    }

    public static void showScheduleDialog(Activity activity, String doctorId, ScheduleSelectListener listener) {
        showScheduleDialogWithSelector(activity, doctorId, listener, null);
    }

    public static void showScheduleDialogWithSelector(Activity activity, String doctorId, ScheduleSelectListener listener, ScheduleDateEntity.Selector selector) {
        ScheduleSelectView scheduleSelectView = new ScheduleSelectView(activity, listener);
        InquiryApi2 inquiryApi2 = new InquiryApi2();
        inquiryApi2.getDoctorSchedule(doctorId, new ResponseCallback<ScheduleDateEntity>(activity) {
            @Override
            public boolean isShowNotice() {
                return false;
            }

            @Override
            public void onSuccess(ScheduleDateEntity scheduleDateEntity) {
                super.onSuccess(scheduleDateEntity);
                // With a missing or empty schedule, no dialog appears and the listener is never
                // called.
                if (scheduleDateEntity.returnResult == null || scheduleDateEntity.returnResult.size() <= 0)
                    return;
                scheduleSelectView.setSchedule(scheduleDateEntity, selector);
                Dialog dialog = UiUtils.showMenuDialogWithHeight(activity, scheduleSelectView, true);
                scheduleSelectView.setDialog(dialog);
            }
        });
    }

    public interface ScheduleSelectListener {
        void onScheduleSelected(ScheduleDateEntity.Selector selector);
    }

    private class TimeSlotAdapter implements AdapterBinder.ItemBinder<ScheduleDateEntity.ScheduleDateContentEntity.ListEntity> {
        @Override
        public int getLayoutRes2() {
            return R.layout.item_schedule_time;
        }

        @Override
        public List<ScheduleDateEntity.ScheduleDateContentEntity.ListEntity> getItemData() {
            return null;
        }

        public int selectedPosition = -1;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(VH holder, int position, ScheduleDateEntity.ScheduleDateContentEntity.ListEntity entity) {
            TextView timeView = holder.getView(R.id.item_schedule_time);
            // A slot counts as full when its reservations equal its capacity. For example, number
            // 10 with reservationNumber 10 gets the full suffix, a gray background, and disabled
            // text and parent row. The else branch re-enables both, because recycled rows may
            // still carry the disabled state.
            if (entity.reservationNumber == entity.number) {
                timeView.setText(entity.scheduleTime + "(已约满)");
                timeView.setTextColor(ContextCompat.getColor(context, com.netease.nim.R.color.white));
                timeView.setBackgroundResource(R.drawable.gray_radius_100px);
                timeView.setEnabled(false);
                ((ViewGroup) timeView.getParent()).setEnabled(false);
            } else {
                // The highlight comes from the entity's selected flag in the server data.
                if (entity.selected == 1) {
                    timeView.setBackgroundResource(R.drawable.blue_radius_100px);
                    timeView.setTextColor(ContextCompat.getColor(context, com.netease.nim.R.color.white));
                } else {
                    timeView.setBackgroundResource(R.drawable.whiter_radius_100px);
                    timeView.setTextColor(ContextCompat.getColor(context, R.color.tc1));
                }
                timeView.setText(entity.scheduleTime);
                timeView.setEnabled(true);
                ((ViewGroup) timeView.getParent()).setEnabled(true);
            }
        }
    }

    /**
     * Binds one date row. The date at selectedIndex gets the bc1 background, the others white, and
     * each row shows the entity's key.
     */
    private class DateAdapter implements AdapterBinder.ItemBinder<ScheduleDateEntity.ScheduleDateContentEntity> {
        @Override
        public int getLayoutRes2() {
            return R.layout.item_schedule_date;
        }

        @Override
        public List<ScheduleDateEntity.ScheduleDateContentEntity> getItemData() {
            return null;
        }

        public int selectedIndex = 0;

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            refreshAdapters();
        }

        @Override
        public void bind(VH holder, int position, ScheduleDateEntity.ScheduleDateContentEntity entity) {
            TextView dateView = holder.getView(R.id.item_schedule_date);
            if (selectedIndex == position) {
                dateView.setBackgroundColor(ContextCompat.getColor(context, R.color.bc1));
            } else {
                dateView.setBackgroundColor(ContextCompat.getColor(context, com.netease.nim.R.color.white));
            }
            holder.setText(R.id.item_schedule_date, entity.key);
        }


    }
}
