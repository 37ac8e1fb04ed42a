/*
 * Holds countdown state as plain fields: two boxed Long times that stay null until set, and flags
 * and second counts with fixed starting values. The class computes nothing; callers fill in the
 * fields and read them back.
 */
package com.brabevel.sdk.bean;

public class DayOneCaC {
	private Long startTimes;
	private Long endTimes;
	
	/**
	 * whichDay starts at -1, outside the 0 and 1 codes listed beside it, so a reader can tell it
	 * was never set.
	 */
	private int whichDay = -1; //0: 最接近今天的一个倒计时   1 : 最接近当前的开始时间点
	private int todayStatu = -1; //-1: "今日一元购"还没开始 0:还有"今日一元购"还有最接近的倒计时 1：今日一元购已经大于开始时间点，表现线上的状态
	
	/**
	 * Both second counts start at 0 and are longs; nothing here counts them down, so the caller
	 * must update them through the setters.
	 */
	private long beforeStartSeconds = 0;
	private long beforeEndSeconds = 0;
	
	private int todayCount = 0;
	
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
