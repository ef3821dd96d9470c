// Stand-in for Android-PickerView (TimePickerView): one wheel per enabled date field (year, month, day, hours, minutes,
// seconds), starting at now; submit reports the chosen Date, taking fields without a wheel from now.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    /**
     * The years are fixed at 1900 to 2100 here. Android-PickerView uses the same span as its
     * default but lets the builder set another with setRangDate.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    /**
     * Every wheel starts at the current time here, while the library's builder can set another
     * start date with setDate.
     */
    private final Calendar now = Calendar.getInstance();
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private NumberPicker secondWheel;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        boolean[] type = pickerOptions.type;
        if (type[0]) {
            yearWheel = addWheel(labels(START_YEAR, END_YEAR, "年"), now.get(Calendar.YEAR) - START_YEAR);
            yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        }
        if (type[1]) {
            monthWheel = addWheel(labels(1, 12, "月"), now.get(Calendar.MONTH));
            monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        }
        if (type[2]) {
            dayWheel = addWheel(labels(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), "日"), now.get(Calendar.DAY_OF_MONTH) - 1);
        }
        if (type[3]) {
            hourWheel = addWheel(labels(0, 23, "时"), now.get(Calendar.HOUR_OF_DAY));
        }
        if (type[4]) {
            minuteWheel = addWheel(labels(0, 59, "分"), now.get(Calendar.MINUTE));
        }
        if (type[5]) {
            secondWheel = addWheel(labels(0, 59, "秒"), now.get(Calendar.SECOND));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selectedCalendar().getTime(), v);
        }
    }

    private Calendar selectedCalendar() {
        int year = yearWheel != null ? START_YEAR + yearWheel.getValue() : now.get(Calendar.YEAR);
        int month = monthWheel != null ? monthWheel.getValue() : now.get(Calendar.MONTH);
        int day = dayWheel != null ? dayWheel.getValue() + 1 : now.get(Calendar.DAY_OF_MONTH);
        int hour = hourWheel != null ? hourWheel.getValue() : now.get(Calendar.HOUR_OF_DAY);
        int minute = minuteWheel != null ? minuteWheel.getValue() : now.get(Calendar.MINUTE);
        int second = secondWheel != null ? secondWheel.getValue() : now.get(Calendar.SECOND);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // Today's day 31 taken into a 30-day month stays in that month.
        day = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    /** Keeps the day wheel within the chosen month's length. */
    private void updateDays() {
        if (dayWheel == null) {
            return;
        }
        int day = dayWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel != null ? START_YEAR + yearWheel.getValue() : now.get(Calendar.YEAR),
                monthWheel != null ? monthWheel.getValue() : now.get(Calendar.MONTH), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setLabels(dayWheel, labels(1, days, "日"));
        dayWheel.setValue(Math.min(day, days - 1));
    }

    private static String[] labels(int from, int to, String unit) {
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (from + i) + unit;
        }
        return labels;
    }
}
