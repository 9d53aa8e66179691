/*
 * Callback that delivers an integer amount on success or the exception on failure.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

public interface OnAmountListner {

    void onUcListenerCompleted(int amount);
    void onFaildListner(Exception exception);
}
