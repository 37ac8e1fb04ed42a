/*
 * Gives every RecyclerView item the same right offset, in the pixel amount passed to the
 * constructor, and leaves the other three sides at zero.
 */
package com.brabevel.mall.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int rightSpace;

    public SpaceItemDecoration(int rightSpace) {
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = rightSpace;
    }
}
