/*
 * Wraps a single CommentReviewData in the field review, which is null until setReview is called.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class CommentData extends BaseSerializable{
	
	private CommentReviewData review;

	public CommentReviewData getReview() {
		return review;
	}

	public void setReview(CommentReviewData review) {
		this.review = review;
	}

}
