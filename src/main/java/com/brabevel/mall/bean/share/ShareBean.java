/*
 * Share settings that travel between Android components as a Parcelable. The protected constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR passes each parcel
 * to that constructor. Any field that is added, removed or moved must change the same way in both
 * methods, or every later field is read from the wrong slot.
 */
package com.brabevel.mall.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBean implements Parcelable {

    public String activityName;
    public String cmsUrl;
    public String imgUrl;
    public int activityId;

    public String content_sina;
    public String content_wx;
    public String content_pyq;
    public String content_qq;
    public boolean recallFlag;


    public ShareBean() {

    }

    protected ShareBean(Parcel in) {
        this.activityName = in.readString();
        this.cmsUrl = in.readString();
        this.imgUrl = in.readString();
        this.activityId = in.readInt();
        this.content_sina = in.readString();
        this.content_wx = in.readString();
        this.content_pyq = in.readString();
        this.content_qq = in.readString();
        // The flag travels as the string form of the boolean, so only the exact text "true"
        // restores it as true; null or any other string reads as false.
        this.recallFlag = "true".equals(in.readString());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.activityName);
        parcel.writeString(this.cmsUrl);
        parcel.writeString(this.imgUrl);
        parcel.writeInt(this.activityId);
        parcel.writeString(this.content_sina);
        parcel.writeString(this.content_wx);
        parcel.writeString(this.content_pyq);
        parcel.writeString(this.content_qq);
        parcel.writeString(String.valueOf(this.recallFlag));

    }

    public static final Parcelable.Creator<ShareBean> CREATOR = new Parcelable.Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
