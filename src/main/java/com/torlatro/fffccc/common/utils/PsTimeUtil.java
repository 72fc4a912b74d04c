/*
 * Turns millisecond timestamps into short Chinese labels: "just now", minutes ago, hours ago or
 * days ago. Past six days it shows a month-day date within the same year and a full dashed date
 * otherwise. The long overload measures against MTimeUtils.getLastDiffServerTime, returns "" for
 * non-positive input and shows a future time as a full date. The String overload uses the device
 * clock and has no future-time branch. Both pass seconds (ms / 1000) to DateUtil.getLongToDate.
 */
package com.torlatro.fffccc.common.utils;

import android.text.TextUtils;

import com.dravenix.base.utils.MTimeUtils;

public class PsTimeUtil {

    public static final long ONE_SECOND = 1000;
    public static final long ONE_MINUTE = ONE_SECOND * 60;
    public static final long ONE_HOUR = ONE_MINUTE * 60;
    public static final long ONE_DAY = ONE_HOUR * 24;
    /**
     * Months are a fixed 30 days, so ONE_YEAR is 360 days, not a calendar year.
     */
    public static final long ONE_MONTH = ONE_DAY * 30;
    public static final long ONE_YEAR = ONE_MONTH * 12;

    /**
     * format publish times ex : 3天前 1小时前
     *
     * @param time publish times
     * @return relative time, or a date for times older than six days
     */
    public static String getShowTimeStatus(long time) {
        String showStatus = "";
        if (time > 0) {
            // Compares against the server-adjusted clock. A time in the future is shown as a full
            // YMD_DASH date instead of a relative one.
            long nowTime = MTimeUtils.getLastDiffServerTime();
            long dateDiff = nowTime - time;
            if (dateDiff < 0) {
                showStatus = DateUtil.getLongToDate(DateUtil.YMD_DASH, time / 1000);
            } else {
                // Integer division truncates each count. A 150,000 ms difference gives minCount 2
                // and hourCount 0, so the result is "2分钟前". A 90,000 ms difference gives minCount
                // 1 and falls into "刚刚".
                long minCount = dateDiff / ONE_MINUTE;
                long hourCount = dateDiff / ONE_HOUR;
                long dayCount = dateDiff / ONE_DAY;
                if (minCount <= 1) {
                    showStatus = "刚刚";
                } else if (minCount > 1 && hourCount < 1) {
                    showStatus = minCount +  "分钟前";
                } else if (hourCount >= 1 && dayCount < 1) {
                    showStatus = hourCount +  "小时前";
                } else if ((dayCount) >= 1 && (dayCount) <= 6) {
                    showStatus = dayCount + "天前";
                } else if (dayCount > 6) {
                    // From 7 days on, a date is shown: MM_DD_CN within the same year (YEAR),
                    // otherwise YMD_DASH.
                    String nowYear = DateUtil.getLongToDate(DateUtil.YEAR, nowTime / 1000);
                    String publishYear = DateUtil.getLongToDate(DateUtil.YEAR, time / 1000);
                    // Both year strings are parsed as longs, so the YEAR format must produce
                    // digits only. A difference of 0 keeps the shorter month-day form.
                    long diffYear = Long.parseLong(nowYear) - Long.parseLong(publishYear);
                    if (diffYear < 1) {
                        showStatus = DateUtil.getLongToDate(DateUtil.MM_DD_CN, time / 1000);
                    } else {
                        showStatus = DateUtil.getLongToDate(DateUtil.YMD_DASH, time / 1000);
                    }
                }
            }
        }
        return showStatus;
    }

    public static String getShowTimeStatus(String time) {
        String showStatus = "";
        if (!TextUtils.isEmpty(time)) {
            long nowTime = System.currentTimeMillis();
            // Long.parseLong throws NumberFormatException for non-numeric text, so callers must
            // pass a numeric millisecond string. A future time gives a negative diff, so minCount
            // is at most 1 and the result is "刚刚".
            long dateDiff = nowTime - Long.parseLong(time);
            long minCount = dateDiff / ONE_MINUTE;
            long hourCount = dateDiff / ONE_HOUR;
            long dayCount = dateDiff / ONE_DAY;
            if (minCount <= 1) {
                showStatus = "刚刚";
            } else if (minCount > 1 && hourCount < 1) {
                showStatus = minCount +  "分钟前";
            } else if (hourCount >= 1 && dayCount < 1) {
                showStatus = hourCount +  "小时前";
            } else if ((dayCount) >= 1 && (dayCount) <= 6) {
                showStatus = dayCount + "天前";
            } else if (dayCount > 6) {
                String nowYear = DateUtil.getLongToDate(DateUtil.YEAR, nowTime / 1000);
                String publishYear = DateUtil.getLongToDate(DateUtil.YEAR, Long.parseLong(time) / 1000);
                long diffYear = Long.parseLong(nowYear) - Long.parseLong(publishYear);
                if (diffYear < 1) {
                    showStatus = DateUtil.getLongToDate(DateUtil.MM_DD_CN, Long.parseLong(time) / 1000);
                } else {
                    showStatus = DateUtil.getLongToDate(DateUtil.YMD_DASH, Long.parseLong(time) / 1000);
                }
            }
        }
        return showStatus;
    }


}
