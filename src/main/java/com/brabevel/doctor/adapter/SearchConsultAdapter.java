/*
 * Binds search results made of BaiKeBean entries into rows with a title TextView and a
 * HelpTextView, which receives the content and the help count through setCount. The row views are
 * cached in a holder set as the plain tag, and no keyed tag or click handling is set here.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SearchResultBean;
import com.brabevel.doctor.ui.widget.HelpTextView;

import java.util.List;

public class SearchConsultAdapter extends BaseAdapter {
    private List<SearchResultBean.SearchContentBean.HealthReportBean.BaiKeBean> consults;
    private Context context;
    private LayoutInflater inflater;
    public SearchConsultAdapter(Context context, List<SearchResultBean.SearchContentBean.HealthReportBean.BaiKeBean> consults) {
        this.context = context;
        this.consults = consults;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return consults.size();
    }

    @Override
    public Object getItem(int position) {
        return consults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchConsultHolder holder = null;
        SearchResultBean.SearchContentBean.HealthReportBean.BaiKeBean baike = consults.get(position);
        if (convertView == null){
            holder = new SearchConsultHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gz_search_consult_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.consult_list_title_tv);
            holder.contentView = (HelpTextView) convertView.findViewById(R.id.htv);
            convertView.setTag(holder);
        }else {
            holder = (SearchConsultHolder) convertView.getTag();
        }
        holder.titleView.setText(baike.getTitle());
        // The help count is turned into text and then parsed, so its string form must be a valid
        // int, such as "12" giving 12. Otherwise parseInt throws NumberFormatException during the
        // bind.
        holder.contentView.setCount(baike.getContent(),Integer.parseInt(""+baike.getHelp_count()));
        return convertView;
    }
    private class SearchConsultHolder{
        private TextView titleView;
        private HelpTextView contentView;
    }
}
