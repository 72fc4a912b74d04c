/*
 * Holds one district as an ID, a name, a count, its cinema IDs and its business areas. Only the ID
 * and the name have setters. The two lists start empty and are changed in place through their
 * getters.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区：区内影院ID列表和商圈列表
 */
public class DistrictBean implements ObfuscationMarker {

    /**
     * In CinemaFilter an ID of 0 means the "all" row; choosing it puts the area tab back to its
     * default label.
     */
    private int districtId;
    private String name;
    /**
     * This field has no setter, unlike the ID and the name.
     */
    private int cinemaCount;
    private List<Integer> cinemaIds = new ArrayList<>();
    /**
     * Starts as an empty list, because CinemaUtils.fillFilterOptions inserts the "all" entry into
     * it.
     */
    private List<BusinessAreaNewBean> businessAreas = new ArrayList<>();

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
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
     * When this list is empty, CinemaFilter applies the district as soon as it is tapped instead
     * of showing a business-area column.
     */
    public List<BusinessAreaNewBean> getBusinessAreas() {
        return businessAreas;
    }
}
