/*
 * On any broadcast it receives, reads the saved app settings and, only when daily notifications
 * are enabled, starts RepeatedNotificationService, which schedules the daily reminder alarm.
 */
package com.melrinia.pubgrecharge.BackgoundUtils.Broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melrinia.pubgrecharge.BackgoundUtils.Services.RepeatedNotificationService;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;
import com.melrinia.pubgrecharge.Utils.AppSettings;

public class BootReciver extends BroadcastReceiver {

    AppSettings appSettings;

    @Override
    public void onReceive(Context context, Intent intent) {
        appSettings = new AppSettingSaver(context).getSavedSettings();
        if (appSettings.isDailyNotification()) {
            // From Android O onward a background component has to use startForegroundService to
            // launch a service, so older versions fall back to plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, RepeatedNotificationService.class));
            } else {
                context.startService(new Intent(context, RepeatedNotificationService.class));
            }
        }
    }
}
