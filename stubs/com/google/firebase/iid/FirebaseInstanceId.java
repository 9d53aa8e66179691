// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), whose served client gets
// its token only from Google's servers: here the id and token are made once per process (a
// Robolectric host's "install") and kept; no network.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;

import java.util.UUID;
import java.util.concurrent.Callable;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String ID = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private static final String TOKEN = ID + ":local-token-" + UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return StubTasks.later(new Callable<InstanceIdResult>() {
            @Override
            public InstanceIdResult call() {
                return new InstanceIdResult(ID, TOKEN);
            }
        });
    }
}
