package com.melrinia.pubgrecharge.Functions.Listners;

public interface Latelistener {
    void onCheckonSuccess(boolean canUse, long usedAt, String message, long waitingTime);
}
