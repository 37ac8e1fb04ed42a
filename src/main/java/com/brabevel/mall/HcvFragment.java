/*
 * Builds a scrollable home screen from one "binggan.home" request. The response supplies
 * carousels, buttons, headlines and an ordered floor list, and these are kept in fields. setFloors
 * then renders each floor into floorContainer through addNextFloor, which picks a builder by floor
 * type. floorIndex is the shared cursor: every builder reads floors.get(floorIndex), and
 * addNextFloor advances it only after the child is built, so it must be 0 before rendering starts.
 * Pulling down resets the cursor and reloads. The retry button in progressView reloads too, and
 * failures show the error state. The remaining wiring handles two search entries, two consult
 * buttons, and a scroll-to-top control that appears after scrolling one screen height.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.IntentRouter;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.GroupListActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.LooperViewPager;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshScrollView;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.bean.cms.CmsModel;
import com.brabevel.mall.bean.home.Headlines;
import com.brabevel.mall.bean.home.MallButtons;
import com.brabevel.mall.bean.home.MallCarousels;
import com.brabevel.mall.bean.home.MallHomePage;
import com.brabevel.mall.hcv.HcvSearchActivity;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.home.LinkRouter;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.HeadLineView;
import com.brabevel.mall.widget.MallLabelScrollView;
import com.brabevel.mall.widget.RemesuGridView;
import com.brabevel.mall.widget.newhome.HomeGroupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HcvFragment extends BaseFragment implements LooperViewPager.OnPagerClickListener {
	/**
	 * Stored in onAttach and used by the listeners, the inflaters and the tracking calls; it is
	 * null before attach.
	 */
	private Context context;
	private View rootView;
	private View headLayout;
	/**
	 * onRequestSucceeded compares the callback url against this tag, so it must equal the url passed to
	 * sendRequest.
	 */
	private String homeRequestTag = ApiHelper.getMethodUrl("binggan.home");
	private LinearLayout floorContainer;
	private HomeGroupView homeGroupView;
	private Progressly progressView;
	private LinearLayout kefuLayout;
	private ImageView toTopButton;
	private PullToRefreshScrollView refreshLayout;
	private List<MallCarousels> carousels;
	private List<MallButtons> buttons;
	private Headlines headlines;
	/**
	 * Floors from the latest response; setFloors replaces the list, and the create*View methods
	 * read it at floorIndex.
	 */
	private List<CmsModel.CmsFloor> floors;
	/**
	 * Index of the next floor to render; it must be reset to 0 before each setFloors call.
	 */
	private int floorIndex = 0;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hcv_fragment, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView.findViewById(R.id.title_main_layout);
		RelativeLayout searchView = (RelativeLayout) rootView.findViewById(R.id.search_main_layout);
		searchView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PageTracker.trackEvent(context, "event_shophomesearch");
				startActivity(new Intent(getActivity(), SearchActivity.class));
			}
		});
		TextView tis = (TextView) rootView.findViewById(R.id.search_et);
		ImageView tiv = (ImageView) rootView.findViewById(R.id.search_icon);
		tis.setTextColor(getResources().getColor(com.netease.nim.R.color.white));
		tiv.setImageResource(R.mipmap.search_icon_white);
		// Alpha 150 of 255 leaves the search bar background partly transparent.
		searchView.getBackground().setAlpha(150);
		TextView ttv = (TextView) rootView.findViewById(R.id.tv_message);
		ImageView tipIcon = (ImageView) rootView.findViewById(R.id.iv_tip);
		ttv.setTextColor(getResources().getColor(R.color.color_zl_message));
		tipIcon.setImageResource(R.drawable.gz_icon_xx_white);
		
		progressView = (Progressly) rootView.findViewById(R.id.progressly);
		progressView.setVisibility(View.VISIBLE);
		progressView.setOnRefreshClickListener(new Progressly.OnRefreshClickListener() {

			@Override
			public void onRetryClick() {
				// Retry reloads without resetting floorIndex.
				progressView.showLoading();
				// 加载列表
				loadHome();
			}
		});
		
		rootView.findViewById(R.id.type_keyword_search_textview).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PageTracker.trackClick(context, "event", "ss", "", "", "");
				Intent intent = new Intent(getContext(), HcvSearchActivity.class);
		       	intent.putExtra("key", "丙肝");
				startActivity(intent);
			}
		});
     	// kefuLayout holds the scroll-to-top control; the scroll listener below shows and hides
     	// it.
     	kefuLayout = (LinearLayout) rootView.findViewById(R.id.kefuTop);
		toTopButton = (ImageView) rootView.findViewById(R.id.gotop);
		toTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scroll to the top is posted with a 200 ms delay, and the control is hidden
				// once the scroll is issued.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						refreshLayout.getRefreshableView().smoothScrollTo(0, 0);
						kefuLayout.setVisibility(View.GONE);
					}
				}, 200);
			}
		});

		View consultServerButton = rootView.findViewById(R.id.kefu);
		consultServerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = WebViewActivity.createUrlIntentWithTitle(getActivity(), UrlConfig.onlineChatUrl,
						"咨询专家");
				if (intent != null) {
					 PageTracker.trackClick(context, "event", "xf", "0", UrlConfig.onlineChatUrl, "");
					 PageTracker.trackEvent(getContext(), "event_bg_zx_bgzx");
					startActivity(intent);
				}
			}
		});

		View floatingButton = rootView.findViewById(R.id.floatview_btn);
		floatingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This button opens the alternate chat URL but reports the primary URL to
				// tracking.
				Intent intent = WebViewActivity.createUrlIntentWithTitle(getActivity(), UrlConfig.onlineChatAltUrl,
						"咨询专家");
				if (intent != null) {
					 PageTracker.trackClick(context, "event", "xf", "0", UrlConfig.onlineChatUrl, "");
					 PageTracker.trackEvent(getContext(), "event_bg_zx_bgzx");
					startActivity(intent);
				}
			}
		});
		
		refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_to_refresh_scroll);
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout.setPullToRefreshOverScrollEnabled(false);
		refreshLayout.setShowViewWhileRefreshing(true);
		refreshLayout.setScrollingWhileRefreshingEnabled(true);
		refreshLayout.setAllowDragBottom(false);
		// The header image is one sixth of the screen width wide and width*79/576 tall. On a 1080
		// px screen that is 180 by 148 px (85320/576 = 148.125, truncated).
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context)/6, ScreenUtils.getScreenWidth(context)*79/576);
		refreshLayout.getHeaderLayout().getmHeaderImage().setLayoutParams(params);
		refreshLayout.setOnRefreshListener(new PullToRefreshBase.RefreshListener<MallLabelScrollView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<MallLabelScrollView> view) {
				// 开始顶部刷新
				floorIndex = 0;
				HcvFragment.this.loadHome();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<MallLabelScrollView> refreshView) {
				
			}
		});

		refreshLayout.setOnPullEventListener(new PullToRefreshBase
				.PullEventListener<MallLabelScrollView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<MallLabelScrollView> mallLabelScrollViewPullToRefreshBase, PullToRefreshBase.State state,
									PullToRefreshBase.Mode pullDirection) {
				if(state == PullToRefreshBase.State.RELEASE_TO_REFRESH && pullDirection == PullToRefreshBase.Mode.PULL_FROM_START){

				}else if((state == PullToRefreshBase.State.REFRESHING || state == PullToRefreshBase.State.RESET) && pullDirection == PullToRefreshBase.Mode.PULL_FROM_START){

				}
			}
		});
		refreshLayout.getRefreshableView().setOnScrollListener(
				new MallLabelScrollView.ScrollListener() {
					@Override
					public void onScroll(int scrollY) {
						// The control shows once scrollY reaches one full screen height, e.g. 1920
						// px on a 1920 px tall screen, and hides again below that. The visibility
						// checks avoid redundant setVisibility calls.
						if(scrollY>=ScreenUtils.getScreenHeight(getActivity())){
							if(kefuLayout.getVisibility()==View.GONE){
								kefuLayout.setVisibility(View.VISIBLE);
							}
						}else{
							if(kefuLayout.getVisibility()==View.VISIBLE){
								kefuLayout.setVisibility(View.GONE);
							}
						}
				}
		});
		
		headLayout = rootView.findViewById(R.id.head_layout);
		floorContainer = (LinearLayout) headLayout.findViewById(R.id.cms_parent);
		// The cursor starts at 0 before the first load.
		floorIndex = 0;
		
		loadHome();
	}
	
	private int dpToPx(float dp) {
		return ScreenUtils.dpToPx(getContext(), dp);
	}

	private void loadHome() {
		Map<String, String> params = ApiHelper.getParams("binggan.home");
		// The tag doubles as the request URL, which is how onRequestSucceeded recognises this
		// response.
		sendRequest(0, homeRequestTag, params);
	}

	@Override
	protected void onRequestSucceeded(String response, String url) {
		super.onRequestSucceeded(response, url);
		// Only the home request is handled. The refresh indicator is stopped first so it ends
		// whether or not the body parses.
		if (url.equals(homeRequestTag)) {
			refreshLayout.onRefreshComplete();
			MallHomePage homepageResult = ApiHelper.parseJson(response, MallHomePage.class);
			if (homepageResult != null && homepageResult.getData() != null) {
				progressView.setVisibility(View.GONE);
				carousels = homepageResult.getData().getCarouselFigure().getCarousels();
				buttons = homepageResult.getData().getCarouselFigure().getButtons();
				headlines = homepageResult.getData().getHeadlines();
				// The floors are rendered last because their builders read the carousel, button
				// and headline fields set just above.
				setFloors(homepageResult.getData().getFloorList());
			} else {
				showRefreshError();
			}
		}
	}
	
	/**
	 * Returns null when there are no carousels, and addNextFloor then adds nothing for this floor.
	 */
	private View createBannerView() {
		View floatView = null;
		if(carousels!=null && !carousels.isEmpty()){
			floatView = LayoutInflater.from(context).inflate(R.layout.hcv_home_banner, floorContainer, false);
			LooperViewPager loopView = (LooperViewPager) floatView.findViewById(R.id.loop_vp);
			loopView.setLooperViewPagerScale(3);
			List<String> urls = new ArrayList<>();
			for (MallCarousels c : carousels) {
				urls.add(c.getImageUrl());
			}
			loopView.setImageUrls(urls, null, false, R.mipmap.icon_bg_loading_banner);
			loopView.setOnPagerClickLisenter(this);
		}
		return floatView;
	}
	
	private View createButtonsView(int number) {
        View floatView = null;
        if (buttons != null && !buttons.isEmpty()) {
            floatView = LayoutInflater.from(context).inflate(R.layout.hcv_home_buttons, floorContainer, false);
            RemesuGridView gridView = (RemesuGridView) floatView.findViewById(R.id.button_grid);

            List<MallButtons> buttonsList = new ArrayList<>();
            // Mode 4 shows at most the first four buttons in four columns; any other mode shows
            // every button in three. Both get a fixed height of half the screen width, e.g. 540 px
            // on a 1080 px screen.
            if (number == 4) {
                gridView.setNumColumns(4);
                for (int i = 0; i < buttons.size() && i < 4; i++) {
                    buttonsList.add(buttons.get(i));
                }
            } else {
                gridView.setNumColumns(3);
                buttonsList.addAll(buttons);
            }
            //list中item高度

			gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context) * 2/ 4 ));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions index into the full buttons list. This lines up with the grid's
                    // list because both start with the same items in the same order.
                    if (buttons != null && position < buttons.size()) {
                        switch (position) {
                            default:
                                PageTracker.trackClick(context, "event", buttons.get(position).getBlockId(),
                                        buttons.get(position).getBlockIndex() + "",
                                        buttons.get(position).getContent(),
                                        "");
                                // One specific content link opens GroupListActivity with id "0";
                                // every other button goes through LinkRouter with its trigger type
                                // and position.
                                if ("http://sale.shop.example/m/1624/".equals(buttons.get(position).getContent())) {
									Router.newIntent((Activity) context)
											.putString("id","0")
											.to(GroupListActivity.class).launch();
                                } else {
                                    LinkRouter.routeWithTracking(getActivity(), buttons.get(position).getTriggerType(),
											buttons.get(position).getContent(), buttons.get(position).getTitle(), "event_bg_icon", position + "", 0);
                                }
                        }
                    }
                }
            });
            gridView.setAdapter(new ButtonAdapter(buttonsList, context));
        }
        return floatView;
    }

	/**
	 * banner轮播图点击监听
	 *
	 * @param index
	 */
	@Override
	public void onPagerClick(int index) {
		// Clicks are ignored when there are no carousels.
		if (carousels == null || carousels.size() == 0) {
			return;
		}
		MallCarousels carousel = carousels.get(index);
		// The tracking id is the carousel's block id when it has one; otherwise it is "lb" with
		// the page index.
		if(carousel.getBlockId()!=null){
			PageTracker.trackClick(getActivity(), "event", carousel.getBlockId(), carousel.getBlockIndex() + "",
					carousel.getContent(), "");
		}else {
			PageTracker.trackClick(getActivity(), "event", "lb", index + "", carousel.getContent(), "");
		}
        LinkRouter.routeWithTracking(getActivity(), carousel.getTriggerType(), carousel.getContent(), "",
				"event_bg_lunbo", index + "", 0);
	}

	/**
	 * Returns null when the response had no headlines.
	 */
	private View createHealthTitleView() {
		if (headlines == null) {
			return null;
		}
		View floatView = LayoutInflater.from(context).inflate(R.layout.hcv_home_health_title, floorContainer, false);
		HeadLineView healthTitleView = (HeadLineView) floatView.findViewById(R.id.healthTitleView);
		healthTitleView.setHeadlines(headlines);
		return floatView;
	}

	private void setFloors(List<CmsModel.CmsFloor> floorList) {
		floors = floorList;
		// An empty or missing list hides the container and returns before removeAllViews, so views
		// from an earlier load stay attached but hidden.
		if (floorList == null || floorList.size() == 0) {
			floorContainer.setVisibility(View.GONE);
			return;
		}
		floorContainer.setVisibility(View.VISIBLE);
		floorContainer.removeAllViews();
		// The loop runs once per floor, and each addNextFloor call consumes one floor. Starting
		// from floorIndex 0, all floors are rendered in order.
		for (int i = 0; i < floorList.size(); i++) {
			addNextFloor();
		}
	}

	private void addNextFloor() {
		// Stops once the cursor passes the end, so extra calls do nothing.
		if (floors == null || floorIndex >= floors.size()) {
			return;
		}
		if(floors!=null){
			View child = null;
			CmsModel.CmsFloor floor = floors.get(floorIndex);
			int type = floor.getType();
			// Types 71 to 74, 103, 105 and 106 have local builders. 72 and 74 both build the
			// button grid, with 3 and 4 as the mode. 105 and 106 share the single-image builder.
			// Any other type goes to CmsFloorViewFactory with the current index.
			if (type == 71) {
				child = createBannerView();
			} else if (type == 72) {
				child = createButtonsView(3);
			} else if (type == 73) {
				child = createHealthTitleView();
			} else if (type == 74) {
                child = createButtonsView(4);
            } else if (type == 103) {
				child = createGroupView();
			}else if (type == 105) {
                child = createImageFloorView();
            }else if (type == 106) {
                child = createImageFloorView();
            } else {
                child = CmsFloorViewFactory.createFloorView(floor, context, floorIndex);
            }
			// A null child adds nothing, but the cursor still advances so the next floor is not
			// built twice.
			if (child != null) {
				floorContainer.addView(child);
			}
			// Incremented after building because every builder reads floors.get(floorIndex).
			floorIndex++;
		}
	}
	
	/**
	 * A new HomeGroupView is created for each group floor and bound to the floor at floorIndex.
	 */
	private View createGroupView() {
		if(floors!=null){
			// homeGroupView is replaced on every group floor, so it refers only to the last one
			// built.
			homeGroupView = new HomeGroupView(getActivity());
			CmsModel.CmsFloor floor = floors.get(floorIndex);
			List<HomeGroupView.GroupItem> groupItem = HomeGroupView.GroupItem.fromCmsFloor(floor);
			homeGroupView.setIcons(groupItem);
		}
		return homeGroupView;
	}
	private View createImageFloorView() {
        final Context context = getContext();
        final int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.L);

        // The floor comes from the shared cursor, so this must run before addNextFloor increments
        // it.
        CmsModel.CmsFloor floor = floors.get(floorIndex);
        ImageView imageView = new ImageView(getContext());
        imageView.setPadding(paddingLeft, 0, paddingLeft, 0);
        List<CmsElement> elementList = floor.getElementAll();
        if (elementList != null && elementList.size() > 0) {
	        CmsElement item = elementList.get(0);
			ImageLoader2.loadImage(getContext(), floor.getElementAll().get(0).getImageUrl(), imageView);
			imageView.setAdjustViewBounds(true);
			imageView.setClickable(true);
			final String url = item.getCmsImageUrl();
	        imageView.setOnClickListener(v -> {
				// Links containing the app's own scheme and host from resources go to
				// IntentRouter. All others open in a web view with its title shown.
				if (url.contains(getString(R.string.scheme) + "://" + getString(R.string.host))) {
					IntentRouter.route(HcvFragment.this.context, url);
				} else {
					Intent intent = WebViewActivity.createUrlIntent(HcvFragment.this.context, url);
					intent.putExtra("show_web_title", true);
					HcvFragment.this.context.startActivity(intent);
				}
			});
        } else {
	        // Null is returned for a floor without elements, so no view is added.
	        imageView = null;
        }
		return imageView;
	}

	@Override
	protected void onRequestError(String msg, String url) {
		showRefreshError();
		// Passing through onRequestSucceeded stops the pull-to-refresh indicator on failures as well.
		onRequestSucceeded(null, url);
	}
	
	private void showRefreshError() {
		// Makes progressView visible again and switches it to the error state, whose retry button
		// calls loadHome.
		progressView.setVisibility(View.VISIBLE);
		progressView.showError();
	}
	
	// button适配器
	class ButtonAdapter extends BaseListAdapter<MallButtons> {

		ButtonAdapter(List<MallButtons> data, Context context) {
			super(data, context);
		}
		
		class ViewHolder {
			ImageView icon;
		}
		
		@Override
		public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
			ViewHolder vh;
			// The item view is inflated and sized only once, and recycled views reuse the holder
			// stored as the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getHostContext()).inflate(R.layout.hcv_buttons_item, null);
				vh = new ViewHolder();
				vh.icon = (ImageView) convertView.findViewById(R.id.btnImageView);
				//此次控制button大小
				int minWidth = (ScreenUtils.getScreenWidth(getHostContext()) - 4) / 4;
				int iconWidth = minWidth * 25 / 18;
				vh.icon.getLayoutParams().width = iconWidth;
				vh.icon.getLayoutParams().height = minWidth;
				
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
            ImageLoader2.loadImageWithCallbacks(HcvFragment.this.context, this.getItem(position).getImageUrl(), vh.icon,
                    R.mipmap.icon_bg_loading_btn, R.mipmap.icon_bg_loading_btn);
            return convertView;
        }
    }
}
