/*
 * Holds one cinema's listing data as plain getters and setters: name, address, map coordinates,
 * feature names, lowest price, marketing activities and show times. Distance is the one derived
 * value. getDistance combines the stored coordinates with a device location that callers pass in
 * separately through setLocalLatlng, so that setter must run first. The result comes from the
 * Baidu map SDK in kilometres, or is -1 when the stored location counts as invalid.
 */
package com.torlatro.fffccc.cinema.bean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * @Description 商家信息
 */
public class CinemaBaseInfoBean implements ObfuscationMarker {

    private int storeId;

    private String cinemaName;
    private String address;
    /**
     * Server coordinate pair. A value of exactly 0 in either one makes invalidServerLocation true,
     * and getDistance then returns -1.
     */
    private double baiduLongitude;

    private double baiduLatitude;


    private List<String> featureFacNames;//影院特色列表

    private int haveBeen;
    /**
     * Written by setDistance but never read. getDistance works the value out again from the
     * coordinates on each call.
     */
    private double distance;

    private List<MarketingActivityBean> marketingActivityList;

    private int minPrice;
    private boolean preferentialFlag;

    private List<ShowtimeBean> showTimeList;

    //local latlng
    private LatLng localLatlng;

    private boolean isValid;

    private String sessionInfo;

    private boolean isSplice;


    //电影排期时间
    private String showDate;
    //电影排期时间列表
    private String showtimeRealTimes;

    public String getShowtimeRealTimes() {
        return showtimeRealTimes;
    }

    public void setShowtimeRealTimes(String showtimeRealTimes) {
        this.showtimeRealTimes = showtimeRealTimes;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public boolean isSplice() {
        return isSplice;
    }

    public void setSplice(boolean splice) {
        isSplice = splice;
    }

    public String getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(String sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public CinemaBaseInfoBean() {
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getBaiduLongitude() {
        return baiduLongitude;
    }

    public void setBaiduLongitude(double baiduLongitude) {
        this.baiduLongitude = baiduLongitude;
    }

    public double getBaiduLatitude() {
        return baiduLatitude;
    }

    public void setBaiduLatitude(double baiduLatitude) {
        this.baiduLatitude = baiduLatitude;
    }

    public List<String> getFeatureFacNames() {
        return featureFacNames;
    }

    public void setFeatureFacNames(List<String> featureFacNames) {
        this.featureFacNames = featureFacNames;
    }

    public int getHaveBeen() {
        return haveBeen;
    }

    public void setHaveBeen(int haveBeen) {
        this.haveBeen = haveBeen;
    }

    /**
     * DistanceUtil measures in metres, so dividing by 1000 gives kilometres; for example, 2500 m
     * becomes 2.5. The -1 result comes back before any measurement when either stored coordinate
     * is zero.
     */
    public double getDistance() {
        if (invalidServerLocation()) {
            return -1;
        }
        return DistanceUtil.getDistance(getLocalLatLng(), getServerLatLng()) / 1000;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public List<MarketingActivityBean> getMarketingActivityList() {
        return marketingActivityList;
    }

    public void setMarketingActivityList(List<MarketingActivityBean> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public boolean isPreferentialFlag() {
        return preferentialFlag;
    }

    public void setPreferentialFlag(boolean preferentialFlag) {
        this.preferentialFlag = preferentialFlag;
    }

    public List<ShowtimeBean> getShowTimeList() {
        return showTimeList;
    }

    public void setShowTimeList(List<ShowtimeBean> showTimeList) {
        this.showTimeList = showTimeList;
    }

    /**
     * Builds a new LatLng on every call, latitude first, from the two stored coordinates.
     */
    public LatLng getServerLatLng(){
        return new LatLng(baiduLatitude,baiduLongitude);
    }

    public LatLng getLocalLatLng(){
        return localLatlng;
    }

    /**
     * Supplies the local point that getDistance passes to DistanceUtil as it is, so it must be set
     * before any distance is asked for.
     */
    public void setLocalLatlng(LatLng localLatlng) {
        this.localLatlng = localLatlng;
    }

    /**
     * Treats zero in either coordinate as missing. For example, latitude 31.2 with longitude 0 is
     * invalid, so both must be non-zero for a real distance.
     */
    public boolean invalidServerLocation(){
        return baiduLatitude == 0 || baiduLongitude == 0;
    }
}
