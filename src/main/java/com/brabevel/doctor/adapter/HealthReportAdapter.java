/*
 * Renders health report entries in two layouts: a question row with a title and help counter, and
 * a news row that also loads a small image. getItemViewType picks the layout from the entry's
 * report type id, and getViewTypeCount reports two. getView then inflates or reuses a row of that
 * layout and keeps its child views in a holder stored as the view tag. The list view only hands
 * back a recycled row of the same type, so the tag cast in each branch matches the holder created
 * for that layout.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.HealthReportBean;
import com.brabevel.doctor.ui.widget.HelpTextView;

import java.util.List;

/**
 * 健康报告
 */
public class HealthReportAdapter extends BaseAdapter {
    private Context context;
    private List<HealthReportBean.HealthReportEntity> reports;

    private static final int VIEW_TYPE_QUESTION = 0;
    private static final int VIEW_TYPE_NEWS = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Holds the type of the row most recently bound. getView overwrites it on each call.
     */
    private int currentViewType;

    public HealthReportAdapter(Context context, List<HealthReportBean.HealthReportEntity> reports) {
        this.reports = reports;
        this.context = context;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthReportBean.HealthReportEntity reportEntity = reports.get(position);
        currentViewType = getItemViewType(position);

        // Each branch inflates its own layout, so a question holder is never read from a news
        // row's tag.
        if (currentViewType == VIEW_TYPE_QUESTION) {
            QuestionViewHolder holder;
            if (convertView == null) {
                holder = new QuestionViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gz_list_question_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.content_title);
                holder.helpView = (HelpTextView) convertView.findViewById(R.id.help_view);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ques_item_layout);
                convertView.setTag(holder);

            } else {
                holder = (QuestionViewHolder) convertView.getTag();
            }

            if (reportEntity != null) {
                holder.titleView.setText(reportEntity.getTitle());//标题
                // The help view receives the entry's content text and its help count together.
                holder.helpView.setCount(reportEntity.getContent(),reportEntity.getHelp_count());
            }


        } else if (currentViewType == VIEW_TYPE_NEWS) {
            NewsViewHolder holder;
            if (convertView == null) {
                holder = new NewsViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gz_list_news_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.content_title);
                holder.helpView = (HelpTextView) convertView.findViewById(R.id.help_view);
                holder.imageView = (ImageView) convertView.findViewById(R.id.content_image);
                convertView.setTag(holder);

            } else {
                holder = (NewsViewHolder) convertView.getTag();
            }

            if (reportEntity != null) {

                // News rows set the same title and help fields as question rows and also load the
                // entry's small image by URL.
                holder.titleView.setText(reportEntity.getTitle());
                ImageLoader2.loadImage(context, reportEntity.getSmall_image_url(), holder.imageView);
                holder.helpView.setCount(reportEntity.getContent(),reportEntity.getHelp_count());
            }

        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Type id 1 maps to the news layout, and 2 or any other id falls to the question layout.
        // For example, ids 1, 2 and 7 give news, question and question.
        return 1 == reports.get(position).getHealth_report_type_id() ? VIEW_TYPE_NEWS : 2 == reports.get(position).getHealth_report_type_id() ? VIEW_TYPE_QUESTION : VIEW_TYPE_QUESTION;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover both constants 0 and 1, since the list view keeps one recycle pool per
        // type.
        return VIEW_TYPE_COUNT;
    }

    class QuestionViewHolder {
        TextView titleView;
        HelpTextView helpView;
        RelativeLayout itemLayout;
    }

    class NewsViewHolder {
        TextView titleView;
        HelpTextView helpView;
        ImageView imageView;
    }
}
