/*
 * Plain settings holder that AppSettingSaver turns into JSON with Gson, so the field names are the
 * stored JSON keys. Renaming a field leaves previously saved values unread into it, and that field
 * keeps its Java default. Hour and minute are kept as two ints and formatted together by
 * getTimeReminderAsString.
 */
package com.melrinia.pubgrecharge.Utils;

public class AppSettings {
    private String language;
    private boolean generalNotfifvation;
    private boolean royalPassNotification;
    private boolean ucNotification;
    private int hour;
    private int min;
    private boolean dailyNotification;

    public String getLanguage() {
        return language;
    }

    /**
     * Stored as given; getTimeReminderAsString assumes hour in 0–23, and minutes are printed
     * without zero padding.
     */
    public void setTimeReminder(int hour, int min) {
        this.hour = hour;
        this.min = min;
    }

    public boolean isDailyNotification() {
        return dailyNotification;
    }

    public void setDailyNotification(boolean dailyNotification) {
        this.dailyNotification = dailyNotification;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    /**
     * The 12-hour clock: 12 is noon "PM" and 0 is midnight "12 AM". Example: hour 13, min 0 gives
     * "1:0 PM".
     */
    public String getTimeReminderAsString() {
        if (hour >= 12) return (hour == 12 ? 12 : hour - 12) + ":" + min + " PM";
        // Hours 0 to 11 land here; for example, hour 0 and min 30 give "12:30 AM".
        return (hour == 0 ? 12 : hour) + ":" + min + " AM";
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isGeneralNotfifvation() {
        return generalNotfifvation;
    }

    public void setGeneralNotfifvation(boolean generalNotfifvation) {
        this.generalNotfifvation = generalNotfifvation;
    }

    public boolean isUcNotification() {
        return ucNotification;
    }

    public void setUcNotification(boolean ucNotification) {
        this.ucNotification = ucNotification;
    }

    public boolean isRoyalPassNotification() {
        return royalPassNotification;
    }

    public void setRoyalPassNotification(boolean royalPassNotification) {
        this.royalPassNotification = royalPassNotification;
    }
}
