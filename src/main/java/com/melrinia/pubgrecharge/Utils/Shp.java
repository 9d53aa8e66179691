/*
 * Thin helper over SharedPreferences. Overloaded setDataInShared writers handle boolean, long,
 * int, String and a phone-auth resend token, and matching readers take an explicit file name.
 * Writers without a file argument go to "Local_info", except the int, String and token overloads.
 * Those reuse the editor field as the constructor or the last reassigning writer left it, so the
 * file they write depends on call order. A separate Gson-backed map store uses its own file "--1".
 */
package com.melrinia.pubgrecharge.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;

import java.util.HashMap;

public class Shp {
    private Context context;
    /**
     * Reassigned by most writers; whichever file it was last opened for is where the int, String
     * and token overloads write.
     */
    private SharedPreferences.Editor editor;

    public Shp(Context c) {
        context = c;
        // Default file "Local_info"; the two-argument constructor picks another.
        editor = context.getSharedPreferences("Local_info", Context.MODE_PRIVATE).edit();
    }

    public Shp(Context c, String file) {
        context = c;
        editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
    }


    public void setDataInShared(String Key, boolean Data) {
        editor = context.getSharedPreferences("Local_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean(Key, Data);
        editor.apply();
    }


    public void setDataInShared(String Key, String file, boolean Data) {
        editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Key, Data);
        editor.apply();
    }


    public void setDataInShared(String Key, long Data) {
        editor = context.getSharedPreferences("Local_info", Context.MODE_PRIVATE).edit();
        editor.putLong(Key, Data);
        editor.apply();
    }


    public void setDataInShared(String Key, String file, long Data) {
        editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putLong(Key, Data);
        editor.apply();
    }


    public void setDataInShared(String Key, int Data) {
        // No reassignment here: after, for example, setDataInSharedHashMap, this write goes into
        // "--1".
        editor.putInt(Key, Data);
        editor.apply();
    }


    public void setDataInShared(String Key, String file, int Data) {
        editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putInt(Key, Data);
        editor.apply();
    }


    public void setDataInShared(String Key, String Data) {

        editor.putString(Key, Data);
        editor.apply();

    }

    public void setDataInShared(String Key, String file, String Data) {
        editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(Key, Data);
        editor.apply();

    }


    public int getDataInSharedInt(String Key, String file, int Defult_Value) {
        SharedPreferences shp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return shp.getInt(Key, Defult_Value);
    }


    public long getDataInSharedlong(String Key, String file, long Defult_Value) {
        SharedPreferences shp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return shp.getLong(Key, Defult_Value);
    }


    public String getDataInSharedString(String Key, String file) {
        SharedPreferences shp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // A missing key yields the literal marker "N/Y", not null.
        return shp.getString(Key, "N/Y");
    }

    public String getDataInSharedString(String Key, String file, String default_value) {
        SharedPreferences shp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return shp.getString(Key, default_value);
    }


    public void deletAllData() {
        // Clears only "Local_info"; the "--1" map store and any other named file keep their data.
        context.getSharedPreferences("Local_info", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public boolean getDataInSharedBoolean(String Key, String file, boolean Defult_Value) {
        SharedPreferences shp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return shp.getBoolean(Key, Defult_Value);
    }

    public void setDataInShared(String Key, PhoneAuthProvider.ForceResendingToken Data) {

        String jsonString = new Gson().toJson(Data);
        editor.putString(Key, jsonString);
        // commit writes synchronously, unlike the other writers, which use apply.
        editor.commit();
    }

    public void setDataInSharedHashMap(HashMap Data) {

        String jsonString = new Gson().toJson(Data);
        // The serialized map always lands in file "--1" under key "data001", replacing any map
        // saved before.
        editor = context.getSharedPreferences("--1", Context.MODE_PRIVATE).edit();

        editor.putString("data001", jsonString);
        editor.apply();

    }

    public HashMap getDataHashMap() {
        Gson gson = new Gson();
        String json = context.getSharedPreferences("--1", Context.MODE_PRIVATE)
                .getString("data001", null);


        // Returns null when nothing has been stored, since Gson gives null for null input; numbers
        // come back as Double and booleans as Boolean.
        return gson.fromJson(json, HashMap.class);
    }

    public PhoneAuthProvider.ForceResendingToken getDataToken(String Key, String file) {
        Gson gson = new Gson();
        String json = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(Key, null);


        // Also null when the key is absent from the named file.
        return gson.fromJson(json, PhoneAuthProvider.ForceResendingToken.class);
    }
}
