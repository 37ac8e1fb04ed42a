/*
 * Holds one daily sale: a link, countdown text, titles, start, end and server times, and today's
 * and tomorrow's products. The first call to getDayOneInfo turns these into a DayOneCaC view state
 * and caches it. After that, setter calls do not change the cached state unless setDayOneInfo
 * replaces it. Times are compared as raw Long values, so start, end and server time must share one
 * unit.
 */
package com.brabevel.sdk.bean;

/**
 * 天天抢购model
 */
public class MallOneDay  {

    private String activeUrl;//活动点击跳转H5链接
    private String nextTime;//转换到落幕时的倒计时时间

    private String tomorrowTitle;// 明天专场标题

    /**
     * A null here is what makes getDayOneInfo rebuild the state, so passing null to setDayOneInfo
     * forces a fresh build on the next call.
     */
    private DayOneCaC dayOneInfo = null;//中间转换类- 可直接用于UI绑定
    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public String getActiveUrl() {
        return activeUrl;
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

    private Long startTimes;  // 开始时间
    private Long endTimes;  // 结束时间
    private Long serverTime; //服务器当前时间
    private String title;//主 标题
    private String tomorrowMessage; // 今日（明天）已结束
    private DayOneProduct product;//优秀品
    private DayOneProduct tomorrowProduct;//明天专场

    //test
    private void setTestTime(){
        product = new DayOneProduct();
        product.setFocus(100);
        product.setId(1);
        product.setImage("https://sf-static.b0.upaiyun.com/v-56c70815/global/img/touch-icon.png");
        product.setName("测试");
        product.setPrice("1000");
        product.setRecommendPrice("500");
        product.setStock(300);
        product.setSurplus(0);

        setNextTime("");

        tomorrowProduct = product;
        serverTime = System.currentTimeMillis();
        startTimes = serverTime + 5*1000;
        endTimes = startTimes + 5*1000;
    }
    public DayOneCaC getDayOneInfo() {
        if(dayOneInfo == null) {
            dayOneInfo = new DayOneCaC();
            // With neither product set, whichDay is -2 and no times are copied.
            if (product == null && tomorrowProduct == null ) {
                dayOneInfo.setWhichDay(-2);
            } else if (product != null && tomorrowProduct == null) {
                // With only today's product and both times set, whichDay starts at 0 and the
                // remaining time is taken from serverTime. serverTime is unboxed here, so it must
                // be non-null whenever both times are. Example: start 1000 and end 2000 with
                // server 1500 give beforeEndSeconds 500, server 400 gives beforeStartSeconds 600,
                // and server 2500 turns whichDay to -2.
                if (startTimes != null && endTimes != null) {
                    dayOneInfo.setWhichDay(0);
                    dayOneInfo.setStartTimes(startTimes);
                    dayOneInfo.setEndTimes(endTimes);
                    // Both bounds are inclusive, so a server time equal to the start or the end
                    // counts as inside the window.
                    if (startTimes <= serverTime && serverTime <= endTimes) {
                        dayOneInfo.setBeforeEndSeconds(endTimes - serverTime);
                    } else if (serverTime < startTimes) {
                        dayOneInfo.setBeforeStartSeconds(startTimes - serverTime);
                    } else if (serverTime > endTimes) {
                        dayOneInfo.setWhichDay(-2);
                    }
                } else {
                    dayOneInfo.setWhichDay(-2);
                }

            } else if (product == null && tomorrowProduct != null) {
                // With only tomorrow's product, whichDay is 1 and no times are copied.
                dayOneInfo.setWhichDay(1);
            } else if (product != null && tomorrowProduct != null) {
                // With both products, the timing works as above but starts from whichDay 2. Once
                // the window has passed, or if a time is missing, it falls back to 1, tomorrow's
                // state, rather than -2.
                if (startTimes != null && endTimes != null) {
                    dayOneInfo.setWhichDay(2);
                    dayOneInfo.setStartTimes(startTimes);
                    dayOneInfo.setEndTimes(endTimes);
                    if (startTimes <= serverTime && serverTime <= endTimes) {
                        dayOneInfo.setBeforeEndSeconds(endTimes - serverTime);
                    } else if (serverTime < startTimes) {
                        dayOneInfo.setBeforeStartSeconds(startTimes - serverTime);
                    } else if (serverTime > endTimes) {
                        dayOneInfo.setWhichDay(1);
                    }
                } else {
                    dayOneInfo.setWhichDay(1);
                }
            }
            // The field already refers to this object after the assignment above, so this call
            // stores the same reference again.
            setDayOneInfo(dayOneInfo);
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

    public void setProduct(DayOneProduct product) {
        this.product = product;
    }

    public void setTomorrowProduct(DayOneProduct tomorrowProduct) {
        this.tomorrowProduct = tomorrowProduct;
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

    public DayOneProduct getProduct() {
        return product;
    }

    public DayOneProduct getTomorrowProduct() {
        return tomorrowProduct;
    }

}
