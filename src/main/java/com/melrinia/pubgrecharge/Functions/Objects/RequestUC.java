/*
 * Value object for a request: an amount, a start time, a finish time, a day count and a
 * notification flag. The constructor derives the finish time from the start time, either as whole
 * days or as a millisecond offset. The setters change fields independently, so calling setDay or
 * setCurrentDate does not recompute timeFinish.
 */
package com.melrinia.pubgrecharge.Functions.Objects;

public class RequestUC {
    private boolean needNotification;
    private int Amount;
    private long timeFinish;
    private long currentDate;
    /**
     * Stays 1 when the object is built with day 0 or through the empty constructor.
     */
    private int day=1;

    /**
     * Leaves the amount and both times at zero, day at 1 and the notification flag off.
     */
    public RequestUC(){

    }

    public RequestUC( int amount ,long curentDate,long when,int day,boolean needNotification) {
        this.Amount = amount;
        this.currentDate=curentDate;
        this.needNotification=needNotification;
        // A nonzero day takes precedence and when is ignored; day 0 falls back to the when offset
        // in milliseconds.
        if(day!=0) {
            this.day = day;
            // 24L makes the product long, so large day counts do not overflow int; for example,
            // day 2 adds 172,800,000 ms.
            timeFinish = this.currentDate+(day * 24L * 60 * 60 * 1000);
        }else {
            // For example, a start of 1,000 and a when of 5,000 give a timeFinish of 6,000.
            timeFinish=curentDate+when;
        }

    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isNeedNotification() {
        return needNotification;
    }

    public long getTimeFinish() {
        return timeFinish;
    }

    public void setTimeFinish(long timeFinish) {
        this.timeFinish = timeFinish;
    }

    public long getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }

    public void setNeedNotification(boolean needNotification) {
        this.needNotification = needNotification;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        this.Amount = amount;
    }
}
