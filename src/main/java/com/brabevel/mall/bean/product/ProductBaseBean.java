/*
 * Holds a product's core fields and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the nine fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must always change together.
 */
package com.brabevel.mall.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductBaseBean implements Parcelable {
    public String pno;
    public boolean isPd;
    public int limitCount;
    public String mainImage;
    public String price;
    public String name;
    public String venderId;
    public boolean addorbuy;
    public boolean hasGlobalProduct;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pno);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader takes any
        // nonzero byte as true.
        dest.writeByte(this.isPd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.limitCount);
        dest.writeString(this.mainImage);
        dest.writeString(this.price);
        dest.writeString(this.name);
        dest.writeString(this.venderId);
        dest.writeByte(this.addorbuy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasGlobalProduct ? (byte) 1 : (byte) 0);
    }

    public ProductBaseBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; changing the order on one side only shifts
     * every later read.
     */
    protected ProductBaseBean(Parcel in) {
        this.pno = in.readString();
        this.isPd = in.readByte() != 0;
        this.limitCount = in.readInt();
        this.mainImage = in.readString();
        this.price = in.readString();
        this.name = in.readString();
        this.venderId = in.readString();
        this.addorbuy = in.readByte() != 0;
        this.hasGlobalProduct = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel and to allocate arrays
     * of them.
     */
    public static final Creator<ProductBaseBean> CREATOR = new Creator<ProductBaseBean>() {
        @Override
        public ProductBaseBean createFromParcel(Parcel source) {
            return new ProductBaseBean(source);
        }

        @Override
        public ProductBaseBean[] newArray(int size) {
            return new ProductBaseBean[size];
        }
    };
}
