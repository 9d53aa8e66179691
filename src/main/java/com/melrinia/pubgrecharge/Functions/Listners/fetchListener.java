package com.melrinia.pubgrecharge.Functions.Listners;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Callback for Firebase Remote Config fetches: it gets the exception on failure, or the config
 * instance on completion.
 */
public interface fetchListener {

    public void onFetchFailed(Exception exception);
    public void onfetchcompited(FirebaseRemoteConfig mFirebaseRemoteConfig);
}
