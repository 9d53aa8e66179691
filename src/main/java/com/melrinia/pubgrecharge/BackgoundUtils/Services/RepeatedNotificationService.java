/*
 * Schedules a daily repeating wake-up alarm at the hour and minute stored in the app settings.
 * Each firing broadcasts to RepatedNotificationReciver, which shows the reminder. The service
 * itself does no work beyond setting the alarm, offers no binding, and is not restarted by the
 * system if it is killed; the alarm stays registered with AlarmManager.
 */
package com.melrinia.pubgrecharge.BackgoundUtils.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melrinia.pubgrecharge.BackgoundUtils.Broadcasts.RepatedNotificationReciver;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;

import java.util.Calendar;
import java.util.Date;

public class RepeatedNotificationService extends Service {

    // here app saved data is saved.
    private AppSettingSaver appSettingSaver;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        appSettingSaver = new AppSettingSaver(this);
        startAlarm(true, true);
        // START_NOT_STICKY: if the process is killed, the service is not recreated, since the
        // alarm it set persists without it.
        return Service.START_NOT_STICKY;
    }

    private void startAlarm(boolean isNotification, boolean isRepeat) {

        // next occurrence of the saved time, moved to tomorrow if already passed today
        Calendar calendar =  Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, appSettingSaver.getSavedSettings().getHour());
        calendar.set(Calendar.MINUTE, appSettingSaver.getSavedSettings().getMin());
        calendar.set(Calendar.SECOND, 0);

        // Example: with a saved time of 08:30 and a current time of 10:00, today's 08:30 is
        // already past, so the first trigger becomes 08:30 tomorrow; at 07:00 it stays at 08:30
        // today.
        if (calendar.getTime().compareTo(new Date()) < 0) calendar.add(Calendar.DAY_OF_MONTH, 1);

        Intent intent = new Intent(this, RepatedNotificationReciver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every start, so
        // a repeated start replaces the earlier alarm instead of stacking a second one.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        this,
                        0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Since API 19 repeating alarms are inexact, so the reminder can arrive somewhat after the
        // set minute; RTC_WAKEUP wakes the device when it fires.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }
}
