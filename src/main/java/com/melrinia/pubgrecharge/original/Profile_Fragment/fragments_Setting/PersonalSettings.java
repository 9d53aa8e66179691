/*
 * Shows and edits the signed-in user's name, birthday and gender. onCreateView wires the views,
 * shows a progress dialog and asks ReadProfileData for the account matching the provider string
 * from ProviderDetect ("facebook.com", "google.com" or "phone"). The success callback stores that
 * account in its field, fills the form, dismisses the dialog, shows the provider line, and only
 * then enables save and the gender cards. Gender clicks write straight into the stored account,
 * while save copies the name and birthday text into it and hands it to
 * AccountBuilder.updateAccount, whose completion closes the host activity.
 */
package com.melrinia.pubgrecharge.original.Profile_Fragment.fragments_Setting;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.melrinia.pubgrecharge.Functions.Listners.addOnUpdateAccountListner;
import com.melrinia.pubgrecharge.Functions.Listners.onFacebookProfileFDataListner;
import com.melrinia.pubgrecharge.Functions.Listners.onGoogleProfileFDataListner;
import com.melrinia.pubgrecharge.Functions.Listners.onPhoneProfileFDataListner;
import com.melrinia.pubgrecharge.Functions.ReadProfileData;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountBuilder;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountFacebook;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountGoogle;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountPhoneNumber;
import com.melrinia.pubgrecharge.Setup.Accounts.ProviderDetect;
import com.melrinia.pubgrecharge.Setup.Accounts.UserProfile;
import com.melrinia.pubgrecharge.Utils.dialogs.DatePickerBase;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;
import com.ycuwq.datepicker.date.DatePickerDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalSettings extends Fragment {
    private ImageView checkMale;
    private ImageView checkFemale;
    private ImageView checkOther;
    private CardView maleCard, femaleCard, otherCard;
    private FragmentManager fragManager;
    private EditText firstName, lastName, birthday;
    private ImageView holderImageProvider;
    private TextView holderTextProvider;
    /**
     * Its provider string is re-read by every switch here to pick which of the three account
     * fields is in use.
     */
    private ProviderDetect providerDetect;
    private DatePickerBase datePickerDialogFragment;
    private String LOG_TAG = "PersonalSettings";
    /**
     * Set in onAttach, which runs before onCreateView; onCreateView needs it for the save button,
     * the fragment manager and the dialog.
     */
    private FragmentActivity myContext;
    /**
     * The birthday split into numbers. The picker and formatDate write them, and the picker reads
     * them to preselect a date; they stay 0 until one of those writes.
     */
    private int day, year, month;
    /**
     * A single progress dialog, shown both while the profile loads and while a save runs.
     */
    private GeneralDialog dialog;
    private ReadProfileData profileData;
    /**
     * For a given provider, only the matching one of these three fields is assigned, by its load
     * callback; the other two stay null.
     */
    private AccountFacebook accountFacebook;
    private AccountPhoneNumber accountPhoneNumber;
    private AccountGoogle accountGoogle;
    /**
     * Belongs to the host activity's layout, not this fragment's view, so it is looked up through
     * myContext.
     */
    private View saveButton;
    private AccountBuilder accountBuilder;

    private enum Gender {
        MALE, FEMALE, OTHER
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_settings, container, false);
        saveButton = myContext.findViewById(R.id.settingBar_save);
        accountBuilder = new AccountBuilder(myContext);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update is started first and the progress dialog shown after it; the dialog
                // is dismissed in onUpdateCompleted.
                getDataUpdated();
                dialog.loadDialog();
            }
        });
        // Stays disabled until a load callback calls startGenderListner, since getDataUpdated
        // dereferences the account field, which is null before then.
        saveButton.setEnabled(false);
        fragManager = myContext.getSupportFragmentManager();
        profileData = new ReadProfileData(getActivity());
        maleCard = view.findViewById(R.id.maleCard);
        femaleCard = view.findViewById(R.id.femaleCard);
        checkFemale = view.findViewById(R.id.checkFemaleID);
        checkMale = view.findViewById(R.id.checkMaleId);
        otherCard = view.findViewById(R.id.otherCard);
        firstName = view.findViewById(R.id.first_name_PS);
        lastName = view.findViewById(R.id.last_name_PS);
        birthday = view.findViewById(R.id.date_of_birthday_PS);
        holderImageProvider = view.findViewById(R.id.holder_image_PS);
        holderTextProvider = view.findViewById(R.id.holder_mange_account_PS);
        checkOther = view.findViewById(R.id.checkOther);
        providerDetect = new ProviderDetect();
        /*UI initialization*/
        datePickerDialogFragment = new DatePickerBase();
        dialog = new GeneralDialog(myContext);
        // The progress dialog covers the asynchronous profile fetch below, and each success
        // callback dismisses it.
        dialog.createDialog(SweetAlertDialog.PROGRESS_TYPE, "Loading", null, true);
        dialog.loadDialog();
        // The picker can only be closed through its own controls, not by tapping outside it.
        datePickerDialogFragment.setCancelable(false);
        datePickerDialogFragment.setOnDateChooseListener(new DatePickerDialogFragment.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                // Written as day/month/year, the same order formatDate splits. For example,
                // choosing year 1990, month 3, day 5 shows "5/3/1990" and stores 5, 3 and 1990 in
                // the fields.
                birthday.setText(day + "/" + month + "/" + year);
                setDay(day);
                setMonth(month);
                setYear(year);
            }
        });
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the last picked or loaded date; before either, all three values are 0.
                datePickerDialogFragment.setSelectedDate(getYear(), getMonth(), getDay());
                datePickerDialogFragment.show(fragManager, "someTag");
            }
        });
        // Not focusable, so a tap opens the picker instead of the keyboard, and the text only
        // changes through the picker.
        birthday.setFocusable(false);
        // If the provider string matches none of the cases, nothing is fetched, the progress
        // dialog stays up and save stays disabled.
        switch (providerDetect.getProviderData()) {
            case "facebook.com":
                // The lookup is keyed by the current user's uid, and the callback runs later.
                profileData.getUserProfileFacebook(profileData.getUser().getUid(), new onFacebookProfileFDataListner() {
                    @Override
                    public void onSuccess(AccountFacebook accountFacebook) {
                        PersonalSettings.this.accountFacebook = accountFacebook;
                        setupUI(PersonalSettings.this.accountFacebook);
                        dialog.dismissDialog();
                        setHolderTextProvider(providerDetect.getProviderData());
                        // The gender listeners are attached only after the account field is set,
                        // because their handlers write into it.
                        startGenderListner();
                    }
                });
                break;
            case "google.com":
                profileData.getUserProfileGoogle(profileData.getUser().getUid(), new onGoogleProfileFDataListner() {
                    @Override
                    public void onSuccess(AccountGoogle accountGoogle) {
                        PersonalSettings.this.accountGoogle = accountGoogle;
                        setupUI(PersonalSettings.this.accountGoogle);
                        dialog.dismissDialog();
                        setHolderTextProvider(providerDetect.getProviderData());
                        startGenderListner();
                    }

                });
                break;
            case "phone":
                profileData.getUserProfilePhone(profileData.getUser().getUid(), new onPhoneProfileFDataListner() {
                    @Override
                    public void onSuccess(AccountPhoneNumber accountPhoneNumber) {
                        PersonalSettings.this.accountPhoneNumber = accountPhoneNumber;
                        setupUI(PersonalSettings.this.accountPhoneNumber);
                        dialog.dismissDialog();
                        setHolderTextProvider(providerDetect.getProviderData());
                        startGenderListner();
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Copies the name and birthday text into the current provider's account and saves it. Gender
     * is already on the object from the card clicks, and the birthday is stored exactly as
     * displayed, for example "5/3/1990".
     */
    private void getDataUpdated() {
        switch (providerDetect.getProviderData()) {
            case "facebook.com":
                accountFacebook.setFirstName(firstName.getText().toString());
                accountFacebook.setLastName(lastName.getText().toString());
                accountFacebook.setDateOfBirthDay(birthday.getText().toString());
                accountBuilder.updateAccount(accountFacebook, new addOnUpdateAccountListner() {
                    @Override
                    public void onUpdateCompleted() {
                        dialog.dismissDialog();
                        // Closes the whole host activity once the update reports completion.
                        myContext.finish();
                    }
                });
                break;
            case "google.com":
                accountGoogle.setFirstName(firstName.getText().toString());
                accountGoogle.setLastName(lastName.getText().toString());
                accountGoogle.setDateOfBirthDay(birthday.getText().toString());
                accountBuilder.updateAccount(accountGoogle, new addOnUpdateAccountListner() {
                    @Override
                    public void onUpdateCompleted() {
                        dialog.dismissDialog();
                        myContext.finish();
                    }
                });
                break;
            case "phone":
                accountPhoneNumber.setFirstName(firstName.getText().toString());
                accountPhoneNumber.setLastName(lastName.getText().toString());
                accountPhoneNumber.setDateOfBirthDay(birthday.getText().toString());
                accountBuilder.updateAccount(accountPhoneNumber, new addOnUpdateAccountListner() {
                    @Override
                    public void onUpdateCompleted() {
                        dialog.dismissDialog();
                        myContext.finish();
                    }
                });
                break;

        }
    }

    /**
     * Enables save and makes the three cards selectable. Each click updates the check icons and
     * sets "Male", "Female" or "Other" on the account for the current provider.
     */
    private void startGenderListner() {
        saveButton.setEnabled(true);
        maleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(Gender.MALE);
                switch (providerDetect.getProviderData()) {
                    case "facebook.com":
                        accountFacebook.setGender("Male");
                        break;
                    case "google.com":
                        accountGoogle.setGender("Male");
                        break;
                    case "phone":
                        accountPhoneNumber.setGender("Male");
                        break;

                }
            }
        });
        femaleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(Gender.FEMALE);
                switch (providerDetect.getProviderData()) {
                    case "facebook.com":
                        accountFacebook.setGender("Female");
                        break;
                    case "google.com":
                        accountGoogle.setGender("Female");
                        break;
                    case "phone":
                        accountPhoneNumber.setGender("Female");
                        break;

                }
            }
        });
        otherCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(Gender.OTHER);
                switch (providerDetect.getProviderData()) {
                    case "facebook.com":
                        accountFacebook.setGender("Other");
                        break;
                    case "google.com":
                        accountGoogle.setGender("Other");
                        break;
                    case "phone":
                        accountPhoneNumber.setGender("Other");
                        break;
                }
            }
        });
    }

    /**
     * Accepts any of the three account types through their shared UserProfile type. The "" +
     * prefix turns each value into a String before setText.
     */
    private void setupUI(UserProfile user) {
        firstName.setText("" + user.getFirstName());
        lastName.setText("" + user.getLastName());
        // formatDate rewrites the text just set above. It reads the stored string as
        // day/month/year, the form the date picker and save write. For example, "5/3/1990" gives
        // day 5, month 3, year 1990 and shows "5/3/1990".
        if (user.getDateOfBirthDay() != null) {
            birthday.setText("" + user.getDateOfBirthDay());
            formatDate(user.getDateOfBirthDay());
        }
        // A null gender leaves the check icons as they are.
        setGenderState(user.getGender());
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    private void getFbInfo() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        try {
                            Log.d(LOG_TAG, object.getString("gender"));
                            String id = object.getString("id");
                            String first_name = object.optString("first_name");
                            String last_name = object.getString("last_name");
                            String gender = object.getString("gender");
                            String birthday = object.getString("birthday");
                            if (object.has("email")) {
                                object.getString("email");
                            }
                            firstName.setText("" + first_name);
                            lastName.setText("" + last_name);
                            PersonalSettings.this.birthday.setText("" + birthday);
                            setGenderState(gender);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Only updates the check icons; the account's gender changes only through card clicks.
     * "Male"/"male" and "Female"/"female" map to their cards, and any other non-null value,
     * including "Other", selects OTHER. Null changes nothing.
     */
    private void setGenderState(String gender) {
        if (gender != null) {
            switch (gender) {
                case "Male":
                    setChecked(Gender.MALE);
                    break;
                case "male":
                    setChecked(Gender.MALE);
                    break;
                case "Female":
                    setChecked(Gender.FEMALE);
                    break;
                case "female":
                    setChecked(Gender.FEMALE);
                    break;
                default:
                    setChecked(Gender.OTHER);
                    break;
            }
        }
    }

    /**
     * Null or empty input returns and leaves the text unchanged. Otherwise the input must have at
     * least three "/"-separated integer parts in day/month/year order. Parsing drops leading
     * zeros, so "05/03/1990" is shown again as "5/3/1990".
     */
    private void formatDate(String date) {
        if (date == null || date.isEmpty()) {
            return;
        }
        String dateDetector[] = date.split("/");
        // Integer.parseInt throws NumberFormatException on a part that is not a plain integer.
        setDay(Integer.parseInt(dateDetector[0]));
        setMonth(Integer.parseInt(dateDetector[1]));
        setYear(Integer.parseInt(dateDetector[2]));
        birthday.setText(getDay() + "/" + getMonth() + "/" + getYear());
    }

    /**
     * Chooses the provider icon and caption. Facebook shows its email only when one is present and
     * non-empty; Google shows its email and phone shows the number. It must run after the matching
     * account field is set.
     */
    private void setHolderTextProvider(String provider) {
        switch (provider) {
            case "facebook.com":
                if (accountFacebook.getEmail() != null && !accountFacebook.getEmail().isEmpty())
                    holderTextProvider.setText("Linked via Facebook (" + accountFacebook.getEmail() + " ).");
                else
                    holderTextProvider.setText("Linked via Facebook.");
                holderImageProvider.setImageResource(R.drawable.facebook_provider);
                break;
            case "google.com":
                holderImageProvider.setImageResource(R.drawable.google_povider);
                holderTextProvider.setText("Linked via Google (" + accountGoogle.getEmail() + " ).");
                break;
            case "phone":
                holderImageProvider.setImageResource(R.drawable.phone_provider);
                holderTextProvider.setText("Linked via Phone Number (" + accountPhoneNumber.getPhoneNumber() + " ).");
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be a FragmentActivity. The reference is stored here so
        // onCreateView can use it.
        myContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    /**
     * Keeps exactly one option marked. The chosen card's icon gets ic_check_circle_black_24dp and
     * the other two get ic_check_circle_black_24dp2.
     */
    private void setChecked(Gender gender) {
        switch (gender) {
            case MALE:
                checkMale.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp));
                checkFemale.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp2));
                checkOther.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp2));
                // Each view's tag, keyed by its own id, records true for the selected option and
                // false for the others.
                checkMale.setTag(R.id.checkMaleId, true);
                checkFemale.setTag(R.id.checkFemaleID, false);
                checkOther.setTag(R.id.checkOther, false);
                break;
            case FEMALE:
                checkMale.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp2));
                checkFemale.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp));
                checkOther.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp2));
                checkMale.setTag(R.id.checkMaleId, false);
                checkFemale.setTag(R.id.checkFemaleID, true);
                checkOther.setTag(R.id.checkOther, false);
                break;
            case OTHER:
                checkOther.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp));
                checkMale.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp2));
                checkFemale.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp2));
                checkMale.setTag(R.id.checkMaleId, false);
                checkFemale.setTag(R.id.checkFemaleID, false);
                checkOther.setTag(R.id.checkOther, true);
                break;
        }
    }
}
