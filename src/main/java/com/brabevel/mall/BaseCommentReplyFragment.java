/*
 * Adds reply and praise actions to the comment and reply cards of a list fragment. bindComment and
 * bindReply attach click handlers. A logged-in tap either posts a praise at once or opens
 * InputActivity, while a logged-out tap stores the tapped view and opens LoginActivity.
 * onActivityResult takes the typed text back and posts it through sendReviewReply, or replays the
 * stored tap after a successful login. The reply target and the praise count view stay in fields
 * between the tap and the later result or response, and onRequestSucceeded tells the two endpoints
 * apart by URL.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.base.JsonWrapper;
import com.brabevel.mall.bean.product.Commet;
import com.brabevel.mall.bean.product.review.Reply;
import com.brabevel.mall.widget.InputActivity;

import java.util.Map;

/**
 * 评论回复功能
 */
abstract class BaseCommentReplyFragment<T> extends BaseListFragment<T> {
    //输入页返回内容的key
    public static final String EXTRA_CONTENT_KEY = "EXTRA_CONTENT";
    /**
     * Request codes let onActivityResult tell the input and login results apart; they must differ
     * from each other and from codes the base fragment handles, since unmatched results go on to
     * super.
     */
    private static final int REQUEST_REPLY_COMMENT = 3022;//回复评论
    private static final int REQUEST_REPLY_TO_REPLY = 3023;//回复对回复评论的评论
    private static final int REQUEST_LOGIN = 3033;
    /**
     * 点赞
     */
    private static final String PRAISE_COMMENT_API = ApiHelper.getMethodUrl("review.praiseComment");
    /**
     * 发表评论
     */
    private static final String ADD_REVIEW_REPLY_API = ApiHelper.getMethodUrl("review.addReviewReply");

    /**
     * Set on a comment card tap and read back in onActivityResult, so it names the comment whose
     * input screen was opened last.
     */
    private String commentId;//评论ID
    /**
     * These three are filled together on a reply card tap and read together when the
     * reply-to-reply input returns.
     */
    private String replyTargetCommentId;//回复评论的评论
    private String replyToId;//评论的评论ID
    private String replyToUserName;//用户名
    /**
     * Kept so that a tap interrupted by login can be replayed with performClick once login returns
     * OK; it is not cleared afterwards.
     */
    private View pendingClickView;//登录前待触发的点击事件
    /**
     * Holds the view from the latest praise tap; a praise success increments whatever view is
     * stored when the response arrives.
     */
    private TextView praiseCountView;//被点赞的评论数

    /**
     * Fills the card through bindCommentCard, then wires its reply area and its praise area; both
     * taps check login first, so the same listener runs again after login through the stored view.
     */
    public void bindComment(final Commet comment, View view) {
        ProductCommentReviewFragment.bindCommentCard(comment, view, getContext());
        view.findViewById(R.id.product_comment_replies_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isLogin()) {//已登录用户点击事件
                    // Stored before launch because the typed text comes back later in
                    // onActivityResult without the comment.
                    commentId = comment.getId();
                    Intent intent = new Intent(getActivity(), InputActivity.class);
                    startActivityForResult(intent, REQUEST_REPLY_COMMENT);//发起新的评论回复请求
                } else {//未登录用户点击事件
                    pendingClickView = v;
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);//发起新的评论用户登陆请求
                }
            }
        });

        final TextView praiseView = (TextView) view.findViewById(R.id.product_comment_praise);
        view.findViewById(R.id.product_comment_praise_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isLogin()) {
                    praiseComment(comment.getReviewId(), comment.getId(), praiseView);
                } else {
                    pendingClickView = v;
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
                }
            }
        });
    }
    /**
     * Binds one reply row with its author, role badge, date and content, which carries an optional
     * coloured reply prefix, plus reply and praise handlers that point at this reply.
     */
    public void bindReply(final Reply reply, final Commet
            comment, View view) {
        TextView userName = (TextView) view.findViewById(R.id.cr_name);
        userName.setText(reply.getReuserName());
        ImageView logo = (ImageView) view.findViewById(R.id.cr_icon);
        TextView hosAndTitle = (TextView) view.findViewById(R.id.cr_zc);
        TextView hosAndTitle2 = (TextView) view.findViewById(R.id.cr_yy);
        int userType = reply.getUserType();
        // userType 0 hides the badge and the title and hospital lines; 1 shows one badge image,
        // and any other value falls through to the other badge.
        if (userType == 0) {
            logo.setVisibility(View.GONE);
            hosAndTitle.setVisibility(View.GONE);
            hosAndTitle2.setVisibility(View.GONE);
        } else {
            logo.setVisibility(View.VISIBLE);
            if (userType == 1) {//yishi
                logo.setImageResource(R.mipmap.mall_reply_yishi);
            } else {//yaoshi默认
                logo.setImageResource(R.mipmap.mall_reply_yaoshi);
            }
            hosAndTitle.setText(reply.getTitle());
            hosAndTitle.setVisibility(View.VISIBLE);
            hosAndTitle2.setText(reply.getHospital());
            hosAndTitle2.setVisibility(View.VISIBLE);
        }
        TextView time = (TextView) view.findViewById(R.id.cr_date);
        time.setText(reply.getRedate());
        String replayTo = reply.getByReplyUserName();
        String content;
        String str = reply.getRecontent();
        TextView replyView = (TextView) view.findViewById(R.id.cr_content);
        // A null or blank target name shows the text alone; otherwise the trimmed name is used
        // both in the text and in the span length.
        if (replayTo == null || replayTo.trim().length() == 0) {
            replyView.setText(str);
        } else {
            replayTo = replayTo.trim();
            content = "回复" + replayTo + "：" + str;
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // The span covers the two-character prefix, the name and the one-character colon,
            // hence length + 3; for name "Tom" the text "回复Tom：hi" gets chars 0 to 6 coloured,
            // leaving "hi" plain.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mall_color_red)), 0, replayTo.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyView.setText(style);
        }

        view.findViewById(R.id.product_comment_replies_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isLogin()) {
                    replyTargetCommentId = comment.getId();
                    replyToId = reply.getId();
                    replyToUserName = reply.getReuserName();
                    Intent intent = new Intent(getActivity(), InputActivity.class);
                    intent.putExtra("EXTRA_USERNAME", replyToUserName);
                    startActivityForResult(intent, REQUEST_REPLY_TO_REPLY);
                } else {
                    pendingClickView = v;
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
                }
            }
        });


        final TextView praiseView = (TextView) view.findViewById(R.id.product_comment_praise);
        // Seeds the count text that onRequestSucceeded later parses and increments.
        praiseView.setText(String.valueOf(reply.getPraiseCount()));
        view.findViewById(R.id.product_comment_praise_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isLogin()) {
                    praiseReply(reply.getId(), comment.getReviewId(), comment.getId(), praiseView);
                } else {
                    pendingClickView = v;
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
                }
            }
        });
    }
    /**
     * 评论点赞
     */
    private void praiseComment(int reviewId, String id, TextView praiseView) {
        sendPraise(1, null, reviewId, id, praiseView);
    }
    /**
     * 回复点赞
     */
    private void praiseReply(String replyId, int reviewId, String id, TextView praiseView) {
        sendPraise(2, replyId, reviewId, id, praiseView);
    }
    /**
     * 发起公共点赞请求
     */
    private void sendPraise(int praiseType, String replyId, int reviewId, String id, TextView praiseView) {
        // The view is remembered before the request goes out so the success handler knows which
        // count to bump; praiseType 1 marks a comment and 2 a reply, and replyId is added only for
        // replies, where it is non-null.
        praiseCountView = praiseView;
        Map<String, String> params = ApiHelper.getParams("review.praiseComment");
        params.put("praiseType", String.valueOf(praiseType));
        if (replyId != null) {
            params.put("replyId", replyId);
        }
        params.put("reviewId", String.valueOf(reviewId));
        params.put("id", id);
        sendRequest(1, PRAISE_COMMENT_API, params);
    }
    /**
     * 主贴回复
     */
    private void submitComment(String commentId, String reply) {
        sendReviewReply(commentId, reply, null, null, 1);
    }
    private void submitReply(String commentId, String reply, String replyToId, String replyToUserId) {
        // The user name stored from the tapped reply travels in the replyToUserId parameter and is
        // sent as byReplyUserName with flag 2.
        sendReviewReply(commentId, reply, replyToId, replyToUserId, 2);
    }
    /**
     * 发起回复的公共请求
     */
    private void sendReviewReply(String commentId, String reply, String replyToId, String replyToUserId, int flag) {
        // reviewId carries the comment id passed in; byReplyId and byReplyUserName are sent only
        // when non-blank, so a plain comment reply with flag 1 sends just reviewId, recontent and
        // flag.
        Map<String, String> params = ApiHelper.getParams("review.addReviewReply");
        params.put("reviewId", commentId);
        params.put("recontent", reply);
        if (replyToId != null && replyToId.trim().length() > 0) {
            params.put("byReplyId", replyToId);
        }
        if (replyToUserId != null && replyToUserId.trim().length() > 0) {
            params.put("byReplyUserName", replyToUserId);
        }
        params.put("flag", String.valueOf(flag));
        sendRequest(1, ADD_REVIEW_REPLY_API, params);
    }
    @Override
    protected void onRequestSucceeded(String response, String url) {
        // Routes by URL; any other URL is left to the base fragment.
        if (url.equals(PRAISE_COMMENT_API)) {
            final JsonWrapper result = new JsonWrapper(response).getData();
            if (result != null && result.getInt("result") == 1) {
                if (praiseCountView != null) {
                    // The count is read back from the view text and starts from 0 if that is not a
                    // number, so "12" becomes 13 and "abc" becomes 1.
                    int praiseCount = 0;
                    try {
                        praiseCount = Integer.parseInt(praiseCountView.getText().toString());
                    } catch (Exception e) {
                    }
                    praiseCountView.setText(String.valueOf(praiseCount + 1));
                }
                showToast("点赞成功");
            } else {
                // A null data block falls back to the fixed failure text; otherwise the server
                // description is shown, with that text as its default.
                showToast(result != null ? result.getResultDescription("点赞失败") : "点赞失败");
            }
        } else if (url.equals(ADD_REVIEW_REPLY_API)) {
            final JsonWrapper result = new JsonWrapper(response).getData();
            if (result != null && result.getInt("result") == 1) {
                showToast("回复成功");
            } else {
                showToast(result != null ? result.getResultDescription("回复失败") : "回复失败");
            }
        } else {
            super.onRequestSucceeded(response, url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful comment reply returns here without calling super; every other result goes
        // on to super after the checks below.
        if (requestCode == REQUEST_REPLY_COMMENT && resultCode == Activity.RESULT_OK) {
            final String comment = data.getStringExtra(EXTRA_CONTENT_KEY);
            submitComment(commentId, comment);
        } else {
            if (requestCode == REQUEST_REPLY_TO_REPLY && resultCode == Activity.RESULT_OK) {
                final String reply = data.getStringExtra(EXTRA_CONTENT_KEY);
                submitReply(replyTargetCommentId, reply, replyToId, replyToUserName);
            }
            if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && pendingClickView != null) {
                // Replays the interrupted tap; since the user is now logged in, the listener takes
                // its logged-in branch and opens the input screen or posts the praise.
                pendingClickView.performClick();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
