/*
 * Carries a list of tags on top of BaseBean; each TagBeanOne holds an int id, a status string and
 * a tag name.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class TagBean extends BaseBean {
    /**
     * Fixed serial ids keep serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -5664609382264468263L;
    public List<TagBeanOne> data;

    public static class TagBeanOne implements Serializable {
        private static final long serialVersionUID = 6756529900606607536L;
        public int id;
        public String status;
        public String tag_name;
    }

}
