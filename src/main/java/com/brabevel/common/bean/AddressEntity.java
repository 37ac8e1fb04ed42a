/*
 * Address record that extends AddressVO and can be passed through an Android Parcel. writeToParcel
 * writes its twenty own fields in one fixed sequence, and the Parcel constructor reads them back
 * in that same sequence. CREATOR lets Android rebuild single instances and arrays. Fields
 * inherited from AddressVO, if any, are not written by this class.
 */
package com.brabevel.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brabevel.mall.address.AddressVO;

public class AddressEntity extends AddressVO implements Parcelable {

    /**
     * Declared first but written and read last, together with taxpayerId; declaration order has no
     * effect, and only the write and read sequences matter.
     */
    public String identityCard;
    public int id;
    public int userId;
    public String username; //用户名
    public String realName;  //真正的签收人
    public String address;
    public String tel;
    public String mobile;
    public String province;
    public String city;
    public String county;
    public String invoiceTitle;  //发票抬头。个人填写姓名
    public String provinceName;
    public String cityName;
    public String countyName;
    public int isDefault;
    public String invoiceInfo;   //发票金额
    public int invoiceType; //发票类型
    public String invoiceContent;  //发票明细。MEDICINE_DETAIL：药品，MEDICAL_APPLIANCE ：医疗器械，DIAGNOSTIC_REAGENT：诊断试剂

    public String taxpayerId;

    public AddressEntity() {

    }


    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores bare values without names, so this sequence must match the constructor's
        // reads one for one. A new field goes into both at the same position; otherwise every
        // later field is read from the wrong slot.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.realName);
        dest.writeString(this.address);
        dest.writeString(this.tel);
        dest.writeString(this.mobile);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.invoiceTitle);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.countyName);
        dest.writeInt(this.isDefault);
        dest.writeString(this.invoiceInfo);
        dest.writeInt(this.invoiceType);
        dest.writeString(this.invoiceContent);
        dest.writeString(this.identityCard);
        dest.writeString(this.taxpayerId);
    }


    protected AddressEntity(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.username = in.readString();
        this.realName = in.readString();
        this.address = in.readString();
        this.tel = in.readString();
        this.mobile = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.invoiceTitle = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.countyName = in.readString();
        this.isDefault = in.readInt();
        this.invoiceInfo = in.readString();
        this.invoiceType = in.readInt();
        this.invoiceContent = in.readString();

        this.identityCard = in.readString();
        this.taxpayerId = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to size typed arrays,
     * for example when a list of addresses is unparceled.
     */
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
