/*
 * Public-field disease item that can travel in a Parcel, but only id, name and page_url go through
 * it.
 */
package com.brabevel.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SickBean implements Parcelable {
    public String id;
    public String name;
    public String page_url;
    /*"question_count": 内容铺题数量
    "drug_count": 内容铺科普疾病数量
    "doctor_count": 相关医生数量
    "gua_hao_count": 挂号数量*/
    public int question_count;
    public int drug_count;
    public int doctor_count;
    public int gua_hao_count;
    public String sortLetters;

    public SickBean() {
    }

    public SickBean(String id, String name, String page_url) {
        this.id = id;
        this.name = name;
        this.page_url = page_url;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in SickBean(Parcel): id, name, page_url. The
        // counts and sortLetters are not written, so a copy rebuilt from a Parcel has them at 0
        // and null.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.page_url);
    }

    protected SickBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.page_url = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray only allocates, so
     * every slot starts null.
     */
    public static final Parcelable.Creator<SickBean> CREATOR = new Parcelable.Creator<SickBean>() {
        @Override
        public SickBean createFromParcel(Parcel source) {
            return new SickBean(source);
        }

        @Override
        public SickBean[] newArray(int size) {
            return new SickBean[size];
        }
    };
}
