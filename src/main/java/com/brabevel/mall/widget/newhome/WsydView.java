/*
 * Renders one home-page floor made of a countdown, two priced product tiles, a top-right image and
 * a row of four grid images. initViews finds the views, sizes them from the width and creates the
 * three item lists. It has to run before bindData, which clears those lists, sorts each incoming
 * item into one of them by tag name and binds them to the views. tick is driven from outside and
 * counts the shared time field down by 1000 per call. Every clickable tile opens its item's URL in
 * WebViewActivity and reports the click to PageTracker when the item carries tracking data.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.mall.adapter.GuessLikeAdapter;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;
import com.brabevel.mall.widget.countdownview.CountdownView;

import java.util.ArrayList;
import java.util.List;

public class WsydView extends CmsBaseLinearLayout {


    /**
     * Items tagged xstm; only the first two are used, for the left and right product tiles.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> flashSaleItems;
    /**
     * Items tagged xstmgg; only the first one is used, in topRightImage.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> bannerItems;
    /**
     * Items tagged xstmlc; the first four go to buttonImages in order and any further ones are
     * ignored.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> flowItems;

    private CountdownView countdownView;
    /**
     * Remaining countdown value. bindItems sets it from the first flash-sale item as ext2 minus
     * ext10, and each tick lowers it by 1000. It stays 0 until such an item is bound.
     */
    private long time;
    private GuessLikeAdapter adapter;

    //抢购
    private TextView firstPrice;
    private TextView firstOriginalPrice;
    private TextView secondPrice;
    private TextView secondOriginalPrice;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView topRightImage;
    /**
     * Holds the four grid ImageViews in order, so bindItems can pair flow item i with button i+1.
     */
    private List<ImageView> buttonImages;
    private ImageView button1Image;
    private ImageView button2Image;
    private ImageView button3Image;
    private ImageView button4Image;

    public WsydView(Context context) {
        super(context);
    }

    public WsydView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WsydView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called once per step by an outside driver. The value is decremented even when countdownView
     * is null. Once it reaches 0 or below, the countdown is hidden and the tip label gets its
     * ended text; otherwise the countdown restarts from the new remainder. Example: with time at
     * 3000, three calls give 2000, 1000 and then 0, and the third call hides the countdown.
     */
    public void tick() {
        time -= 1000;
        if (countdownView != null) {
            if (time <= 0) {
                countdownView.setVisibility(GONE);
                ((TextView) contentView.findViewById(R.id.times_tip1)).setText("已结束");
            } else {
                countdownView.start(time);
                ((TextView) contentView.findViewById(R.id.times_tip1)).setText("结束");
            }
        }
    }


    @Override
    public void bindData(Object data) {
        // A null data, or a null or empty item list, returns before the clear calls, so the
        // previous binding stays on screen. The cast assumes the caller passes a FloorListBean.
        if (data != null) {
            NewHomeBean.DataBean.FloorListBean floorListInfo = (NewHomeBean.DataBean.FloorListBean) data;
            List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> hyHomeFloorDataList = floorListInfo.getHyHomeFloorDataList();
            if (hyHomeFloorDataList != null && hyHomeFloorDataList.size() > 0) {
                // Clearing makes a rebind replace rather than append, and it needs initViews to
                // have created the lists first.
                flashSaleItems.clear();
                bannerItems.clear();
                flowItems.clear();
                for (int i = 0; i < hyHomeFloorDataList.size(); i++) {
                    NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = hyHomeFloorDataList.get(i);
                    classifyItem(item);
                }

                bindItems();
            }
        }

    }

    /**
     * 绑定元素
     */
    private void bindItems() {
        // Only indices 0 and 1 are acted on: index 0 feeds the first tile and the countdown, index
        // 1 the second tile, and extra items are skipped. The listeners capture the item itself,
        // so a click uses the item bound at that time even after the lists are rebuilt.
        if (flashSaleItems != null && flashSaleItems.size() > 0) {
            for (int i = 0; i < flashSaleItems.size(); i++) {
                if (i == 0) {
                    final NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = flashSaleItems.get(i);
                    if (item != null) {
                        if (item.getExt3() != null) {//现价
                            // A null price field leaves the previous text in place.
                            firstPrice.setText(CommonUtils.formatYuanOneDecimal(item.getExt3().doubleValue()));
                        }
                        if (item.getExt4() != null) {//原价
                            firstOriginalPrice.setText(CommonUtils.formatYuanOneDecimal(item.getExt4().doubleValue()));
                        }
                        // A positive ext1 hides the iv_yqg1 image, and zero or negative shows it.
                        // A null ext1 leaves its visibility unchanged.
                        if (item.getExt1() != null) {
                            if (item.getExt1() > 0) {
                                contentView.findViewById(R.id.iv_yqg1).setVisibility(GONE);
                            } else {
                                contentView.findViewById(R.id.iv_yqg1).setVisibility(VISIBLE);
                            }
                        }
                        if (!StringUtils.isEmpty(item.getImageUrl())) {
                            ImageLoader2.loadImage(context, item.getImageUrl(), firstImage);
                        }
                        firstImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isEmpty(item.getUrl())) {
                                    context.startActivity(WebViewActivity.createIntentShowWebTitle(context, true, item.getUrl()));

                                    // Tracking happens only after a URL was found, and only when
                                    // both the block id and the index are present.
                                    if (!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                                        PageTracker.trackClick(context, "event", item.getBlockId(), item.getIndex() + "", item.getUrl(), "");
                                    }
                                }
                            }
                        });

                        // The countdown starts only when both fields are set. Example: ext2
                        // 1,000,000 and ext10 940,000 give time 60,000, which is also the value
                        // later tick calls count down from. The end listener does nothing, so the
                        // ended state is handled by tick.
                        if (item.getExt2() != null && item.getExt10() != null) {
                            time = item.getExt2() - item.getExt10();
                            countdownView.start(time);
                            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                @Override
                                public void onEnd(CountdownView cv) {

                                }
                            });
                        }
                    }
                } else if (i == 1) {
                    final NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = flashSaleItems.get(i);
                    if (item != null) {
                        if (item.getExt3() != null) {//现价
                            secondPrice.setText(CommonUtils.formatYuanOneDecimal(item.getExt3().doubleValue()));
                        }
                        if (item.getExt4() != null) {//原价
                            secondOriginalPrice.setText(CommonUtils.formatYuanOneDecimal(item.getExt4().doubleValue()));
                        }
                        // Same ext1 rule as the first tile, applied to iv_yqg2.
                        if (item.getExt1() != null) {
                            if (item.getExt1() > 0) {
                                contentView.findViewById(R.id.iv_yqg2).setVisibility(GONE);
                            } else {
                                contentView.findViewById(R.id.iv_yqg2).setVisibility(VISIBLE);
                            }
                        }
                        if (!StringUtils.isEmpty(item.getImageUrl())) {
                            ImageLoader2.loadImage(context, item.getImageUrl(), secondImage);
                        }

                        secondImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isEmpty(item.getUrl())) {
                                    context.startActivity(WebViewActivity.createIntentShowWebTitle(context, true, item.getUrl()));

                                    if (!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                                        PageTracker.trackClick(context, "event", item.getBlockId(), item.getIndex() + "", item.getUrl(), "");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

        if (bannerItems != null && bannerItems.size() > 0) {
            for (int i = 0; i < bannerItems.size(); i++) {
                if (i == 0) {
                    ImageLoader2.loadImage(context, bannerItems.get(i).getImageUrl(), topRightImage);

                    final int position = i;
                    // position is copied into a final local for the listener. The click re-reads
                    // bannerItems and checks the index against its current size, because a later
                    // bindData may have cleared or shortened the list.
                    topRightImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position < bannerItems.size() && !StringUtils.isEmpty(bannerItems.get(position).getUrl())) {
                                context.startActivity(WebViewActivity.createIntentShowWebTitle(context, true, bannerItems.get(position).getUrl()));

                                if (!StringUtils.isEmpty(bannerItems.get(position).getBlockId()) && bannerItems.get(position).getIndex() != null) {
                                    PageTracker.trackClick(context, "event", bannerItems.get(position).getBlockId(), bannerItems.get(position).getIndex() + "", bannerItems.get(position).getUrl(), "");
                                }
                            }
                        }
                    });
                }
            }
        }

        if (flowItems != null && flowItems.size() > 0) {
            for (int i = 0; i < flowItems.size(); i++) {
                // Flow items beyond the four grid buttons get no image or listener. As with the
                // banner, each click re-reads flowItems and bounds-checks the index.
                if (i <= buttonImages.size() - 1) {
                    ImageLoader2.loadImage(context, flowItems.get(i).getImageUrl(), buttonImages.get(i));

                    final int position = i;
                    buttonImages.get(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position < flowItems.size() && !StringUtils.isEmpty(flowItems.get(position).getUrl())) {
                                context.startActivity(WebViewActivity.createIntentShowWebTitle(context, true, flowItems.get(position).getUrl()));

                                if (!StringUtils.isEmpty(flowItems.get(position).getBlockId()) && flowItems.get(position).getIndex() != null) {
                                    PageTracker.trackClick(context, "event", flowItems.get(position).getBlockId(), flowItems.get(position).getIndex() + "", flowItems.get(position).getUrl(), "");
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Routes an item to a list by exact tag name, keeping arrival order within each list. A null
     * tag is mapped to an empty string because a switch on a null String throws
     * NullPointerException. Any unmatched tag drops the item.
     */
    private void classifyItem(NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item) {
        String tagName = item.getTagName();
        switch (tagName == null ? "" : tagName) {
            case "xstm":
                flashSaleItems.add(item);
                break;
            case "xstmgg":
                bannerItems.add(item);
                break;
            case "xstmlc":
                flowItems.add(item);
                break;
        }
    }


    @Override
    public void initViews() {
        // The lists are created here rather than at declaration, which is why bindData depends on
        // this method running first.
        flashSaleItems = new ArrayList<>();
        bannerItems = new ArrayList<>();
        flowItems = new ArrayList<>();

        countdownView = (CountdownView) contentView.findViewById(R.id.countdowm_view);

        firstPrice = (TextView) contentView.findViewById(R.id.tv_good1_jg);
        firstOriginalPrice = (TextView) contentView.findViewById(R.id.tv_good1_jg_);
        secondPrice = (TextView) contentView.findViewById(R.id.tv_good2_jg);
        secondOriginalPrice = (TextView) contentView.findViewById(R.id.tv_good2_jg_);

        firstImage = (ImageView) contentView.findViewById(R.id.iv_good1);
        secondImage = (ImageView) contentView.findViewById(R.id.iv_good2);

        topRightImage = (ImageView) contentView.findViewById(R.id.iv_top_right);

        LinearLayout leftLayout = (LinearLayout) contentView.findViewById(R.id.ll_left);

        // Top row: two tiles of equal width share the width minus dpToPx(20), at a 355:221 ratio.
        // Example: with getW() at 1080 and dpToPx(20) at 60, w is 510 and h is 510*221/355 = 317
        // after integer division.
        int w = (getW() - dpToPx(20)) / 2;
        int h = w * 221 / 355;

        ViewGroup.LayoutParams rightParams = topRightImage.getLayoutParams();
        rightParams.width = w;
        rightParams.height = h;
        topRightImage.setLayoutParams(rightParams);

        ViewGroup.LayoutParams leftParams = leftLayout.getLayoutParams();
        leftParams.width = w;
        leftParams.height = h;
        leftLayout.setLayoutParams(leftParams);

        //宫格图片
        int buttonW = (getW() - dpToPx(30)) / 4;
        // Grid buttons: four fit across the width minus dpToPx(30), each 3:2 tall. Example: getW()
        // 1080 and dpToPx(30) 90 give buttonW 247 and buttonH 247*3/2 = 370.
        int buttonH = buttonW * 3 / 2;

        button1Image = (ImageView) contentView.findViewById(R.id.iv_btn1);
        ViewGroup.LayoutParams button1Params = button1Image.getLayoutParams();
        button1Params.width = buttonW;
        button1Params.height = buttonH;
        button1Image.setLayoutParams(button1Params);

        button2Image = (ImageView) contentView.findViewById(R.id.iv_btn2);
        ViewGroup.LayoutParams button2Params = button2Image.getLayoutParams();
        button2Params.width = buttonW;
        button2Params.height = buttonH;
        button2Image.setLayoutParams(button2Params);

        button3Image = (ImageView) contentView.findViewById(R.id.iv_btn3);
        ViewGroup.LayoutParams button3Params = button3Image.getLayoutParams();
        button3Params.width = buttonW;
        button3Params.height = buttonH;
        button3Image.setLayoutParams(button3Params);

        button4Image = (ImageView) contentView.findViewById(R.id.iv_btn4);
        ViewGroup.LayoutParams button4Params = button4Image.getLayoutParams();
        button4Params.width = buttonW;
        button4Params.height = buttonH;
        button4Image.setLayoutParams(button4Params);

        // The order here decides which flow item each button shows: index 0 is iv_btn1, through
        // index 3 for iv_btn4.
        buttonImages = new ArrayList<>();
        buttonImages.add(button1Image);
        buttonImages.add(button2Image);
        buttonImages.add(button3Image);
        buttonImages.add(button4Image);
    }


    /**
     * Nothing to load here; all content arrives through bindData.
     */
    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_wsyd;
    }
}
