/*
 * Wraps a list of PreferentialActivity entries, each with a title and a single description String,
 * and its item type is the one FilmDetailBean holds.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 活动列表
 */
public class PreferentialListBean implements ObfuscationMarker {
    /**
     * Stored and returned by reference through the accessors below, with no copy and no null
     * guard.
     */
    private List<PreferentialActivity> preferentialActivity;

    public List<PreferentialActivity> getPreferentialActivity() {
        return preferentialActivity;
    }

    public void setPreferentialActivity(List<PreferentialActivity> preferentialActivity) {
        this.preferentialActivity = preferentialActivity;
    }

    public static class PreferentialActivity implements ObfuscationMarker {

        public String ativityDesc;
        public String activityTitle;
    }

}
