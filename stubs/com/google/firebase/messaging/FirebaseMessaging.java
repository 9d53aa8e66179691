// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not
// served here: keeps the set of subscribed topics in memory for the process; no network.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return StubTasks.later(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (topics) {
            topics.remove(topic);
        }
        return StubTasks.later(null);
    }

    /** The topics subscribed to now; not in the real API (here so a test can see them). */
    public Set<String> getTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new HashSet<>(topics));
        }
    }
}
