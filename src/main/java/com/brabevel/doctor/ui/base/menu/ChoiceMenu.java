package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brabevel.doctor.R;

import java.util.HashMap;

/**
 * A drop-down list of fixed choices (the nearby and drug menus): choosing one hands
 * {getKey(): value} to the selection listener under getType(), then closes the menu.
 */
public abstract class ChoiceMenu extends PopupMenu implements AdapterView.OnItemClickListener {

    protected SelectionMenuGroup.OnSelectionListener selectionListener;
    private ListView listView;

    public ChoiceMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gz_menu_choice;
    }

    @Override
    protected void setupContentView(Context context, View contentView) {
        super.setupContentView(context, contentView);
        listView = (ListView) contentView.findViewById(R.id.lv_menu_choice);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, getLabels()));
        listView.setItemChecked(0, true);
        listView.setOnItemClickListener(this);
    }

    protected abstract String getType();

    protected abstract String getKey();

    protected abstract String[] getLabels();

    /** The request value of each label, in the same order. */
    protected abstract String[] getValues();

    public void setSelectionListener(SelectionMenuGroup.OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(getKey(), getValues()[position]);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getType(), params);
        }
        dismiss();
    }
}
