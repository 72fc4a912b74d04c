/*
 * Abstract countdown that, on each tick, splits the remaining time into zero-padded hours, minutes
 * and seconds and hands them to subclass callbacks; onFinish forwards to onCountdownEnd. Each tick
 * calls the hour-minute callback first, then the minute-second one, then the one that also carries
 * the raw milliseconds.
 */
package com.torlatro.store.mine.view;

import android.os.CountDownTimer;

/**
 * 倒计时辅助类
 */

public abstract class CountDownHelper extends CountDownTimer {
    /**
     * Ticks every TICK_INTERVAL, which is 500 ms.
     */
    public CountDownHelper(long millisInFuture) {
        super(millisInFuture, TICK_INTERVAL);
    }

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public static final String ZERO = "0";
    private static final long FIVE_MINUTES = 5 * 60 * 1000;
    private static final long LONG_TIMEOUT = 2 * 60 * 1000;
    private static final long TICK_INTERVAL = 500;

    /**
     * Null until the first tick, then holds the most recent millisUntilFinished.
     */
    public Long remainingMillis;

    private boolean running = true;
    private boolean finished = false;
    /**
     * Any object the caller attaches. This class only stores and returns it.
     */
    private Object tag = null;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public abstract void onCountdownEnd();

    public abstract void onTimeUpdate(String minuteSeconds, String minutes, String seconds);

    public abstract void onTimeUpdateWithMillis(String minuteSeconds, String minutes, String seconds, long millis);

    public abstract void onTimeUpdateWithFlag(String minuteSeconds, String minutes, String seconds, boolean timeout);

    public abstract void onHourMinuteUpdate(String hourMinute, String hours, String minutes);

    @Override
    public void onFinish() {
        onCountdownEnd();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        remainingMillis = millisUntilFinished;
        // For example, 3,725,000 ms gives 1 h, 02 min and 05 s, so onHourMinuteUpdate gets "01:02"
        // and onTimeUpdate gets "02:05".
        long seconds = millisUntilFinished / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        // Minutes and seconds are reduced only after hours are taken out, so hours are never
        // capped and are dropped from the minute-second strings. For example, 5,400,000 ms gives
        // hours 1, minutes 30 and seconds 0, so onTimeUpdate gets "30:00".
        minutes = minutes % 60;
        seconds = seconds % 60;
        // A "0" is added only below 10, so 7 becomes "07" and 10 stays "10". A value of 100 or
        // more keeps three digits.
        String hoursStr = (hours < 10 ? ZERO : "") + hours;
        String minutesStr = (minutes < 10 ? ZERO : "") + minutes;
        String secondsStr = (seconds < 10 ? ZERO : "") + seconds;
        String prefix = minutesStr + ":";
        onHourMinuteUpdate(hoursStr + ":" + minutesStr, hoursStr, minutesStr);
        onTimeUpdate(prefix + secondsStr, minutesStr, secondsStr);
        onTimeUpdateWithMillis(prefix + secondsStr, minutesStr, secondsStr, millisUntilFinished);
    }
}
