/*
 * Nested model of a vender response. The outer model holds one Venders object, which holds a list
 * of Ves entries; each Ves pairs a setting id with one Vender that carries an id, a logo and a
 * name. The nested types are inner (non-static) classes, so each of their instances belongs to an
 * enclosing VenderInfos instance.
 */
package com.brabevel.mall.bean.xnmessage;

import com.brabevel.mall.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class VenderInfos extends BaseModel {

    private Venders data;

    public void setData(Venders venders) {
        data = venders;
    }

    public Venders getData() {
        return data;
    }

    public class Venders {
        /**
         * Starts as an empty list, so a Venders whose list is never set returns an empty list, not
         * null. The setter can still replace it with null.
         */
        private List<Ves> venderInfos = new ArrayList<>();

        public List<Ves> getVenderInfos() {
            return venderInfos;
        }

        public void setVenderInfos(List<Ves> venderInfos) {
            this.venderInfos = venderInfos;
        }
    }

    public class Ves {
        private String settingId;
        private Vender venderInfo;

        public String getSettingId() {
            return settingId;
        }

        public Vender getVenderInfo() {
            return venderInfo;
        }

        public void setSettingId(String settingId) {
            this.settingId = settingId;
        }

        public void setVenderInfo(Vender venderInfo) {
            this.venderInfo = venderInfo;
        }
    }

    public class Vender {
        private String venderId;
        private String venderLogo;
        private String venderName;

        public void setVenderId(String venderId) {
            this.venderId = venderId;
        }

        public void setVenderLogo(String venderLogo) {
            this.venderLogo = venderLogo;
        }

        public void setVenderName(String venderName) {
            this.venderName = venderName;
        }

        public String getVenderId() {
            return venderId;
        }

        public String getVenderLogo() {
            return venderLogo;
        }

        public String getVenderName() {
            return venderName;
        }
    }
}
