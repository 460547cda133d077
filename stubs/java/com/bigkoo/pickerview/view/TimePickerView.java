/*
 * A platform DatePicker and TimePicker in an AlertDialog take the place of the library's wheels.
 * The chosen time always has zero seconds, as no seconds column is offered.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (library not served): a dialog with a date
 * and a time within the range given; "确定" reports the chosen time.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.start = start;
        this.end = end;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        DatePicker date = new DatePicker(context);
        if (start != null) {
            date.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            date.setMaxDate(end.getTimeInMillis());
        }
        TimePicker time = new TimePicker(context);
        time.setIs24HourView(true);
        layout.addView(date);
        layout.addView(time);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(date.getYear(), date.getMonth(), date.getDayOfMonth(),
                            time.getCurrentHour(), time.getCurrentMinute(), 0);
                    listener.onTimeSelect(chosen.getTime(), null);
                })
                .show();
    }
}
