package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of index/getAdsList: the home page's ad slots. Type 1 opens a question, others a link.
 */
public class AdsBean extends BaseBean {
    public List<DataEntity> data = new ArrayList<DataEntity>();

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        public int type;
        public String image;
        public String icon_text;
        public String title;
        public String link;
        public int target_id;

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getIcon_text() {
            return icon_text;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public int getTarget_id() {
            return target_id;
        }
    }
}
