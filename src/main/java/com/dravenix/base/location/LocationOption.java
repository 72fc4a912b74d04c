/*
 * Carries one location request setting: whether to locate again or to reuse the last result, which
 * is false unless set.
 */
package com.dravenix.base.location;

/**
 * 定位请求参数
 */
public class LocationOption {

    private boolean refreshLocation;

    /**
     * true：重新定位；false（默认）：已有定位结果时直接返回上次的结果
     */
    public void setRefreshLocation(boolean refreshLocation) {
        this.refreshLocation = refreshLocation;
    }

    public boolean isRefreshLocation() {
        return refreshLocation;
    }
}
