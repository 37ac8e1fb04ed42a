/*
 * Reports product page visits to the Ntalker SDK as trail actions. Each public method fills a
 * TrailActionBody with the item title, an item page URL built from UrlConfig.twoDomainUrl and the
 * item id, the seller id and the previous page URL from CollectParams.lastPageUrl. It then hands
 * the body to Ntalker.getInstance().startAction. The two parameter-bearing methods chain MyUtil's
 * required, optional and self-defined builders to produce ntalkerparam, while
 * trackItemWithoutParams sends an empty one. TrailItem carries the values for one item.
 */
package com.brabevel.mall;

import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.utils.MyUtil;

import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.utils.datacollect.CollectParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NtalkerTracker {

    /**
     * 跟踪页面信息上报数据
     */
    public static void trackItem(TrailItem item){
        // Any exception from building the body or calling the SDK is caught and dropped, so a
        // tracking failure does not reach the calling screen.
        try{
            TrailActionBody body = new TrailActionBody();
            body.ttl = item.getTtl();
            // The page URL depends only on the item id, so two items with the same id map to the
            // same URL whatever their seller.
            body.url = "http://www" +  UrlConfig.twoDomainUrl+"/item/" + item.getItemId() + ".html";
            body.sellerid = item.getSellerId();
            // A null last page URL is sent as an empty referrer rather than as null.
            body.ref = CollectParams.lastPageUrl == null ? "" : CollectParams.lastPageUrl;
            body.orderid = null;
            body.orderprice = null;
            body.isvip = 0;
            body.userlevel = 0;

            // body.url is passed into the required parameters, so it must be set before this call;
            // extraParam goes before priceParam here, the reverse of the TrailItem constructor
            // order.
            JSONObject requiredObject = MyUtil.getRequiredNtalkerParams(item.getSellerId(), item.getItemId(), item.getRef(), item.getUserParam(), body.url);
            JSONObject optionalObject = MyUtil.getOptionalNtalkerParams(requiredObject,item.getExtraParam(),item.getPriceParam(),null,null,null,null,null);
            JSONObject selfDefineObject = MyUtil.getSelfDefineNtalkerParams(optionalObject);

            body.ntalkerparam = MyUtil.getNtalkerParam(selfDefineObject);

            int code = Ntalker.getInstance().startAction(body);
            if(code == 0) {
            }

        } catch (Exception e) {
        }
    }

    /**
     * Sends one trail action for several items: title, URL and seller id come from the first item
     * only, while each item adds its own parameter object to a list that MyUtil.getNtalkerParam
     * turns into a single ntalkerparam value. A null or empty list returns before anything is
     * built.
     */
    public static void trackItems(List<TrailItem> items) {
        try {
            if (items == null || items.size() == 0) {
                return;
            }
            TrailActionBody body = new TrailActionBody();
            body.ttl = items.get(0).getTtl();
            body.url = "http://www" + UrlConfig.twoDomainUrl + "/item/" + items.get(0).getItemId() + ".html";
            body.sellerid = items.get(0).getSellerId();
            body.ref = CollectParams.lastPageUrl == null ? "" : CollectParams.lastPageUrl;
            body.orderid = null;
            body.orderprice = null;
            body.isvip = 0;
            body.userlevel = 0;

            List<JSONObject> list = new ArrayList<>();
            for (TrailItem item : items) {
                // Every item's required parameters receive the first item's page URL from
                // body.url, not a URL built from that item's own id.
                JSONObject requiredObject = MyUtil.getRequiredNtalkerParams(item.getSellerId(), item.getItemId(), item.getRef(), item.getUserParam(), body.url);
                JSONObject optionalObject = MyUtil.getOptionalNtalkerParams(requiredObject, item.getExtraParam(), item.getPriceParam(), null, null, null, null, null);
                JSONObject selfDefineObject = MyUtil.getSelfDefineNtalkerParams(optionalObject);
                list.add(selfDefineObject);
            }

            body.ntalkerparam = MyUtil.getNtalkerParam(list);

            int code = Ntalker.getInstance().startAction(body);
            if (code == 0) {
            }

        } catch (Exception e) {
        }
    }
    /**
     * 跟踪页面信息上报数据（不带参数）
     */
    public static void trackItemWithoutParams(TrailItem item){
        try{
            TrailActionBody body = new TrailActionBody();
            body.ttl = item.getTtl();
            body.url = "http://www" +  UrlConfig.twoDomainUrl+"/item/" + item.getItemId() + ".html";
            body.sellerid = item.getSellerId();
            body.ref = CollectParams.lastPageUrl == null ? "" : CollectParams.lastPageUrl;
            body.orderid = null;
            body.orderprice = null;
            body.isvip = 0;
            body.userlevel = 0;

            // No parameter objects are built; ntalkerparam is an empty string, and the other body
            // fields are filled as in trackItem.
            body.ntalkerparam = "";

            int code = Ntalker.getInstance().startAction(body);
            if(code == 0) {
            }

        } catch (Exception e) {
        }
    }

    /**
     * Plain holder for one item's tracking values; the constructor takes them in the order ttl,
     * sellerId, itemId, ref, userParam, priceParam, extraParam, and each can be changed later
     * through its setter.
     */
    public static class TrailItem {
        private String ttl;
        private String sellerId;
        private String itemId;
        private String ref;
        private String userParam;
        private String priceParam;
        private String extraParam;

        public TrailItem (String ttl ,String sellerId,String itemId,String ref,String userParam,String priceParam,String extraParam){
            this.ttl=ttl;
            this.sellerId=sellerId;
            this.itemId=itemId;
            this.ref=ref;
            this.userParam=userParam;
            this.priceParam=priceParam;
            this.extraParam=extraParam;
        }

        public String getTtl() {
            return ttl;
        }

        public void setTtl(String ttl) {
            this.ttl = ttl;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public String getUserParam() {
            return userParam;
        }

        public void setUserParam(String userParam) {
            this.userParam = userParam;
        }

        public String getPriceParam() {
            return priceParam;
        }

        public void setPriceParam(String priceParam) {
            this.priceParam = priceParam;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public void setExtraParam(String extraParam) {
            this.extraParam = extraParam;
        }
    }
}
