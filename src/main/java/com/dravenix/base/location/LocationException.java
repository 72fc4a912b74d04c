/*
 * Carries the SDK location type with a failure; LocationManager passes 0 when no location arrived.
 */
package com.dravenix.base.location;

/**
 * 定位失败
 */
public class LocationException extends Exception {

    /**
     * 定位SDK返回的错误类型
     */
    private final int code;

    public LocationException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
