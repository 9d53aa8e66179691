// Replacement for KProgressHUD (com.kaopiz.kprogresshud), which is not served here: a small dialog
// built in code with a spinning ProgressBar, a label and a details label, on Android's own Dialog.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    /** Only the indeterminate spinner is drawn. */
    public enum Style {
        /**
         * Only this constant exists here, whereas KProgressHUD's Style also has determinate pie,
         * annular and bar styles, so code that names those styles will not compile against this
         * stub.
         */
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private final TextView label;
    private final TextView detailsLabel;
    private Style style = Style.SPIN_INDETERMINATE;
    private float dimAmount = 0f;
    private int animationSpeed = 1;
    private boolean autoDismiss = true;

    public KProgressHUD(Context context) {
        this.context = context;
        int pad = dp(16);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x20, 0x20, 0x20));
        background.setCornerRadius(dp(10));
        box.setBackground(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner);

        label = newLabel(context, 16);
        detailsLabel = newLabel(context, 13);
        box.addView(label);
        box.addView(detailsLabel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // Only stored; nothing here reads it, so the HUD always shows the platform's indeterminate
        // ProgressBar, whereas in KProgressHUD the style picks which indicator view the HUD shows.
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String text) {
        setText(label, text);
        return this;
    }

    public KProgressHUD setDetailsLabel(String text) {
        setText(detailsLabel, text);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Kept as a setting: there is no determinate progress here that could reach its end. */
    public KProgressHUD setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** Kept as a setting: the platform spinner turns at its own speed. */
    public KProgressHUD setAnimationSpeed(int speed) {
        this.animationSpeed = speed;
        return this;
    }

    /** How much the screen behind the HUD is darkened, 0 to 1. */
    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return this;
        }
        if (!dialog.isShowing()) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(dimAmount);
            }
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static TextView newLabel(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        return view;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
