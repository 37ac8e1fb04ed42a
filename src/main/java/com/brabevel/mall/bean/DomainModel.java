/*
 * A response model whose data holds app-wide configuration. It carries a Domain of service
 * addresses, the home menu layout as MenuConfig entries, a keyword list, share info and the int
 * flag isPrescription. DomainData is a non-static inner class, so each instance belongs to an
 * enclosing DomainModel.
 */
package com.brabevel.mall.bean;

import java.util.List;

public class DomainModel extends BaseModel {

    public void setData(DomainData data) {
        this.data = data;
    }

    /**
     * Stays null until setData is called; getData never creates one.
     */
    private DomainData data;
    public DomainData getData() {
        return data;
    }

    /**
     * Being non-static, this class needs an enclosing DomainModel to be created, for example
     * model.new DomainData().
     */
    public class DomainData {
        public void setConfigureUrl(Domain configureUrl) {
            this.configureUrl = configureUrl;
        }

        /*Domain Urls*/
        private Domain configureUrl;

        public Domain getConfigureUrl() {
            return configureUrl;
        }

        /*Home layout config*/
        private List<MenuConfig> homeMenuConfigList;

        public List<MenuConfig> getHomeMenuConfigList() {
            return homeMenuConfigList;
        }

        public void setHomeMenuConfigList(List<MenuConfig> homeMenuConfigList) {
            this.homeMenuConfigList = homeMenuConfigList;
        }

        /**
         * 问一问的关键字
         */
        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }

        /**
         * 分享信息封装类
         */
        private AppShareInfo appShareInfo;

        public AppShareInfo getAppShareInfo() {
            return appShareInfo;
        }

        public void setAppShareInfo(AppShareInfo appShareInfo) {
            this.appShareInfo = appShareInfo;
        }

        /**
         * 判断是否显示问医生
         * 0不显示
         * 1显示
         * 其他不显示
         */
        private int isPrescription;

        public int getIsPrescription() {
            return isPrescription;
        }

        public void setIsPrescription(int isPrescription) {
            this.isPrescription = isPrescription;
        }
    }
}
