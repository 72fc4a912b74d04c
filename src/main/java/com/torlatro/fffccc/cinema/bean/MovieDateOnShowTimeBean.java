/*
 * Pairs a show date, held as a long, and a screen-feature string with a list of CinemaBaseInfoBean
 * entries.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class MovieDateOnShowTimeBean implements ObfuscationMarker {
    private long showDate;
    /**
     * Has a getter but no setter, so nothing in this class assigns it, and it stays null unless it
     * is written some other way.
     */
    private String screenFeature;
    private List<CinemaBaseInfoBean> cinemaInfList;

    public long getShowDate() {
        return showDate;
    }

    public void setShowDate(long showDate) {
        this.showDate = showDate;
    }

    public List<CinemaBaseInfoBean> getCinemaInfList() {
        return cinemaInfList;
    }

    public void setCinemaInfList(List<CinemaBaseInfoBean> cinemaInfList) {
        this.cinemaInfList = cinemaInfList;
    }

    public String getScreenFeature() {
        return screenFeature;
    }
}
