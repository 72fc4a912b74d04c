/*
 * Describes one showing: hall, timing, price, language and version labels, and an activity code
 * with its own price. All of it is exposed through getters and setters only. Times are kept as
 * long values, while the show date and duration are strings. Nothing here converts between these
 * forms or checks any value, so callers get back exactly what was set, or the Java default of 0 or
 * null when nothing was.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class ShowtimeBean implements ObfuscationMarker {

    private String duration;
    /**
     * Long value with no unit or conversion applied here; stays 0 if never set.
     */
    private long expireTime;
    private int hallId;
    private String hallName;


    private String language;
    /**
     * Also a raw long, stored and returned unchanged; callers decide how to interpret it.
     */
    private long realTime;
    /**
     * Integer, so prices carry no fractional part in this class.
     */
    private int salesPrice;
    /**
     * Kept as a String here, while MovieDateOnShowTimeBean holds its show date as a long, so the
     * two cannot be compared without a conversion.
     */
    private String showDate;
    private String showType;
    /**
     * A long identifier, wider than the int hallId and storeId.
     */
    private long showtimeId;

    private int storeId;

    private String version;

    private String versionLanguage;

    private String wandaActivityCode;

    /**
     * Integer like salesPrice; it reads 0 when no activity price was set, which cannot be told
     * apart from a real zero.
     */
    private int wandaActivityPrice;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getShowtimeId() {
        return showtimeId;
    }

    public void setShowtimeId(long showtimeId) {
        this.showtimeId = showtimeId;
    }

    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public int getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(int salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getWandaActivityCode() {
        return wandaActivityCode;
    }

    public void setWandaActivityCode(String wandaActivityCode) {
        this.wandaActivityCode = wandaActivityCode;
    }

    public int getWandaActivityPrice() {
        return wandaActivityPrice;
    }

    public void setWandaActivityPrice(int wandaActivityPrice) {
        this.wandaActivityPrice = wandaActivityPrice;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVersionLanguage() {
        return versionLanguage;
    }

    public void setVersionLanguage(String versionLanguage) {
        this.versionLanguage = versionLanguage;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
