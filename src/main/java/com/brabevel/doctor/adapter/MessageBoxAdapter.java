/*
 * Renders one message-box row per MessageBoxCommonBean, taking a fixed title and icon from the
 * bean's message type, swapping in a "nothing yet" text for empty items, and for the consult type
 * replacing content and time with the most recent message from NimUtil. A tap opens a list screen
 * chosen by type and passes the type as "source_id". The constructor requires a
 * MessageBoxActivity, which acts as context, swipe listener and host of the MessageDeleter used
 * for deletions, and the deletion callback must be supplied through setCallback before
 * handleAction runs.
 */
package com.brabevel.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.NimUtil;
import com.brabevel.cobra.IMMessageListActivity;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.login.util.MyProgressDialog;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.MessageBoxCommonBean;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.MessageBoxActivity;
import com.brabevel.doctor.ui.activity.MessageDeleter;
import com.brabevel.doctor.ui.widget.SwipeView;
import com.brabevel.mall.MessageListSHActivity;
import com.brabevel.mall.XNMessageListActivity;
import com.brabevel.mall.bean.eventbus.XNMessage;
import com.brabevel.mall.util.JsonUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息盒子
 */
public class MessageBoxAdapter extends BaseAdapter {

    // 账户信息
    public static final int TYPE_ACCOUNT = 1;
    // 物流通知
    public static final int TYPE_LOGISTICS = 2;
    // 促销优惠
    public static final int TYPE_PROMOTION = 3;
    /**
     * TYPE_OTHER has no case in the title, icon or empty-text switches, so such rows keep the
     * promotion icon and an empty title, as any unknown type does.
     */
    public static final int TYPE_OTHER = 4;
    // 客服助手
    public static final int TYPE_CUSTOMER_SERVICE = 5;
    // 到货提醒
    public static final int TYPE_ARRIVED = 6;
    // 咨询助手
    public static final int TYPE_CONSULT = 7;
    // 系统消息
    public static final int TYPE_SYSTEM = 8;

    /**
     * The list belongs to the caller; the adapter keeps the reference it was given and reads from
     * it.
     */
    private List<MessageBoxCommonBean> messages;
    private final LayoutInflater inflater;
    private Context context;
    private SwipeView.SwipeListener swipeListener;
    /**
     * Null until setCallback is called; handleAction passes it on in both deletion paths.
     */
    private MessageBoxActivity.OnItemActionListener callback;
    private MessageDeleter actionHelper;

    /**
     * The activity doubles as swipe listener; the progress dialog only reaches the MessageDeleter.
     */
    public MessageBoxAdapter (MessageBoxActivity context, List<MessageBoxCommonBean> messages, MyProgressDialog progressDialog) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.swipeListener = context;
        this.actionHelper = new MessageDeleter(context, progressDialog);
    }

    public void setCallback(MessageBoxActivity.OnItemActionListener callback) {
        this.callback = callback;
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
        MessageViewHolder messageViewHolder;
        if (convertView == null) {
            messageViewHolder = new MessageViewHolder();
            convertView = inflater.inflate(R.layout.gz_message_box_item_and_title, parent, false);
            messageViewHolder.bindViews(convertView);
            convertView.setTag(messageViewHolder);
        } else {
            messageViewHolder = (MessageViewHolder) convertView.getTag();
        }
        final MessageBoxCommonBean data = messages.get(position);
        // 获取消息类型
        final int messageType = data.getMessageType();
        // 需要显示的图标
        int iconId = R.mipmap.mall_icon_message_box_promotions;
        // 需要显示的标题
        String title = "";
        // 需要显示的内容
        String content = "";
        // 需要显示的时间
        String time = "";
        switch (messageType) {
            case TYPE_ACCOUNT :
                title = "账户信息";
                iconId = R.mipmap.mall_icon_message_box_mine;
                break;
            case TYPE_LOGISTICS :
                title = "物流通知";
                iconId = R.mipmap.mall_icon_message_box_logistics;
                break;
            case TYPE_PROMOTION:
                title = "促销优惠";
                iconId = R.mipmap.mall_icon_message_box_promotions;
                break;
            case TYPE_CUSTOMER_SERVICE:
                title = "客服助手";
                iconId = R.mipmap.mall_icon_message_box_customer_service;
                break;
            case TYPE_ARRIVED:
                title = "到货提醒";
                iconId = R.mipmap.mall_icon_message_box_arrived;
                break;
            case TYPE_CONSULT:
                title = "咨询助手";
                iconId = R.mipmap.mall_icon_message_box_im;
                break;
            case TYPE_SYSTEM:
                title = "系统消息";
                iconId = R.mipmap.mall_icon_message_box_sys;
             break;
        }
        // Content and time come from the bean first; the two blocks below may override them.
        content = data.getContent();
        time = data.getTime();

        // Empty placeholder rows keep the bean's time but get a fixed type-specific text; a type
        // without a case there gets an empty string.
        if (data.isEmptyItem()) {// 暂无消息
            content = "";
            switch (messageType) {
                case TYPE_ACCOUNT :
                    content = "目前没有账户信息";
                    break;
                case TYPE_LOGISTICS :
                    content = "目前没有物流通知";
                    break;
                case TYPE_PROMOTION :
                    content = "目前没有优惠促销";
                    break;
                case TYPE_CUSTOMER_SERVICE :
                    content = "目前没有客服消息";
                    break;
                case TYPE_ARRIVED :
                    content = "目前没有到货提醒";
                    break;
                case TYPE_CONSULT :
                    content = "目前没有咨询消息";
                    break;
                case TYPE_SYSTEM :
                    content = "目前没有系统消息";
                    break;
            }
        }

        // Consult rows never show the bean's time or content: time starts as null, content becomes
        // "[无]" when there is no recent message or it has no content, and a date appears only when
        // the message time is positive.
        if (messageType == TYPE_CONSULT) {
            time = null;
            JSONObject object = NimUtil.getRecentMessage();
            if (object == null) {
                content = "[无]";
            } else {
                 content = JsonUtils.getString(object, "content");
                 if (content == null) {
                     content = "[无]";
                 }
                 long time1 = JsonUtils.getLong(object, "time");
                 if (time1 > 0) {
                     Date date = new Date(time1);
                     // The quoted slashes are literal separators, giving a year/month/day string
                     // with a four-digit year and a two-digit month and day.
                     time = CommonUtils.formatDate(date, "yyyy'/'MM'/'dd");
                 }
            }
        }

        messageViewHolder.iconView.setImageResource(iconId);
        messageViewHolder.titleView.setText(title);
        messageViewHolder.contentView.setText(content);
        messageViewHolder.timeView.setText(time);
        // The listener is replaced on every bind and routes by type alone, so empty placeholder
        // rows open their list too: customer service goes to the XN list, consult and system go to
        // the IM list, and every other type goes to MessageListSHActivity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (messageType) {
                    case TYPE_CUSTOMER_SERVICE :// 客服助手
                        openXNMessageList(messageType);
                        break;
                    case TYPE_CONSULT:
                    case TYPE_SYSTEM:
                        openIMMessageList(messageType);
                        break;
                    default:
                        openSystemMessageList(messageType);
                }
            }
        });
        return convertView;
    }


    /**
     * 处理item的点击事件
     */
    private void handleItemClick(MessageBoxCommonBean messageBoxCommonBean) {
        if (messageBoxCommonBean.isEmptyItem()) {
            return;
        }
        int messageType = messageBoxCommonBean.getMessageType();
        String txt = messageBoxCommonBean.getContent();
        String time = messageBoxCommonBean.getTime();
        int version = messageBoxCommonBean.getVersion();
        String gzType = messageBoxCommonBean.getGzType();
        String gzId = String.valueOf(messageBoxCommonBean.getId());

        switch (messageType) {
           case TYPE_CUSTOMER_SERVICE :
               // 客服助手item进入聊天页面
               XNMessage xnMessage = messageBoxCommonBean.getXnMessage();
               MainActivity.startCustomerChat(context, "", xnMessage.getSettingId());
               break;
           case TYPE_CONSULT :// 咨询助手
           case TYPE_SYSTEM:
               openIMMessageList(messageType);
               break;
           default :

               int link_type = messageBoxCommonBean.getParamterType();
               String url = messageBoxCommonBean.getParamterName();
               int type = messageBoxCommonBean.getTriggerType() == null ? 0 : messageBoxCommonBean.getTriggerType();
               String value = messageBoxCommonBean.getTriggerValue();

         MessageListSHActivity.handleMessageClick(context, link_type,url,
                 type,value, false, null);
        }
    }

    /**
     * 用户点击了删除
     */
    private void handleAction(View v, final MessageBoxCommonBean item) {

        int messageType = item.getMessageType();
        final String gzId = String.valueOf(item.getId());
        if (messageType == TYPE_CUSTOMER_SERVICE) {// 客服助手删除逻辑
            callback.onItemAction(item);
        } else {
            actionHelper.delete(item, callback);
        }


    }

    /**
     * The bean's item type picks the recycling pool; with a type count of 2, every item type has
     * to be 0 or 1, even though all rows inflate the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return  2;
    }

    /**
     * Caches the four views of the shared row layout, filled once by bindViews when a row is
     * inflated.
     */
    private static class MessageViewHolder {

        private ImageView iconView;

        private TextView titleView;

        private TextView timeView;

        private TextView contentView;

        public MessageViewHolder () {

        }

        public void bindViews (View itemView) {
            this.iconView = (ImageView) itemView.findViewById(R.id.msg_box_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.msg_box_title);
            this.timeView = (TextView) itemView.findViewById(R.id.msg_box_time);
            this.contentView = (TextView) itemView.findViewById(R.id.msg_box_content);
        }
    }

    /**
     * Uses startActivityForResult with request code 22, so the result returns to the hosting
     * activity; the cast relies on the context being the MessageBoxActivity given to the
     * constructor.
     */
    private void openSystemMessageList(int messageType) {
        Intent intent = new Intent(context,MessageListSHActivity.class);
        intent.putExtra("source_id", messageType);
        ((Activity)context).startActivityForResult(intent,22);
    }

    /**
     * Unlike the system list, the XN and IM lists are started without asking for a result.
     */
    private void openXNMessageList(int messageType) {
        Intent intent = new Intent(context,XNMessageListActivity.class);
        intent.putExtra("source_id", messageType);
        context.startActivity(intent);
    }

    private void openIMMessageList(int messageType) {
        Intent intent = new Intent(context, IMMessageListActivity.class);
        intent.putExtra("source_id", messageType);
        context.startActivity(intent);
    }
}
