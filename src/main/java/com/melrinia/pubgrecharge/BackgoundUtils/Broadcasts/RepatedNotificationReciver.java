/*
 * Receives the daily alarm broadcast scheduled by RepeatedNotificationService and shows a
 * high-priority "Daily Reward" reminder addressed to the signed-in user's display name. Tapping
 * the notification opens ChooseLang. The name is resolved first, then the text, channel, tap
 * action and id are set on a BaseNotification before it is shown.
 */
package com.melrinia.pubgrecharge.BackgoundUtils.Broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.melrinia.pubgrecharge.Notifications.BaseNotification;
import com.melrinia.pubgrecharge.Notifications.NotificationID;
import com.melrinia.pubgrecharge.Notifications.NotificationServer;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Setup.Accounts.SaveAccountLocally;
import com.melrinia.pubgrecharge.Setup.ChooseLang;

public class RepatedNotificationReciver extends BroadcastReceiver {

    /**
     * The initial value is never shown, because onReceive overwrites the name on every branch
     * before building the text.
     */
    private String nameOfUser="Some Name";
    private BaseNotification baseNotification;
    private SaveAccountLocally saveAccountLocally;

    @Override
    public void onReceive(Context context, Intent intent) {

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Falls back to a generic name when nobody is signed in or the account has no display
        // name, so the greeting never contains "null".
        if (user!=null && user.getDisplayName()!=null){
            nameOfUser = user.getDisplayName();

        }else {
            nameOfUser="PUBG Recharger";
        }

        baseNotification = new BaseNotification(context, R.drawable.uc, NotificationServer.PRIORITY_HIGH, "Daily Reward"
                , "Dear "+ nameOfUser + " don't forget to collect you daily UC!", "Daily Reward");

        baseNotification.setBigText("Dear "+nameOfUser+" don't forget to collect you daily UC!");
        // The channel is set up before showNotification so the notification has its channel when
        // it is posted.
        baseNotification.createNotificationChannel("DailyReward", "this notification is to notify you for the daily reward of PUBG Mobile");

        baseNotification.setTapAction(ChooseLang.class);

        // Uses the fixed DAILY_NOTIFICATION code instead of a random id, so every day's reminder
        // is posted under the same id.
        baseNotification.showNotification(NotificationID.getCode(NotificationID.NotificationIDs.DAILY_NOTIFICATION));

    }
}
