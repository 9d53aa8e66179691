package com.melrinia.pubgrecharge.Functions.Listners;

/**
 * Callback for a create operation: it gets the exception on failure, or no arguments on success.
 */
public interface onCreateRequestListner {
    void onCreateFaild(Exception e);
    void onCreateSuccessfully();
}
