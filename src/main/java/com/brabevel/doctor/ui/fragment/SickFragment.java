/*
 * Shows a paged list of collected items with swipe-to-delete by filling the hooks of
 * CollectionBaseFragment. initCollectionView binds the adapter and sets collectType, parseResponse
 * appends each page and advances currentPage2, onRefreshReset empties the list, and
 * onCollectionRemoved drops the item last picked for deletion. Deletion starts either from a row's
 * swipe delete button or from a long-press popup, and both store the item in selectedItem before
 * calling removeCollection. Tapping a row opens a disease page, a symptom page or a web page,
 * chosen by the item's type.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.ContentBean;
import com.brabevel.doctor.ui.activity.DiseaseMainPageActivity;
import com.brabevel.doctor.ui.activity.SymptomMainPageActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.CollectionBaseFragment;
import com.brabevel.doctor.ui.widget.DeletePopupWindow;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SickFragment extends CollectionBaseFragment {
    private SickItemAdapter adapter;
    private List<ContentBean> items = new ArrayList<>();
    /**
     * Written by a row's delete action just before removeCollection is called; onCollectionRemoved
     * removes whatever this holds at that moment, so it must be set first.
     */
    private ContentBean selectedItem;

    @Override
    protected void initCollectionView() {
        adapter = new SickItemAdapter(items, context4);
        listView.setAdapter(adapter);
        collectType = 2;
    }

    @Override
    protected void onRefreshReset() {
        // Emptied on a refresh reset so the next parseResponse starts the list from page one's
        // items alone.
        items.clear();
    }

    @Override
    protected boolean parseResponse(final String t) {
        boolean returnValue = false;
        if (StringUtils.isNotEmpty(t)) {
            ContentBean data = JSONHelper.getObject(t, ContentBean.class);
            // Returns false for empty text, a null parse result or an empty page; currentPage2
            // moves forward only when a non-empty page was added.
            if (data != null && !data.data.isEmpty()) {
                items.addAll(data.data);
                adapter.notifyDataSetChanged();
                currentPage2++;
                returnValue = true;
            }
        }
        return returnValue;
    }

    @Override
    protected void onCollectionRemoved() {
        items.remove(selectedItem);
        adapter.notifyDataSetChanged();
        // Once the last item is removed, the empty-collection view takes over from the list.
        if (items.isEmpty()) {
            showEmptyCollection();
        }
    }

    @Override
    protected boolean shouldShowErrorPage() {
        // The error page appears only when nothing is listed, so a failed load with items already
        // shown keeps them.
        return items.size() == 0;
    }

    class SickItemAdapter extends SwipeDeleteAdapter {
        /**
         * This field is overwritten on each getView call, so the click handlers rely on the
         * captured position and bean rather than on it.
         */
        SickItemHolder holder;

        public SickItemAdapter(List<ContentBean> items, Context context) {
            super(items, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gz_sick_item, null);
            }
            holder = getHolder(convertView);
            // Each bind re-registers the fragment as swipe listener and closes the row, because a
            // recycled convertView may still be open from another position.
            holder.swipeView.setOnSwipeStatusChangeListener(SickFragment.this);
            holder.swipeView.close();
            final ContentBean bean = (ContentBean) items.get(position);
            holder.titleView.setText(bean.title);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item again at click time through the captured position.
                    selectedItem = (ContentBean) items.get(position);
                    if (selectedItem != null) {
                        removeCollection(selectedItem, true);
                    }
                }
            });
            holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DeletePopupWindow window = new DeletePopupWindow(context, v);
                    window.setOnDeleteListener(new DeletePopupWindow.OnDeleteListener() {
                        @Override
                        public void onConfirm() {
                            selectedItem = (ContentBean) items.get(position);
                            if (selectedItem != null) {
                                removeCollection(selectedItem, true);
                            }
                        }
                    });
                    return true;
                }
            });
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any open swipe rows are closed before the tap is handled.
                    if (swipeViews.size() > 0) {
                        closeOtherSwipeViews();
                    }
                    // A page_url is required even for types 25 and 26, which route by target_id to
                    // the disease page (with an empty second argument) and the symptom page; every
                    // other type opens page_url in WebViewActivity.
                    if (StringUtils.isNotEmpty(bean.page_url)) {
                        int type = bean.type;
                        if (type == 25) {
                            startActivity(DiseaseMainPageActivity.getStartIntent(context, bean.target_id, ""));
                        } else if (type == 26) {
                            startActivity(SymptomMainPageActivity.createIntent(context, bean.target_id));
                        } else {
                            // target_id is passed through Integer.parseInt; non-numeric text opens the
                            // page without it.
                            try {
                                startActivity(WebViewActivity.createIntentWithSource(context, bean.page_url,
                                        24, Integer.parseInt(bean.target_id)));
                            } catch (NumberFormatException e) {
                                startActivity(WebViewActivity.createUrlIntent(context, bean.page_url));
                            }
                        }
                    } else {
                        showToast("暂缺链接");
                    }
                }
            });
            return convertView;
        }

        public SickItemHolder getHolder(View view) {
            // The holder is cached in the row's tag, so a recycled view skips the findViewById
            // lookups.
            SickItemHolder holder = (SickItemHolder) view.getTag();
            if (holder == null) {
                holder = new SickItemHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

        class SickItemHolder extends SwipeHolder {
            TextView titleView;

            public SickItemHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.sick_title);
            }
        }
    }

}
