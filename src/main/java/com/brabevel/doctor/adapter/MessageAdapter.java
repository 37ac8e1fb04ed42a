package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.MessageBean;
import com.brabevel.doctor.utils.TimeFormateUtils;

import java.util.List;

/**
 * 消息列表：标题、时间、内容，未读的消息带一个未读标记。
 */
public class MessageAdapter extends BaseAdapter {

    private final List<MessageBean> messages;
    private final LayoutInflater inflater;

    public MessageAdapter(List<MessageBean> messages, Context context) {
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gz_message_item, parent, false);
        }
        MessageBean bean = messages.get(position);
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(TimeFormateUtils.formatToFull(bean.add_time));
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(bean.content);
        // is_read 1 is read.
        ((ImageView) convertView.findViewById(R.id.read_state_iv)).setVisibility(bean.is_read == 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
