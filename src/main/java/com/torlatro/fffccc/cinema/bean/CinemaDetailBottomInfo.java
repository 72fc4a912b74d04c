/*
 * Holds the traffic and discount texts, each null until its setter is called.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 影院详情页下半部分：交通信息和特惠信息
 */
public class CinemaDetailBottomInfo implements ObfuscationMarker {

    private String trafficInfo;
    private String discountInfo;

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }
}
