/*
 * Callback that reports a readiness flag together with the RequestUC it concerns.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

import com.melrinia.pubgrecharge.Functions.Objects.RequestUC;

public interface OnRequestListner {
    void OnRequestReady(boolean ready, RequestUC requestUC);

}
