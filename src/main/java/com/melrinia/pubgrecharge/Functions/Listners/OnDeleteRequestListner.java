/*
 * Callback with no arguments, invoked once a delete finishes.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

public interface OnDeleteRequestListner {
    void onDeleteComplet();
}
