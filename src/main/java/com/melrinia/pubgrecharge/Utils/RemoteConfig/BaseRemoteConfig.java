/*
 * Wraps Firebase Remote Config. The constructor sets a one-hour minimum fetch interval and
 * registers in-app defaults, and setListner starts a fetch-and-activate whose outcome goes to the
 * given listener. The class is itself a fetchListener: when it receives a result, onfetchcompited
 * copies the boolean flags, RequestTimeInDays and a non-zero forceUpdate into a map. It then
 * stores that map through Shp, where getDataHashMap can read it back.
 */
package com.melrinia.pubgrecharge.Utils.RemoteConfig;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.melrinia.pubgrecharge.Functions.Listners.fetchListener;
import com.melrinia.pubgrecharge.Utils.Shp;

import java.util.HashMap;

public class BaseRemoteConfig implements fetchListener {
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private fetchListener fetchListeners;
    /**
     * Defaults handed to setDefaultsAsync; a key missing from the fetched config reads as its
     * value here.
     */
    private HashMap<String, Object> data;
    private Shp shp;
    /**
     * Lives as long as this instance, so each fetch adds to or overwrites entries left by earlier
     * fetches.
     */
    private HashMap<String, Object> cached = new HashMap<>();
    private Context context;
    private String[] booleanKeys;


    public BaseRemoteConfig(Context sourceContext) {
        context = sourceContext;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        shp = new Shp(context);
        data = new HashMap<>();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Must run before setDefaultsAsync, since it fills data, and before any fetch result
        // arrives, since it also fills booleanKeys.
        setUpDefaultData();
        mFirebaseRemoteConfig.setDefaultsAsync(data);
    }

    /**
     * No fetch happens until this is called. The listener sits in one field that the callbacks
     * read when they fire, so a second call also redirects results of a fetch still in flight.
     */
    public void setListner(fetchListener fetchL) {
        fetchListeners = fetchL;
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // A failed task also reaches onComplete, but only successes are passed on
                        // here; the failure listener below reports errors.
                        if (task.isSuccessful()) {
                            fetchListeners.onfetchcompited(mFirebaseRemoteConfig);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                fetchListeners.onFetchFailed(e);
            }
        });

    }

    public FirebaseRemoteConfig getmFirebaseRemoteConfig() {
        return mFirebaseRemoteConfig;
    }


    private void setUpDefaultData() {
        data.put("hideSpinRewards", false);
        data.put("hideDailyReward", false);
        data.put("hideLukyReward", false);
        data.put("hideParticiptionFunction", false);
        data.put("MaintenanceTime", false);
        data.put("PhoneMethodSingUP", true);
        data.put("GoogleMethodSingUP", true);
        data.put("facebookMethodSingUP", true);
        // forceUpdate and RequestTimeInDays are numbers; only the keys in booleanKeys are read as
        // booleans.
        data.put("forceUpdate", 0);
        data.put("RequestTimeInDays", 1);
        booleanKeys = new String[]{"hideSpinRewards", "hideDailyReward", "hideLukyReward", "hideParticiptionFunction", "MaintenanceTime", "PhoneMethodSingUP", "GoogleMethodSingUP", "facebookMethodSingUP"};

    }


    @Override
    public void onfetchcompited(FirebaseRemoteConfig remoteConfig) {

        for (String key : booleanKeys) {
            cached.put(key, remoteConfig.getBoolean(key));

        }
        // getDouble yields a double, so the default 1 is cached as 1.0.
        cached.put("RequestTimeInDays", remoteConfig.getDouble("RequestTimeInDays"));

        // forceUpdate is cached only when non-zero, so readers must treat a missing key as 0.
        // Because cached is a field, a non-zero value stays in it for later fetches.
        if (remoteConfig.getDouble("forceUpdate") != 0) {
            cached.put("forceUpdate", remoteConfig.getDouble("forceUpdate"));
        }
        // Replaces the whole stored map each time; see Shp.setDataInSharedHashMap.
        shp.setDataInSharedHashMap(cached);


    }


    /**
     * Failures are dropped when this class is its own listener, so cached and the stored map keep
     * their last values.
     */
    @Override
    public void onFetchFailed(Exception e) {

    }
}
