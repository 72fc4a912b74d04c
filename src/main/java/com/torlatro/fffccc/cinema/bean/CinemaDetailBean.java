/*
 * Carries one cinema's detail data: name, address, positions, service numbers, licence link,
 * traffic and discount text, and features. It has only getters, so nothing in this class sets the
 * fields. A field that is never set stays null, or 0 for the int fields. Callers should check
 * bizCode before reading the rest.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.film.bean.CinemaInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院详情。bizCode 0 为正常，非0时 bizMsg 为提示
 */
public class CinemaDetailBean implements ObfuscationMarker {

    private int bizCode;
    private String bizMsg;
    private int cinemaId;
    private String cinameName;
    private String address;
    /**
     * Unlike the ID lists in the filter beans, this list and the other lists here have no
     * initializer, so they are null when not set.
     */
    private List<CinemaInfoBean.Position> positions;
    /**
     * Declared as ArrayList rather than List, so a caller can pass it on where a concrete
     * ArrayList is needed.
     */
    private ArrayList<String> serviceNumber;
    private String licenseUrl;
    /**
     * The same two text fields that CinemaDetailBottomInfo carries, under the same names.
     */
    private String trafficInfo;
    private String discountInfo;
    //影院服务
    private List<String> feature;

    public int getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public int getCinemaId() {
        return cinemaId;
    }

    public String getCinameName() {
        return cinameName;
    }

    public String getAddress() {
        return address;
    }

    public List<CinemaInfoBean.Position> getPositions() {
        return positions;
    }

    public ArrayList<String> getServiceNumber() {
        return serviceNumber;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public List<String> getFeature() {
        return feature;
    }
}
