/*
 * Holds a brand's id, name and icon address. It is Parcelable so it can travel in an Intent or
 * Bundle.
 */
package com.brabevel.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandBean implements Parcelable {
    public String id;
    public String brand_name;
    public String brand_icon;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and the Parcel constructor reads them back in the same
        // order. A field added on one side must be added on the other at the same place.
        dest.writeString(id);
        dest.writeString(brand_name);
        dest.writeString(brand_icon);
    }
    /**
     * Android uses CREATOR to rebuild single objects and arrays from a Parcel. createFromParcel
     * goes through the protected constructor below.
     */
    public static final Parcelable.Creator<BrandBean> CREATOR = new Creator<BrandBean>() {

        @Override
        public BrandBean[] newArray(int size) {
            return new BrandBean[size];
        }

        @Override
        public BrandBean createFromParcel(Parcel source) {
            return new BrandBean(source);
        }
    };

    public BrandBean() {
    }

    protected BrandBean(Parcel parcel) {
        id = parcel.readString();
        brand_name = parcel.readString();
        brand_icon = parcel.readString();
    }
}
