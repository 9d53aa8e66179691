// Replacement for WheelPicker (com.aigestudio.wheelpicker), which is not served here: a wheel of
// strings on Android's own NumberPicker. Setting the position in code reports nothing; when the user
// turns the wheel, the listener's onWheelSelected gets the new position and onWheelScrollStateChanged
// follows the picker's scroll state.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangeListener {
        /**
         * This stub never calls onWheelScrolled, unlike the library, which reports the scroll
         * offset while the wheel moves.
         */
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final NumberPicker picker;
    private final List<Object> data = new ArrayList<>();
    private OnWheelChangeListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Here attrs only reaches FrameLayout, so the wheel's own XML attributes, such as its data or
     * text size, have no effect, unlike the library, which reads them.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        picker.setOnValueChangedListener((view, oldValue, newValue) -> {
            OnWheelChangeListener l = listener;
            if (l != null) {
                l.onWheelSelected(newValue);
            }
        });
        picker.setOnScrollListener((view, state) -> {
            OnWheelChangeListener l = listener;
            if (l != null) {
                l.onWheelScrollStateChanged(state == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE
                        ? SCROLL_STATE_IDLE
                        : state == NumberPicker.OnScrollListener.SCROLL_STATE_FLING
                                ? SCROLL_STATE_SCROLLING : SCROLL_STATE_DRAGGING);
            }
        });
        setData(data);
    }

    /** The items to show, each as its toString(). */
    public void setData(List data) {
        List<Object> items = new ArrayList<>(data == null ? new ArrayList<>() : data);
        this.data.clear();
        this.data.addAll(items);
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int keep = picker.getValue();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(clamp(keep));
    }

    public List getData() {
        return new ArrayList<>(data);
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /** Moves the wheel at once; there is no animation and nothing is reported. */
    public void setSelectedItemPosition(int position, boolean animated) {
        picker.setValue(clamp(position));
    }

    public int getCurrentItemPosition() {
        return picker.getValue();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int position) {
        return Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), position));
    }
}
