/*
 * Wraps a single list of CinemaBaseInfoBean entries. The list is null until setCinemaInfoList
 * runs, unlike the empty default in CinemaFeatureListBean.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class OnlineCityCinemaListBean implements ObfuscationMarker {

    private List<CinemaBaseInfoBean> cinemaInfoList;

    public List<CinemaBaseInfoBean> getCinemaInfoList() {
        return cinemaInfoList;
    }

    public void setCinemaInfoList(List<CinemaBaseInfoBean> cinemaInfoList) {
        this.cinemaInfoList = cinemaInfoList;
    }


}
