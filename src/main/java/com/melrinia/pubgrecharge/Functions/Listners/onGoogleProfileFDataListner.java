package com.melrinia.pubgrecharge.Functions.Listners;

import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountGoogle;

/**
 * Callback that receives an AccountGoogle profile on success.
 */
public interface onGoogleProfileFDataListner {
    void onSuccess(AccountGoogle googleProfile);
}
