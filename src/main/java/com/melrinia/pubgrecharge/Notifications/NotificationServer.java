/*
 * Builds and posts a notification through a fluent NotificationCompat builder, with a default
 * small icon and priority set at construction. Callers chain setTitle, setBody, setIcon,
 * setPriority and setExpanded. They can add a tap target with setActionIntent and wake the screen
 * with setTurnScreenOn, then call showNotification, which creates the channel before posting. A
 * nested AsyncTask downloads a bitmap from a URL off the main thread and hands it to a listener.
 */
package com.melrinia.pubgrecharge.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.melrinia.pubgrecharge.Functions.Listners.addOnDownloadImageListener;
import com.melrinia.pubgrecharge.R;

import java.io.InputStream;
import java.net.URL;

public class NotificationServer {

    // notification priority
    public final static int PRIORITY_MAX = 2;
    /**
     * These match the values of NotificationCompat's PRIORITY constants, from 2 for max down to -2
     * for min.
     */
    public final static int PRIORITY_HIGH = 1;
    public final static int PRIORITY_DEFAULT = 0;
    public final static int PRIORITY_LOW = -1;
    public final static int PRIORITY_MIN = -2;

    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder builder;
    private int priority;
    private String channelID;
    private int smallIcon;
    private String title;
    private String body;
    private String imageURl;
    private boolean haveSound;
    private Intent intent;
    private PendingIntent pendingIntent;
    private Context context;
    private boolean isTurnScreenOn;
    private boolean isExpanded;

    public NotificationServer(Context context,String channelID) {
        this.context=context;
        this.channelID=channelID;
        // The builder holds all notification state and the setters write straight into it, so
        // later calls override earlier ones.
        builder= new NotificationCompat.Builder(context,channelID);
        builder.setSmallIcon(R.drawable.uc);
        builder.setPriority(PRIORITY_DEFAULT);
    }
    public NotificationServer setTitle(String title){
        builder.setContentTitle(title);
        return this;
    }
    public NotificationServer setBody(String body){
        builder.setContentText(body);
        return this;
    }

    /**
     * Returns void, so it ends a setter chain; NEW_TASK allows starting from a context that is not
     * an activity, CLEAR_TASK replaces the existing task, and auto-cancel removes the notification
     * on tap.
     */
    public void setActionIntent(Class<?> targetClass){
        intent=new Intent(context,targetClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with no flags, so an equal intent reuses the same PendingIntent.
        pendingIntent=PendingIntent.getActivity(context,0,intent,0);
        builder.setContentIntent(pendingIntent).setAutoCancel(true);
    }

    public NotificationServer setIcon(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public NotificationServer setPriority(int priority){
        builder.setPriority(priority);
        return this;
    }

    /**
     * Sets the text shown when the notification is expanded; the content text from setBody remains
     * the collapsed line.
     */
    public NotificationServer setExpanded(String bigTextStyle) {
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigTextStyle));
        return this;
    }
    public void createNotificationChannel(String channelName,String channelDescription ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void setTurnScreenOn(boolean isTurnScreenOn) {
        this.isTurnScreenOn = isTurnScreenOn;
        // Acts only on true; passing false records the flag and does nothing else.
        if (this.isTurnScreenOn){
            PowerManager powerManager= (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn=false;
            // isInteractive exists from API 20 onward, so older versions use isScreenOn instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                isScreenOn = powerManager.isInteractive(); // check if screen is on
            } else {
                isScreenOn = powerManager.isScreenOn();
            }
            if(!isScreenOn) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired rather than
                // only keeping it on, and the tag identifies the lock in system diagnostics.
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,"myApp:notificationLock");
                wakeLock.acquire(3000); //time in milliseconds; the lock releases itself then
            }
        }
    }

    public void showNotification(int notificationID){
        notificationManager=NotificationManagerCompat.from(context);
        // Runs on every show so the channel exists on API 26 and later; the channel is named
        // General with no description, and creating an existing channel again does not reset the
        // user's changes to it.
        createNotificationChannel(NotificationChannels.GENERAL,null);
        notificationManager.notify(notificationID,builder.build());
    }


    public void cancelNotification(int notificationID){
        NotificationManagerCompat.from(context).cancel(notificationID);
    }


    /**
     * Static, so it holds no reference to an outer instance; it takes one URL and returns the
     * decoded bitmap.
     */
    private static class DownloadImageTask extends AsyncTask<String,Void,Bitmap> {
        addOnDownloadImageListener listener;

        public DownloadImageTask(addOnDownloadImageListener listener) {
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String url=strings[0];
            Bitmap bitmap=null;
                    // try-with-resources closes the stream whether decoding succeeds or throws.
                    try (InputStream inputStream=new URL(url).openStream()) {
                        bitmap= BitmapFactory.decodeStream(inputStream);
                    }catch (Exception e){
                        Log.e("Error",String.valueOf(e));
                        e.printStackTrace();
                    }
                    return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            listener.downloadCompleted(bitmap);
        }
    }

}
