/*
 * Callback that reports a single boolean request state.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

public interface RequestStatusListner {
    void RequestState(boolean state);
}
