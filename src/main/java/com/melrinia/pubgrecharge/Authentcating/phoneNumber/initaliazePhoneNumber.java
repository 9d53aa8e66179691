/*
 * Collects the user's phone number with a country code picker and hands it to the OTP screen. The
 * send button proceeds only when the picker judges the full number valid and the terms box is
 * checked; otherwise an error dialog explains which check failed. The plus-prefixed number is
 * saved under "phoneNumber" in "Local_info", which OTP reads, and this screen then finishes.
 */
package com.melrinia.pubgrecharge.Authentcating.phoneNumber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.hbb20.CountryCodePicker;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.Shp;

public class initaliazePhoneNumber extends AppCompatActivity{
    private CountryCodePicker ccp;
    private EditText phoneFiled;
    private Button sendSMS;
    private CheckBox terms ;
    private Shp sheardPerfStuff;
    /**
     * Public static, so the flag image set in initiazleCCP is reachable from other classes and
     * overwritten by each new instance.
     */
    public static ImageView flagView;
    private SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.initializeframe);
        sendSMS = findViewById(R.id.button2);
        terms= findViewById(R.id.terms);
        ccp = findViewById(R.id.ccp);
        phoneFiled = findViewById(R.id.phonefild);
        // Binds the picker to the text field before the click handler can ask it for a full
        // number.
        initiazleCCP();
        sheardPerfStuff = new Shp(this, "Local_info");
        sendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the picker's combined number, not the raw text; the failure message
                // shows that number and the selected country.
                if (ccp.isValidFullNumber()){
                    if (terms.isChecked()){
                        startAuth();
                    } else errorMsg(getString(R.string.phonenb_in_toast_terms_title),getString(R.string.phonenb_in_toast_terms_body));
                } else errorMsg(getString(R.string.phonenb_in_toast_nbState), getString(R.string.phonenb_in_toast_body_one) + ccp.getFullNumberWithPlus()  +getString(R.string.phonenb_in_toast_body_two) + ccp.getSelectedCountryName());

            }
        });

    }

    /**
     * Saves the plus-prefixed number under "phoneNumber" for OTP and also attaches it, the
     * formatted number and the English country name as extras; finish removes this screen so back
     * does not return here.
     */
    private void startAuth() {
           String contryFullNumber = ccp.getFullNumberWithPlus();
        String country = ccp.getSelectedCountryEnglishName();
        String formated = ccp.getFormattedFullNumber();
        Intent startOtp = new Intent(getApplicationContext(), OTP.class);
        sheardPerfStuff.setDataInShared("phoneNumber",contryFullNumber);
        startOtp.putExtra("phoneNumberWithPlus",contryFullNumber);
        startOtp.putExtra("nb_formted",formated);
        startOtp.putExtra("cs",country);
            startActivity(startOtp);
        finish();

    }

    private void warnnigMsg(String state, String descr) {
        final SweetAlertDialog warningDailog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        warningDailog.setTitleText(state);
        warningDailog.setContentText(descr);
        warningDailog.setConfirmText(getString(R.string.phonenb_in_toast_yes));
        warningDailog.setCancelText(getString(R.string.phonenb_in_toast_edit));
        warningDailog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                warningDailog.dismiss();
            }
        });
        warningDailog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                startAuth();
            }
        });
        warningDailog.show();
    }
    /**
     * Lets the picker guess the country from locale, network and SIM, and links it to phoneFiled
     * so the full number is the selected code joined with the typed digits, e.g. code 44 and
     * 7911123456 give +447911123456.
     */
    private void initiazleCCP(){
        ccp.detectLocaleCountry(true);
        ccp.detectNetworkCountry(true);
        ccp.detectSIMCountry(true);
        ccp.registerCarrierNumberEditText(phoneFiled);
        ccp.setHintExampleNumberEnabled(true);
        ccp.setAutoDetectedCountry(true);
        ccp.setNumberAutoFormattingEnabled(true);
        flagView = ccp.getImageViewFlag();
    }

    /**
     * Plain error dialog with no listener; the user stays on this screen to correct the number or
     * tick the terms.
     */
    private void errorMsg(String title, String Description) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(title).setContentText(Description);
        sweetAlertDialog.show();
    }
}
