/*
 * Extends UserProfile with a single phone number, read and written through a plain getter and
 * setter.
 */
package com.melrinia.pubgrecharge.Setup.Accounts.AccountsType;

import com.melrinia.pubgrecharge.Setup.Accounts.UserProfile;

public class AccountPhoneNumber extends UserProfile {
    private String PhoneNumber;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
