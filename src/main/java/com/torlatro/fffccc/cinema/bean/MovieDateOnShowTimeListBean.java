/*
 * Pairs a movie's name with its per-date list; both stay null until they are set.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 影片按日期分组的排片影院列表
 */
public class MovieDateOnShowTimeListBean implements ObfuscationMarker {

    private String movieName;
    /**
     * No initializer, so this is null rather than empty when absent.
     */
    private List<MovieDateOnShowTimeBean> dateOnShowTimeList;

    public String getMovieName() {
        return movieName;
    }

    public List<MovieDateOnShowTimeBean> getDateOnShowTimeList() {
        return dateOnShowTimeList;
    }
}
