/*
 * Binds a list of ArticleBean items to one-line title rows and opens the tapped article's URL in
 * WebViewActivity. getView reuses rows through a holder kept in the default tag and stores the
 * bound bean under the R.string.key_tag key. onItemClick reads that keyed tag back, so it only
 * acts on rows produced by getView. The adapter must also be registered as the list's item click
 * listener for taps to do anything.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ArticleBean;
import com.brabevel.doctor.ui.activity.WebViewActivity;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final LayoutInflater inflater;
    private Context context;
    private List<ArticleBean> articles;

    public ArticleListAdapter(Context context, List<ArticleBean> articles) {
        this.inflater = LayoutInflater.from(context);
        this.articles = articles;
        this.context = context;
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

        ArticleViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and the
        // title view looked up once; a recycled row reuses the holder stored in its default tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gz_drug_main_baike_item, parent, false);
            holder = new ArticleViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_drug_baike_title);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        ArticleBean articleBean = articles.get(position);

        String title = articleBean.getTitle();

        // A null or empty title is swapped for a placeholder before binding.
        if (TextUtils.isEmpty(title)) {
            title = ' ' + "";
        }

        holder.titleView.setText(title);
        // The keyed tag carries the bean to onItemClick while the default tag stays the holder, so
        // the two uses never overwrite each other.
        convertView.setTag(R.string.key_tag, articleBean);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = view.getTag(R.string.key_tag);
        // Views that carry no ArticleBean under the key are ignored.
        if (tag == null || !(tag instanceof ArticleBean)) {
            return;
        }
        ArticleBean articleBean = (ArticleBean) tag;
        String url = articleBean.getUrl();

        Intent intent = WebViewActivity.createUrlIntentWithTitle(context, url, "");
        context.startActivity(intent);
    }

    private static class ArticleViewHolder {
        TextView titleView;
    }
}
