/*
 * Holds one flash-sale block: the sale window (start, end and server time), title and reminder
 * texts, a trigger pair and the product list. getDayOneInfo turns the three times into a DayOneCaC
 * state by comparing the server time with the window. It computes the state once and caches it, so
 * set the times before its first call. Calling setDayOneInfo(null) clears the cache so the state
 * is recomputed.
 */
package com.brabevel.mall.bean.home;

import java.util.List;

/**
 * 首页商城抢购数据
 */

public class CmsPanicBuying {
    /** 开始时间 */
    private Long startTimes;
    /** 服务器时间 */
    private Long serverTime;
    /** 结束时间 */
    private Long endTimes;
    /** 下次开抢时间 */
    private String nextTime;
    /** 标题 */
    private String title;
    /** 提醒 */
    private String tomorrowMessage;

    /**
     * Kept and returned as given; no method here reads it.
     */
    private String tomorrowTitle;

    /**
     * The triggerValue and triggerType pair is stored as is; triggerType is boxed and may be null.
     */
    private String triggerValue;
    private Integer triggerType;

    /**
     * Stays null until getDayOneInfo computes it or setDayOneInfo supplies one; once non-null,
     * getDayOneInfo returns it unchanged.
     */
    private DayOneCaC dayOneInfo;

    /**
     * Stays null until setProducts is called.
     */
    private List<DayOneProduct> products;


    public String getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(String triggerValue) {
        this.triggerValue = triggerValue;
    }

    public Integer getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(Integer triggerType) {
        this.triggerType = triggerType;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setTomorrowTitle(String tomorrowTitle) {
        this.tomorrowTitle = tomorrowTitle;
    }

    public void setDayOneInfo(DayOneCaC dayOneInfo) {
        this.dayOneInfo = dayOneInfo;
    }

    public String getTomorrowTitle() {
        return tomorrowTitle;
    }

    /**
     * Builds a local DayOneProduct with fixed sample values and clears nextTime. It then sets a
     * window that opens 5000 after the current millisecond clock and lasts 5000. For example, a
     * clock of 1,000,000 gives start 1,005,000 and end 1,010,000.
     */
    private void setTestTime() {
        DayOneProduct product = new DayOneProduct();
        product.setFocus(100);
        product.setId(1);
        product.setImage("https://sf-static.b0.upaiyun.com/v-56c70815/global/img/touch-icon.png");
        product.setName("测试");
        product.setPrice("1000");
        product.setRecommendPrice("500");
        product.setStock(300);
        product.setSurplus(0);
        setNextTime("");
        serverTime = System.currentTimeMillis();
        startTimes = serverTime + 5000L;
        endTimes = startTimes + 5000L;
    }

    /**
     * The result depends on the three times at the moment of the first call; changing them later
     * has no effect while a DayOneCaC is cached.
     */
    public DayOneCaC getDayOneInfo()
    {
        if (dayOneInfo == null)
        {
            dayOneInfo = new DayOneCaC();
            // If either bound or the server time is missing the state is -2, and no times or
            // countdowns are filled in.
            if (startTimes == null || endTimes == null || serverTime == null)
            {
                dayOneInfo.setWhichDay(-2);
            }
            else
            {
                // State 0 is set first and then overwritten by whichever branch below matches the
                // server time.
                dayOneInfo.setWhichDay(0);
                dayOneInfo.setStartTimes(startTimes);
                dayOneInfo.setEndTimes(endTimes);

                // Both bounds are inclusive. With start 1,000, end 2,000 and server 1,000 the
                // state is 0 and beforeEndSeconds is 1,000, the plain difference of the stored
                // values.
                if (startTimes <= serverTime && serverTime <= endTimes)
                {
                    dayOneInfo.setWhichDay(0);
                    dayOneInfo.setBeforeEndSeconds(endTimes - serverTime);
                }
                else if (serverTime < startTimes)
                {
                    // Not started yet. With server 500 and start 1,000 the state is -1 and
                    // beforeStartSeconds is 500; beforeEndSeconds stays 0.
                    dayOneInfo.setWhichDay(-1);
                    dayOneInfo.setBeforeStartSeconds(startTimes - serverTime);
                }
                else if (serverTime > endTimes)
                {
                    // Ended: the state is 1 and both countdowns keep their default of 0.
                    dayOneInfo.setWhichDay(1);
                }
            }
        }
        return dayOneInfo;
    }
    public void setStartTimes(Long startTimes) {
        this.startTimes = startTimes;
    }

    public void setEndTimes(Long endTimes) {
        this.endTimes = endTimes;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTomorrowMessage(String tomorrowMessage) {
        this.tomorrowMessage = tomorrowMessage;
    }

    public Long getStartTimes() {
        return startTimes;
    }

    public Long getEndTimes() {
        return endTimes;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTomorrowMessage() {
        return tomorrowMessage;
    }

    public List<DayOneProduct> getProducts() {
        return products;
    }

    public void setProducts(List<DayOneProduct> products) {
        this.products = products;
    }
}
