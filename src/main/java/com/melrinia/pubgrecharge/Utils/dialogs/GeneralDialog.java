/*
 * Builds and drives one SweetAlertDialog at a time. Each createDialog replaces the held dialog,
 * and changeDialog, loadDialog, dismissDialog and isShowing act on whichever dialog is held. Those
 * later calls need a prior createDialog or setSweetAlertDialog; otherwise the field is null and
 * they throw NullPointerException.
 */
package com.melrinia.pubgrecharge.Utils.dialogs;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class GeneralDialog {
    SweetAlertDialog sweetAlertDialog;
    private Context context;

    public GeneralDialog(Context context) {
        this.context = context;
    }


    public SweetAlertDialog createDialog(int Type, String Title, String Content, String CText, String PText, boolean cancable) {
        // Any earlier dialog is dropped from the field without being dismissed, so one already
        // shown stays on screen.
        sweetAlertDialog = new SweetAlertDialog(context, Type);
        sweetAlertDialog.setTitleText(Title);
        sweetAlertDialog.setContentText(Content);
        sweetAlertDialog.setCancelText(CText);
        sweetAlertDialog.setConfirmText(PText);
        sweetAlertDialog.setCancelable(cancable);
        return sweetAlertDialog;
    }

    /**
     * Sets no cancel or confirm text, so the library's own button setup applies.
     */
    public SweetAlertDialog createDialog(int Type, String Title, String Content, boolean Cansble) {
        sweetAlertDialog = new SweetAlertDialog(context, Type);
        sweetAlertDialog.setTitleText(Title);
        sweetAlertDialog.setContentText(Content);
        sweetAlertDialog.setCancelable(Cansble);
        return sweetAlertDialog;

    }

    public SweetAlertDialog getSweetAlertDialog() {
        return sweetAlertDialog;
    }

    public void setSweetAlertDialog(SweetAlertDialog sweetAlertDialog) {
        this.sweetAlertDialog = sweetAlertDialog;
    }

    public boolean isShowing() {
        return sweetAlertDialog.isShowing();
    }

    public void changeDialog(int Type, String Title, String Content, String CText, String PText) {
        // Updates the held dialog in place, so a dialog already on screen switches type and text
        // without being recreated.
        sweetAlertDialog.changeAlertType(Type);
        sweetAlertDialog.setTitleText(Title);
        sweetAlertDialog.setContentText(Content);
        sweetAlertDialog.setCancelText(CText);
        sweetAlertDialog.setConfirmText(PText);
    }

    public void changeDialog(int Type, String Title, String Content) {
        sweetAlertDialog.changeAlertType(Type);
        sweetAlertDialog.setTitleText(Title);
        sweetAlertDialog.setContentText(Content);
    }

    public void loadDialog() {
        sweetAlertDialog.show();
    }

    public void dismissDialog() {
        sweetAlertDialog.dismiss();
    }


}
