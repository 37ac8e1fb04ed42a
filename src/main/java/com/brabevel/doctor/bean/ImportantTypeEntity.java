/*
 * Holds one department name; the hospital beans reuse this type for both arrays.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;

/**
 * One of a hospital's important (strong) departments in the hospital lists' "important_type" and
 * "type_list" arrays.
 */
public class ImportantTypeEntity implements Serializable {
    public String type_name;

    public String getType_name() {
        return type_name;
    }
}
