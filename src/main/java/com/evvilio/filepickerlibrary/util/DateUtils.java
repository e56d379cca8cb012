/*
 * Clears a Calendar, sets the month's first day (months counted from 0) and reads its largest day:
 * February 2024 gives 29.
 */
package com.evvilio.filepickerlibrary.util;

import java.util.Calendar;

public class DateUtils {

    /**
     * 某年某月的天数，month 为 1–12
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
