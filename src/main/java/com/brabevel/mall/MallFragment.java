/*
 * Drives the mall home screen inside a pull-to-refresh scroll view: a search bar whose look
 * follows the scroll offset, a carousel, an icon grid, banner ads, flash sale and doctor sections,
 * content floors added as the user scrolls, a paged guess-you-like list and a cart badge.
 * refreshAll starts the home page, floor, guess-like and cart count requests through sendRequest,
 * and their answers come back through onRequestSucceeded, which picks a branch by comparing the
 * method URL with the key fields. The home alert is loaded separately through its own HomeApi
 * callback. Floors are kept in floorList and appended one at a time once the last added floor
 * reaches the screen, and pageIndex tracks the next guess-like page. EventBus events, some posted
 * by this fragment's own pull listener, return through onEventMainThread to toggle the search bar
 * and the tip layout or to reload the flash sale.
 */
package com.brabevel.mall;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jk360.android.core.util.InstanceFactory;
import com.brabevel.common.bean.ADEntity;
import com.brabevel.common.logic.HomeApi;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.LooperViewPager;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshScrollView;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.bean.cart.ShoppingCartCountModel;
import com.brabevel.mall.bean.cms.CmsModel;
import com.brabevel.mall.bean.cms.CmsModel.CmsFloor;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.bean.home.ChangeMallLabelBean;
import com.brabevel.mall.bean.home.CmsPanicBuying;
import com.brabevel.mall.bean.home.DoctorTop;
import com.brabevel.mall.bean.home.GuessLike;
import com.brabevel.mall.bean.home.GuessLikeItem;
import com.brabevel.mall.bean.home.Headlines;
import com.brabevel.mall.bean.home.IconBackGround;
import com.brabevel.mall.bean.home.MallButtons;
import com.brabevel.mall.bean.home.MallCarousels;
import com.brabevel.mall.bean.home.MallHomePage;
import com.brabevel.mall.bean.home.MallLabel;
import com.brabevel.mall.bean.home.MallPicture;
import com.brabevel.mall.bean.product.ProductBean;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.home.LinkRouter;
import com.brabevel.mall.ui.dialog.HomeADDialog;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.SharedPrefs;
import com.brabevel.mall.widget.HealthTitleView;
import com.brabevel.mall.widget.MallLabelScrollView;
import com.brabevel.mall.widget.RemesuGridView;
import com.brabevel.mall.widget.RemesuListView;
import com.brabevel.mall.widget.cms.CmsDoctorTopView;
import com.brabevel.mall.widget.cms.CmsPanicBuyingView;
import com.brabevel.mall.widget.com.example.qr_codescan.MipcaActivityCapture;
import com.brabevel.sdk.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * showCarousels registers the fragment as the carousel click listener, so onPagerClick reads
 * carouselList with the tapped page position.
 */
public class MallFragment extends BaseFragment implements LooperViewPager.OnPagerClickListener  {
    public static final String MEDICURL_KEY = "mall_true_medicurl";


	/**
	 * Preference key that holds the id of the last big ad handed to MainActivity, so the same ad
	 * is shown only once.
	 */
	private static final String AD_BIG_KEY = "MALL_AD_BIG";

	/**
	 * Index into floorList of the next floor that addNextFloor will build; showFloors and a
	 * pull-down reset it to 0.
	 */
	int nextFloorIndex = 0;
	List<ProductBean> recommendProducts = new ArrayList<>();
	List<ProductBean> productList;
	List<MallLabel> labelList;

	private PullToRefreshScrollView pullToRefreshScrollView;
	private LinearLayout cmsContainer;
	private TextView tipText;
	private View tipLayout;
	private View indexButtonView;
	private View guessTitleView;
	private TextView guessToggleButton;
	private LinearLayout guessLayout;
	/**
	 * Rows of up to two products that back productRowAdapter; initAdapters creates the list empty.
	 */
	private List<ProductBean[]> productRows;
	private ProductRowAdapter productRowAdapter;
	/**
	 * Guess-like page to request next; refreshAll resets it to 1 and a successful non-empty page
	 * increases it by one.
	 */
	private int pageIndex = 1;
	private CmsPanicBuyingView panicBuyingView;
	private HealthTitleView healthTitleView;
	private List<MallLabel> labels;
	private LooperViewPager loop;
	private List<MallButtons> buttonList;
	private List<MallCarousels> carouselList;
	private RemesuGridView popA;


	private RelativeLayout llSearch;
	private Progressly progressly;
	private View viewHeadHeight;
	private View rlSearch;
	private ImageView ivGoTop;
	private RelativeLayout rlChart;
	private TextView tvChartNum;
	private View viewRoot;
	private ImageView ivSearch;
	private TextView tvSearch;
	private HomeADDialog homeAdDialog;

	/**
	 * These method URLs route each response in onRequestSucceeded and onRequestError, so each must match the
	 * key used in its request.
	 */
	private String cartCountKey = ApiHelper.getMethodUrl("shoppingcart.shoppingCartCount");
	/**
	 * Floor list from the last floor response, read by addNextFloor and handleCms.
	 */
	private List<CmsFloor> floorList;
	private View llopt;
	/**
	 * Only refreshAll writes this, setting it back to 0.
	 */
	private int floorOffset = 0;
	/**
	 * When true, showLoading swaps in the error state of progressly; nothing in this class changes
	 * it.
	 */
	private boolean showLoadingOnError = true;
	/**
	 * Context saved in onAttach and used for inflating, image loading and tracking throughout the
	 * fragment.
	 */
	private Context context;
	private String floorKey = ApiHelper.getMethodUrl("floor.floorInfo");
	private String homePageItemKey = ApiHelper.getMethodUrl("homepage.homePageItemList");
	private String homePageKey = ApiHelper.getMethodUrl("homepage.homePageNew");
	private String guessKey = ApiHelper.getMethodUrl("guess.like");
	/** 上次轮播图的唯一标识 **/
	private String lastCarouselSignature = null;
	/**
	 * Given a message whose what field is a floor index, builds that floor's view and appends it
	 * to cmsContainer.
	 */
	private Handler handleCms = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The index must lie inside floorList; out-of-range or empty cases add nothing.
			if (floorList != null && floorList.size() > 0 && msg.what < floorList.size()) {
				View view = CmsFloorViewFactory.createFloorView(floorList.get(msg.what), context, msg.what);
				if (view != null) {
					cmsContainer.addView(view);
				}
			}
		}
	};

    /**
     * Saves the context before any view exists, because the views set up in onViewCreated rely on
     * it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	viewRoot = inflater.inflate(R.layout.mall_fragment, container, false);
        return viewRoot;
    }

	/**
	 * Setup order matters here: initSearchBar finds every view, including the header views and
	 * guessLayout, so it has to run before refreshAll clears guessLayout and sends the requests.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The isRegistered check keeps a recreated view from registering the fragment with
		// EventBus twice, since unregistering happens only in onDetach.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		initSearchBar(view, null);
		initAdapters();
		refreshAll();
	}

	/**
	 * Looks up the header views that the home page response fills and sets the icon grid height
	 * and the carousel scale.
	 */
	private void initHeaderViews() {
		viewHeadHeight = viewRoot.findViewById(R.id.head_layout);
		/** 布局显示部分 **/
		tvSearch= (TextView) viewRoot.findViewById(R.id.search_et);
		ivSearch= (ImageView) viewRoot.findViewById(R.id.search_icon);
		TextView tvMessageTip= (TextView) viewRoot.findViewById(R.id.tv_message);
		tvMessageTip.setTextColor(getResources().getColor(com.netease.nim.R.color.white));
		ImageView ivMessageTip= (ImageView) viewRoot.findViewById(R.id.iv_tip);
		ivMessageTip.setImageResource(R.mipmap.message_white);
		popA = (RemesuGridView) viewHeadHeight.findViewById(R.id.button_grid);
		// The icon grid gets a height of two fifths of the screen width, e.g. 1080 * 2 / 5 = 432
		// px on a 1080 px wide screen.
		popA.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtils.getScreenWidth(getActivity())*2/5));
		healthTitleView = (HealthTitleView) viewHeadHeight.findViewById(R.id.healthTitleView);
		loop = (LooperViewPager) viewHeadHeight.findViewById(R.id.loop_vp);
		loop.setLooperViewPagerScale(2);

		// Grid positions line up with buttonList, which onRequestSucceeded sets before showButtons
		// builds the adapter; the bounds check guards taps that arrive before data or after a
		// shorter list.
		popA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
							if (buttonList == null || position >= buttonList.size())
								return;
							LinkRouter.routeWithTracking(getActivity(), buttonList.get(position).getTriggerType(), buttonList.get(position).getContent(), buttonList
									.get(position).getTitle(), "event_shophomemenu", position + "", 0);
							// The tracked icon index is 1-based (position + 1), unlike the 0-based
							// index passed to routeWithTracking just above.
							PageTracker.trackClick(context, "event", "icon", "" + (position + 1), buttonList.get(position).getContent(), "");
						}
					});
		cmsContainer = (LinearLayout) viewHeadHeight.findViewById(R.id.cms_parent);
		viewRoot.findViewById(R.id.test).setVisibility(View.GONE);


	}

    /**
     * Finds and wires the search bar, scan and go-top buttons, the progress view, the
     * pull-to-refresh scroll view and the guess-like section, then calls initHeaderViews; neither
     * parameter is read.
     */
    private void initSearchBar(View headLayout, ViewGroup headContainer) {
        llSearch = (RelativeLayout) viewRoot.findViewById(R.id.search_main_layout);
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackEvent(context, "event_shophomesearch");
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

		rlSearch = viewRoot.findViewById(R.id.search_btn);
		rlSearch.setBackgroundResource(R.drawable.mall_gradient);

		/** 搜索框背景需要设置透明度 **/
		Drawable background = llSearch.getBackground();
		// An alpha of 150 matches the value the scroll listener sets while the page is within 255
		// px of the top.
		background.setAlpha(150);

		viewRoot.findViewById(R.id.scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackEvent(context, "event_shophomescan");
                startActivity(new Intent(context, MipcaActivityCapture.class));
            }
        });
		ivGoTop = (ImageView) viewRoot.findViewById(R.id.gotop);
		ivGoTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After a 200 ms delay, puts the search bar back to its top-of-page alphas,
				// scrolls to the top and hides the button.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						llSearch.getBackground().setAlpha(50);
						rlSearch.getBackground().setAlpha(0);
						pullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
						ivGoTop.setVisibility(View.INVISIBLE);
					}
				}, 200);
			}
		});
		progressly = (Progressly) viewRoot.findViewById(R.id.progressly);
		progressly.setVisibility(View.VISIBLE);
		progressly.setOnRefreshClickListener(new Progressly.OnRefreshClickListener() {

			@Override
			public void onRefreshClick() {
				progressly.showProgress();
				refreshAll();
			}
		});
		tipLayout = viewRoot.findViewById(R.id.view_tip_lay);
		tipText = (TextView) viewRoot.findViewById(R.id.view_tip);
		pullToRefreshScrollView = (PullToRefreshScrollView) viewRoot.findViewById(R.id.pull_to_refresh_scroll);
		// BOTH lets a pull down reload everything and a pull up fetch the next guess-like page;
		// the guess toggle below switches between this and PULL_FROM_START.
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshScrollView.setPullToRefreshOverScrollEnabled(false);
		pullToRefreshScrollView.setShowViewWhileRefreshing(true);
		pullToRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		pullToRefreshScrollView.setAllowDragBottom(false);
        // The refresh header image is sized from the screen width, e.g. 1080 / 6 = 180 px wide and
        // 1080 * 79 / 576 = 148 px high.
        pullToRefreshScrollView.getHeaderLayout().getmHeaderImage().setLayoutParams(
                new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 6,
                        ScreenUtils.getScreenWidth(context) * 79 / 576));
		// A pull down resets the floor index and reloads everything and tells other listeners that
		// the mall refreshed; a pull up only asks for the next guess-like page.
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MallLabelScrollView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<MallLabelScrollView> refreshView) {
						nextFloorIndex = 0;
						refreshAll();
						EventBus.getDefault().post(new EventBusBean("BRABEVEL.MallRefreshAll", true));
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<MallLabelScrollView> refreshView) {
						loadGuessLike();
					}
				});
		// Only pulls from the start matter here: the search bar is hidden when the pull reaches
		// release-to-refresh and shown again while refreshing or after reset, through the
		// MallChangeTitleState event handled in onEventMainThread.
		pullToRefreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<MallLabelScrollView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<MallLabelScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH && direction == PullToRefreshBase.Mode.PULL_FROM_START) {
					EventBus.getDefault().post(new EventBusBean("BRABEVEL.MallChangeTitleState", false));
				} else if ((state == PullToRefreshBase.State.REFRESHING || state == PullToRefreshBase.State.RESET) && direction == PullToRefreshBase.Mode.PULL_FROM_START) {
					EventBus.getDefault().post(new EventBusBean("BRABEVEL.MallChangeTitleState", true));
				}
			}
		});
		// Runs on each scroll with t as the vertical offset: it may add one floor, updates the
		// go-top button and fades the search bar.
		pullToRefreshScrollView.getRefreshableView().setOnScrollListener(new MallLabelScrollView.ScrollListener() {
			@Override
			public void onScroll(int t) {
				// Lazy floor loading: once the top of the last added floor is above the bottom of
				// the screen, the next floor is appended, at most one per scroll call.
				if(cmsContainer.getChildCount()>0){
					View view = cmsContainer.getChildAt(cmsContainer.getChildCount()-1);
					int[] location = new int[2];
					view.getLocationOnScreen(location);
					if(location[1]<ScreenUtils.getScreenHeight(context)){
						addNextFloor();
					}
				}
				EventBus.getDefault().post(new EventBusBean("BRABEVEL.MallHomeScrolling", true));
				// The go-top button shows once the page has scrolled at least one screen height.
				if (t >= ScreenUtils.getScreenHeight(getActivity())) {
					if (ivGoTop.getVisibility() == View.INVISIBLE)
						ivGoTop.setVisibility(View.VISIBLE);
				} else {
					if (ivGoTop.getVisibility() == View.VISIBLE)
						ivGoTop.setVisibility(View.INVISIBLE);
				}
				// 搜索框渐变透明
				int alpha = t;
				// Within the first 255 px the bar keeps the gradient and white text at alpha 150;
				// past that it switches to a solid red background whose alpha grows with the
				// offset, e.g. t = 400 gives the red layer 400 - 255 = 145 and the outer bar 255.
				if(alpha<=255){
					alpha=150;
					rlSearch.setBackgroundResource(R.drawable.mall_gradient);
					tvSearch.setTextColor(getResources().getColor(com.netease.nim.R.color.white));
					ivSearch.setImageResource(R.mipmap.search_icon_white);
				}else if(alpha>255){
					tvSearch.setTextColor(getResources().getColor(R.color.time_color));
					rlSearch.setBackgroundResource(R.color.gz_common_red);
					ivSearch.setImageResource(R.mipmap.search_icon);
					// Caps the red layer alpha at 255, e.g. t = 700 gives 445, which is replaced
					// by 510 so that 510 - 255 = 255.
					if(alpha-255>255){
						alpha=255*2;
					}
					Drawable background = rlSearch.getBackground();
					background.setAlpha(alpha-255);
					alpha=255;
				}
				// The outer bar gets 150 in the first case and 255 in the second.
				Drawable background2 = llSearch.getBackground();
				background2.setAlpha(alpha);

			}
		});
		initHeaderViews();
		guessLayout = (LinearLayout) viewRoot.findViewById(R.id.guess_parent);
		guessTitleView = viewRoot.findViewById(R.id.guess_title);
		guessToggleButton = (TextView) guessTitleView.findViewById(R.id.guess_button);
		// The button text is the state switch: when it reads 隐藏 the list is hidden and pull-up
		// loading is turned off; otherwise the list is shown and BOTH pull modes come back.
		guessToggleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("隐藏".equals(guessToggleButton.getText())){
					guessToggleButton.setText("显示");
					guessLayout.setVisibility(View.GONE);
					pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else{
					guessToggleButton.setText("隐藏");
					guessLayout.setVisibility(View.VISIBLE);
					pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				
			}
		});
		tvChartNum = (TextView) viewRoot.findViewById(R.id.tv_num);
		rlChart = (RelativeLayout) viewRoot.findViewById(R.id.rl_chart);
		rlChart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(),CartActivity.class));
            }
        });
    }
    /**
     * Fetches the home alert and decides whether to show it in a HomeADDialog.
     */
    private void loadAd() {
        //首页获取首页通知
        HomeApi homeApi = InstanceFactory.getInstance(HomeApi.class, new Object[0]);
        homeApi.loadHomeAlert(new ResponseCallback(activity) {
            @Override
            public void onSuccess(Object response) {
                handleHomeAlert((ADEntity) response);
            }

            public void handleHomeAlert(ADEntity ad) {
                super.onSuccess(ad);
                if (ad == null || ad.hyHomeAlert == null || !ad.hyHomeAlert.alert) {
                    // 没有拿到数据
                    return;
                }

                // For showType 1 the dialog appears only while the is_first_show_ad preference is
                // true, and that flag is cleared right after, so it shows once until something
                // sets the flag again.
                if (ad.hyHomeAlert.showType == 1) {
                    // showType = 1时，只在标记为true时弹窗一次
                    if (PreferenceUtils.getBoolean(MallFragment.this.activity, "is_first_show_ad", false)) {
                        new HomeADDialog().showWithAd(getActivity(), ad);
                        PreferenceUtils.putBoolean(MallFragment.this.activity, "is_first_show_ad", false);
                    }
                    return;
                }

                // 其他showType，尚未弹过窗时弹窗
                if (homeAdDialog == null) {
                    homeAdDialog = new HomeADDialog();
                    homeAdDialog.showWithAd(getActivity(), ad);
                }
            }
        });

    }

	/**
	 * Sets the tip text only when it differs from the text already shown.
	 */
	private void parseResponse(String rs) {
		if (!tipText.getText().toString().equals(rs)) {
			tipText.setText(rs);
		}
	}

	/**
	 * Creates the row list and its adapter empty; the adapter is kept in productRowAdapter.
	 */
	private void initAdapters() {
		productRows = new ArrayList<ProductBean[]>();
		productRowAdapter = new ProductRowAdapter(context, R.layout.mall_recommend_product, productRows);
	}

    /**
     * 底部猜你喜欢
     */
	private void loadGuessLike() {
		// Requests one guess-like page of 6 items for the current pageIndex, identified by the
		// device UUID.
		Map<String, String> params = ApiHelper.getParams("guess.like");
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", "6");
		params.put("uuid", DeviceUtils.getUuid(JKApplication.getInstance()));
		sendRequest(0, guessKey, params);
	}

	/**
	 * Handles three events: a label change shows or hides the tip layout and the bottom drag, a
	 * title state sets the search bar visibility, and a flash sale refresh asks for the home page
	 * again.
	 */
	public void onEventMainThread(EventBusBean eventBusBean) {
		if ("BRABEVEL.MallChangeTagView".equals(eventBusBean.getINDENTIFY())) {
			ChangeMallLabelBean changeMallLabelBean = (ChangeMallLabelBean) eventBusBean.getData();
			tipLayout.setVisibility(changeMallLabelBean.isShow() ? View.INVISIBLE : View.VISIBLE);
			// 禁止滑动加载
			pullToRefreshScrollView.setAllowDragBottom(!changeMallLabelBean.isShow());
		}
		if ("BRABEVEL.MallChangeTitleState".equals(eventBusBean.getINDENTIFY())) {
			// The data is turned into a string before parsing, so only a value whose text is
			// "true" (any case) shows the bar; anything else, including null, hides it.
			boolean showTitle = Boolean.parseBoolean(eventBusBean.getData() + "");
			if (showTitle) {
				if (rlSearch.getVisibility() == View.GONE)
					rlSearch.setVisibility(View.VISIBLE);
			} else {
				if (rlSearch.getVisibility() == View.VISIBLE)
					rlSearch.setVisibility(View.GONE);
			}
		}
		if ("BRABEVEL.MallRefreshPanicBuying".equals(eventBusBean.getINDENTIFY())) {
			// 秒杀楼层数据刷新
			this.loadPanicBuying();
		}

	}

	/**
	 * Unregisters from EventBus to match the registration in onViewCreated.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The flash sale has no request of its own: it reloads the whole home page, and
	 * showPanicBuying runs from that response.
	 */
	private void loadPanicBuying() {
		Map<String, String> params = ApiHelper.getParams("homepage.homePageNew");
		sendRequest(0, homePageKey, params);
	}

	/**
	 * Puts the paging state back to the first page and fires all five loads; the guess list is
	 * emptied and its title hidden until new items arrive.
	 */
	private void refreshAll() {
		floorOffset = 0;
		pageIndex = 1;

		loadPanicBuying();
		loadFloorInfo();

		guessLayout.removeAllViews();
		guessTitleView.setVisibility(View.GONE);
		loadGuessLike();
		loadCartCount();
		loadAd();
	}

	/**
	 * Floor data is answered in the floorKey branch of onRequestSucceeded, which calls showFloors.
	 */
	private void loadFloorInfo() {
		Map<String, String> params = ApiHelper.getParams("floor.floorInfo");
		sendRequest(0, floorKey, params);
	}

	/**
	 * Shows the flash sale section only when it has at least one product, otherwise hides it.
	 */
	private void showPanicBuying(CmsPanicBuying cms) {
		// The view is looked up once and kept in panicBuyingView for later refreshes.
		if (panicBuyingView == null) {
			panicBuyingView = (CmsPanicBuyingView) viewHeadHeight.findViewById(R.id.cms_panic_buying);
		}

		if (cms == null || cms.getProducts() == null || cms.getProducts().size() <= 0) {
			panicBuyingView.setVisibility(View.GONE);
		} else {
			panicBuyingView.setVisibility(View.VISIBLE);
			panicBuyingView.bindData(cms);
		}
	}


	/**
	 * 名医优选
	 * 
	 * @param doctorTop
	 */
	private void showDoctorTop(DoctorTop doctorTop) {
		// Unlike the flash sale view, this view is looked up again on each call.
		CmsDoctorTopView cmsDoctorTopView = (CmsDoctorTopView) viewHeadHeight.findViewById(R.id.cms_doctor_top);

		if (doctorTop == null || doctorTop.getDoctorInfoList() == null || doctorTop.getDoctorInfoList().size() <= 0) {
			cmsDoctorTopView.setVisibility(View.GONE);
		} else {
			cmsDoctorTopView.setVisibility(View.VISIBLE);
			cmsDoctorTopView.bindData(doctorTop);
		}
	}

	/**
	 * 小广告图
	 * 
	 * @param smallAd
	 */
	private void showSmallAd(final MallPicture smallAd) {
		// Shows the small ad image and routes its tap with the picture's trigger type and value.
		final ImageView adSmall = (ImageView) viewRoot.findViewById(R.id.ad_small);

		// 先隐藏，有数据时再显示
		adSmall.setVisibility(View.GONE);

		if (smallAd == null) {
			return;
		}

		// The image is loaded before the view is made visible, with icon_bg_loading_btn passed as
		// the last argument.
		ImageLoader2.loadImageWithCallbacks(context, smallAd.getPictureUrl(), adSmall, 0, R.mipmap.icon_bg_loading_btn);
		adSmall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkRouter.route(context, smallAd.getTriggerType(), smallAd.getTriggerValue(), smallAd.getPictureName());
			}
		});

		adSmall.setVisibility(View.VISIBLE);
	}

	/**
	 * Hands the big ad to MainActivity only when the host is a MainActivity and the ad id differs
	 * from the stored one.
	 */
	private void showBigAd(final MallPicture bigAd) {
		if (bigAd == null) {
			return;
		}
		final FragmentActivity activity = getActivity();
		if (!(activity instanceof MainActivity)) {
			return;
		}
		int tempId = bigAd.getId();
		// The stored id defaults to -1 when no big ad has been shown.
		int existId = (int) SharedPrefs.getValue(getContext(), AD_BIG_KEY, -1);

		// The id is stored before the ad is shown, so each ad id reaches showMainAd at most once
		// across launches.
		if (tempId == existId) {
			return;
		}

		// 本地存储的大广告ID和广告ID不同  弹框显示
    	SharedPrefs.putValue(getContext(), AD_BIG_KEY, Integer.valueOf(tempId));
		((MainActivity) activity).showMainAd(bigAd);

	}
	//加载购物车数量
	private void loadCartCount() {
		// Sends the cart id kept by ScreenUtils; the answer lands in the cartCountKey branch.
		Map<String, String> params = ApiHelper.getParams("shoppingcart.shoppingCartCount");
		params.put("cartId", ScreenUtils.getCartId(getActivity()));
		sendRequest(1, cartCountKey,params);
	}

	/**
	 * Routes each response by its method URL to the guess-like, home page, floor or cart count
	 * branch.
	 */
	@Override
	protected void onRequestSucceeded(String result, String method) {
		// The guess-like branch returns before super.onRequestSucceeded, so the base handling never runs
		// for these responses. pageIndex advances only when a page brought items, so an empty or
		// unreadable page is requested again on the next pull-up.
		if (guessKey.equals(method)) {
			pullToRefreshScrollView.onRefreshComplete();
			GuessLike guessLikeResult = ApiHelper.parseJson(result, GuessLike.class);
			if (guessLikeResult == null || guessLikeResult.getData() == null) {
				return;
			}
			List<GuessLikeItem> items = guessLikeResult.getData().getEnjoyItemList();
			if (items == null || items.isEmpty()) {
				return;
			}
			addGuessLikeItems(guessLayout, guessTitleView, items);
			pageIndex++;
			return;
		}
		super.onRequestSucceeded(result, method);
		// A missing or unparsable home page shows the error state and leaves the current header
		// content as it is.
		if (method.equals(homePageKey)) {
			MallHomePage mallHomePage = ApiHelper.parseJson(result, MallHomePage.class);
			if (mallHomePage == null || mallHomePage.getData() == null) {
				showLoading();
				return;
			}
			// Hides the progress view and ends the pull-to-refresh, then fills every header
			// section from the same response.
			progressly.setVisibility(View.GONE);
			pullToRefreshScrollView.onRefreshComplete();

			// These fields have to be set before showCarousels and before any grid or carousel
			// tap, since those read them.
			carouselList = mallHomePage.getData().getCarouselFigure().getCarousels();
			buttonList = mallHomePage.getData().getCarouselFigure().getButtons();
			showCarousels(mallHomePage.getData().getCarouselFigure().getCarousels());
			showAdBanner1(mallHomePage.getData().getAd_1());
			showButtons(mallHomePage.getData().getCarouselFigure().getButtons());
            showHeadlines(mallHomePage.getData().getHeadlines());
			showAdBanner2(mallHomePage.getData().getAd_2());
			showAdBanner3(mallHomePage.getData().getAd_3());
			showPanicBuying(mallHomePage.getData().getFlashSale());
			showSmallAd(mallHomePage.getData().getShowAdSmall());
			showBigAd(mallHomePage.getData().getShowAdBig());
			showDoctorTop(mallHomePage.getData().getTopDoctorInfo());
			showAdBanner4(mallHomePage.getData().getAd_4());
			// The icon background loads last and is applied to the grid when the bitmap arrives.
			showIconBackground(mallHomePage.getData().getCarouselFigure().getIconBackGround());

		}else if (floorKey.equals(method)) {
			// Floors are shown only when the floor list is present; otherwise the progress view
			// and the refresh header are left as they are.
			final CmsModel cmsModel = ApiHelper.parseJson(result, CmsModel.class);
			if (cmsModel != null && cmsModel.getData() != null && cmsModel.getData().getFloorList() != null) {
				progressly.setVisibility(View.GONE);
				pullToRefreshScrollView.onRefreshComplete();
				showFloors(cmsModel.getData().getFloorList());
			}
		} else if (cartCountKey.equals(method)) {

            // A null model leaves the badge as it was.
            ShoppingCartCountModel cartCountModel = ApiHelper.parseJson(result, ShoppingCartCountModel.class);
            if (cartCountModel == null) {
                return;
            }
            // The badge counts both totals, e.g. 95 + 10 = 105, which shows as 99+; a total of 0
            // or less hides the badge.
            int shoppingCartCount = cartCountModel.getShoppingCartCount();
            shoppingCartCount += cartCountModel.getShoppingCartCountRX();
            if (shoppingCartCount > 0) {

                String cartCount = shoppingCartCount > 99 ? "99+" : String
                        .valueOf(shoppingCartCount);
                tvChartNum.setText(cartCount);
                tvChartNum.setVisibility(View.VISIBLE);
            } else {
                tvChartNum.setVisibility(View.GONE);
            }
        }

	}

    /**
     * 医疗资讯
     *
     * @param headlines
     */
    private void showHeadlines(Headlines headlines) {
        // A null headlines object hides the section.
        if (headlines != null) {
            healthTitleView.setVisibility(View.VISIBLE);
            healthTitleView.bindData(headlines);
        } else {
            healthTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the trimmed city name without a trailing 市, e.g. " 北京市 " gives 北京; null or blank
     * input gives 城市.
     */
    private String normalizeCity(String city) {
        if (city == null || city.trim().length() == 0) {
            return "城市";
        }

        // The name is trimmed again after the suffix is cut, so the space in "上海 市" is removed
        // too.
        city = city.trim();
        if (city.endsWith("市")) {
            return city.substring(0, city.length() - 1).trim();
        }

        return city;
    }

    /**
     * Loads the grid background image as a bitmap and sets it on the icon grid; a null object or
     * empty URL leaves the background unchanged.
     */
    private void showIconBackground(IconBackGround iconBackGround){
	    if (iconBackGround == null || !StringUtils.isNotEmpty(iconBackGround.getPictureUrl())){
	        return;
        }

        // The target asks for a bitmap as wide as the screen and half as high, e.g. 1080 by 540.
        Glide.with(activity).asBitmap().load(iconBackGround.getPictureUrl()).into(new SimpleTarget<Bitmap>(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenWidth(activity)/2) {
            @TargetApi(16)
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
                BitmapDrawable bg = new BitmapDrawable(resource);
                popA.setBackground(bg);
            }
        });

    }

    /**
     * Rebuilds the carousel only when its JSON form differs from the last one shown, so a refresh
     * with the same carousels keeps the current pager.
     */
    private void showCarousels(List<MallCarousels> carousels) {
        if (carousels == null || carousels.size() == 0) {
            lastCarouselSignature = null;
            return;
        }

        // A null JSON result also skips the rebuild; an empty list clears the signature so the
        // next non-empty list always rebuilds.
        String newSignature = ApiHelper.toJson(carousels);
        if (newSignature == null || newSignature.equals(lastCarouselSignature)) {
            return;
        }
        lastCarouselSignature = newSignature;
        List<String> imageUrls = new ArrayList<String>();
        // The URLs come from carouselList, which onRequestSucceeded sets from this same list just
        // before the call.
        for (MallCarousels carouselItem : carouselList) {
            imageUrls.add(carouselItem.getImageUrl());
        }
        loop.setImageUrls(imageUrls, null, false, R.mipmap.icon_bg_loading_banner);
        loop.setOnPagerClickLisenter(this);
    }

	private void showButtons(List<MallButtons> list) {
        // Hides the button section when the list is empty; otherwise saves any button links and
        // binds a new adapter.
        indexButtonView = viewHeadHeight.findViewById(R.id.index_button);
        if (list == null || list.size() == 0) {
            indexButtonView.setVisibility(View.GONE);
            return;
        }

        // Each button with trigger type 22 stores its content under MEDICURL_KEY; with several
        // such buttons the last one wins.
        for (MallButtons btn : list) {
            if (btn.getTriggerType() == 22) {
                SharedPrefs.putValue(context, MEDICURL_KEY, btn.getContent());
            }
        }
        MallButtonAdapter adapter = new MallButtonAdapter(list, context);
        popA.setAdapter(adapter);
        indexButtonView.setVisibility(View.VISIBLE);
    }

	/**
	 * The four banner slots share fillBannerAd and differ only in container id and the type number
	 * 1 to 4 given to the floor factory.
	 */
	private void showAdBanner1(CmsFloor floor) {
		fillBannerAd((LinearLayout)(viewHeadHeight.findViewById(R.id.banner_ad_1)), floor, 1);
	}
	
	private void showAdBanner2(CmsFloor floor) {
		fillBannerAd((LinearLayout)(viewHeadHeight.findViewById(R.id.banner_ad_2)), floor, 2);
	}
	
	private void showAdBanner3(CmsFloor floor) {
		fillBannerAd((LinearLayout)(viewHeadHeight.findViewById(R.id.banner_ad_3)), floor, 3);
	}
	
	private void showAdBanner4(CmsFloor floor) {
		fillBannerAd((LinearLayout)(viewHeadHeight.findViewById(R.id.banner_ad_4)), floor, 4);
	}
	
	/**
	 * The container is hidden first and shown again only when the factory returns a view, so a
	 * null floor or a null view leaves the slot hidden.
	 */
	private void fillBannerAd(LinearLayout parent, CmsFloor floor, int type) {
		if (parent == null) {
			return;
		}
		
		parent.setVisibility(View.GONE);
		if (floor==null) {
			return;
		}
		
		// Old content is removed only when a new floor is given; with a null floor the old child
		// stays but hidden.
		parent.removeAllViews();
		View child = CmsFloorViewFactory.createFloorView(floor, context, type);
		if (child != null) {
			parent.addView(child);
			parent.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Stores the floor list and builds the first floors; an empty or null list hides the floor
	 * container.
	 */
	private void showFloors(List<CmsFloor> floors) {
		floorList = floors;
		if(floors==null || floors.size()==0){
			cmsContainer.setVisibility(View.GONE);
			return;
		}
		cmsContainer.setVisibility(View.VISIBLE);
		cmsContainer.removeAllViews();
		// Only the first four floors are built up front. The rest are appended one at a time from
		// the scroll listener. Adding starts again from the first floor.
		nextFloorIndex = 0;
		// Four calls build up to four floors; with two floors, the third and fourth calls return
		// at once.
		for(int i=0;i<4;i++){
			addNextFloor();
		}
	}

	/**
	 * Decides from versionNum and sign whether a floor suits the app version: sign 1 keeps it only
	 * when versionNum is at least the app version code, sign 2 only when it is lower, and other
	 * signs always keep it.
	 */
	private boolean isFloorVisible(CmsModel.CmsFloor floor) {
		int version = floor.versionNum;
		int sign = floor.sign;
		int currentVersion = ScreenUtils.getVersionCode(context);
		boolean visible = true;
		
		// For example, with app version 120 and sign 1, versionNum 110 hides the floor and 130
		// shows it.
		if (sign == 1){
			if (version < currentVersion) {
				visible = false;
			}
		} else if (sign == 2) {
			if (version >= currentVersion) {
				visible = false;
			}
		}
		
		return visible;
	}

	/**
	 * Appends the floor at nextFloorIndex to cmsContainer and moves the index on by one.
	 */
	private void addNextFloor(){
		// Stops once every floor has been added.
		if(floorList!=null && nextFloorIndex>=floorList.size()){
			return;
		}
		// The third argument is the floor's index in the list.
		View child = CmsFloorViewFactory.createFloorView(floorList.get(nextFloorIndex), context, nextFloorIndex);
		if (child != null) {
			cmsContainer.addView(child);
		}
		// The index moves on even when no view was built, so a floor without a view is skipped,
		// not retried.
		nextFloorIndex++;
	}

	private void initListView() {
		RemesuListView listView = new RemesuListView(context);

	}

    /**
     * Inflates a product card, fills image, name and price, and on tap records the click with the
     * given page and index before opening the product.
     */
    public static View createProductView(final Context context, int layoutResID, final ProductBean product, ViewGroup parent, final String clickPage, final String clickIndex) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout productContainer = (LinearLayout) inflater.inflate(layoutResID, parent, false);
        if (productContainer == null) {
            return null;
        }

        ImageView productImage = (ImageView) productContainer.findViewById(R.id.product_image);
        TextView productName = (TextView) productContainer.findViewById(R.id.product_name);
        TextView productPrice = (TextView) productContainer.findViewById(R.id.product_price);

        ImageLoader2.loadImageWithCallbacks(context, product.getImage(), productImage, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        productName.setText(product.getName());
        productPrice.setText(product.getPrice());

        productContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageTracker.trackEventWithId(context, clickPage, clickIndex);
                ActivityRouter.openProduct(context, product.getId(), product.getImage());
            }
        });

        return productContainer;
    }

    /**
     * Adapter whose rows each hold up to two products, shown in the left and right slots of the
     * row layout.
     */
    class ProductRowAdapter extends ArrayAdapter<ProductBean[]> {
        private LayoutInflater inflater;
        private int layoutResID;

        public ProductRowAdapter(Context context, int layoutResID, List<ProductBean[]> objects) {
            super(context, layoutResID, objects);
            inflater = LayoutInflater.from(context);
            this.layoutResID = layoutResID;
        }

        /**
         * Reuses the row view and rebuilds both slots each time; a slot with no product is made
         * invisible so the row keeps its width.
         */
        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            if (rowView == null) {
                rowView = inflater.inflate(layoutResID, parent, false);
            }

            ProductBean[] productBeans = getItem(position);
            if (productBeans == null) {
                return rowView;
            }

            // Slot order is left then right, matching index 0 and 1 in the row array.
            int[] itemIds = new int[] {R.id.index_product_left, R.id.index_product_right};
            for (int index = 0; index < itemIds.length; index++) {
                RelativeLayout productContainer = (RelativeLayout) rowView.findViewById(itemIds[index]);
                productContainer.removeAllViews();
                if (index >= productBeans.length || productBeans[index] == null) {
                    productContainer.setVisibility(View.INVISIBLE);
                    continue;
                }

                // The tracked index counts products from 1 across rows, e.g. row 2 right slot
                // gives 2 * 2 + 1 + 1 = 6.
                View productView = createProductView(MallFragment.this.context, R.layout.mall_product_2, productBeans[index], productContainer,
                        "event_shophomeusercare", String.valueOf(position * 2 + index + 1));
                productContainer.addView(productView);
                productContainer.setVisibility(View.VISIBLE);
            }

            return rowView;
        }
    }

    /**
     * Routes a carousel tap to the link of the carousel at the tapped position and records it with
     * a 0-based index.
     */
    @Override
    public void onPagerClick(int currentPosition) {
        if (carouselList == null || carouselList.size() == 0) {
            return;
        }
         {
            // Positions follow the URL list that showCarousels built from carouselList, so they
            // line up with this list.
            MallCarousels carousels = carouselList.get(currentPosition);
            PageTracker.trackClick(getActivity(), "event", "lb", "" + currentPosition, carousels.getContent(), "");
            LinkRouter.routeWithTracking(getActivity(), carousels.getTriggerType(), carousels.getContent(), "", "event_shophomefocus", currentPosition + "", 0);
        }
    }

    /**
     * Grid adapter for the home icon buttons, showing each button's image and title.
     */
    class MallButtonAdapter extends BaseListAdapter<MallButtons> {

        public MallButtonAdapter(List<MallButtons> list, Context context) {
            super(list, context);
        }

        /**
         * Builds or reuses a button cell through the ButtonHolder tag and fills image and title.
         */
        @Override
        public View createItemView(final int position, View convertView, ViewGroup parent, LayoutInflater mInflater) {
            ButtonHolder buttonHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.mall_home_module_item, null);
                buttonHolder = new ButtonHolder();
                buttonHolder.iconView = (ImageView) convertView.findViewById(R.id.btnImageView);
                // Icon side is one fifth of the screen width minus 30 dp, e.g. 1080 / 5 = 216 px
                // minus 90 px at a density of 3 gives 126 px.
                int iconSize = ScreenUtils.getScreenWidth(getHostContext()) / 5 - ScreenUtils.dip2px(getHostContext(), 30.0F);
                buttonHolder.iconView.getLayoutParams().width = iconSize;
                buttonHolder.iconView.getLayoutParams().height = iconSize;
                buttonHolder.titleView = (TextView) convertView.findViewById(R.id.buttonText);
                buttonHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
                buttonHolder.leftLine = convertView.findViewById(R.id.left_line);
                convertView.setTag(buttonHolder);
            } else {
                buttonHolder = (ButtonHolder) convertView.getTag();
            }
            //设置分割线
            int numColumns = popA.getNumColumns();
            // Items in the last numColumns positions count as the bottom row and would drop the
            // bottom divider.
            if (getCount() - numColumns <= position && position < getCount()) {
                buttonHolder.bottomLine.setVisibility(View.GONE);
            } else {
                buttonHolder.bottomLine.setVisibility(View.VISIBLE);
            }

            // Both dividers are then hidden for every item, after the row check above.
            buttonHolder.bottomLine.setVisibility(View.GONE);
            buttonHolder.leftLine.setVisibility(View.GONE);
            ImageLoader2.loadImageWithCallbacks(MallFragment.this.context, getItem(position).getImageUrl(), buttonHolder.iconView, R.mipmap.icon_bg_loading_btn, R.mipmap.icon_bg_loading_btn);
            buttonHolder.titleView.setText(getItem(position).getTitle());
            return convertView;
        }

        class ButtonHolder {
            ImageView iconView;
            TextView titleView;
            View bottomLine, leftLine;
        }


    }

	/**
	 * Shows the progress view in its error state, from which a tap calls refreshAll.
	 */
	private void showLoading() {
		if (showLoadingOnError) {
			progressly.setVisibility(View.VISIBLE);
			progressly.showError();
		}
	}

    /**
     * Failed requests other than guess-like show the error state first; a failed guess page leaves
     * the screen as it is.
     */
    @Override
    protected void onRequestError(String error, String action) {
		if (!guessKey.equals(action)) {
			showLoading();
		}
        // Every failed request is passed on as a success with a null result, so each branch of
        // onRequestSucceeded must treat a null result as "no data". This also lets the guess-like branch
        // end the pull-to-refresh animation after a failure.
        onRequestSucceeded(null, action);
    }
}
