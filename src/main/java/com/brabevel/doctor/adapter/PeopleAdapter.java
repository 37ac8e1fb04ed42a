/*
 * Turns numeric code strings into styled level text, one code per row.
 * AdviceFormatter.buildLevelSpan parses each code: the tens digit picks a prefix from
 * levelPrefixes and the units digit picks a label from levelLabels. getView sets the result into a
 * row whose root is the TextView. Both colors are resolved once in the constructor rather than on
 * every bind.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;

import java.util.List;

public class PeopleAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private List<String> items;
    /**
     * The theme color is the normal label color and the advice color is used for highlighted
     * levels.
     */
    private int themeColor, adviceColor;

    public PeopleAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        themeColor = context.getResources().getColor(R.color.theme_color);
        adviceColor = context.getResources().getColor(R.color.tips_doctor_advice);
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

        PeopleViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gz_drug_main_people, parent, false);
            holder = new PeopleViewHolder();
            // The root view of gz_drug_main_people is cast directly, so that layout must have a
            // TextView as its root.
            holder.textView = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (PeopleViewHolder) convertView.getTag();
        }

        String item = items.get(position);

        SpannableString text = AdviceFormatter.buildLevelSpan(themeColor, adviceColor, item);
        holder.textView.setText(text);

        return convertView;
    }

    private static class PeopleViewHolder {
        TextView textView;
    }

    /**
     * Holds static tables indexed by the digits of a code, with highlightIndexes listing the units
     * digits that are drawn in the highlight color.
     */
    public static final class AdviceFormatter {

        // 共5阶
        public static final String[] levelPrefixes = new String[] {
                "", "", "", "", "",
        };

        // 共5阶
        public static final String[] levelLabels = new String[] {
                "",
                "",
                "",
                "",
                ""
        };

        // 需要用高亮颜色显示的阶段
        public static final int[] highlightIndexes = new int[] {
        };

        /**
         * A null, empty or non-numeric code returns an empty span. For example, 23 gives prefix
         * levelPrefixes[2] followed by spaces and label levelLabels[3], and only the label is
         * colored and resized.
         */
        public static SpannableString buildLevelSpan(int textColor, int highlightColor, String adviceType) {
            if (TextUtils.isEmpty(adviceType)) {
                return new SpannableString("");
            }

            int adviceTypeInt;
            try {
                adviceTypeInt = Integer.parseInt(adviceType);
            } catch (NumberFormatException e) {
                return new SpannableString("");
            }

            // Splits the code into tens and units digits; for example, 7 gives 0 and 7, and 61
            // gives 6 and 1.
            int bigIndex = adviceTypeInt / 10;
            int smallIndex = adviceTypeInt % 10;

            String prefix, middleText;
            // A tens digit past the table, as with 61, drops the prefix but keeps the label.
            if (bigIndex < levelPrefixes.length) {
                prefix = levelPrefixes[bigIndex] + "     ";// 前面要加空格
            } else {
                prefix = "";
            }

            // A units digit of 5 or more leaves the label empty, so the spans cover no text.
            if (smallIndex < levelPrefixes.length) {
                middleText = levelLabels[smallIndex];

                // A match swaps in the highlight color; textColor is a parameter copy, so the swap
                // affects only this span.
                for (int index : highlightIndexes) {
                    if (smallIndex == index) {
                        textColor = highlightColor;
                    }
                }
            } else {
                middleText = "";
            }

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            // The label is sized to 11 because the true flag means the size is in dip.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
            int startIndex, endIndex;

            // The spans start right after the prefix and cover only the label; for example, a
            // prefix of length 6 and a label of length 4 give the range 6 to 10.
            startIndex = prefix.length();
            endIndex = startIndex + middleText.length();
            SpannableString text = new SpannableString(prefix + middleText);
            text.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return text;
        }
    }
}
