/*
 * Lists a hospital's departments, each row showing the department name and its doctor count in
 * brackets. getView reuses a recycled row through a holder tag, then writes the name and a
 * spannable count whose brackets and digits get different colours.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.HospitalMainBean;

import java.util.ArrayList;
import java.util.List;

public class HospitalSubjectAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private List<HospitalMainBean.HospitalSubject> subjects = new ArrayList<>();
    private Context context;

    public HospitalSubjectAdapter(Context context, List<HospitalMainBean.HospitalSubject> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalSubjectViewHolder holder;
        if (convertView == null) {
            holder = new HospitalSubjectViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.subject_item, parent, false);

            holder.nameView = (TextView) convertView.findViewById(R.id.subject_name);
            holder.countView = (TextView) convertView.findViewById(R.id.subject_count);

            // The count view is made visible once, when the row is created, and later binds leave
            // its visibility alone.
            holder.countView.setVisibility(View.VISIBLE);


            convertView.setTag(holder);
        } else {
            holder = (HospitalSubjectViewHolder) convertView.getTag();
        }

        // With a null or empty list, the row is returned as inflated, without text.
        if (subjects == null || subjects.isEmpty()) return convertView;

        HospitalMainBean.HospitalSubject subject = subjects.get(position);

        holder.nameView.setText(subject.type_name);


        // Example: a doctor_count of 8 gives "(8)". The brackets at indices 0 and 2 take the
        // unselected tab colour, and the span from 1 to length minus 1 colours the number.
        String subjectCount = "("+subject.doctor_count+")";
        //doctor count
        SpannableString gutterString = new SpannableString(subjectCount);
        gutterString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_tab_unselected)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gutterString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_tab_unselected)), subjectCount.length()-1, subjectCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For a multi-digit count such as 125, the text is "(125)" and this span covers indices 1
        // to 4, so all three digits share one colour.
        gutterString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.question_commin_text)), 1, subjectCount.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.countView.setText(gutterString);
        
        
        
        return convertView;
    }

    class HospitalSubjectViewHolder {
        TextView nameView;
        TextView countView;
    }
}
