/*
 * Callback that passes a status flag and an OnRequestListner to continue with.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

public interface OnStatusRequestListner {
    void onStatusCompleted(boolean state, OnRequestListner requestListner);
}
