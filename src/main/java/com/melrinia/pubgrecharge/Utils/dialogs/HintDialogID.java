/*
 * Title-less dialog that shows the hintdilaogid layout at full screen width and closes when
 * button6 is pressed.
 */
package com.melrinia.pubgrecharge.Utils.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.melrinia.pubgrecharge.R;

public class HintDialogID extends Dialog implements View.OnClickListener {
    Button hide;

    public HintDialogID(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hintdilaogid);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        hide = findViewById(R.id.button6);
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });


    }

    /**
     * This listener is not set on any view; the button uses its own anonymous listener.
     */
    @Override
    public void onClick(View view) {

    }
}
