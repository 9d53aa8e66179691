// Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase:firebase-iid), whose
// served client asks only Google's servers: the local instance id and token.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
