/*
 * Wraps a list of PreferentialActivity entries behind a getter and setter that store and return
 * the given reference. Its nested PreferentialActivity is private, keeps ativityDesc as a List of
 * Strings, and is a different type from PreferentialListBean.PreferentialActivity, which
 * FilmDetailBean uses.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class PreferentialBean implements ObfuscationMarker {

    private List<PreferentialActivity> preferentialActivity;

    public List<PreferentialActivity> getPreferentialActivity() {
        return preferentialActivity;
    }

    public void setPreferentialActivity(List<PreferentialActivity> preferentialActivity) {
        this.preferentialActivity = preferentialActivity;
    }

    /**
     * Because this class is private, code outside PreferentialBean can't name the element type of
     * the list exposed by the accessors above.
     */
    private static class PreferentialActivity implements ObfuscationMarker {

        private String activityTitle;
        /**
         * A list of Strings here, whereas the same-named field in PreferentialListBean is a single
         * String.
         */
        private List<String> ativityDesc;

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public List<String> getAtivityDesc() {
            return ativityDesc;
        }

        public void setAtivityDesc(List<String> ativityDesc) {
            this.ativityDesc = ativityDesc;
        }
    }
}
