/*
 * Callback that returns a description string on success or the exception on failure.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

public interface addContestDateListner {
    void onContestDateSuccefuly(String description);
    void onContestFailder(Exception e);
}
