/*
 * Shows the user's current redeem request, if any, with its amount, image, a countdown to its
 * finish time and a notification flag, and lets the user delete it. onCreateView hides both
 * containers behind a progress dialog and then starts two asynchronous queries. isHaveReqest only
 * toggles the containers and dismisses the dialog, while getLastRequest toggles them again and
 * fills in the request details. The two callbacks can arrive in either order, and the containers
 * end up in whichever state ran last. Deletion goes through a confirm dialog, then deleteRequest,
 * then a setAmount call, all shown through the shared generalDialog.
 */
package com.melrinia.pubgrecharge.original.reedem_Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrinia.pubgrecharge.Functions.Listners.OnDeleteRequestListner;
import com.melrinia.pubgrecharge.Functions.Listners.OnRequestListner;
import com.melrinia.pubgrecharge.Functions.Listners.RequestStatusListner;
import com.melrinia.pubgrecharge.Functions.Objects.RequestUC;
import com.melrinia.pubgrecharge.Functions.RequestFunctions;
import com.melrinia.pubgrecharge.Functions.RewardFunction;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;

public class reqeustedUC extends Fragment {


    private CheckBox notificationAgent;
    private TextView amountReq;
    private ImageButton info, deleteReq;
    private RequestFunctions functions;
    /**
     * Stored in onAttach, which runs before onCreateView, and used as the Context for the dialog
     * and for RequestFunctions.
     */
    private FragmentActivity context;

    private CountdownView counter;
    private ImageView holder;

    private ConstraintLayout noReqCont, reqCont;
    private GeneralDialog generalDialog;

    @Override
    public void onAttach(Context context) {
        // The cast requires the host Context to be a FragmentActivity; any other host throws
        // ClassCastException here.
        this.context = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reqeusted_uc, container, false);
        info = v.findViewById(R.id.info_reedem_btn);

        noReqCont = v.findViewById(R.id.noRequestContanair);
        reqCont = v.findViewById(R.id.RequestContaner);


        counter = v.findViewById(R.id.countDown_req_id);
        amountReq = v.findViewById(R.id.amountReq_id);
        deleteReq = v.findViewById(R.id.delete_REq);

        holder = v.findViewById(R.id.holderPrize_req_id);
        notificationAgent = v.findViewById(R.id.need_Notification_id);
        generalDialog = new GeneralDialog(context);


        functions = new RequestFunctions(context);
        // Shown before either query starts; only the isHaveReqest callback dismisses it.
        generalDialog.createDialog(SweetAlertDialog.PROGRESS_TYPE, "Please Wait", null, true);
        generalDialog.loadDialog();
        // Both containers stay hidden until a query answers, so neither the empty state nor the
        // filled state shows first.
        noReqCont.setVisibility(View.GONE);
        reqCont.setVisibility(View.GONE);


        functions.isHaveReqest(new RequestStatusListner() {
            @Override
            public void RequestState(boolean haveRequest) {
                // This dismisses the dialog in both branches, even if getLastRequest has not
                // answered yet.
                generalDialog.dismissDialog();
                if (haveRequest) {
                    noReqCont.setVisibility(View.GONE);
                    reqCont.setVisibility(View.VISIBLE);
                } else {
                    noReqCont.setVisibility(View.VISIBLE);
                    reqCont.setVisibility(View.GONE);
                }
            }
        });


        functions.getLastRequest(new OnRequestListner() {
            @Override
            public void OnRequestReady(boolean haveRequest, RequestUC requestUC) {
                if (haveRequest) {
                    reqCont.setVisibility(View.VISIBLE);
                    noReqCont.setVisibility(View.GONE);


                    deleteReq.setVisibility(View.VISIBLE);

                    setAmountReq("" + requestUC.getAmount());
                    // The countdown gets the remaining milliseconds from now: a request finishing
                    // 90000 ms after this line counts down from 1.5 minutes.
                    counter.start(requestUC.getTimeFinish() - System.currentTimeMillis());
                    notificationAgent.setChecked(requestUC.isNeedNotification());

                    // Maps the stored amount to the image the redeem list uses for that offer,
                    // e.g. 770 to uc3. An amount not listed keeps the image from the layout.
                    switch (requestUC.getAmount()) {
                        case 74:
                            holder.setImageResource(R.drawable.uc);
                            break;
                        case 221:
                            holder.setImageResource(R.drawable.uc2);
                            break;
                        case 770:
                            holder.setImageResource(R.drawable.uc3);
                            break;
                        case 2013:
                            holder.setImageResource(R.drawable.uc4);
                            break;
                        case 4200:
                            holder.setImageResource(R.drawable.uc5);
                            break;
                        case 8750:
                            holder.setImageResource(R.drawable.uc6);
                            break;
                    }


                    // The listener captures this requestUC, so the dialog title and the setAmount
                    // call use the amount loaded here.
                    deleteReq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is built and given its confirm listener first, and is
                            // only shown by loadDialog at the end of this click handler.
                            generalDialog.createDialog(SweetAlertDialog.ERROR_TYPE, getString(R.string.dilog_reqUC_typeDelete_title1) + " " + requestUC.getAmount() + " " + getString(R.string.dilog_reqUC_typeDelete_title2), getString(R.string.dilog_reqUC_typeDelete_body), getString(R.string.no), getString(R.string.yes), false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Both buttons are removed while deleteRequest runs, so
                                    // nothing can be pressed until the completion callback changes
                                    // the dialog.
                                    generalDialog.changeDialog(SweetAlertDialog.PROGRESS_TYPE, getString(R.string.dilog_reqUC_typeDelete1_title), getString(R.string.dilog_reqUC_typeDelete1_body), null, null);
                                    generalDialog.getSweetAlertDialog().showCancelButton(false);
                                    generalDialog.getSweetAlertDialog().hideConfirmButton();
                                    functions.deleteRequest(new OnDeleteRequestListner() {
                                        @Override
                                        public void onDeleteComplet() {




                                            // The dialog is made cancelable again and switches to
                                            // a success state with only an OK button.
                                            generalDialog.getSweetAlertDialog().setCancelable(true);
                                            generalDialog.getSweetAlertDialog().showContentText(false);
                                            generalDialog.changeDialog(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.dilog_reqUC_typeDelete3_title), null, null, getString(R.string.ok));
                                            reqCont.setVisibility(View.GONE);
                                            noReqCont.setVisibility(View.VISIBLE);
                                            // Passes the deleted amount minus 10 with
                                            // RewardType.REQUEST, e.g. 760 for a 770 request.
                                            functions.setAmount(requestUC.getAmount() - 10, RewardFunction.RewardType.REQUEST);
                                        }
                                    });
                                }
                            });
                            generalDialog.loadDialog();
                        }
                    });

                } else {
                    reqCont.setVisibility(View.GONE);
                    noReqCont.setVisibility(View.VISIBLE);
                }
            }
        });


        // Shows a tutorial dialog through dilaog, separate from the request dialogs.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dilaog(getString(R.string.dilog_reqUC_typetutorial_title), getString(R.string.dilog_reqUC_typetutorial_body), getString(R.string.ok), SweetAlertDialog.WARNING_TYPE);
            }
        });

        return v;
    }


    private void setAmountReq(String amountReq) {
        // The unit is appended with no space, so 770 shows as "770UC".
        this.amountReq.setText(amountReq + "UC");

    }

    /**
     * Builds a standalone SweetAlertDialog, apart from generalDialog, whose confirm button
     * dismisses it.
     */
    private void dilaog(String title, String contentText, String confimText, int type) {
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), type);
        pDialog.setTitle(title);
        pDialog.setContentText(contentText);
        pDialog.setConfirmText(confimText);
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        pDialog.show();
    }
}
