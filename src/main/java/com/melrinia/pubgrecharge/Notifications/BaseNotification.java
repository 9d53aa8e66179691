/*
 * Wraps a NotificationCompat builder that is set up once from the icon, priority, title and body,
 * then posts or cancels the notification by ID. Callers create the channel, may attach a tap
 * target and change the big text, and then call showNotification. On Android 8 and later the
 * channel must exist before posting, or the system drops the notification. The builder is reused,
 * so each show posts whatever state it currently holds.
 */
package com.melrinia.pubgrecharge.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class BaseNotification {

    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder builder;
    private int priority;
    private int icon;
    private String title;
    private String body;
    private Intent intent;
    private PendingIntent pendingIntent;
    private Context context;
    private String channelID;

    public BaseNotification(Context context,int icon,int priority,String title,String body,String channelID) {
        this.context=context;
        this.icon=icon;this.priority=priority;this.title=title;this.body=body;this.channelID=channelID;

        // The big text style with the body lets long text expand beyond one line.
        builder= new NotificationCompat.Builder(context,channelID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(priority)
                .setStyle((new NotificationCompat.BigTextStyle().bigText(body)));
    }
    /**
     * Replaces only the expanded text; the collapsed content text stays as the body given to the
     * constructor.
     */
    public void setBigText(String body){
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
    }

    public void createNotificationChannel(String channelName,String channelDescription ) {
        // Channels exist only from API 26 (O); older versions skip this step and rely on the
        // builder's priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the channelID given to the constructor, so the channel matches the one the
            // builder posts to.
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void setTapAction(Class<?> targetClass){
        intent=new Intent(context,targetClass);
        // NEW_TASK is needed to start an activity from a context that is not an activity;
        // CLEAR_TASK drops the existing task so the target becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with no flags, so an equal intent with code 0 resolves to the same
        // PendingIntent.
        pendingIntent=PendingIntent.getActivity(context,0,intent,0);
        // Auto-cancel removes the notification when it is tapped.
        builder.setContentIntent(pendingIntent).setAutoCancel(true);
    }


    public void showNotification(int id){
        notificationManager= NotificationManagerCompat.from(context);
        // Posting with an ID that is already showing replaces that notification.
        notificationManager.notify(id,builder.build());
    }

    public void cancleNotification(int notificationID){
        NotificationManagerCompat.from(context).cancel(notificationID);
    }


}
