/*
 * Plain data holder for one movie in a hot-movies list: ids, titles, cover images, rating,
 * comments, release time, actor and director text, and edition names. Every field has a getter,
 * and all but two have setters. No method computes or validates anything, so values come back
 * exactly as stored.
 */
package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class HotMovieBean extends MBaseBean implements ObfuscationMarker {

    /**
     * Int codes 1 and 2; no method here checks ticket or any other field against them, so a stored
     * value outside this pair passes through unchanged.
     */
    public static final int BUY_TICKET = 1;
    public static final int PRE_TICKET = 2;

    private boolean video;
    private boolean preferentialFlag;
    private int ticket;
    private int movieId;
    /**
     * Stored as a long with no unit conversion in this class, so readers must know the unit used
     * by whoever filled it.
     */
    private long releaseDate;
    private String horizontalCoverUrl;
    private String coverUrl;
    /**
     * rating and wantedCount are Strings here, so they are returned as given and never parsed;
     * IncomingMovieBean keeps wantedCount as an int instead.
     */
    private String rating;
    private String nameCN;
    private String screenFeature;
    private String shortComment;
    private String activityDesc;
    private String wantedCount;
    private String actors;
    /**
     * directorShow and actorShow have getters but no setters, and because they are private they
     * can only be filled by reflective field assignment, such as a field-based deserializer.
     */
    private String directorShow;
    private String actorShow;


    /**
     * The getter returns the same list reference that was set, so changes a caller makes to it
     * show up in this bean.
     */
    private List<String> editionNames;

    public String getScreenFeature() {
        return screenFeature;
    }

    public void setScreenFeature(String screenFeature) {
        this.screenFeature = screenFeature;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getHorizontalCoverUrl() {
        return horizontalCoverUrl;
    }

    public void setHorizontalCoverUrl(String horizontalCoverUrl) {
        this.horizontalCoverUrl = horizontalCoverUrl;
    }

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public boolean isPreferentialFlag() {
        return preferentialFlag;
    }

    public void setPreferentialFlag(boolean preferentialFlag) {
        this.preferentialFlag = preferentialFlag;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getShortComment() {
        return shortComment;
    }

    public void setShortComment(String shortComment) {
        this.shortComment = shortComment;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getWantedCount() {
        return wantedCount;
    }

    public void setWantedCount(String wantedCount) {
        this.wantedCount = wantedCount;
    }

    public List<String> getEditionNames() {
        return editionNames;
    }

    public void setEditionNames(List<String> editionNames) {
        this.editionNames = editionNames;
    }

    public String getActorShow() {
        return actorShow;
    }

    public String getDirectorShow() {
        return directorShow;
    }
}
