/*
 * Data for the mall carousel: the slide list, the button list and the icon background. Both lists
 * start as empty ArrayLists, while iconBackGround starts null.
 */
package com.brabevel.mall.bean.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商城轮播图
 *
 */
public class MallCarouselFigure {

	/** 轮播图数据 */
	private List<MallCarousels> carousels=new ArrayList<MallCarousels>();
	/**按钮数据*/
	private List<MallButtons> buttons= new ArrayList<MallButtons>();
	/**咨询按钮背景*/
	private IconBackGround iconBackGround;

	public IconBackGround getIconBackGround() {
		return iconBackGround;
	}
	public void setIconBackGround(IconBackGround iconBackGround) {
		this.iconBackGround = iconBackGround;
	}

	/**
	 * Replaces the initial empty list. Passing null makes getCarousels return null; the same holds
	 * for setButtons.
	 */
	public void setCarousels(List<MallCarousels> carousels) {
		this.carousels = carousels;
	}

	public List<MallCarousels> getCarousels() {
		return carousels;
	}

	public void setButtons(List<MallButtons> buttons) {
		this.buttons = buttons;
	}

	public List<MallButtons> getButtons() {
		return buttons;
	}

}
