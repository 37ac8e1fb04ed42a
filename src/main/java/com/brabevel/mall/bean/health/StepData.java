/*
 * Write-only holder: the setters fill a long date and an int step, and this class has no getters
 * for them.
 */
package com.brabevel.mall.bean.health;

/**
 * The steps of one day, as health.step uploads them.
 */
public class StepData {

    private long date;
    private int step;

    public void setDate(long date) {
        this.date = date;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
