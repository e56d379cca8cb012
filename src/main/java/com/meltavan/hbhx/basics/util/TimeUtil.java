/*
 * Formats and parses dates for display, mostly through the TimePattern enum, whose createFormat
 * builds a new Locale.CHINA SimpleDateFormat on each call. The relative-time methods
 * (formatRelativeTime, formatRelativeMillis and formatRelativeDate) compare a past moment with now
 * or with a given time. They choose between just now, minutes ago, hours ago, a clock time,
 * yesterday and a date string. Most parsing helpers report failure by returning an empty string, 0
 * or null instead of throwing. The outer class keeps no state and all its methods are static.
 */
package com.meltavan.hbhx.basics.util;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final long MINUTE_MILLIS = 60 * 1000;
    public static final long HOUR_MILLIS = 3600 * 1000;
    /**
     * One day in milliseconds (86,400,000); the day-boundary checks in the relative formatters and
     * the overnight case of isNowInTimeRange step by this fixed amount.
     */
    public static final long DAY_MILLIS = 24 * 3600 * 1000;
    private static final long MONTH_MILLIS = DAY_MILLIS * 31;

    /**
     * <p>
     * 日期格式化常用模式
     * </p>
     */
    public enum TimePattern {
        /**
         * 时:分 HH:mm
         */
        HOUR24("HH:mm"),
        /**
         * MM月dd日
         */
        MONTH("MM月dd日"),
        /**
         * 年/月/日
         */
        YEAR("yyyy/MM/dd"),
        /**
         * 年-月-日
         */
        YEAR_RAIL("yyyy-MM-dd"),
        /**
         * 年-月
         */
        YEAR_AND_MONTH("yyyy-MM"),
        /**
         * 年月日时分秒
         */
        YEAR_AND_MINUTE("yyyy/MM/dd/HH:mm:ss"),
        /**
         * 年月日 yyyy年MM月dd日
         */
        YEAR_CHINESE("yyyy年MM月dd日"),
        /**
         * 年月日时分秒
         */
        YEAR_AND_MINUTE_RAIL("yyyy-MM-dd-HH-mm-ss"),
        DF_CHINA("yyyy年MM月dd日HH时mm分"),
        DF_ENGLISH("yyyy-MM-dd HH:mm:ss"),
        /**
         * 年.月.日
         */
        YEAR_POINT_MONTH_POINT_DATE("yyyy.MM.dd"),
        /**
         * 年月日 时:分
         */
        DATE_TO_MINUTE("yyyy-MM-dd HH:mm"),

        TRADE_SEQ("yyyyMMddHHmmssSSS"),
        YEAR_MONTH_DAY_HOURE_CH("yyyy年MM月dd日 HH:mm"),
        DF_MH("yyyy:MM:dd HH:mm:ss"),
        /**
         * 年月日
         */
        YEAR_MONTH_DAY("yyyyMMdd"),
        /**
         * 时分秒 精确到毫秒
         */
        PRINTHAOMIAO("HH:mm:ss:SSS"),

        YEAR_MONTH("yyyy年MM月"),
        /**
         * 年月日时分秒
         */
        YEAR_TO_SS("yyyyMMddHHmmss"),
        /**
         * 年月日 时:分
         */
        TRADE_SEQ_TWO("yyyyMMdd HH:mm"),

        TRADE_SEQ_THREE("yyyy.MM.dd HH:mm"),

        TRADE_SEQ_FOUR("yyyy/MM/dd HH:mm"),

        YEARONLY("yyyy");

        private String pattern;

        private TimePattern(String pattern) {
            this.pattern = pattern;
        }

        /**
         * Each call gives a new formatter, so no SimpleDateFormat instance is shared between
         * callers; Locale.CHINA fixes locale-dependent text such as the AM/PM marker.
         */
        public SimpleDateFormat createFormat() {
            return new SimpleDateFormat(pattern, Locale.CHINA);
        }

        public String getPattern() {
            return this.pattern;
        }

    }

    /**
     * 描述：yyyy-MM-dd HH:mm:ss 格式的时间与当前时间的时间差描述
     *
     * @param createDate  过去时间
     * @param currentTime 当前时间，为空字符串时取系统时间
     */
    public static String formatRelativeTime(String createDate, String currentTime) {
        // parseDateTime accepts either yyyy-MM-dd HH:mm:ss or a millisecond string and returns
        // null only when both readings fail, which the check below turns into an empty result.
        Date preDate = parseDateTime(createDate);
        Date curDate = null;
        if (currentTime.equals("")) {
            curDate = new Date();
        } else {
            curDate = parseDateTime(currentTime);
        }
        if (preDate == null || curDate == null) {
            return "";
        }
        // A negative delta means the past time lies after the reference time; it is shown as just
        // now. Otherwise the same-day test compares the yyyy/MM/dd text of both dates in the
        // default time zone.
        long delta = curDate.getTime() - preDate.getTime();
        if (delta < 0L) {
            return "刚刚";
        } else if (TimePattern.YEAR.createFormat().format(preDate)
                .equals(TimePattern.YEAR.createFormat().format(curDate))) {
            // 同一天
            if (delta < MINUTE_MILLIS) {
                return "刚刚";
            } else if (delta < HOUR_MILLIS) {
                // Integer division truncates: a delta of 150,000 ms gives 150,000 / 60,000 = 2, so
                // "2分钟前".
                return delta / MINUTE_MILLIS + "分钟前";
            } else {
                // Same calendar day but an hour or more ago shows only the clock time, HH:mm.
                return TimePattern.HOUR24.createFormat().format(preDate);
            }
        } else {
            // 非同一天
            long delta_r = parseDateTime(
                    TimePattern.YEAR_RAIL.createFormat().format(curDate) + " 00:00:00").getTime()
                    - preDate.getTime();
            // delta_r is the time from the past moment to midnight at the start of the reference
            // day; under one day means the previous calendar day, e.g. 23:30 the evening before
            // gives 30 minutes and returns 昨天23:30.
            if (delta_r < DAY_MILLIS) {
                return "昨天" + TimePattern.HOUR24.createFormat().format(preDate);
            } else if (preDate.getYear() == curDate.getYear()) {
                // Date.getYear counts from 1900, but only equality is tested: older dates in the
                // same year show MM月dd日, others the full yyyy年MM月dd日.
                return TimePattern.MONTH.createFormat().format(preDate);
            } else {
                return TimePattern.YEAR_CHINESE.createFormat().format(preDate);
            }
        }
    }

    public static String formatTimeWithMillis(long timeInMillis) {
        return formatWithPattern(TimePattern.PRINTHAOMIAO, timeInMillis);
    }

    /**
     * Moves the date to the last day of its month (28 to 31, by month and leap year) and keeps the
     * time of day; the Date comes back typed as Object.
     */
    public static Object getMonthEnd(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static String formatMonth(long dateInMillis) {
        return TimePattern.MONTH.createFormat().format(new Date(dateInMillis));
    }

    public static String currentHourMinute() {
        return formatCurrentTime("HH:mm");
    }

    /**
     * 判断当前时间是否在给定的时间段内
     *
     * @param hourStart   开始的小时
     * @param minuteStart 开始的分钟
     * @param hourEnd     结束的小时
     * @param minuteEnd   结束的分钟
     */
    public static boolean isNowInTimeRange(int hourStart, int minuteStart, int hourEnd,
                                           int minuteEnd) {
        long curTime = System.currentTimeMillis();
        // start and end take today's date and the current seconds from now, with only the hour and
        // minute fields replaced.
        Time nowTime = new Time();
        nowTime.set(curTime);
        Time start = new Time();
        start.set(curTime);
        start.hour = hourStart;
        start.minute = minuteStart;
        Time end = new Time();
        end.set(curTime);
        end.hour = hourEnd;
        end.minute = minuteEnd;
        // When start precedes end, the range lies within today and both ends are inclusive.
        if (start.before(end)) {
            return !nowTime.before(start) && !nowTime.after(end);
        } else {
            // 跨天的时间段：开始时间移到前一天再比较
            boolean firstCheck = false;
            // Otherwise the range crosses midnight, or start equals end. toMillis converts the
            // edited fields, and the range from yesterday's start to today's end is checked first.
            start.set(start.toMillis(true) - DAY_MILLIS);
            if (!nowTime.before(start) && !nowTime.after(end)) {
                firstCheck = true;
            }
            Time endZeroClock = new Time();
            // Adding the day back restores today's start; being at or after it covers the evening
            // part. Example 22:00 to 06:00: at 05:00 the first check holds, at 23:00 this one
            // does. Equal start and end always give true.
            endZeroClock.set(start.toMillis(true) + DAY_MILLIS);
            return firstCheck || !nowTime.before(endZeroClock);
        }
    }

    /**
     * 描述：获取英文格式的日期时间。 yyyy-MM-dd HH:mm:ss
     *
     * @param timeInMillis
     */
    public static String formatDateTime(long timeInMillis) {
        return formatWithPattern(TimePattern.DF_ENGLISH, timeInMillis);
    }

    /**
     * yyyy-MM-dd HH:mm
     *
     * @param timeInMillis
     */
    public static String formatDateToMinute(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeInMillis));
    }

    /**
     * 根据format将Long类型的时间格式化
     *
     * @param tp
     * @param timeStamp
     * @return 格式化后的字符串，失败时返回空字符串
     */
    public static String formatWithPattern(TimePattern tp, long timeStamp) {
        String time = "";
        try {
            // Any formatting exception is caught, and the empty string is returned.
            time = tp.createFormat().format(new Date(timeStamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @param time yyyy-MM-dd HH:mm
     */
    public static long parseMinuteToMillis(String time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = null;
        try {
            // On a parse failure the method returns 0, which cannot be told apart from the epoch
            // itself.
            date = df.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据指定格式 去解释Date对象
     *
     * @param tp
     * @param timeStamp
     * @return 毫秒数，解析失败时返回0
     */
    public static long parseWithPattern(TimePattern tp, String timeStamp) {
        Date date = null;
        try {
            // Same convention as parseMinuteToMillis: 0 on a parse failure.
            date = tp.createFormat().parse(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * 描述：将时间字符串(yyyy-MM-dd HH:mm:ss)或毫秒数字符串转为Date。
     *
     * @param strDate
     */
    public static Date parseDateTime(String strDate) {
        SimpleDateFormat form = TimePattern.DF_ENGLISH.createFormat();
        ParsePosition pos = new ParsePosition(0);
        Date date = new Date();
        try {
            // With a ParsePosition, parse returns null instead of throwing, which triggers the
            // millisecond fallback. If that throws too, date has already become null, so null is
            // returned.
            date = form.parse(strDate, pos);
            if (date == null) {
                date = new Date(Long.parseLong(strDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 当前时间减去传入的毫秒数，按 yyyy-MM-dd HH:mm:ss 格式化
     */
    public static String formatTimeOffset(long DifferTime) {
        long now = System.currentTimeMillis();
        // Example: an argument of 3,600,000 formats the moment one hour before now.
        long gap = now - DifferTime;
        Date date = new Date(gap);
        return TimePattern.DF_ENGLISH.createFormat().format(date);
    }

    public static String daysBetween(String date1, String date2) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = null;
        Date mydate = null;
        try {
            date = myFormatter.parse(date1);
            mydate = myFormatter.parse(date2);
            // Whole days of date2 minus date1, truncated toward zero; a later date1 gives a
            // negative count, and a parse failure gives "0".
            long day = (mydate.getTime() - date.getTime()) / 1000 / (24 * 60 * 60);
            return day + "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 时间戳转换
     *
     * @param timestamp
     * @return yyyy-MM-dd HH:mm:ss 格式的字符串
     */
    public static String formatTimestamp(long timestamp) {
        return formatWithPattern(TimePattern.DF_ENGLISH, timestamp);
    }

    /**
     * format the timestamp relative to now, falling back to the SimpleDateFormat
     */
    public static String formatTimestampWith(long timestamp, SimpleDateFormat sdf) {
        // sdf is only used once the timestamp is a day or more in the past.
        return formatRelativeDate(new Date(timestamp), sdf);
    }

    /**
     * 格式化发布时间。
     *
     * @param postDate 发布时间，yyyy-MM-dd HH:mm:ss 格式
     * @return 格式化后的时间字符串。1分钟之内，返回刚刚；1个小时之内，返回xx分钟前；24小时之内，返回xx小时前；
     * 超过1天，返回 yyyy-MM-dd 格式的字符串
     */
    public static String formatPostDate(String postDate) {
        SimpleDateFormat form = TimePattern.DF_ENGLISH.createFormat();
        Date date = null;
        try {
            // On a parse failure date stays null, and formatRelativeDate returns the empty string.
            date = form.parse(postDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatRelativeDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
    }

    public static String formatPostDateWith(String postDate, SimpleDateFormat df) {
        SimpleDateFormat form = TimePattern.DF_ENGLISH.createFormat();
        Date date = null;
        try {
            date = form.parse(postDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Like formatPostDate, except the caller picks the format for dates a day or more old.
        return formatRelativeDate(date, df);
    }

    public static String formatRelativeDate(Date date, SimpleDateFormat sdf) {
        if (date == null) {
            return "";
        }

        // Works in whole seconds; a future date gives a negative delta and falls into the just-now
        // case.
        long delta = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (delta < 1 * 60L) {
            return "刚刚";
        }

        if (delta < 60 * 60L) {
            return delta / 60 + "分钟前";
        }

        if (delta < 24 * 60 * 60L) {
            // Example: 9,000 seconds is at least an hour but under a day, and 9,000 / 3,600 = 2
            // gives "2小时前".
            return delta / (60 * 60) + "小时前";
        }

        return sdf.format(date);
    }

    public static long[] splitHourMinuteSecond(long t) {
        // Example: t = 3,725,000 gives h = 1, m = 125,000 / 60,000 = 2, s = 5,000 / 1,000 = 5, so
        // [1, 2, 5]; leftover milliseconds are dropped, and hours are not capped at 24.
        long h = t / (60 * 60 * 1000);
        long m = (t - h * 60 * 60 * 1000) / (60 * 1000);
        long s = (t - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000;
        long[] rs = new long[]{h, m, s};
        return rs;
    }

    /**
     * 时间格式转换
     *
     * @param time 时间字符串
     * @param in   原时间格式
     * @param out  新时间格式
     */
    public static String convertPattern(String time, TimePattern in, TimePattern out) {
        String outTime = "";
        try {
            // A parse or format failure leaves the result empty.
            Date date = in.createFormat().parse(time);
            outTime = out.createFormat().format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outTime;
    }

    /**
     * 时间（yyyy-MM-dd HH:mm:ss）转换为 yyyy-MM-dd HH:mm 格式
     *
     * @param time 时间字符串
     */
    public static String toMinuteFormat(String time) {
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        Date date;
        String outTime = "";
        try {
            // The parsed time is written again without seconds; unparsable input gives the empty
            // string.
            date = format.parse(time);
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            outTime = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outTime;
    }

    /**
     * 毫秒数字符串转换为 yyyy.MM.dd HH:mm
     *
     * @param beginTime
     */
    public static String formatDotDateTime(String beginTime) {
        String outTime = "";
        try {
            // The string must hold a millisecond count; non-numeric text is caught and gives the
            // empty string.
            long time = Long.parseLong(beginTime);
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
            outTime = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outTime;
    }

    //转换成中文格式
    public static String formatChineseDateTime(String beginTime) {
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        Date date;
        String outTime = "";
        try {
            // The input must match yyyy-MM-dd HH:mm:ss; the output keeps minute precision, with
            // Chinese year, month and day markers.
            date = format.parse(beginTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            outTime = simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outTime;
    }

    /**
     * 规整化时间字符串
     *
     * @param time
     */
    public static String normalizeDateTime(String time) {
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        Date date;
        String outTime = "";
        try {
            // Parsing and formatting with the same pattern pads fields given without leading zeros
            // and drops any text after the seconds, which parse(String) leaves unread.
            date = format.parse(time);
            format = TimePattern.DF_ENGLISH.createFormat();
            outTime = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outTime;
    }

    /**
     * @param day 毫秒数
     * @return 格式化天数
     */
    public static String formatDays(long day) {
        // Counts whole days, truncated: under one day gives 少于1, and single digits are
        // zero-padded, e.g. three days of milliseconds gives "03".
        long days = day / (1000 * 60 * 60 * 24);
        if (days == 0)
            return "少于1";
        if (days < 10)
            return "0" + days;
        return days + "";
    }

    /**
     * 格式化为中国年月日格式,即 yyyy年MM月dd日
     *
     * @param timeLong
     */
    public static String formatYearChinese(long timeLong) {
        return formatMillisPattern(timeLong, TimePattern.YEAR_CHINESE.getPattern());
    }

    /**
     * 指定毫秒数按给定的pattern 格式化时间
     *
     * @param timeLong 毫秒数
     * @param pattern  日期格式例如yyyy年MM月dd日
     */
    public static String formatMillisPattern(long timeLong, String pattern) {
        String ret = "";
        try {
            // An invalid pattern throws here; the exception is caught and the empty string
            // returned.
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern,
                    Locale.CHINA);
            ret = dateFormat.format(new Date(timeLong));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 输入参数为毫秒数,返回刚刚/几分钟前/时:分/昨天时:分/月日/完整日期
     *
     * @param time
     */
    public static String formatRelativeMillis(long time) {
        // Same rules as formatRelativeTime, but the past moment comes as milliseconds, and the
        // reference is always the current time.
        Date preDate = new Date(time);
        Date curDate = new Date();
        long delta = curDate.getTime() - preDate.getTime();
        if (delta < 0L) {
            return "刚刚";
        } else if (TimePattern.YEAR.createFormat().format(preDate)
                .equals(TimePattern.YEAR.createFormat().format(curDate))) {
            // 同一天
            if (delta < MINUTE_MILLIS) {
                return "刚刚";
            } else if (delta < HOUR_MILLIS) {
                return delta / MINUTE_MILLIS + "分钟前";
            } else {
                return TimePattern.HOUR24.createFormat().format(preDate);
            }
        } else {
            // 非同一天
            long delta_r = parseDateTime(
                    TimePattern.YEAR_RAIL.createFormat().format(curDate) + " 00:00:00").getTime()
                    - preDate.getTime();
            if (delta_r < DAY_MILLIS) {
                return "昨天" + TimePattern.HOUR24.createFormat().format(preDate);
            } else if (preDate.getYear() == curDate.getYear()) {
                return TimePattern.MONTH.createFormat().format(preDate);
            } else {
                return TimePattern.YEAR_CHINESE.createFormat().format(preDate);
            }
        }
    }

    /**
     * 根据日期字符串进行日期叠加
     *
     * @param time    日期字符串
     * @param sdf     SimpleDateFormat类型格式
     * @param addDay  增加天数
     * @return 按sdf格式化后的日期，解析失败时返回null
     */
    public static String addDays(String time, SimpleDateFormat sdf, int addDay) {
        Date date;
        try {
            date = sdf.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.add carries into the month and year, so adding 1 to a month's last day
            // gives the next month's first; a negative addDay subtracts.
            c.add(Calendar.DATE, addDay);
            return sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
     * 计算两个日期相差毫秒
     */
    public static long diffMillis(String Data1, String Data2) {
        long difference = 0;
        try {
            Date d1 = TimeUtil.parseDateTime(Data1);
            Date d2 = TimeUtil.parseDateTime(Data2);

            // The result is Data1 minus Data2; if either parse gave null, the NullPointerException
            // is caught and 0 is returned.
            long diff = d1.getTime() - d2.getTime();
            difference = diff;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return difference;
    }

    /**
     * 当前时间，按照pattern格式化返回
     *
     * @param pattern
     */
    public static String formatNow(String pattern) {
        return formatDate(pattern, new Date());
    }

    /**
     * 按照pattern格式化时间；非Date对象先按pattern解析其字符串形式，失败时返回null
     *
     * @param pattern 日期格式
     * @param object  Date 或按pattern书写的时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(String pattern, Object object) {
        try {
            // Any exception, from an invalid pattern or a failed parse, turns into null.
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            if (object instanceof Date) {
                return dateFormat.format(object);
            }

            // Non-Date values are parsed from their string form and formatted again; a null object
            // becomes "null", fails to parse, and gives null.
            Date date = dateFormat.parse(String.valueOf(object));
            return dateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static String nowDateTime(){
        return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
    }
    public static String formatCurrentTime(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format,
                Locale.CHINA);
        return dateFormat.format(new Date());
    }

    public static Object getMonthStart(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Only the day moves to 1; the time of day is kept.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    // yyyy年MM月dd日 ahh:mm
    public static String formatChineseDateTimeAmPm(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        Date date = c.getTime();
        // "a" prints the locale's AM/PM marker, and hh is the 12-hour clock, 01 to 12.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 ahh:mm", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    //毫秒数==>yyyy年MM月dd日
    public static String formatChineseDate(long dateLong){
        Date date = new Date(dateLong);
        return TimePattern.YEAR_CHINESE.createFormat().format(date);
    }
}
