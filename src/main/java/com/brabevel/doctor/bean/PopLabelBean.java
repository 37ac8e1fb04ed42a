/*
 * Holds a list of Label entries on top of BaseBean. Each label carries its name, parent id, hot
 * flag, id and type, all as Strings.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class PopLabelBean extends BaseBean {

    private static final long serialVersionUID = -5664609382264468263L;

    private List<Label> data;

    public void setData(List<Label> data) {
        this.data = data;
    }

    public List<Label> getData() {
        return data;
    }

    public static class Label implements Serializable {

        /**
         * A fixed serialVersionUID keeps saved Label data readable after recompiling, as long as
         * the field types stay compatible.
         */
        private static final long serialVersionUID = 6756529900606607536L;
        private String tag_name;// 标签名
        private String parent_id;// 上级ID
        /**
         * A String, so test it by exact text with equals rather than as a boolean.
         */
        private String is_hot;// 是否是热门咨询
        /**
         * id and parent_id are both Strings, so matching a label to its parent needs equals, not
         * ==.
         */
        private String id;// 标签id
        private String type;// 标签类型

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

    }

}
