/*
 * Carries one upcoming film as a mutable data holder: every field is read and written only through
 * a plain getter and setter pair, with no checks and no defaults beyond Java's own 0, 0L or null.
 */
package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 即将上映中最受关注的影片. releaseDate is in milliseconds.
 */
public class IncomingAttentionBean extends MBaseBean implements ObfuscationMarker {
    private int movieId;
    private String coverUrl;
    private int wantedCount;
    private String nameCN;
    /**
     * A long because a millisecond count overflows int, which ends at 2,147,483,647 ms, under 25
     * days.
     */
    private long releaseDate;
    private List<String> editionIds;
    private String screenFeature;

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getWantedCount() {
        return wantedCount;
    }

    public void setWantedCount(int wantedCount) {
        this.wantedCount = wantedCount;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public List<String> getEditionIds() {
        return editionIds;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show
     * here too.
     */
    public void setEditionIds(List<String> editionIds) {
        this.editionIds = editionIds;
    }

    public String getScreenFeature() {
        return screenFeature;
    }

    public void setScreenFeature(String screenFeature) {
        this.screenFeature = screenFeature;
    }
}
