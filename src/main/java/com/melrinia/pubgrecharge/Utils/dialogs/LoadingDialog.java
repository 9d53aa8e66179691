/*
 * Wraps one KProgressHUD, built in the constructor with the given style and cancel flag,
 * auto-dismiss and a half-dimmed background. It shows that HUD with a label and an optional
 * details line.
 */
package com.melrinia.pubgrecharge.Utils.dialogs;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class LoadingDialog {
    private KProgressHUD progressHUD;

    public LoadingDialog(Activity context, KProgressHUD.Style style, boolean cancel) {

        initialize(context, style, cancel);
    }

    private void initialize(Activity context, KProgressHUD.Style style, boolean cancel) {
        progressHUD = KProgressHUD.create(context)
                .setStyle(style)
                .setCancellable(cancel)
                .setAutoDismiss(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    public void loadProgress(String Title) {
        // Does not reset a details label set by an earlier two-argument call on this same HUD.
        progressHUD.setLabel(Title);
        progressHUD.show();
    }

    public void loadProgress(String Title, String details) {
        progressHUD.setLabel(Title);
        progressHUD.setDetailsLabel(details);
        progressHUD.show();
    }

    public boolean isShowing() {
        return progressHUD.isShowing();
    }

    public void dismiss() {
        progressHUD.dismiss();
    }
}
