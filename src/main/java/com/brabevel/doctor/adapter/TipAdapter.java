/*
 * Shows AMap input tips by name in the row layout passed to the constructor, which has to contain
 * the online_user_list_item_textview TextView, while ArrayAdapter holds the tip list and supplies
 * items to getView.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.brabevel.doctor.R;

import java.util.List;

/**
 * 输入提示 adapter
 */
public class TipAdapter extends ArrayAdapter<Tip> {

    private final LayoutInflater inflater;
    private int itemLayoutRes;

    public TipAdapter(Context context, int itemLayoutRes, List<Tip> data) {
        super(context, itemLayoutRes, data);
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.online_user_list_item_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String value = getItem(position).getName();
        // A null or empty name is shown as a single space, and that same string is stored on the
        // row under key_tag, so nameless tips tag their row with " ".
        if (TextUtils.isEmpty(value)) {
            value = " ";
        }
        holder.textView.setText(value);
        convertView.setTag(R.string.key_tag, value);
        return convertView;
    }

    private static class ViewHolder{
        private TextView textView;
    }
}
