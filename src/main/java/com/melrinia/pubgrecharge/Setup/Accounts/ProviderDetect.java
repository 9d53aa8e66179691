/*
 * Reports which sign-in provider the Firebase user had when this object was created.
 */
package com.melrinia.pubgrecharge.Setup.Accounts;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

public class ProviderDetect {
    public enum PROVIDER{
        google,facebook,phone
    }
    public FirebaseAuth mAuth = FirebaseAuth.getInstance();
    public FirebaseUser user = mAuth.getCurrentUser();
    /**
     * Returns the provider id of the last provider entry. It returns an empty string when that
     * list is empty, or N/Y when no user is signed in.
     */
    public String getProviderData(){
        String value = "";
        if (user != null) {
            for (UserInfo profile : user.getProviderData()) {
                value = profile.getProviderId();
            }
        }
        else {
            return "N/Y";
        }
        return value;
    }

}
