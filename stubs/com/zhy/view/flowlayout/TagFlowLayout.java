// Stand-in for hongyangAndroid's TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout of tags from a TagAdapter. A tap
// on a tag tells the OnTagClickListener and toggles the tag's selection (shown as the view's selected state); the
// OnSelectListener hears the selected positions.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    private final Set<Integer> selectedPositions = new HashSet<Integer>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setTagFlowLayout(this);
        selectedPositions.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // Each tag view is added directly and marked with setSelected, so a selector must use
            // state_selected to show it. The library instead wraps each view in a TagView
            // container and marks that container checked, and the view takes its state from the
            // container.
            tagView.setDuplicateParentStateEnabled(false);
            tagView.setSelected(selectedPositions.contains(i));
            tagView.setOnClickListener(v -> onTagClicked(v, position));
            addView(tagView);
        }
    }

    private void onTagClicked(View tagView, int position) {
        if (selectedPositions.remove(position)) {
            tagView.setSelected(false);
        } else {
            selectedPositions.add(position);
            tagView.setSelected(true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<Integer>(selectedPositions));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<Integer>(selectedPositions);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
