/*
 * Shows hot search keywords as clickable tags in a list; each tap logs a tracking event built from
 * the row position and the item's parameter, then hands the item to the listener given to
 * setListener.
 */
package com.brabevel.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.search.HotSearchVO;
import com.brabevel.mall.util.PageTracker;

import java.util.ArrayList;

/**
 * 热门关键字搜索适配器
 */
class HotSearchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HotSearchVO> items;//热门关键字列表
    private OnHotSearchClickListener listener;

    /**
     * 热门搜索关键字点击事件
     */
    public interface OnHotSearchClickListener {
        void onHotSearchClick(HotSearchVO hotSearchVO);
    }

    public HotSearchAdapter() {
    }

    /**
     * 构造方法
     */
    public HotSearchAdapter(Context context, ArrayList<HotSearchVO> hotSearchVOs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = hotSearchVOs;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and reused; the holder stored as the tag saves repeat lookups of
        // the tag view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mall_search_history_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //热门搜索关键字
        final HotSearchVO item = items.get(position);
        holder.tagView.setText(item.key);
        //点击事件
        holder.tagView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The event key uses the 1-based position and the segment after the first '='
                    // of param; position 0 with param "k=abc" logs "event_searchhot-1-abc". A
                    // param without '=' throws inside the try, and only the logging is skipped.
                    PageTracker.setItemIndex("event_searchhot-" + (position + 1) + "-" +
                            item.param.split("=")[1]);//统计热门搜索关键字
                } catch (Exception e) {
                }
                // setListener must have been called before a tap reaches here.
                listener.onHotSearchClick(item);
            }
        });
        return convertView;
    }

    /**
     * 热门搜索关键字
     */
    private class ViewHolder {
        public TextView tagView;//热门搜索关键字

        /**
         * 构造方法
         */
        private ViewHolder(View view) {
            tagView = (TextView) view.findViewById(R.id.personal_tailor_tag_tv);
        }
    }

    /**
     * 设置搜索监听器
     */
    public void setListener(OnHotSearchClickListener listener) {
        this.listener = listener;
    }
}
