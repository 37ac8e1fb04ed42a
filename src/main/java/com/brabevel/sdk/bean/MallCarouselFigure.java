/*
 * Groups home page button entries and carousel slides into two separate lists.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.MallButtons;

import java.util.ArrayList;
import java.util.List;

public class MallCarouselFigure  {


    /**
     * Both lists start empty, so the getters return non-null lists until a setter is given null.
     * The setters replace the list reference rather than copying elements.
     */
    private List<MallButtons> buttons = new ArrayList<>();
    private List<MallCarousels> carousels = new ArrayList<>();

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
