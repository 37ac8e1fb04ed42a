/*
 * A two-pane picker for departments, usually placed in a dialog: the left list shows parent
 * departments and the right list shows the departments of the selected parent. A parent whose id
 * is 0 shows its `all` list, and any other parent shows its `children`. Tapping a parent stores
 * its position in leftCallback and refreshes both lists so the highlight moves. Tapping a right
 * item builds a ScheduleDateEntity.Selector, notifies the listener and dismisses the dialog if one
 * was set. setDate must be called before any refresh or tap, because department starts as null.
 */
package com.brabevel.cobra;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk360.android.core.base.BaseNormalRecyclerViewAdapter;
import com.jk360.android.core.base.BaseRecyclerView;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.widget.AdapterBinder;
import com.brabevel.common.bean.ScheduleDateEntity;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.doctor.DepartmentListEntity;

import java.util.Collections;
import java.util.List;

@SuppressLint("ViewConstructor")
public class DepartmentSelectorView extends LinearLayout {
    private Context context;
    private Dialog dialog;
    /**
     * Stays null until setDate is called. refreshLists and the right-item click both dereference
     * it.
     */
    private DepartmentListEntity department;
    private SelectionListener listener;
    private BaseNormalRecyclerViewAdapter<DepartmentListEntity.DataBean.ListBean> leftAdapter, rightAdapter;
    private LeftListCallback leftCallback = new LeftListCallback();
    private RightListCallback rightCallback = new RightListCallback();

    public DepartmentSelectorView(Context context, SelectionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    public interface SelectionListener {
        void onSelected(ScheduleDateEntity.Selector selector);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Resets the highlight to the first parent, so new data always opens on parent 0.
     */
    public void setDate(DepartmentListEntity department) {
        this.department = department;
        leftCallback.selectedPosition = 0;
        refreshLists();
    }

    /**
     * department.data must be non-null. A null list skips the refresh. setDate resets
     * selectedPosition to the first parent when new data arrives, and an empty list clears the
     * right list.
     */
    public void refreshLists() {
        if (department.data.list != null) {
            leftAdapter.refreshList(department.data.list);
            if (department.data.list.isEmpty()) {
                rightAdapter.refreshList(Collections.emptyList());
                return;
            }
            DepartmentListEntity.DataBean.ListBean parentDepartmentListEntity = department.data.list.get(leftCallback.selectedPosition);
            // For example, if parent 0 has id 0, the right list shows its `all` list. If parent 1
            // has id 7, tapping it shows its `children`.
            List<DepartmentListEntity.DataBean.ListBean> departmentListEntity = parentDepartmentListEntity.id == 0 ? parentDepartmentListEntity.all : parentDepartmentListEntity.children;
            rightAdapter.refreshList(departmentListEntity);
        }
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delartment_list, this, true);
        BaseRecyclerView recyclerViewDate = contentView.findViewById(R.id.recycler_view_date);
        BaseRecyclerView recyclerViewTime = contentView.findViewById(R.id.recycler_view_time);

        // Tapping a parent only stores the position. setSelectedPosition then refreshes both
        // lists.
        AdapterBinder leftBinder = new AdapterBinder<>(context, recyclerViewDate, (v, t, position, id) -> {
            leftCallback.setSelectedPosition(position);
        }, leftCallback);
        AdapterBinder rightBinder = new AdapterBinder<>(context, recyclerViewTime, (v, t, position, id) -> {
            ScheduleDateEntity.Selector selector = new ScheduleDateEntity.Selector();
            // Resolves the tapped item from the same parent and the same all/children rule as
            // refreshLists, so position matches what the right list shows.
            DepartmentListEntity.DataBean.ListBean t1 = department.data.list.get(leftCallback.selectedPosition);
            DepartmentListEntity.DataBean.ListBean listBean = null;
            if (t1.id==0){
                listBean = t1.all.get(position);
            } else {
                listBean = t1.children.get(position);
            }
            selector.id = listBean.id;
            selector.selectorText = listBean.name;
            // The selector carries both positions along with the id and name, so the receiver
            // knows which parent and child were chosen.
            selector.parentPosition = leftCallback.selectedPosition;
            selector.position = position;
            if (listener != null) {
                listener.onSelected(selector);
            }
            // The dialog is dismissed once and then cleared, so a later selection only notifies
            // the listener until setDialog is called again.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }, rightCallback);

        leftAdapter = leftBinder.getAdapter();
        rightAdapter = rightBinder.getAdapter();

    }

    /**
     * Holds the selected parent position that refreshLists and the right-list click both read.
     */
    private class LeftListCallback implements AdapterBinder.ItemBinder<DepartmentListEntity.DataBean.ListBean> {
        public int selectedPosition = 0;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            refreshLists();
        }
        @Override
        public int getLayoutRes2() {
            return R.layout.item_department_left;
        }

        @Override
        public List<DepartmentListEntity.DataBean.ListBean> getItemData() {
            return null;
        }

        @Override
        public void bind(VH vh, int position, DepartmentListEntity.DataBean.ListBean item) {
            TextView dateView = (TextView) vh.getView(R.id.item_schedule_date);

            // The selected parent gets a white background with tc10 text. All other parents use
            // bc11 with tc1 text.
            if (selectedPosition == position) {
                dateView.setBackgroundColor(ContextCompat.getColor(context, com.netease.nim.R.color.white));
                dateView.setTextColor(ContextCompat.getColor(context, R.color.tc10));
            } else {
                dateView.setBackgroundColor(ContextCompat.getColor(context, R.color.bc11));
                dateView.setTextColor(ContextCompat.getColor(context, R.color.tc1));
            }
            vh.setText(R.id.item_schedule_date, item.name);

        }
    }

    private class RightListCallback implements AdapterBinder.ItemBinder<DepartmentListEntity.DataBean.ListBean> {
        private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getLayoutRes2() {
            return R.layout.item_department_right;
        }

        @Override
        public List<DepartmentListEntity.DataBean.ListBean> getItemData() {
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(VH vh, int position, DepartmentListEntity.DataBean.ListBean item) {
            TextView timeView = (TextView) vh.getView(R.id.item_schedule_time);
            // A null item keeps whatever text the recycled view already had.
            if (item != null) {
                timeView.setText(item.name);
            }
        }
    }
}
