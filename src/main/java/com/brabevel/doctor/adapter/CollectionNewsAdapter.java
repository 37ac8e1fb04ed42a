package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CollectionBean;
import com.brabevel.doctor.utils.TimeFormateUtils;

import java.util.List;

/**
 * 收藏的文章：图片、标题、收藏时间。
 */
public class CollectionNewsAdapter extends BaseAdapter {

    private final List<CollectionBean> list;
    private final Context context;

    public CollectionNewsAdapter(List<CollectionBean> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gz_collection_news_item, parent, false);
        }
        CollectionBean bean = list.get(position);
        ImageLoader2.loadImageWithCallbacks(context, bean.image_path, (ImageView) convertView.findViewById(R.id.image),
                R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(TimeFormateUtils.formatToFull(bean.add_time));
        return convertView;
    }
}
