/*
 * Models one list row of upcoming movies: a date string, the movies under that date, and an item
 * type that getItemType reports to a multi-type adapter from BaseRecyclerViewAdapterHelper to pick
 * the row's layout. Each nested IncomingMovieBean is a plain holder for one movie's details and
 * want-to-see state. Apart from getActors and getDirector, which turn null or empty text into an
 * empty string, the accessors return fields as stored.
 */
package com.torlatro.fffccc.film.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class IncomingMoviesBean extends MBaseBean implements MultiItemEntity, ObfuscationMarker {

    private String date;
    private List<IncomingMovieBean> incomingMovie;
    /**
     * No constructor sets this, so getItemType reports 0 until setItemType is called; set it
     * before the row is handed to the adapter.
     */
    private int itemType;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<IncomingMovieBean> getIncomingMovie() {
        return incomingMovie;
    }

    public void setIncomingMovie(List<IncomingMovieBean> incomingMovie) {
        this.incomingMovie = incomingMovie;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * One upcoming movie: display fields plus want-to-see status and counters, with no rules
     * enforced on any value.
     */
    public static class IncomingMovieBean extends MBaseBean implements ObfuscationMarker {

        private boolean ticket;
        private boolean video;
        private String coverUrl;
        private boolean mostConcerned;
        private int wantSeeStatus;
        /**
         * An int here, unlike the String wantedCount in HotMovieBean, so a value that was never
         * set reads as 0 rather than null.
         */
        private int wantedCount;
        private String productionCountry;
        private int wantSeeMovieId;
        private long releaseDate;
        private String shortComment;
        private String showType;
        private int movieId;
        private String nameCN;
        /**
         * year and month are kept separately from releaseDate; they are not derived from it or
         * checked against it, and each is returned as stored.
         */
        private int year;
        private int month;
        private String genreIds;
        private String director;
        private String actors;
        private String directorShow;
        private String actorShow;
        private List<String> editionIds;
        private String screenFeature;

        public String getScreenFeature() {
            return screenFeature;
        }

        public void setScreenFeature(String screenFeature) {
            this.screenFeature = screenFeature;
        }

        public void setEditionIds(List<String> editionIds) {
            this.editionIds = editionIds;
        }

        public int getWantSeeStatus() {
            return wantSeeStatus;
        }

        public void setWantSeeStatus(int wantSeeStatus) {
            this.wantSeeStatus = wantSeeStatus;
        }

        public int getWantSeeMovieId() {
            return wantSeeMovieId;
        }

        public void setWantSeeMovieId(int wantSeeMovieId) {
            this.wantSeeMovieId = wantSeeMovieId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so the caller always gets a non-null
         * string it can set on a view without a null check; for example, a null actors field
         * yields "".
         */
        public String getActors() {
            if (TextUtils.isEmpty(actors))
                return "";
            return actors;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * Same null-to-empty rule as getActors, whereas directorShow is returned raw and may be
         * null.
         */
        public String getDirector() {
            if (TextUtils.isEmpty(director))
                return "";
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        /**
         * genreIds is a single String, not a list; splitting it into separate ids is left to the
         * caller.
         */
        public String getGenreIds() {
            return genreIds;
        }

        public void setGenreIds(String genreIds) {
            this.genreIds = genreIds;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public boolean isMostConcerned() {
            return mostConcerned;
        }

        public void setMostConcerned(boolean mostConcerned) {
            this.mostConcerned = mostConcerned;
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

        public String getProductionCountry() {
            return productionCountry;
        }

        public void setProductionCountry(String productionCountry) {
            this.productionCountry = productionCountry;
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

        public boolean isTicket() {
            return ticket;
        }

        public void setTicket(boolean ticket) {
            this.ticket = ticket;
        }

        public boolean isVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public int getWantedCount() {
            return wantedCount;
        }

        public void setWantedCount(int wantedCount) {
            this.wantedCount = wantedCount;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        /**
         * actorShow and directorShow have no setters, so, because they are private, they are
         * filled only by reflective field assignment such as a field-based deserializer.
         */
        public String getActorShow() {
            return actorShow;
        }

        public String getDirectorShow() {
            return directorShow;
        }
    }
}
