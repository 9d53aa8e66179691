// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
// here: the "server" is the map SERVER_VALUES, which fetchAndActivate copies into the activated
// values (later, on the main thread); reads take activated values over defaults. No network.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseRemoteConfig {
    /** What the server holds: keys to Boolean, Number or String values. Tests set it. */
    public static final Map<String, Object> SERVER_VALUES = new HashMap<>();

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final List<String> TRUE_STRINGS = Arrays.asList("1", "true", "t", "yes", "y", "on");

    private final Map<String, Object> defaults = new HashMap<>();
    private volatile Map<String, Object> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Kept, but a fetch always reaches the in-process server whatever the interval. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return StubTasks.later(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this.defaults) {
            this.defaults.clear();
            this.defaults.putAll(defaults);
        }
        return StubTasks.later(null);
    }

    /** Activates a copy of SERVER_VALUES; the result is true when the activated values changed. */
    public Task<Boolean> fetchAndActivate() {
        return StubTasks.later(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Map<String, Object> fetched = new HashMap<>(SERVER_VALUES);
                boolean changed = !fetched.equals(activated);
                activated = fetched;
                return changed;
            }
        });
    }

    public boolean getBoolean(String key) {
        Object value = value(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && TRUE_STRINGS.contains(value.toString().trim().toLowerCase());
    }

    public double getDouble(String key) {
        Object value = value(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private Object value(String key) {
        Map<String, Object> current = activated;
        if (current.containsKey(key)) {
            return current.get(key);
        }
        synchronized (defaults) {
            return defaults.get(key);
        }
    }
}
