/*
 * Shows the user's shopping cart or prescription reservation list, with tabs to switch between
 * them, and lets the user select, re-count, delete and check out items. Every server call goes
 * through sendRequest. onRequestSucceeded routes each reply by comparing its URL with the API
 * fields and by the current cartType, and query, choose, delete and ordinary update replies all
 * end in renderCart, which rebuilds every shop and item view. The checkbox listeners share the
 * suppressListener flag to stop cascades. Quantity edits are debounced on a worker thread before
 * an update request is sent, and edit mode turns the submit button into a batch delete.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.SwipeView;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshScrollView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.JsonWrapper;
import com.brabevel.mall.bean.cart.CartData;
import com.brabevel.mall.bean.cart.CartModel;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.cart.ShoppingCartCountModel;
import com.brabevel.mall.bean.cart.ShoppingCartInfo;
import com.brabevel.mall.bean.cart.ShoppingCartItem;
import com.brabevel.mall.bean.cart.ShoppingCartPackage;
import com.brabevel.mall.bean.cart.ShoppingCartPromotion;
import com.brabevel.mall.bean.cart.UserGetVerderCouponData;
import com.brabevel.mall.bean.cart.UserGetVerderCouponModel;
import com.brabevel.mall.bean.cart.VenderCouponData;
import com.brabevel.mall.bean.cart.VenderCouponInfo;
import com.brabevel.mall.bean.cart.VenderCouponModel;
import com.brabevel.mall.bean.cartotherseller.CartOtherSellerData;
import com.brabevel.mall.bean.cartotherseller.CartOtherSellerModel;
import com.brabevel.mall.bean.home.GuessLike;
import com.brabevel.mall.bean.home.GuessLikeItem;
import com.brabevel.mall.bean.prescription.PrescriptionData;
import com.brabevel.mall.bean.prescription.PrescriptionModel;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.SharedPrefs;
import com.brabevel.mall.widget.MallLabelScrollView;
import com.brabevel.mall.widget.PromotionTypeView;
import com.brabevel.sdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One fragment serves both lists; cartType picks the API family, texts and layout details. The
 * SwipeView listener callbacks at the end are empty, so swiping a row only reveals its delete
 * button.
 */
public class CartFragment extends BaseFragment implements SwipeView.SwipeListener {
	/**
	 * Preference key written after every non-empty render with whether any listed item arrived
	 * unselected (status other than 0).
	 */
	public static final String hasUnselectProductKey = "CART_HAS_UNSELECT_PRODUCT";
	/**
	 * Argument key for the starting list type; the mere presence of an arguments bundle also
	 * switches the fragment out of standalone mode.
	 */
	public static final String typeCartKey = "TYPE_CART_KEY";
	/**
	 * The two cartType values. TYPE_CART is also used directly as the login request code in
	 * onResume, so other request codes here must differ from 0 and 1.
	 */
	private static final int TYPE_CART = 0;
	private static final int TYPE_PRESCRIPTION = 1;
	/**
	 * A RESULT_OK reply with this code switches to the prescription list.
	 */
	private static final int REQUEST_CART_TAB = 9320;
	/**
	 * Started from a shop's free-shipping row; a RESULT_OK reply only shows a toast.
	 */
	private static final int REQUEST_FREE_SHIPPING = 9402;
	/**
	 * Login started from a stock-remind tap; on RESULT_OK the remind request is sent again for the
	 * saved remindItemId.
	 */
	private static final int REQUEST_STOCK_REMIND_LOGIN = 9821;
	// =============================View===============================//
	private Progressly progressView;
	private PullToRefreshScrollView scrollView;
	private View rootView, cartTab, prescriptionTab, noDataView, cartMaskView;
	private TextView submitButton, editButton, cartBadgeText,
			prescriptionBadgeText;
	private Button pickButton;
	private LinearLayout cartListLayout, submitOptionLayout, cartBadgeLayout,
			prescriptionBadgeLayout;
	private View unsellListLayout, moreLayout;
	private CheckBox selectAllCheckBox;
	/**
	 * 0 is normal mode (checkboxes drive choose requests, submit goes to checkout); 1 is edit mode
	 * (checkboxes only mark rows, submit deletes them).
	 */
	private int editMode = 0;

	// =======================Dialog============================//
	private ProgressDialog loadingDialog;
	/**
	 * Set from the other-seller reply; when true, entering edit mode also hides the "more" row.
	 */
	private boolean hasOtherSellers = false;
	private LayoutInflater layoutInflater;

	private PopupWindow voucherPopup;
	private View voucherPopupView;
	private ListView voucherListView;

	// =========================Data=============================//
	private int cartType = TYPE_CART;
	/**
	 * Comma-joined package vender ids of shops with at least one selected item, rebuilt on each
	 * render and passed to the prescription order screen.
	 */
	private String venderIds;
	private List<ShoppingCartItem> invalidItems;
	/**
	 * onRequestSucceeded tells replies apart only by these URL strings, so each API field must
	 * resolve to a distinct URL.
	 */
	private String cartQueryApi = ApiHelper
			.getMethodUrl("shoppingcart.shoppingCartQuery");
	private String otherSellerApi = ApiHelper
			.getMethodUrl("shoppingcart.shoppingCartOtherSeller");
	private String cartMergeCountApi = ApiHelper
			.getMethodUrl("shoppingcart.shoppingCartMergeAndCount");
	private String cartUpdateApi = ApiHelper
			.getMethodUrl("shoppingcart.shoppingCartUpdate");
	private String cartChooseApi = ApiHelper
			.getMethodUrl("shoppingcart.shoppingCartChoose");
	private String cartDeleteApi = ApiHelper
			.getMethodUrl("shoppingcart.shoppingCartDelete");
	private String prescriptionQueryApi = ApiHelper
			.getMethodUrl("prescriptioncart.prescriptionCartQuery");
	private String prescriptionUpdateApi = ApiHelper
			.getMethodUrl("prescriptioncart.prescriptionCartUpdate");
	private String prescriptionCheckApi = ApiHelper
			.getMethodUrl("prescriptioncart.prescriptionCartCheck");
	private String venderCouponListApi = ApiHelper
			.getMethodUrl("coupon.venderCouponList");
	private String venderCouponPickApi = ApiHelper
			.getMethodUrl("coupon.venderCouponPick");
	private String prescriptionDeleteApi = ApiHelper
			.getMethodUrl("prescriptioncart.prescriptionCartDelete");
	private String cartCountApi = ApiHelper
			.getMethodUrl("shoppingcart.shoppingCartCount");
	private String stockRemindApi = ApiHelper
			.getMethodUrl("product.inStockRemindMe");

	/**
	 * Saved in onAttach; onCreateView inflates with it, so the fragment must be attached before
	 * its view is created, as the lifecycle guarantees.
	 */
	private Context context;
	private boolean maskShown = false;
	/**
	 * Holds both item checkboxes and shop checkboxes. Under the key R.layout.mall_cart_activity an
	 * item box is tagged with its Integer item id and a shop box with a List of item ids, and
	 * loops use that tag type to tell them apart.
	 */
	private List<CheckBox> itemCheckBoxes = new ArrayList<CheckBox>();
	/**
	 * Coupon tags of shops that have vender coupons. They are hidden on entering edit mode and
	 * shown again on leaving it.
	 */
	private List<TextView> voucherTags = new ArrayList<TextView>();
	/**
	 * Snapshot taken on entering edit mode: one entry per itemCheckBoxes element in the same
	 * order, then the select-all state as the last entry.
	 */
	private List<Boolean> savedCheckStates = new ArrayList<Boolean>();
	/**
	 * Raised around any programmatic setChecked so the listeners do not treat it as a user tap and
	 * do not send further choose requests.
	 */
	private boolean suppressListener = false;
	/**
	 * True when any checkbox was checked at the last render. It gates checkout and picks the
	 * submit colour when edit mode ends.
	 */
	private boolean anySelected = false;
	/**
	 * cartItems and quantityEdits are parallel lists: index i of each refers to the same displayed
	 * item. They are cleared together before each rebuild and filled together per item.
	 */
	private List<ShoppingCartItem> cartItems = new ArrayList<ShoppingCartItem>();
	private List<EditText> quantityEdits = new ArrayList<EditText>();
	/**
	 * Set by each collectQuantityChanges call; when true, the matching update reply opens the
	 * order screen instead of re-rendering.
	 */
	private boolean validateOnSubmit = false;
	/**
	 * Debounce state read by the worker thread in scheduleQuantityCommit and written on the UI
	 * thread: the quiet period wanted, the time of the last change, the running worker (null when
	 * none), and whether a quantity field is empty.
	 */
	private int delayMillis = 1000;
	private long lastChangeTime = 0L;
	private Thread refreshThread = null;
	private boolean quantityEmpty = false;
	/**
	 * Coupons of the shop whose coupon tag was tapped last; replaced by each coupon-list reply and
	 * read by CouponAdapter.
	 */
	private List<VenderCouponInfo> venderCoupons;
	private CouponAdapter couponAdapter;

	private boolean hasUnselectedProduct = false;
	private boolean standaloneMode = true;
	/**
	 * The coupon and its row button from the last "领取" (claim) tap, kept until the pick reply so
	 * that row can be marked claimed.
	 */
	private VenderCouponInfo pickedCoupon;
	private String pickedVenderId;
	/**
	 * Item id of the last remind tap, kept so the request can be repeated after a login round
	 * trip.
	 */
	private int remindItemId;
	/**
	 * Copied from the cart info on each render. When both are above 0, checkout goes to
	 * CartMultiActivity first.
	 */
	private int globalCount,othersCount;

	private int cartCount = 0;
	private int prescriptionCount = 0;

	/**
	 * True while a cart-count request is out, so renders that follow each other quickly do not
	 * stack count requests; it is cleared in the count reply branch.
	 */
	private boolean cartCountPending = false;

	// Guess like data
	private String guessLikeUrl = ApiHelper
			.getMethodUrl("guess.like");
	private LinearLayout guessContainer;
	private View guessTitleView;
	private TextView guessToggleButton;
	/**
	 * One-based page of recommendations to fetch next. It is reset to 1 with each cart reload and
	 * advanced only after a non-empty page arrives.
	 */
	private int guessPageIndex = 1;

	public int getGlobalCount() {
		return globalCount;
	}

	public int getOthersCount() {
		return othersCount;
	}

	public boolean isCartEnabled() {
		return true;
	}

	protected boolean isTitleHidden() {
		return false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			standaloneMode = false;
			cartType = args.getInt(typeCartKey, cartType);
		} else {
			standaloneMode = true;
		}
		initViews(view, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent and through the attached context. The passed
		// inflater is kept for the coupon popup and the coupon rows.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.mall_cart_activity, null);
		layoutInflater = inflater;
		return rootView;
	}

	/**
	 * Runs once per view creation. It wires the header, tabs, edit toggle, first-run mask, scroll
	 * view, coupon popup and recommendation toggle, and leaves only the progress view visible
	 * until the first render.
	 */
	private void initViews(final View root, ViewGroup container) {
		// header
		if (standaloneMode) {
			// INVISIBLE rather than GONE keeps the header's space in standalone mode; the embedded
			// branch removes the tab host entirely.
			root.findViewById(R.id.tab_host).setVisibility(View.INVISIBLE);
			root.findViewById(R.id.back_btn).setVisibility(View.INVISIBLE);
		} else {
			root.findViewById(R.id.tab_host).setVisibility(View.GONE);
			root.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
			root.findViewById(R.id.back_btn).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							getActivity().finish();
						}
					});
		}
		cartTab = root.findViewById(R.id.tab_cart);
		prescriptionTab = root.findViewById(R.id.tab_pd);
		// In prescription-only app mode the whole tab group is hidden, and no tab listeners are
		// attached, so the type cannot be switched from here.
		if (JKApplication.getInstance().isPrescription()) {
			((ViewGroup) root.findViewById(R.id.radio_group))
					.setVisibility(View.GONE);
		} else {
			cartTab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchCartType(TYPE_CART);
					root.findViewById(R.id.cart_login_hint);
					((TextView) root.findViewById(R.id.cart_login_hint))
							.setText("登录后，您会看到之前加入购物车的商品");
				}
			});
			prescriptionTab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchCartType(TYPE_PRESCRIPTION);
					((TextView) root.findViewById(R.id.cart_login_hint))
							.setText("登录后，您会看到之前加入预定清单的药品");
				}
			});
		}
		cartBadgeLayout = (LinearLayout) root
				.findViewById(R.id.tab_cart_num_p);
		cartBadgeText = (TextView) root.findViewById(R.id.tab_cart_num);
		prescriptionBadgeLayout = (LinearLayout) root
				.findViewById(R.id.tab_pd_num_p);
		prescriptionBadgeText = (TextView) root.findViewById(R.id.tab_pd_num);
		// updateTabs reads rootView, which onCreateView has already set because onViewCreated runs
		// after it.
		updateTabs();

		// submit options
		submitButton = (TextView) root.findViewById(R.id.cart_submit);
		moreLayout = root.findViewById(R.id.cart_more);

		editButton = (TextView) root.findViewById(com.netease.nim.R.id.right_btn);
		// Toggles edit mode. On entry it snapshots and clears all checkboxes, hides the price bar
		// and makes submit a grey "删除" (delete) button. On exit it restores the snapshot unless
		// quantities changed.
		editButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v.getWindowToken());
				if (editMode == 0) {
					editMode = 1;
					editButton.setText("完成");
					// Clearing the boxes with the flag raised keeps their listeners from sending a
					// choose request for each box.
					suppressListener = true;
					savedCheckStates.clear();
					for (CheckBox item : itemCheckBoxes) {
						savedCheckStates.add(item.isChecked());
						item.setChecked(false);
					}
					savedCheckStates.add(selectAllCheckBox.isChecked());
					selectAllCheckBox.setChecked(false);
					suppressListener = false;
					root.findViewById(R.id.cart_price_bar).setVisibility(
							View.INVISIBLE);
					submitButton.setText("删除");
					submitButton.setBackgroundColor(getResources().getColor(
							R.color.mall_color_grey));
					if (hasOtherSellers) {
						moreLayout.setVisibility(View.GONE);
					}
					for (TextView voucherTag : voucherTags) {
						voucherTag.setVisibility(View.GONE);
					}
				} else {
					for (TextView voucherTag : voucherTags) {
						voucherTag.setVisibility(View.VISIBLE);
					}
					// collectQuantityChanges returns true when it sent an update request. In that
					// case nothing is restored here, because the update reply re-renders the cart,
					// which itself resets editMode to 0 and rebuilds every checkbox.
					if (!collectQuantityChanges(false)) {
						editMode = 0;
						editButton.setText("编辑");
						suppressListener = true;
						// Bounded by both sizes, because a re-render between entering and leaving
						// edit mode can change how many boxes exist.
						for (int i = 0; i < itemCheckBoxes.size()
								&& i < savedCheckStates.size(); ++i) {
							itemCheckBoxes.get(i).setChecked(
									savedCheckStates.get(i));
						}
						if (savedCheckStates.size() > 0) {
							selectAllCheckBox.setChecked(savedCheckStates
									.get(savedCheckStates.size() - 1));
						}
						suppressListener = false;
						root.findViewById(R.id.cart_price_bar).setVisibility(
								View.VISIBLE);
						submitButton.setText("去结算");
						submitButton.setBackgroundColor(getResources()
								.getColor(
										anySelected ? R.color.mall_color_red
												: R.color.mall_color_grey));
					}
				}
			}
		});

		// lists
		cartListLayout = (LinearLayout) root.findViewById(R.id.cart_list);
		unsellListLayout = root.findViewById(R.id.unsell_list_ll);
		submitOptionLayout = (LinearLayout) root
				.findViewById(R.id.submit_option);
		progressView = (Progressly) root.findViewById(R.id.progressly);
		noDataView = root.findViewById(R.id.no_data);
		cartMaskView = root.findViewById(R.id.cart_mask);

		// show cart mask if needed
		Boolean isCartMaskShowed = (Boolean) SharedPrefs.getValue(getContext(),
				"CART_MASK_SHOWED", false);
		if (isCartMaskShowed == null || !isCartMaskShowed) {
			SharedPrefs.putValue(getContext(), "CART_MASK_SHOWED", true);
			if (cartType == TYPE_CART) {
				cartMaskView.setVisibility(View.VISIBLE);
				maskShown = true;
				cartMaskView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cartMaskView.setVisibility(View.GONE);
					}
				});
			}
		}
		cartListLayout.setVisibility(View.GONE);
		unsellListLayout.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		submitOptionLayout.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);

		scrollView = (PullToRefreshScrollView) root
				.findViewById(R.id.cart_scroll);
		// Any touch on the scroll area hides the keyboard. Returning false leaves the event to the
		// scroll view so scrolling still works.
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard(v.getWindowToken());
				return false;
			}
		});
		// Only pulling from the bottom is enabled, and it fetches the next recommendation page;
		// the pull-down callback is left empty.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.setPullToRefreshOverScrollEnabled(false);
		scrollView.setShowViewWhileRefreshing(true);
		scrollView.setScrollingWhileRefreshingEnabled(true);
		scrollView.setAllowDragBottom(false);
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<MallLabelScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<MallLabelScrollView> refreshView) {

					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<MallLabelScrollView> refreshView) {
						loadGuessLike();
					}
				});

		// dialogs
		voucherPopupView = layoutInflater.inflate(
				R.layout.cart_voucher_popup, null, false);
		voucherListView = (ListView) voucherPopupView
				.findViewById(R.id.voucher_lv);
		// The coupon popup is created once, fills the screen and is not focusable. Each
		// coupon-list reply only refreshes its list and shows it again.
		voucherPopup = new PopupWindow(voucherPopupView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		voucherPopup
				.setBackgroundDrawable(new ColorDrawable(
						android.graphics.Color.TRANSPARENT));
		voucherPopup.setOutsideTouchable(true);
		voucherPopup.setFocusable(false);
		voucherPopupView.findViewById(R.id.dismis_pop).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (voucherPopup.isShowing()) {
						}
						voucherPopup.dismiss();
					}
				});
		guessContainer = (LinearLayout) root.findViewById(R.id.guess_parent);
		guessTitleView = root.findViewById(R.id.guess_title);
		guessToggleButton = (TextView) guessTitleView
				.findViewById(R.id.guess_button);
		guessToggleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's current text ("隐藏" hide / "显示" show) is the state. Hiding the
				// recommendations also disables pulling, so no further pages load while they are
				// hidden.
				if ("隐藏".equals(guessToggleButton.getText())) {
					guessToggleButton.setText("显示");
					guessContainer.setVisibility(View.GONE);
					scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
				} else {
					guessToggleButton.setText("隐藏");
					guessContainer.setVisibility(View.VISIBLE);
					scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged-out users get an overlay whose login button uses cartType as the request code;
		// onActivityResult checks that code. The data is reloaded on every resume, so returning
		// from login, checkout or a product page refreshes the list.
		if (!AppUtil.isLogin()) {
			rootView.findViewById(R.id.cart_login).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.userland_button_land).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The request code is the cartType at the time of the tap.
					startActivityForResult(new Intent(context,LoginActivity.class),cartType);
				}
			});
		} else {
			rootView.findViewById(R.id.cart_login).setVisibility(View.GONE);
		}
		loadCartData();
	}

	// =====================================================================//
	// Start of actions
	// =====================================================================//
	private void switchCartType(int cartType) {
		// Any tab tap dismisses the first-run mask. A tap on the tab already shown does nothing
		// else.
		if (maskShown) {
			cartMaskView.setVisibility(View.GONE);
			maskShown = false;
		}
		// Every list section is hidden and the progress view shown before reloading, so the old
		// type's rows never show under the new tab.
		if (this.cartType != cartType) {
			if (cartType == 1) {
				PageTracker.trackEvent(context, "event_carttoprescription");
			} else {
				PageTracker.trackEvent(context, "event_prescriptiontocart");
			}
			this.cartType = cartType;
			updateTabs();
			cartListLayout.setVisibility(View.GONE);
			unsellListLayout.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
			submitOptionLayout.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			submitOptionLayout.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			loadCartData();
		}
	}

	private void updateTabs() {
		cartTab.setSelected(cartType == TYPE_CART);
		prescriptionTab.setSelected(cartType == TYPE_PRESCRIPTION);
		rootView.findViewById(R.id.tab_cart_num).setSelected(
				cartType == TYPE_CART);
		rootView.findViewById(R.id.tab_pd_num).setSelected(
				cartType == TYPE_PRESCRIPTION);
	}

	/**
	 * A logged-in cart first sends a merge-and-count request with the local cart id, and its reply
	 * triggers queryCartData. A logged-out cart and the prescription list query directly. The
	 * recommendation list is also reset to page 1 and refetched.
	 */
	private void loadCartData() {
		if (cartType == TYPE_CART) {
			if (isLoggedIn()) {
				Map<String, String> params = ApiHelper
						.getParams("shoppingcart.shoppingCartMergeAndCount");
				params.put("cartId", ScreenUtils.getCartId(getActivity()));
				sendRequest(1, cartMergeCountApi, params);
			} else {
				queryCartData();
			}
		} else {
			queryCartData();
		}
		guessPageIndex = 1;
		guessContainer.removeAllViews();
		guessTitleView.setVisibility(View.GONE);
		loadGuessLike();
	}

	private void queryCartData() {
		if (cartType == TYPE_CART) {
			Map<String, String> params = ApiHelper.getParams("shoppingcart.shoppingCartQuery");
			params.put("cartId", ScreenUtils.getCartId(getActivity()));
			sendRequest(1, cartQueryApi, params);
		} else if (isLoggedIn()) {
			noDataView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			Map<String, String> params = ApiHelper.getParams("prescriptioncart.prescriptionCartQuery");
			sendRequest(1, prescriptionQueryApi, params);
		} else {
			progressView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.cart_no_data)).setText("预定清单是空的");
			((ImageView) rootView.findViewById(R.id.cart_no_data_icon)).setImageResource(R.mipmap.mall_nodata_cfy);
		}
	}

	/**
	 * Asks which other sellers exist for this cart id. The reply sets the click target of the
	 * "more" row and hasOtherSellers.
	 */
	public void loadOtherSellers() {
		Map<String, String> params = ApiHelper
				.getParams("shoppingcart.shoppingCartOtherSeller");
		params.put("cartId", ScreenUtils.getCartId(getActivity()));
		sendRequest(1, otherSellerApi, params);
	}

	/**
	 * Requests the coupon list of one vender. Its reply fills CouponAdapter and shows the popup.
	 */
	private void parseResponse(String venderId) {
		Map<String, String> params = ApiHelper
				.getParams("coupon.venderCouponList");
		params.put("venderId", venderId);
		sendRequest(1, venderCouponListApi, params);
	}

	/**
	 * Shows the wait dialog and claims one coupon batch. The reply updates the button and coupon
	 * remembered in CouponAdapter's click listener.
	 */
	private void pickVenderCoupon(String batchCode) {
		showMessage("请稍候...");
		Map<String, String> params = ApiHelper
				.getParams("coupon.venderCouponPick");
		params.put("batchCode", batchCode);
		sendRequest(1, venderCouponPickApi, params);
	}

	// =====================================================================//
	// Start of response handlers
	// =====================================================================//
	@Override
	protected void onRequestSucceeded(String response, String apiUrl) {
		// Recommendation replies are handled before the super call and never reach it. The other
		// replies pass through super first and are then matched by URL, first in the branch of the
		// current cartType and then in the shared branches.
		if (guessLikeUrl.equals(apiUrl)) {
			// The pull indicator is completed before parsing, so it stops even when the page is
			// empty or the reply cannot be parsed.
			scrollView.onRefreshComplete();
			GuessLike result = ApiHelper.parseJson(response, GuessLike.class);
			if (result != null && result.getData() != null) {
				List<GuessLikeItem> items = result.getData()
						.getEnjoyItemList();
				if (items != null && !items.isEmpty()) {
					addGuessLikeItems(guessContainer, guessTitleView, items);
					// Advanced only after a non-empty page, so after an empty page the next pull
					// asks for the same page again.
					guessPageIndex++;
				}
			}
		} else {
			super.onRequestSucceeded(response, apiUrl);
			if (cartType == TYPE_CART) {
				// An update sent from the checkout button carries validateOnSubmit, so its reply
				// goes on to the default order screen without re-rendering the cart.
				if (apiUrl.equals(cartUpdateApi) && validateOnSubmit) {
					dismissProgress();
					ActivityRouter.openOrderDefault(context);
					return;
				} else if (apiUrl.equals(cartQueryApi)||apiUrl.equals(cartUpdateApi)||apiUrl.equals(cartChooseApi)||apiUrl.equals(cartDeleteApi)) {
					dismissProgress();
					ShoppingCartInfo cartInfo = null;
					CartModel cartResult = ApiHelper.parseJson(response, CartModel.class);
					if (cartResult != null) {
						CartData cartData = cartResult.getData();
						if (cartData != null) {
							cartInfo = cartData.getShoppingCartInfo();
						}
					}
					// Listeners stay muted while renderCart sets the checkboxes to their server
					// states. Lowering the flag afterwards also ends the hold begun by the choose
					// request that led to this reply.
					suppressListener = true;
					renderCart(cartInfo);
					suppressListener = false;
					return;
				} else if (apiUrl.equals(otherSellerApi)) {
					CartOtherSellerData sellerResult = null;
					CartOtherSellerModel cartResult = ApiHelper.parseJson(response, CartOtherSellerModel.class);
					if (cartResult != null) {
						sellerResult = cartResult.getData();
						if (sellerResult != null) {
							// A positive count with a non-blank URL makes the "more" row open that
							// URL in a web view. A count of 0 hides the row and clears
							// hasOtherSellers.
							if (sellerResult.getCount() > 0) {
								String value = sellerResult.getUrl();
								if (value != null&& value.trim().length() > 0) {
									final String url = value;
									moreLayout.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											PageTracker.trackEvent(context,"event_carttomore");
											startActivity(WebViewActivity.createIntentShowTitle(context, url, false));
										}
									});
									progressView.setVisibility(View.GONE);
									hasOtherSellers = true;
								}
							} else {
								hasOtherSellers = false;
								moreLayout.setVisibility(View.GONE);
							}
						}
					}
					return;
				} else if (apiUrl.equals(cartMergeCountApi)) {
					queryCartData();
					return;
				}
			}
			// A reply whose URL belongs to the other list type matches nothing here or in the
			// shared branches and is dropped. For example, a cart query reply that arrives after
			// switching to prescriptions is not rendered.
			if (cartType == TYPE_PRESCRIPTION) {
				if (apiUrl.equals(prescriptionUpdateApi) && validateOnSubmit) {
					dismissProgress();
					// Prescription checkout passes the comma-joined vender ids gathered in the
					// last render.
					ActivityRouter.openOrder(context, venderIds, false);
					return;
				} else if (apiUrl.equals(prescriptionQueryApi)||apiUrl.equals(prescriptionUpdateApi)||apiUrl.equals(prescriptionCheckApi)||apiUrl.equals(prescriptionDeleteApi)) {
					dismissProgress();
					ShoppingCartInfo cartInfo = null;
					PrescriptionModel cartData = ApiHelper.parseJson(response, PrescriptionModel.class);
					if (cartData != null) {
						PrescriptionData pd = cartData.getData();
						if (pd != null) {
							cartInfo = pd.getPrescriptionCartInfo();
						}
					}
					suppressListener = true;
					renderCart(cartInfo);
					suppressListener = false;
					return;
				}
			}
			// The adapter is made on the first reply and only notified on later ones, because it
			// reads the venderCoupons field directly. The popup is shown even when the reply could
			// not be parsed.
			if (apiUrl.equals(venderCouponListApi)) {
				dismissProgress();
				VenderCouponModel cartData = ApiHelper.parseJson(response,VenderCouponModel.class);
				if (cartData != null) {
					VenderCouponData vcd = cartData.getData();
					if (vcd != null) {
						venderCoupons = vcd.getVenderCouponList();
						if (couponAdapter == null) {
							couponAdapter = new CouponAdapter();
							voucherListView.setAdapter(couponAdapter);
						} else {
							couponAdapter.notifyDataSetChanged();
						}
					}
				}
				voucherPopup.showAtLocation(rootView, Gravity.LEFT|Gravity.TOP,0, 0);
			} else if (apiUrl.equals(venderCouponPickApi)) {
				dismissProgress();
				UserGetVerderCouponModel ugvcm = ApiHelper.parseJson(response,UserGetVerderCouponModel.class);
				if (ugvcm != null && ugvcm.getData() != null) {
					UserGetVerderCouponData ugvcd = ugvcm.getData();
					// A result of 1 shows the success toast; any other result shows the server's
					// description. In both cases the tapped button is switched to "已领取" (claimed)
					// and its listener removed.
					if (ugvcd.getResult() == 1) {
						showToast("领取成功!");
					} else {
						showToast(ugvcd.getResultDescription());
					}
					if (pickButton != null) {
						pickButton.setText("已领取");
						pickButton.setOnClickListener(null);
					}
					if (pickedCoupon != null) {
						pickedCoupon.setReceive(true);
					}
				}
			} else if (apiUrl.equals(cartCountApi)) {
				ShoppingCartCountModel result = ApiHelper.parseJson(response,ShoppingCartCountModel.class);
				if (result != null) {
					// The counts of both lists come from one reply, and each tab badge is
					// refreshed from it.
					cartCount = result.getShoppingCartCount();
					prescriptionCount = result.getShoppingCartCountRX();
					// update badge
					setBadge(cartBadgeLayout, cartBadgeText, cartCount);
					setBadge(prescriptionBadgeLayout, prescriptionBadgeText, prescriptionCount);
				}
				cartCountPending = false;
			} else if (apiUrl.equals(stockRemindApi)) {
				// On success a dialog with a close button appears, with a default text if the
				// server sends no description; on failure a toast shows the server text or a
				// generic error.
				JsonWrapper result = new JsonWrapper(response).getData();
				if (result.isSuccess()) {
					((BaseActivity) getActivity())
							.showDialogWithClose("提交成功",result.getResultDescription("近期到货，会通过消息盒子通知您。"));
				} else {
					showToast(result.getResultDescription("系统异常"));
				}
			}
		}
	}

	@Override
	protected void onRequestError(String error, String apiUrl) {
		// A failed recommendation request is routed through the success handler with a null body,
		// so the pull indicator is completed the same way as after an empty page.
		if (guessLikeUrl.equals(apiUrl)) {
			onRequestSucceeded(null, apiUrl);
		} else {
			// A failed choose request re-renders nothing, so the checkbox listeners are released here.
			if (cartChooseApi.equals(apiUrl) || prescriptionCheckApi.equals(apiUrl)) {
				suppressListener = false;
			}
			super.onRequestError(error, apiUrl);
		}
	}

	/**
	 * Sent after each render; while a count request is out, further calls do nothing.
	 */
	private void queryCartCount() {
		if (!cartCountPending) {
			cartCountPending = true;
			Map<String, String> params = ApiHelper
					.getParams("shoppingcart.shoppingCartCount");
			params.put("cartId", ScreenUtils.getCartId(getActivity()));
			sendRequest(1, cartCountApi, params);
		}
	}

	/**
	 * A count of 0 or less hides the badge. Above 99 the badge shows "99+": 150 becomes "99+", 42
	 * stays "42".
	 */
	private void setBadge(LinearLayout container, TextView label, int count) {
		if (count <= 0) {
			container.setVisibility(View.GONE);
		} else {
			label.setText(count > 99 ? "99+" : String.valueOf(count));
			container.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the whole list from one server snapshot: it resets edit mode, texts and totals,
	 * recreates every shop and item view, re-registers all listeners and requests the badge
	 * counts. A null cart or an empty package list shows only the empty view.
	 */
	private void renderCart(final ShoppingCartInfo cart) {
		queryCartCount();
		editMode = 0;
		editButton.setText("编辑");
		if (cartType == TYPE_PRESCRIPTION) {
			submitButton.setText("立即预定");
		} else {
			submitButton.setText("去结算");
		}
		if (cartType == TYPE_CART) {
			((TextView) rootView.findViewById(R.id.cart_no_data))
					.setText("购物车是空的");
			((ImageView) rootView.findViewById(R.id.cart_no_data_icon))
					.setImageResource(R.mipmap.mall_nodata_cart);
			((TextView) rootView.findViewById(R.id.unsell_title))
					.setText("以下商品已失效，不能购买");
		} else {
			((TextView) rootView.findViewById(R.id.cart_no_data))
					.setText("预定清单是空的");
			((ImageView) rootView.findViewById(R.id.cart_no_data_icon))
					.setImageResource(R.mipmap.mall_nodata_cfy);
			((TextView) rootView.findViewById(R.id.unsell_title))
					.setText("以下商品已失效，不能预定");
			moreLayout.setVisibility(View.GONE);
		}
		rootView.findViewById(R.id.cart_price_bar).setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);

		// Both a null cart and a cart without packages lead to the empty view with a button to the
		// mall tab.
		final List<ShoppingCartPackage> shopList = cart == null ? null : cart
				.getCartPackageList();
		if (shopList == null || shopList.size() == 0) {
			rootView.findViewById(R.id.btn_tomall).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityRouter.openTab1(context);
				}
			});
			cartListLayout.setVisibility(View.GONE);
			unsellListLayout.setVisibility(View.GONE);
			submitOptionLayout.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else {
			// The invalid items are kept in a field so the "clear" button can delete exactly the
			// list that was rendered.
			invalidItems = cart.getInvalidCartItemList();
			noDataView.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);

			// All per-item lists are cleared together before rebuilding, which keeps cartItems and
			// quantityEdits index-aligned with each other.
			itemCheckBoxes.clear();
			cartListLayout.removeAllViews();
			cartItems.clear();
			quantityEdits.clear();
			venderIds = null;
			hasUnselectedProduct = false;

			StringBuilder venderIdBuilder = new StringBuilder();

			List<NtalkerTracker.TrailItem> trailItems = new ArrayList<NtalkerTracker.TrailItem>();
			for (final ShoppingCartPackage shop : shopList) {
				// Falls back to the application context when the fragment is detached while a
				// reply arrives.
				View shopView = LayoutInflater.from((getActivity()==null)?JKApplication.getInstance():getActivity()).inflate(R.layout.mall_cart_shop, cartListLayout,false);
				// Shops with vender coupons get a tag that opens their coupon popup. A logged-out
				// tap opens login instead.
				if (shop.isHasVenderCoupon()) {
					shopView.findViewById(R.id.shop_voucher)
							.setVisibility(View.VISIBLE);
					voucherTags.add(((TextView) shopView
							.findViewById(R.id.shop_voucher)));
					shopView.findViewById(R.id.shop_voucher)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (isLoggedIn()) {
										((TextView) voucherPopupView.findViewById(R.id.voucher_shaop_name_tve))
												.setText(shop.getVenderName()+ "优惠券");
										parseResponse(shop.getPackageVenderId());
										PageTracker.trackEvent(context,"event_cartgetcoupon");
									} else {
										startActivity(new Intent(getActivity(),LoginActivity.class));
									}
								}
							});
					// The popup's close button is shared by all shops; setting its listener once
					// per couponed shop leaves the same dismiss action in place.
					voucherPopupView.findViewById(R.id.voucher_pop_close_tve).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (voucherPopup.isShowing()) {
							}
							voucherPopup.dismiss();
						}
					});
				} else {
					shopView.findViewById(R.id.shop_voucher)
							.setVisibility(View.GONE);
				}
				View divider = shopView.findViewById(R.id.shop_divider);
				// In the cart the divider shows only when the shop has both coupons and the
				// free-shipping row; in the prescription list coupons alone are enough, since the
				// free-shipping row is cart-only.
				if (cartType == TYPE_CART) {
					divider.setVisibility((shop.isHasVenderCoupon() && shop.isFreeShipping()) ? View.VISIBLE : View.GONE);
				} else {
					divider.setVisibility(shop.isHasVenderCoupon() ? View.VISIBLE : View.GONE);
				}
				if (shop.isFreeShipping() && cartType == TYPE_CART) {
					shopView.findViewById(R.id.shop_cd)
							.setVisibility(View.VISIBLE);
					shopView.findViewById(R.id.shop_cd)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(),FreeShippingActivity.class);
									intent.putExtra("VENDER_ID", shop.getPackageVenderId());
									intent.putExtra("FREE_SHIPPING_PRICE", shop.getFreeShippingPrice());
									startActivityForResult(intent, REQUEST_FREE_SHIPPING);
								}
							});
				} else {
					shopView.findViewById(R.id.shop_cd)
							.setVisibility(View.GONE);
				}

				// Ids and product numbers of this shop's displayed items only. The ids become the
				// shop checkbox's tag and choose payload; the first product number is passed to
				// customer chat.
				final List<Integer> checkedIds = new ArrayList<Integer>();
				final List<String> productNos = new ArrayList<String>();
				LinearLayout productLayout = (LinearLayout) shopView.findViewById(R.id.shop_list);
				List<ShoppingCartItem> itemList = shop.getCartItemList();
				int selectCount = 0;
				if (itemList != null) {
					for (final ShoppingCartItem item : itemList) {

						NtalkerTracker.TrailItem trailItem = new NtalkerTracker.TrailItem(item.getItemName(),item.getVenderId(),item.getItemName(),item.getItemId()+ "",item.getItemImage(),item.getItemOriginalPrice()+ "",item.getItemOriginalPrice()+ "");
						trailItems.add(trailItem);

						int status = item.getSaleStatus();
						// The buyable count is the stock, capped by the purchase limit when that
						// is positive: stock 5 with limit 3 gives 3, stock 5 with limit 0 gives 5.
						// Items with any other sale status, or nothing buyable, get no row here.
						int count = item.getStoreCount();
						int limit = item.getLimitCount();
						if (limit > 0) {
							count = Math.min(count, limit);
						}
						if (status == 8 && count >= 1) { // 库存大于等于1才显示
							View productView = LayoutInflater.from(getActivity()).inflate(R.layout.mall_cart_product_swipe,productLayout, false);
									((SwipeView) productView.findViewById(R.id.swipeView)).setOnSwipeStatusChangeListener(CartFragment.this);
							final int itemId = item.getItemId();
							checkedIds.add(itemId);
							productNos.add(item.getProductNo());
							// promotions
							LinearLayout mejLayout = (LinearLayout) productView.findViewById(R.id.product_mej_ll);
							LinearLayout mjjLayout = (LinearLayout) productView.findViewById(R.id.product_mjj_ll);
							List<ShoppingCartPromotion> promotionList = item.getCartPromotionList();
							if (promotionList != null) {
								// Only scheme 1 promotions are shown: schemeType 11 goes to the
								// full-amount row, 12 to the full-count row, and any other value
								// is skipped. A row is made visible when it gets its first view.
								for (ShoppingCartPromotion p : promotionList) {
									int scheme = p.getScheme();
									int schemeType = p.getSchemeType();
									PromotionTypeView promotionView = new PromotionTypeView(context);
									if (scheme == 1 && schemeType == 11) {
										promotionView
												.setType(PromotionTypeView.TYPE_FULL_AMOUNT);
										promotionView.setSalesContent(p
												.getPrompt());
										mejLayout.addView(promotionView);
										if (!mejLayout.isShown()) {
											mejLayout.setVisibility(View.VISIBLE);
										}
									} else if (scheme == 1 && schemeType == 12) {
										promotionView.setType(PromotionTypeView.TYPE_FULL_COUNT);
										promotionView.setSalesContent(p.getPrompt());
										mjjLayout.addView(promotionView);
										if (!mjjLayout.isShown()) {
											mjjLayout.setVisibility(View.VISIBLE);
										}
									}
								}
							}

							int checked = item.getStatus();
							// A status of 0 means the item is selected; any other value counts as
							// unselected and sets hasUnselectedProduct.
							if (checked == 0) {
								selectCount += 1;
							} else {
								hasUnselectedProduct = true;
							}

							CheckBox itemCheckView = (CheckBox) productView
									.findViewById(R.id.product_check);
							itemCheckView.setChecked(checked == 0);
							itemCheckView
									.setOnCheckedChangeListener(new OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(
												CompoundButton buttonView,
												boolean isChecked) {
											// Setting other checkboxes from here re-enters these
											// listeners; the flag stops the cascade. In normal
											// mode the flag stays raised until the choose response
											// re-renders the cart, or a failed choose request,
											// clears it. In edit mode no request is sent, so it is
											// cleared at once.
											if (!suppressListener) {
												suppressListener = true;
												// Looks for the shop checkbox whose id list contains
												// this item. Checking the item checks the shop only
												// when every item of that shop is checked. For
												// example, with items 1 and 2, checking 1 while 2 is
												// unchecked leaves the shop unchecked, while
												// unchecking either item always unchecks the shop.
												for (CheckBox checkBox : itemCheckBoxes) {
													Object checkTag = checkBox
															.getTag(R.layout.mall_cart_activity);
													if (checkTag instanceof List) {
														List<Integer> ids = (List<Integer>) checkTag;
														if (ids.contains(itemId)) {
															if (isChecked) {
																boolean allChecked = true;
																for (CheckBox itemCheck : itemCheckBoxes) {
																	Object itemTag = itemCheck
																			.getTag(R.layout.mall_cart_activity);
																	if (itemTag instanceof Integer
																			&& ids.contains(itemTag)
																			&& !itemCheck
																					.isChecked()) {
																		allChecked = false;
																		break;
																	}
																}
																checkBox.setChecked(allChecked);
															} else {
																checkBox.setChecked(false);
															}
															break;
														}
													}
												}
												if (selectAllCheckBox != null) {
													// Select-all is recomputed over every box, shop
													// boxes included. Submit turns grey only when no box
													// at all is checked.
													boolean checked = true, unchecked = true;
													for (CheckBox itemCheck : itemCheckBoxes) {
														if (itemCheck
																.isChecked()) {
															unchecked = false;
														} else {
															checked = false;
														}
													}
													selectAllCheckBox
															.setChecked(checked);
													submitButton
															.setBackgroundColor(getResources()
																	.getColor(
																			unchecked ? R.color.mall_color_grey
																					: R.color.mall_color_red));
												}
												if (editMode == 0) {
													selectItem(isChecked, item);
												} else {
													suppressListener = false;
												}
											}
										}
									});
							// Two tags under different keys: the id used for shop and select-all
							// matching, and the item object that the edit-mode delete collects.
							itemCheckView.setTag(R.layout.mall_cart_activity,itemId);
							itemCheckView.setTag(R.layout.mall_cart_product, item);
							itemCheckBoxes.add(itemCheckView);

							ImageView itemImageView = (ImageView) productView.findViewById(R.id.product_image);
							ImageLoader2.loadImageWithCallbacks(context,item.getItemImage(),itemImageView,R.mipmap.icon_bg_loading_rect,R.mipmap.icon_bg_loading_rect);

							TextView itemLimitView = ((TextView) productView.findViewById(R.id.product_limit));
							// With a limit of 0 or more the label reads "限购N件" (limit N) when the
							// buyable count reaches the limit, and "仅剩N件" (only N left) otherwise
							// or when the limit is 0. For example, limit 3 with count 2 shows
							// "仅剩2件".
							if (limit >= 0) {
								String limitStr = "限购" + limit + "件";
								if (count < limit || limit == 0) {
									limitStr = "仅剩" + count + "件";
								}
								itemLimitView.setText(limitStr);
								itemLimitView.setVisibility(View.VISIBLE);
							} else {
								itemLimitView.setVisibility(View.GONE);
							}
							itemLimitView.setVisibility(View.GONE);
							((TextView) productView.findViewById(R.id.product_name)).setText(item.getItemName());

							productView.findViewById(R.id.haitao_title).setVisibility(item.isGlobalFlag() ? View.VISIBLE : View.GONE);

							TextView itemAttrView = ((TextView) productView.findViewById(R.id.product_params));
							// The cart shows the item's special attributes. The prescription list
							// shows "规格：" (spec) plus the specification, or nothing when it is
							// blank.
							if (cartType == TYPE_CART) {
								itemAttrView.setText(item.getSpecialAttributes());
							} else {
								String norms = item.getNorms();
								if (norms != null && norms.trim().length() > 0) {
									itemAttrView.setText("规格：" + norms);
								} else {
									itemAttrView.setText("");
								}
							}
							((TextView) productView.findViewById(R.id.product_price)).setText(CommonUtils.formatYuanTwoDecimals(item.getItemOriginalPrice()));
							final EditText text = (EditText) productView.findViewById(R.id.counter_num);
							final Button addButton = (Button) productView.findViewById(R.id.counter_add);
							final Button minusButton = (Button) productView.findViewById(R.id.counter_mis);
							text.setText(String.valueOf(item.getItemCount()));
							cartItems.add(item);
							quantityEdits.add(text);
							text.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									showKeyboard(v);
								}
							});

							// The watcher writes nothing back; its clamping only picks the colours
							// of the plus and minus buttons. An empty field sets quantityEmpty,
							// which holds back the pending commit, and a value schedules one after
							// 2000 ms of quiet. In edit mode typing is ignored until "完成" (done)
							// collects every field.
							final int watchMax = count;
							text.addTextChangedListener(new TextWatcher() {
								@Override
								public void beforeTextChanged(CharSequence s,
										int start, int count, int after) {
								}
								@Override
								public void onTextChanged(CharSequence s,int start, int before, int count) {
									int quantity;
									if (editMode != 1) {
										if (s.length() == 0) {
											quantityEmpty = true;
										} else {
											quantityEmpty = false;
											quantity = parseQuantity(text);
											if (quantity < 1) {
												quantity = 1;
											}
											if (quantity > watchMax) {
												quantity = watchMax;
											}
											addButton.setTextColor(getResources().getColor((quantity >= watchMax) ? R.color.mall_color_line : R.color.mall_color_dark));
											minusButton.setTextColor(getResources().getColor((quantity == 1) ? R.color.mall_color_line : R.color.mall_color_dark));
											scheduleQuantityCommit(2000);
										}
									}
								}
								@Override
								public void afterTextChanged(Editable s) {
								}
							});
							minusButton.setTextColor(getResources().getColor((item.getItemCount() == 1) ? R.color.mall_color_line : R.color.mall_color_dark));
							final int minusMax = count;
							// Only acts above 1, so the minus button cannot go below 1. The new
							// value is clamped to the buyable count and committed after 200 ms of
							// quiet, unless edit mode defers it.
							minusButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									int quantity = parseQuantity(text);
									if (quantity > 1) {
										--quantity;
										if (quantity < 1) {
											quantity = 1;
										}
										if (quantity > minusMax) {
											quantity = minusMax;
										}
										text.setText(String.valueOf(quantity));
										addButton.setTextColor(getResources()
												.getColor((quantity >= minusMax) ? R.color.mall_color_line : R.color.mall_color_dark));
										minusButton.setTextColor(getResources()
												.getColor((quantity == 1) ? R.color.mall_color_line : R.color.mall_color_dark));
										if (quantity == limit) {
											itemLimitView.setVisibility(View.GONE);
										}
										if (editMode != 1) {
											scheduleQuantityCommit(200);
										}
									}
								}
							});
							addButton.setTextColor(getResources().getColor((item.getItemCount() >= count) ? R.color.mall_color_line : R.color.mall_color_dark));
							final int addMax = count;
							// Only acts below the buyable count. Reaching the limit or the count
							// shows the limit label, and outside edit mode the value is committed
							// after 200 ms of quiet.
							addButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									int quantity = parseQuantity(text);
									if (quantity < addMax) {
										++quantity;
										if (quantity < 1) {
											quantity = 1;
										}
										if (quantity > addMax) {
											quantity = addMax;
										}
										text.setText(String.valueOf(quantity));
										addButton.setTextColor(getResources().getColor((quantity >= addMax) ? R.color.mall_color_line: R.color.mall_color_dark));
										minusButton.setTextColor(getResources().getColor((quantity == 1) ? R.color.mall_color_line: R.color.mall_color_dark));
										if (quantity == limit || quantity == addMax) {
											itemLimitView.setVisibility(View.VISIBLE);
										}
										if (editMode != 1) {
											scheduleQuantityCommit(200);
										}
									}
								}
							});
							// Shows the limit label when the server's quantity already sits at the
							// limit or at the buyable count.
							if (item.getItemCount() == limit
									|| item.getItemCount() == count) {
								itemLimitView.setVisibility(View.VISIBLE);
							}
							final int itemType = item.getItemType();
							productView.findViewById(R.id.product_info).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Product pages open only in normal mode and not for items of
									// type 3. The product number must parse as an int.
									if (editMode == 0 && itemType != 3) {
										ActivityRouter.openProduct(context,Integer.parseInt(item.getProductNo()),item.getItemImage());
									}
								}
							});

							List<ShoppingCartItem> promotionItems = item.getItems();
							if (promotionItems != null
									&& !promotionItems.isEmpty()) {
								LinearLayout comboLayout = (LinearLayout) productView.findViewById(R.id.cart_combo);
								LinearLayout presentLayout = (LinearLayout) productView.findViewById(R.id.present_layout);
								for (final ShoppingCartItem subItem : promotionItems) {
									// Items of type 6 are listed as gifts with a name and count;
									// every other sub-item is shown as a combo part with an image
									// and its combo count.
									if (subItem.getItemType() == 6) {
										View presentView = LayoutInflater.from(context).inflate(R.layout.sales_detail_item,presentLayout, false);
										((TextView) presentView.findViewById(R.id.sales_content)).setText(subItem.getItemName());
										((TextView) presentView.findViewById(R.id.sales_count)).setText("x "+ subItem.getItemCount());
										presentView.findViewById(R.id.enter_ico).setVisibility(View.GONE);
										presentView.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												ActivityRouter.openProduct(getActivity(),Integer.parseInt(subItem.getProductNo()), subItem.getItemImage());
											}
										});
										presentLayout.addView(presentView);
									} else {
										comboLayout.setVisibility(View.VISIBLE);
										View comboView = LayoutInflater.from(context).inflate(R.layout.mall_cart_product_combo,comboLayout, false);
										ImageView comboImage = (ImageView) comboView.findViewById(R.id.combo_image);
										ImageLoader2.loadImageWithCallbacks(context,subItem.getItemImage(),comboImage,com.brabevel.sdk.R.mipmap.icon_bg_loading,com.brabevel.sdk.R.mipmap.icon_bg_loading);
										((TextView) comboView.findViewById(R.id.combo_name)).setText(subItem.getItemName());
										((TextView) comboView.findViewById(R.id.combo_num)).setText("x "+ subItem.getComboItemCount());
										comboView.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												ActivityRouter.openProduct(context,Integer.parseInt(subItem.getProductNo()),subItem.getItemImage());
											}
										});
										comboLayout.addView(comboView);
									}
								}
							}
							// The delete button revealed by swiping removes just this item through
							// the delete API.
							productView.findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									deleteItem(item);
								}
							});
							productLayout.addView(productView);
						}
					}
				}

				// A shop with no displayable items gets no header, checkbox, vender-id entry or
				// list row at all.
				if (checkedIds.size() != 0) {
					int checked;
					// A value of 1 from the server marks the whole shop as selected.
					checked = shop.getAllItemChecked();
					CheckBox selectView = (CheckBox) shopView.findViewById(R.id.shop_check);
					selectView.setChecked(checked == 1);
					selectView.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Same re-entry guard as the item checkbox: the flag is released by
							// the response or a failed request in normal mode, or immediately in
							// edit mode.
							if (!suppressListener) {
								suppressListener = true;
								// Sets every item box of this shop to the new state, then
								// recomputes select-all and the submit colour, just as the item
								// listener does.
								for (CheckBox checkBox : itemCheckBoxes) {
									Object checkTag = checkBox.getTag(R.layout.mall_cart_activity);
									if (checkTag instanceof Integer	&& checkedIds.contains(checkTag)) {
										checkBox.setChecked(isChecked);
									}
								}
								if (selectAllCheckBox != null) {
									boolean checked = true, unchecked = true;
									for (CheckBox itemCheck : itemCheckBoxes) {
										if (itemCheck
												.isChecked()) {
											unchecked = false;
										} else {
											checked = false;
										}
									}
									selectAllCheckBox.setChecked(checked);
									submitButton.setBackgroundColor(getResources().getColor((unchecked ? R.color.mall_color_grey : R.color.mall_color_red)));
								}
								if (editMode == 0) {
									selectVenderItems(isChecked, checkedIds,
											shop.getPackageVenderId());
								} else {
									suppressListener = false;
								}
							}
						}
					});
					selectView.setTag(R.layout.mall_cart_activity, checkedIds);
					itemCheckBoxes.add(selectView);

					TextView nameView = (TextView) shopView
							.findViewById(R.id.shop_name);
					nameView.setText(shop.getVenderName());

					// Only shops with at least one selected item add their trimmed id. For
					// example, selected shops with "A" and " B " give "A,B".
					if (selectCount != 0) {
						String packageId = shop.getPackageVenderId();
						if (packageId != null && packageId.trim().length() > 0) {
							if (venderIdBuilder.length() != 0) {
								venderIdBuilder.append(",");
							}
							venderIdBuilder.append(packageId.trim());
						}
					}

					double shipValue = shop.getPackageFreight();
					TextView shipView = (TextView) shopView.findViewById(R.id.shop_fee);
					shipView.setText("运费：" + CommonUtils.formatYuanTwoDecimals(shipValue));
					shipView.setVisibility(View.VISIBLE);

					// The customer-service button is shown only in the prescription list. It opens
					// a chat with the first product number of the shop, or "0" when the shop has
					// none.
					shopView.findViewById(R.id.shop_cs).setVisibility(cartType == TYPE_CART ? View.GONE : View.VISIBLE);
					shopView.findViewById(R.id.shop_info).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (editMode == 0) {
										if (cartType == TYPE_CART) {
											PageTracker
													.trackEvent(context,
															"event_carttoshop");
										} else if (cartType == TYPE_PRESCRIPTION) {
											PageTracker
													.trackEvent(context,
															"event_prescriptiontoshop");
										}
										startActivity(WebViewActivity
												.createIntentShowTitle(context,
														shop.getVenderUrl(),
														false));
									}
								}
							});
					shopView.findViewById(R.id.shop_cs).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (editMode == 0) {
										if (cartType == TYPE_CART) {
											PageTracker
													.trackEvent(context,
															"event_carttoshop");
										}
										MainActivity
												.startCustomerChat(context,
														(productNos == null || productNos
																.size() == 0) ? "0"
																: productNos
																		.get(0)
																		+ "",
														shop.getXiaoNengSettingId());
									}
								}
							});
					cartListLayout.addView(shopView);
				}
			}
			// One trail entry per item of every package, gathered in the loop, is handed to the
			// tracker in a single call.
			NtalkerTracker.trackItems(trailItems);

			venderIds = venderIdBuilder.toString();
			cartListLayout.setVisibility(View.VISIBLE);

			SharedPrefs.putValue(context, hasUnselectProductKey,
					hasUnselectedProduct);

			// Unsellable items get their own section whose clear button deletes all of them in one
			// request.
			if (invalidItems != null && invalidItems.size() != 0) {
				unsellListLayout.findViewById(R.id.unsell_clear)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteItems(invalidItems);
							}
						});
				LinearLayout unsellLayout = (LinearLayout) unsellListLayout
						.findViewById(R.id.unsell_list);
				unsellLayout.removeAllViews();
				for (final ShoppingCartItem item : invalidItems) {
					View productView = LayoutInflater
							.from(context)
							.inflate(R.layout.mall_cart_product_unsell,
									unsellLayout, false);
					ImageView itemImageView = (ImageView) productView
							.findViewById(R.id.unsell_image);
					ImageLoader2.loadImageWithCallbacks(context,
							item.getItemImage(), itemImageView,
							R.mipmap.icon_bg_loading_rect,
							R.mipmap.icon_bg_loading_rect);
					TextView nameView = (TextView) productView
							.findViewById(R.id.unsell_name);
					nameView.setText(item.getItemName());

					productView.findViewById(R.id.haitao_title).setVisibility(item.isGlobalFlag() ? View.VISIBLE : View.GONE);

					TextView reasonView = (TextView) productView
							.findViewById(R.id.unsell_message);
					int status = item.getSaleStatus();
					String reason = "";
					// Sale status 8 in this list means sold out and offers a restock reminder. Any
					// other status shows a not-for-sale text that differs between the cart and the
					// prescription list.
					if (status == 8) {
						reason = "抢光了";
					} else if (cartType == TYPE_CART) {
						reason = "该商品暂不销售";
					} else {
						reason = "暂不接受预定";
					}
					reasonView.setText(reason);
					View remindButton = productView
							.findViewById(R.id.remind_button);
					if (status == 8) {
						remindButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								remindItemId = item.getItemId();
								requestStockRemind();
							}
						});
						remindButton.setVisibility(View.VISIBLE);
					} else {
						remindButton.setVisibility(View.GONE);
					}
					int itemId = item.getItemId();
					productView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (editMode == 0 && item.getItemType() != 3) {
								ActivityRouter.openProduct(context,
										Integer.parseInt(item.getProductNo()),
										item.getItemImage());
							}
						}
					});
					unsellLayout.addView(productView);
				}
				unsellListLayout.setVisibility(View.VISIBLE);
			} else {
				unsellListLayout.setVisibility(View.GONE);
			}

			// Select-all is looked up again on every render and starts checked only when every box
			// is checked; with no boxes the loop leaves it checked.
			selectAllCheckBox = (CheckBox) rootView
					.findViewById(R.id.cart_check);
			boolean checked = true;
			for (CheckBox checkBox : itemCheckBoxes) {
				if (!checkBox.isChecked()) {
					checked = false;
					break;
				}
			}
			selectAllCheckBox.setChecked(checked);
			selectAllCheckBox
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (!suppressListener) {
								suppressListener = true;
								// Sets every box, shop boxes included, with the listeners muted.
								// In normal mode one choose request for the whole list follows,
								// and the flag is released in edit mode.
								for (CheckBox checkBox : itemCheckBoxes) {
									checkBox.setChecked(isChecked);
								}
								submitButton
										.setBackgroundColor(getResources()
												.getColor(
														isChecked ? R.color.mall_color_red
																: R.color.mall_color_grey));
								if (editMode == 0) {
									selectAllItems(isChecked);
								} else {
									suppressListener = false;
								}
							}
						}
					});

			TextView feeView = (TextView) rootView.findViewById(R.id.cart_fee);
			// A positive freight shows "含运费" (including freight) and is added into the total:
			// freight 8 and price 100 show a total of 108. Zero or negative freight shows "包邮"
			// (free shipping).
			double cartFee = cart.getCartFreight();
			feeView.setText((cartFee > 0) ? ("含运费："+ CommonUtils.formatYuanTwoDecimals(cartFee)) : "包邮");

			TextView totalView = (TextView) rootView.findViewById(R.id.cart_price_total);
			totalView.setText("合计："+ CommonUtils.formatYuanTwoDecimals(cartFee + cart.getCartPrice()));

			// Counted over all boxes, so a checked shop box alone is enough to enable checkout.
			anySelected = false;
			for (CheckBox checkBox : itemCheckBoxes) {
				if (checkBox.isChecked()) {
					anySelected = true;
					break;
				}
			}

			globalCount= cart.getGlobalCount();
			othersCount = cart.getOthersCount();

			submitButton.setBackgroundColor(getResources().getColor(
					anySelected ? R.color.mall_color_red
							: R.color.mall_color_grey));
			submitButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checkout first uploads changed quantities. If an update was sent, its reply
					// opens the order screen; otherwise the route is the split screen when both
					// global and other items exist, then login, then the order screen.
					if (editMode == 0) {
						hideKeyboard(v.getWindowToken());
						if (anySelected) {
							if (!collectQuantityChanges(true)) {
								if (globalCount > 0
										&& othersCount > 0) {
									Intent intent = new Intent(getActivity(),
											CartMultiActivity.class);
									intent.putExtra("GLOBAL_NUM", globalCount);
									intent.putExtra("NORMAL_NUM",
											othersCount);
									startActivity(intent);
								} else if (!AppUtil.isLogin()) {
									startActivity(new Intent(getActivity(),LoginActivity.class));
								} else {
									// An anonymous HashMap subclass filled in its initializer
									// carries the list type for the settlement event.
									Map<String,String> values = new HashMap<String, String>(){{
										put("TYPE_CART", cartType+"");
									}};
									DataCollector.trackEvent(context, "event_shopsettlement", values);
									// The cart opens the order screen with a flag for whether
									// global items are present; the prescription list also passes
									// the selected vender ids.
									if (cartType == TYPE_CART) {
										if (globalCount > 0) {
											ActivityRouter.openOrder(context, true);
										}else{
											ActivityRouter.openOrder(context, false);
										}
									} else {
										ActivityRouter.openOrder(context,
												venderIds, cart.getGlobalCount() > 0);
									}
								}
							}
						}
					} else {
						// In edit mode only checked item boxes, tagged with an Integer id, are
						// collected; shop boxes carry a List tag and are skipped. Nothing is sent
						// when none are checked.
						List<ShoppingCartItem> items = new ArrayList<ShoppingCartItem>();
						for (CheckBox checkBox : itemCheckBoxes) {
							if ((checkBox.getTag(R.layout.mall_cart_activity) instanceof Integer)
									&& checkBox.isChecked()) {
								items.add((ShoppingCartItem) checkBox
										.getTag(R.layout.mall_cart_product));
							}
						}
						if (items.size() > 0) {
							deleteItems(items);
						}
					}
				}
			});
			submitOptionLayout.setVisibility(View.VISIBLE);
		}
	}

	// =====================================================================//
	// Start of cart operations
	// =====================================================================//
	private void putCartIdentity(Map<String, String> params, String venderId) {
		if (cartType == TYPE_CART) {
			params.put("cartId", ScreenUtils.getCartId(getActivity()));
		} else {
			params.put("userIP", NetworkUtils.getIpAddress());
			params.put("venderId", (venderId == null) ? "2011102716210000"
					: venderId);
		}
	}

	/**
	 * All three choose methods show the wait dialog and send the same isChecked flag ("1" or "0"),
	 * differing in scope and operate code. The whole-list call sends operate "3" for the cart and
	 * "2" for prescriptions.
	 */
	private void selectAllItems(boolean checked) {
		showMessage("请稍候...");
		Map<String, String> params = ApiHelper
				.getParams((cartType == TYPE_CART) ? "shoppingcart.shoppingCartChoose"
						: "prescriptioncart.prescriptionCartCheck");
		putCartIdentity(params, null);
		params.put("isChecked", checked ? "1" : "0");
		params.put("operate", (cartType == TYPE_CART) ? "3" : "2");
		sendRequest(1, (cartType == TYPE_CART) ? cartChooseApi
				: prescriptionCheckApi, params);
	}

	/**
	 * Sends the shop's item ids comma-joined, so ids 5 and 9 become "5,9", with operate "2" for
	 * the cart and "1" for prescriptions.
	 */
	private void selectVenderItems(boolean checked, List<Integer> itemIds,
			String venderId) {
		showMessage("请稍候...");
		Map<String, String> params = ApiHelper
				.getParams((cartType == TYPE_CART) ? "shoppingcart.shoppingCartChoose"
						: "prescriptioncart.prescriptionCartCheck");
		putCartIdentity(params, venderId);
		params.put("isChecked", checked ? "1" : "0");
		StringBuilder builder = new StringBuilder();
		for (int itemId : itemIds) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(itemId);
		}
		params.put("itemIds", builder.toString());
		params.put("operate", (cartType == TYPE_CART) ? "2" : "1");
		sendRequest(1, (cartType == TYPE_CART) ? cartChooseApi
				: prescriptionCheckApi, params);
	}

	/**
	 * Sends one item as JSON under a key that depends on the list type, with operate "1" for the
	 * cart and "3" for prescriptions.
	 */
	private void selectItem(boolean checked, ShoppingCartItem item) {
		showMessage("请稍候...");
		Map<String, String> params = ApiHelper
				.getParams((cartType == TYPE_CART) ? "shoppingcart.shoppingCartChoose"
						: "prescriptioncart.prescriptionCartCheck");
		putCartIdentity(params, null);
		params.put("isChecked", checked ? "1" : "0");
		params.put((cartType == TYPE_CART) ? "shoppingCartItem"
				: "prescriptionCartItem",
				ApiHelper.toJson(toLocalItem(item)));
		params.put("operate", (cartType == TYPE_CART) ? "1" : "3");
		sendRequest(1, (cartType == TYPE_CART) ? cartChooseApi
				: prescriptionCheckApi, params);
	}

	/**
	 * Pairs each item with its new quantity by index and stops at the shorter list. Each local
	 * copy keeps the item's other fields and only replaces the count.
	 */
	private void updateItemQuantities(List<ShoppingCartItem> items,
			List<Integer> quantities) {
		showMessage("请稍候...");
		Map<String, String> params = ApiHelper
				.getParams((cartType == TYPE_CART) ? "shoppingcart.shoppingCartUpdate"
						: "prescriptioncart.prescriptionCartUpdate");
		putCartIdentity(params, null);
		List<LocalShoppingCartItem> itemList = new ArrayList<LocalShoppingCartItem>();
		for (int i = 0; i < items.size() && i < quantities.size(); ++i) {
			LocalShoppingCartItem item = toLocalItem(items.get(i));
			item.setItemNum(quantities.get(i));
			itemList.add(item);
		}
		params.put((cartType == TYPE_CART) ? "shoppingCartItems"
				: "prescriptionCartItem", ApiHelper.toJson(itemList));
		sendRequest(1, (cartType == TYPE_CART) ? cartUpdateApi
				: prescriptionUpdateApi, params);
	}

	/**
	 * Same request as deleteItems, for a single item.
	 */
	private void deleteItem(final ShoppingCartItem item) {
		showMessage("请稍候...");
		Map<String, String> params = ApiHelper.getParams((cartType == TYPE_CART) ? "shoppingcart.shoppingCartDelete" : "prescriptioncart.prescriptionCartDelete");
		putCartIdentity(params, null);
		List<LocalShoppingCartItem> items = new ArrayList<LocalShoppingCartItem>();
		items.add(toLocalItem(item));
		params.put((cartType == TYPE_CART) ? "shoppingCartItems"
				: "prescriptionCartItems", ApiHelper.toJson(items));
		params.put("operate", "1");
		sendRequest(1, (cartType == TYPE_CART) ? cartDeleteApi
				: prescriptionDeleteApi, params);
	}

	private void deleteItems(final List<ShoppingCartItem> items) {
		showMessage("请稍候...");
		Map<String, String> params = ApiHelper
				.getParams((cartType == TYPE_CART) ? "shoppingcart.shoppingCartDelete"
						: "prescriptioncart.prescriptionCartDelete");
		putCartIdentity(params, null);
		List<LocalShoppingCartItem> delItems = new ArrayList<LocalShoppingCartItem>();
		for (ShoppingCartItem item : items) {
			delItems.add(toLocalItem(item));
		}
		params.put((cartType == TYPE_CART) ? "shoppingCartItems"
				: "prescriptionCartItems", ApiHelper.toJson(delItems));
		params.put("operate", "1");
		sendRequest(1, (cartType == TYPE_CART) ? cartDeleteApi
				: prescriptionDeleteApi, params);
	}

	/**
	 * Copies only the fields the update, choose and delete APIs send: count, id, limit, vender and
	 * type.
	 */
	private LocalShoppingCartItem toLocalItem(ShoppingCartItem item) {
		LocalShoppingCartItem localItem = new LocalShoppingCartItem();
		localItem.setItemNum(item.getItemCount());
		localItem.setItemId(item.getItemId());
		localItem.setLimitCount(item.getLimitCount());
		localItem.setVenderId(item.getVenderId());
		localItem.setItemType(item.getItemType());
		return localItem;
	}

	/**
	 * Debounces quantity edits. Each call moves the deadline forward, and only one worker thread
	 * runs at a time; a later call while it runs just resets the delay and timestamp it reads.
	 * Once the quiet period passes, the commit runs on the UI thread. While a quantity field is
	 * empty the worker keeps waiting in 200 ms steps, so a half-typed value is never uploaded; once
	 * the cart's view is gone (the screen was left) it stops waiting and ends without a commit.
	 */
	private synchronized void scheduleQuantityCommit(int millis) {
		delayMillis = millis;
		lastChangeTime = System.currentTimeMillis();
		// Only one worker runs at a time; a call made while it runs has already moved the shared
		// delay and timestamp it reads.
		if (refreshThread == null) {
			refreshThread = new Thread() {
				@Override
				public void run() {
					while (true) {
						if (quantityEmpty && getView() != null) {
							try {
								sleep(200);
								continue;
							} catch (Exception e) {
							}
						} else {
							long elapsed = System.currentTimeMillis()
									- lastChangeTime;
							// While the time since the last change is within the delay, the worker
							// sleeps for that elapsed time and checks again. For example, with a
							// 200 ms delay and a check at 50 ms it sleeps 50 ms, checks at 100 ms,
							// sleeps 100 ms, and at 200 ms it sleeps 200 ms again, after which 400
							// ms have passed and it leaves the loop.
							if (elapsed <= delayMillis) {
								try {
									sleep(elapsed);
									continue;
								} catch (Exception e) {
								}
							}
						}
						break;
					}
					Activity activity = getActivity();
					// No commit happens when the fragment has no activity or a field is still
					// empty. The commit itself runs on the UI thread because it reads and writes
					// views.
					if (activity != null && !quantityEmpty) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								hideKeyboard(cartListLayout.getWindowToken());
								collectQuantityChanges(false);
							}
						});
					}
					// Clearing the field lets the next change start a fresh worker.
					refreshThread = null;
				}
			};
			refreshThread.start();
		}
	}

	/**
	 * Empty or non-numeric text yields 0, which callers raise to 1: " 7 " gives 7, "" and "abc"
	 * give 0.
	 */
	private int parseQuantity(EditText text) {
		int result = 0;
		try {
			String number = text.getText().toString().trim();
			result = Integer.parseInt(number);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Clamps each field into 1 through the buyable count and writes the clamped value back to the
	 * field, then uploads only the items whose count differs from the server's. Returns true when
	 * an update request was sent. validateOnSubmit is set even when nothing is sent.
	 */
	private boolean collectQuantityChanges(boolean upload) {
		boolean result = false;
		validateOnSubmit = upload;
		List<ShoppingCartItem> items = new ArrayList<ShoppingCartItem>();
		List<Integer> quantities = new ArrayList<Integer>();
		for (int i = 0; i < cartItems.size() && (i < quantityEdits.size()); ++i) {
			ShoppingCartItem item = cartItems.get(i);
			EditText text = quantityEdits.get(i);
			int quantity = parseQuantity(text);
			if (quantity < 1) {
				text.setText(String.valueOf(1));
				quantity = 1;
			}
			int stock = item.getStoreCount();
			int limit = item.getLimitCount();
			// A limit of 0 or less means no cap: stock 10 with limit 3 allows 3, so a typed 5
			// becomes 3 and a typed 0 becomes 1.
			int count = (limit <= 0) ? stock : Math.min(stock, limit);
			if (quantity > count) {
				text.setText(String.valueOf(count));
				quantity = count;
			}
			if (item.getItemCount() != quantity) {
				items.add(item);
				quantities.add(quantity);
			}
		}
		if (items.size() != 0) {
			updateItemQuantities(items, quantities);
			result = true;
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The tab request code is checked first. A login started from the overlay returns with
		// cartType as its code; switching to the same type only clears the mask, and the reload
		// comes from onResume.
		if (requestCode == REQUEST_CART_TAB && resultCode == Activity.RESULT_OK) {
			switchCartType(1);
		} else if (requestCode == cartType && resultCode == Activity.RESULT_OK) {
			switchCartType(cartType);
		} else if (requestCode == REQUEST_FREE_SHIPPING
				&& resultCode == Activity.RESULT_OK) {
			showToast("凑单以后。。。。。");
		} else if (requestCode == REQUEST_STOCK_REMIND_LOGIN && resultCode == Activity.RESULT_OK) {
			requestStockRemind();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void hideKeyboard(IBinder windowToken) {
		// A null token, such as from a view not yet attached to a window, is ignored.
		if (windowToken != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	protected void showKeyboard(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * 自定义loadingDailog
	 */
	@Override
	public void showMessage(String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(getActivity(),R.style.MyProgressDialogTheme);
			loadingDialog.setMessage(message);
			loadingDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.gz_customed_progress));
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		if (!getActivity().isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
	}

	@Override
	public void dismissProgress() {
		try {
			if (!getActivity().isFinishing() && loadingDialog != null
					&& loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception ex) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
		}
	}

	/**
	 * Reads the venderCoupons field directly, so each coupon-list reply that replaces the list is
	 * followed by notifyDataSetChanged.
	 */
	private class CouponAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return venderCoupons.size();
		}

		@Override
		public Object getItem(int position) {
			return venderCoupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final VenderCouponInfo coupon = venderCoupons.get(position);
			// Recycled rows are rebound field by field, including the claim button's text and
			// listener, so a reused row never keeps another coupon's state.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.mall_coupon_normal, null);
			}
			ImageView logo = ((ImageView) convertView.findViewById(R.id.coupon_seller_logo));
			ImageLoader2.loadImageWithCallbacks(getActivity(),coupon.getImage(),logo,R.mipmap.icon_bg_loading_shop,R.mipmap.icon_bg_loading_shop);
			String price = coupon.getPrice();
			((TextView) convertView.findViewById(R.id.coupon_price)).setText(price);
			String limitPrice = coupon.getLimitPrice();
			((TextView) convertView.findViewById(R.id.coupon_limit_price)).setText(limitPrice);
			String limitInfo = coupon.getLimitInfo();
			((TextView) convertView.findViewById(R.id.coupon_use_info)).setText(limitInfo);
			String couponName = coupon.getVenderName();
			TextView sellerName = ((TextView) convertView.findViewById(R.id.coupon_seller_name));
			if (couponName == null || couponName.trim().length() == 0) {
				sellerName.setVisibility(View.GONE);
			} else {
				sellerName.setText(couponName);
				sellerName.setVisibility(View.VISIBLE);
			}
			String limitPriceTime = coupon.getTime();
			((TextView) convertView.findViewById(R.id.coupon_time)).setText(limitPriceTime);
			convertView.findViewById(R.id.ticket_phone_only).setVisibility(coupon.getIsOnlyMobile() == 1 ? View.VISIBLE: View.GONE);

			final Button useButton = (Button) convertView.findViewById(R.id.coupon_use_bt);
			if (coupon.isReceive()) {
				useButton.setText("已领取");
				useButton.setOnClickListener(null);
			} else {
				useButton.setText("领取");
				useButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button and coupon are saved before the request, because the pick
						// reply updates whatever was tapped last.
						pickButton = useButton;
						pickedCoupon = coupon;
						pickVenderCoupon(coupon.getBatchCode());
						pickedVenderId = coupon.getVenderId();
					}
				});
			}
			return convertView;
		}
	}

	@Override
	public void onSwipeStart(SwipeView view) {
	}

	@Override
	public void onSwipeEnd(SwipeView view) {
	}

	@Override
	public void onSwipeProgress(SwipeView view) {
	}

	/**
	 * Logged-out users are sent to login with the remind request code, and the request is repeated
	 * on a successful return.
	 */
	private void requestStockRemind() {
		if (AppUtil.isLogin()) {
			Map<String, String> params = ApiHelper
					.getParams("product.inStockRemindMe");
			params.put("skuId", String.valueOf(remindItemId));
			sendRequest(0, stockRemindApi, params);
		} else{
			startActivityForResult(new Intent(getActivity(), LoginActivity.class),REQUEST_STOCK_REMIND_LOGIN);
		}
	}

	private void loadGuessLike() {
		// Each call fetches six recommendations for the current page, keyed by the device's UUID.
		Map<String, String> params = ApiHelper.getParams("guess.like");
		params.put("pageIndex", String.valueOf(guessPageIndex));
		params.put("pageSize", "6");
		params.put("uuid", DeviceUtils.getDeviceUuid(JKApplication.getInstance()));
		sendRequest(0, guessLikeUrl, params);
	}
}
