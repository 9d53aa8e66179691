package com.melrinia.pubgrecharge.Functions.Listners;

public interface OnAmountListner {

    void onUcListenerCompleted(int id);
    void onFaildListner(Exception exception);
}
