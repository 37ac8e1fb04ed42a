/*
 * Models an inquiry response as a BaseModel whose data groups an inquiring record, a doctor and a
 * charges entry. A separate CheckResult shape has a nested returnResult that carries a message, a
 * boolean result and an isAlert holder. The outer class, InquiryDistributiveData, InquiringEntity
 * and DoctorEntity implement Parcelable: writeToParcel flattens fields into a Parcel, and each
 * CREATOR rebuilds an object through its protected Parcel constructor, which must read the values
 * back in exactly the order they were written. Nested objects travel via writeParcelable and
 * readParcelable, so writing the outer object cascades down into the inner types.
 */
package com.brabevel.mall.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.brabevel.mall.bean.BaseModel;

public class InquiryDistributiveInfo extends BaseModel implements Parcelable {

    /**
     * Public and assigned directly. It may be null: writeParcelable records a null marker, and
     * readParcelable then returns null.
     */
    public InquiryDistributiveData data;


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only data; no other state, including anything inherited from BaseModel, is written by
     * this method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public InquiryDistributiveInfo() {
    }

    /**
     * Pairs with the single write in writeToParcel. The InquiryDistributiveData class loader lets
     * readParcelable resolve that type's CREATOR from the class name stored in the Parcel.
     */
    protected InquiryDistributiveInfo(Parcel in) {
        this.data = in.readParcelable(InquiryDistributiveData.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when unparceling; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<InquiryDistributiveInfo> CREATOR = new Parcelable.Creator<InquiryDistributiveInfo>() {
        @Override
        public InquiryDistributiveInfo createFromParcel(Parcel source) {
            return new InquiryDistributiveInfo(source);
        }

        @Override
        public InquiryDistributiveInfo[] newArray(int size) {
            return new InquiryDistributiveInfo[size];
        }
    };

    /**
     * A separate response shape that is neither Parcelable nor related to data: returnResult holds
     * msg, result and a CheckResultData whose only field is isAlert.
     */
    public static class CheckResult extends BaseModel{

        public ReturnResultBean returnResult;

        public static class ReturnResultBean {

            public String msg;
            public CheckResultData data;
            public boolean result;

        }
    }

    public static class CheckResultData {

        public boolean isAlert;
    }

    /**
     * Writes inquiring and then doctor, and the Parcel constructor reads them in that same order.
     * Swapping the order on only one side would load each field with the other's object.
     */
    public static class InquiryDistributiveData implements Parcelable {
        public InquiringEntity inquiring;
        public DoctorEntity doctor;
        /**
         * ChargesListEntity is not Parcelable, and neither writeToParcel nor the Parcel
         * constructor touches this field, so an instance rebuilt from a Parcel has chargesList
         * null.
         */
        public ChargesListEntity chargesList;

        public InquiryDistributiveData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.inquiring, flags);
            dest.writeParcelable(this.doctor, flags);
        }

        protected InquiryDistributiveData(Parcel in) {
            this.inquiring = in.readParcelable(InquiringEntity.class.getClassLoader());
            this.doctor = in.readParcelable(DoctorEntity.class.getClassLoader());
        }

        public static final Creator<InquiryDistributiveData> CREATOR = new Creator<InquiryDistributiveData>() {
            @Override
            public InquiryDistributiveData createFromParcel(Parcel source) {
                return new InquiryDistributiveData(source);
            }

            @Override
            public InquiryDistributiveData[] newArray(int size) {
                return new InquiryDistributiveData[size];
            }
        };
    }

    /**
     * Flattens 28 fields as ints and strings with no names or tags in the Parcel, so position
     * alone identifies each value. writeToParcel and the Parcel constructor list the fields in the
     * same sequence, so adding, removing or moving a field means changing both lists at the same
     * spot.
     */
    public static class InquiringEntity implements Parcelable {
        public int tenantId;
        public int provinceId;
        public String patientDescribe;
        public String historyDrugAllergy;
        public String createTime;
        public int sex;
        public int cityId;
        public String imageUrl;
        public String imAccount;
        public String presentMedicalHistory;
        public String cityName;
        public String provinceName;
        public String pastMedicalHistory;
        public String creator;
        public int id;
        public String patientMobile;
        public int patientId;
        public String countyName;
        public int isDefault;
        public String name;
        public int age;
        public String doctorName;
        public int doctorCrmId;
        public int countyId;
        public int status;
        public int pageSize;
        public String identityCard;
        public String dateBirth;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ints and strings alternate irregularly here. A read of the wrong type at any slot takes
         * the wrong bytes and shifts every field after it, not just the one value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.tenantId);
            dest.writeInt(this.provinceId);
            dest.writeString(this.patientDescribe);
            dest.writeString(this.historyDrugAllergy);
            dest.writeString(this.createTime);
            dest.writeInt(this.sex);
            dest.writeInt(this.cityId);
            dest.writeString(this.imageUrl);
            dest.writeString(this.imAccount);
            dest.writeString(this.presentMedicalHistory);
            dest.writeString(this.cityName);
            dest.writeString(this.provinceName);
            dest.writeString(this.pastMedicalHistory);
            dest.writeString(this.creator);
            dest.writeInt(this.id);
            dest.writeString(this.patientMobile);
            dest.writeInt(this.patientId);
            dest.writeString(this.countyName);
            dest.writeInt(this.isDefault);
            dest.writeString(this.name);
            dest.writeInt(this.age);
            dest.writeString(this.doctorName);
            dest.writeInt(this.doctorCrmId);
            dest.writeInt(this.countyId);
            dest.writeInt(this.status);
            dest.writeInt(this.pageSize);
            dest.writeString(this.identityCard);
            dest.writeString(this.dateBirth);
        }

        public InquiringEntity() {
        }

        /**
         * Strings written as null come back as null. The int fields have no null form, so each one
         * is written and read as its current number, which is 0 on a fresh instance.
         */
        protected InquiringEntity(Parcel in) {
            this.tenantId = in.readInt();
            this.provinceId = in.readInt();
            this.patientDescribe = in.readString();
            this.historyDrugAllergy = in.readString();
            this.createTime = in.readString();
            this.sex = in.readInt();
            this.cityId = in.readInt();
            this.imageUrl = in.readString();
            this.imAccount = in.readString();
            this.presentMedicalHistory = in.readString();
            this.cityName = in.readString();
            this.provinceName = in.readString();
            this.pastMedicalHistory = in.readString();
            this.creator = in.readString();
            this.id = in.readInt();
            this.patientMobile = in.readString();
            this.patientId = in.readInt();
            this.countyName = in.readString();
            this.isDefault = in.readInt();
            this.name = in.readString();
            this.age = in.readInt();
            this.doctorName = in.readString();
            this.doctorCrmId = in.readInt();
            this.countyId = in.readInt();
            this.status = in.readInt();
            this.pageSize = in.readInt();
            this.identityCard = in.readString();
            this.dateBirth = in.readString();
        }

        public static final Creator<InquiringEntity> CREATOR = new Creator<InquiringEntity>() {
            @Override
            public InquiringEntity createFromParcel(Parcel source) {
                return new InquiringEntity(source);
            }

            @Override
            public InquiringEntity[] newArray(int size) {
                return new InquiringEntity[size];
            }
        };
    }

    /**
     * Parcels four fields in the order doctorCrmId, doctorName, departmentName, adviceWay, and the
     * Parcel constructor reads them back one for one.
     */
    public static class DoctorEntity implements Parcelable {
        public int doctorCrmId;
        public String doctorName;
        public String departmentName;
        /**
         * Starts at 1 only for objects made with the no-arg constructor; the Parcel constructor
         * replaces it with whatever value was written.
         */
        public int adviceWay = 1;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.doctorCrmId);
            dest.writeString(this.doctorName);
            dest.writeString(this.departmentName);
            dest.writeInt(this.adviceWay);
        }

        public DoctorEntity() {
        }

        protected DoctorEntity(Parcel in) {
            this.doctorCrmId = in.readInt();
            this.doctorName = in.readString();
            this.departmentName = in.readString();
            this.adviceWay = in.readInt();
        }

        public static final Creator<DoctorEntity> CREATOR = new Creator<DoctorEntity>() {
            @Override
            public DoctorEntity createFromParcel(Parcel source) {
                return new DoctorEntity(source);
            }

            @Override
            public DoctorEntity[] newArray(int size) {
                return new DoctorEntity[size];
            }
        };
    }

    /**
     * Holds an id, a name and doctorImAccount as public fields, with no Parcel support.
     */
    public static class ChargesListEntity {
        public int id;
        public String name;
        public String doctorImAccount;
    }
}
