/*
 * Serves both as one tag (id, tag_name, type) and as a holder for tag lists, and can cross Android
 * parcels. The parcel code writes and reads only the three tag strings, in the order id, tag_name,
 * type, and both ends must keep that order. A rebuilt object has empty lists and code 0.
 */
package com.brabevel.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LabelBean implements Parcelable {
    /**
     * user_tag_list and all_tag_list nest LabelBean objects and are not written to the parcel.
     */
    public List<LabelBean> user_tag_list = new ArrayList<LabelBean>();
    public List<LabelBean> all_tag_list = new ArrayList<LabelBean>();

    //标签ID
    public String id;
    // 标签名
    public String tag_name;
    //标签类别
    public String type;

    /** Reply envelope of the tag list calls: code 200 and the tags in data. */
    public int code;
    public List<Label> data = new ArrayList<Label>();

    public int getCode() {
        return code;
    }

    public List<Label> getData() {
        return data;
    }

    /** One tag of a tag list reply. */
    public static class Label implements java.io.Serializable {
        public String id;
        public String tag_name;

        public Label() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }

    public LabelBean() {

    }


    /**
     * Field initializers still run before this constructor body, so the lists come back empty
     * rather than null.
     */
    protected LabelBean(Parcel in) {
        id = in.readString();
        tag_name = in.readString();
        type = in.readString();
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel in) {
            return new LabelBean(in);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tag_name);
        dest.writeString(type);
    }

    public LabelBean(String id, String name, String type) {
        this.id = id;
        this.tag_name = name;
        this.type = type;

    }


}
