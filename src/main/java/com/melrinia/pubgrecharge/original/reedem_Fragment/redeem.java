/*
 * Shows six fixed UC offers in a list and turns a tap on an offer's button into a redeem request.
 * onCreateView builds the adapter over offerList and installs a listener that maps the tapped row
 * index to a fixed amount. It then fills the list through prepareOfferData. startCreateRequest
 * chains three asynchronous RequestFunctions calls: it checks for an open request, then reads the
 * balance, then creates the request. Each outcome is reported through the one shared
 * loadingDialog, and the tapped button is disabled while a check runs and re-enabled on each
 * failure path.
 */
package com.melrinia.pubgrecharge.original.reedem_Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.melrinia.pubgrecharge.Functions.Listners.OnAmountListner;
import com.melrinia.pubgrecharge.Functions.Listners.RequestStatusListner;
import com.melrinia.pubgrecharge.Functions.Listners.onCreateRequestListner;
import com.melrinia.pubgrecharge.Functions.Objects.RequestUCLocal;
import com.melrinia.pubgrecharge.Functions.RequestFunctions;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

public class redeem extends Fragment {

    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list by reference. Row order here must match the
     * position-to-amount switch in onCreateView.
     */
    private List<redeemOffering> offerList = new ArrayList<>();
    private reedem_adpter mAdapter;
    private reedem_adpter.onCLickButtom clickListener;

    private RequestFunctions functions;


    /**
     * One dialog is reused for the progress, success, warning and error states of a request
     * attempt.
     */
    private GeneralDialog loadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_redeem, container, false);
        recyclerView = v.findViewById(R.id.recyclerView2);
        loadingDialog = new GeneralDialog(getActivity());
        // clickListener is not assigned in this class, so taps are handled by the listener
        // installed below through getClickListner, which replaces this one.
        mAdapter = new reedem_adpter(offerList, clickListener);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        functions = new RequestFunctions(getActivity());


        mAdapter.getClickListner(new reedem_adpter.onCLickButtom() {

            @Override
            public void setOnClickPostion(View v, int postion) {
                // Each amount is the sum in the matching offer label: row 2 is "700 + 70 UC", so
                // 770 is requested. Any other position, such as -1 when the row has no adapter
                // position, matches no case and does nothing. reqeustedUC switches on these same
                // six amounts to pick an image.
                switch (postion) {
                    case 0:
                        startCreateRequest(v, 74, 0l, 1);
                        break;

                    case 1:
                        startCreateRequest(v, 221, 0l, 1);

                        break;
                    case 2:
                        startCreateRequest(v, 770, 0l, 1);

                        break;
                    case 3:
                        startCreateRequest(v, 2013, 0l, 1);

                        break;
                    case 4:
                        startCreateRequest(v, 4200, 0l, 1);

                        break;
                    case 5:
                        startCreateRequest(v, 8750, 0l, 1);

                        break;

                }


            }
        });

        // This runs after setAdapter, but the adapter reads the same list object, so the six rows
        // are there for the first layout.
        prepareOfferData();
        return v;
    }

    /**
     * timeFinished and day are passed unchanged to createRequest and to the local record; every
     * caller here passes 0 and 1.
     */
    private void startCreateRequest(View v, int amount, long timeFinished, int day) {
        functions.isHaveReqest(new RequestStatusListner() {
            @Override
            public void RequestState(boolean haveRequest) {
                if (!haveRequest) {
                    loadingDialog.createDialog(SweetAlertDialog.PROGRESS_TYPE, "Check up !", "Please wait while check up your amount.", null, null, false);
                    loadingDialog.loadDialog();
                    // Blocks further taps on this button until one of the callbacks below
                    // re-enables it.
                    v.setEnabled(false);
                    functions.getAmountUC(new OnAmountListner() {
                        @Override
                        public void onUcListenerCompleted(int ucBalanc) {

                            // Equality is enough: a balance of 770 can redeem the 770 offer, while
                            // a balance of 500 goes to the warning branch.
                            if (ucBalanc >= amount) {
                                // The same timestamp goes to the remote request and to the local
                                // record, so both carry identical start times.
                                long requestTime = System.currentTimeMillis();
                                functions.createRequest(amount, requestTime, timeFinished, day, true, new onCreateRequestListner() {


                                    @Override
                                    public void onCreateSuccessfully() {
                                        // On success the request is also stored locally under
                                        // "FUNCTIONS", and the button is left disabled.
                                        RequestUCLocal localRequest = new RequestUCLocal(v.getContext(), "FUNCTIONS");
                                        localRequest.setData(amount, requestTime, timeFinished, false, day);
                                        loadingDialog.changeDialog(SweetAlertDialog.SUCCESS_TYPE, "Request successfully done !",
                                                "Your request for " + amount + " uc has been successfully create. \n You can always show your progress in the above \"REQEUSTED UC\" Tab . ", null, "OK");


                                    }

                                    @Override
                                    public void onCreateFaild(Exception e) {
                                        loadingDialog.changeDialog(SweetAlertDialog.ERROR_TYPE, "Error has been occurred !",
                                                "A sudden error occurred", "Cancel", null);
                                        v.setEnabled(true);
                                    }
                                });


                            } else {
                                v.setEnabled(true);

                                loadingDialog.changeDialog(SweetAlertDialog.WARNING_TYPE, "No uc enough !", "You cannot order UC if your balance is less than " + amount + " UC .", null, "OK");


                            }
                        }

                        @Override
                        public void onFaildListner(Exception e) {

                            // An ALREADY_EXISTS code closes the dialog and shows only a short
                            // toast. Any other code shows the error dialog.
                            if (((FirebaseFirestoreException) e).getCode() == FirebaseFirestoreException.Code.ALREADY_EXISTS) {
                                Toast.makeText(getActivity(), "AlredyExitst", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismissDialog();
                            } else {
                                loadingDialog.changeDialog(SweetAlertDialog.ERROR_TYPE, "Error has been occurred !",
                                        "A sudden error occurred", "Cancel", null);
                            }
                            v.setEnabled(true);
                        }
                    });
                } else {
                    // This branch disables nothing. The dialog only explains the one-request
                    // limit, and its cancel button closes it.
                    loadingDialog.createDialog(SweetAlertDialog.NORMAL_TYPE, "You already have request!", "you can have a one request at the same time ! \n You can always go to \"Requested UC\" to delete the current order and request new one.", null, null, true);
                    loadingDialog.loadDialog();
                    loadingDialog.getSweetAlertDialog().setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            loadingDialog.dismissDialog();
                        }
                    });
                }
            }
        });
    }

    private void prepareOfferData() {
        // The list outlives a recreated view; it holds the six offers once.
        offerList.clear();
        // These labels, in this order, are positions 0 to 5 in the click switch, so reordering
        // them changes which amount a row requests.
        redeemOffering offering = new redeemOffering("70 + 4 UC", R.drawable.uc);
        offerList.add(offering);

        offering = new redeemOffering("210 + 11 UC", R.drawable.uc2);
        offerList.add(offering);

        offering = new redeemOffering("700 + 70 UC", R.drawable.uc3);
        offerList.add(offering);

        offering = new redeemOffering("1750 + 263 UC", R.drawable.uc4);
        offerList.add(offering);

        offering = new redeemOffering("3500 + 700 UC", R.drawable.uc5);
        offerList.add(offering);

        offering = new redeemOffering("7000 + 1750 UC", R.drawable.uc6);
        offerList.add(offering);

    }
}
