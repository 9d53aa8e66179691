// Replacement for the PinView widget (com.chaos.view), which is not served here: a plain text field
// on AppCompatEditText whose item count is its maximum length. No boxes are drawn and no animation
// runs; the app only reads its text.
package com.chaos.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {

    private int itemCount = 4;
    private boolean animationEnable;

    public PinView(Context context) {
        super(context);
        setItemCount(itemCount);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemCount(itemCount);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemCount(itemCount);
    }

    /** The number of characters the field takes; longer input is cut off. */
    public void setItemCount(int count) {
        itemCount = count;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    public int getItemCount() {
        return itemCount;
    }

    /** Kept only as a setting: the replacement draws no animation. */
    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }
}
