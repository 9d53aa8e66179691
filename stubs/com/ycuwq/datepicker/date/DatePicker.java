// Replacement for the date wheels of com.ycuwq.datepicker, which are not served here: three of
// Android's own NumberPickers (year, month 1 to 12, day) kept inside a minimum and a maximum date.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends LinearLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final int[] min = {1900, 1, 1};
    private final int[] max = {2100, 12, 31};
    private boolean cyclic;
    private boolean showCurtain = true;
    private int year;
    private int month;
    private int day;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((view, oldValue, newValue) ->
                setDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()));
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(picker, params);
        return picker;
    }

    /** Kept as a setting: no curtain is drawn over the selected row. */
    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
    }

    public void setMinDate(long millis) {
        setBound(min, millis);
        setDate(year, month, day);
    }

    public void setMaxDate(long millis) {
        setBound(max, millis);
        setDate(year, month, day);
    }

    /** Lets the month and day wheels wrap around. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setDate(year, month, day);
    }

    /** Selects a date (month 1 to 12), moved inside the minimum and maximum. */
    public void setDate(int year, int month, int day) {
        if (compare(min, max) > 0) {
            return;
        }
        this.year = Math.max(min[0], Math.min(max[0], year));
        int monthLow = this.year == min[0] ? min[1] : 1;
        int monthHigh = this.year == max[0] ? max[1] : 12;
        this.month = Math.max(monthLow, Math.min(monthHigh, month));
        int dayLow = this.year == min[0] && this.month == min[1] ? min[2] : 1;
        int dayHigh = daysInMonth(this.year, this.month);
        if (this.year == max[0] && this.month == max[1]) {
            dayHigh = Math.min(dayHigh, max[2]);
        }
        this.day = Math.max(dayLow, Math.min(dayHigh, day));

        setRange(yearPicker, min[0], max[0], this.year, false);
        setRange(monthPicker, monthLow, monthHigh, this.month, cyclic);
        setRange(dayPicker, dayLow, dayHigh, this.day, cyclic);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    private static void setRange(NumberPicker picker, int low, int high, int value, boolean wrap) {
        picker.setMinValue(Math.min(low, picker.getMinValue()));
        picker.setMaxValue(high);
        picker.setMinValue(low);
        picker.setValue(value);
        picker.setWrapSelectorWheel(wrap);
    }

    private static void setBound(int[] bound, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        bound[0] = calendar.get(Calendar.YEAR);
        bound[1] = calendar.get(Calendar.MONTH) + 1;
        bound[2] = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
