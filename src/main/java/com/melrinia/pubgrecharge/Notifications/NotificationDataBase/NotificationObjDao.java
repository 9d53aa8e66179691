package com.melrinia.pubgrecharge.Notifications.NotificationDataBase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NotificationObjDao {

    @Insert
    void insertAll(NotificationObj... notificationObjs);

    /**
     * Newest first. NotificationAdpter deletes by index in this list, so the list it shows must
     * come from here in the same order.
     */
    @Query("SELECT * FROM NotificationObj ORDER BY timeRecived DESC, id DESC")
    List<NotificationObj> getAll();

    @Delete
    void delete(NotificationObj notificationObj);
}
