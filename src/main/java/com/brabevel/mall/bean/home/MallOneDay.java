/*
 * Holds one day's mall promotion state: an activity URL, titles and messages, a next-time string,
 * today's and tomorrow's products, and start, end and server timestamps as nullable Longs.
 * getDayOneInfo turns those inputs into a DayOneCaC summary on its first call and caches it in
 * dayOneInfo. The setters that feed it must therefore run before that first call. Later changes to
 * product, tomorrowProduct or the three times are not reflected unless setDayOneInfo replaces or
 * clears the cached value.
 */
package com.brabevel.mall.bean.home;

/**
 * 商城新一天
 */
public class MallOneDay {

    private String activeUrl;
    private String nextTime;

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

    private String tomorrowTitle;

    private void setTestTime(){
        DayOneProduct dayOneProduct=new DayOneProduct();
        dayOneProduct.setFocus(100);
        dayOneProduct.setId(1);
        dayOneProduct.setImage("https://sf-static.b0.upaiyun.com/v-56c70815/global/img/touch-icon.png");
        dayOneProduct.setName("测试");
        dayOneProduct.setPrice("1000");
        dayOneProduct.setRecommendPrice("500");
        dayOneProduct.setStock(300);
        dayOneProduct.setSurplus(0);
        setNextTime("");
        setProduct(dayOneProduct);
        setTomorrowProduct(dayOneProduct);
        setServerTime(System.currentTimeMillis());
        setStartTimes(getServerTime()+5*1000l);
        setEndTimes(getStartTimes()+5*1000l);
    }

    /**
     * Picks whichDay from which products are present: neither gives -2, only today gives 0, only
     * tomorrow gives 1, and both give 2. When today's product exists and all three times are set,
     * it also copies start and end and records one countdown. Inside the window that countdown is
     * end minus server; before the window it is start minus server. Past the end, today-only falls
     * to -2 and the both-products case falls to 1. Example: start 1000, end 6000, server 3000
     * gives whichDay 0 or 2 and a before-end value of 3000.
     */
    public DayOneCaC getDayOneInfo() {
        if (dayOneInfo==null){
            dayOneInfo=new DayOneCaC();

            if (getProduct()==null&&getTomorrowProduct()==null)
                dayOneInfo.setWhichDay(-2);
            else if (getProduct()!=null&&getTomorrowProduct()==null){
                // A missing start, end or server time gives -2.
                if (getStartTimes()!=null&&getEndTimes()!=null&&getServerTime()!=null){
                    dayOneInfo.setWhichDay(0);
                    dayOneInfo.setStartTimes(getStartTimes());
                    dayOneInfo.setEndTimes(getEndTimes());
                    // The null checks above must stay first, because these comparisons unbox the
                    // Longs and would throw NullPointerException on a missing time.
                    if (getStartTimes()<=getServerTime()&& getServerTime()<=getEndTimes()){
                        dayOneInfo.setBeforeEndSeconds(getEndTimes()- getServerTime());
                    }else if (getServerTime()<getStartTimes()){
                        dayOneInfo.setBeforeStartSeconds(getStartTimes()- getServerTime());
                    }else if (getServerTime()>getEndTimes()){
                        // Start and end were already copied above, so an expired today-only result
                        // still carries them alongside -2.
                        dayOneInfo.setWhichDay(-2);
                    }
                }else {
                    dayOneInfo.setWhichDay(-2);
                }

            }else if (getProduct()==null&&getTomorrowProduct()!=null){
                // The tomorrow-only case never reads the times, so no countdown or start and end
                // values are set.
                dayOneInfo.setWhichDay(1);
            }else if (getProduct()!=null&&getTomorrowProduct()!=null){
                if (getStartTimes()!=null&&getEndTimes()!=null&&getServerTime()!=null){
                    dayOneInfo.setWhichDay(2);
                    dayOneInfo.setStartTimes(getStartTimes());
                    dayOneInfo.setEndTimes(getEndTimes());
                    if (getStartTimes()<=getServerTime()&& getServerTime()<=getEndTimes()){
                        dayOneInfo.setBeforeEndSeconds(getEndTimes()- getServerTime());
                    }else if (getServerTime()<getStartTimes()){
                        dayOneInfo.setBeforeStartSeconds(getStartTimes()- getServerTime());
                    }else if (getServerTime()>getEndTimes()){
                        // When today's window has closed but a tomorrow product exists, the result
                        // falls back to tomorrow (1) rather than -2.
                        dayOneInfo.setWhichDay(1);
                    }
                }else {
                    // With both products present, missing times also fall back to 1 instead of the
                    // -2 used in the today-only case.
                    dayOneInfo.setWhichDay(1);
                }
            }
            setDayOneInfo(dayOneInfo);
            return dayOneInfo;
        }
        return dayOneInfo;
    }

    /**
     * Cache filled by getDayOneInfo; null means it has not been computed yet.
     */
    private DayOneCaC dayOneInfo;
    /**
     * These three Longs are only compared with and subtracted from one another, so they must share
     * one unit and one clock; null in any of them suppresses the countdown.
     */
    private Long startTimes;
    private Long endTimes;
    private Long serverTime;
    private String title;
    private String tomorrowMessage;
    private DayOneProduct product;
    private DayOneProduct tomorrowProduct;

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
