/*
 * Lets the signed-in user view and change their PUBG ID from a settings screen. onCreateView
 * builds the views, then reads the user's uid and passes it to handleId, which fetches the profile
 * for the detected sign-in provider and fills the ID field. A repeating handler task enables the
 * change button only while the field has text. A text watcher swaps the field's trailing icon
 * based on input length. Pressing change shows a progress dialog and writes the new value under
 * the "pubgid" key through AccountBuilder; on completion the dialog becomes a success message
 * whose confirm button closes the host activity.
 */
package com.melrinia.pubgrecharge.original.Profile_Fragment.fragments_Setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;

public class IDPubgSetting extends Fragment {

    private Button change;
    private EditText id;
    private Activity activity;
    private Handler handler;
    private Runnable checkRunnable;
    private ProviderDetect providerDetect;
    private AccountBuilder accountBuilder;
    private ReadProfileData profileData;
    private String pubgID;
    private GeneralDialog dialog;
    /**
     * Host activity captured in onAttach. onCreateView uses it to hide the save button and build
     * the dialog, so it must already be set when the view is created.
     */
    private FragmentActivity myContext;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_idpubg_setting, container, false);

        change  = root.findViewById(R.id.changeID_Btn_ps);
        id  = root.findViewById(R.id.editText_ID_ps);
        activity = getActivity();
        // Hides the shared save button on the host's settings bar, since this screen saves through
        // its own change button.
        myContext.findViewById(R.id.settingBar_save).setVisibility(View.INVISIBLE);
        accountBuilder = new AccountBuilder(getActivity());
        profileData = new ReadProfileData(getActivity());
        providerDetect = new ProviderDetect();
        handler = new Handler();

        // One dialog object is reused throughout: it is shown as progress on click and then
        // switched to the success type inside the update callback.
        dialog = new GeneralDialog(myContext);
        dialog.createDialog(SweetAlertDialog.PROGRESS_TYPE,"Please Wait "
                ,"While changing your PUBG ID",false);

        // The length watcher is attached only when the fragment has a host. Type 1 selects the
        // length-based icon and over-30 checks in setUPListnerFild.
        if (activity != null && isAdded() ) {
            setUPListnerFild(id,"PUBG ID could not be a single digit1"
                    ,1);
        }

        // enable the change button only while the field has text
        checkRunnable = new Runnable () {
            @Override
            public void run () {

                if (id.getText().toString().isEmpty()) {
                    change.setEnabled(false);
                }
                else {
                    change.setEnabled(true);
                }

                // Reposts itself, so the empty check runs every 120 ms on the main looper. The
                // loop only ends when onDestroyView removes the callback.
                handler.postDelayed (this, 120);
            }


        };
        handler.postDelayed (checkRunnable, 120);

        // The uid drives an asynchronous profile read in handleId, so the field may be filled
        // after this method has already returned the view.
        String uid = profileData.getUser().getUid();
        handleId(uid);


       //////////////////////// Change user id  /////////////////////////////
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.loadDialog();

                // Snapshot of the field used only for the empty check; the update call below reads
                // the field text again.
                pubgID = id.getText().toString();

                if (!pubgID.isEmpty()) {

                    // Stores the text under the "pubgid" field of the account. Only the completion
                    // callback is handled here.
                    accountBuilder.updateAccount("pubgid", id.getText().toString(), new addOnUpdateAccountListner() {
                        @Override
                        public void onUpdateCompleted() {

                            dialog.changeDialog(SweetAlertDialog.SUCCESS_TYPE,"PUBG ID Change Successfully ! ","Your id in PUBG Mobile was changed . ");
                            dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // getActivity can be null if the fragment was detached while
                                    // the update was pending, so finish is guarded.
                                    if (getActivity() != null) {
                                        getActivity().
                                                finish();
                                    }
                                    dialog.dismissDialog();
                                }
                            });

                        }
                    });

                }

                else {id.setError("Should be a valid id !"); }

            }
        });// end onClick


        return root;
    } // end onCreateView()

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the polling loop started in onCreateView; the runnable otherwise keeps reposting
        // itself.
        handler.removeCallbacks(checkRunnable);
    }

    @Override
    public void onAttach(Context context) {
        // The cast is unchecked, so the host must be a FragmentActivity or this throws
        // ClassCastException before the fragment attaches.
        myContext = (FragmentActivity) context;
        super.onAttach(context);
    }


    // set up edit text field type for check input data
    private void setUPListnerFild(final EditText fild,final String error1,final int type){
        fild.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                switch (type) {
                    case 0:
                        break;
                    case 1: {
                        if (s.length() > 30) {
                            fild.setError(error1);
                        }

                        // The icon threshold here is 18 characters, but afterTextChanged runs
                        // after this with a threshold of 10 and has the final say. For a
                        // 12-character input, this sets the off icon, then afterTextChanged
                        // replaces it with the on icon.
                        if (s.length() < 18) {

                            Drawable id = getResources().getDrawable(R.drawable.pubg_id_off);
                            fild.setCompoundDrawablesWithIntrinsicBounds(null, null, id, null);

                        }

                        else if(s.length() >= 18){

                            Drawable id = getResources().getDrawable(R.drawable.pubg_id);
                            fild.setCompoundDrawablesWithIntrinsicBounds(null, null, id,null);
                        }

                        break;
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                switch (type) {

                    case 0: {
                        if (s.length() <= 1) {
                            fild.setError(error1);
                        }
                        break;
                    }

                    case 1: {
                        // Same over-30 error as in onTextChanged, so a too-long edit gets the
                        // error set twice per change.
                        if (s.length() > 30) {
                            fild.setError(error1);
                        }

                        if (s.length() < 10) {

                            Drawable id = getResources().getDrawable(R.drawable.pubg_id_off);
                            fild.setCompoundDrawablesWithIntrinsicBounds(null, null, id, null);

                        }

                        else if(s.length() >= 10) {

                            Drawable id = getResources().getDrawable(R.drawable.pubg_id);
                            fild.setCompoundDrawablesWithIntrinsicBounds(null, null, id,null);
                        }

                        break;
                    }
                }
            }
        });
    }

    /**
     * Picks the profile reader from the provider string returned by ProviderDetect. Google and
     * Facebook are accepted in both the domain form and the short form; any other value leaves the
     * field as it is.
     */
    private void handleId(String uid){

        String detected = providerDetect.getProviderData();

        switch (detected){
            case "google.com":
            case "google": {

                profileData.getUserProfileGoogle(uid, new onGoogleProfileFDataListner() {
                    @Override
                    public void onSuccess(AccountGoogle account) {
                        // A stored ID equal to "N/Y" is not copied into the field, which leaves it
                        // empty for the user to type.
                        if (!account.getPUBGID().equals("N/Y")) {
                            id.setText(account.getPUBGID());
                        }
                    }
                });

                break;
            }

            case "facebook.com":
            case "facebook": {
                profileData.getUserProfileFacebook(uid, new onFacebookProfileFDataListner() {
                    @Override
                    public void onSuccess(AccountFacebook account) {
                        if (!account.getPUBGID().equals("N/Y")) {
                            // Same rule as the Google branch: only an ID other than "N/Y" is
                            // written into the field.
                            id.setText(account.getPUBGID());

                        }
                    }
                });

                break;
            }

            case "phone":{

                profileData.getUserProfilePhone(uid, new onPhoneProfileFDataListner() {
                    @Override
                    public void onSuccess(AccountPhoneNumber account) {
                        if (!account.getPUBGID().equals("N/Y")) {
                            // Phone sign-ins follow the same rule, so all three providers prefill
                            // the field in the same way once their read succeeds.
                            id.setText(account.getPUBGID());
                        }

                    }
                });

                break;
            }
        }
    }



}
