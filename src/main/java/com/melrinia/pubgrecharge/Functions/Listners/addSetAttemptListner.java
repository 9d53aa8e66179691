package com.melrinia.pubgrecharge.Functions.Listners;

/**
 * Callback with no arguments that signals a successful set.
 */
public interface addSetAttemptListner {
    void onSetSuccess();
}
