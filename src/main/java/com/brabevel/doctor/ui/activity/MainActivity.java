/*
 * Runs the app's main screen, which has a bottom bar of five fragment tabs, the callbacks of the
 * chat library, and a step counter fed by a bound service. onCreate reads the start tab, then
 * inflates the layout, which runs initContent to build the tabs and pick the first one. It then
 * starts the chat library and binds StepService if the saved switch is on; a deep-link index given
 * afterwards overrides the tab. Incoming chat messages are stored in the shared message list,
 * announced by a broadcast and an EventBus event, and shown as system notifications while the app
 * is in the background. A timer uploads changed step counts, reading the static stepCount that the
 * service's replies update.
 */
package com.brabevel.doctor.ui.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.jk360.android.core.router.Router;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.TabBean;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.service.StepService;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.CustomerFragment;
import com.brabevel.doctor.ui.widget.FragmentTabHost;
import com.brabevel.doctor.ui.widget.MessageDotView;
import com.brabevel.doctor.utils.AppUpdater;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.TimeFormatUtil;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.map.LocationUtils;
import com.brabevel.mall.CartFragment;
import com.brabevel.mall.CategoryFragment;
import com.brabevel.mall.HcvFragment;
import com.brabevel.mall.MallFragment;
import com.brabevel.mall.XNMessageListActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.bean.eventbus.XNMessage;
import com.brabevel.mall.bean.eventbus.XNMessageList;
import com.brabevel.mall.bean.eventbus.XNMessageManager;
import com.brabevel.mall.bean.health.StepData;
import com.brabevel.mall.bean.home.MallPicture;
import com.brabevel.mall.home.LinkRouter;
import com.brabevel.mall.util.NotificationHelper;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.SharedPrefs;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener, XNSDKListener{
	/**
	 * Intent extra key that onCreate reads into fromActivity, defaulting to 0 when the extra is
	 * absent or unreadable.
	 */
	public static final String EXTRA_FROM_ACTIVITY = "FROM_ACTIVITY";

	/**
	 * Tab positions; each one indexes both tabs and tabClasses, so the two arrays must keep the
	 * same order.
	 */
	public static final int TAB_HOME = 0;
	public static final int TAB_CATEGORY = 1;
	public static final int TAB_HCV = 2;
	public static final int TAB_CART = 3;
	/**
	 * Last created instance, set in onCreate, through which the static selectTab switches tabs
	 * from outside the activity.
	 */
	private static MainActivity instance;
	private Context context;
	/**
	 * True from onCreate until onDestroy; static, so it reflects the most recent instance.
	 */
	public static boolean isActive = false;
	/**
	 * Today's step count, shared statically: seeded from preferences when counting starts,
	 * replaced by each service reply and read by the upload timer.
	 */
	public static int stepCount;

	public FragmentTabHost tabHost;
	public int screenHeight;
	public int screenWidth;
	/**
	 * Fragment class for each tab, added at the same index as its TabBean in initContent and read
	 * by getPageName.
	 */
	private Class[] tabClasses = {
			MallFragment.class,
			CategoryFragment.class,
			HcvFragment.class,
			CartFragment.class,
			CustomerFragment.class
	};

	/**
	 * Tab requested by the launching intent; -1 lets initContent fall back to the saved flag or to
	 * the home tab.
	 */
	private int initialTab;
	/**
	 * 上一次按下返回键的时间
	 */
	private long lastBackPressTime;


	/**
	 * When true, the tab bar is built from fill layouts sized by screen width and the fragment
	 * container's bottom margin is adjusted to match.
	 */
	private boolean isFillLayout = false;

	/**
	 * Field initializers run in textual order, so tabs already exists when tabIcons takes its
	 * length below.
	 */
	private TabBean[] tabs = createTabs();
	private ImageView[] tabIcons = new ImageView[tabs.length];

	/**
	 * Index of the tab last chosen through the change listener; static, so getSelectedTab and
	 * getPageName can read it without an instance.
	 */
	private static int selectedTab;

	private int fromActivity = 0;

	/**
	 * Kept so that a later unread count of 0 can clear the notification this instance raised.
	 */
	private NotificationHelper notifier;
	private Ringtone ringtone;
	public boolean fromMainEntry;
	private Timer timer;
	/**
	 * Set from bindService's result, so a second start neither binds twice nor schedules a second
	 * upload timer.
	 */
	private boolean isStepBound = false;
	/**
	 * Optional listener that receives each step reply after stepCount has been updated.
	 */
	private Handler.Callback stepCallback = null;
    /**
     * Builds the five tab descriptions, whose titles also serve as tab ids that onTabChanged
     * compares against.
     */
    private TabBean[] createTabs() {
        TabBean[] tabs;
        tabs = new TabBean[]{
                new TabBean("首页", null, null,false,R.drawable.icon_mall),
                new TabBean("分类", null, null,false,R.drawable.icon_category_selector),
                new TabBean("互联网医院", null, null,false,R.drawable.icon_hcv),
                new TabBean("购物车", null, null,false,R.drawable.gz_ico_car),
                new TabBean("我的", null, null,false,R.drawable.icon_mine)
        };
        return tabs;
    }

    /**
     * Reply channel handed to StepService as replyTo; its handler runs on the thread that creates
     * this activity, so stepCount and the callback are updated there.
     */
    private Messenger messenger = new Messenger(new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Only what == 1 carries a step count; any other message is left unhandled by
			// returning false.
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					stepCount = bundle.getInt("step");
					if (stepCallback != null) {
						stepCallback.handleMessage(msg);
					}
				}
				return true;
			}
			return false;
		}
	}));

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
    public static int getSelectedTab() {
        return selectedTab;
    }
    @Override
    protected boolean useHeadBar() {
        return false;
    }
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onFragmentAdded(Fragment fragment, String tag){}

	public void onFragmentAttached(Fragment fragment){}

	/**
	 * Order matters: EventBus registration, then the start tab, then setContentView, which builds
	 * the tab host that the deep-link handling at the end relies on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		Intent intent = getIntent();
		try {
			fromActivity = intent.getIntExtra(EXTRA_FROM_ACTIVITY, 0);
		} catch (Exception e) {
		}

		// Read before setContentView, whose initContent chooses the first tab from it.
		initialTab = getIntValue("index");
		try {
			setContentView(R.layout.main_activity);
			try {
				fromMainEntry = intent.getBooleanExtra("entent_main", false);
			} catch (Exception e) {
			}
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenHeight = metrics.heightPixels;
			screenWidth = metrics.widthPixels;
			CollectParams.setScreenSize(metrics.widthPixels, metrics.heightPixels);

            // Any exception in layout, update check, location or chat setup is printed, and step
            // counting still starts afterwards.
            isActive = true;
            AppUpdater updater = new AppUpdater(this);
            updater.checkUpdate();

            instance = this;
            // A location status of -1 opens city selection with a first-entry flag before the user
            // reaches the tabs.
            if(LocationUtils.getLocationStatus(this) == -1){
            	Router.newIntent(this).to(CitySelectionActivity.class).putBoolean("city_first_enter", true).launch();
            }

            initChatSdk();
            showDebugIpDialog();

        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
		startStepIfEnabled();

		// A deep link such as ?index=3 overrides the start tab and selects the cart tab; a
		// non-numeric or empty value is ignored.
		if (intent.getData() != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				String index = uri.getQueryParameter("index");
				if (!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)) {
					initialTab = Integer.parseInt(index);
					tabHost.setCurrentTab(initialTab);
				}
			}

		}
	}

	@Override
	protected boolean isStatusBarDarkMode(){
		return true;
	}

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			if (intent != null && intent.getData() != null) {
				Uri uri = intent.getData();
				if (StringUtils.isNotEmpty(uri.getQueryParameter("productId"))) {
					ActivityRouter.openProduct(this, Integer.parseInt(uri.getQueryParameter("productId")), null);
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Prepares the ringtone that onChatMsg needs before it will store a message, then registers
	 * this activity as the chat library's listener.
	 */
	private void initChatSdk(){
        ringtone = RingtoneManager.getRingtone(this, Uri.parse("android.resource://" + this.getPackageName() + "/2131623946"));
        Ntalker.getInstance().initSDK(this.getApplicationContext(), "YOUR_NTALKER_SITE_ID", "YOUR_NTALKER_SDK_KEY");
        Ntalker.getInstance().enableDebug(true);
        Ntalker.getInstance().setSDKListener(this);
    }

	@Override
	protected void initContent() {
		super.initContent();
		context = this;
		tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
		// Bottom margin equals the small tab height minus 50dp, which leaves room for the taller
		// fill-layout bar.
		if (isFillLayout){
			FrameLayout container = (FrameLayout) findViewById(R.id.container);
			int tabSize = getSmallTabHeight() - ScreenUtils.dpToPx(this, 50.0F);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
			lp.setMargins(0, 0, 0, tabSize);
			container.setLayoutParams(lp);
		}
		tabHost.setup(context, getSupportFragmentManager(), R.id.container);
		tabHost.getTabWidget().setDividerDrawable(null);
		// getDeclaredField sees only fields declared by the host's own runtime class; -2 is held
		// while the tabs are added and -1 is restored before the first tab is chosen below, and
		// any failure is ignored.
		try {
			Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
			field.setAccessible(true);
			field.setInt(tabHost, -2);
		} catch (Exception e) {
		}
		for (int i = 0; i < tabs.length; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabs[i].getTopic()).
					setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}
		try {
			Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
			field.setAccessible(true);
			field.setInt(tabHost, -1);
		} catch (Exception e) {
		}
		// Saved flag values "1" to "5" select tabs 0 to 4 and are used only when the intent gave
		// no index.
		String index = SharedPrefs.getString(this, "maincheckflag");
        //传入的index优先
        if(initialTab != -1) {
			tabHost.setCurrentTab(initialTab);
		} else if (!com.brabevel.mall.util.StringUtils.isEmpty(index)) {
			// Value "1" also shows the new-home mask once; any value outside "1" to "5" selects no
			// tab here.
			switch (index) {
				case "1": {
					onDialogEvent(R.id.new_home_mask, "NEW_HOME_MASK_SHOWED");
					tabHost.setCurrentTab(0);
					break;
				}
				case "2": {
					tabHost.setCurrentTab(1);
					break;
				}
				case "3": {
					tabHost.setCurrentTab(2);
					break;
				}
				case "4": {
					tabHost.setCurrentTab(3);
					break;
				}
				case "5": {
					tabHost.setCurrentTab(4);
					break;
				}
			}
		} else {
			tabHost.setCurrentTab(0);
		}
		// Maps the tab id (a title) back to its index, records it in selectedTab and tracks the
		// click. The mine tab also refreshes the customer fragment's chat session if one exists.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
                if (tabId.equals(tabs[0].getTopic())) {
                    selectedTab = 0;
					PageTracker.trackEvent(context, "bottom_home");
					onDialogEvent(R.id.new_home_mask, "NEW_HOME_MASK_SHOWED");
					PageTracker.trackClick(context, "event", "bottom_NewHome", "0",
                            "actiontohcv","");
				}else if (tabId.equals(tabs[1].getTopic())) {
					selectedTab = 1;
                    PageTracker.trackClick(context, "event", "bottom_home", "1",
                            "actiontohcv","");
                } else if (tabId.equals(tabs[2].getTopic())) {
					selectedTab = 2;

					PageTracker.trackClick(context, "event", "b_icon", "2",
							"actiontozl","");

                } else if (tabId.equals(tabs[3].getTopic())) {
                    selectedTab = 3;
                    PageTracker.trackClick(context, "event", "b_icon", "3",
                            "actiontohcv","");
                } else if (tabId.equals(tabs[4].getTopic())) {
					selectedTab = 4;
					PageTracker.trackEvent(context, "bottom_mine");
					if (CustomerFragment.instance != null) {
						CustomerFragment.instance.refreshImSession();
					}
				}
                // Reloads every tab icon so that only the selected tab shows its focus image; tabs
                // without an image URL keep whatever image they show.
                for (int i = 0; i < tabIcons.length; i++){
                    String img = null;
                    if (selectedTab == i) {
                        img = tabs[i].getFocus();
                    } else {
                        img = tabs[i].getNormal();
                    }
                    if (img != null && img.trim().length() > 0) {
                        ImageLoader2.loadImageWithCallbacks(MainActivity.this,
                                img, tabIcons[i], -1, -1);
                    }
                }
			}
		});

	}

	private boolean shouldShowTabs(){
        return true;
	}

    /**
     * Builds one tab indicator and records its icon view in tabIcons so the change listener can
     * swap images later.
     */
    private View createTabView(int position) {
        View view;
        ImageView iv_cache, iv_icon;
        LayoutInflater factory = LayoutInflater.from(this);
        String img;
        LinearLayout.LayoutParams param;
        // The fill branch inflates a second, taller view that the icon images are loaded into; the
        // returned view keeps the small height and supplies the label.
        if (isFillLayout) {
            view = factory.inflate(R.layout.gz_tab_bottom_nav_fill, null);
            int height = getSmallTabHeight();
            param = new LinearLayout.LayoutParams(0, height, 1.0F);
            param.setMargins(0, 0, 0, 0);
            view.setLayoutParams(param);

            View largeView = factory.inflate(R.layout.gz_tab_bottom_nav_fill, null);
            height = getLargeTabHeight();
            LinearLayout.LayoutParams largeParam = new LinearLayout.LayoutParams(0, height, 1.0F);
            param.setMargins(0, 0, 0, 0);
            largeView.setLayoutParams(largeParam);
            largeView.setClickable(false);
            iv_cache = (ImageView) largeView.findViewById(R.id.iv_cache);
            iv_icon = (ImageView) largeView.findViewById(R.id.iv_icon);
        } else {
            // Weights give a big tab 3 parts of the bar's width against 2 for each normal tab, so
            // one big tab among five takes 3/11.
            if (tabs[position].isBigSize()){
                view = factory.inflate(R.layout.gz_tab_bottom_nav_large, null);
                param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.0F);
            } else {
                view = factory.inflate(R.layout.gz_tab_bottom_nav, null);
                param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F);
            }
            param.setMargins(0, 0, 0, 0);
            view.setLayoutParams(param);
            iv_cache = (ImageView) view.findViewById(R.id.iv_cache);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        }

        // The cache image gets the opposite state of the icon: home starts selected, so its icon
        // shows the focus image and the others show the normal one.
        img = position != TAB_HOME ? tabs[position].getFocus() : tabs[position].getNormal();
        if (img != null && img.trim().length() > 0) {
            ImageLoader2.loadImageWithCallbacks(MainActivity.this,
                    img, iv_cache, -1, -1);
        }
        // Without an image URL the icon falls back to the tab's bundled drawable resource.
        img = position == TAB_HOME ? tabs[position].getFocus() : tabs[position].getNormal();
        if (img != null && img.trim().length() > 0) {
            ImageLoader2.loadImageWithCallbacks(MainActivity.this,
                    img, iv_icon, -1, -1);
        } else {
            iv_icon.setImageResource(tabs[position].getDefres());
        }
        tabIcons[position] = iv_icon;
        TextView tv_icon = (TextView) view.findViewById(R.id.tv_icon);
        // Fill layouts show no text label.
        tv_icon.setText(isFillLayout?"": tabs[position].getTopic());
        return view;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		isActive = false;
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Does nothing before the first onCreate; errors from the tab host are printed, not thrown.
	 */
	public static void selectTab(int tab) {
		try {
			if (instance != null) {
				instance.tabHost.setCurrentTab(tab);
			}
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
	}
	/**
	 * Returns 0 if the tab host is not built yet.
	 */
	public int getCurrentTab() {
		int currentTab = 0;
		try {
			currentTab = tabHost.getCurrentTab();
		} catch (Exception e) {
		}
		return currentTab;
	}

	@Override
    public void onBackPressed() {
		if (lastBackPressTime == 0 || System.currentTimeMillis() - lastBackPressTime > 2000) {
			lastBackPressTime = System.currentTimeMillis();
			showToast("再按一次，退出程序");
		} else {
			if (lastBackPressTime != 0) {
				if (System.currentTimeMillis() - lastBackPressTime < 2000)//两秒内
				{
					CollectParams.lastPageUrl = "";//因为退出程序了，所以重置为空
					finish();
				}
			}
		}
	}

	@Override
	public String getPageName() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.getClass().getName());
		try {
		sb.append("#" + tabClasses[selectedTab].getSimpleName());
		} catch (Exception e) {
		}
		return sb.toString();
	}

	/**
	 * 判断是否在前台
	 */
	private boolean isAppInForeground() {
		if(this == null){
			return false;
		}
		//查询失败时按前台处理
		boolean isForeground = true;
		// Compares the package of the top activity in the most recent task with this app's
		// package.
		try {
			ActivityManager am = ((ActivityManager) getSystemService("activity"));
			ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
			String shortClassName = info.topActivity.getPackageName();

			if (!StringUtils.isEmpty(shortClassName)  && shortClassName.equals(getPackageName())) {
				return true;
			}
			isForeground = false;
		} catch (Exception e) {
		}

		return isForeground;
	}

	/**
	 * True when the chat library's chat screen or either of the app's message list screens is on
	 * top, so new-message dots need not be raised.
	 */
	private boolean isChatOrMessageOnTop(Context context){
		ActivityManager am = ((ActivityManager) context.getSystemService("activity"));
		ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
		ComponentName cn = info.topActivity;
		if (cn.getClassName().equals("cn.xiaoneng.activity.ChatActivity")
				|| cn.getClassName().equals(MessageBoxActivity.class.getName())
				|| cn.getClassName().equals(XNMessageListActivity.class.getName())) {
			return true;
		}
		return false;
	}
	@Override
	public void onError(int i) {

	}
	/**
	 * Static entry that opens the customer chat. When goods_id is empty, only the goods widget
	 * flag is set, to 0, and the other item parameters are left unset.
	 */
	public static void startCustomerChat(Context context, String goods_id, String referrer) {
		ChatParamsBody chatParamsBody = new ChatParamsBody();
		PageTracker.setFromPage(referrer);
		chatParamsBody.matchstr = "http://";//匹配链接
		chatParamsBody.erpParam = "";//用以ERP对接
		if (StringUtils.isNotEmpty(goods_id)) {
			chatParamsBody.itemparams.appgoodsinfo_type = 1;//是否显示商品挂件（ 0:不显示,1 :显示）
			chatParamsBody.itemparams.clientgoodsinfo_type = 1;//是否显示商品详情（ 0:不显示,1 :显示）
			chatParamsBody.itemparams.goods_id = goods_id;//商品ID
			chatParamsBody.itemparams.clicktoshow_type = 1;
		} else {
			chatParamsBody.itemparams.appgoodsinfo_type = 0;//是否显示商品挂件（ 0:不显示,1 :显示）
		}
		// The referrer is passed to the chat library and is also recorded with PageTracker.
		Ntalker.getInstance().startChat( context.getApplicationContext(),referrer, "专属客服", null, null, chatParamsBody);
	}

	/** 消息通知回调接口
	 *  @param from			消息发送方ID
	 *  @param name			消息发送方昵称
	 *  @param content		消息内容
	 *  @param time			消息产生时间
	 */
	@Override
	public void onChatMsg(boolean isSuccess, final String from, final String name,
						  final String content, final long time, boolean isread, final int userType,
						  final String msgID) {

		// Without a sender id or a ringtone the message is dropped entirely, so nothing is stored
		// or announced.
		if (StringUtils.isNotEmpty(from) && ringtone != null) {
			ringtone.play();

			XNMessage message = new XNMessage();
			message.setContent(content);
			message.setHasRead(false);
			message.setSettingId(from);
			message.setSettingName(name);

			message.setTime(TimeFormatUtil.formatTimeOrNow(time + ""));
			message.setUserId(AppUtil.getUserId(this));
			XNMessageList xnMessageList = XNMessageManager.getInstance().getMessageList(this);
			int count = 0;
			// Keeps one entry per sender: a newer message replaces the older entry in its current
			// position, and a new sender goes to the front. For example, [A, B] with a message
			// from B becomes [A, B'], and with a message from C becomes [C, A, B].
			for (int i = 0; i < xnMessageList.getMessages().size(); i++) {
				XNMessage m = xnMessageList.getMessages().get(i);
				if (message.getSettingId().equals(m.getSettingId())) {
					xnMessageList.getMessages().set(i, message);
					count ++;
					break;
				}
			}
			if (count == 0) {
				xnMessageList.getMessages().add(0, message);
			}
			XNMessageManager.getInstance().setMessageList(this, xnMessageList);

			// The dot is raised only when no chat or message list screen is already showing.
			MessageDotView.sendNewMessageBroadcast(this, !isChatOrMessageOnTop(this));

			EventBus.getDefault().post(new EventBusBean("BRABEVEL.XNMessage", message));
		}
	}

	@Override
	public void onUnReadMsg(final String visitorId,final String groupName, final String content, final int number) {
		// Runs on the UI thread and only while another app is in front; in the foreground nothing
		// is notified here.
		runOnUiThread(() -> {
			if (!isAppInForeground()) {
				// A count of 0 clears the notification raised earlier and resets the dot, but only
				// if this instance has raised one.
				if (number == 0) {
					if (null != notifier) {
						notifier.clearNotification();
						MessageDotView.sendNewMessageBroadcast(this, false);
					}
				} else {

					String title = groupName + ":";
					String text = null;
					if (StringUtils.isEmpty(content)) {
						text = title + "[图片]";
					} else {
						text = title + content;
					}
					// A tap on the notification opens SplashActivity; context is the field set in
					// initContent.
					Intent intent = new Intent(context, SplashActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

					// The request code comes from uptime, so each notification gets its own
					// PendingIntent.
					PendingIntent pi = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(),
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notifier = new NotificationHelper(context, 1);
					MessageDotView.sendNewMessageBroadcast(this, !isChatOrMessageOnTop(this));
					// Sound and vibration follow the current user's settings, enabled when the
					// value is greater than 0.
					notifier.showNotification(pi, R.mipmap.ic_launcher, text, groupName, text,
							SessionState.currentUser.getIs_sound() > 0, SessionState.currentUser.getIs_shake() > 0, false);
				}
			}
		});
	}
	@Override
	public void onClickMatchedStr(String str, String content) {
		startActivity(WebViewActivity.createUrlIntent(this, str));
	}

	@Override
	public void onClickUrlorEmailorNumber(int type, String url) {
	}

	@Override
	public void onClickShowGoods(int broadcastType, int msgType, String goodsId, String goodsUrl, String goodsPrice, String goodsName, String msgID, String sessionID) {
		ActivityRouter.openProduct(this, Integer.parseInt(goodsId), goodsName);
	}

	/**
	 * EventBus calls this on the main thread; an identifier of "1" feeds a fixed sample message
	 * through onChatMsg.
	 */
	public void onEventMainThread(EventBusBean eb){
		if(eb != null && "1".equals(eb.getINDENTIFY())){
			onChatMsg(false, "YOUR_NTALKER_SITE_ID_9999", "123", "333", System.currentTimeMillis(),  false, 0, "");
		}
	}
	/**
	 * Shown only when the debug string resource parses as true; any other text counts as false.
	 */
	private void showDebugIpDialog() {
		String flag = getResources().getString(R.string.debug);
		Boolean debug = Boolean.parseBoolean(flag);
		if (debug) {
			final EditText editText = new EditText(this);
			AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
			inputDialog.setTitle("IP").setView(editText);
			// The positive button only dismisses; the negative button applies the address typed
			// in.
			inputDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (StringUtils.isNotEmpty(editText.getText().toString())) {
						ApiHelper.apiControlUrl =  "https://" + editText.getText().toString() + "/ApiControl";
					}
					dialog.dismiss();
				}
			});
			inputDialog.show();
		}
	}

	/**
	 * Shows an ad over the main mask. A tap on the ad follows its link and hides the mask, and a
	 * tap on the mask only hides it.
	 */
	public void showMainAd(MallPicture pic) {
		View mainMask = findViewById(R.id.main_mask);
		ImageView ad = (ImageView) findViewById(R.id.main_ad);
		if (pic.getHeight() > 0 && pic.getWidth() > 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ad.getLayoutParams();
			//宽度为屏幕的百分之70，高度按照比例适配
			float w = ScreenUtils.getScreenWidth(this) * 0.7f;
			// Keeps the picture's aspect ratio: with a 1080 px screen, w = 756, and a 600x400
			// picture gives h = 504. Without positive dimensions the layout size is left as it is.
			float h = pic.getHeight() * w / pic.getWidth();
			lp.width = (int)w;
			lp.height = (int)h;
			ad.setLayoutParams(lp);
		}
		ImageLoader2.loadImageSkipCache(context, pic.getPictureUrl(), ad, 0, R.mipmap.icon_bg_loading_btn);
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkRouter.route(context, pic.getTriggerType(), pic.getTriggerValue(), pic.getPictureName());
				mainMask.setVisibility(View.GONE);
			}
		});

		mainMask.setVisibility(View.VISIBLE);
		mainMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
			}
		});
	}

	//tabs
	private int getSmallTabHeight(){
		// 98/750 of the screen width; a 1080 px wide screen gives 105840 / 750 = 141 px after
		// integer division.
		return ScreenUtils.getScreenWidth(this) * 98 / 750;
	}

	/**
	 * 140/750 of the screen width; a 1080 px wide screen gives 201 px.
	 */
	private int getLargeTabHeight(){
		return ScreenUtils.getScreenWidth(this) * 140 / 750;
	}

	/**
	 * Starts counting only if the saved STEP_ON preference is true and the service is not bound
	 * yet.
	 */
	private void startStepIfEnabled() {
		boolean stepOn = (boolean) PreferenceUtils.getPreference(this, "STEP_ON", false);
		if (!isStepBound && stepOn) {
			startStepCounting();
		}
	}

	/**
	 * Seeds stepCount from today's saved value, binds and starts StepService, and schedules the
	 * upload timer.
	 */
	public void startStepCounting() {
		if (!isStepBound) {
			//read today's saved step count
			stepCount = getStepCountAt(System.currentTimeMillis());
			// On connection, sends a what = 0 message whose replyTo is this activity's messenger,
			// so the service can send step replies back to it.
			ServiceConnection conn = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					try {
						Messenger messenger = new Messenger(service);
						Message msg = Message.obtain(null, 0);
						msg.replyTo = MainActivity.this.messenger;
						messenger.send(msg);
					} catch (RemoteException e) {
						com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					}
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {

				}
			};
			Intent intent = new Intent(this, StepService.class);
			// Binding with BIND_AUTO_CREATE creates the service if needed, and startService is
			// called as well.
			isStepBound = bindService(intent, conn, BIND_AUTO_CREATE);

			startService(intent);
			if (timer == null) {
				timer = new Timer();
				// The first upload runs 30 s after scheduling, then every 600000 ms (10 minutes),
				// on the timer's own thread.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						uploadStepData();
					}
				}, 30000, 600000);
			}
		}
	}

	public void setStepCallback(Handler.Callback callback) {
		this.stepCallback = callback;
	}

	/**
	 * Reads the step count saved under StepService's key for that time's day, defaulting to 0.
	 */
	public int getStepCountAt(long timeMillis) {
		return (int) PreferenceUtils.getPreference(this, StepService.formatDayKey(timeMillis), 0);
	}

	//submit step data
	private int lastStepCount = -1;
	/**
	 * Request key for the health.step method, built when the instance is created.
	 */
	private String stepDataKey = ApiHelper.getMethodUrl("health.step");
	/**
	 * Sends nothing when no user is logged in or the count is unchanged since the last upload.
	 */
	private void uploadStepData() {
		if (!isUserLoggedIn()) return;
		List<StepData> stepDataList = new ArrayList<>();
		long now = System.currentTimeMillis();
		//only submit when the step count changed since the last submit
		if (lastStepCount != stepCount) {
			StepData stepData = new StepData();
			stepData.setDate(now);
			stepData.setStep(stepCount);
			stepDataList.add(stepData);

			// On the first upload, lastStepCount is still -1, so the saved counts of up to 9
			// earlier days are added, skipping days with 0.
			if (lastStepCount == -1) {
				//first submit: also add the saved step counts of the previous 9 days
				for (int i = 1; i < 10; i++) {
					// i = 1 gives exactly one day earlier; the largest offset, 9 * 86400000 =
					// 777600000, still fits in an int.
					long time = now - i * 86400000;
					int step = getStepCountAt(time);
					if (step > 0) {
						StepData past = new StepData();
						past.setDate(time);
						past.setStep(step);
						stepDataList.add(past);
					}
				}
			}
			// Remembered before sending, so a later tick with the same count sends nothing even if
			// this request fails.
			lastStepCount = stepCount;
			Map<String, String> params = ApiHelper.getParams("health.step");
			params.put("stepData", ApiHelper.toJson(stepDataList));
			sendRequest(1, stepDataKey, params);
		}
	}
}
