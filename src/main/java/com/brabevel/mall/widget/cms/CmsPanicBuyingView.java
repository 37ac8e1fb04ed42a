/*
 * Shows a panic-buying block: a countdown to the sale's start or end, a sliding product list built
 * from the sale's products, and a look-more link. bindData keeps the CmsPanicBuying, creates the
 * list on first use and only refreshes its adapter afterwards, then calls updateCountdown. When a
 * countdown to the start ends, the listener switches to counting down to the end; when that ends,
 * the block hides itself and posts an EventBus refresh event.
 */
package com.brabevel.mall.widget.cms;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.adapter.CmsProductSaleCountAdapter;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.bean.home.CMSType;
import com.brabevel.mall.bean.home.CmsPanicBuying;
import com.brabevel.mall.bean.home.DayOneCaC;
import com.brabevel.mall.bean.home.DayOneProduct;
import com.brabevel.mall.home.LinkRouter;
import com.brabevel.mall.widget.countdownview.CountdownView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀
 */
public class CmsPanicBuyingView extends CmsBaseLinearLayout {
    int tabIndex;
    private CmsRecycleView recycleView;
    private TextView timeTipView, timeTipSubView;//时间提示语、时间提示语2
    private TextView titleView;
    private CountdownView countdownView;
    /**
     * Last sale bound; read by the countdown listener, the look-more click and buildElements, so
     * those rely on bindData having run first.
     */
    private CmsPanicBuying panicBuying;
    private LinearLayout parentLayout;

    public CmsPanicBuyingView(Context context) {
        super(context);
    }

    public CmsPanicBuyingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsPanicBuyingView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_panic_buying;
    }

    @TargetApi(19)
    @Override
    public void bindData(Object data) {
        // A null bind returns before panicBuying is replaced, so the block keeps its previous sale
        // and countdown.
        if (data == null) {
            return;
        }
        panicBuying = (CmsPanicBuying) data;

        if (data != null && ((CmsPanicBuying) data).getProducts() != null) {
            //绑定最下面的滑动控件
            if (recycleView == null) {
                // First bind with products: a 1 px divider in the base line colour is added to
                // parentLayout, followed by a new CmsRecycleView with a
                // CmsProductSaleCountAdapter; later binds only swap the adapter's elements, so the
                // divider and list are added once.
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                view.setBackgroundResource(R.color.color_base_line);
                recycleView = new CmsRecycleView(context);
                recycleView.bindData(null, new CmsProductSaleCountAdapter(
                        context, buildElements(panicBuying.getProducts())), 140);
                parentLayout.addView(view, params);
                parentLayout.addView(recycleView);
            } else {
                ((CmsProductSaleCountAdapter) recycleView.getAdapter())
                        .updateElements(buildElements(panicBuying.getProducts()));
            }
        }
        // Runs even when the sale has no products, so the timer still reflects the new sale.
        updateCountdown();
    }

    /**
     * @Description: 更新倒计时
     */
    private void updateCountdown() {
        if (panicBuying == null) {
            return;
        }
        DayOneCaC dayOneCaC = panicBuying.getDayOneInfo();
        // Counting to the start wins while any start time remains; otherwise the end countdown
        // runs; when both are zero or less the labels and timer are left as they were.
        if (dayOneCaC.getBeforeStartSeconds() > 0) {
            timeTipView.setText("距离");
            timeTipSubView.setText("开始");
            countdownView.start(dayOneCaC.getBeforeStartSeconds());
        } else if (dayOneCaC.getBeforeEndSeconds() > 0) {
            timeTipView.setText("还剩");
            timeTipSubView.setText("结束");
            countdownView.start(dayOneCaC.getBeforeEndSeconds());
        }
    }


    /**
     * Maps each DayOneProduct to a CmsElement for the adapter; a null or empty list yields an
     * empty, non-null list.
     */
    private List<CmsElement> buildElements(List<DayOneProduct> list) {
        List<CmsElement> elements = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            return elements;
        }
        // Every element gets the block's own trigger type and value, the product image in both
        // image fields, and the product id both as a string and as the item id.
        for (DayOneProduct product : list) {
            CmsElement element = new CmsElement();
            element.setImageUrl(product.getImage());
            element.setTriggerType(panicBuying.getTriggerType() + "");
            element.setImage(product.getImage());
            element.setProductId(product.getId() + "");
            element.setTriggerValue(panicBuying.getTriggerValue());
            element.setItemId(product.getId());
            element.setName(product.getName());
            element.setFocus(product.getFocus());
            element.setPrice(product.getPrice());
            element.setSaleCount(product.getSaleCount());
            element.setIsPd(product.getIsPd());
            element.setCmsType(CMSType.PANIC_BUYING);
            elements.add(element);
        }
        return elements;
    }

    @Override
    public void initViews() {
        countdownView = (CountdownView) findViewById(R.id.countdowm_view);
        titleView = (TextView) findViewById(R.id.buying_title);
        timeTipView = (TextView) findViewById(R.id.times_tip);
        timeTipSubView = (TextView) findViewById(R.id.times_tip1);
        parentLayout = (LinearLayout) findViewById(com.faceunity.R.id.parent);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd(CountdownView view) {
                // The countdown that just ended was the one to the start: the end countdown
                // becomes end minus start times, e.g. start 1000 and end 4600 give 3600, and the
                // start count is cleared so updateCountdown would now choose the end branch.
                if (panicBuying.getDayOneInfo().getBeforeStartSeconds() > 0) {
                    panicBuying
                            .getDayOneInfo()
                            .setBeforeEndSeconds(
                                    panicBuying.getEndTimes()
                                            - panicBuying.getStartTimes());
                    panicBuying.getDayOneInfo().setBeforeStartSeconds(0);
                    countdownView.start(panicBuying.getDayOneInfo()
                            .getBeforeEndSeconds());
                } else {
                    // The sale is over: the whole block is hidden and a refresh event goes out on
                    // the default EventBus; bindData never sets visibility, so a later bind leaves
                    // it hidden.
                    contentView.setVisibility(View.GONE);
                    EventBus.getDefault().post(
                            new EventBusBean(
                                    "BRABEVEL.MallRefreshPanicBuying",
                                    0));
                }
            }
        });
        findViewById(R.id.look_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes with the sale's own trigger type and value and an empty third argument.
                LinkRouter.route(context, panicBuying.getTriggerType(), panicBuying.getTriggerValue(), "");
            }
        });
    }

    @Override
    public void initData() {
    }
}
