/*
 * Runs the launcher screen ChooseLang under Robolectric with native graphics, prints its visible
 * view tree and renders it to a PNG. start() puts the TimePageServer address in the timePageUrl
 * system property, builds and resumes the activity and drains the main looper, then hands the
 * decor view root to print and to the drawing code.
 */
package com.melrinia.pubgrecharge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melrinia.pubgrecharge.Setup.ChooseLang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import timepage.TimePageServer;

/**
 * The start command (see README): runs the launcher activity, ChooseLang, in Robolectric as Android
 * starts it, prints what its screen shows and writes a screenshot to target/ChooseLang.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.setProperty("timePageUrl", TimePageServer.start());
        ChooseLang activity = Robolectric.buildActivity(ChooseLang.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so the printed tree shows their
        // effect.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(root, "  ");
        // Drawing needs a measured and laid-out tree; both specs are EXACTLY, so the root takes
        // the full 1080x1920 that the bitmap has.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        File png = new File("target/ChooseLang.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof NumberPicker) {
            // Expects displayed values to be set and a minimum of 0, since getValue indexes
            // straight into that array; the picker's own children are not walked.
            System.out.println(indent + "wheel: " + Arrays.toString(((NumberPicker) view).getDisplayedValues())
                    + ", selected " + ((NumberPicker) view).getDisplayedValues()[((NumberPicker) view).getValue()]);
            return;
        } else if (view instanceof TextView) {
            String kind = view instanceof Button ? "button" : "text";
            System.out.println(indent + kind + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "image");
        } else if (!(view instanceof ViewGroup) || view.getClass().getName().indexOf("android.") != 0) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
