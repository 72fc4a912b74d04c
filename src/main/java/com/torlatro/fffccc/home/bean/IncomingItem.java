/*
 * Holds an upcoming movie entry: display fields such as title, image, release date, actors and
 * wanted count, plus flags for video and ticket availability. It only holds the parsed values.
 */
package com.torlatro.fffccc.home.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class IncomingItem implements ObfuscationMarker {
    public long movieId;
    public String title;
    public String image;
    public String type;
    public boolean isVideo;
    public boolean isTicket;
    public String releaseDate;
    public String wantedCount;
    public String actors;
    public boolean isFilter;
    public String screenFeature;
    public String[] editionIds;
}
