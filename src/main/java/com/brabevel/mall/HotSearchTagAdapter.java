/*
 * Reuses the rows built by HotSearchAdapter for hot-search entries and restyles each row's tag
 * text with the bg_label_2 background and the mall grey text color.
 */
package com.brabevel.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.search.HotSearchVO;

import java.util.ArrayList;

class HotSearchTagAdapter extends HotSearchAdapter {
    private Context context;
    public HotSearchTagAdapter(Context context, ArrayList<HotSearchVO> objectArrayList) {
        super(context, objectArrayList);
        this.context = context;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds or recycles the row first, so the restyle is applied again on every
        // call, including to recycled views; a row without personal_tailor_tag_tv is returned
        // unchanged.
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(R.id.personal_tailor_tag_tv);
        if (textView != null) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_label_2));
            textView.setTextColor(context.getResources().getColor(R.color.mall_color_grey));
        }
        return view;
    }
}
