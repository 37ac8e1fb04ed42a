/*
 * Shows one daily flash-sale slot from a MallOneDay. setData resets the widget, then
 * updateByWhichDay picks a mode: hidden, today's product, today's product with a tomorrow preview
 * button, or tomorrow's product only. For today's product, setTodayInfomation fills the fields and
 * either counts down to the start or hands off to refreshCountdownState for the running round. The
 * countdown end listener chains these stages: the start countdown turns into the end countdown,
 * and when that ends the view hides itself and posts a CountdownEndEvent. The stored oneDay and
 * the countdownActive flag are shared by these steps and by the click listeners.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.bean.home.MallOneDay;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.countdownview.CountdownView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class OneDayView extends LinearLayout {
    
    private Context context;
    private View rootView;
    private LinearLayout todayLayout;
    private TextView buyNow;
    private ImageView cmsImage;
    private TextView waitBuy;
    private TextView attention;
    private TextView timesTip;
    private CountdownView countdownView;
    private TextView productTitle;
    private TextView priceNow;
    private ImageView productImage;
    private ImageView labaImage;
    private ImageView noCountImage;
    private TextView sourcePrice;
    private TextView cmsTitle;
    /**
     * Holds the data last passed to setData. The click and countdown listeners read it, and it is
     * changed in place when the start countdown ends. A null argument to setData leaves it
     * unchanged.
     */
    private MallOneDay oneDay;
    /**
     * Gates the countdown end listener. setData clears it, and only the paths that start a
     * countdown set it again, so a countdown left over from earlier data does nothing when it
     * finishes.
     */
    private boolean countdownActive;
    private TextView loseCount;
    private TextView tomorrowWaitBuy;
    private TextView tomorrowAttention;
    private TextView tomorrowTip;
    private TextView tomorrowTitle;
    private TextView tomorrowPriceNow;
    private TextView tomorrowSourcePrice;
    private LinearLayout tomorrowBtn;
    private ImageView tomorrowProductImage;
    private LinearLayout sourcePriceLayout;
    private LinearLayout tomorrowSourcePriceLayout;
    private LinearLayout tomorrowProductLayout;
    private RelativeLayout progressLayout;
    private LinearLayout tomorrowTipLayout;

    private MagicProgressBar progressBar;

    public OneDayView(Context context) {
        this(context, null);
    }

    public OneDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With a non-null parent the inflater attaches the layout to this view and returns this
        // view itself. So rootView is the widget, and hiding rootView hides the whole slot.
        rootView = LayoutInflater.from(context).inflate(R.layout.one_day_view, this);
        initViews();
    }

    private void bindTomorrowViews() {

        tomorrowTipLayout = (LinearLayout) findViewById(R.id.tomorrow_tip_lay);

        tomorrowTip = (TextView) rootView.findViewById(R.id.tomorrow_tip);
        tomorrowTitle = (TextView) rootView.findViewById(R.id.tomorrow_title);
        tomorrowPriceNow = (TextView) rootView.findViewById(R.id.tomorrow_price_now);
        tomorrowSourcePrice = (TextView) rootView.findViewById(R.id.tomorrow_source_price);
        tomorrowProductImage = (ImageView) rootView.findViewById(R.id.tomorrow_product_image);
        tomorrowProductLayout = (LinearLayout) rootView.findViewById(R.id.tomorrowproduct_lay);
        tomorrowSourcePriceLayout = (LinearLayout) rootView.findViewById(R.id.tomorrow_source_price_lay);

        tomorrowWaitBuy = (TextView) rootView.findViewById(R.id.tomorrow_wait_buy);
        tomorrowAttention = (TextView) rootView.findViewById(R.id.tomorrow_attention);

        cmsImage = (ImageView) rootView.findViewById(R.id.cmsImage);
        // This class never makes the CMS image visible again; only the title strip in initViews is
        // shown.
        cmsImage.setVisibility(GONE);
    }

    private void initViews() {

        progressLayout = (RelativeLayout) findViewById(R.id.progress_lay);
        waitBuy = (TextView) rootView.findViewById(R.id.wait_buy);
        buyNow = (TextView) rootView.findViewById(R.id.buy_now);
        cmsTitle = (TextView) rootView.findViewById(R.id.cmsTitleText);
        rootView.findViewById(R.id.cmsTitleLayout).setVisibility(VISIBLE);
        todayLayout = (LinearLayout) rootView.findViewById(R.id.today_lay);
        attention = (TextView) rootView.findViewById(R.id.attention);
        tomorrowBtn = (LinearLayout) rootView.findViewById(R.id.tomorrowbtn);

        timesTip = (TextView) rootView.findViewById(R.id.times_tip);
        productTitle = (TextView) rootView.findViewById(R.id.title);
        priceNow = (TextView) rootView.findViewById(R.id.price_now);
        sourcePrice = (TextView) rootView.findViewById(R.id.source_price);
        loseCount = (TextView) rootView.findViewById(R.id.lose_count);
        countdownView = (CountdownView) rootView.findViewById(R.id.countdowm_view);
        productImage = (ImageView) rootView.findViewById(R.id.product_image);
        noCountImage = (ImageView) rootView.findViewById(R.id.nocount);
        sourcePriceLayout = (LinearLayout) rootView.findViewById(R.id.source_price_lay);
        tomorrowProductLayout = (LinearLayout) rootView.findViewById(R.id.tomorrowproduct_lay);

        progressBar = (MagicProgressBar) rootView.findViewById(R.id.product_progress);
        labaImage = (ImageView) rootView.findViewById(R.id.laba_img);
        // Fires for whichever countdown is running: the pre-start one while beforeStartSeconds is
        // positive, otherwise the end-of-round one.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd(CountdownView cv) {
                if (!countdownActive) {
                    return;
                }
                // When the start countdown finishes, the round length (end minus start) becomes
                // the remaining end time and the start counter is zeroed, so the next end event
                // takes the else branch. For example, times 1000 and 8200 set beforeEndSeconds to
                // 7200.
                if (oneDay.getDayOneInfo().getBeforeStartSeconds() > 0L) {
                    //开抢倒计时结束，切换到本场结束倒计时
                    oneDay.getDayOneInfo().setBeforeEndSeconds(oneDay.getEndTimes() - oneDay.getStartTimes());
                    oneDay.getDayOneInfo().setBeforeStartSeconds(0L);
                    refreshCountdownState(oneDay);
                } else {
                    //本场结束
                    rootView.setVisibility(GONE);
                    EventBus.getDefault().post(new CountdownEndEvent(""));
                }
            }
        });
        // The button is only made visible when a tomorrow product exists, which
        // bindTomorrowProduct needs. Tapping it swaps the button for the expanded preview and logs
        // a tracking event.
        tomorrowBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tomorrowTipLayout.setVisibility(VISIBLE);
                bindTomorrowProduct();
                tomorrowBtn.setVisibility(View.GONE);
                tomorrowProductLayout.setVisibility(View.VISIBLE);
                PageTracker.trackEventWithId(context, "event_shophomedailytowmorrow", null);
            }
        });
        // These views are bound after the tomorrow button listener is created. That listener reads
        // tomorrowTipLayout only on click, and by then this has run.
        bindTomorrowViews();
        todayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without data, the product page still opens with id 0 and no image, and no
                // tracking event is logged.
                int productId = 0;
                String imageUrl = "";
                if (oneDay != null && oneDay.getProduct() != null) {
                    productId = oneDay.getProduct().getId();
                    imageUrl = oneDay.getProduct().getImage();
                    PageTracker.trackEventWithId(context, "event_shophomedailyproduct", "" + productId);
                }
                ActivityRouter.openProduct(context, productId, imageUrl);
            }
        });
        tomorrowProductLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int productId = 0;
                String imageUrl = "";
                if (oneDay != null && oneDay.getTomorrowProduct() != null) {
                    productId = oneDay.getTomorrowProduct().getId();
                    imageUrl = oneDay.getTomorrowProduct().getImage();
                    PageTracker.trackEventWithId(context, "event_shophomedailyproduct", "" + productId);
                }
                ActivityRouter.openProduct(context, productId, imageUrl);
            }
        });


    }


    /**
     * Sets the baseline before each setData: the slot and its buy, wait and tomorrow controls
     * start hidden, and each mode shows only what it needs. The today block is not reset here;
     * setTodayInfomation shows it, and the tomorrow-only paths hide it.
     */
    private void resetVisibility() {
        waitBuy.setVisibility(GONE);
        buyNow.setVisibility(GONE);
        rootView.setVisibility(GONE);
        tomorrowProductLayout.setVisibility(GONE);
        tomorrowBtn.setVisibility(GONE);
        tomorrowTip.setVisibility(VISIBLE);
    }

    /**
     * 设置数据
     *
     * @param oneDay
     */
    public void setData(MallOneDay oneDay) {
        // The flag is cleared first, so a countdown that ends during or after this call is ignored
        // unless the new data starts one.
        countdownActive = false;
        resetVisibility();
        if (null == oneDay) {
            rootView.setVisibility(GONE);
            return;
        } else {
            this.oneDay = oneDay;
        }
        cmsTitle.setBackgroundResource(R.mipmap.mryk);
        updateByWhichDay(oneDay);
    }

    /**
     * 绑定明日的数据
     */
    private void bindTomorrowProduct() {
        // Reads the tomorrow product directly, so it must be present whenever this runs.
        tomorrowPriceNow.setText(oneDay.getTomorrowProduct().getPrice());
        // The recommended price row is shown only when that price is non-empty.
        if (StringUtils.isNotEmpty(oneDay.getTomorrowProduct().getRecommendPrice())) {
            tomorrowSourcePriceLayout.setVisibility(VISIBLE);
            tomorrowSourcePrice.setText(oneDay.getTomorrowProduct().getRecommendPrice());
        } else {
            tomorrowSourcePriceLayout.setVisibility(GONE);
        }
        tomorrowAttention.setText(oneDay.getTomorrowProduct().getFocus() + "人已关注");
        tomorrowTitle.setText(oneDay.getTomorrowProduct().getName());
        // The font tag colours the message red once Html.fromHtml turns it into a span.
        String str = "明日 <font color = '#ff5555'>" + oneDay.getTomorrowMessage() + "</font> 准时开抢";
        tomorrowTip.setText(new SpannableString(Html.fromHtml(str)));
        ImageLoader2.loadImageWithCallbacks(context, oneDay.getTomorrowProduct().getImage(), tomorrowProductImage, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
    }

    /**
     * 根据时间设置开始倒计时
     *
     * @param oneDay
     */
    private void setTodayInfomation(MallOneDay oneDay) {
        todayLayout.setVisibility(VISIBLE);
        noCountImage.setVisibility(View.GONE);
        rootView.setVisibility(VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        productTitle.setText(oneDay.getProduct().getName());
        priceNow.setText(oneDay.getProduct().getPrice());
        loseCount.setText("剩余" + oneDay.getProduct().getSurplus() + "件");
        // With zero stock, the bar is drawn full instead of dividing by zero.
        if (oneDay.getProduct().getStock() == 0) {
            progressBar.setSmoothPercent(1);
        } else {
            // The bar shows the sold fraction, 1 - surplus/stock: stock 200 with surplus 50 gives
            // 0.75. When nothing is sold yet (surplus 200), the result 0 is raised to 0.05 so a
            // sliver of bar still shows.
            progressBar.setSmoothPercent(1 - (float) (oneDay.getProduct().getSurplus()) / (oneDay.getProduct().getStock()) == 0 ? 0.05f : 1 - (float) (oneDay.getProduct().getSurplus()) / (oneDay.getProduct().getStock()));
        }
        ImageLoader2.loadImageWithCallbacks(context, oneDay.getProduct().getImage(), productImage, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        if (StringUtils.isNotEmpty(oneDay.getProduct().getRecommendPrice())) {
            sourcePriceLayout.setVisibility(VISIBLE);
            sourcePrice.setText(oneDay.getProduct().getRecommendPrice());
        } else {
            sourcePriceLayout.setVisibility(GONE);
        }
        // A positive beforeStartSeconds means the round has not begun, so the view counts down to
        // the start. Otherwise it checks for remaining end time; if neither value is positive, no
        // countdown starts and countdownActive stays false.
        if (oneDay.getDayOneInfo().getBeforeStartSeconds() > 0) {
            //秒杀未开始
            Calendar calendar = Calendar.getInstance();

            // The start time is read as epoch milliseconds in the device's default time zone.
            calendar.setTimeInMillis(oneDay.getDayOneInfo().getStartTimes());
            String minute = "";
            // Only the minute is padded: hour 9 and minute 5 give 9:05.
            if (calendar.get(Calendar.MINUTE) < 10) {
                minute = 0 + "";
            }
            minute += calendar.get(Calendar.MINUTE);
            String str = "<font color = '#ff5555'>" + calendar.get(Calendar.HOUR_OF_DAY)
                    + ":" + minute + "</font> 开抢,还有";
            timesTip.setText(new SpannableString(Html.fromHtml(str)));
            attention.setVisibility(View.VISIBLE);
            attention.setText(oneDay.getProduct().getFocus() + "人已关注");
            progressLayout.setVisibility(GONE);
            waitBuy.setVisibility(View.VISIBLE);
            // The flag is set so that when this countdown ends, the listener switches to the
            // running-round countdown.
            countdownActive = true;
            countdownView.start(oneDay.getDayOneInfo().getBeforeStartSeconds());
        } else {
            if (oneDay.getDayOneInfo().getBeforeEndSeconds() > 0) {
                //秒杀进行中
                refreshCountdownState(oneDay);
            }
        }
    }

    /**
     * Configures the running round. It is called from setTodayInfomation and from the countdown
     * end listener. countdownActive is set in both branches, so even when the product is sold out,
     * the hidden countdown still ends the round and hides the view.
     */
    private void refreshCountdownState(final MallOneDay oneDay) {
        waitBuy.setVisibility(View.GONE);
        attention.setVisibility(View.GONE);
        // A countdown of the full round length starts first. The in-stock branch restarts it with
        // beforeEndSeconds, while the sold-out branch leaves it running behind the hidden
        // countdown view.
        long miliSeconds = oneDay.getEndTimes() - oneDay.getStartTimes();
        countdownActive = true;
        countdownView.start(miliSeconds);
        // When sold out, buy, progress and countdown are hidden. The tip points to the next round
        // if one is named, and to tomorrow otherwise.
        if (oneDay.getProduct().getSurplus() == 0) {
            buyNow.setVisibility(View.GONE);
            progressLayout.setVisibility(GONE);
            countdownView.setVisibility(View.GONE);
            // When a next round is named, today's product stays visible. Tomorrow's product waits
            // behind the collapsed button and is already bound, so the click only has to reveal
            // it.
            if (null != oneDay.getNextTime() && !oneDay.getNextTime().isEmpty()) {
                String str = "本场已抢光,下场<font color = '#ff5555'>" + oneDay.getNextTime() + "</font>开抢";
                timesTip.setText(new SpannableString(Html.fromHtml(str)));
                rootView.setVisibility(VISIBLE);
                tomorrowTipLayout.setVisibility(GONE);
                if (null != oneDay.getTomorrowProduct()) {
                    tomorrowBtn.setVisibility(VISIBLE);
                    tomorrowProductLayout.setVisibility(GONE);
                    bindTomorrowProduct();
                } else {
                    tomorrowBtn.setVisibility(GONE);
                    tomorrowProductLayout.setVisibility(GONE);
                }
            } else {
                // When no next round is named, the tip falls back to tomorrow's message. If
                // tomorrow's product exists, it replaces today's product block outright.
                if (null != oneDay.getTomorrowMessage() && !oneDay.getTomorrowMessage().isEmpty()) {
                    String str = "明日<font color = '#ff5555'>" + oneDay.getTomorrowMessage() + "</font>准时开抢";
                    timesTip.setText(new SpannableString(Html.fromHtml(str)));
                } else {
                    timesTip.setText("");
                }
                if (null != oneDay.getTomorrowProduct()) {
                    tomorrowTipLayout.setVisibility(GONE);
                    todayLayout.setVisibility(GONE);
                    tomorrowProductLayout.setVisibility(VISIBLE);
                    tomorrowBtn.setVisibility(GONE);
                    bindTomorrowProduct();
                }
            }
            noCountImage.setVisibility(View.VISIBLE);
        } else {
            noCountImage.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            waitBuy.setVisibility(View.GONE);
            buyNow.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);
            timesTip.setText("距离本场结束");
            // Restarts the countdown with the remaining end time, replacing the round-length
            // countdown started above.
            countdownView.start(oneDay.getDayOneInfo().getBeforeEndSeconds());
            attention.setVisibility(View.GONE);
        }
    }

    /**
     * 根据所属one-day类型配置UI
     *
     * @param oneDay
     */
    private void updateByWhichDay(MallOneDay oneDay) {
        // The modes by whichDay are: -2 and -1 hide the slot, 0 shows today only, 1 shows tomorrow
        // only and starts no countdown, and 2 shows today plus the tomorrow button. Any other
        // value leaves the slot hidden by resetVisibility.
        switch (oneDay.getDayOneInfo().getWhichDay()) {
            case -2:
            case -1:
                rootView.setVisibility(GONE);
                break;
            case 0:
                rootView.setVisibility(VISIBLE);
                setTodayInfomation(oneDay);
                // This is set after setTodayInfomation, so it overrides the button that
                // refreshCountdownState shows when the product is sold out and a next round is
                // named.
                tomorrowBtn.setVisibility(GONE);
                break;
            case 1:
                rootView.setVisibility(VISIBLE);
                todayLayout.setVisibility(GONE);
                tomorrowTipLayout.setVisibility(GONE);
                // this.oneDay is the same object as the argument, since setData has just stored
                // it.
                String str = "明日 <font color = '#ff5555'>" + this.oneDay.getTomorrowMessage() + "</font> 开抢";
                countdownView.setVisibility(GONE);
                timesTip.setText(new SpannableString(Html.fromHtml(str)));
                tomorrowProductLayout.setVisibility(VISIBLE);
                bindTomorrowProduct();
                break;
            case 2:
                rootView.setVisibility(VISIBLE);
                // This is set before setTodayInfomation, so the sold-out paths in
                // refreshCountdownState can still change it.
                tomorrowBtn.setVisibility(null != oneDay.getTomorrowProduct() ? VISIBLE : GONE);
                setTodayInfomation(oneDay);
                break;
            default:
                break;
        }
    }

    /**
     * Posted on the default EventBus when a running round ends. As a non-static inner class, each
     * instance holds a reference to the OneDayView that created it.
     */
    public class CountdownEndEvent {
        private String text;

        public CountdownEndEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

}
