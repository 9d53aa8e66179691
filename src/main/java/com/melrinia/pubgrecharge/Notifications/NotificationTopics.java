/*
 * Subscribes this app instance to, or unsubscribes it from, Firebase Cloud Messaging topics chosen
 * by enum, mapping each constant to a lowercase topic name. Both calls complete asynchronously and
 * return nothing, so callers get no signal of success or failure. Subscribing and unsubscribing
 * with the same constant always use the same topic string.
 */
package com.melrinia.pubgrecharge.Notifications;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationTopics {


    public enum Topics{
        ROYAL_PASS_NOTIFICATION,UC_NOTIFICATION,GENERAL
    }

    public void subscribeTo(Topics topics){
        FirebaseMessaging.getInstance().subscribeToTopic(setTopics(topics))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });
    }

    public void unsubscribeTo(Topics topics){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(setTopics(topics))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }
    /**
     * GENERAL maps to general, UC_NOTIFICATION to uc_notification and ROYAL_PASS_NOTIFICATION to
     * royal_pass_notification; the default, not_specified, is reached only by a constant added
     * without a case.
     */
    private String setTopics(Topics t){
        String topic ="";
        switch (t){
            case GENERAL:topic="general";break;
            case UC_NOTIFICATION:topic="uc_notification";break;
            case ROYAL_PASS_NOTIFICATION:topic="royal_pass_notification";break;
            default:topic="not_specified";
        }
        return topic;
    }

}
