/*
 * Parcelable gift entry holding an item id, a present count and a gift name, so gift lists can be
 * passed through Android Parcels.
 */
package com.brabevel.mall.bean.product.promotion;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftBean implements Parcelable {
    public int itemId;
    public int presentCount;
    public String giftName;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order (int, int, string) that the Parcel constructor must read
     * back in the same order; adding a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemId);
        dest.writeInt(this.presentCount);
        dest.writeString(this.giftName);
    }

    public GiftBean() {
    }

    protected GiftBean(Parcel in) {
        this.itemId = in.readInt();
        this.presentCount = in.readInt();
        this.giftName = in.readString();
    }

    /**
     * The Android framework looks up this static CREATOR to rebuild GiftBean instances and arrays
     * from a Parcel.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel source) {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };
}
