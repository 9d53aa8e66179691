package com.melrinia.pubgrecharge.Functions.Listners;

/**
 * Callback with no arguments, called once a token has been sent.
 */
public interface addOnTokenIdSend {
    void tokenSentCompletely();
}
