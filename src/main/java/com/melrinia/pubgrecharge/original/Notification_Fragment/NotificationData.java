/*
 * Read-only row model that notification_fragment fills from each NotificationObj. It carries no
 * id, so rows match stored entries by position alone.
 */
package com.melrinia.pubgrecharge.original.Notification_Fragment;

/**
 * One row of the notification list as NotificationAdpter shows it.
 */
public class NotificationData {

    private String title, body, imageLink;
    private boolean readed;
    private long timeReceived;

    /**
     * Argument order differs from field order: readed comes before imageLink.
     */
    public NotificationData(String title, String body, boolean readed, String imageLink, long timeReceived) {
        this.title = title;
        this.body = body;
        this.readed = readed;
        this.imageLink = imageLink;
        this.timeReceived = timeReceived;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public boolean isReaded() {
        return readed;
    }

    public String getImageLink() {
        return imageLink;
    }

    public long getTimeReceived() {
        return timeReceived;
    }
}
