/*
 * Holds a CMS page payload as a list of floors, where each floor holds its CmsElement list and a
 * numeric type that getCmsType maps to a CMSType value. CmsModelData and CmsFloor are non-static
 * inner classes, so each of their instances belongs to an enclosing CmsModel.
 */
package com.brabevel.mall.bean.cms;

import com.brabevel.mall.bean.BaseModel;
import com.brabevel.mall.bean.home.CMSType;

import java.util.List;

public class CmsModel extends BaseModel {

    private CmsModelData data;

    public void setData(CmsModelData data) {
        this.data = data;
    }

    public CmsModelData getData() {
        return data;
    }

    public class CmsModelData {
        private List<CmsFloor> floorList;

        public void setFloorList(List<CmsFloor> floorList) {
            this.floorList = floorList;
        }

        public List<CmsFloor> getFloorList() {
            return floorList;
        }
    }

    public class CmsFloor {

        private List<CmsElement> elementAll;

        public int versionCode;
        public int sign;
        public int versionNum;
        public int sort;
        public int belongModel;
        /**
         * Converts the stored type on every call instead of caching it. Type must be set first,
         * because passing a null Integer into the int parameter throws NullPointerException.
         */
        public CMSType getCmsType(){

            return createCMSTypeByID(type);
        }
        private Integer type;
        private int isSpace;

        /**
         * Scans CMSType.values() in order and returns the first constant whose getType equals
         * typeId, or null when no constant matches.
         */
        private CMSType createCMSTypeByID(int typeId) {
            CMSType[] cmsTypes = CMSType.values();
            //遍历该枚举类的所有成员值
            for (int i = 0, length = cmsTypes.length; i < length; i++) {
                CMSType cmsType = cmsTypes[i];
                if (cmsType.getType() == typeId) {
                    return cmsType;
                }
            }
            return null;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setElementAll(List<CmsElement> elementAll) {
            this.elementAll = elementAll;
        }

        public List<CmsElement> getElementAll() {
            return elementAll;
        }



        public Integer getType() {
            return type;
        }

        public int getIsSpace() {
            return isSpace;
        }

        public void setIsSpace(int isSpace) {
            this.isSpace = isSpace;
        }
    }



}
