/*
 * Binds a list of ArticleBean items into rows showing a title and a summary, and also acts as the
 * list's item-click listener that opens the article URL in WebViewActivity. getView caches the
 * row's child views in an ArticleHolder stored as the view's plain tag. It also stores the bound
 * bean under the R.string.key_tag key, and onItemClick reads that keyed tag back, so a click only
 * works on a row that getView has bound. The type given to the constructor decides whether a help
 * count is shown.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ArticleBean;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.widget.HelpTextView;

import java.util.List;

public class ArticleAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    private List<ArticleBean> articles;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Mode flag fixed at construction, since the constructor always overwrites the 27 initializer.
     * Only the value 28 makes getView show the help-count view.
     */
    private int type = 27;
    public ArticleAdapter(Context context, List<ArticleBean> articles, int type) {
        this.context = context;
        this.articles = articles;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleHolder holder = null;
        ArticleBean articleBean = articles.get(position);
        if (convertView == null){
            holder = new ArticleHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gz_list_article_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_text);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summary_text);
            holder.helpView = (HelpTextView) convertView.findViewById(R.id.help_view);
            convertView.setTag(holder);
        }else {
            holder = (ArticleHolder) convertView.getTag();
        }
        // The help view is hidden at the start of every bind and made visible again only in mode
        // 28, so a recycled row never keeps its visibility from an earlier bind.
        holder.helpView.setVisibility(View.GONE);
        holder.titleView.setText(articleBean.getTitle());
        holder.summaryView.setText(articleBean.getSummary());
        if(type == 28){
            holder.helpView.setVisibility(View.VISIBLE);
            holder.helpView.setText(articleBean.getHelp_count());
        }
        // A keyed tag is used so the holder already stored with setTag(holder) is not overwritten;
        // onItemClick looks up this same key.
        convertView.setTag(R.string.key_tag, articleBean);
        return convertView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the view has no ArticleBean under the key, for example because getView never bound
        // it, the click does nothing.
        Object tag = view.getTag(R.string.key_tag);
        if (tag != null && tag instanceof ArticleBean){
            ArticleBean bean = (ArticleBean) tag;
            context.startActivity(WebViewActivity.createUrlIntent(context, bean.getUrl()));
        }
    }

    private class ArticleHolder{
        private TextView titleView;
        private TextView summaryView;
        private HelpTextView helpView;
    }
}
