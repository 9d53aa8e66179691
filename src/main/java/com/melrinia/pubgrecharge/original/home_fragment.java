/*
 * Runs the home screen's reward features. It inflates the layout, sets up banner and interstitial
 * ads, and connects three buttons to RewardFunction calls: joining a contest, a once-a-day claim,
 * and a limited "try my luck" draw. The number of luck attempts left is stored in shared
 * preferences under "timeleft" in "FUNCTIONS", with a default of 5, and every label refresh reads
 * it through refreshtimes and setTimesTxt. Whether a day has passed is decided by comparing a
 * server-supplied last time with both a 24-hour window and today's local midnight in midnght. A
 * background task reads the current time from a web page, or falls back to the device clock, and
 * starts a countdown to the next midnight.
 */
package com.melrinia.pubgrecharge.original;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.melrinia.pubgrecharge.Adsence.Adpters.InterstitialAdapter;
import com.melrinia.pubgrecharge.Adsence.FacebookAds.FacebookBannerAds;
import com.melrinia.pubgrecharge.Adsence.FacebookAds.FacebookInterstitialAds;
import com.melrinia.pubgrecharge.Adsence.googleAds.GoogleBannerAds;
import com.melrinia.pubgrecharge.Adsence.googleAds.GoogleInterstitialAds;
import com.melrinia.pubgrecharge.Adsence.googleAds.GoogleVideoReward;
import com.melrinia.pubgrecharge.BaseAgent;
import com.melrinia.pubgrecharge.Functions.Listners.TryLuckListner;
import com.melrinia.pubgrecharge.Functions.Listners.addContestDateListner;
import com.melrinia.pubgrecharge.Functions.Listners.addParticipateListner;
import com.melrinia.pubgrecharge.Functions.Listners.addSetAttemptListner;
import com.melrinia.pubgrecharge.Functions.RewardFunction;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.RewardFunctions.RandomCreator;
import com.melrinia.pubgrecharge.Utils.Shp;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;
import com.melrinia.pubgrecharge.Utils.dialogs.RewardDialog;

import java.net.URL;
import java.util.Calendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/*
* This is Home fragment which show Contests screen and
* show contest Date
* show Banner ads facebook And Admob
* show Video reward for get more attempts
* Show Interstitial Ads facbook And Admob
* show daily reward and try my luck reward
*
*/
public class home_fragment extends Fragment {
    /**
     * Set in onAttach and used for every dialog, ad wrapper and string lookup, so it is null until
     * the fragment is attached.
     */
    private FragmentActivity context;
    /**
     * Static so that the static nested task getTime can start the countdown without a reference to
     * the fragment; it holds the view from the most recent onCreateView.
     */
    private static CountdownView mCvCountdownView;
    /**
     * Static so that the static nested task sendTimeToServer can reach the database; it is
     * assigned in onCreateView, which must run before that task posts its result.
     */
    private static FirebaseDatabase database;
    /**
     * Assigned only in sendTimeToServer.onPostExecute, pointing at the "message" node.
     */
    private static DatabaseReference myRef;
    private Button tryMyLuck, claimBtn, participateBtn;
    private GoogleBannerAds googleBannerAds;
    private AdView google_banner_one;
    private LinearLayout facebook_banner_one;
    private FacebookBannerAds facebookBannerAds;
    private GoogleVideoReward googleVideoReward_Try_My_Luck;
    /**
     * The DAILY wrappers are shown after the daily claim, and the Try_My_Luck wrappers after a
     * luck draw or when the extra-attempt offer is declined or has no video.
     */
    private GoogleInterstitialAds googleInterstitialAds_Try_My_Luck, googleInterstitialAdsDAILY;
    private FacebookInterstitialAds facebookInterstitialAds_Try_My_Luck, facebookInterstitialAdsDAILY;
    private InterstitialAdapter interstitialAdapter;
    /**
     * Today's local midnight, with hour, minute and second zeroed; it is computed once in
     * onCreateView and compared against both "last time" values and the current clock.
     */
    private Calendar midnght;
    private RewardFunction rewardFunction;
    private FirebaseUser user;
    private FirebaseFirestore db;
    /**
     * Replaced on each successful luck draw and read by luckySetReward, so luckySetReward must
     * only run after it has been assigned.
     */
    private RandomCreator creator;
    private BaseAgent baseAgent;
    private TextView dateLable, timesLeft;
    /**
     * Holds the reward dialog most recently shown; the Got-it listeners dismiss it through this
     * field, so a newer dialog replaces the reference.
     */
    private RewardDialog dialog;
    /**
     * dialogs is rebuilt by every checkConnectionDilog call; generalDialog is built once per view
     * and reused for the get-more-attempts prompt.
     */
    private GeneralDialog dialogs, generalDialog;
    /**
     * Local preference store named "Local_info" that mirrors the remaining luck attempts between
     * server calls.
     */
    private Shp shp;


    @Override
    public void onAttach(Context context) {
        // The cast requires the host activity to be a FragmentActivity; any other host throws
        // ClassCastException here.
        this.context = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the view and all helpers first, then registers the callbacks and click listeners that
     * use them. mCvCountdownView is assigned before the time task executes because that task's
     * onPostExecute starts it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_fragment, container, false);
        //initilize generalDialogs
        generalDialog = new GeneralDialog(context);
        //Banner ads
        googleBannerAds = new GoogleBannerAds(context);
        google_banner_one = view.findViewById(R.id.googlebanner_1);
        // Loads the Admob banner into the AdView from the layout.
        googleBannerAds.registerBannerAds(google_banner_one);
        facebook_banner_one = view.findViewById(R.id.facebookbanner_1);
        // The Facebook banner uses the 50dp banner height and is placed inside the LinearLayout
        // container.
        facebookBannerAds = new FacebookBannerAds(getContext(), "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50, facebook_banner_one);
        facebookBannerAds.loadBanner();
        //First daily Ad on home screen

        facebookInterstitialAdsDAILY = new FacebookInterstitialAds(context, "YOUR_FACEBOOK_DAILY_INTERSTITIAL_PLACEMENT_ID");
        // The daily pair: setUpInterstitialAdsClicksDAILY shows the Facebook ad first and uses
        // this Google ad as the fallback when Facebook reports an error.
        googleInterstitialAdsDAILY = new GoogleInterstitialAds(context, "YOUR_ADMOB_DAILY_INTERSTITIAL_UNIT_ID");
        //Second try my luck
        googleInterstitialAds_Try_My_Luck = new GoogleInterstitialAds(context, "YOUR_ADMOB_TRY_MY_LUCK_INTERSTITIAL_UNIT_ID");
        // The try-my-luck pair, shown after a draw's reward dialog or when the user declines or
        // cannot get a video.
        facebookInterstitialAds_Try_My_Luck = new FacebookInterstitialAds(context, "YOUR_FACEBOOK_TRY_MY_LUCK_INTERSTITIAL_PLACEMENT_ID");
        //text View

        timesLeft = view.findViewById(R.id.txt_time_left);

        //Button
        tryMyLuck = view.findViewById(R.id.btn_tryMyLuck);
        // All server reads and writes for contest date, participation, last reward times, attempts
        // and reward amounts go through this object.
        rewardFunction = new RewardFunction(getActivity());
        //Firebase
        user = FirebaseAuth.getInstance().getCurrentUser();
        // Assigned here, but none of the code in this class reads it.
        db = FirebaseFirestore.getInstance();
        baseAgent = new BaseAgent(context);
        // The rewarded video is shown only from the "watch video" choice in the out-of-attempts
        // dialog.
        googleVideoReward_Try_My_Luck = new GoogleVideoReward(context, "YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID");
        claimBtn = view.findViewById(R.id.claimbtn);
        participateBtn = view.findViewById(R.id.participate_btn);
        dateLable = view.findViewById(R.id.date_con_tx);
        database = FirebaseDatabase.getInstance();
        /*
         * Initialization
         */
        shp = new Shp(context, "Local_info");


        //Text last reward in Try_My_Luck get more attempts

        setTimesTxt(shp.getDataInSharedInt("timeleft", "FUNCTIONS", 5));

        // Zeroing hour, minute and second turns the current instant into today's midnight, which
        // marks the start of a new day for both reward types.
        midnght = Calendar.getInstance();
        midnght.set(Calendar.HOUR_OF_DAY, 0);
        midnght.set(Calendar.MINUTE, 0);
        midnght.set(Calendar.SECOND, 0);

        /*
         * Get Next Contest Date form server
         */

        rewardFunction.getContestDate(new addContestDateListner() {
            @Override
            public void onContestDateSuccefuly(String date) {
                // Prepending "" turns the returned value into a CharSequence; on failure the label
                // keeps its layout text.
                dateLable.setText("" + date);
            }

            @Override
            public void onContestFailder(Exception e) {
            }
        });


        //Get last lucky reward time and show the attempts left
        rewardFunction.getLastTime(RewardFunction.RewardType.LUCKY_REWARD, new RewardFunction.addOnTimeGetted() {
            // Decides from the last lucky-reward time whether the attempt counter resets to 5
            // today and which button text to show.
            @Override
            public void onTimeGettedSuccecfuly(long lastTime) {
                //Check if last time added is expired by 24 hours already
                long mlUntel24H = (System.currentTimeMillis() - lastTime);
                // More than a full day since the last draw always resets. For example, with 30
                // hours elapsed, 108,000,000 ms is at least DAY_IN_MILLIS (86,400,000), so this
                // branch is taken.
                if (mlUntel24H >= DateUtils.DAY_IN_MILLIS) {
                    setTimesTxt(shp.getDataInSharedInt("timeleft", "FUNCTIONS", 5));
                    refreshtimes();
                    // Sends 5 attempts to the server with no listener; the label is refreshed from
                    // the locally stored count, not from this 5.
                    rewardFunction.setAttempts(5, null);
                    tryMyLuck.setText(context.getString(R.string.home_try_my_look));
                } else {

                    // Catches a new calendar day within 24 hours. For example, a last draw at
                    // 23:00 checked at 01:00 is only 2 hours old, but the last time is before
                    // today's midnight and now is after it, so the counter resets.
                    if ((lastTime < midnght.getTimeInMillis()) && (System.currentTimeMillis() > midnght.getTimeInMillis())) {
                        setTimesTxt(shp.getDataInSharedInt("timeleft", "FUNCTIONS", 5));
                        refreshtimes();
                        rewardFunction.setAttempts(5, null);
                        tryMyLuck.setText(context.getString(R.string.home_try_my_look));
                    } else if (shp.getDataInSharedInt("timeleft", "FUNCTIONS", 5) > 0) {
                        tryMyLuck.setText(context.getString(R.string.home_try_my_look));
                        refreshtimes();
                    } else {
                        tryMyLuck.setText(context.getString(R.string.home_get_more_attempts));
                        refreshtimes();
                    }
                }
            }

            // On failure the label keeps the count already shown from shared preferences, and the
            // button keeps its layout text.
            @Override
            public void onTimeGettedFaild(Exception e) {

            }
        });

        /*
         * Participate to Contest
         */
        participateBtn.setOnClickListener(new View.OnClickListener() {
            // The network check comes first; with no connection only the connection error dialog
            // appears and the server is not contacted.
            @Override
            public void onClick(View v) {
                if (baseAgent.isNetworkAvailable()) {
                    rewardFunction.createParticipate(new addParticipateListner() {
                        @Override
                        public void onParticipateCompleted(boolean participated) {
                            // true means a new participation was recorded, and false means the
                            // user was already in. Both use SUCCESS_TYPE, so dilog takes its
                            // non-custom branch, and the confirm button only dismisses.
                            if (participated) {
                                dilog(
                                        context.getString(R.string.home_toast_title_participate),
                                        context.getString(R.string.home_toast_body_participate),
                                        context.getString(R.string.home_toast_tconfirmbtn_participate),
                                        SweetAlertDialog.SUCCESS_TYPE,
                                        null,
                                        null
                                );
                            } else {
                                dilog(
                                        context.getString(R.string.home_toast_title_participateAlrady),
                                        context.getString(R.string.home_toast_body_participateAlrady),
                                        context.getString(R.string.home_toast_confirm_participateAlrady),
                                        SweetAlertDialog.SUCCESS_TYPE,
                                        null,
                                        null
                                );
                            }

                        }
                    });
                } else {
                    checkConnectionDilog(0);
                }
            }
        });


        // Daily claim. Eligibility uses the same 24-hour-or-past-midnight rule as the luck
        // counter, applied to the DAILY_REWARD time.
        claimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps cannot start overlapping claims. It is
                // re-enabled only on a failed lookup or no network; both eligible and ineligible
                // outcomes leave it disabled.
                claimBtn.setEnabled(false);
                if (baseAgent.isNetworkAvailable()) {
                    rewardFunction.getLastTime(RewardFunction.RewardType.DAILY_REWARD, new RewardFunction.addOnTimeGetted() {
                        @Override
                        public void onTimeGettedSuccecfuly(long lastTime) {
                            long mlUntel24H = (System.currentTimeMillis() - lastTime);
                            // At least a full day since the last claim, so a reward is granted
                            // immediately.
                            if (mlUntel24H >= DateUtils.DAY_IN_MILLIS) {
                                startReward();
                            } else {
                                // A claim made before today's midnight counts as yesterday's, even
                                // if less than 24 hours have passed.
                                if ((lastTime < midnght.getTimeInMillis()) && (System.currentTimeMillis() > midnght.getTimeInMillis())) {
                                    startReward();
                                } else {
                                    // Already claimed today: the button shows that, and the daily
                                    // interstitial is shown instead of a reward.
                                    claimBtn.setText(getString(R.string.already_checked_today));
                                    setUpInterstitialAdsClicksDAILY();
                                }
                            }


                        }

                        @Override
                        public void onTimeGettedFaild(Exception e) {
                            claimBtn.setEnabled(true);
                        }
                    });
                } else {
                    checkConnectionDilog(0);
                    claimBtn.setEnabled(true);
                }
            }
        });

        // Luck draw. Each tap asks the server to use one attempt; the callback either draws a
        // reward or offers extra attempts by rewarded video.
        tryMyLuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled while the request is in flight and re-enabled in both result branches.
                // It stays disabled if the server never reports a result through
                // onSuccedTimesLeft.
                tryMyLuck.setEnabled(false);
                if (baseAgent.isNetworkAvailable()) {
                    // Passes 1 as the attempt cost. The listener gets the remaining count and
                    // doneRandom, which picks between drawing a reward and the out-of-attempts
                    // path.
                    rewardFunction.setTimesLeft(1, new TryLuckListner() {
                        @Override
                        public void onSuccedTimesLeft(int timesLeft, int doneRandom) {
                            // A positive doneRandom means a draw happens. The remaining count is
                            // stored locally first so refreshtimes and later checks see the
                            // server's value.
                            if (doneRandom > 0) {
                                tryMyLuck.setEnabled(true);
                                setTimesTxt(timesLeft);
                                shp.setDataInShared("timeleft", "FUNCTIONS", timesLeft);
                                // When this draw used the last attempt, the button already
                                // switches to "get more attempts" for the next tap.
                                if (timesLeft == 0) {
                                    tryMyLuck.setText(context.getString(R.string.home_get_more_attempts));
                                } else {
                                    tryMyLuck.setText(context.getString(R.string.home_try_my_look));
                                }
                                //Reward creator

                                creator = new RandomCreator(RandomCreator.TypeOfReward.LUCKYREWARD);

                                // The draw result maps to luckySetReward's arguments: 1 gives
                                // (0,1), 2 and 3 both give (1,1), 4 gives (1,3), and any other
                                // value gives (0,0).
                                switch (creator.lukeyReward(0, 0, 0)) {
                                    case 1:
                                        luckySetReward(0, 1);
                                        break;
                                    case 2:
                                        luckySetReward(1, 1);
                                        break;
                                    case 3:
                                        luckySetReward(1, 1);
                                        break;
                                    case 4:
                                        luckySetReward(1, 3);
                                        break;
                                    default:
                                        luckySetReward(0, 0);
                                        break;
                                }


                            } else {
                                // No draw: the returned count is still stored and shown, and the
                                // user is offered a video for extra attempts.
                                shp.setDataInShared("timeleft", "FUNCTIONS", timesLeft);
                                setTimesTxt(timesLeft);
                                tryMyLuck.setEnabled(true);
                                tryMyLuck.setText(context.getString(R.string.home_get_more_attempts));
                                // The dialog's cancel text is "no thanks" and its confirm text is
                                // "watch video"; the listeners below are attached after loadDialog
                                // builds the underlying SweetAlertDialog.
                                generalDialog.createDialog(SweetAlertDialog.CUSTOM_IMAGE_TYPE, context.getString(R.string.home_get_more_attempts), context.getString(R.string.home_getmoreAttemps_toast_body), context.getString(R.string.home_canclebtn_toastmsg_noThanks), context.getString(R.string.home_canclebtn_toastmsg_WatchVideo), false);
                                generalDialog.loadDialog();
                                generalDialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // Shows the video only if it is already loaded. Otherwise
                                        // a warning appears, and the Google interstitial is shown
                                        // once the user taps OK.
                                        if (googleVideoReward_Try_My_Luck.isLoaded()) {
                                            // The listener is attached to the object returned by
                                            // showVideo. Most of its callbacks only redraw the
                                            // label from the stored count.
                                            googleVideoReward_Try_My_Luck.showVideo().setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                                @Override
                                                public void onRewardedVideoAdLoaded() {
                                                    refreshtimes();
                                                }

                                                @Override
                                                public void onRewardedVideoAdOpened() {
                                                    refreshtimes();
                                                }

                                                @Override
                                                public void onRewardedVideoAdClosed() {
                                                    refreshtimes();
                                                }

                                                @Override
                                                public void onRewarded(RewardItem rewardItem) {
                                                    // Grants as many attempts as the reward item's
                                                    // amount; the label refresh and toast wait for the
                                                    // server write to succeed.
                                                    rewardFunction.setAttempts(rewardItem.getAmount(), new addSetAttemptListner() {
                                                        @Override
                                                        public void onSetSuccess() {
                                                            refreshtimes();
                                                            Toast.makeText(context, "You Get " + rewardItem.getAmount() + " Free Extra Attempts", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onRewardedVideoAdLeftApplication() {
                                                    refreshtimes();
                                                }

                                                @Override
                                                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                                                    // A load failure while the video is being shown gets
                                                    // the same warning as the not-loaded case, but no
                                                    // interstitial follows.
                                                    refreshtimes();
                                                    GeneralDialog dialog = new GeneralDialog(context);
                                                    dialog.createDialog(SweetAlertDialog.WARNING_TYPE, "No Video Available !", "There are no Video Availble at this moment Try again later .", null, "OK", true);
                                                    dialog.loadDialog();
                                                    dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetDialog) {
                                                            dialog.dismissDialog();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onRewardedVideoStarted() {

                                                }

                                                @Override
                                                public void onRewardedVideoCompleted() {
                                                    refreshtimes();
                                                }
                                            });
                                        } else {
                                            refreshtimes();
                                            GeneralDialog dialog = new GeneralDialog(context);
                                            dialog.createDialog(SweetAlertDialog.WARNING_TYPE, "No Video Available !", "There are no Video Availble at this moment Try again later .", null, "OK", true);
                                            dialog.loadDialog();
                                            dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetDialog) {
                                                    dialog.dismissDialog();
                                                    // Only after the user acknowledges the warning is
                                                    // the Google try-my-luck interstitial shown.
                                                    googleInterstitialAds_Try_My_Luck.showInterstitialAds();
                                                }
                                            });
                                        }
                                        // The prompt is dismissed right after either branch
                                        // starts, without waiting for the video or warning to
                                        // finish.
                                        generalDialog.dismissDialog();
                                    }
                                });
                                generalDialog.getSweetAlertDialog().setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // Declining the video shows both try-my-luck
                                        // interstitials, Facebook first and then Google.
                                        facebookInterstitialAds_Try_My_Luck.showAds();
                                        googleInterstitialAds_Try_My_Luck.showInterstitialAds();
                                        generalDialog.dismissDialog();
                                    }
                                });
                            }
                        }

                        @Override
                        public void timeCheckedIn(long millis) {

                        }

                    });
                } else {
                    // No network: the error dialog appears and the button is enabled again, since
                    // no server callback will do it.
                    checkConnectionDilog(0);
                    tryMyLuck.setEnabled(true);
                }
            }
        });
        // mCvCountdownView must be found before execute, because onPostExecute starts it on the
        // main thread.
        getTime t = new getTime();
        mCvCountdownView = view.findViewById(R.id.countDown_req_id);
        t.execute();



        return view;
    }

    /**
     * Reads the stored count with a default of 5, so before anything is stored the label shows 5.
     */
    private void refreshtimes() {
        setTimesTxt(shp.getDataInSharedInt("timeleft", "FUNCTIONS", 5));
    }


    /**
     * Shows the Facebook daily interstitial and falls back to the Google one only when Facebook
     * reports an error through onError; the other callbacks do nothing.
     */
    private void setUpInterstitialAdsClicksDAILY() {
        facebookInterstitialAdsDAILY.showAds().setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                googleInterstitialAdsDAILY.showInterstitialAds();

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });

    }


    /**
     * Uses the creator from the latest draw to compute an amount from the given chance and
     * minimum, saves it on the server as a LUCKY_REWARD before the dialog shows, then shows both
     * try-my-luck interstitials when Got it is tapped.
     */
    private void luckySetReward(int chanceGetReward, int minAmount) {
        int amountInt = creator.randomAmountLukey(chanceGetReward, minAmount);
        dialog = new RewardDialog(context, amountInt);
        rewardFunction.setAmount(amountInt, RewardFunction.RewardType.LUCKY_REWARD);
        dialog.show();
        dialog.getGotIt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                googleInterstitialAds_Try_My_Luck.showInterstitialAds();
                facebookInterstitialAds_Try_My_Luck.showAds();
            }
        });

    }

    /**
     * Fills the home_times format string with the count, so the label always shows a number even
     * when it is 0.
     */
    private void setTimesTxt(int times) {
        timesLeft.setText(context.getString(R.string.home_times, times));
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows a one-off SweetAlertDialog, and does nothing if the fragment is not attached.
     * CUSTOM_IMAGE_TYPE adds a cancel button and a confirm button that does nothing, with cancel
     * dismissing; every other type gets a confirm button that dismisses.
     */
    private void dilog(String title, String body, String confirmtxt, int type, String cancleText, Void cancelClick) {
        if (context != null) {
            if (type == SweetAlertDialog.CUSTOM_IMAGE_TYPE) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, type);
                sweetAlertDialog.setTitle(title);
                sweetAlertDialog.setContentText(body);
                sweetAlertDialog.setConfirmText(confirmtxt);
                sweetAlertDialog.setCancelText(cancleText);
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                    }
                });
                sweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, type);
                sweetAlertDialog.setTitle(title);
                sweetAlertDialog.setContentText(body);
                sweetAlertDialog.setConfirmText(confirmtxt);
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                sweetAlertDialog.show();
            }

        }

    }

    /**
     * Stops the three Facebook ad objects created in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        facebookInterstitialAds_Try_My_Luck.stopAds();
        facebookInterstitialAdsDAILY.stopAds();
        facebookBannerAds.stopAds();
    }

    /**
     * Redraws the count whenever the fragment returns to the foreground, so it reflects any value
     * stored while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshtimes();
    }

    /*
     * Handel reward for reward type
     */
    private void startReward() {
        // The daily amount comes from a RandomCreator of DAILY_REWARD type and is saved on the
        // server before the dialog is shown.
        RandomCreator creator = new RandomCreator(RandomCreator.TypeOfReward.DAILY_REWARD);
        int amountInt = creator.getReward();
        rewardFunction.setAmount(amountInt, RewardFunction.RewardType.DAILY_REWARD);
        dialog = new RewardDialog(context, amountInt);
        // Gives the dialog the hosting activity as owner.
        dialog.setOwnerActivity(context);
        dialog.show();
        dialog.getGotIt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setUpInterstitialAdsClicksDAILY();
                // After Got it, the claim button stays disabled and shows the claimed text until
                // the view is rebuilt, when the next tap rechecks the server.
                claimBtn.setEnabled(false);
                claimBtn.setText(getString(R.string.claimdone));
            }
        });
    }


    /**
     * Static so it keeps no reference to the fragment. It reports its result only through the
     * static mCvCountdownView, which must be set before execute.
     */
    private static class getTime extends AsyncTask<Long, Long, Long> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Long doInBackground(Long... longs) {
            try {
                // Loads and parses the HTML page from RewardFunction.getTimePageUrl on the
                // background thread.
                String url = RewardFunction.getTimePageUrl();
                Document doc = Jsoup.parse(new URL(url).openStream(), "UTF-8", url);
                // Narrows the document to the div with id time_section, then applies each selector
                // in turn to the previous result, ending at the div with id clock0_bg.
                String[] tags = {"div[id=time_section]", "div[id=clock0_bg]"};
                Elements elements = doc.select(tags[0]);
                for (int i = 0; i < tags.length; i++) {
                    elements = elements.select(tags[i]);
                }
                // The text is read as seconds and turned into milliseconds by appending "000", so
                // "12" becomes 12000. Non-numeric text or any network or parse error is caught and
                // returns null.
                return Long.parseLong(elements.text() + "000");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            // A null result means the page could not be read, so the else branch uses the device
            // clock instead.
            if (aLong != null) {
                Calendar midnight = Calendar.getInstance();
                midnight.set(Calendar.HOUR_OF_DAY, 0);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);

                //Get Current time
                Calendar curnt = Calendar.getInstance();
                // The page's time sets the current instant. Example: at 18:00, 64,800,000 ms have
                // passed since midnight, so the countdown starts at 86,400,000 - 64,800,000 =
                // 21,600,000 ms, or 6 hours.
                curnt.setTimeInMillis(aLong);

                //Find difrence between them
                long d = DateUtils.DAY_IN_MILLIS - (curnt.getTimeInMillis() - midnight.getTimeInMillis());

                // Starts counting down the milliseconds left until the next local midnight.
                mCvCountdownView.start(d);

            } else {
                //If the time could not be fetched then use the device time
                Calendar midnight = Calendar.getInstance();
                midnight.set(Calendar.HOUR_OF_DAY, 0);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);

                //Get Current time
                Calendar curnt = Calendar.getInstance();
                // The same computation as above, using System.currentTimeMillis as the current
                // instant.
                curnt.setTimeInMillis(System.currentTimeMillis());

                //Find difrence between them
                long d = DateUtils.DAY_IN_MILLIS - (curnt.getTimeInMillis() - midnight.getTimeInMillis());

                mCvCountdownView.start(d);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Builds and shows an error dialog for code 0 (no connection) or 1 (server timeout). Any other
     * code returns a dialog whose content is never built or shown. Every call in this class passes
     * 0.
     */
    private GeneralDialog checkConnectionDilog(int errorCode) {
        dialogs = new GeneralDialog(context);
        if (errorCode == 0) {
            dialogs.createDialog(SweetAlertDialog.ERROR_TYPE, "No Internt Connection", "Please make sure that you divice is connected to WI-FI or Mobile Data", null, "OK", false);
            dialogs.loadDialog();
        } else if (errorCode == 1) {
            dialogs.createDialog(SweetAlertDialog.ERROR_TYPE, "Server Times Out", "There are no connection to server !", null, "OK", false);
            dialogs.loadDialog();
        }
        return dialogs;
    }


    private void initializeGeneralAds() {
    }

    /**
     * Reads the same time value as getTime and writes the result, which may be null, to the
     * "message" node of the Realtime Database. It relies on the static database having been set by
     * onCreateView.
     */
    private static class sendTimeToServer extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... voids) {
            try {
                String url = RewardFunction.getTimePageUrl();
                Document doc = Jsoup.parse(new URL(url).openStream(), "UTF-8", url);
                String[] tags = {"div[id=time_section]", "div[id=clock0_bg]"};
                Elements elements = doc.select(tags[0]);
                for (int i = 0; i < tags.length; i++) {
                    elements = elements.select(tags[i]);
                }
                return Long.parseLong(elements.text() + "000");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            // Runs on the main thread after the fetch; a null aLong is passed to setValue
            // unchanged.
            myRef = database.getReference("message");
            myRef.setValue(aLong);
        }
    }
}
