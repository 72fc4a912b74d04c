/*
 * Holds one business area as an ID, a name, a count and a list of cinema IDs.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈：所属行政区下的一个商圈及其影院ID列表
 */
public class BusinessAreaNewBean implements ObfuscationMarker {

    /**
     * CinemaFilter treats a businessId of 0 as the "all" entry of its district and shows the
     * district's name on the tab instead.
     */
    private int businessId;
    private String name;
    /**
     * Stored apart from cinemaIds, and nothing here keeps it equal to that list's size.
     */
    private int cinemaCount;
    /**
     * The list has no setter; the getter returns this same list, so callers change it in place.
     */
    private List<Integer> cinemaIds = new ArrayList<>();

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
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

    public void setCinemaCount(int cinemaCount) {
        this.cinemaCount = cinemaCount;
    }

    public List<Integer> getCinemaIds() {
        return cinemaIds;
    }
}
