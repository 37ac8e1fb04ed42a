/*
 * Public-field reply holding a hospital's strategy text and a list of StrategyBean rows, each an
 * id, tag and url; strategy_list starts empty rather than null.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class HospitalMethodBean extends BaseBean {

    public String hospital_id;
    public String help_count;
    public String url;
    public String strategy_body_content;
    public List<StrategyBean> strategy_list = new ArrayList<HospitalMethodBean.StrategyBean>();

    public class StrategyBean {
        public String id;
        public String tag;
        public String url;

    }

}
