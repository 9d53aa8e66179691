/*
 * Stores an AppSettings object as one Gson JSON string under the key "settings" in the private
 * "Settings" preferences file, and reads it back. Until something has been saved, getSavedSettings
 * returns a default built in the constructor: English, all notifications on, and a daily reminder
 * at 10:00.
 */
package com.melrinia.pubgrecharge.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class AppSettingSaver {
    private SharedPreferences.Editor editor; // Editor to make changes in the SharedPreferences
    private Context context;
    private AppSettings appSettingsDefault;

    public AppSettingSaver(Context context) {
        this.context = context;
        // The editor is taken once here and reused by every save, while reads below open the file
        // fresh each time.
        editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        appSettingsDefault = new AppSettings();
        appSettingsDefault.setLanguage("en");
        appSettingsDefault.setGeneralNotfifvation(true);
        appSettingsDefault.setRoyalPassNotification(true);
        appSettingsDefault.setUcNotification(true);
        appSettingsDefault.setTimeReminder(10, 0);
        appSettingsDefault.setDailyNotification(true);
    }

    public void saveSettings(AppSettings appSettings) {
        String jsonString = new Gson().toJson(appSettings);
        editor.putString("settings", jsonString);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public AppSettings getSavedSettings() {
        Gson gson = new Gson();
        String json = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("settings", null);
        if (json != null) {
            return gson.fromJson(json, AppSettings.class);
        } else {
            // Hands back the same default object on every call, so a caller that changes it also
            // changes what later calls return until settings are saved.
            return appSettingsDefault;
        }
    }
}
