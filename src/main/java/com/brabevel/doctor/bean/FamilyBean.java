/*
 * Holds one family member's record in public fields and lets it pass between Android components as
 * a Parcelable. writeToParcel flattens the fields, and the Parcel constructor, reached through
 * CREATOR, rebuilds them.
 */
package com.brabevel.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyBean implements Parcelable {

    public String id;
    public String user_id;
    public String medical_name;
    public String identity_card;
    public int sex;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight fields from id to address in a fixed order, and the Parcel constructor
     * reads them in exactly the same order. Adding or moving a field means changing both methods;
     * otherwise every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.medical_name);
        dest.writeString(this.identity_card);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
    }

    public FamilyBean() {
    }

    protected FamilyBean(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.medical_name = in.readString();
        this.identity_card = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.mobile = in.readString();
        this.address = in.readString();
    }
    public  int age;
    public  String mobile;
    public String address;

    /**
     * Android looks up this static field by name when it rebuilds a FamilyBean from a Parcel.
     */
    public static final Creator<FamilyBean> CREATOR = new Creator<FamilyBean>() {
        @Override
        public FamilyBean createFromParcel(Parcel source) {
            return new FamilyBean(source);
        }

        @Override
        public FamilyBean[] newArray(int size) {
            return new FamilyBean[size];
        }
    };
}
