/*
 * Collects a signed-in user's first name, last name, PUBG Mobile ID and country on a full-screen
 * form, then fills the account object that matches the Firebase sign-in provider and passes it to
 * AccountBuilder. onCreate finds the views, attaches field watchers and starts a polling Runnable
 * that enables submit only while all three text fields hold text. It also fetches the Firebase
 * instance ID token asynchronously and hands it to TokenToServer. The provider string from
 * ProviderDetect chooses the provider icon, whether a Facebook profile is preloaded into the form,
 * and which account object submit fills. On submit, collectInfo copies form and user values into
 * shared fields, and one initialize method copies those into the chosen account object before it
 * is built.
 */
package com.melrinia.pubgrecharge.Setup.Accounts;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.hbb20.CountryCodePicker;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.melrinia.pubgrecharge.BaseAgent;
import com.melrinia.pubgrecharge.Functions.Listners.addOnFacebookProfileListener;
import com.melrinia.pubgrecharge.Functions.Listners.addOnTokenIdSend;
import com.melrinia.pubgrecharge.Functions.TokenToServer;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Servers.initaitlizeAccount;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountFacebook;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountGoogle;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountPhoneNumber;
import com.melrinia.pubgrecharge.Utils.Shp;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;
import com.melrinia.pubgrecharge.Utils.dialogs.HintDialogID;
import com.melrinia.pubgrecharge.Utils.systemTools.DeviceInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;

public class userInformation extends AppCompatActivity {
    private  TextView hintID;
    private Button submit;
    private CircleImageView profilePic;
    private EditText firstName;
    private EditText lastName;
    private EditText pubgID;
    private Switch skipUC;
    private Shp userCrationState;
    private FirebaseAuth mAuth;
    private HintDialogID hintDialogID;
    private  ProviderDetect providerDetect;
    /**
     * Captured once in onCreate from FirebaseAuth; it is null when nobody is signed in, and
     * collectInfo then skips its whole switch.
     */
    private  FirebaseUser user;
    private ImageView provider_holder;
    private Handler handler;
    private Runnable buttonStateChecker;
    private AccountBuilder accountBuilder;
    private AccountPhoneNumber accountPhoneNumber;
    private initaitlizeAccount account;
    private AccountFacebook accountFacebook;
    private AccountGoogle accountGoogle;
    private CountryCodePicker  countryCodePicker;
    /**
     * These fields are rewritten by collectInfo on each submit and read straight after by one
     * initialize method. coutry and countryCode come from the picker, and the rest come from the
     * form or the Firebase user.
     */
    private  String firstname;
    private  String lastname;
    private  String uID;
    private  String providerid;
    private  String idPUBG;
    private  String coutry;
    private  int countryCode;
    private  String email_or_username;
    private  String phoneNumber;
    private GeneralDialog dialog;
    private String photoUrl;
    private BaseAgent baseAgent;
    private TokenToServer tokenToServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_information);
        mAuth=FirebaseAuth.getInstance();
        user=mAuth.getCurrentUser();
        userCrationState=new Shp(this,"userinfo");
        // Writes false under isCreateDone through Shp each time this screen is created.
        userCrationState.setDataInShared("isCreateDone","userinfo",false);
        provider_holder=findViewById(R.id.imge_holder_provider_ui);
        profilePic=findViewById(R.id.profile_image);
        firstName=findViewById(R.id.editText_firstname);
        lastName=findViewById(R.id.editText_lastname);
        pubgID=findViewById(R.id.editText_ID);
        submit=findViewById(R.id.button_done);
        hintID=findViewById(R.id.hint_id);
        skipUC=findViewById(R.id.switch_id_for_now_ui);
        countryCodePicker=findViewById(R.id.countrySelector);
        // Built on the UI thread in onCreate, so it uses the main looper and the polling Runnable
        // may touch views directly.
        handler=new Handler();
        providerDetect=new ProviderDetect();
        // This must follow the findViewById calls, because the Runnable reads the three text
        // fields and submit. Its first check runs 120 ms from now.
        setUpUI();
        // Type 0 applies the name rule in afterTextChanged, and type 1 applies the ID length check
        // and icon switching.
        setUPListnerFild(firstName,"First name cannot be a single letter.",0);
        setUPListnerFild(lastName,"Last name cannot be a single letter.",0);
        setUPListnerFild(pubgID,"PUBGMobile ID cannot exceed 30 digits.",1);
        new DeviceInfo(this);
        dialog= new GeneralDialog(this);
        // The dialog is prepared before setUpUIFacebookAcount runs further down, which shows it
        // and dismisses it from its callback.
        dialog.createDialog(SweetAlertDialog.PROGRESS_TYPE,"Loading",null,false);

        accountBuilder=new AccountBuilder(this);
        accountPhoneNumber=new AccountPhoneNumber();
        accountFacebook=new AccountFacebook();
        accountGoogle =new AccountGoogle();
        tokenToServer=new TokenToServer(this);
        skipUC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    pubgID.setVisibility(View.GONE);
                    // A placeholder keeps the hidden ID field non-empty, so the polling check can
                    // still enable submit while the ID is skipped.
                    pubgID.setText("N/Y");
                }
                else
                {
                    pubgID.setVisibility(View.VISIBLE);
                    // Clearing the field disables submit on the next poll until the user types an
                    // ID.
                    pubgID.setText("");
                }
            }
        });
        // The token arrives on a later main-thread callback, not during onCreate.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // On failure the error is only logged; no token is sent and nothing here
                        // retries.
                        if (!task.isSuccessful()) {
                            Log.w("userInformation", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // The bare token goes to the server, as onNewToken sends it.
                        tokenToServer.sentTokenToServer(token, new addOnTokenIdSend() {
                            @Override
                            public void tokenSentCompletely() {

                            }
                        });
                    }
                });
        baseAgent= new BaseAgent(this);
        baseAgent.sendIDToken();

        // Only Facebook sign-ins get the form prefilled from the stored profile.
        if (providerDetect.getProviderData().equals("facebook.com"))
        {
            setUpUIFacebookAcount();
        }
        // The switch has no default branch, so any other provider string leaves the layout's own
        // image in place.
        switch (providerDetect.getProviderData())
        {
            case "facebook.com":
                provider_holder.setImageResource(R.drawable.facebook_provider);

                break;
            case "google.com":
                provider_holder.setImageResource(R.drawable.google_povider);

                break;
            case "phone":
                provider_holder.setImageResource(R.drawable.phone_provider);

                break;

        }
        // The provider is read again on every click. A string matching none of the three cases
        // makes the click do nothing.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                switch (providerDetect.getProviderData())
                {
                    case "facebook.com":
                        // The initialize call must come first, because it copies the current form
                        // values into accountFacebook before the builder receives it.
                        initializeFacebookAccount();
                        accountBuilder.build(accountFacebook);

                        break;
                    case "google.com":

                        initializeGoogleAccount();
                        accountBuilder.build(accountGoogle);
                        //save acounts data offline
                        SaveAccountLocally saveAccountLocally= new SaveAccountLocally(getApplicationContext(),providerDetect.getProviderData());
                        saveAccountLocally.saveAccount(accountGoogle);
                        break;
                    case "phone":
                        initializePhoneAccount();
                        accountBuilder.build(accountPhoneNumber);

                        break;

                }

            }
        });
        // The listener reads hintDialogID when clicked, so assigning it a few lines later still
        // works for any click after onCreate.
        hintID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialogID.show();

            }

        });
        hintDialogID=new HintDialogID(this);

    }

    private void setUpUIGoogleAcount() {
        dialog.loadDialog();
        accountFacebook.getUserProfileOffline(new addOnFacebookProfileListener() {
            @Override
            public void onDataCompletedListed(HashMap<String, String> data) {
                dialog.dismissDialog();
                firstName.setText(data.get("firstname"));
                lastName.setText(data.get("lastname"));
                loadProfile(profilePic, data.get("photoURL"));
                accountFacebook.setDateOfBirthDay(data.get("birthday"));
                accountFacebook.setFacebookID(data.get("id"));
                accountFacebook.setGender(data.get("gender"));
                accountFacebook.setEmail(data.get("email"));
                accountFacebook.setPhotoURL(data.get("photoURL"));
            }

            @Override
            public void onDataFaildToListen(JSONException facebook_error) {
                dialog.dismissDialog();

            }
        });
    }

    /**
     * Shows the loading dialog and asks accountFacebook for its offline profile. On success it
     * fills the name fields and picture, and stores birthday, Facebook ID, gender, email and photo
     * URL on the same accountFacebook. initializeFacebookAccount sets none of those five, so they
     * survive to build. On a JSON error only the dialog is dismissed, and the fields are left for
     * the user to fill.
     */
    private void setUpUIFacebookAcount()
    {
        dialog.loadDialog();
        accountFacebook.getUserProfileOffline(new addOnFacebookProfileListener() {
            @Override
            public void onDataCompletedListed(HashMap<String, String> data) {
                dialog.dismissDialog();
                firstName.setText(data.get("firstname"));
                lastName.setText(data.get("lastname"));
                loadProfile(profilePic, data.get("photoURL"));
                accountFacebook.setDateOfBirthDay(data.get("birthday"));
                accountFacebook.setFacebookID(data.get("id"));
                accountFacebook.setGender(data.get("gender"));
                accountFacebook.setEmail(data.get("email"));
                accountFacebook.setPhotoURL(data.get("photoURL"));
            }

            @Override
            public void onDataFaildToListen(JSONException facebook_error) {
                dialog.dismissDialog();

            }
        });
    }
    /**
     * collectInfo must run first, because every value set here comes from the fields it fills. For
     * a phone sign-in, phoneNumber is read from the Firebase user, not from the form.
     */
    private void initializePhoneAccount() {
        collectInfo();
        accountPhoneNumber.setUserID(uID);
        accountPhoneNumber.setPhoneNumber(phoneNumber);
        accountPhoneNumber.setCountry(coutry);
        accountPhoneNumber.setFirstName(firstname);
        accountPhoneNumber.setLastName(lastname);
        accountPhoneNumber.setCountryCode(countryCode);
        accountPhoneNumber.setProviderID(providerid);
        accountPhoneNumber.setPUBGID(idPUBG);
    }
    /**
     * Birthday, Facebook ID, gender, email and photo URL are not set here; they come from the
     * profile loaded in setUpUIFacebookAcount.
     */
    private void initializeFacebookAccount() {
        collectInfo();
        accountFacebook.setUserID(uID);
        accountFacebook.setFirstName(firstname);
        accountFacebook.setLastName(lastname);
        accountFacebook.setCountry(coutry);
        accountFacebook.setCountryCode(countryCode);
        accountFacebook.setProviderID(providerid);
        accountFacebook.setPUBGID(idPUBG);
    }
    private void initializeGoogleAccount() {
        collectInfo();
        accountGoogle.setUserID(uID);
        accountGoogle.setFirstName(firstname);
        accountGoogle.setLastName(lastname);
        accountGoogle.setCountry(coutry);
        accountGoogle.setCountryCode(countryCode);
        accountGoogle.setProviderID(providerid);
        accountGoogle.setPUBGID(idPUBG);
        // The email is read straight from the Firebase user rather than from the email_or_username
        // field that collectInfo filled.
        accountGoogle.setEmail(user.getEmail());
    }
    /**
     * Copies the current form text, picker selection and Firebase user values into the shared
     * fields according to the provider. The Google and Facebook/default branches read the same
     * values. The phone branch reads the phone number but neither the photo URL nor the email.
     */
    private  void collectInfo()
    {
        if (user != null) {
            switch (providerDetect.getProviderData())
            {
                case "google.com":
                    firstname=firstName.getText().toString();
                    lastname=lastName.getText().toString();
                    uID = user.getUid();
                    providerid=providerDetect.getProviderData();
                    idPUBG=pubgID.getText().toString();
                    // String.valueOf turns a missing photo Uri into the text "null" rather than a
                    // null reference.
                    photoUrl= String.valueOf(user.getPhotoUrl());
                    coutry=countryCodePicker.getSelectedCountryEnglishName();

                    countryCode=countryCodePicker.getSelectedCountryCodeAsInt();
                    email_or_username=user.getEmail();
                    break;
                case "facebook.com":
                // Any provider string other than "google.com" or "phone" falls into this branch
                // and is handled like Facebook.
                default:
                    firstname=firstName.getText().toString();
                    lastname=lastName.getText().toString();
                    uID = user.getUid();
                    providerid=providerDetect.getProviderData();
                    idPUBG=pubgID.getText().toString();
                    photoUrl= String.valueOf(user.getPhotoUrl());
                    coutry=countryCodePicker.getSelectedCountryEnglishName();

                    countryCode=countryCodePicker.getSelectedCountryCodeAsInt();
                    email_or_username=user.getEmail();
                    break;
                case "phone":
                    firstname=firstName.getText().toString();
                    lastname=lastName.getText().toString();
                    phoneNumber=user.getPhoneNumber();
                    uID = user.getUid();
                    providerid=providerDetect.getProviderData();
                    idPUBG=pubgID.getText().toString();
                    coutry=countryCodePicker.getSelectedCountryEnglishName();
                    countryCode=countryCodePicker.getSelectedCountryCodeAsInt();
                    break;

            }
        }

    }
    /**
     * Attaches one TextWatcher per field. fildType 0 applies the name rule, 1 applies the ID
     * rules, and any other value adds a watcher that does nothing. The padding of 8 separates the
     * text from the right-hand icon.
     */
    private void setUPListnerFild(EditText fild,String  errorMassege, int fildType)
    {
        fild.setCompoundDrawablePadding(8);
        fild.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                switch (fildType)
                {
                    case 1:
                        // More than 30 characters sets the error; a 31-character ID gets the error
                        // message shown.
                        if (s.length()>30)
                        {
                            fild.setError(errorMassege);
                        }
                        // This icon choice is replaced for the same edit by afterTextChanged,
                        // which runs after onTextChanged with a lower threshold.
                        if (s.length()<18)
                        {


                            Drawable img= getResources().getDrawable(R.drawable.pubg_id_off);
                            fild.setCompoundDrawablesWithIntrinsicBounds(null,null,img,null);
                        }
                        else if (s.length()>=18)
                        {

                            Drawable img= getResources().getDrawable(R.drawable.pubg_id);
                            fild.setCompoundDrawablesWithIntrinsicBounds(null,null,img,null);
                        }

                        break;



                }


            }

            @Override
            public void afterTextChanged(Editable s) {

                switch (fildType)
                {
                    case 1:
                        if (s.length()>30)
                        {
                            fild.setError(errorMassege);
                        }
                        // afterTextChanged decides the icon that stays visible. For a 12-character
                        // ID, onTextChanged first picks the off icon (below 18), then this block
                        // switches to the on icon (10 or more).
                        if (s.length()<10)
                        {


                            Drawable img= getResources().getDrawable(R.drawable.pubg_id_off);
                            fild.setCompoundDrawablesWithIntrinsicBounds(null,null,img,null);
                        }
                        else if (s.length()>=10)
                        {

                            Drawable img= getResources().getDrawable(R.drawable.pubg_id);
                            fild.setCompoundDrawablesWithIntrinsicBounds(null,null,img,null);
                        }

                        break;
                    case 0:
                        // Empty or one-character names get the error. For example, "A" or clearing
                        // the field both show the message, while "Al" does not.
                        if (s.length()<=1)
                        {

                            fild.setError(errorMassege);

                        }

                        break;



                }


            }
        });
    }
    private void setUpUI()
    {
        // Polls every 120 ms and enables submit only when all fields are filled
        buttonStateChecker=new Runnable() {
            @Override
            public void run() {
                // All three fields must be non-empty. Whitespace counts as text, so a single space
                // enables submit.
                if (firstName.getText().toString().isEmpty()==false&&lastName.getText().toString().isEmpty()==false&&pubgID.getText().toString().isEmpty()==false)
                {
                    submit.setEnabled(true);
                }
                else
                {
                    submit.setEnabled(false);
                }

                // The Runnable reposts itself, so checking continues every 120 ms until its
                // callbacks are removed.
                handler.postDelayed(this,120);
            }
        };
        handler.postDelayed(buttonStateChecker,120);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending Runnable stops the self-rescheduling loop; otherwise the handler
        // would keep running it after the activity is destroyed.
        handler.removeCallbacks(buttonStateChecker);
    }
    /**
     * Builds a Picasso instance with an OkHttp3 downloader whose cache size is Integer.MAX_VALUE
     * bytes, with debug indicators and logging on, and installs it as the singleton.
     * setSingletonInstance only succeeds before Picasso.get() has created the default instance.
     */
    private void initalizePicaso(){
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));
        Picasso built = builder.build();
        built.setIndicatorsEnabled(true);
        built.setLoggingEnabled(true);
        Picasso.setSingletonInstance(built);
    }
    /**
     * Loads the image at imagePath into the circular profile view with the Picasso singleton. The
     * man drawable shows until the load ends, and fit() scales the image to the view's measured
     * size. Both callbacks are empty, so a failed load leaves the placeholder showing.
     */
    private void  loadProfile(ImageView imageView,String imagePath)
    {
        Picasso.get()
                .load(imagePath)
                .placeholder(R.drawable.man)
                .fit()

                .into(profilePic, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

}
