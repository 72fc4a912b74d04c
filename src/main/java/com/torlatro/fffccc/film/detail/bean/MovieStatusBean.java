/*
 * Holds the viewer's own state for a film, referenced from FilmDetailBean.RatingInfo: seen and
 * want flags, score, comment and comment time.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class MovieStatusBean implements ObfuscationMarker {
    public String commentId;
    public boolean hasSeen;
    public boolean wantSee;
    public String score;
    /**
     * hasScore is a flag kept apart from the score String, so the two can disagree and callers
     * should check the flag.
     */
    public boolean hasScore;
    public String comment;
    public long commentTime;
}
