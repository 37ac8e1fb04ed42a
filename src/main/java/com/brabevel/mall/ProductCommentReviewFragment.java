/*
 * Shows one page of product reviews for a single rating filter (all, good, middle or poor), as one
 * tab inside a ProductCommentFragment. onAttach turns the tab index from the arguments into a
 * category string and marks the tab current when it matches the parent's selected position.
 * loadData, usually reached through loadOnce, posts a review.productReview request for that
 * category, the current page and the activity's item id. parseResponse unwraps the reply, pushes
 * the four counts to the parent's tab titles and returns the review list. fillComment then binds
 * each review row with its embedded replies and an optional link to the full reply screen.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.product.Commet;
import com.brabevel.mall.bean.product.review.Reply;
import com.brabevel.mall.bean.product.review.Review;
import com.brabevel.mall.bean.product.review.ReviewData;
import com.brabevel.mall.bean.product.review.ReviewModel;

import java.util.List;
import java.util.Map;

public class ProductCommentReviewFragment extends BaseCommentReplyFragment {

    /**
     * Argument key under which newInstance stores the integer tab index that onAttach reads back.
     */
    private static final String CATEGORY_KEY = "CATEGORY";
    /**
     * Category name sent to the server; onAttach replaces it with categories[index].
     */
    private String category = "ALL";
    /**
     * Tab index to category name, so index 0 is ALL and 3 is POOR; the order must match the
     * parent's tab order for the current-tab check in onAttach to work.
     */
    private String[] categories = {"ALL", "GOOD", "MIDDLE", "POOR"};
    private ProductCommentFragment commentFragment;
    /**
     * True once this tab counts as current, either from onAttach or from the first loadData call;
     * while false, loadData only sets it and sends nothing.
     */
    private boolean isCurrentTab = false;
    /**
     * Set after the first request is sent, so loadOnce sends nothing after that.
     */
    private boolean hasRequested = false;

    @Override
    public void bindComment(Commet comment, View view) {
        super.bindComment(comment, view);
    }

    @Override
    public void bindReply(Reply reply, Commet comment, View view) {
        super.bindReply(reply, comment, view);
    }

    @Override
    public void bindItem(Object data, View view) {
        fillComment((Commet) data, view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parent reference is kept in a field, not in the arguments bundle, so onAttach falls back
     * to getParentFragment() when the field is null.
     */
    public static ProductCommentReviewFragment newInstance(ProductCommentFragment commentFragment, int category) {
        ProductCommentReviewFragment fragment = new ProductCommentReviewFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_KEY, category);
        fragment.setArguments(args);
        fragment.setCommentFragment(commentFragment);
        return fragment;
    }

    private void setCommentFragment(ProductCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    /**
     * Resolves the parent, the category and the current-tab flag before any load runs.
     * Out-of-range indexes fall back to 0, so an index of 7 becomes ALL. If commentFragment is
     * still null, getCurrentPosition throws, the exception is swallowed and the position stays 0.
     * A tab with index 2 whose parent shows position 2 starts as current and sends a request on
     * its first loadData call.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (commentFragment == null && getParentFragment() instanceof ProductCommentFragment) {
            commentFragment = (ProductCommentFragment) getParentFragment();
        }
        Bundle args = getArguments();
        // This local int hides the String field of the same name; the field is assigned only
        // through this.category below.
        int category = 0;
        if (args != null) {
            category = args.getInt(CATEGORY_KEY, 0);
            if (category < 0 || category >= categories.length) {
                category = 0;
            }
        }
        this.category = categories[category];

        int currentTabPosition = 0;
        try {
            currentTabPosition = commentFragment.getCurrentPosition();
        } catch (Exception ex) {
        }

        if (category == currentTabPosition) {
            isCurrentTab = true;
        }
    }

    /**
     * Sends a request only until one has gone out. A tab that was not current when attached needs
     * two loadOnce calls: the first only sets isCurrentTab.
     */
    public void loadOnce() {
        if (!hasRequested) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        // The first call only marks the tab; requests start from the second call
        if (!isCurrentTab) {
            isCurrentTab = true;
            return;
        }

        // The request parameters are read at call time, so currentPage and pageSize must already
        // hold the wanted page. The item id comes from the host activity, so this tab works only
        // inside a ProductActivity.
        final String url = ApiHelper.getApiControlUrl();
        final Map<String, String> params = ApiHelper.getParams("review.productReview");
        params.put("method", "review.productReview");
        params.put("category", category);
        params.put("pageId", String.valueOf(currentPage));
        params.put("pageSize", pageSize);
        params.put("itemId", String.valueOf(((ProductActivity) getActivity()).getAreaItemId()));
        sendRequest(1, url, params);
        if (!hasRequested) {
            hasRequested = true;
        }
    }

    /**
     * Returns null when the JSON fails to parse or lacks data or review at any level; otherwise
     * returns review.getDetails() as the row list.
     */
    @Override
    public List<Commet> parseResponse(String res) {
        ReviewModel product = ApiHelper.parseJson(res, ReviewModel.class);
        if (product == null) {
            return null;
        }
        ReviewData data = product.getData();
        if (data == null) {
            return null;
        }
        Review review = data.getReview();
        if (review == null) {
            return null;
        }
        // Every successful parse pushes all four totals to the tab titles, whichever tab loaded,
        // once the parent fragment is known.
        if (commentFragment != null) {
            commentFragment.updateTabTitles(
                    review.getAllCount(),
                    review.getGoodCount(),
                    review.getMiddleCount(),
                    review.getPoorCount());
        }

        return review.getDetails();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.mall_product_comment_review_item;
    }

    /**
     * Binds the review card through bindComment, then rebuilds the replies block. The reply
     * container is cleared before refilling because row views are reused between reviews. The more
     * link appears only when the server's reply count exceeds the embedded replies. For example, a
     * count of 5 with 2 embedded replies shows both replies plus a link reading 5. A click
     * serializes the whole review to JSON and starts ProductCommentReviewReplyActivity with it.
     */
    public void fillComment(final Commet comment, View view) {
        bindComment(comment, view);

        List<Reply> replies = comment.getReplies();
        LinearLayout repliesParent = (LinearLayout) view.findViewById(R.id.mall_comment_replies_parent);
        if (replies == null || replies.isEmpty()) {
            repliesParent.setVisibility(View.GONE);
        } else {
            LinearLayout repliesLinearLayout = (LinearLayout) view.findViewById(R.id.mall_comment_replies);
            repliesLinearLayout.removeAllViews();
            for (Reply reply : replies) {
                repliesLinearLayout.addView(createReplyView(reply, comment));
            }
            View more = view.findViewById(R.id.mall_comment_more);
            if (comment.getReplyCount() > replies.size()) {
                TextView tv = (TextView) view.findViewById(R.id.mall_comment_more_textview);
                tv.setText(String.valueOf(comment.getReplyCount()));
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ProductCommentReviewReplyActivity.class);
                        intent.putExtra(ProductCommentReviewReplyFragment.COMMENT_EXTRA_KEY, ApiHelper.toJson(comment));
                        startActivity(intent);
                    }
                });
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
            repliesParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pulling up never loads another page: it always shows a toast saying there are no more
     * reviews.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ToastUtil.showToast(getActivity(), "没有更多评价了");
        resetLoadingFlagsDelayed();
    }

    @Override
    protected boolean canPullFromEnd() {
        return true;
    }

    @Override
    public String getEmptyMessage2() {
        return "暂无评价";
    }

    /**
     * Fills a review card from a Commet, and can be called from anywhere because it is static.
     * Every optional section is set to visible or hidden in both branches, so a reused view never
     * keeps another review's state. Names of five or more characters are masked, so zhangsan shows
     * as zh****san; null or shorter names show only ****. Sex 0 maps to male and 1 to female, and
     * age follows with a space, so sex 1 and age 30 give the female character, a space and 30岁.
     */
    public static void bindCommentCard(Commet comment, View view, Context context) {
        ImageView imageView = (ImageView) view.findViewById(R.id.product_comment_image);
        String img = comment.getUserImg();
        // A null or blank URL shows icon_account, which also serves as placeholder and error
        // image.
        if (img != null && img.trim().length() > 0) {
            ImageLoader2.loadImageWithCallbacks(context, img, imageView, R.mipmap.icon_account, R.mipmap.icon_account);
        } else {
            imageView.setImageResource(R.mipmap.icon_account);
        }

        // Mask the user name, keeping only its first two and last three characters
        String name = comment.getUsername();
        StringBuffer nameStringBuffer = new StringBuffer();
        if (name != null && name.length() >= 5) {
            nameStringBuffer.append(name.substring(0, 2));
        }
        nameStringBuffer.append("****");
        if (name != null && name.length() >= 5) {
            nameStringBuffer.append(name.substring(name.length() - 3));
        }
        TextView nameTextView = (TextView) view.findViewById(R.id.product_comment_name);
        nameTextView.setText(nameStringBuffer.toString());

        // With neither field set, the label is removed but the value becomes INVISIBLE, so it
        // still takes up space. A sex other than 0 or 1 with a null age still takes the else
        // branch and shows an empty value.
        if (comment.getAge() == null && comment.getSex() == null) {
            view.findViewById(R.id.product_comment_sex_and_age_label).setVisibility(View.GONE);
            view.findViewById(R.id.product_comment_sex_and_age).setVisibility(View.INVISIBLE);
        } else {
            TextView sexAndAgeTextView = (TextView) view.findViewById(R.id.product_comment_sex_and_age);
            StringBuffer sexAndAgeStringBuffer = new StringBuffer();
            if (comment.getSex() != null) {
                if (comment.getSex() == 0) {
                    sexAndAgeStringBuffer.append("男");
                } else if (comment.getSex() == 1) {
                    sexAndAgeStringBuffer.append("女");
                }
            }

            if (comment.getAge() != null) {
                if (sexAndAgeStringBuffer.length() > 0) {
                    sexAndAgeStringBuffer.append(" ");
                }
                sexAndAgeStringBuffer.append(comment.getAge() + "岁");
            }

            sexAndAgeTextView.setText(sexAndAgeStringBuffer.toString());
            view.findViewById(R.id.product_comment_sex_and_age_label).setVisibility(View.VISIBLE);
            sexAndAgeTextView.setVisibility(View.VISIBLE);
        }

        TextView dateTextView = (TextView) view.findViewById(R.id.product_comment_date);
        dateTextView.setText(comment.getPostdate());

        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.product_comment_grade);
        ratingBar.setRating(comment.getProductGrade());

        String useTime = comment.getUseTime();
        if (useTime != null && useTime.trim().length() > 0) {
            TextView useTimeTextView = (TextView) view.findViewById(R.id.product_comment_useday);
            useTimeTextView.setText(useTime);
            view.findViewById(R.id.product_comment_useday_parent).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.product_comment_useday_parent).setVisibility(View.GONE);
        }

        List<String> effects = comment.getEffects();
        if (effects != null && !effects.isEmpty()) {
            WordWrapView effectWordWrap = (WordWrapView) view.findViewById(R.id.effect_layout);
            effectWordWrap.removeAllViews();
            for (String effect : effects) {
                effectWordWrap.addView(createWordView(effect, context));
            }
            view.findViewById(R.id.effect_layout_parent).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.effect_layout_parent).setVisibility(View.GONE);
        }

        List<String> symptoms = comment.getSymptoms();
        if (symptoms != null && !symptoms.isEmpty()) {
            WordWrapView symptomsWordWrap = (WordWrapView) view.findViewById(R.id.symptoms_layout);
            symptomsWordWrap.removeAllViews();
            for (String symptom : symptoms) {
                symptomsWordWrap.addView(createWordView(symptom, context));
            }
            view.findViewById(R.id.symptoms_layout_parent).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.symptoms_layout_parent).setVisibility(View.GONE);
        }

        String content = comment.getContent();
        TextView contentTextView = (TextView) view.findViewById(R.id.product_comment_content);
        contentTextView.setText(content);

        TextView repliesTextView = (TextView) view.findViewById(R.id.product_comment_replies);
        repliesTextView.setText(String.valueOf(comment.getReplyCount()));

        TextView praiseTextView = (TextView) view.findViewById(R.id.product_comment_praise);
        praiseTextView.setText(String.valueOf(comment.getPraiseCount()));
    }

    /**
     * Inflates a red word chip for the effect or symptom lists. It is inflated without a parent,
     * so the WordWrapView supplies the layout params when the chip is added. Clicking the button
     * toggles the selected state of the chip's root view, not the button's.
     */
    private static View createWordView(String word, Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View wordView = inflater.inflate(R.layout.mall_word, null);
        Button button = (Button) wordView.findViewById(R.id.text_button);
        button.setText(word);
        button.setBackgroundResource(R.drawable.mall_word_red);
        button.setTextColor(context.getResources().getColor(R.color.mall_color_red));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wordView.setSelected(!wordView.isSelected());
            }
        });
        return wordView;
    }

    /**
     * Uses getActivity(), so it works only while the fragment is attached. Each embedded reply
     * gets a fresh view, which bindReply fills against its parent review.
     */
    private View createReplyView(Reply reply, Commet comment) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.mall_product_comment_review_reply, null);
        bindReply(reply, comment, view);
        return view;
    }
}
