/*
 * Shows one list of vendor coupons, unused, used or expired (status 1, 2 or 3), fetched from the
 * coupon.userVenderCouponList API and drawn row by row in bindItem. onAttach turns the tab index
 * argument into a status and decides whether the first loadData call really loads. onResume and
 * load both go through loadData, which calls loadCoupons. parseResponse, overriding
 * BaseListFragment, turns the reply into rows, pushes tab counts to a hosting CouponActivity and
 * shows the footer message for used or expired lists. The status chosen in onAttach also picks the
 * row layout and decides whether the use button gets a click handler.
 */
package com.brabevel.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.bean.coupon.UserVenderCouponsBean;
import com.brabevel.mall.bean.coupon.UserVerderCouponData;
import com.brabevel.mall.bean.coupon.UserVerderCouponModel;
import com.brabevel.mall.bean.coupon.VenderCouponsBean;
import com.brabevel.mall.util.PageTracker;

import java.util.List;
import java.util.Map;

public class CouponVerderFragment extends BaseListFragment<VenderCouponsBean> {
    public static final int FIRST_TAB_INDEX = 0;
    public static final int SECOND_TAB_INDEX = 1;
    public static final int THIRD_TAB_INDEX = 2;

    /**
     * The index is stored under EXTRA_COUPON_TYPE and turned into a status in onAttach, so
     * newInstance(2) ends up with status 3.
     */
    public static CouponVerderFragment newInstance(int index) {
        CouponVerderFragment fragment = new CouponVerderFragment();
        Bundle args = new Bundle();
        args.putInt(ActivityRouter.EXTRA_COUPON_TYPE, index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds 1, 2 or 3 once onAttach has run; it is sent as the API status and also selects the
     * layout and footer text.
     */
    private int status = 1;

    /**
     * Maps the tab index to the API status: index 0 gives 1, index 1 gives 2 and index 2 gives 3.
     */
    private int[] statusValues = new int[]{1, 2, 3};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // With no arguments the index stays 0, which gives status 1. With a Bundle that lacks the
        // key, or holds an index outside 0..2 such as 5, the index becomes 1, which gives status
        // 2.
        int index = 0;
        if (args != null) {
            index = args.getInt(ActivityRouter.EXTRA_COUPON_TYPE, 1);
            if (index < 0 || index >= statusValues.length) {
                index = 1;
            }
        }
        status = statusValues[index];
        // Under CouponActivity only the tab whose index equals getSelectedStatusIndex() starts
        // initialized, so every other tab skips its first loadData call. Outside
        // CouponActivity every tab loads on its first call.
        FragmentActivity activity = getActivity();
        if (activity instanceof CouponActivity) {
            if (index == ((CouponActivity) activity).getSelectedStatusIndex()) {
                initialized = true;
            }
        } else {
            initialized = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept so onViewCreated can inflate the footer view with it.
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private LayoutInflater inflater;
    private TextView footerMessageView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only used (2) and expired (3) lists get a footer. It starts GONE and parseResponse shows
        // it once page 1 returns at least one coupon.
        if (status == 2 || status == 3) {
            footerMessageView = (TextView) inflater.inflate(R.layout.mall_coupon_message, getListView(), false);
            footerMessageView.setVisibility(View.GONE);
            if (status == 2) {
                footerMessageView.setText("以上是您近期已使用的优惠券");
            } else if (status == 3) {
                footerMessageView.setText("以上是您近期已过期的优惠券");
            }
            getListView().addFooterView(footerMessageView);
        }
    }

    /**
     * Set to true in onAttach for the tab shown first. For the other tabs the first loadData call
     * only sets it, so their fetch starts on the next call.
     */
    private boolean initialized = false;

    @Override
    public void onResume() {
        super.onResume();
        // Every resume of an initialized tab sends a new request.
        loadData();
    }

    /**
     * Same as loadData, so the first call may only set the flag without loading.
     */
    public void load() {
        loadData();
    }

    @Override
    protected boolean canPullFromEnd() {
        // Returning false turns off loading from the end of the list; one request asks for up to
        // 200 coupons instead.
        return false;
    }

    @Override
    public void loadData() {
        // The first call only marks the tab as ready unless it is the tab shown first
        if (!initialized) {
            initialized = true;
        } else {
            loadCoupons();
        }
    }

    private void loadCoupons() {
        String url = ApiHelper.getApiControlUrl();
        Map<String, String> params = ApiHelper.getParams("coupon.userVenderCouponList");
        params.put("method", "coupon.userVenderCouponList");
        params.put("status", String.valueOf(status));
        // The page number comes from the base class's currentPage, which reloadFromFirstPage
        // resets to 1.
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", "200");
        sendRequest(1, url, params);
    }

    /**
     * Unlike loadData, this skips the initialized check and always sends a request for page 1.
     */
    public void reloadFromFirstPage() {
        currentPage = 1;
        loadCoupons();
    }

    @Override
    public List<VenderCouponsBean> parseResponse(String html) {
        UserVerderCouponModel model = ApiHelper.parseJson(html, UserVerderCouponModel.class);
        // A missing model, data block or coupon block each end the parse with null before any tab
        // counts are updated.
        if (model == null) return null;
        UserVerderCouponData data = model.getData();
        if (data == null) return null;
        UserVenderCouponsBean verderCoupons = data.getUserVenderCoupons();
        if (verderCoupons == null) return null;
        FragmentActivity activity = getActivity();
        if (activity instanceof CouponActivity) {
            ((CouponActivity) activity).updateTabCounts(verderCoupons.getUnusedCount(), verderCoupons.getUsedCount(), verderCoupons.getOverDueCount(), 1, status);
        }
        List<VenderCouponsBean> coupons = verderCoupons.getVenderCoupons();
        // The footer is only updated on page 1. For example, an expired list that returns 3
        // coupons shows the "已过期" message, and one that returns 0 hides it.
        if (currentPage == 1 && (status == 2 || status == 3) && footerMessageView != null) {
            footerMessageView.setVisibility(coupons.size() > 0 ? View.VISIBLE : View.GONE);
        }
        return coupons;
    }

    @Override
    public int getItemLayoutId() {
        // Unused coupons use the normal layout; used and expired coupons share the grey one.
        return status == 1 ? R.layout.mall_coupon_normal : R.layout.mall_coupon_grey;
    }

    @Override
    public void bindItem(VenderCouponsBean info, View view) {
        TextView tvShopName = (TextView) view.findViewById(R.id.coupon_seller_name);
        tvShopName.setText(info.getVenderName());
        tvShopName.setVisibility(View.VISIBLE);
        ImageView seller_logo = (ImageView) view.findViewById(R.id.coupon_seller_logo);
        ImageLoader2.loadImageWithCallbacks(getActivity(), info.getImage(), seller_logo, R.mipmap.icon_bg_loading_shop, R.mipmap.icon_bg_loading_shop);
        // Double.parseDouble throws NumberFormatException when the price is not numeric; otherwise
        // CommonUtils.formatDecimalTrimmed formats the number for display.
        String price = CommonUtils.formatDecimalTrimmed(Double.parseDouble(info.getPrice()));
        ((TextView) view.findViewById(R.id.coupon_price)).setText(price);
        String limitPrice = info.getLimitPrice();
        ((TextView) view.findViewById(R.id.coupon_limit_price)).setText(limitPrice);
        ((TextView) view.findViewById(R.id.coupon_time)).setText(info.getTime());
        String userInfo = info.getLimitInfo();
        ((TextView) view.findViewById(R.id.coupon_use_info)).setText(userInfo);

        // The phone-only badge shows only when getIsOnlyMobile() is exactly 1.
        view.findViewById(R.id.ticket_phone_only).setVisibility(info.getIsOnlyMobile() == 1 ? View.VISIBLE : View.GONE);

        // Only unused coupons wire the use button. A tap logs event_couponuse and opens the vendor
        // URL in WebViewActivity.
        if (status == 1) {
            final String venderUrl = info.getVenderUrl();
            Button useBtn = (Button) view.findViewById(R.id.coupon_use_bt);
            useBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageTracker.trackEvent(getActivity(), "event_couponuse");
                    startActivity(WebViewActivity.createIntentShowTitle(getActivity(), venderUrl, false));
                }
            });
        }
    }
}
