/*
 * Schedule list response plus a parcelable Selector value. returnResult holds groups, each a key
 * with a list of slot entries carrying dates, times and counts; Selector records a chosen text, an
 * id and its positions and can be passed through an Android Parcel.
 */
package com.brabevel.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

/**
 * @description:门诊咨询的排班列表
 */

public class ScheduleDateEntity extends ResponseData {


    public List<ScheduleDateContentEntity> returnResult;

    public static class ScheduleDateContentEntity {

        public String key;
        public List<ListEntity> list;

        public static class ListEntity {

            public String endTime;
            public String scheduleWeek;
            public int isReservation;
            public String scheduleDate;
            public int deleted;
            public int limitEnd;
            public String startTime;
            public int payNumber;
            public int reservationNumber;
            public int number;
            public int id;
            public int doctorId;
            public int tenantId;
            public Object updateTime;
            public String scheduleTime;

            public int selected;
            public int pageSize;//排班最大的选择者
        }
    }

    public static class Selector implements Parcelable {
        public String selectorText;
        public int id;
        public int position;   // 实际上的 item
        public int parentPosition;

        /**
         * Android rebuilds Selector from a Parcel through this CREATOR, which delegates to the
         * Parcel constructor.
         */
        public static final Creator<Selector> CREATOR = new Creator<Selector>() {
            @Override
            public Selector createFromParcel(Parcel source) {
                return new Selector(source);
            }

            @Override
            public Selector[] newArray(int size) {
                return new Selector[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        // only id and selectorText are parcelled
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.selectorText);
        }

        public Selector() {
        }

        /**
         * Reads in the same order writeToParcel writes, int id then string; swapping either side
         * would misread the data. position and parentPosition are not restored and come back as 0.
         */
        protected Selector(Parcel in) {
            this.id = in.readInt();
            this.selectorText = in.readString();
        }
    }

}
