/*
 * Holds a computed flash-sale state: the window bounds, a whichDay code and the countdowns before
 * start or before end. CmsPanicBuying.getDayOneInfo fills it.
 */
package com.brabevel.mall.bean.home;

public class DayOneCaC {
    private Long startTimes;
    private Long endTimes;
    //-2：不显示；-1：未开抢；0：已开抢；1：已结束；
    private int whichDay = -1;
    /**
     * todayStatu and todayCount are never written by getDayOneInfo, so they keep -1 and 0 unless a
     * caller sets them.
     */
    private int todayStatu = -1;
    /**
     * At most one countdown is set per state: beforeStartSeconds for -1 and beforeEndSeconds for
     * 0. Both stay 0 for state 1 or -2.
     */
    private long beforeStartSeconds = 0;
    private long beforeEndSeconds = 0;
    public void setStartTimes(Long startTimes) {
        this.startTimes = startTimes;
    }

    public void setEndTimes(Long endTimes) {
        this.endTimes = endTimes;
    }

    public void setBeforeEndSeconds(long beforeEndSeconds) {
        this.beforeEndSeconds = beforeEndSeconds;
    }

    public long getBeforeEndSeconds() {
        return beforeEndSeconds;
    }

    public Long getStartTimes() {
        return startTimes;
    }

    public Long getEndTimes() {
        return endTimes;
    }
    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }

    public int getTodayCount() {
        return todayCount;
    }

    private int todayCount = 0;

    public void setWhichDay(int whichDay) {
        this.whichDay = whichDay;
    }

    public void setTodayStatu(int todayStatu) {
        this.todayStatu = todayStatu;
    }

    public void setBeforeStartSeconds(long beforeStartSeconds) {
        this.beforeStartSeconds = beforeStartSeconds;
    }

    public int getWhichDay() {
        return whichDay;
    }

    public int getTodayStatu() {
        return todayStatu;
    }

    public long getBeforeStartSeconds() {
        return beforeStartSeconds;
    }

}
