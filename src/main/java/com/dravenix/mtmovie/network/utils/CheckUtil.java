/*
 * Static check that treats a null string or one holding only whitespace as empty.
 */
package com.dravenix.mtmovie.network.utils;

/**
 * 参数检查工具
 */
public class CheckUtil {

    /**
     * 字符串为null、空串或只有空白时返回true
     */
    public static boolean checkNULL(String str) {
        return str == null || str.trim().length() == 0;
    }
}
