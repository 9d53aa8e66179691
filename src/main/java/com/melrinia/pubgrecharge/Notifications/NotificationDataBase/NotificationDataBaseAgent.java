package com.melrinia.pubgrecharge.Notifications.NotificationDataBase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The Room database of stored notifications, opened by name "NotificationDB".
 */
@Database(entities = {NotificationObj.class}, version = 1, exportSchema = false)
public abstract class NotificationDataBaseAgent extends RoomDatabase {

    public abstract NotificationObjDao notificationObjDao();
}
