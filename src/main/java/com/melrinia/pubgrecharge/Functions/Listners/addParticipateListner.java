package com.melrinia.pubgrecharge.Functions.Listners;

/**
 * Callback that reports the participation result as a boolean.
 */
public interface addParticipateListner {
    void onParticipateCompleted(boolean participated);
}
