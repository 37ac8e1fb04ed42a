package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Index/getCarouselList: the carousel's ads, each with its image, its link and the
 * target it opens (type says which screen).
 */
public class ADListBean extends BaseBean {
    public List<AdsEntity> data;

    public List<AdsEntity> getData() {
        return data;
    }

    public static class AdsEntity implements Serializable {
        public int type;
        public String image_path;
        public String link;
        public int target_id;

        public int getType() {
            return type;
        }

        public String getImage_path() {
            return image_path;
        }

        public String getLink() {
            return link;
        }

        public int getTarget_id() {
            return target_id;
        }
    }
}
