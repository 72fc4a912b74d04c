/*
 * Replacement of PlayerBase's DataSource (com.kk.taurus.playerbase is not served by Maven
 * Central): what the player is asked to play. Serializable, because it travels in event bundles
 * under EventKey.SERIALIZABLE_DATA.
 */
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;

public class DataSource implements Serializable {

    /** a tag of the caller's choice, e.g. the definition name of the URL in data */
    private String tag;
    /** the play address */
    private String data;
    private String title;
    private long id;
    /** position in ms where playback starts */
    private int startPos;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    @Override
    public String toString() {
        return "DataSource{tag='" + tag + "', data='" + data + "', title='" + title + "', startPos=" + startPos + "}";
    }
}
