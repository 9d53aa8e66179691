/*
 * Callback with claim eligibility, time since the last claim as a number and as text, and the last
 * claim time.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

public interface Latelistener {
    void onCheckonSuccess(boolean canUse, long sinceLastClaim, String sinceLastClaimText, long lastClaimTime);
}
