/*
 * A countdown timer whose tick and finish handlers do nothing. It adds formatTime, which renders
 * milliseconds as "mm:ss" after dropping whole hours.
 */
package com.torlatro.store.mine.view;

import android.os.CountDownTimer;

public class FormattedCountDownTimer extends CountDownTimer {


    public FormattedCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * 格式化时间的方法
     */
    public String formatTime(long millisUntilFinished) {
        // Removes whole hours, so 3,725,000 becomes 125,000. That gives min 2 and s 5, which
        // formats as "02:05".
        millisUntilFinished -= millisUntilFinished / (60 * 60 * 1000) * (60 * 60 * 1000);
        long min = millisUntilFinished / (60 * 1000);
        long s = (millisUntilFinished - min * 60 * 1000) / 1000;
        if (s >= 60) {
            s = s % 60;
            min += s / 60;
        }
        if (min >= 60) {
            min = min % 60;
        }
        // Values below 10 get a leading "0" so each part has two digits.
        String minStr = "";
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = String.valueOf(min);
        }
        String sStr = "";
        if (s < 10) {
            sStr = "0" + s;
        } else {
            sStr = String.valueOf(s);
        }
        return minStr + ":" + sStr;

    }
}
