/*
 * Collection checks that accept null: null counts as empty with size 0, so callers can skip their
 * own null checks.
 */
package com.dravenix.base.utils;

import java.util.Collection;

/**
 * 集合判空工具，null按空集合处理
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
