/*
 * Runs the star-rating and tag part of a review screen. loadTags fetches the comment tags and star
 * texts and keeps them in tagEntity. It then calls bindTags to wire the rating bar and keyboard
 * listener, and only after that makes the root view visible. The tag adapter is attached the first
 * time the user changes the rating. getSelectedTagIds turns the chosen tag positions back into
 * server tag ids. It dereferences tagEntity and tagLayout, so it relies on loadTags having
 * succeeded first.
 */
package com.brabevel.cobra;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jk360.android.core.util.KeyboardObserver;
import com.jk360.android.core.view.VH;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.brabevel.common.bean.ImTagEntity;
import com.brabevel.common.logic.CommentApi;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.doctor.R;

import java.util.List;
import java.util.Set;

public class EvaluationTagHelper {
    /**
     * If the root view's context is not an Activity, activity stays null, and null is what VH, the
     * response callback and the colour lookups later receive.
     */
    EvaluationTagHelper(View root) {
        rootView = root;
        Context context = rootView.getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        viewHolder = new VH(activity, rootView);
    }

    private Activity activity;
    private VH viewHolder;
    private View rootView;

    private ImTagEntity tagEntity;

    public void loadTags() {
        CommentApi.getInstance().loadCommentTags(new ResponseCallback<ImTagEntity>(activity) {
            @Override
            public void onSuccess(ImTagEntity imTagEntity) {
                super.onSuccess(imTagEntity);
                // The entity is stored because getSelectedTagIds reads the tag list from it later.
                // Binding happens before the view is shown, so the panel never appears unwired.
                tagEntity = imTagEntity;
                bindTags(imTagEntity);
                rootView.setVisibility(View.VISIBLE);
            }
        });
    }

    String getSelectedTagIds() {
        StringBuilder sb = new StringBuilder();
        // The selected set holds adapter positions, which index commentTagVoList directly because
        // the adapter is built from that same list.
        Set<Integer> selected = tagLayout.getSelectedList();
        List<ImTagEntity.ReturnStrBean.DataBean.CommentTagVoListBean> commentTagVoList = tagEntity.returnStr.data.commentTagVoList;
        if (commentTagVoList != null) {
            int size = commentTagVoList.size();
            for (Integer integer : selected) {
                if (integer <= size) {
                    sb.append(commentTagVoList.get(integer).id).append(",");
                }
            }
        }
        // With no tags chosen, or no tag list, the result is an empty string instead of a lone
        // separator.
        if (sb.length() == 0) {
            return "";
        }
        // Ids are joined with a trailing comma that is cut here. For example, ids 7 and 9 build
        // "7,9," and return "7,9".
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    private TagFlowLayout tagLayout;

    private void bindTags(ImTagEntity data) {
        RatingBar rat = viewHolder.getView(R.id.rat);
        EditText patientReview = viewHolder.getView(R.id.patientReview);
        tagLayout = viewHolder.getView(R.id.id_flow_layout);
        KeyboardObserver observer = new KeyboardObserver(rootView);
        observer.addListener(new KeyboardObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (rat.getRating() > 0) {
                    tagLayout.setVisibility(View.GONE);
                    patientReview.setMinLines(4);
                }
            }

            @Override
            public void onKeyboardHidden() {
                if (rat.getRating() > 0) {
                    tagLayout.setVisibility(View.VISIBLE);
                    patientReview.setMinLines(1);
                }
            }
        });
        rat.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The rating is truncated to an int, and index is one less, floored at 0. A rating of
            // 3.0 picks starList entry 2. A rating of 0 picks entry 0, but rat_desc is hidden
            // then.
            int value = Float.valueOf(rating).intValue();
            int index = 0;
            if (value > 0) {
                index = value - 1;
            }
            if (data != null && data.returnStr != null && data.returnStr.data.starList != null) {
                viewHolder.setText(R.id.rat_desc, data.returnStr.data.starList.get(index));
                // The adapter is created only once, on the first rating change that finds data, so
                // tag selections survive later rating changes.
                if (tagLayout.getAdapter() == null) {
                    tagLayout.setAdapter(new ReviewTagAdapter(data.returnStr.data.commentTagVoList));
                }
            }
            // Submit is enabled, and coloured bc12 instead of bc13, only when at least one whole
            // star is set.
            boolean enabled = value > 0;
            viewHolder.setEnabled(R.id.submit, enabled).setBackgroundColor(R.id.submit,
                    ContextCompat.getColor(activity, enabled ?
                            R.color.bc12 : R.color.bc13));

            viewHolder.setVisible(R.id.rat_desc, enabled);
            viewHolder.setVisible(R.id.id_flow_layout, enabled);
        });

    }

    /**
     * Does nothing if called before bindTags has looked up tagLayout.
     */
    void hideTagLayout() {
        if (tagLayout != null) {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one TextView per comment tag and shows that tag's content as its text.
     */
    private class ReviewTagAdapter extends TagAdapter {


        private ReviewTagAdapter(List<ImTagEntity.ReturnStrBean.DataBean.CommentTagVoListBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position,
                               Object t) {
            return createTagView(parent, position, (ImTagEntity.ReturnStrBean.DataBean.CommentTagVoListBean) t);
        }

        public View createTagView(FlowLayout parent, int position, ImTagEntity.ReturnStrBean.DataBean.CommentTagVoListBean i) {
            TextView tagView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tag_evaluation, null);
            tagView.setText(((ImTagEntity.ReturnStrBean.DataBean.CommentTagVoListBean) getItem(position)).content);
            return tagView;
        }
    }
}
