package com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time picker with one wheel per field, from the year down to the field setShowConfig
 * names. The selection stays inside the date area.
 */
public class DateTimeWheelDialog extends WheelDialog {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    public DateTimeWheelDialog(Context context) {
        super(context);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (field != Calendar.YEAR) {
                wheel.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
            }
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(field, newVal));
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        start.setTime(getDefaultStartDate());
        end.setTime(getDefaultEndDate());
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        refreshWheels();
    }

    /**
     * January 1st, ten years back.
     */
    public static Date getDefaultStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) - 10, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * December 31st 23:59, ten years ahead.
     */
    public static Date getDefaultEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) + 10, Calendar.DECEMBER, 31, 23, 59, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Which wheels show: 0 year, 1 year and month, 2 down to the day, 3 down to the hour, 4 down
     * to the minute (the default).
     */
    public void setShowConfig(int showConfig) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(i <= showConfig ? View.VISIBLE : View.GONE);
        }
    }

    public void setCancelButton(CharSequence text, OnClickCallBack callBack) {
        bindCancel(text, v -> callBack != null && callBack.onClick(v, selected.getTime()));
    }

    public void setOkButton(CharSequence text, OnClickCallBack callBack) {
        bindOk(text, v -> callBack != null && callBack.onClick(v, selected.getTime()));
    }

    /**
     * Limits the selection to startDate..endDate. Without keepLastSelected the selection moves to
     * startDate; with it, it stays where it was as far as the new area allows.
     */
    public void setDateArea(Date startDate, Date endDate, boolean keepLastSelected) {
        start.setTime(startDate);
        end.setTime(endDate);
        if (!keepLastSelected) {
            selected.setTime(startDate);
        }
        refreshWheels();
    }

    public void updateSelectedDate(Date date) {
        selected.setTime(date);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        refreshWheels();
    }

    private void onWheelChanged(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // The day is kept where the new month has it, else it becomes the month's last day.
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, field == Calendar.MONTH ? value - 1 : value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        refreshWheels();
    }

    private void refreshWheels() {
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(0);
            wheel.setMaxValue(max + offset);
            wheel.setMinValue(min + offset);
            wheel.setValue(selected.get(field) + offset);
            wheel.setWrapSelectorWheel(false);
            atStart &= selected.get(field) == start.get(field);
            atEnd &= selected.get(field) == end.get(field);
        }
    }

    public interface OnClickCallBack {
        /**
         * Returning true keeps the dialog open.
         */
        boolean onClick(View view, @NonNull Date selectedDate);
    }
}
