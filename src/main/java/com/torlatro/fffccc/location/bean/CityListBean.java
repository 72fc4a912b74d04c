/*
 * Wraps the city list, which is null until filled, since no initial value is given.
 */
package com.torlatro.fffccc.location.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 城市列表，前12个为热门城市
 */
public class CityListBean implements ObfuscationMarker {

    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }
}
