// Replacement for the date picker dialog of com.ycuwq.datepicker, which is not served here: a
// DialogFragment whose views are built in code (no layout resources) around the replacement
// DatePicker, with a decide button that reports the chosen date (month 1 to 12) and dismisses, and a
// cancel button that dismisses. Subclasses adjust the views in initChild(), called once they exist.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

public class DatePickerDialogFragment extends DialogFragment {

    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }

    protected DatePicker mDatePicker;
    protected Button mDecideButton;
    protected Button mCancelButton;

    private OnDateChooseListener onDateChooseListener;
    private boolean hasSelectedDate;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    public DatePickerDialogFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        mDatePicker = new DatePicker(context);
        root.addView(mDatePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        mCancelButton = new Button(context);
        mCancelButton.setText(android.R.string.cancel);
        mDecideButton = new Button(context);
        mDecideButton.setText(android.R.string.ok);
        buttons.addView(mCancelButton);
        buttons.addView(mDecideButton);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCancelButton.setOnClickListener(v -> dismiss());
        mDecideButton.setOnClickListener(v -> {
            if (onDateChooseListener != null) {
                onDateChooseListener.onDateChoose(
                        mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDay());
            }
            dismiss();
        });

        initChild();
        if (hasSelectedDate) {
            mDatePicker.setDate(selectedYear, selectedMonth, selectedDay);
        }
        return root;
    }

    /** Called from onCreateView once mDatePicker, mDecideButton and mCancelButton exist. */
    protected void initChild() {
    }

    /**
     * The date the picker opens on (month 1 to 12). A date with a year, month or day below 1 is
     * ignored, and the picker opens on today moved inside its bounds.
     */
    public void setSelectedDate(int year, int month, int day) {
        hasSelectedDate = year > 0 && month >= 1 && month <= 12 && day > 0;
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (hasSelectedDate && mDatePicker != null) {
            mDatePicker.setDate(year, month, day);
        }
    }

    public void setOnDateChooseListener(OnDateChooseListener listener) {
        onDateChooseListener = listener;
    }
}
