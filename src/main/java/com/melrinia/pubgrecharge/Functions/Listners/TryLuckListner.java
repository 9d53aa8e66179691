/*
 * Callback pair: one method gives a checked time, the other gives remaining and total attempt
 * counts.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

public interface TryLuckListner {
    void timeCheckedIn(long time);
    void onSuccedTimesLeft(int lefTimes,int allTimes);
}
