/*
 * Holds a notification's title and body as strings visible within the package.
 */
package com.melrinia.pubgrecharge.Notifications;

public class RemoteNotificationData {
   String title,body;
}
