/*
 * Runs the OTP resend countdown as a started service, so it keeps going when the screen is gone.
 * The remaining milliseconds are kept under "currenttime" in the "Local_info" preferences, so each
 * start resumes from the last saved whole second, or 120000 when none is saved. Each tick is
 * broadcast locally as "OTPCountdown" with the milliseconds left in "Status". On finish it sets
 * "isTimesOut" and enables the resend button read from OTP's static fields. If the task is
 * removed, an alarm restarts the service one second later.
 */
package com.melrinia.pubgrecharge.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrinia.pubgrecharge.Authentcating.phoneNumber.OTP;
import com.melrinia.pubgrecharge.Utils.Shp;

public class OTPService extends Service {

    private Context ctx;
    CountDownTimer countDownTimer;
    private Shp sheardPerfStuff;
    TextView reTemp;
    Button veTemp;
    int time=0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("ServiceStates", "onStartCommand");
        // The buttons are read from OTP's static fields at each start and may be null when that
        // screen is not showing, so each use checks them for null first.
        reTemp= OTP.reSend;
        veTemp=OTP.verify;
        sheardPerfStuff = new Shp(getApplicationContext(),"Local_info");
        ctx=this;
        // isTimesOut stays false while a countdown runs, and onDestroy sets it false again; only
        // onFinish sets it true.
        sheardPerfStuff.setDataInShared("isTimesOut",false);
        if(reTemp!=null){
            reTemp.setEnabled(false);
        }
        // Starts from the saved remaining time with 1000 ms ticks, in place of any countdown a
        // former start left running.
        if(countDownTimer!=null){
            countDownTimer.cancel();}
        countDownTimer=new CountDownTimer(
                sheardPerfStuff.getDataInSharedInt("currenttime","Local_info",120000), 1000) {

            public void onTick(long millisUntilFinished) {

                // Rounds down to whole seconds before saving: 119600 ms left saves 119000, which
                // is where a restart would resume.
                time=(int)(millisUntilFinished/1000);
                sendMessageToActivity(millisUntilFinished);
                sheardPerfStuff.setDataInShared("currenttime",time*1000);
                Log.e("ServiceStates", "onStartCommand : Done"+time);

            }

            public void onFinish() {
                sheardPerfStuff.setDataInShared("isTimesOut",true);
                // The stored time goes back to 120000 for the next countdown; the views are
                // updated only when both exist.
                sheardPerfStuff.setDataInShared("currenttime",120000);
                if(reTemp!=null&&veTemp!=null){
                    reTemp.setEnabled(true);
                    reTemp.setText("Re-send Code");
                    veTemp.setEnabled(false);
                }
            }

        };
        countDownTimer.start();


        // START_STICKY asks the system to restart the service after it is killed, which runs
        // onStartCommand again and reloads the saved time.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        //code to restart the service

        //set the service to be launched 1 sec from now
        Intent restartServiceIntent = new Intent (getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());

        //create custom pending intent add schedule it with Alarm Manager
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        // The PendingIntent uses request code 1 and FLAG_ONE_SHOT, so it fires once;
        // ELAPSED_REALTIME counts time since boot and does not wake a sleeping device.
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);
        Log.e("ServiceStates", "onTaskRemoved");
        if(reTemp!=null){
            reTemp.setEnabled(false);
    }
        super.onTaskRemoved(rootIntent);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("ServiceStates", "onCreate");
    }

    private void sendMessageToActivity(long millisUntilFinished) {
        Intent intent = new Intent("OTPCountdown");
        // save the info in intent object
        intent.putExtra("Status", millisUntilFinished);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if(countDownTimer!=null){
            countDownTimer.cancel();}
        sheardPerfStuff.setDataInShared("isTimesOut",false);
        Log.e("ServiceStates","OnDestory");
        super.onDestroy();
    }

}
