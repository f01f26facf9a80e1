/*
 * Shows a date-only dialog, so no time can be picked.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/** Stand-in for Android-PickerView's time picker (see builder.TimePickerBuilder). */
public class TimePickerView {
    private final DatePickerDialog dialog;

    public TimePickerView(TimePickerBuilder b) {
        Calendar date = b.date == null ? Calendar.getInstance() : b.date;
        dialog = new DatePickerDialog(b.context, (view, y, m, d) -> {
            // Only year, month and day are set, so the hour, minute and second reported are those
            // of the moment of picking.
            Calendar picked = Calendar.getInstance();
            picked.set(y, m, d);
            b.listener.onTimeSelect(picked.getTime(), view);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(b.title);
        if (b.start != null) dialog.getDatePicker().setMinDate(b.start.getTimeInMillis());
        if (b.end != null) dialog.getDatePicker().setMaxDate(b.end.getTimeInMillis());
    }

    public void show() {
        dialog.show();
    }
}
