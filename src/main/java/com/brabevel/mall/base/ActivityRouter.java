/*
 * Builds and starts Android Intents for the app's screens; most methods target one fixed Activity
 * and attach a few extras under the key constants declared here. The four-argument openUrl is the
 * central router. Three special URLs open the catalogue or cart screens directly. Any other URL
 * first requires a login: a logged-out user is sent to LoginActivity carrying the url, data and
 * title. A logged-in user is sent to a native screen picked by equality against UrlConfig values
 * or the marker strings below, with WebViewActivity as the fallback. Every openOrder variant
 * serializes an OrderExtra to JSON and passes it through openUrl, which parses it back into
 * OrderActivity extras.
 */
package com.brabevel.mall.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.cobra.InterrogationActivity;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.ui.activity.UserInfoActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.AddressActivity;
import com.brabevel.mall.CartActivity;
import com.brabevel.mall.CategoryActivity;
import com.brabevel.mall.CouponActivity;
import com.brabevel.mall.LogisticsActivity;
import com.brabevel.mall.MyOrderActivity;
import com.brabevel.mall.OrderActivity;
import com.brabevel.mall.OrderDetailActivity;
import com.brabevel.mall.PaySuccessActivity;
import com.brabevel.mall.PrescriptionSuccessActivity;
import com.brabevel.mall.ProductActivity;
import com.brabevel.mall.PromotionActivity;
import com.brabevel.mall.ReviewActivity;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.order.OrderExtra;

import org.json.JSONObject;

/**
 * 页面路由
 */
public class ActivityRouter {
	public static final String EXTRA_PRODUCT_ID = "PRODUCT_ID";
	public static final String EXTRA_PRODUCT_FLAG = "PRODUCT_FLAG";
	/**
	 * Values written under EXTRA_ORDER_CURRENT_TYPE_FLAG by openUrl: VALUE_ONE when the order
	 * payload has no item, VALUE_TWO when an item travels in the "OBJ" bundle entry.
	 */
	public static final int VALUE_ONE = 1;
	public static final int VALUE_TWO = 2;

	/**
	 * In the shown code these two keys are filled only when openUrl redirects a logged-out user to
	 * LoginActivity.
	 */
	public static final String EXTRA_DATA_KEY = "EXTRA_DATA";
	public static final String EXTRA_TITLE_KEY = "EXTRA_TITLE";
	
	public static final String EXTRA_ACTIVITY_ID = "ACTIVITY_ID";
	public static final String EXTRA_ACTIVITY_DESC = "ACTIVITY_DESC";
	
	public static final String EXTRA_PAY_SUCCESS_ORDER = "PAY_SUCCESS_ORDER";
	
	public static final String EXTRA_ORDER_ID = "ORDER_ID";
	public static final String EXTRA_SPLIT_ORDER_ID = "SPLIT_ORDER_ID";
	public static final String EXTRA_ORDER_PD = "ORDER_PD";
	public static final String EXTRA_VENDER_ID = "VENDER_ID";
	/**
	 * Several keys and markers here are non-final public statics, so the sender and the receiving
	 * Activity must read the same field value for an extra to be found.
	 */
	public static String EXTRA_ORDER_TYPE = "ORDER_TYPE";

	/**
	 * The marker strings are matched with equals inside openUrl to choose a native screen, so each
	 * must differ from the others and from the UrlConfig URLs it is compared against.
	 */
	private static String fakeOrderUrl = "FAKE_ORDER_URL";
	public static String EXTRA_ORDER_NEED_MERGE = "ORDER_NEED_MERGE";
	public static String EXTRA_ORDER_CURRENT_TYPE_FLAG = "ORDER_CURRENT_TYPE_FLAG";
	public static String EXTRA_ORDER_VENDERIDS = "ORDER_VENDERIDS";

    private static String fakeInterrogationUrl = "FAKE_INTERROGATION";
	
	public static String EXTRA_COUPON_TYPE = "COUPON_TYPE";
	
	public static String fakeCouponUrlUnused = "FAKE_COUPON_URL_UNUSED";
	public static String fakeCouponUrlUsed = "FAKE_COUPON_URL_USED";
	public static String fakeCouponUrlOverdue = "FAKE_COUPON_URL_OVERDUE";
	public static String fakePrescriptionUrl = "FAKE_PRESCRIPTION_URL";
	
	public static String EXTRA_CART_TYPE = "CART_TYPE";

	public static String fakeUserInfoUrl = "FAKE_USER_INFO_URL";

	public static void openHome(Context context) {
		openMainTab(context, 0);
	}
	
	public static void openTab1(Context context) {
		openMainTab(context, 1);
	}
	
	public static void openTab4(Context context) {
		openMainTab(context, 4);
	}

	public static void openTab2(Context context) {
		openMainTab(context, 2);
	}

	/**
	 * NEW_TASK|CLEAR_TOP reuses an existing MainActivity and finishes the activities above it.
	 * startActivity only queues the launch, so selectTab runs before MainActivity is shown.
	 */
	private static void openMainTab(final Context context, final int tabIndex) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);

		MainActivity.selectTab(tabIndex);
	}

	/**
	 * The caller's string goes under "ViewDataIndentify" next to the int id; clearTop adds the
	 * same flag pair used by openMainTab.
	 */
	public static void openProduct(final Context context, final int id,
								   final boolean clearTop, String ViewDataIndentify) {
		Intent intent = new Intent(context, ProductActivity.class);
		intent.putExtra(EXTRA_PRODUCT_ID, id);
		intent.putExtra("ViewDataIndentify",ViewDataIndentify);
		if (clearTop) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(intent);
	}
	public static void openProduct(final Context context, final int id, String ViewDataIndentify) {
		Intent intent = new Intent(context, ProductActivity.class);
		intent.putExtra(EXTRA_PRODUCT_ID, id);
		intent.putExtra("ViewDataIndentify",ViewDataIndentify);
		context.startActivity(intent);
	}

	/**
	 * 打开商品页
	 */
	public static void openProduct(final Context context,String skuid, boolean flag ,String originalPrice){
		// This variant puts the skuid under "ViewDataIndentify" and sets no EXTRA_PRODUCT_ID, so
		// the product screen gets only that string and the boolean flag.
		Intent intent = new Intent(context, ProductActivity.class);
		intent.putExtra("ViewDataIndentify",skuid);
		intent.putExtra(EXTRA_PRODUCT_FLAG,flag);
		context.startActivity(intent);
	}

	public static void openSearchResult(final Context context, final String barCode) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		intent.putExtra("BAR_CODE", barCode);
		context.startActivity(intent);
	}

	/**
	 * openUrl maps its order-list URLs onto orderType values 0 to 4 through this method.
	 */
	public static void openMyOrders(final Context context, final int orderType) {
		Intent intent = new Intent(context, MyOrderActivity.class);
		intent.putExtra(EXTRA_ORDER_TYPE, orderType);
		context.startActivity(intent);
	}

	public static void openAddressList(final Context context) {
		// Routing through openUrl means the login check runs before AddressActivity opens.
		openUrl(context, UrlConfig.addressUrl);
	}
	
	public static void openCart(final Context context) {
		Intent intent = new Intent(context, CartActivity.class);
		context.startActivity(intent);
	}
	
	public static void openCategory(final Context context) {
		Intent intent = new Intent(context, CategoryActivity.class);
		context.startActivity(intent);
	}
	
	public static void openOrderDefault(final Context context) {
		// The openOrder overloads fill absent arguments with null and all delegate to the
		// four-argument form.
		openOrder(context, null, null, false);
	}

	public static void openOrder(final Context context, boolean hasGlobalProducts){
		openOrder(context, null, null, hasGlobalProducts);
	}
	
	public static void openOrder(final Context context, String venderIds, boolean hasGlobalProducts) {
		openOrder(context, null, venderIds, hasGlobalProducts);
	}
	
	public static void openOrder(final Context context,
			final LocalShoppingCartItem currentPurchasableItem, boolean hasGlobalProducts) {
		openOrder(context, currentPurchasableItem, null, hasGlobalProducts);
	}

	public static void openOrder(final Context context,
			final LocalShoppingCartItem currentPurchasableItem,
			String venderIds, boolean hasGlobalProducts) {
		// If ApiHelper.toJson fails it returns null. openUrl then skips parsing and opens
		// OrderActivity with only EXTRA_ORDER_NEED_MERGE set.
		OrderExtra extra = new OrderExtra(currentPurchasableItem,
				venderIds, hasGlobalProducts);
		
		openUrl(context, fakeOrderUrl, ApiHelper.toJson(extra), null);
	}

	public static void openBuyNow(final Context context,
			final LocalShoppingCartItem currentPurchasableItem, boolean hasGlobalProducts) {
		// openBuyNow, buyNow, reserveNow and openOrderForVender are aliases that forward their
		// arguments to openOrder unchanged.
		openOrder(context, currentPurchasableItem, hasGlobalProducts);
	}

	public static void buyNow(final Context context,
			final LocalShoppingCartItem currentPurchasableItem, boolean hasGlobalProducts) {
		openOrder(context, currentPurchasableItem, hasGlobalProducts);
	}

	public static void reserveNow(final Context context,
			final LocalShoppingCartItem currentPurchasableItem,
			String venderIds, boolean hasGlobalProducts) {
		openOrder(context, currentPurchasableItem, venderIds, hasGlobalProducts);
	}

	public static void openOrderForVender(final Context context,
			final LocalShoppingCartItem currentPurchasableItem,
			String venderIds, boolean hasGlobalProducts) {
		openOrder(context, currentPurchasableItem, venderIds, hasGlobalProducts);
	}

    public static void openInterrogation(final Context context, JSONObject doctor) {
        // String concatenation turns the JSONObject into its JSON text, or "null" for a null
        // doctor. openUrl forwards that text as the "doctor" extra.
        openUrl2(context, fakeInterrogationUrl, doctor+"");
    }

	public static void openUrl(final Context context, final String url) {
		openUrl(context, url, null, null);
	}
	
	public static void openUrl(final Context context, final String url, String title) {
		openUrl(context, url, null, title);
	}

	public static void openUrlWithTitle(final Context context, final String url, String title) {
		openUrl(context, url, null, title);
	}

	public static void openUrlWithData(final Context context, final String url,
			String dataJson, String title) {
		openUrl(context, url, dataJson, title);
	}

	public static void openUrl2(final Context context, final String url, String dataJson) {
		openUrl(context, url, dataJson, null);
	}

	public static void openUrl(final Context context, final String url,
                               String dataJson, String title) {
		// A null or whitespace-only url opens nothing.
		if (url == null || url.trim().length() == 0) {
			return;
		}
		// 处理特殊的url
		if (url.equals(UrlConfig.firstCatalogUrl)) {
			// These three branches come before the context check and the login check, so they open
			// for logged-out users too.
			openCategory(context);
		} else if (url.equals(UrlConfig.cartGoodsAltUrl)) {
			openCart(context);
		} else if (url.equals(fakePrescriptionUrl)) {
			openCartType(context);
		} else {
			if (context == null) {
				return;
			}
			// A logged-out user gets only LoginActivity. The url plus any data and title are
			// attached so the original request travels with it.
			if (!AppUtil.isLogin()) {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("url", url);
				if (dataJson != null) {
					intent.putExtra(EXTRA_DATA_KEY, dataJson);
				}
				
				if (title != null) {
					intent.putExtra(EXTRA_TITLE_KEY, title);
				}
				context.startActivity(intent);
			} else if(url.equals(fakeOrderUrl)){
                // 下单页，参数由 OrderExtra 解析
				Intent intent = new Intent(context, OrderActivity.class);
				// This route sets the merge flag to true every time, whatever the payload.
				intent.putExtra(EXTRA_ORDER_NEED_MERGE, true);
                if (dataJson != null) {
                    try {
						// parseJson returns null for blank or unparseable text. In that case only
						// the merge flag reaches OrderActivity.
						OrderExtra extra = ApiHelper.parseJson(dataJson, OrderExtra.class);
						if (extra != null) {
							LocalShoppingCartItem item = extra.getItem();
							// Example: openOrderDefault produces an OrderExtra with a null item,
							// giving flag 1. openBuyNow with an item gives flag 2 plus the item
							// under "OBJ", which requires LocalShoppingCartItem to be
							// Serializable.
							if (item == null) {
								intent.putExtra(EXTRA_ORDER_CURRENT_TYPE_FLAG,
										ActivityRouter.VALUE_ONE);
							} else {
								intent.putExtra(EXTRA_ORDER_CURRENT_TYPE_FLAG,
										ActivityRouter.VALUE_TWO);
								Bundle bundle = new Bundle();
								bundle.putSerializable("OBJ", item);
								intent.putExtras(bundle);
							}
							String venderIds = extra.getVenderIds();
							if (venderIds != null) {
								intent.putExtra(EXTRA_ORDER_VENDERIDS, venderIds);
							}
							// The boolean is added only when true, so the receiver sees the key as
							// absent rather than false.
							if (extra.isHasGlobalProducts()) {
								intent.putExtra("ViewDataIndentify", extra.isHasGlobalProducts());
							}
						}
                    } catch (Exception e) {
						// A failure part-way through is logged, and the order screen still opens
						// with the extras set before the exception.
						ThrowableExtension.printStackTrace(e);
                    }
                }
                context.startActivity(intent);
			} else if (url.equals(UrlConfig.addressUrl)) {
				// 地址管理
				Intent intent = new Intent(context, AddressActivity.class);
				context.startActivity(intent);
			} else if (url.equals(UrlConfig.ordersUrl)) {
				// Order-list URLs map to types: all orders 0, pending payment 1, status2 2,
				// status3 3, status4 4.
				openMyOrders(context, 0);
			} else if (url.equals(UrlConfig.ordersPendingPayUrl)) {
				openMyOrders(context, 1);
			} else if (url.equals(UrlConfig.ordersStatus3Url)) {
				openMyOrders(context, 3);
			} else if (url.equals(UrlConfig.ordersStatus2Url)) {
				openMyOrders(context, 2);
			} else if (url.equals(UrlConfig.ordersStatus4Url)) {
				openMyOrders(context, 4);
			} else if (url.equals(fakeCouponUrlUnused)) {
				// 未使用
				openCoupon(context, 0, false);
			} else if (url.equals(fakeCouponUrlUsed)) {
				// 已使用
				openCoupon(context, 1, false);
			} else if (url.equals(fakeCouponUrlOverdue)) {
				// 已过期
				openCoupon(context, 2, false);
			} else if (url.equals(fakeUserInfoUrl)) {
				// 用户资料
				openUserInfo(context);
			} else if (url.equals(fakeInterrogationUrl)){
				// 问诊
				Intent interrogationIntent = new Intent(context,InterrogationActivity.class);
				// dataJson is passed through as raw text and may be null.
				interrogationIntent.putExtra("doctor",dataJson);
				context.startActivity(interrogationIntent);
			} else {
				// A non-blank title selects the titled overload; otherwise the boolean overload is
				// called with false.
				if (title != null && title.trim().length() != 0) {
					context.startActivity(WebViewActivity.createIntentShowTitle(
							context, url, title));
				} else {
					context.startActivity(WebViewActivity.createIntentShowTitle(
							context, url, false));
				}
			}
		}
	}

	public static void openPromotion(Context context, int id, String description) {
		Intent intent = new Intent(context, PromotionActivity.class);
		intent.putExtra(EXTRA_ACTIVITY_ID, id);
		intent.putExtra(EXTRA_ACTIVITY_DESC, description);
		context.startActivity(intent);
	}

	public static void openPaySuccess(final Context context, final String dataJson) {
		Intent intent = new Intent(context, PaySuccessActivity.class);
		// openPaySuccess and openPrescriptionSuccess store their JSON under the same
		// EXTRA_PAY_SUCCESS_ORDER key.
		intent.putExtra(EXTRA_PAY_SUCCESS_ORDER, dataJson);
		context.startActivity(intent);
	}
	
	public static void openPrescriptionSuccess(final Context context, final String dataJson) {
		Intent intent = new Intent(context, PrescriptionSuccessActivity.class);
		intent.putExtra(EXTRA_PAY_SUCCESS_ORDER, dataJson);
		context.startActivity(intent);
	}

	public static void openOrderDetail(final Context context,
			final String orderId, final String splitOrderId, boolean hasGlobalProducts) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		// hasGlobalProducts travels under EXTRA_ORDER_PD, while openUrl sends the same kind of
		// value under "ViewDataIndentify".
		intent.putExtra(EXTRA_ORDER_PD, hasGlobalProducts);
		intent.putExtra(EXTRA_ORDER_ID, orderId);
		intent.putExtra(EXTRA_SPLIT_ORDER_ID, splitOrderId);
		context.startActivity(intent);
	}

	public static void openReview(final Context context, final String orderId, final String splitOrderId, final String venderId) {
		Intent intent = new Intent(context, ReviewActivity.class);
		intent.putExtra(EXTRA_ORDER_ID, orderId);
		intent.putExtra(EXTRA_SPLIT_ORDER_ID, splitOrderId);
		intent.putExtra(EXTRA_VENDER_ID, venderId);
		context.startActivity(intent);
	}

	/**
	 * couponType: 优惠券状态 0：未使用，1：已使用，2：已过期
	 */
	public static void openCoupon(Context context, int couponType, boolean isSingleTop) {
		// isSingleTop applies the NEW_TASK|CLEAR_TOP pair used elsewhere in this class.
		Intent intent = new Intent(context, CouponActivity.class);
		intent.putExtra(EXTRA_COUPON_TYPE, couponType);
		if (isSingleTop) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(intent);
	}
	
	private static void openCartType(Context context) {
		// The only route here is openUrl with fakePrescriptionUrl. The CART_TYPE value 1
		// distinguishes it from openCart, which sets no type.
		Intent intent = new Intent(context, CartActivity.class);
		intent.putExtra(EXTRA_CART_TYPE, 1);
		context.startActivity(intent);
	}

	public static void openLogistics(Context context, String orderId, String splitOrderId, boolean isSingleTop) {
		// The order and split order ids use the same keys as openOrderDetail and openReview.
		Intent intent = new Intent(context, LogisticsActivity.class);
		intent.putExtra(EXTRA_ORDER_ID, orderId);
		intent.putExtra(EXTRA_SPLIT_ORDER_ID, splitOrderId);
		if (isSingleTop) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(intent);
	}

	// 账号中心
    private static void openUserInfo(Context context) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
	}
}
