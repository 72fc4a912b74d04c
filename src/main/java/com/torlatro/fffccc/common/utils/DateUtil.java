package com.torlatro.fffccc.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date patterns of the screens and conversions between text, dates and times.
 */
public class DateUtil {

    /** 2019-05-01 */
    public static final SimpleDateFormat YMD_DASH = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 19:30 */
    public static final SimpleDateFormat HOUR_MINUTE = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /** 5月1日 */
    public static final SimpleDateFormat MONTH_DAY_CN = new SimpleDateFormat("M月d日", Locale.CHINA);
    /** 20190501 */
    public static final SimpleDateFormat YMD_COMPACT = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    /** 5月1日 周三 */
    public static final SimpleDateFormat MONTH_DAY_WEEK_CN = new SimpleDateFormat("M月d日 EEE", Locale.CHINA);
    /** 05月01日 */
    public static final SimpleDateFormat MM_DD_CN = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    /** 周三 05月01日 */
    public static final SimpleDateFormat WEEK_MM_DD_CN = new SimpleDateFormat("EEE MM月dd日", Locale.CHINA);
    /** 20190501, compared with the dates of the showtime lists */
    public static final SimpleDateFormat YMD_COMPACT_SHOWTIME = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    /** 2019 */
    public static final SimpleDateFormat YEAR = new SimpleDateFormat("yyyy", Locale.CHINA);

    private static final String[] MONTH_ENGLISH_NAMES = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Formats a time given in seconds.
     */
    public static String getLongToDate(SimpleDateFormat format, long seconds) {
        // Seconds become milliseconds in long arithmetic, so large second counts do not overflow
        // int.
        return format.format(new Date(seconds * 1000));
    }

    /**
     * Formats a time given in seconds in the device's time zone.
     */
    public static String getLongToLocalDate(SimpleDateFormat format, long seconds) {
        // SimpleDateFormat uses the device's default time zone unless one is set on it, and none
        // is set on these formats.
        return getLongToDate(format, seconds);
    }

    /**
     * Parses the text with the format; 0 when it does not parse.
     */
    public static long getDateToLong(SimpleDateFormat format, String text) {
        // Null and unparseable text both give 0, the same value as the epoch itself.
        if (text == null) {
            return 0;
        }
        try {
            // parse reads from the start and may ignore trailing text, and it is lenient, so
            // "2019-02-30" becomes March 2.
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Parses a YMD_DASH date ("2019-05-01"); null when it does not parse.
     */
    public static Date getDateFromStr(String text) {
        if (text == null) {
            return null;
        }
        try {
            return YMD_DASH.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole calendar days from start to end, negative when end is earlier; 0 when either is null.
     */
    public static int getGapCount(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        // Times of day are cleared so that 23:00 to 01:00 the next day counts as 1 day, not 0.
        clearTime(from);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        clearTime(to);
        // The result is rounded because a day across a daylight-saving change lasts 23 or 25
        // hours; for example, 47 h / 24 h = 1.96 gives 2.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    /**
     * Short English name of a month, 1 = "Jan".
     */
    public static String getMonthEnglishName(int month) {
        // A month out of range gives "" rather than an exception.
        if (month < 1 || month > 12) {
            return "";
        }
        return MONTH_ENGLISH_NAMES[month - 1];
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
