// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), whose served client gets
// its token only from Google's servers: here the id and token are made once per process (a
// Robolectric host's "install") and kept; no network.
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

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
        final TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setResult(new InstanceIdResult(ID, TOKEN));
            }
        });
        return source.getTask();
    }
}
