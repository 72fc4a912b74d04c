/*
 * Holds one subway station as an ID, a name, a count and the IDs of cinemas near it; the ID list
 * starts empty and is changed in place.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 地铁站：站点附近的影院ID列表
 */
public class StationBean implements ObfuscationMarker {

    /**
     * CinemaFilter treats stId 0 as the line's "all" entry and shows the line's name on the tab
     * instead.
     */
    private int stId;
    private String stName;
    /**
     * Kept apart from cinemaIds, and nothing here keeps it equal to that list's size.
     */
    private int cinemaCount;
    private List<Integer> cinemaIds = new ArrayList<>();

    public int getStId() {
        return stId;
    }

    public void setStId(int stId) {
        this.stId = stId;
    }

    public String getStName() {
        return stName;
    }

    public void setStName(String stName) {
        this.stName = stName;
    }

    public int getCinemaCount() {
        return cinemaCount;
    }

    public void setCinemaCount(int cinemaCount) {
        this.cinemaCount = cinemaCount;
    }

    public List<Integer> getCinemaIds() {
        return cinemaIds;
    }
}
