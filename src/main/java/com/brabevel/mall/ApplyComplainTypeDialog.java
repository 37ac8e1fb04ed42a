/*
 * Shows complaint types as a list in a dialog pinned to the bottom of the screen, half the screen
 * high, with one check icon per row. The caller opens it through this class's show, which stores
 * the list and listener before the base show runs. initDialogView then builds the adapter over
 * that same list and attaches the listener. Selection lives in each item's isSelected flag on the
 * caller's own list objects: clearSelection resets every flag, and selectType sets one flag and
 * redraws the rows.
 */
package com.brabevel.mall;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jk360.android.core.base.BaseDialogFragment;
import com.jk360.android.core.base.BaseNormalAdapter;
import com.jk360.android.core.base.BaseRecyclerView;
import com.jk360.android.core.base.BaseRecyclerView.OnItemClickListener;
import com.jk360.android.core.util.ScreenUtils;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.AppleComplaintEntity;
import com.brabevel.doctor.R;

import java.util.List;

/**
 * Bottom dialog that lists complaint types. The caller passes the list and the click listener
 * through show.
 */
public class ApplyComplainTypeDialog extends BaseDialogFragment {

    /**
     * Built in initDialogView; selectType refreshes it after changing a flag.
     */
    private TypeAdapter typeAdapter;
    /**
     * Holds the caller's list itself, so the isSelected flags set here are seen by the caller and
     * are what the rows render.
     */
    private List<AppleComplaintEntity.ReturnStrBean.DicsBean> types;
    private OnItemClickListener itemClickListener;

    @Override
    protected void initDialogView(VH vh) {
        // The adapter takes types in its constructor, so show must already have stored the list.
        typeAdapter = new TypeAdapter(getActivity());
        BaseRecyclerView recyclerView = vh.getView(R.id.recycler_view);
        recyclerView.setAdapter(typeAdapter);
        // The listener is optional; without one, no item click listener is set on the list.
        if (itemClickListener != null) {
            recyclerView.setOnItemClickListener(itemClickListener);
        }
    }

    public void show(FragmentActivity activity, List<AppleComplaintEntity.ReturnStrBean.DicsBean> typeList, OnItemClickListener itemClickListener) {
        types = typeList;
        this.itemClickListener = itemClickListener;
        super.show(activity);
    }

    @Override
    protected int dialogLayoutRes() {
        return R.layout.dialog_apple_complain_type;
    }

    /**
     * Only resets the flags; the rows show the change at the next adapter refresh, such as the one
     * selectType makes.
     */
    public void clearSelection() {
        if (types != null) {
            for (AppleComplaintEntity.ReturnStrBean.DicsBean item : types) {
                item.isSelected = false;
            }
        }
    }

    /**
     * Returns the item at position after marking it selected, or null when no list was given or
     * position is at or past its size. Other items keep their flags, so a single choice needs
     * clearSelection first.
     */
    public AppleComplaintEntity.ReturnStrBean.DicsBean selectType(int position) {
        AppleComplaintEntity.ReturnStrBean.DicsBean result = null;
        if (types != null && position < types.size()) {
            result = types.get(position);
            result.isSelected = true;
            typeAdapter.notifyDataSetChanged();
        }
        return result;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog window exists. The window is full width and half the
        // screen high, e.g. 960 px on a 1920-px screen.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度占据满屏
        p.height = ScreenUtils.getScreenHeight()/2; // 高度
        dialogWindow.setWindowAnimations(R.style.BottomAnimation);
        dialogWindow.setAttributes(p);     //设置生效
    }

    private class TypeAdapter extends BaseNormalAdapter<AppleComplaintEntity.ReturnStrBean.DicsBean> {

        private TypeAdapter(Context context) {
            super(context, types);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.apple_complain_item_type;
        }

        @Override
        protected void bind(VH vh, int position, AppleComplaintEntity.ReturnStrBean.DicsBean data) {
            bindType(vh, position, data);
        }

        protected void bindType(VH vh, int position, AppleComplaintEntity.ReturnStrBean.DicsBean data) {
            vh.setText(R.id.type_flag, data.typeValue);
            ImageView checkFlag = vh.getView(R.id.check_flag);
            // The icon's selected state follows isSelected, so the view can show a checked look
            // per row.
            checkFlag.setSelected(data.isSelected);
        }
    }
}
