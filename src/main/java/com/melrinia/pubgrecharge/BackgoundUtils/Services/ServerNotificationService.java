/*
 * Handles Firebase Cloud Messaging. Each incoming message is stored in the Room database
 * "NotificationDB" and shown as a notification. A new registration token is forwarded to the
 * server through TokenToServer. Data payloads and notification payloads are handled in two
 * separate blocks that share one NotificationObj, so a message carrying both causes two inserts
 * and two notifications. The database is built at the start of every message and closed at the
 * end.
 */
package com.melrinia.pubgrecharge.BackgoundUtils.Services;

import androidx.room.Room;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melrinia.pubgrecharge.Functions.Listners.addOnTokenIdSend;
import com.melrinia.pubgrecharge.Functions.TokenToServer;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.Notifications.BaseNotification;
import com.melrinia.pubgrecharge.Notifications.NotificationDataBase.NotificationDataBaseAgent;
import com.melrinia.pubgrecharge.Notifications.NotificationDataBase.NotificationObj;
import com.melrinia.pubgrecharge.Notifications.NotificationID;
import com.melrinia.pubgrecharge.Notifications.NotificationServer;
import com.melrinia.pubgrecharge.R;

import java.util.Map;

public class ServerNotificationService extends FirebaseMessagingService {

    private String title, body;
    private BaseNotification baseNotification;
    private NotificationObj notificationObj;
    private NotificationDataBaseAgent notificationDataBaseAgent;

    private TokenToServer tokenToServer;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        notificationObj = new NotificationObj();

        // onMessageReceived runs off the main thread, which lets the Room DAO calls below run
        // synchronously here.
        notificationDataBaseAgent = Room.databaseBuilder(getApplicationContext(),
                NotificationDataBaseAgent.class, "NotificationDB").build();
        // Data payload branch: every value is read by key from the data map, and any key that is
        // missing comes back as null.
        if (remoteMessage.getData().size() > 0) {

            Map<String, String> data = remoteMessage.getData();

            String title, content, isScreenOn, imageUrl, isFixedIDNotification;
            title = data.get("title");
            content = data.get("content");
            isScreenOn = data.get("isScreenOn");
            imageUrl = data.get("imageurl");
            isFixedIDNotification = data.get("isFixedIDNotification");

            notificationObj.setTitle(title);
            notificationObj.setBody(content);
            notificationObj.setTimeRecived(System.currentTimeMillis());
            notificationObj.setReaded(false);
            notificationObj.setImageURL(imageUrl);

            // The message is stored as unread before it is shown, so it is in the history even if
            // displaying it fails.
            notificationDataBaseAgent.notificationObjDao().insertAll(notificationObj);


            NotificationServer notificationServer = new NotificationServer(this, "General");

            notificationServer.setTitle(title);
            notificationServer.setBody(content);
            notificationServer.setActionIntent(MainActivity.class);
            notificationServer.setPriority(NotificationServer.PRIORITY_MAX);
            // Only the exact string "1" turns the screen on. A missing key or any other value
            // leaves the NotificationServer default.
            if (isScreenOn != null) {
                if (isScreenOn.equals("1")) {
                    notificationServer.setTurnScreenOn(true);
                }
            }

            // The literal comes first, so a missing key (null) safely counts as "not fixed". A
            // fixed id makes each such server message replace the previous one, while a random id
            // posts a new notification every time.
            if ("1".equals(isFixedIDNotification)) {
                notificationServer.showNotification(NotificationID.getCode(NotificationID.NotificationIDs.Server_NOTIFICATION));

            } else {
                notificationServer.showNotification(NotificationID.getRandomId());
            }

        }


        // Notification payload branch. FCM only passes notification payloads to this method while
        // the app is in the foreground; in the background the system tray shows them itself.
        if (remoteMessage.getNotification() != null) {

            baseNotification = new BaseNotification(this, R.drawable.uc, NotificationServer.PRIORITY_MAX, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), "From Server");
            baseNotification.createNotificationChannel("From server", "");
            baseNotification.setTapAction(MainActivity.class);

            baseNotification.showNotification(NotificationID.getRandomId());

            // Overwrites the fields of the object already used by the data branch before inserting
            // it again. The image URL is only replaced when the notification carries one.
            notificationObj.setReaded(false);
            notificationObj.setTimeRecived(System.currentTimeMillis());
            notificationObj.setTitle(remoteMessage.getNotification().getTitle());
            notificationObj.setBody(remoteMessage.getNotification().getBody());
            if (remoteMessage.getNotification().getImageUrl() != null) {
                notificationObj.setImageURL(remoteMessage.getNotification().getImageUrl().toString());
            }
            notificationDataBaseAgent.notificationObjDao().insertAll(notificationObj);

        }

        // Closing after both branches means no DAO call may follow this line.
        notificationDataBaseAgent.close();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // send the new token to server
        tokenToServer = new TokenToServer(this);

        if (tokenToServer.getUser() != null){

            tokenToServer.sentTokenToServer(s, new addOnTokenIdSend() {
                @Override
                public void tokenSentCompletely() {

                }
            });
        }


    }
}
