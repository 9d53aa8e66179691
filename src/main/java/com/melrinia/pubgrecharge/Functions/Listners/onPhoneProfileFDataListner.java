package com.melrinia.pubgrecharge.Functions.Listners;

import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountPhoneNumber;

/**
 * Callback that receives an AccountPhoneNumber profile on success.
 */
public interface onPhoneProfileFDataListner {
    void onSuccess(AccountPhoneNumber phoneProfile);
}
