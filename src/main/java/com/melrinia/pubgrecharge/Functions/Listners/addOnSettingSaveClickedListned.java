package com.melrinia.pubgrecharge.Functions.Listners;

import android.view.View;

/**
 * Click callback that receives the View that was clicked.
 */
public interface addOnSettingSaveClickedListned {
    void onClick(View v);
}
