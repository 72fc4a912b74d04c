/*
 * Holds one subway line as an ID, a name, a count, the IDs of cinemas along it and its stations.
 * The two lists start empty, have no setters and are changed in place through their getters.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 地铁线路：沿线影院ID列表和站点列表
 */
public class SubwayBean implements ObfuscationMarker {

    /**
     * A subwayId of 0 makes CinemaFilter put the area tab back to its default label when the line
     * is chosen.
     */
    private int subwayId;
    private String name;
    private int cinemaCount;
    private List<Integer> cinemaIds = new ArrayList<>();
    /**
     * Starts as an empty list, because CinemaUtils.fillFilterOptions inserts the "all" entry into
     * it.
     */
    private List<StationBean> stations = new ArrayList<>();

    public int getSubwayId() {
        return subwayId;
    }

    public void setSubwayId(int subwayId) {
        this.subwayId = subwayId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCinemaCount() {
        return cinemaCount;
    }

    public List<Integer> getCinemaIds() {
        return cinemaIds;
    }

    /**
     * An empty list makes CinemaFilter apply the line as soon as it is tapped, with a station ID
     * of 0.
     */
    public List<StationBean> getStations() {
        return stations;
    }
}
