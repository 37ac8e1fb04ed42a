/*
 * Parcelable per-item seller record with original price, promotion flag, shop, delivery place,
 * shipping text and stock count, so it can travel between components inside Android Parcels.
 */
package com.brabevel.mall.bean.product.vender;

import android.os.Parcel;
import android.os.Parcelable;

public class Vender implements Parcelable{

    // 商品编号
    public int itemId;
    // 原价
    public double originalPrice;
    // 是否参加促销
    public boolean promotion;
    // 商家
    public String shopName;
    // 发货地
    public String deliveryPlace;
    // 配送信息
    public String freightOrShippInfo;
    // 库存
    public int stockCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemId);
        dest.writeDouble(this.originalPrice);
        // The boolean is written as a single byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.promotion ? (byte) 1 : (byte) 0);
        dest.writeString(this.shopName);
        dest.writeString(this.deliveryPlace);
        dest.writeString(this.freightOrShippInfo);
        dest.writeInt(this.stockCount);
    }

    public Vender() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote (int, double, byte, three strings, int);
     * any mismatch would shift every later field.
     */
    protected Vender(Parcel in) {
        this.itemId = in.readInt();
        this.originalPrice = in.readDouble();
        this.promotion = in.readByte() != 0;
        this.shopName = in.readString();
        this.deliveryPlace = in.readString();
        this.freightOrShippInfo = in.readString();
        this.stockCount = in.readInt();
    }

    public static final Parcelable.Creator<Vender> CREATOR = new Parcelable.Creator<Vender>() {
        @Override
        public Vender createFromParcel(Parcel source) {
            return new Vender(source);
        }

        @Override
        public Vender[] newArray(int size) {
            return new Vender[size];
        }
    };
}
