/*
 * Shows a paged, swipe-to-delete list of collected content items and lets the user open or remove
 * each one. It supplies hooks for CollectionBaseFragment: initCollectionView wires the adapter to
 * the shared listView, onRefreshReset empties the list, parseResponse appends one page of JSON,
 * and onCollectionRemoved drops a removed item. The inner adapter binds each ContentBean to a row,
 * and its delete button or long-press confirmation stores that row's bean in selectedBean before
 * calling removeCollection. onCollectionRemoved relies on that stored bean to know which entry to
 * take out. Tapping a row opens a screen chosen by the bean's type.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.ContentBean;
import com.brabevel.doctor.ui.activity.QuestionDetailActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.CollectionBaseFragment;
import com.brabevel.doctor.ui.widget.DeletePopupWindow;
import com.brabevel.doctor.ui.widget.HelpTextView;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容
 */
public class ContentFragment extends CollectionBaseFragment {

    private ContentAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so adding or removing here plus
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<ContentBean> contentList = new ArrayList<>();
    /**
     * Set by the row delete handlers just before removeCollection; onCollectionRemoved removes
     * exactly this object.
     */
    private ContentBean selectedBean;

    @Override
    protected void initCollectionView() {
        adapter = new ContentAdapter(contentList,context4);
        listView.setAdapter(adapter);
        collectType=1;
    }

    @Override
    protected void onRefreshReset() {
        contentList.clear();
    }

    @Override
    protected boolean parseResponse(String json) {
        // Returns true only when the JSON is non-empty, parses, and carries at least one item;
        // e.g. a page of 10 items grows the list by 10 and advances currentPage2 by one, while an
        // empty page leaves both unchanged and returns false.
        if (StringUtils.isNotEmpty(json)){
            ContentBean bean = JSONHelper.getObject(json, ContentBean.class);
            if (bean != null && !bean.data.isEmpty()){
                contentList.addAll(bean.data);
                adapter.notifyDataSetChanged();
                currentPage2++;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean shouldShowErrorPage() {
        // Only an empty list counts as failure, so a failed later page keeps already loaded items
        // on screen.
        return contentList.size()==0;
    }

    @Override
    protected void onCollectionRemoved() {
        contentList.remove(selectedBean);
        adapter.notifyDataSetChanged();
        // Removing the last remaining item switches to the empty-collection view instead of
        // leaving a blank list.
        if (contentList.isEmpty())showEmptyCollection();
    }

    class ContentAdapter extends SwipeDeleteAdapter{
        ContentViewHolder currentHolder;

        public ContentAdapter(List<ContentBean> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                convertView = View.inflate(context, R.layout.gz_content_item,null);
            }
            // The holder is cached in the row's tag, so recycled rows skip the findViewById
            // lookups.
            currentHolder = getHolder(convertView);
            currentHolder.swipeView.setOnSwipeStatusChangeListener(ContentFragment.this);
            // Recycled rows may have been left swiped open, so every bind starts closed.
            currentHolder.swipeView.close();

            ContentBean bean = contentList.get(position);
            if (StringUtils.isNotEmpty(bean.image_path)){
                currentHolder.contentImage.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(context,bean.image_path,currentHolder.contentImage);
            }else {
                currentHolder.contentImage.setVisibility(View.GONE);
            }
            currentHolder.titleText.setText(bean.title);
            currentHolder.helpView.setCount(bean.summary,bean.help_count);

            // Listeners are reattached on each bind so the captured position always matches the
            // row currently shown.
            currentHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedBean = contentList.get(position);
                    if (selectedBean!=null)removeCollection(selectedBean, true);
                }
            });
            currentHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DeletePopupWindow popupWindow = new DeletePopupWindow(context, v);
                    popupWindow.setOnDeleteListener(new DeletePopupWindow.OnDeleteListener() {
                        @Override
                        public void onConfirm() {
                            selectedBean = contentList.get(position);
                            if (selectedBean!=null)removeCollection(selectedBean, true);
                        }
                    });
                    return true;
                }
            });
            currentHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An open swipe row is closed first, so a tap also dismisses another row's
                    // delete action.
                    if (swipeViews.size()>0)closeOtherSwipeViews();
                    ContentBean bean = contentList.get(position);
                    // Type 2 opens a question by its numeric target_id; types 1 and 23 to 28 open
                    // page_url in a web view or show a missing-link toast when it is empty; any
                    // other type does nothing.
                    switch (bean.type){
                        case 2:
                            startActivity(QuestionDetailActivity.createIntent(context, Integer.parseInt(bean.target_id)));
                            break;
                        case 1:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                            if (StringUtils.isNotEmpty(bean.page_url)) {
                                startActivity(WebViewActivity.createUrlIntent(context, bean.page_url));
                            } else {
                                showToast("暂缺链接");
                            }
                            break;
                    }
                }
            });

            return convertView;
        }

        public ContentViewHolder getHolder(View view){
            ContentViewHolder holder;
            // A fresh inflated view has no tag yet; later binds reuse the stored holder.
            if (view.getTag()==null){
                holder = new ContentViewHolder(view);
                view.setTag(holder);
            }else {
                holder = (ContentViewHolder) view.getTag();
            }
            return holder;
        }

        /**
         * Adds the image, title and help-count views to the swipe parts that SwipeHolder provides.
         */
        class ContentViewHolder extends SwipeHolder{
            ImageView contentImage;
            TextView titleText;
            HelpTextView helpView;

            public ContentViewHolder(View swipeView) {
                super(swipeView);

                contentImage = (ImageView) swipeView.findViewById(R.id.content_image);
                titleText = (TextView) swipeView.findViewById(R.id.content_title);
                helpView = (HelpTextView) swipeView.findViewById(R.id.help_view);

            }
        }
    }

}
