/*
 * Bottom-sheet dialog for choosing which order products a complaint covers. The caller passes the
 * product list, an item-click listener and a count callback through showWithOrders, which then
 * shows the dialog. Selection lives in each product's isSelected flag, so the caller's list keeps
 * the choices after the dialog closes. Row taps are expected to call toggleItem, while the
 * select-all box flips every flag and reports the count. getSelectedCount and getSelectedCodes
 * read the flags back. onStart pins the window to the bottom, at full width and half the screen
 * height.
 */
package com.brabevel.mall;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.jk360.android.core.base.BaseDialogFragment;
import com.jk360.android.core.base.BaseNormalAdapter;
import com.jk360.android.core.base.BaseRecyclerView;
import com.jk360.android.core.http.callback.DataCallback;
import com.jk360.android.core.util.ScreenUtils;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.AppleComplaintEntity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;

import java.util.List;

/**
 * 申请投诉 选择产品
 */
public class ApplyComplainProductDialog extends BaseDialogFragment {
    private List<AppleComplaintEntity.ReturnStrBean.OrderInfosBean> orderInfos;
    private BaseRecyclerView.OnItemClickListener itemClickListener;
    private CheckBox selectAllBox;
    /**
     * Tracks whether every product is selected. toggleItem recomputes it, and the select-all box
     * flips it.
     */
    private boolean allSelected;
    private ProductAdapter adapter;
    private DataCallback<Integer> selectionCallback;

    @Override
    protected void initDialogView(VH vh) {
        // The adapter is built over the list set by showWithOrders, which assigns its fields
        // before showing, so the list is in place when this view is created.
        BaseRecyclerView recycleView = vh.getView(R.id.recycler_view);
        adapter = new ProductAdapter(getActivity());
        recycleView.setAdapter(adapter);
        vh.setClientListener(R.id.confirm, v -> {
            dismiss();
        });
        selectAllBox = vh.getView(R.id.all_selector);
        selectAllBox.setOnClickListener(v -> {
            // The flag is flipped first, then applied to every product, and the new count is
            // reported.
            allSelected = !allSelected;
            setAllSelected(allSelected);
            if (selectionCallback != null) {
                selectionCallback.onSuccess(getSelectedCount());
            }
        });
        // The listener is attached only if it was supplied before the view was created.
        if (itemClickListener != null) {
            recycleView.setOnItemClickListener(itemClickListener);
        }
    }

    private void setAllSelected(boolean selectAll) {
        selectAllBox.setChecked(selectAll);
        // Sets every flag and then redraws. With an empty list only the box changes.
        for (int dataSize = orderInfos.size(), i = 0; i < dataSize; i++) {
            orderInfos.get(i).isSelected = selectAll;
        }
        adapter.notifyDataSetChanged();
    }

    public void showWithOrders(FragmentActivity activity, List<AppleComplaintEntity.ReturnStrBean.OrderInfosBean> orderInfos,
                               BaseRecyclerView.OnItemClickListener itemClickListener, DataCallback<Integer> selectionCallback) {
        this.orderInfos = orderInfos;
        this.itemClickListener = itemClickListener;
        this.selectionCallback = selectionCallback;
        super.show(activity);
    }

    @Override
    protected int dialogLayoutRes() {
        return R.layout.dialog_apple_complain_product;
    }

    public void toggleItem(int position) {
        // If there is no list or the position is out of range, the call does nothing.
        if (orderInfos != null && position < orderInfos.size()) {
            boolean isSelected = orderInfos.get(position).isSelected;
            orderInfos.get(position).isSelected = !isSelected;
            // The all-selected state is recomputed after each flip. For example, with 3 products
            // and 2 selected, selecting the third checks the box through setAllSelected. Clearing
            // any one product unchecks it.
            allSelected = isAllSelected();
            if (!allSelected) {
                adapter.notifyDataSetChanged();
                if (selectAllBox.isChecked()) {
                    selectAllBox.setChecked(false);
                }
            } else {
                setAllSelected(true);
            }
        }
    }

    private boolean isAllSelected() {
        boolean isSelected = true;
        // An empty list counts as all selected.
        for (int i = 0, dataSize = orderInfos.size(); i < dataSize; i++) {
            isSelected &= orderInfos.get(i).isSelected;
        }
        return isSelected;
    }

    public int getSelectedCount() {
        int count = 0;
        for (int dataSize = orderInfos.size(), i = 0; i < dataSize; i++) {
            AppleComplaintEntity.ReturnStrBean.OrderInfosBean orderInfo = orderInfos.get(i);
            if (orderInfo.isSelected) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * 获取选中产品的orderCode
     */
    public String getSelectedCodes() {
        // For example, selected codes "a1" and "b2" give "a1,b2" after the trailing comma is
        // removed. No list, or no selection, gives null, which submit treats as empty.
        if (orderInfos != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (AppleComplaintEntity.ReturnStrBean.OrderInfosBean orderInfo : orderInfos) {
                if (orderInfo.isSelected) {
                    stringBuilder.append(orderInfo.code).append(",");
                }
            }
            if (stringBuilder.length() != 0) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                return stringBuilder.toString();
            }
        }
        return null;
    }

    private class ProductAdapter extends BaseNormalAdapter<AppleComplaintEntity.ReturnStrBean.OrderInfosBean> {
        private ProductAdapter(Context context) {
            // The adapter shares the dialog's list, so flag changes appear after
            // notifyDataSetChanged.
            super(context, orderInfos);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.apple_complain_item_product;
        }

        @Override
        protected void bind(VH vh, int position, AppleComplaintEntity.ReturnStrBean.OrderInfosBean orderInfo) {
            bindItem(vh, position, orderInfo);
        }

        protected void bindItem(VH vh, int position, AppleComplaintEntity.ReturnStrBean.OrderInfosBean orderInfo) {
            vh.setText(R.id.product_name, orderInfo.name);
            ImageView checkFlag = vh.getView(R.id.check_flag);
            // The check icon reflects the flag through its selected drawable state.
            checkFlag.setSelected(orderInfo.isSelected);
            ImageView productImage = vh.getView(R.id.product_image);
            ImageLoader2.loadImage(ApplyComplainProductDialog.this.getContext(), orderInfo.image, productImage);
            vh.setText(R.id.product_count, "x " + orderInfo.count);
            vh.setText(R.id.product_price, "￥" + orderInfo.price);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window mWindow = getDialog().getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is half the screen height, and the window is anchored to the bottom edge.
        mLayoutParams.height = ScreenUtils.getScreenHeight() / 2;
        mWindow.setWindowAnimations(R.style.BottomAnimation);
        mWindow.setAttributes(mLayoutParams);
    }
}
