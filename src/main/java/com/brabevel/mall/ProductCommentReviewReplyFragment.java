/*
 * Shows a single review followed by pages of all its replies. onCreate reads the review as JSON
 * from the launching intent, where ProductCommentReviewFragment stores it under COMMENT_EXTRA_KEY.
 * onViewCreated binds that review into the header view, loadData requests reply pages for its
 * reviewId, and each reply row is bound against the same review.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.JsonWrapper;
import com.brabevel.mall.bean.product.Commet;
import com.brabevel.mall.bean.product.review.Reply;

import java.util.List;
import java.util.Map;

public class ProductCommentReviewReplyFragment extends BaseCommentReplyFragment<Reply> {

    public static final String COMMENT_EXTRA_KEY = "EXTRA_COMMENT";

    private Commet comment;

    @Override
    protected int getLayoutResId() {
        return R.layout.mall_all_reply_fragment;
    }

    /**
     * A missing extra or a parse failure leaves comment null, because any exception here is
     * swallowed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getActivity().getIntent();
            String commentString = intent.getStringExtra(COMMENT_EXTRA_KEY);
            if(commentString != null) {
                comment = ApiHelper.parseJson(commentString, Commet.class);
            }
        } catch(Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View commentView = view.findViewById(R.id.product_comment_detail);
        bindComment(comment, commentView);
    }

    /**
     * Unlike the review list, this request sends the page number under "page", and it depends on
     * comment having been parsed in onCreate.
     */
    @Override
    public void loadData() {
        final Map<String, String> params = ApiHelper.getParams("review.findReviewReply");
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", pageSize);
        params.put("reviewId", String.valueOf(comment.getReviewId()));
        sendRequest(1, ApiHelper.getApiControlUrl(), params);
    }

    /**
     * Returns null when the response has no data object; otherwise returns the replyList array
     * mapped to Reply objects.
     */
    @Override
    public List<Reply> parseResponse(String res) {
        JsonWrapper json = new JsonWrapper(res).getData();
        if(json == null) {
            return null;
        } else {
            return json.getList("replyList", Reply.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.mall_product_comment_review_reply;
    }

    @Override
    public void bindItem(Reply reply, View view) {
        bindReply(reply, comment, view);
    }

    @Override
    public String getEmptyMessage2() {
        return "没有查询到回复";
    }
}
