/*
 * Persists one request's fields through the Shp base, each under a fixed key combined with the
 * instance name, and reads them back one at a time with defaults supplied by the caller. Two
 * instances with the same name see the same stored values. The one-argument constructor uses an
 * empty name.
 */
package com.melrinia.pubgrecharge.Functions.Objects;

import android.content.Context;

import com.melrinia.pubgrecharge.Utils.Shp;

public class RequestUCLocal extends Shp {

    private int Amount;
    private long timeFinish;
    private long currentDate;
    private boolean needNotification;
    private int day=1;
    private String name="";
    public RequestUCLocal(Context context) {
        super(context);
    }

    public RequestUCLocal(Context context, String name) {
        super(context, name);
        this.name = name;
    }

    /**
     * when is stored as given under the timeFinish key and is not added to curentDate, as
     * RequestUC's constructor does, so getTimeFinish returns that raw value.
     */
    public  void setData(int amount, long curentDate, long when, boolean needNotification, int day){
        setDataInShared("amLO",name,amount);
        setDataInShared("cuurentDateLO",name,curentDate);
        setDataInShared("timeFinish",name,when);
        setDataInShared("needNoLoc",name,needNotification);
        setDataInShared("dayLoc",name,day);
    }

    /**
     * defaultValue is passed to Shp for the case where nothing is stored; the other getters work
     * the same way.
     */
    public int getAmount(int defaultValue) {
        return getDataInSharedInt("amLO",name,defaultValue);
    }



    public long getCurrentDate(long defaultValue) {

        return getDataInSharedlong("cuurentDateLO",name,defaultValue);
    }

    public long getTimeFinish(long defaultValue) {
        return getDataInSharedlong("timeFinish",name,defaultValue);
    }

    public boolean isNeedNotification(boolean defaultValue) {
        return getDataInSharedBoolean("needNoLoc",name,defaultValue);
    }
    public int  getDay(int defaultValue){
        return getDataInSharedInt("dayLoc",name,defaultValue);
    }
}
