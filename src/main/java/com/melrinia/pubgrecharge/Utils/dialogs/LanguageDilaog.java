/*
 * Non-cancelable dialog for choosing the app language on a wheel, with a flag image for the
 * current choice. It loads AppSettings through AppSettingSaver, maps the saved language code to a
 * wheel position, and saves the chosen code as soon as the wheel settles on an item. The button
 * applies the last chosen code as the default locale and resource configuration, recreates the
 * host activity and closes. The context must be an Activity, because the constructor casts it and
 * recreate is called on it.
 */
package com.melrinia.pubgrecharge.Utils.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;
import com.melrinia.pubgrecharge.Utils.AppSettings;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageDilaog extends Dialog {
    private Activity context;
    private ArrayList<String> arrayList;
    private ImageView logo;
    private WheelPicker wheelPicker;
    private Button button;
    private String lan;
    private ImageView langIMG;
    private AppSettingSaver appSettingSaver;
    private AppSettings appSettings;

    public LanguageDilaog(Context context) {
        super(context);
        // Throws ClassCastException for any context that is not an Activity.
        this.context = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.language_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        appSettingSaver = new AppSettingSaver(context);
        // Returns the shared default object when nothing is saved yet, so setLag below may change
        // that default before saving it.
        appSettings = appSettingSaver.getSavedSettings();

        langIMG = findViewById(R.id.img_lang);
        button = findViewById(R.id.change_lang_LD);
        // Becomes the pending choice the button applies, unless the wheel selects something else
        // first.
        lan = appSettings.getLanguage();
        arrayList = new ArrayList<>();

        arrayList.add("العربية");
        arrayList.add("English");
        arrayList.add("Franch");
        arrayList.add("Italy");
        arrayList.add("Default Language");
        wheelPicker = findViewById(R.id.rand);
        wheelPicker.setData(arrayList);
        wheelPicker.setClickable(true);
        int currentLanId = 0;
        // Codes other than ar, en and fr fall to position 3, so a saved "it" and a saved device
        // language such as "de" both open on position 3.
        switch (lan) {
            case "ar":
                currentLanId = 0;
                break;
            case "en":
                currentLanId = 1;
                break;
            case "fr":
                currentLanId = 2;
                break;
            default:
                currentLanId = 3;
        }
        // Moves the wheel to the position found above and shows the matching flag; position 3 uses
        // the worldwide image.
        switch (currentLanId) {
            case 0:
                wheelPicker.setSelectedItemPosition(0, true);
                langIMG.setImageDrawable(context.getResources().getDrawable(R.drawable.ar_flag));

                break;
            case 1:
                wheelPicker.setSelectedItemPosition(1, true);
                langIMG.setImageDrawable(context.getResources().getDrawable(R.drawable.en_flag));


                break;
            case 2:
                wheelPicker.setSelectedItemPosition(2, true);
                langIMG.setImageDrawable(context.getResources().getDrawable(R.drawable.fr_flag));


                break;
            case 3:
                wheelPicker.setSelectedItemPosition(3, true);
                langIMG.setImageDrawable(context.getResources().getDrawable(R.drawable.worldwide));


        }
        wheelPicker.setSelectedItemPosition(currentLanId);
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                // Each selection is saved at once, so the stored language changes even if the
                // button is never pressed in this dialog.
                switch (i) {
                    case 0:
                        langIMG.setImageDrawable(context.getResources().getDrawable(R.drawable.ar_flag));
                        setLag("ar");
                        break;
                    case 1:
                        langIMG.setImageDrawable(context.getResources().getDrawable(R.drawable.en_flag));
                        setLag("en");

                        break;
                    case 2:
                        langIMG.setImageDrawable(context.getResources().getDrawable(R.drawable.fr_flag));
                        setLag("fr");
                        break;
                    case 3:
                        langIMG.setImageDrawable(context.getResources().getDrawable(R.drawable.worldwide));
                        setLag("it");
                        break;
                    case 4:
                        // The device's own language.
                        langIMG.setImageDrawable(context.getResources().getDrawable(R.drawable.worldwide));
                        // Resources.getSystem reflects the device configuration rather than the
                        // app's, so the locale applied by the button does not hide the device's
                        // language.
                        setLag(Resources.getSystem().getConfiguration().locale.getLanguage());
                        break;

                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lan holds the code from the last wheel selection, or the saved code if the wheel
                // was never moved.
                Locale myLocale = new Locale(lan);
                Locale.setDefault(myLocale);
                Configuration config = new Configuration();
                config.locale = myLocale;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
                arrayList.clear();
                // Recreating the activity reloads its views with strings for the new locale; the
                // dialog then closes.
                context.recreate();
                dismiss();
            }
        });

    }

    /**
     * Writes the whole AppSettings object back, with only the language changed.
     */
    private void setLag(String lg) {
        lan = lg;
        appSettings.setLanguage(lg);
        appSettingSaver.saveSettings(appSettings);
    }
}
