/*
 * Groups the district and subway filter lists; either one is null when it is never set.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 影院筛选条件：行政区（含商圈）和地铁（含站点）
 */
public class CinemaScreeningBean implements ObfuscationMarker {

    /**
     * CinemaFilter.setFilterData turns a null list into an empty one.
     */
    private List<DistrictBean> districts;
    private List<SubwayBean> subways;

    public List<DistrictBean> getDistricts() {
        return districts;
    }

    public List<SubwayBean> getSubways() {
        return subways;
    }
}
