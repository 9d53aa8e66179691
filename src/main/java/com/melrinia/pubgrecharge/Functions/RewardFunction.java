/*
 * Keeps a signed-in user's reward state in Firestore: a lucky-try counter and its last-use time in
 * the Lukey document, the daily claim time in LastTimeClickedButton, and the UC amount through the
 * inherited referenceAmount. Callers spend tries with setTimesLeft, which reads the counter,
 * writes the reduced count through setAttempts and stamps the try time. setAmount adds to the
 * stored amount and, for a daily claim, stamps the claim time once the amount is written.
 * Timestamps come from the background task sendTimeToServer, which reads the current Unix time
 * from a web page. getLastTime and setOnCheckLateListner read these times back, the latter
 * deciding whether more than a day has passed since the last claim, and all results reach callers
 * through listener callbacks.
 */
package com.melrinia.pubgrecharge.Functions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.melrinia.pubgrecharge.Functions.Listners.Latelistener;
import com.melrinia.pubgrecharge.Functions.Listners.OnAmountListner;
import com.melrinia.pubgrecharge.Functions.Listners.TryLuckListner;
import com.melrinia.pubgrecharge.Functions.Listners.addSetAttemptListner;
import com.melrinia.pubgrecharge.R;

import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class RewardFunction extends GeneralFactions {
    /**
     * Static so the static sendTimeToServer task can write through them; each new RewardFunction
     * repoints both at the current user's documents, so all instances share the pair set last.
     */
    private static DocumentReference referenceLuckey, referenceTimeClick;
    private KProgressHUD progressHUD;
    /**
     * Last TimesLeft read by setTimesLeft; it stays 0 until a read succeeds.
     */
    private Integer timesLeft = 0;
    private addSetAttemptListner addSetAttemptListner;
    private Latelistener lateListner;
    private TryLuckListner luckListner;
    HashMap<String, Object> value;
    /**
     * Holds the listener of the latest getLastTime call, though the callbacks there use the
     * parameter directly.
     */
    addOnTimeGetted addOnTimeGetted;
    Activity activity;



    /**
     * The inherited user's uid builds both document paths, so a user must be signed in before
     * construction.
     */
    public RewardFunction(Activity activity) {
        super(activity);
        this.activity = activity;
        value = new HashMap<>();
        // One cancellable spinner that dims the screen by half, shared by setTimesLeft and
        // setAmount.
        progressHUD = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(activity.getString(R.string.other_please_wait))
                .setCancellable(true)
                .setAutoDismiss(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        referenceLuckey = db.collection("Users").document(user.getUid())
                .collection("functions").document("Lukey");
        referenceTimeClick = db.collection("Users").document(user.getUid())
                .collection("functions").document("LastTimeClickedButton");
    }

    /**
     * Spends decreaseBy tries by reading TimesLeft from the Lukey document and reporting, through
     * tryLuckListner, the new count and the count read. For example, a stored 3 with decreaseBy 1
     * writes 2 and reports (2, 3). A count at or below zero is stored as 0 and reported as (0, 0).
     * If the read fails, the spinner closes and the listener hears nothing.
     */
    public void setTimesLeft(int decreaseBy, TryLuckListner tryLuckListner) {
        luckListner = tryLuckListner;

        progressHUD.show();
        referenceLuckey.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists()) {
                            timesLeft = documentSnapshot.get("TimesLeft", int.class);
                            // Out of tries: 0 is stored remotely and through shp, and no try time
                            // is stamped, so LastTimeCheckd keeps its earlier value.
                            if (timesLeft <= 0) {
                                shp.setDataInShared("timeleft","FUNCTIONS",0);
                                setAttempts(0, null);
                                tryLuckListner.onSuccedTimesLeft(0, 0);
                                progressHUD.dismiss();
                            } else {
                                // Stamps LastTimeCheckd with the fetched time. Neither this write
                                // nor the count write below is awaited, so the listener fires
                                // before either one lands.
                                new sendTimeToServer(RewardType.LUCKY_REWARD).execute();
                                progressHUD.dismiss();
                                // Passing null means no listener hears about this write. If
                                // decreaseBy is larger than the count, the result goes below zero:
                                // for example, 1 minus 2 stores -1, which the next call resets to
                                // 0 as out of tries.
                                setAttempts(timesLeft - decreaseBy, null);
                                shp.setDataInShared("timeleft","FUNCTIONS",timesLeft - decreaseBy);

                                tryLuckListner.onSuccedTimesLeft(timesLeft - decreaseBy, timesLeft);
                                progressHUD.dismiss();
                            }

                        } else {
                            // No Lukey document yet: it is created with 5 tries, and 5 is recorded
                            // through shp.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("TimesLeft", 5);
                            referenceLuckey.set(map);
                            shp.setDataInShared("timeleft","FUNCTIONS",5);

                            progressHUD.dismiss();
                            // The new document holds the day's 5 attempts; this try takes one of
                            // them as it would from an existing document.
                            setTimesLeft(decreaseBy, tryLuckListner);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        progressHUD.dismiss();


                    }
                });

    }

    /**
     * Reports, through addOnTimeGetted, the stored time of the last daily claim from
     * LastTimeClickedButton or of the last lucky try from Lukey. Read failures go to
     * onTimeGettedFaild. REQUEST matches no case, so no callback fires for it.
     */
    public void getLastTime(RewardType type, addOnTimeGetted addOnTimeGetted) {
        this.addOnTimeGetted = addOnTimeGetted;
        switch (type) {
            case DAILY_REWARD:
                referenceTimeClick.get()
                        .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                            @Override
                            public void onSuccess(DocumentSnapshot documentSnapshot) {
                                if (documentSnapshot.exists()) {
                                    Long date = documentSnapshot.getLong("ClickedTime");
                                    // if there is no date, return the system time
                                    if (date != null)
                                        addOnTimeGetted.onTimeGettedSuccecfuly(date);
                                    else
                                        addOnTimeGetted.onTimeGettedSuccecfuly(System.currentTimeMillis());

                                } else {
                                    // no document: never done, so time 0
                                    addOnTimeGetted.onTimeGettedSuccecfuly(0);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                addOnTimeGetted.onTimeGettedFaild(e);
                            }
                        });
                break;
            case LUCKY_REWARD:
                referenceLuckey.get()
                        .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                            @Override
                            public void onSuccess(DocumentSnapshot documentSnapshot) {
                                if (documentSnapshot.exists()) {
                                    Long date = documentSnapshot.getLong("LastTimeCheckd");
                                    // if there is no date, return the system time
                                    if (date != null)
                                        addOnTimeGetted.onTimeGettedSuccecfuly(date);
                                    else
                                        addOnTimeGetted.onTimeGettedSuccecfuly(System.currentTimeMillis());

                                } else {
                                    // no document: never done, so time 0
                                    addOnTimeGetted.onTimeGettedSuccecfuly(0);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                addOnTimeGetted.onTimeGettedFaild(e);
                            }
                        });
                break;

        }
    }


    /**
     * Merges TimesLeft = times into the Lukey document, which keeps its LastTimeCheckd. Only after
     * the write succeeds is times recorded through shp and listner told, and listner only when it
     * is non-null. A failed write changes neither.
     */
    public void setAttempts(int times, addSetAttemptListner listner) {
        addSetAttemptListner = listner;
        HashMap<String, Object> map = new HashMap<>();
        map.put("TimesLeft", times);
        referenceLuckey.set(map, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        shp.setDataInShared("timeleft","FUNCTIONS",times);
                        if (listner != null)
                            listner.onSetSuccess();
                    }
                });
    }



    /**
     * Adds amount to the UC total. getAmountUC supplies the stored amount, then the sum is written
     * back: for example, a stored 40 plus 10 writes 50. The three types differ in how they write
     * and in what follows the write.
     */
    public void setAmount(int amount, RewardType type) {
        switch (type) {


            // A daily claim uses set without merge, so the amount document ends up holding only
            // ucAmount.
            case DAILY_REWARD:
                progressHUD.show();
                getAmountUC(new OnAmountListner() {
                    @Override
                    public void onUcListenerCompleted(int amounts) {
                        HashMap<String, Integer> temp = new HashMap<>();
                        temp.put("ucAmount", amounts + amount);
                        referenceAmount
                                .set(temp)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        progressHUD.dismiss();
                                        // Stamping only after the amount write succeeds means a
                                        // failed write leaves the last claim time unchanged, so
                                        // checkUpLate still measures from the earlier claim.
                                        new sendTimeToServer(RewardType.DAILY_REWARD).execute();
                                        temp.clear();
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        progressHUD.dismiss();
                                        temp.clear();
                                    }
                                });
                    }

                    @Override
                    public void onFaildListner(Exception e) {
                        progressHUD.dismiss();
                    }
                });
                break;
            // A lucky reward uses update, which Firestore rejects when the document does not
            // exist. No time is stamped here, because setTimesLeft already stamps the try.
            case LUCKY_REWARD:
                progressHUD.show();
                getAmountUC(new OnAmountListner() {
                    @Override
                    public void onUcListenerCompleted(int amounts) {
                        HashMap<String, Object> temp = new HashMap<>();
                        temp.put("ucAmount", amounts + amount);
                        referenceAmount
                                .update(temp)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        progressHUD.dismiss();
                                        temp.clear();
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        progressHUD.dismiss();
                                        temp.clear();
                                    }
                                });
                    }

                    @Override
                    public void onFaildListner(Exception e) {
                        progressHUD.dismiss();
                    }
                });
                break;

            // Works like LUCKY_REWARD but shows no spinner, stamps nothing and ignores failures.
            case REQUEST:
                getAmountUC(new OnAmountListner() {
                    @Override
                    public void onUcListenerCompleted(int amounts) {
                        HashMap<String, Object> temp = new HashMap<>();
                        temp.put("ucAmount", amounts + amount);
                        referenceAmount
                                .update(temp)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        temp.clear();
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        temp.clear();
                                    }
                                });

                    }

                    @Override
                    public void onFaildListner(Exception e) {

                    }
                });
                break;

        }
    }


    /**
     * The listener is stored before checkUpLate runs because the callback there reads the field,
     * not a parameter.
     */
    public void setOnCheckLateListner(Latelistener lateListner) {
        this.lateListner = lateListner;
        checkUpLate();
    }

    /**
     * Reads ClickedTime and tells lateListner whether more than a day has passed. It also passes
     * the elapsed milliseconds, that span formatted by convertTime, and the stored time (0 when
     * absent). Read failures are ignored, so in that case the listener is never called.
     */
    private void checkUpLate() {
        referenceTimeClick.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);

                        // A user who never claimed has no document and so no time, which counts
                        // as 0: late.
                        Long lastClickedTime = documentSnapshot.get("ClickedTime", Long.class);

                        long currentTimes = System.currentTimeMillis();

                        // Example: a claim made 25 hours ago gives 90,000,000 ms, which is above
                        // the 86,400,000 ms day, so the user is late. Exactly one day is not late,
                        // because the test below is strictly greater.
                        long timeLeft = currentTimes - (lastClickedTime == null ? 0 : lastClickedTime);
                        String leftTime = convertTime(timeLeft);
                        // 1 day in millis
                        long dayTimeMillis = 1000 * 24 * 60 * 60;

                        if (timeLeft > dayTimeMillis) {
                            Log.i("timeStatus", "there are late : " + leftTime);
                            lateListner.onCheckonSuccess(true, timeLeft, leftTime,
                                    lastClickedTime == null ? 0 : lastClickedTime);
                        } else {
                            lateListner.onCheckonSuccess(false, timeLeft, leftTime,
                                    lastClickedTime == null ? 0 : lastClickedTime);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                }).addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {

            }
        });
    }

    /**
     * Splits a millisecond span into days, hours, minutes, seconds and millis, each time taking
     * away the whole larger units already counted. For example, 90,061,001 ms gives "01 Days :01
     * Hours :01 Mins :01 Secound .1 Mills".
     */
    private String convertTime(long timeLeft) {
        long days = TimeUnit.MILLISECONDS.toDays(timeLeft);
        long hours = TimeUnit.MILLISECONDS.toHours(timeLeft)
                - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeLeft));
        long mins = TimeUnit.MILLISECONDS.toMinutes(timeLeft) - TimeUnit.HOURS
                .toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeft));
        long secound = TimeUnit.MILLISECONDS.toSeconds(timeLeft) - TimeUnit.MINUTES
                .toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeft));
        long mili = TimeUnit.MILLISECONDS.toMillis(timeLeft) - TimeUnit.SECONDS
                .toMillis(TimeUnit.MILLISECONDS.toSeconds(timeLeft));
        return String.format("%02d Days :%02d Hours :%02d Mins :%02d Secound .%d Mills",
                days, hours, mins, secound, mili);
    }

    /**
     * Address of the page that gives the current Unix time in div#time_section div#clock0_bg. The
     * system property "timePageUrl" replaces it, e.g. to point at a local stand-in.
     */
    public static String getTimePageUrl() {
        return System.getProperty("timePageUrl", "https://time.is/Unix_time_now");
    }

    /**
     * Callback pair for getLastTime: it receives either a time in epoch milliseconds or the read
     * failure.
     */
    public interface addOnTimeGetted {
        void onTimeGettedSuccecfuly(long lastTime);

        void onTimeGettedFaild(Exception e);
    }

    /**
     * Fetches the current time off the main thread and, back on the main thread, merges it into
     * the document that matches type: ClickedTime for DAILY_REWARD, LastTimeCheckd for
     * LUCKY_REWARD. REQUEST writes nothing. The class is static, so it holds no RewardFunction and
     * reaches Firestore through the static references.
     */
    @SuppressLint("StaticFieldLeak")
    private static class sendTimeToServer extends AsyncTask<Integer, Void, Long> {
        private RewardType type;

        public sendTimeToServer(RewardType type) {
            this.type = type;
        }

        @Override
        protected Long doInBackground(Integer... integers) {

            try {
                Document doc = Jsoup.parse
                        (new URL(getTimePageUrl()).openStream(),
                                "UTF-8",
                                getTimePageUrl());


                // Narrows from the time_section div to the clock0_bg div inside it, whose text is
                // read as the Unix time in seconds.
                String[] tags = new String[]{"div[id=time_section]",
                        "div[id=clock0_bg]"};
                Elements elements = doc.select(tags[0]);
                for (int i = 0; i < tags.length; i++)
                    elements = elements.select(tags[i]);
                // Appending 000 turns seconds into milliseconds: for example, the text 123 becomes
                // 123000. Non-numeric text throws and falls to the catch below.
                return Long.parseLong(elements.text() + "000");
            } catch (Exception e) {
                // Without the page the device clock, which the lateness checks read too, stands
                // in, so a stored time is never erased.
                return System.currentTimeMillis();
            }

        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);

            HashMap<String, Object> savedTime = new HashMap<>();

            switch (type) {
                case DAILY_REWARD:
                    savedTime.clear();
                    savedTime.put("ClickedTime", aLong);
                    referenceTimeClick.set(savedTime, SetOptions.merge());
                    break;
                case LUCKY_REWARD:
                    savedTime.clear();
                    savedTime.put("LastTimeCheckd", aLong);
                    // The merge keeps the document's other fields, so TimesLeft survives beside
                    // the new LastTimeCheckd.
                    referenceLuckey.set(savedTime, SetOptions.merge());
                    break;

            }
        }
    }

    /**
     * Only setAmount handles REQUEST; getLastTime and sendTimeToServer do nothing for it.
     */
    public enum RewardType {
        DAILY_REWARD, LUCKY_REWARD, REQUEST
    }
}
