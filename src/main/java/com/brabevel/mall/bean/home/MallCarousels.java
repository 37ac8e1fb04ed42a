/*
 * One carousel slide: an image URL, a triggerType with its content value, and a blockId with a
 * blockIndex position.
 */
package com.brabevel.mall.bean.home;

public class MallCarousels {
	/** 图片URL */
	private String imageUrl;
	/** 触发事件 */
	private Integer triggerType;
	/** 触发值 */
	private String content;
	/**块主键*/
	private String blockId;
    /**顺序*/
	private Integer blockIndex;


	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTriggerType(Integer triggerType) {
		this.triggerType = triggerType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getTriggerType() {
		return triggerType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getContent() {
		return content;
	}
	public String getBlockId() {
		return blockId;
	}

	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}

	/**
	 * blockIndex is boxed and may be null; nothing in this class orders slides by it.
	 */
	public Integer getBlockIndex() {
		return blockIndex;
	}

	public void setBlockIndex(Integer blockIndex) {
		this.blockIndex = blockIndex;
	}
}
