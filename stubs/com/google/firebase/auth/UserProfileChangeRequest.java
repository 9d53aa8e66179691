// Stand-in for Firebase Auth's UserProfileChangeRequest (com.google.firebase:firebase-auth),
// which is not served here: the changes FirebaseUser.updateProfile applies locally.
package com.google.firebase.auth;

public class UserProfileChangeRequest {
    final boolean hasDisplayName;
    final String displayName;

    private UserProfileChangeRequest(boolean hasDisplayName, String displayName) {
        this.hasDisplayName = hasDisplayName;
        this.displayName = displayName;
    }

    /**
     * Only the display name can be set here; Firebase's builder also offers setPhotoUri.
     */
    public static class Builder {
        private boolean hasDisplayName;
        private String displayName;

        public Builder setDisplayName(String displayName) {
            this.hasDisplayName = true;
            this.displayName = displayName;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(hasDisplayName, displayName);
        }
    }
}
