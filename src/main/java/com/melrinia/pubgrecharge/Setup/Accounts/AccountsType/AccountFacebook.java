package com.melrinia.pubgrecharge.Setup.Accounts.AccountsType;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.melrinia.pubgrecharge.Functions.Listners.addOnFacebookProfileListener;
import com.melrinia.pubgrecharge.Setup.Accounts.UserProfile;

import java.util.HashMap;

import org.json.JSONException;

/**
 * UserProfile variant that adds the Facebook id, email and profile photo URL.
 */
public class AccountFacebook extends UserProfile {
    private String FacebookID;
    private String Email;
    private String PhotoURL;

    public String getFacebookID() {
        return FacebookID;
    }

    public void setFacebookID(String facebookID) {
        FacebookID = facebookID;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public void setPhotoURL(String photoURL) {
        PhotoURL = photoURL;
    }

    /**
     * Reads the signed-in user's "facebook.com" entry, with no network call, and answers at once.
     * Keys are put only for what the profile has: "id", "firstname", "lastname" (the display name
     * split at its first space), "email" and "photoURL"; birthday and gender are never known here.
     * No signed-in user or no Facebook entry goes to onDataFaildToListen.
     */
    public void getUserProfileOffline(addOnFacebookProfileListener listener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            for (UserInfo profile : user.getProviderData()) {
                if ("facebook.com".equals(profile.getProviderId())) {
                    HashMap<String, String> data = new HashMap<>();
                    putIfKnown(data, "id", profile.getUid());
                    String name = profile.getDisplayName();
                    if (name != null && !name.trim().isEmpty()) {
                        String[] parts = name.trim().split("\\s+", 2);
                        data.put("firstname", parts[0]);
                        putIfKnown(data, "lastname", parts.length > 1 ? parts[1] : null);
                    }
                    putIfKnown(data, "email", profile.getEmail());
                    putIfKnown(data, "photoURL", profile.getPhotoUrl() == null ? null : profile.getPhotoUrl().toString());
                    listener.onDataCompletedListed(data);
                    return;
                }
            }
        }
        listener.onDataFaildToListen(new JSONException("No signed-in Facebook profile"));
    }

    private static void putIfKnown(HashMap<String, String> data, String key, String value) {
        if (value != null && !value.isEmpty()) {
            data.put(key, value);
        }
    }
}
