/*
 * Binds SickBean rows that show a disease name and a line of counts for drugs, consultations,
 * bookings and doctors, with each number drawn in the nearby_common_green color. The adapter is
 * also the list's item click listener: getView stores each row's bean under key_tag, and
 * onItemClick reads it back to open the bean's page_url in WebViewActivity. getPositionForLetter
 * finds the first bean whose sort letter matches.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.ui.activity.WebViewActivity;

import java.util.List;

public class DiseaseDrugAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private List<SickBean> sicks;
    private final LayoutInflater inflater;
    private Context context;

    public DiseaseDrugAdapter(Context context, List<SickBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.sicks = items;
    }

    @Override
    public int getCount() {
        return this.sicks.size();
    }

    @Override
    public Object getItem(int position) {
        return this.sicks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiseaseDrugViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gz_drug_main_mainlytreats_item,
                    parent, false);

            holder = new DiseaseDrugViewHolder();
            holder.tipView = (TextView) convertView.findViewById(R.id.tv_drug_tip);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_drug_name);

            convertView.setTag(holder);
        } else {
            holder = (DiseaseDrugViewHolder) convertView.getTag();
        }

        SickBean sick = sicks.get(position);
        convertView.setTag(R.string.key_tag, sick);

        String name = sick.name;
        // An empty name is shown as a single space rather than an empty string.
        name = TextUtils.isEmpty(name) ? " " : name;
        holder.nameView.setText(name);

        int drugCount = sick.drug_count;
        int bookingCount = sick.gua_hao_count;
        int doctorCount = sick.doctor_count;
        int askCount = sick.question_count;

        // Clears the recycled row's text first, because every segment below is appended. A segment
        // appears only for a positive count, in the order drugs, consultations, bookings, doctors.
        // Every segment except the doctors one ends with a spacer. Example: drugs 3, bookings 2
        // and the rest 0 give the drug segment, a spacer, the booking segment and a trailing
        // spacer.
        holder.tipView.setText("");
        if (drugCount > 0) {
            holder.tipView.append("用药: ");
            holder.tipView.append(highlightNumber(drugCount));
            holder.tipView.append(" 种");
            holder.tipView.append("    ");
        }
        if (askCount > 0) {
            holder.tipView.append("咨询: ");
            holder.tipView.append(highlightNumber(askCount));
            holder.tipView.append(" 条");
            holder.tipView.append("    ");
        }
        if (bookingCount > 0) {
            holder.tipView.append("挂号: ");
            holder.tipView.append(highlightNumber(bookingCount));
            holder.tipView.append(" 个");
            holder.tipView.append("    ");
        }

        if (doctorCount > 0) {
            holder.tipView.append("医生: ");
            holder.tipView.append(highlightNumber(doctorCount));
            holder.tipView.append(" 位");
        }

        return convertView;
    }

    /**
     * Spans the whole digit string, so when it is appended between plain labels only the number is
     * colored.
     */
    private SpannableString highlightNumber(int number) {
        String text = String.valueOf(number);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color
                        .nearby_common_green));
        spannableString.setSpan(foregroundColorSpan, 0, text.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static class DiseaseDrugViewHolder {
        TextView nameView, tipView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose key_tag holds a SickBean open a page. Any other row returns
        // without action.
        Object bean = view.getTag(R.string.key_tag);
        if (bean == null || !(bean instanceof SickBean)) {
            return;
        }
        String link = ((SickBean) bean).page_url;
        Intent intent = WebViewActivity.createUrlIntentWithTitle(context, link, "主治");
        context.startActivity(intent);
    }


    /**
     * Linear scan that returns the first index whose upper-cased sortLetters starts with the given
     * character code, or -1 if none matches. letter is compared as an int, so callers pass a char
     * such as 'B'. Each bean's sortLetters must be non-empty for charAt(0).
     */
    public int getPositionForLetter(int letter) {
        for (int i=0; i<getCount(); i++) {
            SickBean bean = sicks.get(i);
            if (bean.sortLetters.toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }
}
