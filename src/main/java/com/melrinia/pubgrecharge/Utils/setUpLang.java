package com.melrinia.pubgrecharge.Utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language code such as "ar", "en" or "fr" to an activity's resources.
 */
public class setUpLang {

    /**
     * Same steps as ChooseLang's setLag, without recreate(), so only views inflated or text read
     * after this call show the new language. The current configuration is copied, so only the
     * locale changes. A null language leaves everything as it is.
     */
    public static void setAppLang(String lang, Activity activity) {
        if (lang == null) {
            return;
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = activity.getBaseContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
