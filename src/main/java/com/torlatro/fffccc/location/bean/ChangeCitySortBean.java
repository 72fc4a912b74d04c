/*
 * One group of the city list: a title string and the cities under it. The list starts empty rather
 * than null, so items can be added at once.
 */
package com.torlatro.fffccc.location.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表中的一个分组：标题（拼音首字母、热门、最近）和该组城市
 */
public class ChangeCitySortBean {

    private String pinYinTitle;
    /**
     * Never null: CitySorter adds cities straight into this list.
     */
    private List<CityBean> cityBeans = new ArrayList<>();

    public String getPinYinTitle() {
        return pinYinTitle;
    }

    public void setPinYinTitle(String pinYinTitle) {
        this.pinYinTitle = pinYinTitle;
    }

    public List<CityBean> getCityBeans() {
        return cityBeans;
    }

    /**
     * Passing null here would break the never-null rule stated on the field.
     */
    public void setCityBeans(List<CityBean> cityBeans) {
        this.cityBeans = cityBeans;
    }
}
