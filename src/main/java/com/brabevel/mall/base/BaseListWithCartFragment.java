/*
 * Adds a cart badge, a scroll-to-top button and add-to-cart requests with a fly-to-cart animation
 * to the paged list. onResume and every successful add request the cart count. onRequestSucceeded
 * handles replies whose url matches one of the three cart endpoints and passes all other replies
 * to the list handling. addToCart stores the image url and target view in fields that
 * playFlyToCartAnimation reads when the add reply arrives. A prescription add by a logged-out user
 * is parked in pendingItem until login returns RESULT_OK.
 */
package com.brabevel.mall.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshListView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.cart.ShoppingCartCountModel;
import com.brabevel.mall.util.PageTracker;

import java.util.Map;

public abstract class BaseListWithCartFragment<T> extends BaseListFragment<T> {

    private TextView cartCountView;
    private View cartIcon;
    private ImageView flyImage;
    private ImageView cartTargetView;

    private PullToRefreshListView listView;
    private ImageView scrollTopButton;

    /**
     * Set by addToCart and read later by playFlyToCartAnimation together with cartTargetView; a
     * second addToCart before the first reply arrives overwrites both.
     */
    private String itemImageUrl;

    /**
     * onRequestSucceeded routes each response by comparing its url with these strings.
     */
    private String addCartApi = ApiHelper.getMethodUrl("shoppingcart.shoppingCartAdd");
    private String prescriptionCartApi =
            ApiHelper.getMethodUrl("prescriptioncart.prescriptionCartAdd");
    private String cartCountApi = ApiHelper.getMethodUrl("shoppingcart.shoppingCartCount");

    /**
     * Holds the prescription item while the login screen is open, so onActivityResult can resend
     * it.
     */
    private LocalShoppingCartItem pendingItem;

    private static final int REQUEST_CODE_LOGIN = 9820;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cartCountView = (TextView) view.findViewById(R.id.cart_num);
        cartIcon = view.findViewById(R.id.cart_icon);
        flyImage = (ImageView) view.findViewById(R.id.anim_iv);
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.openCart(getContext());
            }
        });

        listView = (PullToRefreshListView) view.findViewById(R.id.gz_pull_to_listview);
        scrollTopButton = (ImageView) view.findViewById(R.id.gotop);
        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        listView.getRefreshableView().smoothScrollToPosition(0);
                        scrollTopButton.setVisibility(View.GONE);
                    }
                }, 200);
            }
        });
        // The button's click scrolls to row 0 after a 200 ms delay and hides it; this listener
        // shows it again once the list is scrolled far enough.
        listView.getRefreshableView().setOnScrollListener(new AbsListView
                .OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int row, int cellum) {
                // firstVisibleItem 6 shows the button and 5 hides it; visibility is only changed
                // when it differs from the current state.
                if (firstVisibleItem > 5) {
                    if (scrollTopButton.getVisibility() == View.GONE) {
                        scrollTopButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (scrollTopButton.getVisibility() == View.VISIBLE) {
                        scrollTopButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the fragment returns to the foreground, for example after
        // leaving the cart screen.
        requestCartCount();
    }

    private void requestCartCount() {
        Map<String, String> params = ApiHelper.getParams("shoppingcart.shoppingCartCount");
        params.put("cartId", ScreenUtils.getCartId(getActivity()));
        sendRequest(1, cartCountApi, params);
    }

    @Override
    protected void onRequestSucceeded(String data, String url) {
        // Replies are told apart only by url, so replies from these three endpoints never reach
        // the base list handling.
        if (url.equals(cartCountApi)) {
            ShoppingCartCountModel countModel = ApiHelper.parseJson(data, ShoppingCartCountModel
                    .class);
            if (countModel != null) {
                int cartCount = countModel.getShoppingCartCount();
                int cartCountRx = countModel.getShoppingCartCountRX();
                // The badge shows regular and prescription counts combined: 60 + 45 = 105 shows
                // 99+, and a total of 0 hides the badge.
                int allCart = cartCount + cartCountRx;
                if (allCart > 0) {
                    String countStr = allCart > 99 ? "99+" : String.valueOf(allCart);
                    cartCountView.setText(countStr);
                    cartCountView.setVisibility(View.VISIBLE);
                } else {
                    cartCountView.setVisibility(View.GONE);
                }

            }
        } else if (url.equals(addCartApi)) {
            ((BaseActivity) getActivity()).dismissProgressDialog();

            DefaultResult defaultResult = ApiHelper.parseJson(data, DefaultResult.class);
            // A result of 1 re-requests the count and flies the item image to the cart; any other
            // result, or data that does not parse, shows a failure toast.
            if (defaultResult != null && defaultResult.getResult() == 1) {
                requestCartCount();
                playFlyToCartAnimation();

            } else {
                showToast("加入购物车失败，请稍候重试");
            }

        } else if (url.equals(prescriptionCartApi)) {
            ((BaseActivity) getActivity()).dismissProgressDialog();

            DefaultResult defaultResult = ApiHelper.parseJson(data, DefaultResult.class);
            // Unlike the plain cart path, a 422 or 423 result clears user info and opens login;
            // this is not started for a result, so the item is not resent afterward.
            if (null != defaultResult&&(defaultResult.getResult() == 422 || defaultResult
                    .getResult() == 423)) {
                JKApplication app = JKApplication.getInstance();
                app.clearUserInfo();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else if (defaultResult != null && defaultResult.getResult() == 1) {
                requestCartCount();
                playFlyToCartAnimation();
            } else {
                showToast("加入预定清单失败，请稍候重试");
            }

        } else {
            super.onRequestSucceeded(data, url);
        }

    }

    /**
     * Always adds one unit with item type 1; limit and venderId are passed through on the item.
     */
    public void addToCart(boolean prescription, int id, int limit, String venderId, String
            imageUrl, ImageView
            targetView) {
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemNum(1);
        item.setItemId(id);
        item.setLimitCount(limit);
        item.setVenderId(venderId);
        item.setItemType(1);

        itemImageUrl = imageUrl;
        cartTargetView = targetView;

        if (prescription) {
            addPrescriptionCart(item);
        } else {
            addShoppingCart(item);
        }
    }

    private void addShoppingCart(LocalShoppingCartItem cartItem) {
        ((BaseActivity) getActivity()).showProgressDialog("请稍候...");
        Map<String, String> params = ApiHelper.getParams("shoppingcart.shoppingCartAdd");
        params.put("method", "shoppingcart.shoppingCartAdd");
        params.put("cartId", ScreenUtils.getCartId(getContext()));
        params.put("shoppingCartItem", ApiHelper.toJson(cartItem));
        sendRequest(0, addCartApi, params);
        PageTracker.trackEvent(getContext(), "event_shopaddprescriptioncart");
    }

    private void addPrescriptionCart(LocalShoppingCartItem cartItem) {
        // A logged-out user is sent to LoginActivity for a result, and the item waits in
        // pendingItem.
        if (!AppUtil.isLogin()) {
            pendingItem = cartItem;
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        } else {
            ((BaseActivity) getActivity()).showProgressDialog("请稍候...");
            Map<String, String> params = ApiHelper.getParams("prescriptioncart" +
                    ".prescriptionCartAdd");
            params.put("method", "prescriptioncart.prescriptionCartAdd");
            params.put("cartId", ScreenUtils.getCartId(getContext()));
            params.put("prescriptionInfo", ApiHelper.toJson(cartItem));
            params.put("channelName", AppUtil.getMetaData(getContext(), "DC_CHANNEL"));
            sendRequest(0, prescriptionCartApi, params);
            PageTracker.trackEvent(getContext(), "event_shopaddprescriptioncart");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login with this request code retries the parked item; any other
        // result, including a cancelled login, goes to the superclass and the item is not sent.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            addPrescriptionCart(pendingItem);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uses itemImageUrl and cartTargetView from the last addToCart, so a call to that must come
     * first. Over 500 ms the image shrinks to 20% around its centre and fades to half alpha while
     * moving from the target view to the cart icon.
     */
    public void playFlyToCartAnimation() {
        ImageLoader2.loadImageWithCallbacks(getContext(), itemImageUrl, flyImage, com.brabevel.sdk.R.mipmap
                .icon_bg_loading, com.brabevel.sdk.R.mipmap.icon_bg_loading);
        flyImage.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        int[] location = new int[2];
        cartIcon.getLocationInWindow(location);
        int toX = location[0];
        int toY = location[1];
        int w1 = cartIcon.getWidth();
        int h1 = cartIcon.getHeight();

        cartTargetView.getLocationInWindow(location);
        int fromX = location[0];
        int fromY = location[1];
        int w2 = cartTargetView.getWidth();
        // The fly image becomes a square sized by the larger of the target's height and width: a
        // target 100 wide and 140 high gives 140.
        int h2 = Math.max(cartTargetView.getHeight(), w2);

        ViewGroup.LayoutParams layoutParams = flyImage.getLayoutParams();
        layoutParams.width = h2;
        layoutParams.height = h2;
        flyImage.setLayoutParams(layoutParams);

        // location is reused and now holds the list's window position; both points are converted
        // to list-relative coordinates.
        listView.getLocationInWindow(location);

        // positions relative to the list, target centred on the cart icon
        fromX = fromX - location[0];
        fromY = fromY - location[1];
        // With h2 140 and an icon 60 wide, toX moves (140 - 60) / 2 = 40 pixels left so the
        // square's centre lines up with the icon.
        toX = toX - location[0] - Math.abs((h2 - w1) / 2);
        toY = toY - location[1] - Math.abs((h2 - h1) / 2);

        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(500);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the image when the run ends; without this it would reappear at its layout
                // position.
                flyImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        flyImage.startAnimation(animationSet);

    }
}
