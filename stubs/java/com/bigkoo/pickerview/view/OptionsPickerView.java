/*
 * Unlike the library's own wheel views, this shows an AlertDialog of platform NumberPicker wheels.
 * options3 is always 0, as there is no third column.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (library not served): a dialog with one
 * wheel, or two when the second depends on the first; "确定" reports the chosen indexes.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int option1;
    private final int option2;
    private List<T> items1;
    private List<List<T>> items2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int option1, int option2) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setPicker(List<T> items) {
        setPicker(items, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2) {
        this.items1 = items1;
        this.items2 = items2;
    }

    public void show() {
        show(null);
    }

    public void show(View view) {
        LinearLayout layout = new LinearLayout(context);
        NumberPicker wheel1 = wheel(items1, option1);
        layout.addView(wheel1, new LinearLayout.LayoutParams(0, -2, 1));
        NumberPicker wheel2 = items2 == null ? null : wheel(items2.get(wheel1.getValue()), option2);
        if (wheel2 != null) {
            layout.addView(wheel2, new LinearLayout.LayoutParams(0, -2, 1));
            wheel1.setOnValueChangedListener((picker, old, value) -> fill(wheel2, items2.get(value), 0));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onOptionsSelect(wheel1.getValue(),
                        wheel2 == null ? 0 : wheel2.getValue(), 0, view))
                .show();
    }

    private NumberPicker wheel(List<T> items, int selected) {
        NumberPicker picker = new NumberPicker(context);
        fill(picker, items, selected);
        return picker;
    }

    private static <T> void fill(NumberPicker picker, List<T> items, int selected) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            // Labels come only from String.valueOf, while the library first asks items that
            // implement IPickerViewData for their picker text.
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(selected, names.length - 1));
    }
}
