/*
 * Keeps a static offset between the server and device clocks, so callers get a server-corrected
 * time without a network call. The offset is refreshed each time updateServerTime receives a
 * positive value. The formatting helpers build a new SimpleDateFormat per call with the China
 * locale.
 */
package com.dravenix.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间工具。网络层每收到一个带Date头的响应就调用updateServerTime，
 * 记下服务器时间和它与本机时间的差值；还没有收到服务器时间时按本机时间计算。
 */
public class MTimeUtils {

    /**
     * 最近一次响应里的服务器时间（毫秒），0表示还没有收到
     */
    private static volatile long sLastServerTime = 0;
    /**
     * 服务器时间减本机时间（毫秒）
     */
    private static volatile long sDiffTime = 0;

    /**
     * 记录一次服务器时间（毫秒），由网络层在收到响应时调用
     */
    public static void updateServerTime(long serverTime) {
        // Zero or negative values are ignored, which keeps 0 free to mean no server time yet.
        if (serverTime <= 0) {
            return;
        }
        sLastServerTime = serverTime;
        // For example, server 1000500 and device 1000000 give a diff of 500, which
        // getLastDiffServerTime then adds to the device clock.
        sDiffTime = serverTime - System.currentTimeMillis();
    }

    /**
     * 最近一次收到的服务器时间（毫秒）；还没有收到时为本机当前时间
     */
    public static long getLastServerTime() {
        return sLastServerTime > 0 ? sLastServerTime : System.currentTimeMillis();
    }

    /**
     * 用最近一次的服务器时差校正后的当前时间（毫秒）
     */
    public static long getLastDiffServerTime() {
        // Before any update the diff is 0, so this returns plain device time.
        return System.currentTimeMillis() + sDiffTime;
    }

    public static Date getLastDiffServerDate() {
        return new Date(getLastDiffServerTime());
    }

    /**
     * 按pattern格式化毫秒时间，例如format("HH:mm", time)
     */
    public static String format(String pattern, long time) {
        // A fresh SimpleDateFormat per call avoids sharing one instance, since the class is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 常用日期格式
     */
    public enum TimeFormatter {
        Y4_M2_D2("yyyy-MM-dd");

        private final String pattern;

        TimeFormatter(String pattern) {
            this.pattern = pattern;
        }

        public String format(Date date) {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        }
    }
}
