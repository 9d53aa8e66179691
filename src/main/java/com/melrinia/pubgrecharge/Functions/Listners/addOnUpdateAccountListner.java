package com.melrinia.pubgrecharge.Functions.Listners;

/**
 * Callback with no arguments, called when an account update completes.
 */
public interface addOnUpdateAccountListner {
    void onUpdateCompleted();
}
