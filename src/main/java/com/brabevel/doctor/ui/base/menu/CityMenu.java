/*
 * Base for the city-picking popups: setup keeps the context and inflated content view for
 * subclasses, and subclasses notify the selection listener with a type tag and a city map.
 */
package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;

/**
 * 城市选择的菜单
 */
public class CityMenu extends PopupMenu {

    public static final String TYPE_NORMAL = "city_menu_type_normal";
    public static final String TYPE_FAMOUS = "city_menu_type_FAMOUS";

    protected SelectionMenuGroup.OnSelectionListener selectionListener;
    /**
     * Assigned in setupContentView, which runs inside the PopupMenu constructor, so these fields
     * must not get initializers that would reset them afterwards.
     */
    protected Context context;
    protected View contentView3;

    public CityMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected void setupContentView(Context context, View contentView) {
        super.setupContentView(context, contentView);

        this.context = context;
        this.contentView3 = contentView;
    }

    public void setSelectionListener(SelectionMenuGroup.OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
