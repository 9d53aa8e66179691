// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth), which is not
// served here: a local signed-in user; no network.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class FirebaseUser {
    private final String uid;
    private final UserInfo provider;
    private volatile String displayName;
    private String idToken;

    FirebaseUser(String uid, UserInfo provider) {
        this.uid = uid;
        this.provider = provider;
        this.displayName = provider.getDisplayName();
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return provider.getEmail();
    }

    public String getPhoneNumber() {
        return provider.getPhoneNumber();
    }

    public Uri getPhotoUrl() {
        return provider.getPhotoUrl();
    }

    /** The "firebase" entry first, then the provider the user signed in with. */
    public List<? extends UserInfo> getProviderData() {
        UserInfo firebase = new UserInfo(uid, "firebase", displayName, getEmail(),
                provider.getPhotoUrlString(), getPhoneNumber());
        return Arrays.asList(firebase, provider);
    }

    public Task<Void> updateProfile(final UserProfileChangeRequest request) {
        return StubTasks.later(new Callable<Void>() {
            @Override
            public Void call() {
                if (request.hasDisplayName) {
                    displayName = request.displayName;
                }
                return null;
            }
        });
    }

    public Task<GetTokenResult> getIdToken(final boolean forceRefresh) {
        return StubTasks.later(new Callable<GetTokenResult>() {
            @Override
            public GetTokenResult call() {
                synchronized (FirebaseUser.this) {
                    // The token is made once and kept until forceRefresh; it never expires, unlike
                    // Firebase, whose cached ID token is replaced once it has expired.
                    if (forceRefresh || idToken == null) {
                        idToken = "local-id-token." + uid + "." + UUID.randomUUID();
                    }
                    return new GetTokenResult(idToken);
                }
            }
        });
    }
}
