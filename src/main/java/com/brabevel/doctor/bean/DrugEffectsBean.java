/*
 * Holds one side-effect entry with a name, source id, page URL and a type int, alongside three
 * TYPE_ constants for the values 0, 1 and 2.
 */
package com.brabevel.doctor.bean;

public class DrugEffectsBean {
    public final static int TYPE_EMPTY = 0;
    public final static int TYPE_DISEASE = 1;
    public final static int TYPE_SYMPTOM = 2;

    private String side_effects_name;
    private String source_id;
    private String page_url;
    /**
     * Defaults to 0, which equals TYPE_EMPTY, so a bean whose type was never set reads as empty;
     * setType accepts any int, not only 0, 1 or 2.
     */
    private int type;

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setSide_effects_name(String side_effects_name) {
        this.side_effects_name = side_effects_name;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSide_effects_name() {
        return side_effects_name;
    }

    public String getSource_id() {
        return source_id;
    }

    public int getType() {
        return type;
    }
}
