// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging),
// which is not served here: a data map and an optional notification, built by the host with
// new RemoteMessage.Builder(to).setData(map).setNotification(title, body, imageUrl).build().
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String imageUrl;

        private Notification(String title, String body, String imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl == null ? null : Uri.parse(imageUrl);
        }
    }

    public static class Builder {
        private final Map<String, String> data = new HashMap<>();
        private Notification notification;

        /** The addressee is not used here. */
        public Builder(String to) {
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        /** Makes it a notification message (imageUrl may be null); not in the real builder. */
        public Builder setNotification(String title, String body, String imageUrl) {
            this.notification = new Notification(title, body, imageUrl);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data, notification);
        }
    }
}
