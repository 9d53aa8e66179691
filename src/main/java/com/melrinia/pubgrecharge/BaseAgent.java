package com.melrinia.pubgrecharge;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.melrinia.pubgrecharge.BackgoundUtils.Broadcasts.RepatedNotificationReciver;
import com.melrinia.pubgrecharge.BackgoundUtils.Services.RepeatedNotificationService;
import com.melrinia.pubgrecharge.Functions.Listners.addOnTokenIdSend;
import com.melrinia.pubgrecharge.Functions.TokenToServer;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;
import com.melrinia.pubgrecharge.Utils.Shp;
import com.melrinia.pubgrecharge.Utils.setUpLang;

/**
 * Small app-wide helpers: language, network state, the daily reminder alarm and the tokens kept
 * in Shp's "Tokens" file.
 */
public class BaseAgent {
    private Context context;
    private Shp shp;

    public BaseAgent(Context context) {
        this.context = context;
        shp = new Shp(context, "Tokens");
    }

    /**
     * Applies the language saved in the app settings ("en" while nothing is saved).
     */
    public void setAppLang(Activity activity) {
        setUpLang.setAppLang(new AppSettingSaver(context).getSavedSettings().getLanguage(), activity);
    }

    /**
     * True when the active network is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Starts RepeatedNotificationService, which sets the daily alarm at the saved time again, so a
     * new time replaces the old one.
     */
    public void startAlarm() {
        context.startService(new Intent(context, RepeatedNotificationService.class));
    }

    /**
     * On starts the daily alarm; off cancels it. The PendingIntent matches the one
     * RepeatedNotificationService sets (request code 0, same receiver), so it is the same alarm.
     */
    public void initializeDailyNotification(boolean isOn) {
        if (isOn) {
            startAlarm();
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, RepatedNotificationReciver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * The messaging token last sent by TokenToServer.sentTokenToServer.
     */
    public void saveIDToken(String token) {
        shp.setDataInShared("tokenID", "Tokens", token);
    }

    /**
     * The user ID token last sent by TokenToServer.sendTokenUserToServer.
     */
    public void saveIDUserToken(String token) {
        shp.setDataInShared("UserIDTkn", "Tokens", token);
    }

    /**
     * Fetches a fresh ID token of the signed-in user and sends it to the server. Does nothing
     * when no user is signed in or the token can't be had.
     */
    public void sendIDToken() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            @Override
            public void onComplete(Task<GetTokenResult> task) {
                if (task.isSuccessful() && task.getResult() != null && task.getResult().getToken() != null) {
                    new TokenToServer(context).sendTokenUserToServer(task.getResult().getToken(), new addOnTokenIdSend() {
                        @Override
                        public void tokenSentCompletely() {

                        }
                    });
                }
            }
        });
    }
}
