/*
 * Event callback that receives the View the event came from.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

import android.view.View;

public interface LeftTimesListener {
    void onEvent(View v);
}
