/*
 * Validates phone-number strings with two precompiled regexes. Null or empty input is rejected
 * before matching, and the second check also restricts the second digit.
 */
package com.torlatro.fffccc.mine.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class AppVersionHelper {

    /**
     * 11位数字，以1开头
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * 中国大陆手机号段：13x、14x、15x、16x、17x、18x、19x
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * Example: "12345678901" passes isValidPhone but fails here, because its second digit 2 is
     * outside 3-9.
     */
    public static boolean isMobileNo(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
