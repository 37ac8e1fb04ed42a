/*
 * Lists InstructionsKeyBean entries as rows that show only each entry's name, reusing rows through
 * a holder in the default tag. The bound bean is also stored under R.string.key_tag for any click
 * listener that reads that key.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.InstructionsKeyBean;

import java.util.List;

public class InstructionsCatalogAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<InstructionsKeyBean> items;

    public InstructionsCatalogAdapter(Context context, List<InstructionsKeyBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CatalogViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gz_drug_main_instructions_catalog_item, parent, false);
            holder = new CatalogViewHolder();
            // The inflated root itself is the TextView, so this cast requires
            // gz_drug_main_instructions_catalog_item to have a TextView as its root.
            holder.nameView = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (CatalogViewHolder) convertView.getTag();
        }

        InstructionsKeyBean item = items.get(position);
        String title = item.name;
        holder.nameView.setText(title);
        // The keyed tag leaves the default tag holding the holder, so recycling keeps working.
        convertView.setTag(R.string.key_tag, item);
        return convertView;
    }

    private static class CatalogViewHolder {
        private TextView nameView;
    }
}
