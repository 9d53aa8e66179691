package com.melrinia.pubgrecharge.Utils.dialogs;

import android.view.View;

import com.ycuwq.datepicker.date.DatePickerDialogFragment;

public class DatePickerBase extends DatePickerDialogFragment {
    @Override
    protected void initChild() {
        super.initChild();
        mDatePicker.setShowCurtain(false);
        // Minimum 0 is the epoch start; setMinDate replaces it with a caller-chosen lower bound in
        // milliseconds.
        mDatePicker.setMinDate(0);
        // latest selectable date is about two years before now
        mDatePicker.setMaxDate(System.currentTimeMillis() - 63113852000L);
        mDatePicker.setCyclic(true);
        mDecideButton.setText("Confirm");
        mCancelButton.setVisibility(View.GONE);
    }

    public void setMinDate(long minDate) {
        mDatePicker.setMinDate(minDate);
    }
}
