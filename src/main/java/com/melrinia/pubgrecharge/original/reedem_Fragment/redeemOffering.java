/*
 * Holds one offer row: the label text and the drawable resource id for its image, both readable
 * and replaceable through getters and setters.
 */
package com.melrinia.pubgrecharge.original.reedem_Fragment;

public class redeemOffering {

    private String amountUC;
    private int picDrawable;

    public redeemOffering(String amountUC, int picDrawable) {
        this.amountUC = amountUC;
        this.picDrawable = picDrawable;
    }

    public String getAmountUC() {
        return amountUC;
    }

    public void setAmountUC(String amountUC) {
        this.amountUC = amountUC;
    }

    public int getPicDrawable() {
        return picDrawable;
    }

    public void setPicDrawable(int picDrawable) {
        this.picDrawable = picDrawable;
    }
}
