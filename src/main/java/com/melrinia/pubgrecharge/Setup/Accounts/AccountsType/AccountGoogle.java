package com.melrinia.pubgrecharge.Setup.Accounts.AccountsType;

import com.melrinia.pubgrecharge.Setup.Accounts.UserProfile;

/**
 * UserProfile variant that adds the Google account's email.
 */
public class AccountGoogle extends UserProfile {
    private String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
