/*
 * Holds the detail of one complaint as a response object: the fields inherited from ResponseData
 * plus a returnStr payload. That payload holds the complaint's text fields and its images as a
 * list of ImgInfo entries.
 */
package com.brabevel.mall.bean;

import android.support.annotation.NonNull;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

public class ComplainDetailBean extends ResponseData {

    public ReturnStrBean returnStr;

    public static class ReturnStrBean {
        public String complaintTypeName;
        /**
         * Typed as Object, so callers must check its runtime type before use; imageVOList holds
         * the images as typed ImgInfo entries instead.
         */
        public Object complaintImage;
        public String content;
        public String feedback;
        public String complaintNo;
        public String applyTime;
        public String statusName;
        public List<ImgInfo> imageVOList;
    }

    public static class ImgInfo {
        public ImgInfo() {
        }

        /**
         * Copies the one address into both cutUrl and url, so either field reads the same; the
         * no-argument constructor leaves both null.
         */
        public ImgInfo(String cutUrl) {
            this.cutUrl = cutUrl;
            this.url = cutUrl;
        }

        public String cutUrl;
        public String url;

        @Override
        @NonNull
        public String toString() {
            return "ImgInfo{" +
                    "cutUrl='" + cutUrl + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
