/*
 * Binds each saved consultation to a reused row view: the question text, the answering doctor, how
 * many found it helpful, and when it was saved. The list is held by reference, so the owner must
 * call notifyDataSetChanged after changing it.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CollectionBean;
import com.brabevel.doctor.utils.TimeFormateUtils;

import java.util.List;

/**
 * 收藏的咨询：问题内容、回答的医生、帮助人数、收藏时间。
 */
public class CollectionQuestionsAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied; getCount reads its size live.
     */
    private final List<CollectionBean> list;
    private final Context context;

    public CollectionQuestionsAdapter(List<CollectionBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. No holder is kept, so the views are looked
        // up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gz_collection_question_item, parent, false);
        }
        // help_count is joined to a fixed text, so 3 shows as "3人觉得有帮助". add_time goes through
        // TimeFormateUtils.formatToFull.
        CollectionBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.doctor_name)).setText(bean.doctor);
        ((TextView) convertView.findViewById(R.id.help_count)).setText(bean.help_count + "人觉得有帮助");
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(TimeFormateUtils.formatToFull(bean.add_time));
        return convertView;
    }
}
