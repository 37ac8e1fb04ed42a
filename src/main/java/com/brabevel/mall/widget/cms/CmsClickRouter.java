/*
 * Turns a click on a CMS element into navigation. Two group markers in the trigger value open
 * GroupListActivity directly. Every other non-null element goes to LinkRouter.routeCmsElement
 * along with a tracking event name. getEventName builds that name from the element's CMS type, and
 * for two types also from its product id or title. Both methods are static and keep no state
 * between calls.
 */
package com.brabevel.mall.widget.cms;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jk360.android.core.router.Router;
import com.brabevel.doctor.ui.activity.GroupListActivity;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.LinkRouter;

public class CmsClickRouter {

    /**
     * A null element does nothing. The two group checks cast context to Activity, so context must
     * be an Activity whenever the trigger value contains either marker.
     */
    public static void route(Context context, CmsElement element, int index, String trigger, String blockId, String blockIndex) {
        if (element != null) {
            if (!TextUtils.isEmpty(element.getTriggerValue())) {
                // This check runs before the "zl-group" check, so a value containing both markers
                // opens the list with id "1". Either match returns without reaching LinkRouter.
                if (element.getTriggerValue().contains("hcv-group")) {
                    Router.newIntent((Activity) context).putString("id", "1").to(GroupListActivity.class).launch();
                    return;
                }

                if (element.getTriggerValue().contains("zl-group")) {
                    Router.newIntent((Activity) context).putString("id", "2").to(GroupListActivity.class).launch();
                    return;
                }
            }

            // Uses the trigger content when the trigger value is empty. Index, trigger and block
            // fields pass through unchanged to LinkRouter.
            LinkRouter.routeCmsElement(context, index, StringUtils.isEmpty(element.getTriggerValue()) ? element.getTriggerContent() : element.getTriggerValue(), element.getTitle(),
                    getEventName(context, element, trigger), trigger, element.getFid(), blockId, blockIndex
                    ,element);
        }
    }

    // Maps the element's CMS type to its tracking event name
    private static String getEventName(Context context, CmsElement element, String trigger) {
        // Any type not listed in the switch keeps this default. getCmsType() must not return null,
        // because a switch on a null enum throws NullPointerException.
        String  eventName = "event_shophometemplate";
        if (element != null) {
            switch (element.getCmsType()) {
                case CARROUSEL:
                    eventName = "event_shophomecoupon";
                    break;
                case PANIC_BUYING:
                    eventName = "event_shophomepromotiontimelimit";
                    break;
                case AVERAGE_AT_SIX:
                    eventName = "event_shophomebrand";
                    break;
                case ONE_IMAGE:
                    eventName = "event_shophomehotzone";
                    break;
                case RECYCLER_VIEW_PRODUCT_NONE:
                    eventName = "event_shophomehotzonproduct";
                    break;
                case RECYCLER_VIEW_PRODUCT_SALESCOUNT:
                    eventName = "event_shophomecashbackproduct";
                    break;
                case FRAGMENT_RECYCLER_VIEW_PRODUCT_SALESCOUNT:
                    // For this floor type, an element with a product id gets the product event and
                    // one without gets the plain tag event.
                    if (StringUtils.isNotEmpty(element.getProductId())) {
                        eventName = "event_shophometemplatetagproduct";
                    } else {
                        eventName = "event_shophometemplatetag";
                    }
                    break;
                case HCV_TITLE:
                    String title = element.getTitle();
                    // An exact match on one of four fixed titles picks a "more" event. Any other
                    // title, null included, falls back to the information event.
                    if ("成功案例".equals(title)) {
                        eventName = "event_bg_cgal_more";
                    } else if ("丙肝套餐".equals(title)) {
                        eventName = "event_bg_bgtc_more";
                    } else if ("名医直播".equals(title)) {
                        eventName = "event_bg_myzb_more";
                    } else if ("丙肝问答".equals(title)) {
                        eventName = "event_bg_bgwd_more";
                    } else {
                        eventName = "event_bg_information";
                    }
                    break;
                case HCV_BGWD:
                    eventName = "event_bg_bgwd";
                    break;
                case HCV_CGAL:
                    eventName = "event_bg_cgal";
                    break;
                case HCV_MYZB:
                // HCV_MYZB and HCV_FOUR share one event name.
                case HCV_FOUR:
                    eventName = "event_bg_myzb";
                    break;
                case HCV_GJHZYY:
                    eventName = "event_bg_gjyy";
                    break;
                case HCV_GJHZZJ:
                    eventName = "event_bg_gjzj";
                    break;
                case HCV_AXJL:
                    eventName = "event_bg_axjl";
                    break;
                case HCV_THREE:
                    eventName="event_bg_bgtc";
                    break;
                case HCV_NEWS:
                    eventName = "event_bg_information";
                    break;
                case HCV_BANNER:
                    eventName = "event_bg_bigImage_cms";
                    break;
            }
        } else {
            // Only a null element reaches this line. route never passes one, since it checks for
            // null first.
            eventName = "0";
        }
        return eventName;
    }
}
