/*
 * Public-field message record that also serves as a reply, since data nests more MessageBean
 * entries and starts empty. type, is_read, no_read_count and target_id read 0 when unset.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class MessageBean extends BaseBean {

    public List<MessageBean> data = new ArrayList<MessageBean>();

    public String user_id;        //用户UID
    public String message_id;     //消息ID
    public int type;//消息类型
    public String content;       //内容
    public String title;        //标题
    public String add_time;     //时间
    public int is_read;   //阅读状态
    public int no_read_count;    //未读消息条数
    public String version_id;   //版本ID
    public int target_id;     //目标ID

}
