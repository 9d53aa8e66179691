/*
 * Room entity for one stored notification. Room maps each private field to a column of the
 * NotificationObj table through its getter and setter pair.
 */
package com.melrinia.pubgrecharge.Notifications.NotificationDataBase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored server notification: its title, body, the time it came in (millis), whether it was
 * read and an optional image link.
 */
@Entity
public class NotificationObj {

    /**
     * Room assigns the id on insert while it is 0. getAll uses it to break ties between rows with
     * the same timeRecived.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    private String title;
    private String body;
    /**
     * Millis; getAll sorts on this column, newest first.
     */
    private long timeRecived;
    private boolean readed;
    private String imageURL;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getTimeRecived() {
        return timeRecived;
    }

    public void setTimeRecived(long timeRecived) {
        this.timeRecived = timeRecived;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
