/*
 * Hosts the signed-in user's five sections in one container. Each bar button builds a fresh
 * fragment, and showPart swaps it in for whatever is shown. On first creation the activity shows
 * home, then records last-seen through UserActivationState and subscribes to each notification
 * topic the saved settings allow.
 */
package com.melrinia.pubgrecharge;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melrinia.pubgrecharge.Functions.UserActivationState;
import com.melrinia.pubgrecharge.Notifications.NotificationTopics;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;
import com.melrinia.pubgrecharge.Utils.AppSettings;
import com.melrinia.pubgrecharge.original.Notification_Fragment.notification_fragment;
import com.melrinia.pubgrecharge.original.Profile_Fragment.profile_fragment;
import com.melrinia.pubgrecharge.original.home_fragment;
import com.melrinia.pubgrecharge.original.reedem_Fragment.redeem;
import com.melrinia.pubgrecharge.original.reedem_Fragment.reqeustedUC;

/**
 * The signed-in user's main screen. It shows one part at a time in main_container, switched by the
 * bar of five buttons under it, and starts on home.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each tap builds a new fragment instance, so a section's state is lost when the user
        // switches away and back.
        findViewById(R.id.bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPart(new home_fragment());
            }
        });
        findViewById(R.id.bar_redeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPart(new redeem());
            }
        });
        findViewById(R.id.bar_requested).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPart(new reqeustedUC());
            }
        });
        findViewById(R.id.bar_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPart(new notification_fragment());
            }
        });
        findViewById(R.id.bar_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPart(new profile_fragment());
            }
        });

        // After a re-creation the fragment manager brings back the part that was shown.
        if (savedInstanceState == null) {
            showPart(new home_fragment());
        }
        // Runs on every creation, including re-creations.
        new UserActivationState(this).setLastSeen();
        // Follows the saved notification switches, which start on before the settings are opened.
        AppSettings settings = new AppSettingSaver(this).getSavedSettings();
        NotificationTopics topics = new NotificationTopics();
        // Only subscribes: a switch that is off causes no unsubscribe here.
        if (settings.isGeneralNotfifvation()) topics.subscribeTo(NotificationTopics.Topics.GENERAL);
        if (settings.isUcNotification()) topics.subscribeTo(NotificationTopics.Topics.UC_NOTIFICATION);
        if (settings.isRoyalPassNotification()) topics.subscribeTo(NotificationTopics.Topics.ROYAL_PASS_NOTIFICATION);
    }

    private void showPart(Fragment part) {
        // replace removes the fragment now in main_container before adding the new one. Nothing is
        // added to the back stack, so Back leaves the activity instead of going to the previous
        // section.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, part).commit();
    }
}
