/*
 * Stores one Google account as JSON under the key account in the private AccountInformation
 * preferences, and reads it back with Gson.
 */
package com.melrinia.pubgrecharge.Setup.Accounts;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountGoogle;

public class SaveAccountLocally {
    private Context context;
    private String accountType;
    private SharedPreferences.Editor editor;

    public SaveAccountLocally(Context context, String accountType) {
        this.context = context;
        this.accountType = accountType;
        SharedPreferences sharedPreferences = context.getSharedPreferences("AccountInformation",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    public void saveAccount(AccountGoogle account){
        Gson gson = new Gson();
        String json = gson.toJson(account);
        editor.putString("account", json);
        // commit writes synchronously and replaces any account saved before.
        editor.commit();
    }
    public AccountGoogle getSavedAccount(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("AccountInformation",Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // With nothing saved, json is null, and Gson returns null for a null string, so callers
        // get null.
        String json = sharedPreferences.getString("account", null);
        return gson.fromJson(json,AccountGoogle.class);
    }
}
