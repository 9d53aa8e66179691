// Stand-in for Firebase Auth's UserInfo (com.google.firebase:firebase-auth), which is not served
// here: one provider's view of a local user.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * A class in this stub, whereas Firebase Auth declares UserInfo as an interface that FirebaseUser
 * implements.
 */
public class UserInfo {
    private final String uid;
    private final String providerId;
    private final String displayName;
    private final String email;
    private final String photoUrl;
    private final String phoneNumber;

    UserInfo(String uid, String providerId, String displayName, String email, String photoUrl,
             String phoneNumber) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    String getPhotoUrlString() {
        return photoUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
