/*
 * Wraps a horizontal RecyclerView, inflated from cms_recycle_view, to which callers attach an
 * adapter and a dp height when binding. It also declares the click callback that CMS adapters and
 * floors use. getAdapter returns the adapter stored by bindData or a constructor, not one read
 * back from the RecyclerView.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.cms.CmsElement;

public class CmsRecycleView extends CmsBaseLinearLayout {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    private int itemHeight = 180;
    private boolean scrollEnabled = false;

    public CmsRecycleView(Context context) {
        super(context);
    }

    /**
     * Sets the RecyclerView height right after super, so recyclerView must already be found by
     * then.
     */
    public CmsRecycleView(Context context, int itemHeight) {
        super(context);
        this.itemHeight = itemHeight;
        recyclerView.getLayoutParams().height = ScreenUtils.dpToPx(this.context, itemHeight);
    }

    /**
     * Stores the adapter without attaching it; only bindData calls setAdapter.
     */
    public CmsRecycleView(Context context, RecyclerView.Adapter adapter, int itemHeight) {
        super(context);
        this.adapter = adapter;
        this.itemHeight = itemHeight;
    }

    public CmsRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void bindData(Object data) {

    }

    /**
     * The data argument is ignored; a height of 0 or less keeps the layout's own height, while 160
     * sets dpToPx(160).
     */
    public void bindData(Object data, RecyclerView.Adapter adapter, int itemHeight) {
        this.adapter = adapter;
        this.itemHeight = itemHeight;
        recyclerView.setAdapter(adapter);
        if (itemHeight > 0) {
            recyclerView.getLayoutParams().height = ScreenUtils.dpToPx(context, itemHeight);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Horizontal orientation gives the side-scrolling strips used by the shop and sales
        // floors.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.cms_recycle_view;
    }


    public interface OnCmsElementClickListener {
        /**
         * Callers here pass empty strings for blockId and triggerContent when they have none.
         */
        public void onClick(Context context, CmsElement element, int position, String blockId, String triggerContent);
    }
}
