package com.melrinia.pubgrecharge;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import timepage.TimePageServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android does for the app before its first screen and Robolectric leaves out: it starts the
 * content providers of the manifest (Facebook's and Picasso's, which hand their SDKs the context).
 * It also points the time-page setting at the loopback stand-in.
 */
public final class AppHost {
    private static String timePageUrl;

    private AppHost() {
    }

    @SuppressWarnings("unchecked")
    public static void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name),
                    provider.authority);
        }
        if (timePageUrl == null) {
            timePageUrl = TimePageServer.start();
        }
        System.setProperty("timePageUrl", timePageUrl);
    }

    /** Runs what is posted to the main thread, as Android's looper would. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
