/*
 * Holds one marketing activity's slogan, which stays null until it is set.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 影院营销活动，列表中显示其标语
 */
public class MarketingActivityBean implements ObfuscationMarker {

    private String slogan;

    public String getSlogan() {
        return slogan;
    }
}
