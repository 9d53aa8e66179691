// Stand-in for Firebase Realtime Database's DatabaseReference
// (com.google.firebase:firebase-database), which is not served here: writes one value of the
// in-memory database; the task completes later on the main thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Stores the value at this path; null removes it. */
    public Task<Void> setValue(Object value) {
        synchronized (FirebaseDatabase.VALUES) {
            if (value == null) {
                FirebaseDatabase.VALUES.remove(path);
            } else {
                FirebaseDatabase.VALUES.put(path, value);
            }
        }
        return StubTasks.later(null);
    }
}
