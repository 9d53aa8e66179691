// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), which
// is not served here: a plain Android Service; nothing delivers messages to it but the host, which
// calls onMessageReceived / onNewToken itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
