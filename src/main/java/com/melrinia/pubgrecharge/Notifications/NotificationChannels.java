/*
 * Channel ID strings for user notifications and general notifications.
 */
package com.melrinia.pubgrecharge.Notifications;

public class NotificationChannels {
    public static final String OTHER="User Notification";
    public static final String GENERAL="General";
}
