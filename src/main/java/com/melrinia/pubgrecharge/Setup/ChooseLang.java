/*
 * Entry screen that gates the app and picks the UI language. onCreate first checks the remote
 * config flag "MaintenanceTime" and leaves for MaintenanceTime if it is set. Next it blocks with
 * an update dialog when the built-in version 6.0 is not above "forceUpdate", then opens
 * MainActivity for a signed-in user. It fills a wheel picker with four languages, selects the
 * saved one and shows its flag. Picking an item applies that locale, saves it through
 * AppSettingSaver and recreates the screen, and getstarted moves on to Luncher.
 */
package com.melrinia.pubgrecharge.Setup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrinia.pubgrecharge.Functions.Listners.fetchListener;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;
import com.melrinia.pubgrecharge.Utils.AppSettings;
import com.melrinia.pubgrecharge.Utils.RemoteConfig.BaseRemoteConfig;
import com.melrinia.pubgrecharge.Utils.RemoteConfig.MaintenanceTime;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;

import java.util.ArrayList;
import java.util.Locale;

public class ChooseLang extends AppCompatActivity {
    private ImageView logo, langIMG;
    private ArrayList<String> arrayList;
    private String lan;
    private WheelPicker wheelPicker;
private BaseRemoteConfig baseRemoteConfig;
    private double minVersionCode = 0.0, currentVersionCode;
    private boolean isHaveMaintenance = false;

    private AppSettingSaver appSettingSaver;
    private AppSettings appSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_choose_lang);
        appSettingSaver=new AppSettingSaver(this);
        appSettings=appSettingSaver.getSavedSettings();
        baseRemoteConfig=new BaseRemoteConfig(this);
        // Both callbacks are empty, so the values read below come from whatever the remote config
        // object holds at this moment, not from a result delivered later.
        baseRemoteConfig.setListner(new fetchListener() {
            @Override
            public void onfetchcompited(FirebaseRemoteConfig ref) {

            }

            @Override
            public void onFetchFailed(Exception exeption) {

            }
        });
        // On maintenance the return skips the rest of onCreate, so no picker is set up.
        isHaveMaintenance = baseRemoteConfig.getmFirebaseRemoteConfig().getBoolean("MaintenanceTime");

        if (isHaveMaintenance) {

            startActivity(new Intent(this, MaintenanceTime.class));
            finish();
            return;

        }
        minVersionCode = baseRemoteConfig.getmFirebaseRemoteConfig().getDouble("forceUpdate");
        currentVersionCode = 6.0;
        // Equality also blocks: with forceUpdate 6.0 the dialog shows, and with 5.9 the screen
        // goes on.
        if (currentVersionCode <= minVersionCode) {
            // The normal layout is replaced by an empty one, so only the dialog is visible.
            setContentView(R.layout.emptylayout);

            GeneralDialog generalDialog = new GeneralDialog(this);
            generalDialog.createDialog(SweetAlertDialog.WARNING_TYPE, "New Update Availble", "This version of " +
                            "PUBG Recharge is too Old .",
                    "Cancle", "Update", false);

            generalDialog.loadDialog();
            generalDialog.getSweetAlertDialog().setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Cancel closes the screen; Update opens the store page without finishing it.
                    finish();
                }
            });
            generalDialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    final String appPackageName = getPackageName();
                    // The market URI needs a store app to handle it; when none exists, the same
                    // page is opened over https.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }


                }
            });
            return;
        }
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }


        langIMG = findViewById(R.id.img_lang);
        // lan is the saved language code; the switch below matches it, and setLag stores a new
        // one.
        lan = appSettings.getLanguage();
        arrayList = new ArrayList<String>();
        // Order matters. Positions 0, 1 and 2 map to "ar", "en" and "fr" in both switches below,
        // and position 3 to "it".
        arrayList.add("العربية");
        arrayList.add("English");
        arrayList.add("Franch");
        arrayList.add("Italy");

        wheelPicker = findViewById(R.id.rand);
        langIMG.setImageBitmap(setGlow(R.id.img_lang));
        wheelPicker.setData(arrayList);
        wheelPicker.setClickable(true);
        int select = 0;
        // A code other than ar, en or fr, such as it, falls to the default branch and shows the
        // world flag at position 3.
        switch (lan) {
            case "ar": {
                select = 0;
                wheelPicker.setSelectedItemPosition(0, true);

                langIMG.setImageDrawable(getResources().getDrawable(R.drawable.ar_flag));
                break;
            }
            case "en": {
                select = 1;
                wheelPicker.setSelectedItemPosition(1, true);
                langIMG.setImageDrawable(getResources().getDrawable(R.drawable.en_flag));
                break;
            }
            case "fr": {
                select = 2;
                wheelPicker.setSelectedItemPosition(2, true);
                langIMG.setImageDrawable(getResources().getDrawable(R.drawable.fr_flag));
                break;
            }
            default: {
                select = 3;
                langIMG.setImageDrawable(getResources().getDrawable(R.drawable.worldwide));

            }
        }

        // Applies select for every branch; for the default branch this is the only call that moves
        // the wheel to position 3.
        wheelPicker.setSelectedItemPosition(select);
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelSelected(int position) {
                // Each pick calls setLag, which recreates the activity, and the new instance's
                // switch reads the saved code; picking position 3 saves it and comes back on
                // position 3 with the world flag.
                switch (position) {
                    case 0: {
                        langIMG.setImageDrawable(getResources().getDrawable(R.drawable.ar_flag));
                        setLag("ar");
                        break;
                    }
                    case 1: {
                        langIMG.setImageDrawable(getResources().getDrawable(R.drawable.en_flag));
                        setLag("en");
                        break;
                    }
                    case 2: {
                        langIMG.setImageDrawable(getResources().getDrawable(R.drawable.fr_flag));
                        setLag("fr");
                        break;
                    }
                    case 3: {
                        langIMG.setImageDrawable(getResources().getDrawable(R.drawable.worldwide));
                        setLag("it");
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Draws the image with an outer glow. The alpha mask is blurred in the glow colour on a canvas
     * 100 px larger each way, and the original is drawn on top at a 50 px offset, leaving a 50 px
     * border per side. Any exception is printed and the bitmap built so far is returned, which is
     * null if the failure came before createBitmap.
     */
    public Bitmap setGlow(int id) {
        int glowColor = Color.rgb(255, 255, 230);
        Bitmap bitmap = null;
        try {
            Bitmap originalImage = BitmapFactory.decodeResource(getResources(), id);
            Bitmap shadowImage = originalImage.extractAlpha();
            bitmap = Bitmap.createBitmap(originalImage.getWidth() + 100,
                    originalImage.getHeight() + 100, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            Paint p = new Paint();
            p.setColor(glowColor);
            // A blur radius of 150 is wider than the 50 px border, so the outer part of the glow
            // is cut off at the bitmap edges.
            p.setMaskFilter(new BlurMaskFilter(150,
                    BlurMaskFilter.Blur.OUTER));
            int left = 50;
            c.drawBitmap(shadowImage, left, left, p);
            c.drawBitmap(originalImage, left, left, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Sets the default locale and pushes a configuration holding only that locale into the base
     * context's resources, then recreates the activity so its layouts reload in the new language.
     */
    private void setLag(String newLag) {
        Locale locale = new Locale(newLag);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().
                getDisplayMetrics());
        arrayList.clear();
        // recreate only schedules the restart, so the two lines after it still run and the new
        // instance reads the saved language.
        recreate();
        appSettings.setLanguage(newLag);
        appSettingSaver.saveSettings(appSettings);
    }


    /**
     * Takes a View, the signature used for click handlers; it opens Luncher and finishes this
     * screen so Back does not return here.
     */
    public void getstarted(View view) {
        startActivity(new Intent(this, Luncher.class));
        finish();
    }
}
