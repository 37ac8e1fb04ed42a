/*
 * Holds comment tallies and the list of Comment entries as plain fields with getters and setters.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

/**
 * 评论列表
 */
public class CommentReviewData  extends BaseSerializable{

	/**
	 * goodCount, middleCount, poorCount and allCount are set independently; nothing here derives
	 * allCount from the other three or checks that they add up.
	 */
	private int goodCount;
	private int allCount;
	private int middleCount;
	private int poorCount;
	/**
	 * The details list is stored and returned by reference, and no check ties its size to
	 * allCount.
	 */
	private List<Comment> details;

	public int getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public List<Comment> getDetails() {
		return details;
	}

	public void setDetails(List<Comment> details) {
		this.details = details;
	}

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getMiddleCount() {
		return middleCount;
	}

	public void setMiddleCount(int middleCount) {
		this.middleCount = middleCount;
	}

	public int getPoorCount() {
		return poorCount;
	}

	public void setPoorCount(int poorCount) {
		this.poorCount = poorCount;
	}

}
