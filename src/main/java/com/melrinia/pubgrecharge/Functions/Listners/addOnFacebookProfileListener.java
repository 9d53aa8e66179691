/*
 * Callback that receives profile fields as a string-to-string map, or a JSONException on failure.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

import java.util.HashMap;

import org.json.JSONException;

public interface addOnFacebookProfileListener {
    void onDataCompletedListed(HashMap<String,String> data);
    void onDataFaildToListen(JSONException exc);
}
