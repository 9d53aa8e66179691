/*
 * Non-cancelable, title-less reward dialog that shows the amount passed in as "<amount> UC". The
 * amount text fades in over one second while the yougot text plays a two-second stand-up
 * animation. The dialog has no close handler of its own; callers attach one to the button returned
 * by getGotIt.
 */
package com.melrinia.pubgrecharge.Utils.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melrinia.pubgrecharge.R;

public class RewardDialog extends Dialog {
    private int amount;
    private Button gotIt;
    private TextView youGot, ucReward;
    private ShimmerFrameLayout shimmerFrameLayout;

    public RewardDialog(Context context, int amount) {
        super(context);
        this.amount = amount;
    }

    /**
     * Null until onCreate runs, which Dialog does on first show, so listeners can only be attached
     * after show().
     */
    public Button getGotIt() {
        return gotIt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reward_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        youGot = findViewById(R.id.yougot);
        ucReward = findViewById(R.id.ucreward);
        gotIt = findViewById(R.id.gotIt);
        // For example, an amount of 50 is shown as "50 UC".
        ucReward.setText(amount + " UC");
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(ucReward);
        YoYo.with(Techniques.StandUp)
                .duration(2000)
                .playOn(youGot);


    }
}
