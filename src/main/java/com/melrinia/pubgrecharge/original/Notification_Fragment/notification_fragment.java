/*
 * Builds the notification screen. It opens the Room database, copies each stored NotificationObj
 * into a NotificationData in getAll's order, closes the database, and gives the list to
 * NotificationAdpter in a vertical RecyclerView.
 */
package com.melrinia.pubgrecharge.original.Notification_Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.melrinia.pubgrecharge.Notifications.NotificationDataBase.NotificationDataBaseAgent;
import com.melrinia.pubgrecharge.Notifications.NotificationDataBase.NotificationObj;
import com.melrinia.pubgrecharge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored notifications in the order getAll() gives them, which NotificationAdpter needs
 * for its long-press delete.
 */
public class notification_fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView_notification);

        // Read on the UI thread, as NotificationAdpter does for its delete.
        NotificationDataBaseAgent notificationDataBaseAgent = Room.databaseBuilder(getActivity(),
                NotificationDataBaseAgent.class, "NotificationDB").allowMainThreadQueries().build();
        List<NotificationData> notificationDataList = new ArrayList<>();
        // The copy is made once per view creation, so notifications stored later appear only when
        // the view is built again.
        for (NotificationObj obj : notificationDataBaseAgent.notificationObjDao().getAll()) {
            notificationDataList.add(new NotificationData(obj.getTitle(), obj.getBody(), obj.isReaded(),
                    obj.getImageURL(), obj.getTimeRecived()));
        }
        // Closed once the copy is made, since this fragment does not read the database again.
        notificationDataBaseAgent.close();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new NotificationAdpter(notificationDataList, null));
        return v;
    }
}
