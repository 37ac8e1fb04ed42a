/*
 * One home-menu section: a topic, a size flag and the TopicPic entries under it. Nothing is
 * defaulted, so topic and topicPic are null until set.
 */
package com.brabevel.mall.bean;

import java.util.List;

public class MenuConfig {

    private String topic;
    private boolean isBigSize;

    private List<TopicPic> topicPic;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isBigSize() {
        return isBigSize;
    }

    public void setBigSize(boolean isBigSize) {
        this.isBigSize = isBigSize;
    }

    public List<TopicPic> getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(List<TopicPic> topicPic) {
        this.topicPic = topicPic;
    }
}
