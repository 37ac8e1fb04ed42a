package com.brabevel.mall.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 数据库表的定义
 */
public final class ProviderContract {
	
	/**
	 * The resolver routes each URI by this authority, so it must equal the authority the provider
	 * registers; every contentUri below depends on it.
	 */
	public static final String AUTHORITY = "com.new.jk360.provider";
	
	/**
	 * 关键字历史记录
	 */
	public static final class KeywordHistoryColumns implements BaseColumns {
		/**
		 * The path segment after the authority picks the table. KeywordHistoryManager uses this
		 * URI for all of its inserts, queries and deletes.
		 */
		public static final Uri contentUri = Uri.parse("content://"
				+ ProviderContract.AUTHORITY + "/keywordhistory");
		/**
		 * A second path on the same authority that shares this class's column names.
		 * KeywordHistoryManager does not use it.
		 */
		public static final Uri doctorContentUri = Uri.parse("content://"
				+ ProviderContract.AUTHORITY + "/doctor_keywordhistory");

		/**
		 * The column KeywordHistoryManager writes on save, matches on delete and reads back on
		 * query.
		 */
		public static final String keywordName = "keywordname";
		/**
		 * KeywordHistoryManager sorts on this column, newest first, when it reads recent keywords.
		 */
		public static final String createdDate = "created_date";
		public static final String modifiedDate = "modified_date";

		/**
		 * A ready-made sort-order argument, "modified_date DESC", for resolver queries; the same
		 * pattern repeats in the classes below.
		 */
		public static final String modifiedDateDesc = modifiedDate + " DESC";
	}
	
	/**
	 * 最近通知
	 */
	public static final class RecentNotificationColumns implements BaseColumns {
		/**
		 * Path for the notification table; rows are addressed by notificationId plus the inherited
		 * _ID.
		 */
		public static final Uri contentUri = Uri.parse("content://" + ProviderContract.AUTHORITY + "/recentlynotification");

        public static final String notificationId = "notificationid";
        public static final String userName = "username";
        public static final String title = "title";
        public static final String areaId = "areaid";
        public static final String priority = "priority";
        public static final String triggerType = "triggertype";
        public static final String triggerContent = "triggercontent";
        public static final String sendTime = "sendtime";
        public static final String startTime = "starttime";
        public static final String endTime = "endtime";
        public static final String status = "status";
        
        /**
         * A literal sort-order string rather than one built from the priority constant, so it has
         * to be kept in step with that column by hand.
         */
        public static final String priorityDesc = "PRIORITY DESC";
	}
	
	/**
	 * 摇一摇商品
	 */
	public static final class ShakeProductColumns implements BaseColumns {
		/**
		 * Path for the table of product and promotion id pairs.
		 */
		public static final Uri contentUri = Uri.parse("content://" + ProviderContract.AUTHORITY + "/shakeproduct");

        public static final String productId = "productid";
        public static final String promotionId = "promotionid";
        public static final String createdDate = "created_date";
        public static final String modifiedDate = "modified_date";
        
        public static final String modifiedDateDesc = modifiedDate + " DESC";
	}
	
	/**
	 * 本地订单
	 */
	public static final class LocalOrderColumns implements BaseColumns {
		/**
		 * Path for the local order table; its column constants follow below.
		 */
		public static final Uri contentUri = Uri.parse("content://" + ProviderContract.AUTHORITY + "/localorder");

        public static final String orderId = "orderid";
        public static final String orderCreateTime = "ordercreatetime";
        public static final String orderType = "ordertype";
        public static final String notifTimes = "notiftimes";
        public static final String createdDate = "created_date";
        public static final String modifiedDate = "modified_date";
        
        public static final String modifiedDateDesc = modifiedDate + " DESC";
	}

	/**
	 * 最近浏览的商品
	 */
	public static final class RecentlyBrowseColumns implements BaseColumns {
		/**
		 * Path for the recently-browsed table, which holds the widest set of columns in this
		 * contract.
		 */
		public static final Uri contentUri = Uri.parse("content://" + ProviderContract.AUTHORITY + "/recentlybrowse");
 
        public static final String productId = "productid";
        public static final String merchantId = "merchantid";
        public static final String cnName = "cnname";
        public static final String miniDefaultProductUrl = "minidefaultproducturl";
        public static final String marketPrice = "marketprice";
        public static final String price = "price";
        public static final String canBuy = "canbuy";
        public static final String score = "score";
        public static final String experienceCount = "experiencecount";
        public static final String shoppingCount = "shoppingcount";
        public static final String promotionId = "promotionid";
        public static final String promotionPrice = "promotionprice";
        public static final String provinceId = "provinceid";
        public static final String isGroupon = "isgroupon";
        public static final String isMall = "ismall";
        public static final String isPhoneExclusive = "isphoneexclusive";
        public static final String peopleNumber = "peoplenumber";
        public static final String grouponId = "grouponid";
		/**
		 * These two column strings use an underscore after "groupon", unlike the other groupon
		 * columns above.
		 */
		public static final String grouponCategoryId = "groupon_categoryid";
		public static final String grouponAreaId = "groupon_areaid";
        public static final String createdDate = "created_date";
        public static final String modifiedDate = "modified_date";

        public static final String modifiedDateDesc = modifiedDate + " DESC";
	}
	
	/**
	 * 本地购物车
	 */
	public static final class LocalCartColumns implements BaseColumns {
		/**
		 * Path for the local cart table. Several column names, such as productid and price, match
		 * those in RecentlyBrowseColumns.
		 */
		public static final Uri contentUri = Uri.parse("content://" + ProviderContract.AUTHORITY + "/localcart");

        public static final String productId = "productid";
        public static final String merchantId = "merchantid";
        public static final String cnName = "cnname";
        public static final String miniDefaultProductUrl = "minidefaultproducturl";
        public static final String buyQuantity = "buyquantity";
        public static final String price = "price";
        public static final String shoppingCount = "shoppingcount";
        public static final String promotionId = "promotionid";
        public static final String promotionPrice = "promotionprice";
        public static final String hasGift = "hasgift";
        public static final String hasCashPromotion = "hascashpromotion";
        public static final String hasRedemption = "hasredemption";
        public static final String createdDate = "created_date";
        public static final String modifiedDate = "modified_date";

        public static final String modifiedDateDesc = modifiedDate + " DESC";
	}
	
	/**
	 * 接口调用统计
	 */
	public static final class InterfaceLogColumns implements BaseColumns {
		/**
		 * Path for the interface-call statistics table.
		 */
		public static final Uri contentUri = Uri.parse("content://" + ProviderContract.AUTHORITY + "/interfacelog");
        public static final String methodName = "methodname";
        /**
         * The Java name differs from the column it holds: callCount maps to the column string
         * "count".
         */
        public static final String callCount = "count";
        public static final String provinceId = "provinceid";
        public static final String avgLag = "avglag";
        public static final String minLag = "minlag";
        public static final String maxLag = "maxlag";
        public static final String timeoutCount = "timeoutcount";
        public static final String netType = "nettype";
        public static final String createdDate = "created_date";
        public static final String modifiedDate = "modified_date";
        
        public static final String modifiedDateDesc = modifiedDate + " DESC";
	}
}
