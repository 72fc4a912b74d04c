/*
 * Splits a millisecond timestamp into calendar fields in GMT+8 and keeps them together with a
 * month-name array read from app resources. Both constructors also set the JVM-wide default time
 * zone to GMT+8, which changes every later use of the default zone in the process. getServiceTime
 * supplies a timestamp from a stored server time, or from the device clock if none is stored.
 */
package com.torlatro.store.mine.view;

import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarDate {
    Date date;
    /**
     * Calendar.DAY_OF_WEEK value, from 1 for Sunday to 7 for Saturday.
     */
    int weekday;
    /**
     * Holds the same value as day, because both are set from DAY_OF_MONTH.
     */
    int dayOfMonth;
    int year;
    /**
     * Runs from 1 to 12, because the constructors add 1 to Calendar's zero-based month.
     */
    int month;
    int day;
    int hour;
    int minute;
    int second;
    long millis;
    private final String[] monthNames;
    /**
     * Pads a number to two digits, so 5 becomes "05".
     */
    DecimalFormat formatter = new DecimalFormat("00");

    public CalendarDate(long timestamp) {
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);
        Calendar cal = Calendar.getInstance(tz);
        cal.setTimeInMillis(timestamp);
        // The Date marks the same instant whatever the zone. Only the int fields below reflect
        // GMT+8.
        setDate(new Date(cal.getTimeInMillis()));
        setWeekday(cal.get(Calendar.DAY_OF_WEEK));
        setDayOfMonth(cal.get(Calendar.DAY_OF_MONTH));
        setYear(cal.get(Calendar.YEAR));
        setMonth(cal.get(Calendar.MONTH) + 1);
        setDay(cal.get(Calendar.DAY_OF_MONTH));
        setHour(cal.get(Calendar.HOUR_OF_DAY));
        setMinute(cal.get(Calendar.MINUTE));
        setSecond(cal.get(Calendar.SECOND));
        setMillis(cal.getTimeInMillis());
        // Needs App.get() to return the application, so it cannot be built before the app is set
        // up.
        monthNames = App.get().getResources().getStringArray(R.array.month_array_list);
    }

    /**
     * Uses the formatter's own Calendar, so that Calendar is left set to this instant and to GMT+8
     * after construction.
     */
    public CalendarDate(long timestamp,  SimpleDateFormat sdf) {
        String time_zone_name = "GMT+8";
        TimeZone tz = TimeZone.getTimeZone(time_zone_name);
        TimeZone.setDefault(tz);

        Calendar cal = sdf.getCalendar();
        cal.setTimeInMillis(timestamp);
        // Setting the zone after the time keeps the instant, and the fields read below are worked
        // out in GMT+8.
        cal.setTimeZone(tz);

        this.setDate(new Date(cal.getTimeInMillis()));
        this.setWeekday(cal.get(Calendar.DAY_OF_WEEK));
        this.setDayOfMonth(cal.get(Calendar.DAY_OF_MONTH));
        this.setYear(cal.get(Calendar.YEAR));
        this.setMonth(cal.get(Calendar.MONTH) + 1);
        this.setDay(cal.get(Calendar.DAY_OF_MONTH));
        this.setHour(cal.get(Calendar.HOUR_OF_DAY));
        this.setMinute(cal.get(Calendar.MINUTE));
        this.setSecond(cal.get(Calendar.SECOND));
        this.setMillis(cal.getTimeInMillis());
        monthNames = App.get().getResources().getStringArray(R.array.month_array_list);
    }

    /**
     * Returns the value stored under "ServiceTimeStamp", but falls back to
     * System.currentTimeMillis() whenever the value read is 0.
     */
    public static long getServiceTime() {
        long timeStamp = SharePreferenceHelper.get().getLongValue("ServiceTimeStamp", 0L);
        if (timeStamp == 0) {
            return System.currentTimeMillis();
        }
        return timeStamp;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setWeekday(int mWeekday) {
        this.weekday = mWeekday;
    }

    public void setDayOfMonth(int mDay) {
        this.dayOfMonth = mDay;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

}
