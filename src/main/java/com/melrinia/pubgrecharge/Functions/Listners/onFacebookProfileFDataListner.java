package com.melrinia.pubgrecharge.Functions.Listners;

import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountFacebook;

/**
 * Callback that receives an AccountFacebook profile on success.
 */
public interface onFacebookProfileFDataListner {
    void onSuccess(AccountFacebook f);
}
