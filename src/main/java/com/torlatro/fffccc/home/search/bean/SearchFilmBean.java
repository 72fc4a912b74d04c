/*
 * Holds one movie returned by search: its display fields, a ticketType, and a HighlightFieldBean
 * listing fragments of the name, English name, actors and release text to highlight.
 */
package com.torlatro.fffccc.home.search.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class SearchFilmBean implements ObfuscationMarker {
    public static final int BUY_TICKET = 1;
    public static final int PRE_TICKET = 2;

    public int movieId;
    public String coverUrl;
    public int hasVideo;
    public String movieName;
    public String movieNameEn;
    public String releaseDesc;
    public String wantSeeCount;
    public String actors;
    public String rating;
    public int ticketType;
    public HighlightFieldBean highlightField;


    /**
     * Each list holds highlight fragments for the SearchFilmBean field of the same name.
     */
    public static class HighlightFieldBean implements ObfuscationMarker {
        public List<String> movieName;
        public List<String> movieNameEn;
        public List<String> actors;
        public List<String> releaseDesc;
    }
}
