/*
 * Builds a map of the device's build constants plus the current locale, read from the given
 * context's resources.
 */
package com.melrinia.pubgrecharge.Utils.systemTools;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

/**
 * Collects the device's build facts, written by AccountBuilder to General/DeviceInfo.
 */
public class DeviceInfo {
    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new map, e.g. {"Manufacturer":"Google","Model":"Pixel 5","AndroidVersion":"11","SDK":30,...}.
     */
    public HashMap<String, Object> getDeviceInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("Manufacturer", Build.MANUFACTURER);
        info.put("Brand", Build.BRAND);
        info.put("Model", Build.MODEL);
        info.put("Device", Build.DEVICE);
        info.put("Product", Build.PRODUCT);
        info.put("AndroidVersion", Build.VERSION.RELEASE);
        // SDK is stored as an Integer and every other value as a String, so readers must not cast
        // all values alike.
        info.put("SDK", Build.VERSION.SDK_INT);
        // The locale string comes from Locale.toString, such as en_US.
        info.put("Language", context.getResources().getConfiguration().locale.toString());
        return info;
    }
}
